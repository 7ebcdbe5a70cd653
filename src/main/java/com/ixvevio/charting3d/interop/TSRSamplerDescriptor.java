/*
 * Wraps a native sampler-description struct behind a Java handle, so every field lives on the
 * native side and nothing is cached in Java. Each getter and setter passes the stored address,
 * together with this object, to a static native call. The public constructor allocates a new
 * struct and marks it as owned, so delete, whether called directly or from finalize, frees it
 * once. Wrappers built with cMemoryOwn false only drop the address. After delete the address is
 * zero, and any later accessor passes that zero to the native call.
 */
package com.ixvevio.charting3d.interop;

public class TSRSamplerDescriptor {
  /**
   * Address of the native struct. Zero means it was released by delete.
   */
  private transient long nativePointer;
  /**
   * True only while this wrapper must free the native struct. delete clears it before freeing, so
   * a second delete frees nothing.
   */
  protected transient boolean swigCMemOwn;

  protected TSRSamplerDescriptor(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSamplerDescriptor obj)
  {
    // A null wrapper maps to address zero, which lets callers pass null straight through to native
    // calls.
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    // Finalization runs the same delete, so if the caller already deleted the object, this call
    // does nothing.
    delete();
  }

  /**
   * Synchronized so that an explicit delete and finalization cannot both reach the native free at
   * the same time.
   */
  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSamplerDescriptor(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public int getM_AddressModeU() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeU_get(nativePointer, this);
  }

  public int getM_AddressModeV() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeV_get(nativePointer, this);
  }

  public int getM_AddressModeW() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeW_get(nativePointer, this);
  }

  public TSRColor4 getM_BorderColor() {
    long cPtr = IxveVio3DNativeJNI.TSRSamplerDescriptor_m_BorderColor_get(nativePointer, this);
    // The border color comes back as a non-owning wrapper, so deleting it frees nothing. A zero
    // address yields null.
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public int getM_CompareFunc() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_CompareFunc_get(nativePointer, this);
  }

  public int getM_MagFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MagFilter_get(nativePointer, this);
  }

  public int getM_MinFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MinFilter_get(nativePointer, this);
  }

  public int getM_MipFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MipFilter_get(nativePointer, this);
  }

  public float getM_fMaxLod() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMaxLod_get(nativePointer, this);
  }

  public float getM_fMinLod() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMinLod_get(nativePointer, this);
  }

  public float getM_fMipMapLodBias() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMipMapLodBias_get(nativePointer, this);
  }

  public int getM_uiMaxAnisotropy() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_uiMaxAnisotropy_get(nativePointer, this);
  }

  public void setM_AddressModeU(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeU_set(nativePointer, this, value);
  }

  public void setM_AddressModeV(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeV_set(nativePointer, this, value);
  }

  public void setM_AddressModeW(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeW_set(nativePointer, this, value);
  }

  public void setM_BorderColor(TSRColor4 value) {
    // Both the color's address and its Java object are passed. A null color becomes address zero.
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_BorderColor_set(nativePointer, this, TSRColor4.getCPtr(value), value);
  }

  public void setM_CompareFunc(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_CompareFunc_set(nativePointer, this, value);
  }

  public void setM_MagFilter(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MagFilter_set(nativePointer, this, value);
  }

  public void setM_MinFilter(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MinFilter_set(nativePointer, this, value);
  }

  public void setM_MipFilter(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MipFilter_set(nativePointer, this, value);
  }

  public void setM_fMaxLod(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMaxLod_set(nativePointer, this, value);
  }

  public void setM_fMinLod(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMinLod_set(nativePointer, this, value);
  }

  public void setM_fMipMapLodBias(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMipMapLodBias_set(nativePointer, this, value);
  }

  public void setM_uiMaxAnisotropy(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_uiMaxAnisotropy_set(nativePointer, this, value);
  }

  public TSRSamplerDescriptor() {
    // Allocates a fresh native descriptor and takes ownership of it, so delete or finalization
    // frees it.
    this(IxveVio3DNativeJNI.new_TSRSamplerDescriptor(), true);
  }
}
