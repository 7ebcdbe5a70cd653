/*
 * Wraps a native depth-stencil state that carries an int stencil reference value. It is built from
 * a TSRDepthStencilDescriptor, either in the constructor or later through create.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilState {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRDepthStencilState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRDepthStencilState obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public TSRDepthStencilState() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilState__SWIG_0(), true);
  }

  /**
   * The descriptor goes by address, and a null descriptor is sent as 0. The new object owns its
   * native memory.
   */
  public TSRDepthStencilState(TSRDepthStencilDescriptor rwDesc) {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilState__SWIG_1(TSRDepthStencilDescriptor.getCPtr(rwDesc), rwDesc), true);
  }

  /**
   * Lets a state made with the no-argument constructor be filled from a descriptor afterwards.
   */
  public void create(TSRDepthStencilDescriptor rwDesc) {
    IxveVio3DNativeJNI.TSRDepthStencilState_create(nativePtr, this, TSRDepthStencilDescriptor.getCPtr(rwDesc), rwDesc);
  }

  /**
   * Frees only owned memory and zeroes the address, so any later call passes 0.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilState(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setM_uiStencilRef(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilState_m_uiStencilRef_set(nativePtr, this, value);
  }

  public int getM_uiStencilRef() {
    return IxveVio3DNativeJNI.TSRDepthStencilState_m_uiStencilRef_get(nativePtr, this);
  }

}
