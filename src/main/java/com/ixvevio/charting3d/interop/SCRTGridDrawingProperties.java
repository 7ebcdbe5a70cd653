/*
 * Native struct of settings for drawing a grid mesh: normals, shininess, lighting, highlight,
 * wireframe stroke, back-side drawing, gradient and solid-cell switches, and contour interval,
 * offset, thickness and colour. Every accessor reads or writes the native field directly, with no
 * value kept in Java, so a change made by native code shows up on the next get. The struct is
 * handed by handle to SCRTFreeSurfaceSceneEntity.setGridDrawingProperties and to one
 * SCRTGridMesh.render overload. It must stay alive and undeleted while either one is in use.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridDrawingProperties {
  protected transient boolean swigCMemOwn;
  /**
   * Zero after delete(); later accessor calls still pass this zero handle to native code, since
   * Java does not check it.
   */
  private transient long nativePtr;

  protected SCRTGridDrawingProperties(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  protected static long getCPtr(SCRTGridDrawingProperties obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * synchronized so that two threads deleting at once cannot both see a nonzero handle and free
   * the struct twice.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridDrawingProperties(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public float getM_fHardNormals() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHardNormals_get(nativePtr, this);
  }

  public void setM_fHardNormals(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHardNormals_set(nativePtr, this, _newValue);
  }

  public float getM_fShininess() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fShininess_get(nativePtr, this);
  }

  public void setM_fShininess(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fShininess_set(nativePtr, this, _newValue);
  }

  public float getM_fLightingAmount() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fLightingAmount_get(nativePtr, this);
  }

  public void setM_fLightingAmount(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fLightingAmount_set(nativePtr, this, _newValue);
  }

  /**
   * The draw mode is carried as a plain int; Java does not limit its range.
   */
  public int getM_eDrawMeshAs() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_eDrawMeshAs_get(nativePtr, this);
  }

  /**
   * Writes the field straight through; setDrawMeshAsInteger below calls a different native entry
   * point.
   */
  public void setM_eDrawMeshAs(int _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_eDrawMeshAs_set(nativePtr, this, _newValue);
  }

  public float getM_fHighlight() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHighlight_get(nativePtr, this);
  }

  public void setM_fHighlight(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHighlight_set(nativePtr, this, _newValue);
  }

  public TSRVector4 getM_vWireframeStroke() {
    long __ptr = IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vWireframeStroke_get(nativePtr, this);
    // The returned vector is a view without ownership, so deleting it leaves the stroke field
    // untouched.
    return (__ptr == 0) ? null : new TSRVector4(__ptr, false);
  }

  public void setM_vWireframeStroke(TSRVector4 _newValue) {
    // The vector's handle is passed down; null becomes handle 0.
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vWireframeStroke_set(nativePtr, this, TSRVector4.getCPtr(_newValue), _newValue);
  }

  public float getM_fStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fStrokeThickness_get(nativePtr, this);
  }

  public void setM_fStrokeThickness(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fStrokeThickness_set(nativePtr, this, _newValue);
  }

  /**
   * Booleans cross JNI as jboolean, so no mapping to or from numbers happens in Java.
   */
  public boolean getM_bDrawBackSide() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bDrawBackSide_get(nativePtr, this);
  }

  public void setM_bDrawBackSide(boolean _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bDrawBackSide_set(nativePtr, this, _newValue);
  }

  public boolean getM_bUseGradient() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseGradient_get(nativePtr, this);
  }

  public void setM_bUseGradient(boolean _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseGradient_set(nativePtr, this, _newValue);
  }

  public boolean getM_bUseSolidCells() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseSolidCells_get(nativePtr, this);
  }

  public void setM_bUseSolidCells(boolean _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseSolidCells_set(nativePtr, this, _newValue);
  }

  public float getM_fContourInterval() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourInterval_get(nativePtr, this);
  }

  public void setM_fContourInterval(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourInterval_set(nativePtr, this, _newValue);
  }

  public float getM_fContourOffset() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourOffset_get(nativePtr, this);
  }

  public void setM_fContourOffset(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourOffset_set(nativePtr, this, _newValue);
  }

  public float getM_fContourThickness() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourThickness_get(nativePtr, this);
  }

  public void setM_fContourThickness(float _newValue) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourThickness_set(nativePtr, this, _newValue);
  }

  public TSRVector4 getM_vContourColor() {
    long __ptr = IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vContourColor_get(nativePtr, this);
    // Like the stroke vector, the contour colour comes back as a view that does not own its
    // memory.
    return (__ptr == 0) ? null : new TSRVector4(__ptr, false);
  }

  public void setM_vContourColor(TSRVector4 _newValue) {
    // A null colour arrives natively as handle 0 via getCPtr.
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vContourColor_set(nativePtr, this, TSRVector4.getCPtr(_newValue), _newValue);
  }

  /**
   * Distinct from setM_eDrawMeshAs: it calls its own native method, so any extra work it does
   * happens on the native side.
   */
  public void setDrawMeshAsInteger(int value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_setDrawMeshAsInteger(nativePtr, this, value);
  }

  public SCRTGridDrawingProperties() {
    // Allocates a fresh native struct and takes ownership, so delete() or finalize() frees it.
    this(IxveVio3DNativeJNI.new_SCRTGridDrawingProperties(), true);
  }

}
