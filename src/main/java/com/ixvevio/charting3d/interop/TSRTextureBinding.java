/*
 * Wraps a native texture binding record whose slot, register space, sampler index, table index and
 * usage flags are each a single int. Every value is read or written through IxveVio3DNativeJNI
 * without a Java-side copy. The public constructor allocates an owned record; delete frees it once
 * and then zeroes the handle.
 */
package com.ixvevio.charting3d.interop;

public class TSRTextureBinding {
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRTextureBinding(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRTextureBinding obj)
  {
    // A null wrapper yields handle 0 instead of a NullPointerException.
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      // Non-owning wrappers skip the native destructor; owning ones clear the flag first so the
      // destructor runs at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTextureBinding(nativePointer);
      }
      // After this point every accessor sends handle 0.
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getM_iBindSlot() {
    return IxveVio3DNativeJNI.TSRTextureBinding_m_iBindSlot_get(nativePointer, this);
  }

  public int getM_iRegisterSpace() {
    return IxveVio3DNativeJNI.TSRTextureBinding_m_iRegisterSpace_get(nativePointer, this);
  }

  public int getM_iSamplerBindIndex() {
    return IxveVio3DNativeJNI.TSRTextureBinding_m_iSamplerBindIndex_get(nativePointer, this);
  }

  public int getM_iTableIndex() {
    return IxveVio3DNativeJNI.TSRTextureBinding_m_iTableIndex_get(nativePointer, this);
  }

  public int getM_uiShaderUsageFlags() {
    return IxveVio3DNativeJNI.TSRTextureBinding_m_uiShaderUsageFlags_get(nativePointer, this);
  }

  /**
   * Values are forwarded as given; no range or flag check happens here.
   */
  public void setM_iBindSlot(int value) {
    IxveVio3DNativeJNI.TSRTextureBinding_m_iBindSlot_set(nativePointer, this, value);
  }

  public void setM_iRegisterSpace(int value) {
    IxveVio3DNativeJNI.TSRTextureBinding_m_iRegisterSpace_set(nativePointer, this, value);
  }

  public void setM_iSamplerBindIndex(int value) {
    IxveVio3DNativeJNI.TSRTextureBinding_m_iSamplerBindIndex_set(nativePointer, this, value);
  }

  public void setM_iTableIndex(int value) {
    IxveVio3DNativeJNI.TSRTextureBinding_m_iTableIndex_set(nativePointer, this, value);
  }

  public void setM_uiShaderUsageFlags(int value) {
    IxveVio3DNativeJNI.TSRTextureBinding_m_uiShaderUsageFlags_set(nativePointer, this, value);
  }

  public TSRTextureBinding() {
    this(IxveVio3DNativeJNI.new_TSRTextureBinding(), true);
  }

}
