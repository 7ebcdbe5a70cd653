/*
 * Wraps a native scene entity that forms a tree. An entity has children, a world, an id,
 * visibility, a transform and a material, and is updated, drawn and rendered through native calls.
 * Many overridable methods check whether the runtime class is exactly SCRTSceneEntity. A plain
 * wrapper calls the normal native virtual, while a Java subclass calls the explicit base entry, so
 * its override can call super without being dispatched back into itself. The public constructor
 * connects this wrapper so native virtual calls reach Java overrides, and getters wrap returned
 * native objects without taking ownership.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneEntity extends TSRSceneEntity {
  /**
   * This type's own native address, separate from the upcast address the parent keeps; it becomes
   * 0 after delete.
   */
  private transient long nativePointer2;

  protected SCRTSceneEntity(long cptr, boolean cMemoryOwn) {
    // The parent needs the base-class address, which the native upcast derives from this type's
    // address.
    super(IxveVio3DNativeJNI.SCRTSceneEntity_SWIGUpcast(cptr), cMemoryOwn);
    nativePointer2 = cptr;
  }

  protected static long getCPtr(SCRTSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer2;
  }

  public void addChildEntityInternal(SCRTSceneEntity entity) {
    // Both the child's address and its wrapper are passed; passing the wrapper keeps that Java
    // object reachable for the length of the native call.
    IxveVio3DNativeJNI.SCRTSceneEntity_addChildEntityInternal(nativePointer2, this, SCRTSceneEntity.getCPtr(entity), entity);
  }

  public void clearChildEntitiesInternal() {
    IxveVio3DNativeJNI.SCRTSceneEntity_clearChildEntitiesInternal(nativePointer2, this);
  }

  public void debugRender() {
    // Only an exact SCRTSceneEntity uses the virtual native call. For any Java subclass, the
    // explicit entry runs the native base version, which is what super.debugRender() inside an
    // override needs.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_debugRender(nativePointer2, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_debugRenderSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
  }

  public synchronized void delete() {
    if (nativePointer2 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneEntity(nativePointer2);
      }
      nativePointer2 = 0;
    }
    // Ownership was cleared above, so the parent only zeroes its address and does not destroy the
    // entity again.
    super.delete();
  }

  public void draw(int passIndex) {
    // passIndex goes through unchanged; dispatch follows the same exact-class rule as debugRender,
    // as drawRaw does below.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_draw(nativePointer2, this, passIndex);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_drawSwigExplicitSCRTSceneEntity(nativePointer2, this, passIndex);
    }
  }

  public void drawRaw(int passIndex) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_drawRaw(nativePointer2, this, passIndex);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_drawRawSwigExplicitSCRTSceneEntity(nativePointer2, this, passIndex);
    }
  }

  protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_TSRBBox getBounds() {
    long indice;
    if (getClass() == SCRTSceneEntity.class) {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getBounds(nativePointer2, this);
    } else {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getBoundsSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
    // The box is wrapped without ownership, so freeing it stays with the native side; a 0 address
    // becomes null.
    return (indice == 0) ? null : new SWIGTYPE_p_TSRBBox(indice, false);
  }

  public SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t getChildEntities() {
    // Unlike the other getters, this one has no zero check, so it always returns a wrapper, even
    // around address 0.
    return new SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t(IxveVio3DNativeJNI.SCRTSceneEntity_getChildEntities(nativePointer2, this), false);
  }

  public SCRTSceneEntity getChildInternal(long index) {
    long indice = IxveVio3DNativeJNI.SCRTSceneEntity_getChildInternal(nativePointer2, this, index);
    // This is always a new, non-owning plain SCRTSceneEntity wrapper, not the Java object that was
    // added. An == comparison with that object is false, and casting the result to a Java subclass
    // throws.
    return (indice == 0) ? null : new SCRTSceneEntity(indice, false);
  }

  public int getChildrenCountInternal() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_getChildrenCountInternal(nativePointer2, this);
  }

  public int getEntityId() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_getEntityId(nativePointer2, this);
  }

  public TSRTexture getHeightMap() {
    long indice;
    if (getClass() == SCRTSceneEntity.class) {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getHeightMap(nativePointer2, this);
    } else {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getHeightMapSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
    return (indice == 0) ? null : new TSRTexture(indice, false);
  }

  public int getKind() {
    // Same exact-class dispatch as the other overridable methods, written as one conditional
    // expression.
    return (getClass() == SCRTSceneEntity.class) ? IxveVio3DNativeJNI.SCRTSceneEntity_getKind(nativePointer2, this) : IxveVio3DNativeJNI.SCRTSceneEntity_getKindSwigExplicitSCRTSceneEntity(nativePointer2, this);
  }

  public SWIGTYPE_p_SCRTMesh getMesh() {
    long indice;
    if (getClass() == SCRTSceneEntity.class) {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getMesh(nativePointer2, this);
    } else {
      indice = IxveVio3DNativeJNI.SCRTSceneEntity_getMeshSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
    return (indice == 0) ? null : new SWIGTYPE_p_SCRTMesh(indice, false);
  }

  public TSRSelectionHelper getSelectionHelper() {
    long indice = IxveVio3DNativeJNI.SCRTSceneEntity_getSelectionHelper(nativePointer2, this);
    return (indice == 0) ? null : new TSRSelectionHelper(indice, false);
  }

  public SCRTSceneWorld getWorld() {
    long indice = IxveVio3DNativeJNI.SCRTSceneEntity_getWorld(nativePointer2, this);
    // Each call builds a fresh non-owning SCRTSceneWorld wrapper, or returns null when the native
    // side returns 0.
    return (indice == 0) ? null : new SCRTSceneWorld(indice, false);
  }

  public boolean isVisible() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_isVisible(nativePointer2, this);
  }

  public void onEngineRestart() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_onEngineRestart(nativePointer2, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_onEngineRestartSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
  }

  public void removeChildEntityInternal(SCRTSceneEntity entity) {
    IxveVio3DNativeJNI.SCRTSceneEntity_removeChildEntityInternal(nativePointer2, this, SCRTSceneEntity.getCPtr(entity), entity);
  }

  public void render() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_render(nativePointer2, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
  }

  public void renderRaw() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderRaw(nativePointer2, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderRawSwigExplicitSCRTSceneEntity(nativePointer2, this);
    }
  }

  public void setEntityId(int id) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setEntityId(nativePointer2, this, id);
  }

  public void setMaterial(TSRMaterial material) {
    // The material's address and its wrapper are both passed, so the Java material stays reachable
    // while the native call runs.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setMaterial(nativePointer2, this, TSRMaterial.getCPtr(material), material);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setMaterialSwigExplicitSCRTSceneEntity(nativePointer2, this, TSRMaterial.getCPtr(material), material);
    }
  }

  public void setPosition(TSRVector3 position) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setPosition(nativePointer2, this, TSRVector3.getCPtr(position), position);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setPositionSwigExplicitSCRTSceneEntity(nativePointer2, this, TSRVector3.getCPtr(position), position);
    }
  }

  public void setRotation(TSRVector3 vector, float degrees) {
    // The axis goes as a vector and the angle in degrees, and the Java side does no conversion
    // before the native call.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setRotation(nativePointer2, this, TSRVector3.getCPtr(vector), vector, degrees);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setRotationSwigExplicitSCRTSceneEntity(nativePointer2, this, TSRVector3.getCPtr(vector), vector, degrees);
    }
  }

  public void setScale(TSRVector3 scale) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setScale(nativePointer2, this, TSRVector3.getCPtr(scale), scale);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setScaleSwigExplicitSCRTSceneEntity(nativePointer2, this, TSRVector3.getCPtr(scale), scale);
    }
  }

  public void setVisible(boolean value) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setVisible(nativePointer2, this, value);
  }

  public void setWorld(SCRTSceneWorld world) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setWorld(nativePointer2, this, SCRTSceneWorld.getCPtr(world), world);
  }

  public void subscribeChildEntities(SCRTSceneEntityChildEntitiesObserver observer) {
    // The observer is passed by address through getCPtr; unsubscribeChildEntities takes the same
    // observer object to undo this.
    IxveVio3DNativeJNI.SCRTSceneEntity_subscribeChildEntities(nativePointer2, this, SCRTSceneEntityChildEntitiesObserver.getCPtr(observer), observer);
  }

  /**
   * Ownership is cleared first, so delete only zeroes both addresses and leaves the native entity
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // From here on the native side owns the entity, so delete and finalization stop destroying it
    // until swigTakeOwnership is called.
    swigCMemOwn = false;
    IxveVio3DNativeJNI.SCRTSceneEntity_change_ownership(this, nativePointer2, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IxveVio3DNativeJNI.SCRTSceneEntity_change_ownership(this, nativePointer2, true);
  }

  public void unsubscribeChildEntities(SCRTSceneEntityChildEntitiesObserver observer) {
    IxveVio3DNativeJNI.SCRTSceneEntity_unsubscribeChildEntities(nativePointer2, this, SCRTSceneEntityChildEntitiesObserver.getCPtr(observer), observer);
  }

  public void update(float deltaTime) {
    // deltaTime is forwarded unchanged; a Java subclass reaches the native base update through the
    // explicit entry.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_update(nativePointer2, this, deltaTime);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateSwigExplicitSCRTSceneEntity(nativePointer2, this, deltaTime);
    }
  }

  public void updateVisibility(TSRCamera camera, long frameId) {
    // The camera goes by address, and frameId is passed as is to the native visibility check.
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateVisibility(nativePointer2, this, TSRCamera.getCPtr(camera), camera, frameId);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateVisibilitySwigExplicitSCRTSceneEntity(nativePointer2, this, TSRCamera.getCPtr(camera), camera, frameId);
    }
  }

  public SCRTSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTSceneEntity(), true);
    // Runs after this() so nativePointer2 is set; from then on, native virtual calls on this
    // entity can reach methods overridden in a Java subclass.
    IxveVio3DNativeJNI.SCRTSceneEntity_director_connect(this, nativePointer2, true, true);
  }

}
