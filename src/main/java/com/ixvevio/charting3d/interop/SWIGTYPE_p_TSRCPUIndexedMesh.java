/*
 * Holds the native address of a TSRCPUIndexedMesh as an opaque value. It has no methods that free
 * or inspect that object.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRCPUIndexedMesh {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRCPUIndexedMesh(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRCPUIndexedMesh() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRCPUIndexedMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
