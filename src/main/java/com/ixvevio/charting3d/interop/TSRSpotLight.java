/*
 * Wraps a native spot light whose color, direction, position and spot angles are exposed as color
 * and vector wrappers. Getters return non-owning views of what the native side hands back, and
 * setters pass the value's handle and object to the native setter.
 */
package com.ixvevio.charting3d.interop;

public class TSRSpotLight {
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRSpotLight(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSpotLight obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSpotLight(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The view is built with ownership false, so deleting or finalizing it never frees the light's
   * memory; a 0 handle from the native side becomes null.
   */
  public TSRColor4 getM_Color() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Color_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public TSRVector4 getM_Direction() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Direction_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public TSRVector4 getM_Position() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Position_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public TSRVector4 getM_SpotAngles() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_SpotAngles_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  /**
   * A null value is passed as handle 0 along with the null object; no Java-side check rejects it.
   */
  public void setM_Color(TSRColor4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Color_set(nativePointer, this, TSRColor4.getCPtr(value), value);
  }

  public void setM_Direction(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Direction_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_Position(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Position_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_SpotAngles(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_SpotAngles_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  /**
   * Allocates a native light owned by this wrapper, so delete or finalize will free it.
   */
  public TSRSpotLight() {
    this(IxveVio3DNativeJNI.new_TSRSpotLight(), true);
  }

}
