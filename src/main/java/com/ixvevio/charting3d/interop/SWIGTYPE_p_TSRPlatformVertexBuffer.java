/*
 * Opaque handle for a native TSRPlatformVertexBuffer address. Only the address is stored, and the
 * second constructor argument is not used at all.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRPlatformVertexBuffer {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRPlatformVertexBuffer(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRPlatformVertexBuffer() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRPlatformVertexBuffer obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
