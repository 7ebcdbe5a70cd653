/*
 * Holds gradient settings for the X, Y and Z axes in a native struct, one four-component vector
 * per axis, reached through a handle. Each getter returns a TSRVector4 view of the native field.
 * Each setter hands the vector's handle to a native write of that field. The object owns its
 * struct only when made with the public constructor, and delete() frees it at most once.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGradientParams {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTGradientParams(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  protected static long getCPtr(SCRTGradientParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGradientParams(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TSRVector4 getM_vXMinMaxFactor() {
    long __ptr = IxveVio3DNativeJNI.SCRTGradientParams_m_vXMinMaxFactor_get(nativePtr, this);
    // Wrapped with ownership false, so deleting the returned vector never frees this struct's
    // field. Null only when native code returns handle 0.
    return (__ptr == 0) ? null : new TSRVector4(__ptr, false);
  }

  public void setM_vXMinMaxFactor(TSRVector4 _newValue) {
    // A null vector reaches native code as handle 0, because getCPtr maps null to zero.
    IxveVio3DNativeJNI.SCRTGradientParams_m_vXMinMaxFactor_set(nativePtr, this, TSRVector4.getCPtr(_newValue), _newValue);
  }

  public TSRVector4 getM_vYMinMaxFactor() {
    long __ptr = IxveVio3DNativeJNI.SCRTGradientParams_m_vYMinMaxFactor_get(nativePtr, this);
    return (__ptr == 0) ? null : new TSRVector4(__ptr, false);
  }

  public void setM_vYMinMaxFactor(TSRVector4 _newValue) {
    IxveVio3DNativeJNI.SCRTGradientParams_m_vYMinMaxFactor_set(nativePtr, this, TSRVector4.getCPtr(_newValue), _newValue);
  }

  public TSRVector4 getM_vZMinMaxFactor() {
    long __ptr = IxveVio3DNativeJNI.SCRTGradientParams_m_vZMinMaxFactor_get(nativePtr, this);
    return (__ptr == 0) ? null : new TSRVector4(__ptr, false);
  }

  public void setM_vZMinMaxFactor(TSRVector4 _newValue) {
    IxveVio3DNativeJNI.SCRTGradientParams_m_vZMinMaxFactor_set(nativePtr, this, TSRVector4.getCPtr(_newValue), _newValue);
  }

  public SCRTGradientParams() {
    this(IxveVio3DNativeJNI.new_SCRTGradientParams(), true);
  }

}
