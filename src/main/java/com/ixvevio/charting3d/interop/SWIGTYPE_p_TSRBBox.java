/*
 * Opaque wrapper around a native TSRBBox address. It is read back only through getCPtr, which
 * returns 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRBBox {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRBBox(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRBBox() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRBBox obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
