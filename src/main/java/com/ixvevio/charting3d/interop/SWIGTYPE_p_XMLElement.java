/*
 * Wraps a native XMLElement address without any accessors or cleanup; getCPtr returns that
 * address, or 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_XMLElement {
  private transient long nativePtr;

  protected SWIGTYPE_p_XMLElement(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_XMLElement obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_XMLElement() {
    this.nativePtr = 0;
  }
}
