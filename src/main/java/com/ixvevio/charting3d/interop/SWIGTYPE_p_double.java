/*
 * Wraps a native double address as an opaque value; getCPtr returns it, or 0 for null, and no
 * method dereferences it.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_double {
    private transient long nativePtr;

    protected SWIGTYPE_p_double(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_double obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_double() {
        this.nativePtr = 0;
    }
}
