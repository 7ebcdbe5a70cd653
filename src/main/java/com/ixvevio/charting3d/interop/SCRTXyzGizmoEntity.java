/*
 * Wraps a native gizmo scene entity and forwards every property getter and setter, render and
 * onEngineRestart to IxveVio3DNativeJNI, passing the stored native address with this wrapper. The
 * same address, upcast with SWIGUpcast, goes to the SCRTSceneEntity base, so calls to base members
 * reach the same native object. The ownership flag given at construction decides whether delete or
 * the finalizer frees that object; either frees it at most once and then zeroes the address. Label
 * colors cross the boundary either as TSRColor3 wrappers or as three float components.
 */
package com.ixvevio.charting3d.interop;

public class SCRTXyzGizmoEntity extends SCRTSceneEntity {
  /**
   * Address of the native gizmo before upcasting, used for every call in this class. It is zero
   * after delete, and later calls forward that zero address.
   */
  private transient long nativePointer5;

  protected SCRTXyzGizmoEntity(final long cPtr, final boolean cMemoryOwn) {
    // The base class gets the address converted to the base type, while this class keeps the
    // unconverted cPtr. When cMemoryOwn is true, delete frees the native object.
    super(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer5 = cPtr;
  }

  /**
   * A null wrapper yields address 0, so native code gets a null pointer instead of the Java call
   * throwing.
   */
  protected static long getCPtr(final SCRTXyzGizmoEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer5;
  }

  /**
   * The garbage collector calls this to release native memory for a wrapper that was never deleted
   * explicitly. Calling delete directly frees the memory at a known time.
   */
  @SuppressWarnings("deprecation") @Override protected void finalize() { delete(); }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both free the object.
   * Clearing swigCMemOwn before the native delete and zeroing the address make later calls skip
   * the free. The base delete still runs on every call.
   */
  @Override
  public synchronized void delete() {
    if (nativePointer5 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTXyzGizmoEntity(nativePointer5);
      }
      nativePointer5 = 0;
    }
    super.delete();
  }

  public float getAxisLength() {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so the finalizer cannot free the object partway through.
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getAxisLength(nativePointer5, this);
  }

  public float getCornerDistance() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getCornerDistance(nativePointer5, this);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getKind(nativePointer5, this);
  }

  public TSRColor3 getLabelXColor() {
    // The true flag makes the new TSRColor3 the owner of the native color returned by this call,
    // so deleting that wrapper frees it.
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelXColor(nativePointer5, this), true);
  }

  public String getLabelXText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelXText(nativePointer5, this);
  }

  public TSRColor3 getLabelYColor() {
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelYColor(nativePointer5, this), true);
  }

  public String getLabelYText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelYText(nativePointer5, this);
  }

  public TSRColor3 getLabelZColor() {
    // Owns its result in the same way as the X and Y getters. The __SWIG_0 suffix tells it apart
    // from the getLabelZColor overload that fills a color the caller supplies.
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZColor__SWIG_0(nativePointer5, this), true);
  }

  public String getLabelZText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZText(nativePointer5, this);
  }

  public String getLabelsFontName() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelsFontName(nativePointer5, this);
  }

  public long getLabelsFontSize() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelsFontSize(nativePointer5, this);
  }

  public float getLineThickness() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLineThickness(nativePointer5, this);
  }

  public boolean getOverrideEnableGizmo() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getOverrideEnableGizmo(nativePointer5, this);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_onEngineRestart(nativePointer5, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_render(nativePointer5, this);
  }

  public void setAxisLength(final float value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setAxisLength(nativePointer5, this, value);
  }

  public void setCornerDistance(final float value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setCornerDistance(nativePointer5, this, value);
  }

  public void setLabelXColor(final TSRColor3 value) {
    // Passes the color's native address together with the TSRColor3 wrapper itself. This setter
    // does not take ownership of value.
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXColor__SWIG_0(nativePointer5, this, TSRColor3.getCPtr(value), value);
  }

  public void setLabelXText(final String value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXText(nativePointer5, this, value);
  }

  public void setLabelYColor(final TSRColor3 value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYColor__SWIG_0(nativePointer5, this, TSRColor3.getCPtr(value), value);
  }

  public void setLabelYText(final String value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYText(nativePointer5, this, value);
  }

  /**
   * The Z label color can only be set from three floats. This class has no TSRColor3 setter for Z,
   * unlike X and Y.
   */
  public void setLabelZColor(final float x, final float y, final float z) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelZColor(nativePointer5, this, x, y, z);
  }

  public void setLabelZText(final String value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelZText(nativePointer5, this, value);
  }

  public void setLabelsFontName(final String value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelsFontName(nativePointer5, this, value);
  }

  public void setLabelsFontSize(final long value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelsFontSize(nativePointer5, this, value);
  }

  public void setLineThickness(final float value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLineThickness(nativePointer5, this, value);
  }

  public void setOverrideEnableGizmo(final boolean value) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setOverrideEnableGizmo(nativePointer5, this, value);
  }

  public void getLabelZColor(final TSRColor3 outColor) {
    // Writes the Z label color into outColor instead of returning a new wrapper, so ownership of
    // that object stays with the caller.
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZColor__SWIG_1(nativePointer5, this, TSRColor3.getCPtr(outColor), outColor);
  }

  public void setLabelXColor(final float x, final float y, final float z) {
    // Overload that takes the X label color as three float components instead of a TSRColor3.
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXColor__SWIG_1(nativePointer5, this, x, y, z);
  }

  public void setLabelYColor(final float x, final float y, final float z) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYColor__SWIG_1(nativePointer5, this, x, y, z);
  }

  public SCRTXyzGizmoEntity() {
    // Creates a new native gizmo and marks this wrapper as its owner, so delete or finalization
    // frees it.
    this(IxveVio3DNativeJNI.new_SCRTXyzGizmoEntity(), true);
  }
}
