/*
 * Holds a native a_6__TSRPlane address as an opaque handle; getCPtr returns it, 0 for a null
 * wrapper, and nothing here frees it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_a_6__TSRPlane {
  private transient long nativePtr;

  protected SWIGTYPE_p_a_6__TSRPlane(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_a_6__TSRPlane obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_a_6__TSRPlane() {
    this.nativePtr = 0;
  }
}
