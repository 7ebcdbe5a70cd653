/*
 * Holds the native address of a TSRModelInstance without owning it. No method in this class
 * releases the native object.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRModelInstance {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRModelInstance(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRModelInstance() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRModelInstance obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
