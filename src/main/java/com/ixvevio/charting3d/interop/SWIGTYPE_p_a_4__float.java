/*
 * Opaque handle for a native a_4__float address; getCPtr returns it, with a null wrapper mapped to
 * 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_a_4__float {
  private transient long nativePtr;

  protected SWIGTYPE_p_a_4__float(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_a_4__float obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_a_4__float() {
    this.nativePtr = 0;
  }
}
