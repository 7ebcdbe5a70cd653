/*
 * Wraps a native TSRFileStream address as an opaque value. The second constructor argument is
 * stored nowhere.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRFileStream {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRFileStream(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRFileStream() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRFileStream obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
