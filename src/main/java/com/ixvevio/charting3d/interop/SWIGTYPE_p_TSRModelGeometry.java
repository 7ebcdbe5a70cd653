/*
 * Opaque wrapper for a native TSRModelGeometry address. getCPtr returns that address, or 0 when
 * the wrapper is null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRModelGeometry {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRModelGeometry(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRModelGeometry() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRModelGeometry obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
