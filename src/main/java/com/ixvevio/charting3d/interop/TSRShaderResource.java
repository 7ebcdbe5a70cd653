/*
 * Exposes one native shader resource record through a long handle as get/set pairs, each making
 * one IxveVio3DNativeJNI call with the handle and this object. No Java-side copy is kept, so every
 * read returns the current native value. The no-argument constructor allocates an owned record,
 * and the protected one wraps an existing handle. delete frees only owned records before zeroing
 * the handle.
 */
package com.ixvevio.charting3d.interop;

public class TSRShaderResource {
  /**
   * Set once by the constructor; only an owning wrapper frees the native record in delete.
   */
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRShaderResource(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRShaderResource obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      // Clearing the flag before the native delete means a second delete, explicit or from
      // finalize, finds nothing to free.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRShaderResource(nativePointer);
      }
      // Zeroed even for non-owning wrappers, so any later accessor passes handle 0 to the native
      // side.
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getM_Type() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_Type_get(nativePointer, this);
  }

  public String getM_acName() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_acName_get(nativePointer, this);
  }

  public int getM_iBindSlot() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_iBindSlot_get(nativePointer, this);
  }

  public int getM_iParentIndex() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_iParentIndex_get(nativePointer, this);
  }

  public int getM_iRegisterSpace() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_iRegisterSpace_get(nativePointer, this);
  }

  /**
   * Offset, size and flags cross as signed Java int, and the Java side makes no range check in
   * either direction.
   */
  public int getM_uiOffset() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_uiOffset_get(nativePointer, this);
  }

  public int getM_uiSizeInBytes() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_uiSizeInBytes_get(nativePointer, this);
  }

  public int getM_uiStageUsageFlags() {
    return IxveVio3DNativeJNI.TSRShaderResource_m_uiStageUsageFlags_get(nativePointer, this);
  }

  public void setM_Type(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_Type_set(nativePointer, this, value);
  }

  public void setM_acName(String value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_acName_set(nativePointer, this, value);
  }

  public void setM_iBindSlot(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_iBindSlot_set(nativePointer, this, value);
  }

  public void setM_iParentIndex(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_iParentIndex_set(nativePointer, this, value);
  }

  public void setM_iRegisterSpace(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_iRegisterSpace_set(nativePointer, this, value);
  }

  public void setM_uiOffset(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_uiOffset_set(nativePointer, this, value);
  }

  public void setM_uiSizeInBytes(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_uiSizeInBytes_set(nativePointer, this, value);
  }

  public void setM_uiStageUsageFlags(int value) {
    IxveVio3DNativeJNI.TSRShaderResource_m_uiStageUsageFlags_set(nativePointer, this, value);
  }

  public TSRShaderResource() {
    this(IxveVio3DNativeJNI.new_TSRShaderResource(), true);
  }

}
