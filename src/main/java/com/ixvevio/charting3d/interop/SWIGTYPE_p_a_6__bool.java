/*
 * Opaque handle around a native a_6__bool address; getCPtr returns the address, or 0 when passed
 * null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_a_6__bool {
  private transient long nativePtr;

  protected SWIGTYPE_p_a_6__bool(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_a_6__bool obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_a_6__bool() {
    this.nativePtr = 0;
  }
}
