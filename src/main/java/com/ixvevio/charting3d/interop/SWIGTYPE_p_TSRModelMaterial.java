/*
 * Opaque handle for a native TSRModelMaterial address. The boolean constructor argument is
 * ignored, and only cPtr is kept.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRModelMaterial {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRModelMaterial(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRModelMaterial() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRModelMaterial obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
