/*
 * Wraps a native depth-stencil settings record and exposes each field through a get/set pair that
 * reads or writes the native object by address. The flags are byte, the masks short and the modes
 * int, matching the types the native accessors take. Its front and back faces are
 * TSRDepthStencilOpDescriptor objects. A filled-in descriptor is handed to TSRDepthStencilState's
 * constructor or to its create method.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilDescriptor {
  /**
   * Address of the native record; delete sets it to 0.
   */
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRDepthStencilDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRDepthStencilDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public TSRDepthStencilDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilDescriptor(), true);
  }

  /**
   * Frees the native record only if this wrapper owns it, then zeroes the address so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setDepthEnable(byte value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthEnable_set(nativePtr, this, value);
  }

  public byte getDepthEnable() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthEnable_get(nativePtr, this);
  }

  public void setDepthWriteMask(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthWriteMask_set(nativePtr, this, value);
  }

  public int getDepthWriteMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthWriteMask_get(nativePtr, this);
  }

  public void setDepthFunc(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthFunc_set(nativePtr, this, value);
  }

  public int getDepthFunc() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthFunc_get(nativePtr, this);
  }

  public void setStencilEnable(byte value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilEnable_set(nativePtr, this, value);
  }

  public byte getStencilEnable() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilEnable_get(nativePtr, this);
  }

  /**
   * Java short is signed, so a bit pattern with the top bit set appears negative; for example
   * (short) 0xFFFF reads back as -1.
   */
  public void setStencilReadMask(short value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilReadMask_set(nativePtr, this, value);
  }

  public short getStencilReadMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilReadMask_get(nativePtr, this);
  }

  public void setStencilWriteMask(short value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilWriteMask_set(nativePtr, this, value);
  }

  public short getStencilWriteMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilWriteMask_get(nativePtr, this);
  }

  /**
   * Passes the face descriptor by address; a null argument becomes address 0.
   */
  public void setFrontFace(TSRDepthStencilOpDescriptor value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_FrontFace_set(nativePtr, this, TSRDepthStencilOpDescriptor.getCPtr(value), value);
  }

  /**
   * Returns null for address 0, and otherwise a new non-owning wrapper on each call, so deleting
   * it never frees native memory.
   */
  public TSRDepthStencilOpDescriptor getFrontFace() {
    final long cPtr = IxveVio3DNativeJNI.TSRDepthStencilDescriptor_FrontFace_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRDepthStencilOpDescriptor(cPtr, false);
  }

  public void setBackFace(TSRDepthStencilOpDescriptor value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_BackFace_set(nativePtr, this, TSRDepthStencilOpDescriptor.getCPtr(value), value);
  }

  public TSRDepthStencilOpDescriptor getBackFace() {
    final long cPtr = IxveVio3DNativeJNI.TSRDepthStencilDescriptor_BackFace_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRDepthStencilOpDescriptor(cPtr, false);
  }

}
