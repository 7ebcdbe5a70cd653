/*
 * Wraps a native record of four int stencil settings and reads or writes each one by address
 * through JNI. The settings are the fail, depth-fail and pass operations and the comparison
 * function. Instances are attached to a TSRDepthStencilDescriptor as its front or back face.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilOpDescriptor {
  /**
   * Native address; it is 0 after delete, or when the wrapper was built on a null address.
   */
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  /**
   * Protected so that TSRDepthStencilDescriptor can build non-owning wrappers in its face getters.
   */
  protected TSRDepthStencilOpDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRDepthStencilOpDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public TSRDepthStencilOpDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilOpDescriptor(), true);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilOpDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The int codes are passed through without any checking on the Java side.
   */
  public void setStencilFailOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFailOp_set(nativePtr, this, value);
  }

  public int getStencilFailOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFailOp_get(nativePtr, this);
  }

  public void setStencilDepthFailOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilDepthFailOp_set(nativePtr, this, value);
  }

  public int getStencilDepthFailOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilDepthFailOp_get(nativePtr, this);
  }

  public void setStencilPassOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilPassOp_set(nativePtr, this, value);
  }

  public int getStencilPassOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilPassOp_get(nativePtr, this);
  }

  public void setStencilFunc(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFunc_set(nativePtr, this, value);
  }

  public int getStencilFunc() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFunc_get(nativePtr, this);
  }

}
