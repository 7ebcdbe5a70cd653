/*
 * Gives access to a native selection manager, usually through getInstance. getInstance wraps the
 * shared native instance without ownership, so calling delete on that wrapper never frees it.
 * registerHelper hands out non-owning TSRSelectionHelper wrappers, and unregisterHelper passes one
 * back. getSelectionInfo returns owned TSRSelectionInfo records.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionManager {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected TSRSelectionManager(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSelectionManager obj)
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
        IxveVio3DNativeJNI.delete_TSRSelectionManager(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public static TSRSelectionManager getInstance() {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionManager_getInstance();
    // Not owned, so each call makes a new wrapper around the same native instance. A zero address
    // yields null.
    return (cPtr == 0) ? null : new TSRSelectionManager(cPtr, false);
  }

  public TSRSelectionInfo getSelectionInfo(int index) {
    // The returned record is owned by the new wrapper and freed by its delete. The result is never
    // null-checked.
    return new TSRSelectionInfo(IxveVio3DNativeJNI.TSRSelectionManager_getSelectionInfo(nativePointer, this, index), true);
  }

  public TSRSelectionHelper registerHelper(TSRSceneEntity pEntity, int numIDs) {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionManager_registerHelper(nativePointer, this, TSRSceneEntity.getCPtr(pEntity), pEntity, numIDs);
    // The helper stays owned on the native side, so the caller should release it with
    // unregisterHelper rather than rely on delete. A zero address yields null.
    return (cPtr == 0) ? null : new TSRSelectionHelper(cPtr, false);
  }

  public void unregisterHelper(TSRSelectionHelper pHelper) {
    IxveVio3DNativeJNI.TSRSelectionManager_unregisterHelper(nativePointer, this, TSRSelectionHelper.getCPtr(pHelper), pHelper);
  }

  public TSRSelectionManager() {
    // Creates a separate, owned manager, distinct from the instance that getInstance returns.
    this(IxveVio3DNativeJNI.new_TSRSelectionManager(), true);
  }
}
