/*
 * Opaque handle for a native TSRCPUMesh address. The no-argument constructor sets it to zero, and
 * the other constructor ignores its boolean.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRCPUMesh {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRCPUMesh(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRCPUMesh() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRCPUMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
