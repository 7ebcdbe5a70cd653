/*
 * Opaque handle for a native TSRTextProperties address; nothing here reads or frees it, and
 * getCPtr turns null into 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRTextProperties {
  private transient long nativePtr;

  protected SWIGTYPE_p_TSRTextProperties(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_TSRTextProperties obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_TSRTextProperties() {
    this.nativePtr = 0;
  }
}
