/*
 * Holds a native std__vectorT_SCRTSelectionInfo_t address without accessors; getCPtr returns it,
 * mapping null to 0, and the no-argument constructor stores 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t() {
    this.nativePtr = 0;
  }
}
