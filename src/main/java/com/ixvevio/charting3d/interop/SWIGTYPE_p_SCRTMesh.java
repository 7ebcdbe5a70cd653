/*
 * Opaque handle for a native SCRTMesh address. It offers no accessors and only passes the address
 * on through getCPtr.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTMesh {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTMesh(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTMesh() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
