/*
 * Holds a native TSRPolygonT_TSRVector3_t address as an opaque value. getCPtr hands it back to
 * native calls, or 0 for a null wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRPolygonT_TSRVector3_t {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRPolygonT_TSRVector3_t(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRPolygonT_TSRVector3_t() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRPolygonT_TSRVector3_t obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
