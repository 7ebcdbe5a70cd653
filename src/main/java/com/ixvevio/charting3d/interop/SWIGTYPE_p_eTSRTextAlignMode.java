/*
 * Holds a native eTSRTextAlignMode address as an opaque handle; getCPtr returns it, or 0 for null,
 * and no accessors read through it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_eTSRTextAlignMode {
  private transient long nativePtr;

  protected SWIGTYPE_p_eTSRTextAlignMode(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_eTSRTextAlignMode obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_eTSRTextAlignMode() {
    this.nativePtr = 0;
  }
}
