/*
 * Opaque handle for a native SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs
 * address. The no-argument constructor gives a zero address, which getCPtr also returns for a null
 * wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
