/*
 * Holds a CoordinateCalculator's native address as an opaque handle with no behaviour of its own,
 * handed back to native calls through getCPtr.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_CoordinateCalculator {
  private transient long nativePointer;

  protected SWIGTYPE_p_CoordinateCalculator(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_CoordinateCalculator() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_CoordinateCalculator obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
