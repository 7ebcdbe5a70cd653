/*
 * Opaque handle for a native std__vectorT_TSRVector3_t address with no accessors; getCPtr returns
 * it, and a null wrapper yields 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_TSRVector3_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_TSRVector3_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_TSRVector3_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_TSRVector3_t() {
    this.nativePtr = 0;
  }
}
