/*
 * Wraps a native directional light whose direction (a TSRVector4) and colour (a TSRColor4) are set
 * by passing those wrappers' addresses. Both values are read back as non-owning wrappers.
 */
package com.ixvevio.charting3d.interop;

public class TSRDirectionalLight {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRDirectionalLight(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRDirectionalLight obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public TSRDirectionalLight() {
    this(IxveVio3DNativeJNI.new_TSRDirectionalLight(), true);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDirectionalLight(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * A null vector is sent as address 0.
   */
  public void setM_Direction(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRDirectionalLight_m_Direction_set(nativePtr, this, TSRVector4.getCPtr(value), value);
  }

  /**
   * Each call makes a new non-owning wrapper, or returns null if the native side returns 0.
   * Deleting that wrapper leaves the light's data alone.
   */
  public TSRVector4 getM_Direction() {
    final long cPtr = IxveVio3DNativeJNI.TSRDirectionalLight_m_Direction_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  /**
   * The colour is passed by the address that TSRColor4.getCPtr takes from the wrapper.
   */
  public void setM_Color(TSRColor4 value) {
    IxveVio3DNativeJNI.TSRDirectionalLight_m_Color_set(nativePtr, this, TSRColor4.getCPtr(value), value);
  }

  public TSRColor4 getM_Color() {
    final long cPtr = IxveVio3DNativeJNI.TSRDirectionalLight_m_Color_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

}
