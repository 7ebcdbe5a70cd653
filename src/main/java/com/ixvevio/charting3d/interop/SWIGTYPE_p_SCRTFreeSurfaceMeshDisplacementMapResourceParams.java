/*
 * Carries the native address of an SCRTFreeSurfaceMeshDisplacementMapResourceParams object. It has
 * no delete or finalizer, so dropping this wrapper never frees the native object.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams {
  private transient long nativePointer;

  protected SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
