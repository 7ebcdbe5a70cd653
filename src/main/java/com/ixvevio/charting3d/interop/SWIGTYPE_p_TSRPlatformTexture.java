/*
 * Wraps a native TSRPlatformTexture address as an opaque handle. Dropping the wrapper does not
 * free the native texture object it refers to.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRPlatformTexture {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRPlatformTexture(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRPlatformTexture() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRPlatformTexture obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
