/*
 * Opaque holder for a native TSRObjectType address. The no-argument constructor produces a zero
 * address, and the wrapper has no delete.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRObjectType {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRObjectType(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRObjectType() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRObjectType obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
