/*
 * Stores a native TSRMatrix3 address as an opaque handle. A wrapper built with no arguments holds
 * address zero.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRMatrix3 {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRMatrix3(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRMatrix3() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRMatrix3 obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
