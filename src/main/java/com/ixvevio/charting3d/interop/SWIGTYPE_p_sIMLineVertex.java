/*
 * Opaque handle for a native sIMLineVertex address; getCPtr returns the stored value, or 0 when
 * the wrapper is null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_sIMLineVertex {
  private transient long nativePtr;

  protected SWIGTYPE_p_sIMLineVertex(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_sIMLineVertex obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_sIMLineVertex() {
    this.nativePtr = 0;
  }
}
