/*
 * Wraps a native blend descriptor whose three fields are read and written through JNI calls keyed
 * by the stored address. The public constructor allocates the native struct and marks it owned.
 * delete frees the struct only when it is owned, then zeroes the address so that repeated calls,
 * including the one from finalize, do nothing.
 */
package com.ixvevio.charting3d.interop;

public class TSRBlendDescriptor {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRBlendDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRBlendDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so even a re-entered delete sees the flag
        // off and cannot free the same memory twice.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBlendDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public byte getAlphaToCoverageEnable() {
    return IxveVio3DNativeJNI.TSRBlendDescriptor_AlphaToCoverageEnable_get(nativePtr, this);
  }

  public byte getIndependentBlendEnable() {
    return IxveVio3DNativeJNI.TSRBlendDescriptor_IndependentBlendEnable_get(nativePtr, this);
  }

  public TSRRenderTargetBlendDescriptor getRenderTarget() {
    long cPtr = IxveVio3DNativeJNI.TSRBlendDescriptor_RenderTarget_get(nativePtr, this);
    // The returned wrapper is built with ownership false, so deleting it never frees the
    // RenderTarget memory; a 0 address from native code becomes null.
    return (cPtr == 0) ? null : new TSRRenderTargetBlendDescriptor(cPtr, false);
  }

  public void setAlphaToCoverageEnable(byte value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_AlphaToCoverageEnable_set(nativePtr, this, value);
  }

  public void setIndependentBlendEnable(byte value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_IndependentBlendEnable_set(nativePtr, this, value);
  }

  public void setRenderTarget(TSRRenderTargetBlendDescriptor value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_RenderTarget_set(nativePtr, this, TSRRenderTargetBlendDescriptor.getCPtr(value), value);
  }

  public TSRBlendDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRBlendDescriptor(), true);
  }
}
