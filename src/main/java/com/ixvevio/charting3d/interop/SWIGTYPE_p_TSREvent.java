/*
 * Opaque handle for a native TSREvent address. getCPtr maps a null wrapper to address 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSREvent {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSREvent(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSREvent() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSREvent obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
