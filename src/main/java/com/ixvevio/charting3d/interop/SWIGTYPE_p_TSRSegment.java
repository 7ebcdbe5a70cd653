/*
 * Wraps a native TSRSegment address as an opaque Java handle; getCPtr yields that address, or 0
 * for a null wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRSegment {
  private transient long nativePtr;

  protected SWIGTYPE_p_TSRSegment(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_TSRSegment obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_TSRSegment() {
    this.nativePtr = 0;
  }
}
