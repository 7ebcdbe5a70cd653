/*
 * Holds a native p_TSRTextureManager address as an opaque handle; getCPtr returns it, or 0 for
 * null, and nothing here frees it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_p_TSRTextureManager {
  private transient long nativePtr;

  protected SWIGTYPE_p_p_TSRTextureManager(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_p_TSRTextureManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_p_TSRTextureManager() {
    this.nativePtr = 0;
  }
}
