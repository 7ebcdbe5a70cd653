/*
 * Carries a native TSRModelNode address as an opaque value. It is read back through getCPtr, which
 * maps null to 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRModelNode {
  private transient long nativePointer;

  protected SWIGTYPE_p_TSRModelNode(final long cPtr, final boolean futureUse) {
    nativePointer = cPtr;
  }

  protected SWIGTYPE_p_TSRModelNode() {
    nativePointer = 0;
  }

  protected static long getCPtr(final SWIGTYPE_p_TSRModelNode obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }
}
