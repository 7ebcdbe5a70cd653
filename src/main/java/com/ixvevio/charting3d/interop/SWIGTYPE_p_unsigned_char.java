/*
 * Wraps a native unsigned_char address as an opaque handle; getCPtr returns it, or 0 for null, and
 * no method reads through it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_unsigned_char {
  private transient long nativePtr;

  protected SWIGTYPE_p_unsigned_char(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_unsigned_char() {
    this.nativePtr = 0;
  }
}
