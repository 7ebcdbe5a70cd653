/*
 * Holds a native sampler state, built either empty or from a TSRSamplerDescriptor, and create
 * forwards a descriptor to an existing state. Lifetime follows the same rule as the descriptor
 * wrapper: an owned object is freed once, and its address is then zeroed.
 */
package com.ixvevio.charting3d.interop;

public class TSRSamplerState {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected TSRSamplerState(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSamplerState obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSamplerState(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public void create(TSRSamplerDescriptor descriptor) {
    // Only the descriptor's address and wrapper are forwarded, with null becoming address zero.
    IxveVio3DNativeJNI.TSRSamplerState_create(nativePointer, this, TSRSamplerDescriptor.getCPtr(descriptor), descriptor);
  }

  public TSRSamplerState() {
    this(IxveVio3DNativeJNI.new_TSRSamplerState__SWIG_0(), true);
  }

  public TSRSamplerState(TSRSamplerDescriptor descriptor) {
    // The descriptor is used only during this native construction call.
    this(IxveVio3DNativeJNI.new_TSRSamplerState__SWIG_1(TSRSamplerDescriptor.getCPtr(descriptor), descriptor), true);
  }
}
