/*
 * Opaque handle for a native eAxisPlane address; the no-argument constructor sets it to 0, and
 * getCPtr maps null to 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_eAxisPlane {
  private transient long nativePtr;

  protected SWIGTYPE_p_eAxisPlane(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_eAxisPlane obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_eAxisPlane() {
    this.nativePtr = 0;
  }
}
