/*
 * Wraps a native buffer descriptor with six int fields, each read and written by a JNI getter and
 * setter pair keyed by the stored address. The public constructor allocates the native struct and
 * marks it owned. delete frees it only when owned and then sets the address to 0, so a second
 * call, such as the one from finalize, does nothing.
 */
package com.ixvevio.charting3d.interop;

public class TSRBufferDescriptor {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRBufferDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRBufferDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * It is synchronized, so concurrent delete calls, including the finalizer's, cannot both see
   * ownership as true and free the struct twice.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBufferDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getM_Usage() {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so its finalizer cannot free the struct in the middle of the read.
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_Usage_get(nativePtr, this);
  }

  public int getM_uiBindFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiBindFlags_get(nativePtr, this);
  }

  public int getM_uiCPUAccessFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiCPUAccessFlags_get(nativePtr, this);
  }

  public int getM_uiMiscFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiMiscFlags_get(nativePtr, this);
  }

  public int getM_uiSizeInBytes() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiSizeInBytes_get(nativePtr, this);
  }

  public int getM_uiStructureByteStride() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiStructureByteStride_get(nativePtr, this);
  }

  /**
   * Each setter writes its value straight into the native field; no range or flag check happens on
   * the Java side.
   */
  public void setM_Usage(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_Usage_set(nativePtr, this, value);
  }

  public void setM_uiBindFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiBindFlags_set(nativePtr, this, value);
  }

  public void setM_uiCPUAccessFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiCPUAccessFlags_set(nativePtr, this, value);
  }

  public void setM_uiMiscFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiMiscFlags_set(nativePtr, this, value);
  }

  public void setM_uiSizeInBytes(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiSizeInBytes_set(nativePtr, this, value);
  }

  public void setM_uiStructureByteStride(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiStructureByteStride_set(nativePtr, this, value);
  }

  public TSRBufferDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRBufferDescriptor(), true);
  }
}
