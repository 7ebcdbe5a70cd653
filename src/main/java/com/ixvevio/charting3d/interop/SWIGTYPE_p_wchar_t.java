/*
 * Opaque handle for a native wchar_t address; getCPtr returns it, or 0 for null, and nothing here
 * frees it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_wchar_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_wchar_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_wchar_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_wchar_t() {
    this.nativePtr = 0;
  }
}
