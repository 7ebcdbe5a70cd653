/*
 * Opaque handle for a native std__vectorT_SCRTSceneEntity_p_t address; no element access exists
 * here, and getCPtr returns the address, or 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t() {
    this.nativePtr = 0;
  }
}
