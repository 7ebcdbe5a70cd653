/*
 * Exposes a native text style, holding font name, size, DPI scaling, ARGB colour and alignment,
 * each read and written through the native bridge with no Java-side copy. Alignment is reachable
 * two ways: through getAlignment/setAlignment, and through the m_alignement field accessors, which
 * call different native entry points.
 */
package com.ixvevio.charting3d.interop;

public class SCRTTextStyle {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTTextStyle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SCRTTextStyle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Frees the native style only when owned, then zeroes the address, so any later accessor passes
   * zero to native code.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTTextStyle(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public int getAlignment() {
    return IxveVio3DNativeJNI.SCRTTextStyle_getAlignment(nativePtr, this);
  }

  public int getM_alignement() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_alignement_get(nativePtr, this);
  }

  public float getM_fDpiScaling() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_fDpiScaling_get(nativePtr, this);
  }

  public float getM_fSize() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_fSize_get(nativePtr, this);
  }

  public String getM_strFont() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_strFont_get(nativePtr, this);
  }

  /**
   * The colour arrives as a Java int, so a value with the top bit set reads as negative.
   */
  public int getM_uiARGBColor() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_uiARGBColor_get(nativePtr, this);
  }

  public void setAlignment(int alignement) {
    IxveVio3DNativeJNI.SCRTTextStyle_setAlignment(nativePtr, this, alignement);
  }

  public void setM_alignement(int value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_alignement_set(nativePtr, this, value);
  }

  public void setM_fDpiScaling(float value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_fDpiScaling_set(nativePtr, this, value);
  }

  public void setM_fSize(float value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_fSize_set(nativePtr, this, value);
  }

  /**
   * The string crosses to native code on every call; nothing is cached on the Java side.
   */
  public void setM_strFont(String value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_strFont_set(nativePtr, this, value);
  }

  public void setM_uiARGBColor(int value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_uiARGBColor_set(nativePtr, this, value);
  }

  /**
   * Allocates a native style owned by this wrapper.
   */
  public SCRTTextStyle() {
    this(IxveVio3DNativeJNI.new_SCRTTextStyle(), true);
  }

}
