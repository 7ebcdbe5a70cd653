/*
 * Holds a native TSRShaderMacroResolver address as an opaque handle with no accessors; getCPtr
 * returns it, mapping a null wrapper to 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRShaderMacroResolver {
  private transient long nativePtr;

  protected SWIGTYPE_p_TSRShaderMacroResolver(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_TSRShaderMacroResolver obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_TSRShaderMacroResolver() {
    this.nativePtr = 0;
  }
}
