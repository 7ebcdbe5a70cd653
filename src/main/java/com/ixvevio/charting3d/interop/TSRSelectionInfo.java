/*
 * Wraps a native record that pairs a scene entity with a selection index, read and written field
 * by field through native calls. The default constructor owns its record.
 * TSRSelectionManager.getSelectionInfo also returns owning wrappers, so deleting either kind frees
 * the record.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionInfo {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected TSRSelectionInfo(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSelectionInfo obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSelectionInfo(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public TSRSceneEntity getM_pEntity() {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionInfo_m_pEntity_get(nativePointer, this);
    // The entity comes back as a non-owning TSRSceneEntity, so deleting it never frees the entity.
    // A zero address yields null.
    return (cPtr == 0) ? null : new TSRSceneEntity(cPtr, false);
  }

  public int getM_uiSelectionIndex() {
    return IxveVio3DNativeJNI.TSRSelectionInfo_m_uiSelectionIndex_get(nativePointer, this);
  }

  public void setM_pEntity(TSRSceneEntity value) {
    // Stores the entity's address. A null entity stores address zero.
    IxveVio3DNativeJNI.TSRSelectionInfo_m_pEntity_set(nativePointer, this, TSRSceneEntity.getCPtr(value), value);
  }

  public void setM_uiSelectionIndex(int value) {
    IxveVio3DNativeJNI.TSRSelectionInfo_m_uiSelectionIndex_set(nativePointer, this, value);
  }

  public TSRSelectionInfo() {
    this(IxveVio3DNativeJNI.new_TSRSelectionInfo(), true);
  }
}
