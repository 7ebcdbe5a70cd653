/*
 * Carries a native float address as an opaque handle; getCPtr returns it, with a null wrapper
 * yielding 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_float {
    private transient long nativePtr;

    protected SWIGTYPE_p_float(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_float obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_float() {
        this.nativePtr = 0;
    }
}
