/*
 * Wraps a native camera object behind a JNI handle so Java code can position, orient and project
 * through it. Every instance method forwards nativePointer together with this to a static method
 * of IxveVio3DNativeJNI, and the native side does the actual work; the Java class keeps no camera
 * state of its own beyond the handle. Ownership decides cleanup: a camera built through a public
 * constructor owns its native object and frees it in delete, while wrappers created with the
 * ownership flag false only refer to memory held elsewhere. Returned vectors and matrices follow
 * the same rule, so some results must be deleted by the caller and others must not outlive this
 * camera.
 */
package com.ixvevio.charting3d.interop;

public class TSRCamera extends TSRExposedObject {
  /**
   * Raw address of the native camera, or 0 once delete has run; the superclass receives the upcast
   * address instead, so this field is the one the camera-specific native calls need.
   */
  private transient long nativePointer;
  /**
   * cMemoryOwn says whether this wrapper is responsible for freeing the native camera; the parent
   * and this class each track the handle in their own form.
   */
  protected TSRCamera(long cPtr, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.TSRCamera_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.TSRCamera_forceLink();
  }

  /**
   * Returns 0 for a null camera, so callers can pass null through to native code as a null pointer
   * instead of throwing a NullPointerException here.
   */
  protected static long getCPtr(TSRCamera obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both pass the checks and
   * free the native camera twice. The ownership flag is cleared before the native delete and the
   * handle is zeroed afterwards, so a second call skips straight to super.delete. A non-owning
   * wrapper only drops its handle and frees nothing. The parent's delete then runs so its own
   * handle is cleared as well.
   */
  @Override
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRCamera(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  /**
   * Falls back to delete when the garbage collector reclaims a wrapper that was never deleted
   * explicitly; calling delete directly is the way to release the native camera at a known time.
   */
  @Override
  protected void finalize() {
    delete();
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.TSRCamera_getObjectTypeName();
  }

  /**
   * A 0 address from native code becomes null; otherwise the wrapper is created without ownership,
   * so deleting it never frees the type descriptor.
   */
  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  /**
   * Passing this alongside the handle keeps the Java wrapper reachable for the whole native call,
   * so finalize cannot free the camera while the call is still running; the other instance methods
   * pass it the same way.
   */
  public void activate() {
    IxveVio3DNativeJNI.TSRCamera_activate(nativePointer, this);
  }

  public void calculateFrustum() {
    IxveVio3DNativeJNI.TSRCamera_calculateFrustum(nativePointer, this);
  }

  public void computeMatrices() {
    IxveVio3DNativeJNI.TSRCamera_computeMatrices(nativePointer, this);
  }

  /**
   * The viewport and both vectors reach native code as handles plus their Java objects; a null
   * argument becomes handle 0 through getCPtr.
   */
  public void computeRay(TSRViewPort rkViewport, int iCoordX, int iCoordY, TSRVector3 kPos, TSRVector3 kDir) {
    IxveVio3DNativeJNI.TSRCamera_computeRay(nativePointer, this, TSRViewPort.getCPtr(rkViewport), rkViewport, iCoordX, iCoordY, TSRVector3.getCPtr(kPos), kPos, TSRVector3.getCPtr(kDir), kDir);
  }

  public void computeVectorsFromAngles() {
    IxveVio3DNativeJNI.TSRCamera_computeVectorsFromAngles(nativePointer, this);
  }

  public void computeViewProjMatrix(TSRMatrix4 kViewProjMat) {
    IxveVio3DNativeJNI.TSRCamera_computeViewProjMatrix(nativePointer, this, TSRMatrix4.getCPtr(kViewProjMat), kViewProjMat);
  }

  public void debugRender() {
    IxveVio3DNativeJNI.TSRCamera_debugRender(nativePointer, this);
  }

  public float getAspectRatio() {
    return IxveVio3DNativeJNI.TSRCamera_getAspectRatio(nativePointer, this);
  }

  /**
   * The result is wrapped with ownership true, so the caller owns this native vector and should
   * delete it; getFwd, getLoc, getSide and getUp work the same way.
   */
  public TSRVector3 getAt() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getAt(nativePointer, this), true);
  }

  /**
   * Both arguments are raw float pointer wrappers, so the native side receives their addresses
   * rather than Java float values.
   */
  public void getClipPlanes(SWIGTYPE_p_float pfNearClip, SWIGTYPE_p_float pfFarClip) {
    IxveVio3DNativeJNI.TSRCamera_getClipPlanes(nativePointer, this, SWIGTYPE_p_float.getCPtr(pfNearClip), SWIGTYPE_p_float.getCPtr(pfFarClip));
  }

  public float getFarClip() {
    return IxveVio3DNativeJNI.TSRCamera_getFarClip(nativePointer, this);
  }

  public float getFovAngle() {
    return IxveVio3DNativeJNI.TSRCamera_getFovAngle(nativePointer, this);
  }

  public void getFrustum(SWIGTYPE_p_TSRFrustum rkFrustum) {
    IxveVio3DNativeJNI.TSRCamera_getFrustum(nativePointer, this, SWIGTYPE_p_TSRFrustum.getCPtr(rkFrustum));
  }

  public TSRVector3 getFwd() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getFwd(nativePointer, this), true);
  }

  public TSRVector3 getLoc() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getLoc(nativePointer, this), true);
  }

  /**
   * Unlike getAt, this wraps the native member without ownership: the vector must not be deleted
   * and is only usable while this camera still exists. The other getM_ vector and frustum getters
   * behave alike and return null for a 0 address.
   */
  public TSRVector3 getM_At() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_At_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public SWIGTYPE_p_TSRFrustum getM_Frustum() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Frustum_get(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRFrustum(cPtr, false);
  }

  public TSRVector3 getM_Fwd() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Fwd_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_Loc() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Loc_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public int getM_ProjectionMode() {
    return IxveVio3DNativeJNI.TSRCamera_m_ProjectionMode_get(nativePointer, this);
  }

  public TSRVector3 getM_Side() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Side_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_Up() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Up_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public float getM_fAspectRatio() {
    return IxveVio3DNativeJNI.TSRCamera_m_fAspectRatio_get(nativePointer, this);
  }

  public float getM_fFarClip() {
    return IxveVio3DNativeJNI.TSRCamera_m_fFarClip_get(nativePointer, this);
  }

  public float getM_fFovAngle() {
    return IxveVio3DNativeJNI.TSRCamera_m_fFovAngle_get(nativePointer, this);
  }

  public float getM_fNearClip() {
    return IxveVio3DNativeJNI.TSRCamera_m_fNearClip_get(nativePointer, this);
  }

  public float getM_fOrthoHeight() {
    return IxveVio3DNativeJNI.TSRCamera_m_fOrthoHeight_get(nativePointer, this);
  }

  public float getM_fOrthoWidth() {
    return IxveVio3DNativeJNI.TSRCamera_m_fOrthoWidth_get(nativePointer, this);
  }

  public float getM_fPitch() {
    return IxveVio3DNativeJNI.TSRCamera_m_fPitch_get(nativePointer, this);
  }

  public float getM_fRoll() {
    return IxveVio3DNativeJNI.TSRCamera_m_fRoll_get(nativePointer, this);
  }

  public float getM_fYaw() {
    return IxveVio3DNativeJNI.TSRCamera_m_fYaw_get(nativePointer, this);
  }

  public String getM_strName() {
    return IxveVio3DNativeJNI.TSRCamera_m_strName_get(nativePointer, this);
  }

  public float getNearClip() {
    return IxveVio3DNativeJNI.TSRCamera_getNearClip(nativePointer, this);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_getObjectType(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public float getOrthoHeight() {
    return IxveVio3DNativeJNI.TSRCamera_getOrthoHeight(nativePointer, this);
  }

  public float getOrthoWidth() {
    return IxveVio3DNativeJNI.TSRCamera_getOrthoWidth(nativePointer, this);
  }

  public float getPitch() {
    return IxveVio3DNativeJNI.TSRCamera_getPitch(nativePointer, this);
  }

  /**
   * Wrapped without ownership, so the matrix refers to native memory the caller must not delete;
   * getViewMatrix returns the same kind of wrapper.
   */
  public TSRMatrix4 getProjectionMatrix() {
    return new TSRMatrix4(IxveVio3DNativeJNI.TSRCamera_getProjectionMatrix(nativePointer, this), false);
  }

  public int getProjectionMode() {
    return IxveVio3DNativeJNI.TSRCamera_getProjectionMode(nativePointer, this);
  }

  public float getRoll() {
    return IxveVio3DNativeJNI.TSRCamera_getRoll(nativePointer, this);
  }

  public TSRVector3 getSide() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getSide(nativePointer, this), true);
  }

  public TSRVector3 getUp() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getUp(nativePointer, this), true);
  }

  public TSRMatrix4 getViewMatrix() {
    return new TSRMatrix4(IxveVio3DNativeJNI.TSRCamera_getViewMatrix(nativePointer, this), false);
  }

  public float getYaw() {
    return IxveVio3DNativeJNI.TSRCamera_getYaw(nativePointer, this);
  }

  /**
   * vWorldPos is passed as a handle; a null vector reaches native code as address 0.
   */
  public void init(TSRVector3 vWorldPos, float fYaw, float fPitch, float fRoll) {
    IxveVio3DNativeJNI.TSRCamera_init(nativePointer, this, TSRVector3.getCPtr(vWorldPos), vWorldPos, fYaw, fPitch, fRoll);
  }

  public void rotateLocal(float fYaw, float fPitch, float fRoll) {
    IxveVio3DNativeJNI.TSRCamera_rotateLocal(nativePointer, this, fYaw, fPitch, fRoll);
  }

  public void setAspectRatio(float val) {
    IxveVio3DNativeJNI.TSRCamera_setAspectRatio(nativePointer, this, val);
  }

  public void setAt(TSRVector3 val) {
    IxveVio3DNativeJNI.TSRCamera_setAt(nativePointer, this, TSRVector3.getCPtr(val), val);
  }

  public void setClipPlanes(float fNearClip, float fFarClip) {
    IxveVio3DNativeJNI.TSRCamera_setClipPlanes(nativePointer, this, fNearClip, fFarClip);
  }

  public void setFarClip(float val) {
    IxveVio3DNativeJNI.TSRCamera_setFarClip(nativePointer, this, val);
  }

  public void setFovAngle(float val) {
    IxveVio3DNativeJNI.TSRCamera_setFovAngle(nativePointer, this, val);
  }

  public void setFwd(TSRVector3 val) {
    IxveVio3DNativeJNI.TSRCamera_setFwd(nativePointer, this, TSRVector3.getCPtr(val), val);
  }

  public void setLoc(TSRVector3 val) {
    IxveVio3DNativeJNI.TSRCamera_setLoc(nativePointer, this, TSRVector3.getCPtr(val), val);
  }

  /**
   * Sends the value's handle, so how the member is updated is decided natively; passing null sends
   * address 0.
   */
  public void setM_At(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_At_set(nativePointer, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Frustum(SWIGTYPE_p_TSRFrustum value) {
    IxveVio3DNativeJNI.TSRCamera_m_Frustum_set(nativePointer, this, SWIGTYPE_p_TSRFrustum.getCPtr(value));
  }

  public void setM_Fwd(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Fwd_set(nativePointer, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Loc(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Loc_set(nativePointer, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_ProjectionMode(int value) {
    IxveVio3DNativeJNI.TSRCamera_m_ProjectionMode_set(nativePointer, this, value);
  }

  public void setM_Side(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Side_set(nativePointer, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Up(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Up_set(nativePointer, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_fAspectRatio(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fAspectRatio_set(nativePointer, this, value);
  }

  public void setM_fFarClip(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fFarClip_set(nativePointer, this, value);
  }

  public void setM_fFovAngle(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fFovAngle_set(nativePointer, this, value);
  }

  public void setM_fNearClip(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fNearClip_set(nativePointer, this, value);
  }

  public void setM_fOrthoHeight(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fOrthoHeight_set(nativePointer, this, value);
  }

  public void setM_fOrthoWidth(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fOrthoWidth_set(nativePointer, this, value);
  }

  public void setM_fPitch(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fPitch_set(nativePointer, this, value);
  }

  public void setM_fRoll(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fRoll_set(nativePointer, this, value);
  }

  public void setM_fYaw(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fYaw_set(nativePointer, this, value);
  }

  public void setM_strName(String value) {
    IxveVio3DNativeJNI.TSRCamera_m_strName_set(nativePointer, this, value);
  }

  public void setNearClip(float val) {
    IxveVio3DNativeJNI.TSRCamera_setNearClip(nativePointer, this, val);
  }

  public void setOrthoHeight(float val) {
    IxveVio3DNativeJNI.TSRCamera_setOrthoHeight(nativePointer, this, val);
  }

  public void setOrthoWidth(float val) {
    IxveVio3DNativeJNI.TSRCamera_setOrthoWidth(nativePointer, this, val);
  }

  public void setPitch(float val) {
    IxveVio3DNativeJNI.TSRCamera_setPitch(nativePointer, this, val);
  }

  public void setProjectionMatrix(TSRMatrix4 matProjection) {
    IxveVio3DNativeJNI.TSRCamera_setProjectionMatrix(nativePointer, this, TSRMatrix4.getCPtr(matProjection), matProjection);
  }

  public void setProjectionMode(int mode) {
    IxveVio3DNativeJNI.TSRCamera_setProjectionMode(nativePointer, this, mode);
  }

  public void setRoll(float val) {
    IxveVio3DNativeJNI.TSRCamera_setRoll(nativePointer, this, val);
  }

  public void setSide(TSRVector3 val) {
    IxveVio3DNativeJNI.TSRCamera_setSide(nativePointer, this, TSRVector3.getCPtr(val), val);
  }

  public void setUp(TSRVector3 val) {
    IxveVio3DNativeJNI.TSRCamera_setUp(nativePointer, this, TSRVector3.getCPtr(val), val);
  }

  public void setViewMatrix(TSRMatrix4 matView) {
    IxveVio3DNativeJNI.TSRCamera_setViewMatrix(nativePointer, this, TSRMatrix4.getCPtr(matView), matView);
  }

  public void setYaw(float val) {
    IxveVio3DNativeJNI.TSRCamera_setYaw(nativePointer, this, val);
  }

  /**
   * oX and oY are Java int arrays handed directly to the native call, while oZ travels as the
   * address held by a raw float pointer wrapper.
   */
  public void transformIntoScreenCoords(TSRViewPort rkViewport, TSRVector3 rkVec, int[] oX, int[] oY, SWIGTYPE_p_float oZ) {
    IxveVio3DNativeJNI.TSRCamera_transformIntoScreenCoords(nativePointer, this, TSRViewPort.getCPtr(rkViewport), rkViewport, TSRVector3.getCPtr(rkVec), rkVec, oX, oY, SWIGTYPE_p_float.getCPtr(oZ));
  }

  /**
   * The returned vector is owned by the caller, as with getAt, so it should be deleted when no
   * longer needed.
   */
  public TSRVector3 transformIntoWorldCoordinates(TSRViewPort rkViewport, TSRVector2 rkPoint, float depth) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_transformIntoWorldCoordinates(nativePointer, this, TSRViewPort.getCPtr(rkViewport), rkViewport, TSRVector2.getCPtr(rkPoint), rkPoint, depth), true);
  }

  public void translate(float fX, float fY, float fZ) {
    IxveVio3DNativeJNI.TSRCamera_translate(nativePointer, this, fX, fY, fZ);
  }

  public void translateLocal(float fX, float fY, float fZ) {
    IxveVio3DNativeJNI.TSRCamera_translateLocal(nativePointer, this, fX, fY, fZ);
  }

  /**
   * Creates a native camera from a start position and three angles and takes ownership, so delete
   * or finalize frees it.
   */
  public TSRCamera(TSRVector3 vWorldPos, float fYaw, float fPitch, float fRoll) {
    this(IxveVio3DNativeJNI.new_TSRCamera__SWIG_0(TSRVector3.getCPtr(vWorldPos), vWorldPos, fYaw, fPitch, fRoll), true);
  }

  /**
   * Creates a native camera with no arguments, also owned by this wrapper.
   */
  public TSRCamera() {
    this(IxveVio3DNativeJNI.new_TSRCamera__SWIG_1(), true);
  }

}
