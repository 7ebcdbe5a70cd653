/*
 * Native struct pairing a three-component offset with a three-component scale, reached through a
 * handle and passed to SCRTGridMesh.render. Both getters return TSRVector3 views without
 * ownership, and both setters write the native fields from a vector's handle. delete() frees the
 * struct only if this wrapper allocated it, and clears the handle either way.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMeshDataScaleOffset {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTGridMeshDataScaleOffset(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  protected static long getCPtr(SCRTGridMeshDataScaleOffset obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMeshDataScaleOffset(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TSRVector3 getM_vOffset() {
    long __ptr = IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vOffset_get(nativePtr, this);
    // Ownership false: the vector views this struct's field, so deleting it never frees the field.
    return (__ptr == 0) ? null : new TSRVector3(__ptr, false);
  }

  public void setM_vOffset(TSRVector3 _newValue) {
    // The new value goes down by handle; a null vector becomes handle 0 through getCPtr.
    IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vOffset_set(nativePtr, this, TSRVector3.getCPtr(_newValue), _newValue);
  }

  public TSRVector3 getM_vScale() {
    long __ptr = IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vScale_get(nativePtr, this);
    return (__ptr == 0) ? null : new TSRVector3(__ptr, false);
  }

  public void setM_vScale(TSRVector3 _newValue) {
    // As with the offset, the scale is written natively from the vector's handle, and null becomes
    // handle 0.
    IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vScale_set(nativePtr, this, TSRVector3.getCPtr(_newValue), _newValue);
  }

  public SCRTGridMeshDataScaleOffset() {
    this(IxveVio3DNativeJNI.new_SCRTGridMeshDataScaleOffset(), true);
  }

}
