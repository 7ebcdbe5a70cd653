/*
 * Stores a native SCRTSolidMesh address as an opaque handle. The second constructor argument has
 * no effect.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTSolidMesh {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTSolidMesh(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTSolidMesh() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTSolidMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
