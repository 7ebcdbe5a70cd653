/*
 * Carries a native TSRSphere address as an opaque handle; getCPtr returns it, and 0 when given
 * null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRSphere {
    private transient long nativePtr;

    protected SWIGTYPE_p_TSRSphere(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_TSRSphere obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_TSRSphere() {
        this.nativePtr = 0;
    }
}
