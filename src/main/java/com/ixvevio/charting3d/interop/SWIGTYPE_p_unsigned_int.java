/*
 * Holds a native unsigned_int address as an opaque handle; getCPtr returns the stored value, or 0
 * when the wrapper is null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_unsigned_int {
  private transient long nativePtr;

  protected SWIGTYPE_p_unsigned_int(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_int obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_unsigned_int() {
    this.nativePtr = 0;
  }
}
