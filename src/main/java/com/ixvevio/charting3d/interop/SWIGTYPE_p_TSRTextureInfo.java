/*
 * Keeps a native TSRTextureInfo address as an opaque handle; getCPtr returns it, and the
 * no-argument constructor leaves it 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRTextureInfo {
    private transient long nativePtr;

    protected SWIGTYPE_p_TSRTextureInfo(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_TSRTextureInfo obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_TSRTextureInfo() {
        this.nativePtr = 0;
    }
}
