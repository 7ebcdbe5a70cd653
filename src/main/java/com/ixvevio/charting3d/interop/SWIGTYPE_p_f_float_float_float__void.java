/*
 * Opaque handle for a native f_float_float_float__void address; nothing here calls through it, and
 * getCPtr returns it, or 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_f_float_float_float__void {
  private transient long nativePtr;

  protected SWIGTYPE_p_f_float_float_float__void(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_f_float_float_float__void obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_f_float_float_float__void() {
    this.nativePtr = 0;
  }
}
