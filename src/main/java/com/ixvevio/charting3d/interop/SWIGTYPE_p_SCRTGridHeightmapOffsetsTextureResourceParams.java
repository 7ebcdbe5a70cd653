/*
 * Opaque holder for a native SCRTGridHeightmapOffsetsTextureResourceParams address. getCPtr
 * returns 0 for a null reference, so native calls can receive a null pointer.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
