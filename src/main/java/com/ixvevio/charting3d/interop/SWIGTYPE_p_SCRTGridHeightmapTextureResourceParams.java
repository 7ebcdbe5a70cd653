/*
 * Wraps a native SCRTGridHeightmapTextureResourceParams address as an opaque value. The
 * constructor stores cPtr and ignores its second argument.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
