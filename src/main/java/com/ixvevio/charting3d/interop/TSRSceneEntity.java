/*
 * Java handle for a native scene entity that is also a TSRExposedObject. Transform, position,
 * rotation, scale, z-order, per-frame update, visibility and drawing all forward to native calls
 * that use the entity's own address. The constructor gives the base class an upcast address and
 * keeps the original address for this class. delete first frees the entity-level object when it is
 * owned, then runs the base delete. The ownership flag is inherited and shared with the base
 * class.
 */
package com.ixvevio.charting3d.interop;

public class TSRSceneEntity extends TSRExposedObject {
  /**
   * Address of the native entity as this type, which can differ from the upcast address held by
   * the base class.
   */
  private transient long nativePointer;

  protected TSRSceneEntity(long cPtr, boolean cMemoryOwn)
  {
    // The base class gets the address converted by the native upcast function, so that base-class
    // calls receive a pointer of the base type.
    super(IxveVio3DNativeJNI.TSRSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSceneEntity obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      // The ownership flag is shared with the base class, so it is cleared here before
      // super.delete runs.
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSceneEntity(nativePointer);
      }
      nativePointer = 0;
    }
    // The base-class cleanup always runs, even when this level had nothing to free.
    super.delete();
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.TSRSceneEntity_forceLink();
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.TSRSceneEntity_getObjectTypeName();
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_staticClass();
    // Wrapped without ownership, so deleting the result never frees the native type object. A zero
    // address yields null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public void debugRender() {
    IxveVio3DNativeJNI.TSRSceneEntity_debugRender(nativePointer, this);
  }

  public void draw(int pass) {
    IxveVio3DNativeJNI.TSRSceneEntity_draw(nativePointer, this, pass);
  }

  public void drawRaw(int pass) {
    IxveVio3DNativeJNI.TSRSceneEntity_drawRaw(nativePointer, this, pass);
  }

  public SWIGTYPE_p_TSRBBox getM_BoundBox() {
    // Each call yields a new wrapper that owns its native result. The transform getter below
    // instead returns a non-owning view.
    return new SWIGTYPE_p_TSRBBox(IxveVio3DNativeJNI.TSRSceneEntity_m_BoundBox_get(nativePointer, this), true);
  }

  public TSRMatrix4 getM_Transform() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_m_Transform_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_getObjectType(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public TSRVector3 getPosition() {
    // Wrapped without ownership and without a null check, so a zero address still yields a
    // wrapper.
    return new TSRVector3(IxveVio3DNativeJNI.TSRSceneEntity_getPosition(nativePointer, this), false);
  }

  public int getZOrder() {
    return IxveVio3DNativeJNI.TSRSceneEntity_getZOrder(nativePointer, this);
  }

  public void setM_BoundBox(SWIGTYPE_p_TSRBBox value) {
    // Only the box's address is passed, not its Java object.
    IxveVio3DNativeJNI.TSRSceneEntity_m_BoundBox_set(nativePointer, this, SWIGTYPE_p_TSRBBox.getCPtr(value));
  }

  public void setM_Transform(TSRMatrix4 value) {
    IxveVio3DNativeJNI.TSRSceneEntity_m_Transform_set(nativePointer, this, TSRMatrix4.getCPtr(value), value);
  }

  public void setPosition(TSRVector3 position) {
    IxveVio3DNativeJNI.TSRSceneEntity_setPosition(nativePointer, this, TSRVector3.getCPtr(position), position);
  }

  public void setRotation(TSRVector3 axis, float angle) {
    IxveVio3DNativeJNI.TSRSceneEntity_setRotation(nativePointer, this, TSRVector3.getCPtr(axis), axis, angle);
  }

  public void setScale(TSRVector3 scale) {
    IxveVio3DNativeJNI.TSRSceneEntity_setScale(nativePointer, this, TSRVector3.getCPtr(scale), scale);
  }

  public void setZOrder(int zOrder) {
    IxveVio3DNativeJNI.TSRSceneEntity_setZOrder(nativePointer, this, zOrder);
  }

  public void update(float dt) {
    IxveVio3DNativeJNI.TSRSceneEntity_update(nativePointer, this, dt);
  }

  public void updateVisibility(TSRCamera pCamera, long frameIndex) {
    // A null camera is passed as address zero. The frame index goes through as a long.
    IxveVio3DNativeJNI.TSRSceneEntity_updateVisibility(nativePointer, this, TSRCamera.getCPtr(pCamera), pCamera, frameIndex);
  }
}
