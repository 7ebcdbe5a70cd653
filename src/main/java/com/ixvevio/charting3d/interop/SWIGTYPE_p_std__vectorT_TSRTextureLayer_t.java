/*
 * Keeps a native std__vectorT_TSRTextureLayer_t address as an opaque handle with no element
 * access; getCPtr returns it, or 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_std__vectorT_TSRTextureLayer_t {
    private transient long nativePtr;

    protected SWIGTYPE_p_std__vectorT_TSRTextureLayer_t(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_std__vectorT_TSRTextureLayer_t obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_std__vectorT_TSRTextureLayer_t() {
        this.nativePtr = 0;
    }
}
