/*
 * Wraps a native scene world behind a raw address, and every instance method passes nativePtr to
 * the native bridge, so the object is usable only while that address is nonzero. The world holds
 * entities, which can be added, removed, cleared, counted and read by index. It also holds world
 * dimensions, clip planes and handedness, and drives per-frame work through update and the draw
 * and render methods, which take a camera and a pass number. A static active-world slot is set and
 * read through the bridge. Wrappers made by the public constructor own their native world and free
 * it in delete or finalization.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneWorld {
  /**
   * True when this wrapper must free the native world; delete clears it before the native delete
   * call, so that call runs at most once per wrapper.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the world; it becomes zero after delete, and every instance method passes it
   * to native code without checking it.
   */
  private transient long nativePtr;

  /**
   * Adopts an existing native address; cMemoryOwn decides whether delete frees it, and the getters
   * here pass false so their results only borrow.
   */
  protected SCRTSceneWorld(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Static; all five vector wrappers are passed as raw addresses, and a null wrapper becomes
   * address zero through getCPtr.
   */
  public static void collectEntitiesRec(SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t layers, SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t entityS, SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t SCRTWaterEntityS, SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t SCRTWaterSurfaceEntityS, SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t SCRTBubbleEntityS) {
    IxveVio3DNativeJNI.SCRTSceneWorld_collectEntitiesRec(SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t.getCPtr(layers), SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t.getCPtr(entityS), SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t.getCPtr(SCRTWaterEntityS), SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t.getCPtr(SCRTWaterSurfaceEntityS), SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t.getCPtr(SCRTBubbleEntityS));
  }

  public static SCRTSceneWorld getActiveWorld() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getActiveWorld();
    // Address zero means there is no active world and yields null; otherwise each call builds a
    // new non-owning wrapper, so two calls return distinct Java objects for the same native world.
    return (cPtr == 0) ? null : new SCRTSceneWorld(cPtr, false);
  }

  protected static long getCPtr(SCRTSceneWorld obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Passing null sends address zero to native code, via getCPtr.
   */
  public static void setActiveWorld(SCRTSceneWorld p_pScene) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setActiveWorld(getCPtr(p_pScene), p_pScene);
  }

  public void addEntity(SCRTSceneEntity p_pEntity) {
    IxveVio3DNativeJNI.SCRTSceneWorld_addEntity(nativePtr, this, SCRTSceneEntity.getCPtr(p_pEntity), p_pEntity);
  }

  public void clearEntities() {
    IxveVio3DNativeJNI.SCRTSceneWorld_clearEntities(nativePtr, this);
  }

  /**
   * Synchronized and repeatable: the first call frees an owned world, and later calls find
   * nativePtr zero and do nothing; a non-owning wrapper is only detached, never freed.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneWorld(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void drawEntities(int p_uiPassID, TSRCamera pCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_drawEntities(nativePtr, this, p_uiPassID, TSRCamera.getCPtr(pCamera), pCamera);
  }

  public void drawEntitiesRaw(int p_uiPassID, TSRCamera pCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_drawEntitiesRaw(nativePtr, this, p_uiPassID, TSRCamera.getCPtr(pCamera), pCamera);
  }

  /**
   * Runs delete when the wrapper is collected, so an owning wrapper that was never deleted still
   * frees its native world.
   */
  protected void finalize() {
    delete();
  }

  public SCRTRenderPassInfo getActualRenderPassInfo() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getActualRenderPassInfo(nativePtr, this);
    // The returned wrapper does not own the pass info, and it is null when native code returns
    // address zero.
    return (cPtr == 0) ? null : new SCRTRenderPassInfo(cPtr, false);
  }

  public long getEntitiesCount() {
    return IxveVio3DNativeJNI.SCRTSceneWorld_getEntitiesCount(nativePtr, this);
  }

  public SCRTSceneEntity getEntity(long p_ulIndex) {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getEntity(nativePtr, this, p_ulIndex);
    return (cPtr == 0) ? null : new SCRTSceneEntity(cPtr, false);
  }

  public TSRVector3 getGlobalScale() {
    // Unlike the pointer getters, the result is wrapped with ownership true and is never
    // null-checked, so deleting or collecting the returned vector frees its native storage.
    return new TSRVector3(IxveVio3DNativeJNI.SCRTSceneWorld_getGlobalScale(nativePtr, this), true);
  }

  public TSRCamera getMainCamera() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getMainCamera(nativePtr, this);
    return (cPtr == 0) ? null : new TSRCamera(cPtr, false);
  }

  public SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t getSCRTEntities() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getSCRTEntities(nativePtr, this);
    // A nonzero result is wrapped as owning, unlike the entity and camera getters, so deleting it
    // frees that native vector.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t(cPtr, true);
  }

  public TSRPlane getWorldClipPlane(int p_uiIndex) {
    // The plane is wrapped with ownership true and is never null-checked; p_uiIndex goes to native
    // code unchecked.
    return new TSRPlane(IxveVio3DNativeJNI.SCRTSceneWorld_getWorldClipPlane(nativePtr, this, p_uiIndex), true);
  }

  public TSRVector3 getWorldDimensions() {
    return new TSRVector3(IxveVio3DNativeJNI.SCRTSceneWorld_getWorldDimensions(nativePtr, this), true);
  }

  public void init() {
    IxveVio3DNativeJNI.SCRTSceneWorld_init(nativePtr, this);
  }

  public boolean isLeftHanded() {
    return IxveVio3DNativeJNI.SCRTSceneWorld_isLeftHanded(nativePtr, this);
  }

  public void removeEntity(SCRTSceneEntity p_pEntity) {
    IxveVio3DNativeJNI.SCRTSceneWorld_removeEntity(nativePtr, this, SCRTSceneEntity.getCPtr(p_pEntity), p_pEntity);
  }

  public void renderHUD() {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderHUD(nativePtr, this);
  }

  public void renderObjects(TSRCamera p_pCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderObjects(nativePtr, this, TSRCamera.getCPtr(p_pCamera), p_pCamera);
  }

  public void renderObjectsRaw(TSRCamera p_pCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderObjectsRaw(nativePtr, this, TSRCamera.getCPtr(p_pCamera), p_pCamera);
  }

  public void setActualRenderPassInfo(SCRTRenderPassInfo p_pRPI) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setActualRenderPassInfo(nativePtr, this, SCRTRenderPassInfo.getCPtr(p_pRPI), p_pRPI);
  }

  public void setClipPlane(int planeID, boolean enable) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setClipPlane(nativePtr, this, planeID, enable);
  }

  public void setCurrentRenderPass(int nr) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setCurrentRenderPass(nativePtr, this, nr);
  }

  public void setLeftHanded(boolean state) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setLeftHanded(nativePtr, this, state);
  }

  public void setWorldDimensions(TSRVector3 p_vNewDimensions) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setWorldDimensions(nativePtr, this, TSRVector3.getCPtr(p_vNewDimensions), p_vNewDimensions);
  }

  public void update(float p_fDelta) {
    IxveVio3DNativeJNI.SCRTSceneWorld_update(nativePtr, this, p_fDelta);
  }

  /**
   * Allocates a new native world and owns it, so delete or finalization frees it.
   */
  public SCRTSceneWorld() {
    this(IxveVio3DNativeJNI.new_SCRTSceneWorld(), true);
  }

}
