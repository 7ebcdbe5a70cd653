/*
 * Exposes a native tick style with start, end, stroke thickness and a stroke colour vector, all
 * read and written straight through the native bridge. The no-argument constructor owns its native
 * style, and delete or finalization frees it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTTickStyle {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTTickStyle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SCRTTickStyle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees only when owned, then zeroes the address, so repeated calls are harmless.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTTickStyle(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public float getM_fEnd() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fEnd_get(nativePtr, this);
  }

  public float getM_fStart() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fStart_get(nativePtr, this);
  }

  public float getM_fStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fStrokeThickness_get(nativePtr, this);
  }

  /**
   * Returns a non-owning wrapper over the stored colour, or null when native code returns address
   * zero.
   */
  public TSRVector4 getM_vStrokeColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTTickStyle_m_vStrokeColor_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_fEnd(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fEnd_set(nativePtr, this, value);
  }

  public void setM_fStart(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fStart_set(nativePtr, this, value);
  }

  public void setM_fStrokeThickness(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fStrokeThickness_set(nativePtr, this, value);
  }

  /**
   * Passes the vector's address along with the wrapper; a null value sends address zero.
   */
  public void setM_vStrokeColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_vStrokeColor_set(nativePtr, this, TSRVector4.getCPtr(value), value);
  }

  public SCRTTickStyle() {
    this(IxveVio3DNativeJNI.new_SCRTTickStyle(), true);
  }

}
