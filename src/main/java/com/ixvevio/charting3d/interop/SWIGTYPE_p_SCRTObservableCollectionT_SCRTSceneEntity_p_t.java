/*
 * Holds the native address of an SCRTObservableCollectionT_SCRTSceneEntity_p_t without owning it.
 * There is no delete, so the wrapper never frees that object.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
