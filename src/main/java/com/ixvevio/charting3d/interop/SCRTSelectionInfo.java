/*
 * Holds one selection result in native memory: an entity, a selection index, and an I/J pair of
 * height-map indices. Each field is read and written through its own get/set pair on the native
 * bridge, with no Java-side copy. The no-argument constructor owns and frees its native record,
 * while wrappers built from an existing address may only borrow it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSelectionInfo {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTSelectionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SCRTSelectionInfo obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees the native record only when owned, then zeroes the address; a second call does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSelectionInfo(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Each call returns a new non-owning wrapper around the stored entity, or null when the stored
   * address is zero.
   */
  public SCRTSceneEntity getM_pEntity() {
    long cPtr = IxveVio3DNativeJNI.SCRTSelectionInfo_m_pEntity_get(nativePtr, this);
    return (cPtr == 0) ? null : new SCRTSceneEntity(cPtr, false);
  }

  public int getM_uiHeightMapIndexI() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexI_get(nativePtr, this);
  }

  public int getM_uiHeightMapIndexJ() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexJ_get(nativePtr, this);
  }

  public int getM_uiSelectionIndex() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiSelectionIndex_get(nativePtr, this);
  }

  /**
   * Stores only the entity's native address, and null stores zero; this object keeps no reference
   * to the Java wrapper.
   */
  public void setM_pEntity(SCRTSceneEntity value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_pEntity_set(nativePtr, this, SCRTSceneEntity.getCPtr(value), value);
  }

  public void setM_uiHeightMapIndexI(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexI_set(nativePtr, this, value);
  }

  public void setM_uiHeightMapIndexJ(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexJ_set(nativePtr, this, value);
  }

  public void setM_uiSelectionIndex(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiSelectionIndex_set(nativePtr, this, value);
  }

  public SCRTSelectionInfo() {
    this(IxveVio3DNativeJNI.new_SCRTSelectionInfo(), true);
  }

}
