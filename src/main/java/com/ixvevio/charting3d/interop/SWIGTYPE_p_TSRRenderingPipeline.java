/*
 * Stores a native TSRRenderingPipeline address as an opaque handle. A wrapper built with no
 * arguments carries address zero to native calls.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRRenderingPipeline {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRRenderingPipeline(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRRenderingPipeline() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRRenderingPipeline obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
