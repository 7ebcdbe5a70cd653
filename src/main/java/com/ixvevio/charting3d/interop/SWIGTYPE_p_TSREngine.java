/*
 * Carries a native TSREngine address without owning it. It has no delete or finalizer, so the
 * native object outlives this wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSREngine {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSREngine(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSREngine() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSREngine obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
