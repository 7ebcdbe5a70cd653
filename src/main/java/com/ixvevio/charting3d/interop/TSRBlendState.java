package com.ixvevio.charting3d.interop;

/**
 * Wraps a native blend state that either public constructor allocates and owns. create sends a
 * descriptor to native code for an existing state. delete frees the native state once, only while
 * owned, and finalize calls delete.
 */
public class TSRBlendState {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRBlendState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRBlendState obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Sends both the descriptor's address and the descriptor object to native code; a null
   * descriptor goes through as address 0.
   */
  public void create(TSRBlendDescriptor pDescriptor) {
    IxveVio3DNativeJNI.TSRBlendState_create(nativePtr, this, TSRBlendDescriptor.getCPtr(pDescriptor), pDescriptor);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBlendState(nativePtr);
      }
      // The address is zeroed even for non-owned wrappers, so any later delete call skips the
      // native step.
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TSRBlendState() {
    this(IxveVio3DNativeJNI.new_TSRBlendState__SWIG_0(), true);
  }

  public TSRBlendState(TSRBlendDescriptor pDescriptor) {
    this(IxveVio3DNativeJNI.new_TSRBlendState__SWIG_1(TSRBlendDescriptor.getCPtr(pDescriptor), pDescriptor), true);
  }
}
