/*
 * Opaque handle for a native TSRImage address. It exposes the address only through getCPtr and
 * never frees it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRImage {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRImage(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRImage() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRImage obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
