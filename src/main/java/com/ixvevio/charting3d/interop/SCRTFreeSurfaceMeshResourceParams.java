/*
 * Wraps a native struct of free-surface mesh resource settings, reached through a 64-bit handle.
 * The public constructor allocates the struct natively and owns it. Each getter and setter passes
 * the handle and this object to a JNI call that reads or writes one field. delete() frees the
 * struct only when this wrapper owns it, then zeroes the handle, and finalize() calls delete() as
 * a fallback.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceMeshResourceParams {
  /**
   * True only for objects that allocated the native struct themselves; cleared before the native
   * free so a repeated delete() cannot free twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTFreeSurfaceMeshResourceParams(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  /**
   * Maps a null wrapper to handle 0, so native setters receive 0 rather than a Java exception when
   * passed null.
   */
  protected static long getCPtr(SCRTFreeSurfaceMeshResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceMeshResourceParams(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TSRSelectionHelper getM_pSelectionHelper() {
    long __ptr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_pSelectionHelper_get(nativePtr, this);
    // The helper wrapper is built with ownership false, so deleting it never frees the helper that
    // this struct points to.
    return (__ptr == 0) ? null : new TSRSelectionHelper(__ptr, false);
  }

  public void setM_pSelectionHelper(TSRSelectionHelper _newValue) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_pSelectionHelper_set(nativePtr, this, TSRSelectionHelper.getCPtr(_newValue), _newValue);
  }

  public int getM_iWidth() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iWidth_get(nativePtr, this);
  }

  public void setM_iWidth(int _newValue) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iWidth_set(nativePtr, this, _newValue);
  }

  public int getM_iHeight() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iHeight_get(nativePtr, this);
  }

  public void setM_iHeight(int _newValue) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iHeight_set(nativePtr, this, _newValue);
  }

  public SCRTFreeSurfaceMeshResourceParams() {
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceMeshResourceParams(), true);
  }

}
