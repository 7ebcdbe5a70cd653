/*
 * Opaque handle for a native SCRTAxisPlaneTextCalculator address. The boolean constructor argument
 * is ignored, and the no-argument constructor leaves the address at zero.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTAxisPlaneTextCalculator {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTAxisPlaneTextCalculator(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTAxisPlaneTextCalculator() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTAxisPlaneTextCalculator obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
