/*
 * Wraps a native texture through a long handle and forwards creation, pixel transfer, copying,
 * sampler setup and size and format queries to IxveVio3DNativeJNI. A texture can be built empty
 * and filled later through either create overload, or constructed straight from a file name. Pixel
 * reads and writes take raw native addresses as long values, and nothing in Java checks buffer
 * layout or size.
 */
package com.ixvevio.charting3d.interop;

import java.nio.ByteBuffer;

public class TSRTexture {
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRTexture(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRTexture obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public void copyToTexture(TSRTexture pnOutputTexture) {
    // The target handle comes from this class's getCPtr, so a null target is sent as 0.
    IxveVio3DNativeJNI.TSRTexture_copyToTexture(nativePointer, this, getCPtr(pnOutputTexture), pnOutputTexture);
  }

  public void create(String sFileName) {
    IxveVio3DNativeJNI.TSRTexture_create__SWIG_0(nativePointer, this, sFileName);
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTexture(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /**
   * pucPixelSource is a native address, not a Java array; the row and slice pitches describe its
   * layout, and nothing here checks them.
   */
  public void fillPixelData(int LayerArraySlice, int uiRowPitch, int uiSlicePitch, long pucPixelSource) {
    IxveVio3DNativeJNI.TSRTexture_fillPixelData(nativePointer, this, LayerArraySlice, uiRowPitch, uiSlicePitch, pucPixelSource);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getFormat() {
    return IxveVio3DNativeJNI.TSRTexture_getFormat(nativePointer, this);
  }

  public long getHeight() {
    return IxveVio3DNativeJNI.TSRTexture_getHeight(nativePointer, this);
  }

  public SWIGTYPE_p_TSRTextureInfo getInfo() {
    // Unlike getters that map a 0 pointer to null, this one always returns a non-owning wrapper,
    // even around 0.
    return new SWIGTYPE_p_TSRTextureInfo(IxveVio3DNativeJNI.TSRTexture_getInfo(nativePointer, this), false);
  }

  public long getWidth() {
    return IxveVio3DNativeJNI.TSRTexture_getWidth(nativePointer, this);
  }

  public boolean isLoaded() {
    return IxveVio3DNativeJNI.TSRTexture_isLoaded(nativePointer, this);
  }

  /**
   * The byte count and target address go to the native side unchecked.
   */
  public void readPixels(int iSourceMip, int iSourceArraySlice, int uiTargetRowPitch, int uiTargetSlicePitch, int iRequiredBytes, long pTargetData) {
    IxveVio3DNativeJNI.TSRTexture_readPixels(nativePointer, this, iSourceMip, iSourceArraySlice, uiTargetRowPitch, uiTargetSlicePitch, iRequiredBytes, pTargetData);
  }

  public void setSamplerState(TSRSamplerState pnSamplerParams) {
    IxveVio3DNativeJNI.TSRTexture_setSamplerState(nativePointer, this, TSRSamplerState.getCPtr(pnSamplerParams), pnSamplerParams);
  }

  /**
   * The first-layer data travels as a ByteBuffer rather than as a raw address.
   */
  public void create(int iLayerCount, int iFirstLayerWidth, int iFirstLayerHeight, int textureFormat, ByteBuffer pucFirstLayerData, boolean bAutoGenerateMips) {
    IxveVio3DNativeJNI.TSRTexture_create__SWIG_1(nativePointer, this, iLayerCount, iFirstLayerWidth, iFirstLayerHeight, textureFormat, pucFirstLayerData, bAutoGenerateMips);
  }

  public TSRTexture() {
    this(IxveVio3DNativeJNI.new_TSRTexture__SWIG_0(), true);
  }

  public TSRTexture(String sFileName) {
    this(IxveVio3DNativeJNI.new_TSRTexture__SWIG_1(sFileName), true);
  }

}
