/*
 * Holds a native TSRFrustum address for passing between native calls. The wrapper has no other
 * state or behaviour.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRFrustum {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRFrustum(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRFrustum() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRFrustum obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
