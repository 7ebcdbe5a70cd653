/*
 * Opaque handle for a native eTSRTouchEventType address; getCPtr hands the stored address back, or
 * 0 when the wrapper is null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_eTSRTouchEventType {
    private transient long nativePtr;

    protected SWIGTYPE_p_eTSRTouchEventType(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_eTSRTouchEventType obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_eTSRTouchEventType() {
        this.nativePtr = 0;
    }
}
