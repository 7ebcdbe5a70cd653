/*
 * Wraps a native std__vectorT_TSRGradientStop_t address as an opaque handle; getCPtr returns it,
 * or 0 for a null wrapper, and nothing here frees it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_TSRGradientStop_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_TSRGradientStop_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_TSRGradientStop_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_TSRGradientStop_t() {
    this.nativePtr = 0;
  }
}
