/*
 * Opaque holder for a native std__vectorT_TSRSceneEntity_p_t address; getCPtr returns that
 * address, and 0 when the wrapper itself is null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t() {
    this.nativePtr = 0;
  }
}
