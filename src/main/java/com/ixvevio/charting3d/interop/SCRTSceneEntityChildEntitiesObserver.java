/*
 * Wraps a native observer that is told when an entity's child collection changes. It is handed by
 * address to SCRTSceneEntity.subscribeChildEntities and unsubscribeChildEntities. Only the
 * protected constructor creates one here, and delete destroys the native object only when this
 * wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneEntityChildEntitiesObserver {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTSceneEntityChildEntitiesObserver(long cptr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cptr;
  }

  protected static long getCPtr(SCRTSceneEntityChildEntitiesObserver obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneEntityChildEntitiesObserver(nativePointer);
      }
      nativePointer = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void onObservableCollectionChanged(SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs args) {
    // Only the args address is passed, so a null args object arrives as 0.
    IxveVio3DNativeJNI.SCRTSceneEntityChildEntitiesObserver_onObservableCollectionChanged(nativePointer, this, SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs.getCPtr(args));
  }

}
