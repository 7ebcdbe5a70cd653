/*
 * Wraps one native axis descriptor so Java code can read and write its styling, tick and label
 * settings. Every accessor forwards nativePointer and this to a matching static call on
 * IxveVio3DNativeJNI, so no field value is kept on the Java side. Getters that return objects hand
 * back wrappers that do not own their memory. Setters pass a wrapped argument both as its address
 * and as the object. The public constructor creates the native object and marks it owned, and
 * delete (called directly or from finalize) frees it at most once and leaves nativePointer at 0.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisDescriptor {
  /**
   * Address of the native object; it becomes 0 once delete has run.
   */
  private transient long nativePointer;
  /**
   * True only when this wrapper is responsible for freeing the native object; wrappers built with
   * false just drop the pointer on delete.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address; cMemoryOwn decides whether delete will later release it.
   */
  protected SCRTAxisDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  /**
   * Lets other wrappers in the package pass this descriptor to native calls; a null argument maps
   * to 0, so the native side receives a zero address instead of this method throwing a
   * NullPointerException.
   */
  protected static long getCPtr(SCRTAxisDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both pass the
   * ownership check. The flag is cleared before the native free and the pointer is zeroed
   * afterwards, so a second call finds nativePointer at 0 and does nothing. Wrappers that do not
   * own the object skip the free but still zero the pointer.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisDescriptor(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /**
   * Frees an owned native object when the wrapper is garbage-collected; after an explicit delete
   * this finds nativePointer at 0 and does nothing.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Wraps the returned address with ownership false, so deleting the returned SCRTTickStyle never
   * frees native memory; a 0 address comes back as null. Every object-valued getter below follows
   * this same pattern.
   */
  public SCRTTickStyle getM_MajorLineStyle() {
    // this is passed along with the address so the wrapper stays reachable, and cannot be
    // finalized, while the native call runs.
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorLineStyle_get(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
  }

  public SCRTTickStyle getM_MajorTickStyle() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorTickStyle_get(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
  }

  public SCRTTickStyle getM_MinorLineStyle() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorLineStyle_get(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
  }

  public SCRTTickStyle getM_MinorTickStyle() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorTickStyle_get(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
  }

  public SCRTTextStyle getM_TextStyle() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_TextStyle_get(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTTextStyle(cPtr, false);
  }

  /**
   * Each call builds a new Vectorf wrapper, so two calls yield distinct Java objects even when
   * they wrap the same address.
   */
  public Vectorf getM_afMajors() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMajors_get(nativePointer, this);
    return (cPtr == 0) ? null : new Vectorf(cPtr, false);
  }

  public Vectorf getM_afMinors() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMinors_get(nativePointer, this);
    return (cPtr == 0) ? null : new Vectorf(cPtr, false);
  }

  public Vectorwstr getM_astrMajorExpLabels() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorExpLabels_get(nativePointer, this);
    return (cPtr == 0) ? null : new Vectorwstr(cPtr, false);
  }

  public Vectorwstr getM_astrMajorLabels() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorLabels_get(nativePointer, this);
    return (cPtr == 0) ? null : new Vectorwstr(cPtr, false);
  }

  /**
   * Primitive getters return the native field value directly; nothing is cached, so each call
   * crosses into native code and sees the latest value written from either side.
   */
  public boolean getM_bBackgroundEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBackgroundEnabled_get(nativePointer, this);
  }

  public boolean getM_bBandsEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBandsEnabled_get(nativePointer, this);
  }

  public boolean getM_bDepthIgnoreEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bDepthIgnoreEnabled_get(nativePointer, this);
  }

  public boolean getM_bIsLabelCullingEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bIsLabelCullingEnabled_get(nativePointer, this);
  }

  public boolean getM_bLabelsEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bLabelsEnabled_get(nativePointer, this);
  }

  public boolean getM_bMajorLinesEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorLinesEnabled_get(nativePointer, this);
  }

  public boolean getM_bMajorTicksEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorTicksEnabled_get(nativePointer, this);
  }

  public boolean getM_bMinorLinesEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorLinesEnabled_get(nativePointer, this);
  }

  public boolean getM_bMinorTicksEnabled() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorTicksEnabled_get(nativePointer, this);
  }

  public boolean getM_bSmoothLabelOverlapAvoidance() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bSmoothLabelOverlapAvoidance_get(nativePointer, this);
  }

  public float getM_fBorderThickness() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fBorderThickness_get(nativePointer, this);
  }

  public float getM_fRangeSize() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fRangeSize_get(nativePointer, this);
  }

  public float getM_fTextOffset() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTextOffset_get(nativePointer, this);
  }

  public float getM_fTitleOffset() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTitleOffset_get(nativePointer, this);
  }

  public float getM_fVerticalOffset() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fVerticalOffset_get(nativePointer, this);
  }

  public String getM_strTitle() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_strTitle_get(nativePointer, this);
  }

  public long getM_uiAxisBandStyle() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiAxisBandStyle_get(nativePointer, this);
  }

  public long getM_uiLabelStyle() {
    return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiLabelStyle_get(nativePointer, this);
  }

  public TSRVector4 getM_vBackgroundColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBackgroundColor_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public TSRVector4 getM_vBandColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBandColor_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public TSRVector4 getM_vBorderColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBorderColor_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  /**
   * Setters pass the argument as its address from getCPtr and as the object itself; a null
   * argument becomes address 0. The Java code leaves the argument's own ownership flag untouched,
   * so it still decides whether that wrapper frees its memory.
   */
  public void setM_MajorLineStyle(SCRTTickStyle value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorLineStyle_set(nativePointer, this, SCRTTickStyle.getCPtr(value), value);
  }

  public void setM_MajorTickStyle(SCRTTickStyle value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorTickStyle_set(nativePointer, this, SCRTTickStyle.getCPtr(value), value);
  }

  public void setM_MinorLineStyle(SCRTTickStyle value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorLineStyle_set(nativePointer, this, SCRTTickStyle.getCPtr(value), value);
  }

  public void setM_MinorTickStyle(SCRTTickStyle value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorTickStyle_set(nativePointer, this, SCRTTickStyle.getCPtr(value), value);
  }

  public void setM_TextStyle(SCRTTextStyle value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_TextStyle_set(nativePointer, this, SCRTTextStyle.getCPtr(value), value);
  }

  public void setM_afMajors(Vectorf value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMajors_set(nativePointer, this, Vectorf.getCPtr(value), value);
  }

  public void setM_afMinors(Vectorf value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMinors_set(nativePointer, this, Vectorf.getCPtr(value), value);
  }

  public void setM_astrMajorExpLabels(Vectorwstr value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorExpLabels_set(nativePointer, this, Vectorwstr.getCPtr(value), value);
  }

  public void setM_astrMajorLabels(Vectorwstr value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorLabels_set(nativePointer, this, Vectorwstr.getCPtr(value), value);
  }

  /**
   * Primitive setters write straight through to the native field, with no checking of the value in
   * Java.
   */
  public void setM_bBackgroundEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBackgroundEnabled_set(nativePointer, this, value);
  }

  public void setM_bBandsEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBandsEnabled_set(nativePointer, this, value);
  }

  public void setM_bDepthIgnoreEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bDepthIgnoreEnabled_set(nativePointer, this, value);
  }

  public void setM_bIsLabelCullingEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bIsLabelCullingEnabled_set(nativePointer, this, value);
  }

  public void setM_bLabelsEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bLabelsEnabled_set(nativePointer, this, value);
  }

  public void setM_bMajorLinesEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorLinesEnabled_set(nativePointer, this, value);
  }

  public void setM_bMajorTicksEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorTicksEnabled_set(nativePointer, this, value);
  }

  public void setM_bMinorLinesEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorLinesEnabled_set(nativePointer, this, value);
  }

  public void setM_bMinorTicksEnabled(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorTicksEnabled_set(nativePointer, this, value);
  }

  public void setM_bSmoothLabelOverlapAvoidance(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bSmoothLabelOverlapAvoidance_set(nativePointer, this, value);
  }

  public void setM_fBorderThickness(float value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fBorderThickness_set(nativePointer, this, value);
  }

  public void setM_fRangeSize(float value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fRangeSize_set(nativePointer, this, value);
  }

  public void setM_fTextOffset(float value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTextOffset_set(nativePointer, this, value);
  }

  public void setM_fTitleOffset(float value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTitleOffset_set(nativePointer, this, value);
  }

  public void setM_fVerticalOffset(float value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fVerticalOffset_set(nativePointer, this, value);
  }

  public void setM_strTitle(String value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_strTitle_set(nativePointer, this, value);
  }

  public void setM_uiAxisBandStyle(long value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiAxisBandStyle_set(nativePointer, this, value);
  }

  public void setM_uiLabelStyle(long value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiLabelStyle_set(nativePointer, this, value);
  }

  public void setM_vBackgroundColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBackgroundColor_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_vBandColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBandColor_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_vBorderColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBorderColor_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  /**
   * setMajorLabels, setMajors, setMinors and setTextStyle call separate native methods rather than
   * the field setters above, although on the Java side each uses the same address-plus-object
   * pattern.
   */
  public void setMajorLabels(Vectorwstr astrLabels) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_setMajorLabels(nativePointer, this, Vectorwstr.getCPtr(astrLabels), astrLabels);
  }

  public void setMajors(Vectorf afValues) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_setMajors(nativePointer, this, Vectorf.getCPtr(afValues), afValues);
  }

  public void setMinors(Vectorf afValues) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_setMinors(nativePointer, this, Vectorf.getCPtr(afValues), afValues);
  }

  public void setTextStyle(SCRTTextStyle textStyle) {
    IxveVio3DNativeJNI.SCRTAxisDescriptor_setTextStyle(nativePointer, this, SCRTTextStyle.getCPtr(textStyle), textStyle);
  }

  /**
   * Allocates a fresh native descriptor and takes ownership (true), so this wrapper's delete or
   * finalize is what frees it.
   */
  public SCRTAxisDescriptor() {
    this(IxveVio3DNativeJNI.new_SCRTAxisDescriptor(), true);
  }
}
