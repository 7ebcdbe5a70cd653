/*
 * Opaque holder for a native TSRVertexDeclaration address; protected getCPtr exposes it within the
 * package and subclasses, returning 0 for null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRVertexDeclaration {
    private transient long nativePtr;

    protected SWIGTYPE_p_TSRVertexDeclaration(long cPtr, boolean futureUse) {
        nativePtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_TSRVertexDeclaration obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    protected SWIGTYPE_p_TSRVertexDeclaration() {
        this.nativePtr = 0;
    }
}
