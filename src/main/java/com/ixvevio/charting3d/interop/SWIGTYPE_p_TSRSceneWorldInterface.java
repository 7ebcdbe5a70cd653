/*
 * Opaque handle for a native TSRSceneWorldInterface address. It keeps the address without owning
 * it and exposes it only through getCPtr.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRSceneWorldInterface {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRSceneWorldInterface(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRSceneWorldInterface() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRSceneWorldInterface obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
