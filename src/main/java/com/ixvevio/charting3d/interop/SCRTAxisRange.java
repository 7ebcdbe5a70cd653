/*
 * Wraps a native range of three floats (min, max and diff). They can be set together through
 * assign or the three-argument constructor, or one at a time through the field setters. Each read
 * and write goes to native code on every call.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisRange {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTAxisRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(SCRTAxisRange obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Passes the three values unchanged; nothing in Java derives diff from min and max, so the
   * caller supplies all three.
   */
  public void assign(float min, float max, float diff) {
    IxveVio3DNativeJNI.SCRTAxisRange_assign(nativePointer, this, min, max, diff);
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisRange(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public float getM_fDiff() {
    return IxveVio3DNativeJNI.SCRTAxisRange_m_fDiff_get(nativePointer, this);
  }

  public float getM_fMax() {
    return IxveVio3DNativeJNI.SCRTAxisRange_m_fMax_get(nativePointer, this);
  }

  public float getM_fMin() {
    return IxveVio3DNativeJNI.SCRTAxisRange_m_fMin_get(nativePointer, this);
  }

  public void setM_fDiff(float value) {
    IxveVio3DNativeJNI.SCRTAxisRange_m_fDiff_set(nativePointer, this, value);
  }

  public void setM_fMax(float value) {
    IxveVio3DNativeJNI.SCRTAxisRange_m_fMax_set(nativePointer, this, value);
  }

  public void setM_fMin(float value) {
    IxveVio3DNativeJNI.SCRTAxisRange_m_fMin_set(nativePointer, this, value);
  }

  /**
   * The two constructors map to distinct native constructors, and both give this wrapper ownership
   * of the new object.
   */
  public SCRTAxisRange() {
    this(IxveVio3DNativeJNI.new_SCRTAxisRange__SWIG_0(), true);
  }

  public SCRTAxisRange(float min, float max, float diff) {
    this(IxveVio3DNativeJNI.new_SCRTAxisRange__SWIG_1(min, max, diff), true);
  }
}
