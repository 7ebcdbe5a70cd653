/*
 * Wraps a native model scene entity. The model can be loaded by name or from a byte buffer, and
 * textures and a diffuse colour can be applied. The entity takes part in the scene through the
 * overridden update, visibility, bounds, kind and render calls. Its own pointer sits in nativePtr5
 * while SCRTSceneEntity holds an upcast copy, and each instance method forwards that pointer and
 * this wrapper to native code. The static members reach native type information without an
 * instance. delete frees this level before handing on to the base class.
 */
package com.ixvevio.charting3d.interop;

public class SCRTModelSceneEntity extends SCRTSceneEntity {
  private transient long nativePtr5;

  protected SCRTModelSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class stores the upcast pointer. nativePtr5 keeps the original, which getCPtr hands
    // to other wrappers.
    super(IxveVio3DNativeJNI.SCRTModelSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr5 = cPtr;
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_forceLink();
  }

  protected static long getCPtr(SCRTModelSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr5;
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getObjectTypeName();
  }

  /**
   * Static, so no instance is needed. A 0 result becomes null; otherwise a new wrapper is built on
   * each call with false passed for ownership.
   */
  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTModelSceneEntity_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

@Override
  public void debugRender() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_debugRender(nativePtr5, this);
  }

@Override
  public synchronized void delete() {
    if (nativePtr5 != 0) {
      // swigCMemOwn is shared with the base class. Turning it off here means super.delete() below
      // already sees it as false.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTModelSceneEntity(nativePtr5);
      }
      nativePtr5 = 0;
    }
    super.delete();
  }

@Override 
  protected void finalize() {
    delete();
  }

@Override
  public SWIGTYPE_p_TSRBBox getBounds() {
    long cPtr = IxveVio3DNativeJNI.SCRTModelSceneEntity_getBounds(nativePtr5, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRBBox(cPtr, false);
  }

@Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getKind(nativePtr5, this);
  }

  /**
   * Reads the native field through its getter. Each call wraps the pointer in a fresh TSRTexture
   * with false for ownership, so two calls return different Java objects, and a 0 pointer returns
   * null.
   */
  public TSRTexture getM_pTexture() {
    long cPtr = IxveVio3DNativeJNI.SCRTModelSceneEntity_m_pTexture_get(nativePtr5, this);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * As with getM_pTexture, a fresh TSRColor4 is built on each call with false for ownership, and
   * the result is null when the native side returns 0.
   */
  public TSRColor4 getM_vDiffuseColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTModelSceneEntity_m_vDiffuseColor_get(nativePtr5, this);
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public String getModelName() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getModelName(nativePtr5, this);
  }

@Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.SCRTModelSceneEntity_getObjectType(nativePtr5, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public void loadModel(String model) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadModel__SWIG_0(nativePtr5, this, model);
  }

  public void loadTexture(String modelName, SWIGTYPE_p_unsigned_char textureData, int textureDataLen) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadTexture(nativePtr5, this, modelName, SWIGTYPE_p_unsigned_char.getCPtr(textureData), textureDataLen);
  }

  /**
   * transformationMatrix goes across as a Java float array, while node travels only as its raw
   * pointer value.
   */
  public void onNodeUpdated(SWIGTYPE_p_TSRModelNode node, float[] transformationMatrix) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onNodeUpdated(nativePtr5, this, SWIGTYPE_p_TSRModelNode.getCPtr(node), transformationMatrix);
  }

  public void onRender(SWIGTYPE_p_TSRModelInstance modelInstance) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onRender(nativePtr5, this, SWIGTYPE_p_TSRModelInstance.getCPtr(modelInstance));
  }

  /**
   * renderEffectPtr is already a raw native address and is forwarded unchanged. The geometry and
   * both materials are reduced to their pointers, and materialMixFactor is passed as it is.
   */
  public void onRenderNodeTriangleSet(long renderEffectPtr, SWIGTYPE_p_TSRModelGeometry geometry, SWIGTYPE_p_TSRModelMaterial primaryMaterial, SWIGTYPE_p_TSRModelMaterial secondaryMaterial, int materialMixFactor) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onRenderNodeTriangleSet(nativePtr5, this, renderEffectPtr, SWIGTYPE_p_TSRModelGeometry.getCPtr(geometry), SWIGTYPE_p_TSRModelMaterial.getCPtr(primaryMaterial), SWIGTYPE_p_TSRModelMaterial.getCPtr(secondaryMaterial), materialMixFactor);
  }

  public void reloadModel() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_reloadModel(nativePtr5, this);
  }

@Override
  public void render() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_render(nativePtr5, this);
  }

@Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_renderRaw(nativePtr5, this);
  }

  public void resetTransformation() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_resetTransformation(nativePtr5, this);
  }

  public void setDiffuseColor(TSRColor4 diffuseColor) {
    // Passing diffuseColor together with its pointer keeps that Java wrapper reachable while the
    // native call runs.
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setDiffuseColor(nativePtr5, this, TSRColor4.getCPtr(diffuseColor), diffuseColor);
  }

  /**
   * Sets the native field through its setter. setTexture below is a separate method that calls a
   * different native function.
   */
  public void setM_pTexture(TSRTexture value) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_m_pTexture_set(nativePtr5, this, TSRTexture.getCPtr(value), value);
  }

  public void setM_vDiffuseColor(TSRColor4 value) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_m_vDiffuseColor_set(nativePtr5, this, TSRColor4.getCPtr(value), value);
  }

@Override
  public void setPosition(TSRVector3 position) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setPosition(nativePtr5, this, TSRVector3.getCPtr(position), position);
  }

@Override
  public void setRotation(TSRVector3 rotation, float angle) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setRotation(nativePtr5, this, TSRVector3.getCPtr(rotation), rotation, angle);
  }

@Override
  public void setScale(TSRVector3 scale) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setScale(nativePtr5, this, TSRVector3.getCPtr(scale), scale);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setTexture(nativePtr5, this, TSRTexture.getCPtr(texture), texture);
  }

@Override
  public void update(float deltaTime) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_update(nativePtr5, this, deltaTime);
  }

@Override
  public void updateVisibility(TSRCamera camera, long visibilityMask) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_updateVisibility(nativePtr5, this, TSRCamera.getCPtr(camera), camera, visibilityMask);
  }

  /**
   * Loads from an in-memory buffer. Only the pointer of the modelBytes handle crosses over, and
   * count is passed beside it along with modelName.
   */
  public void loadModel(String modelName, SWIGTYPE_p_unsigned_char modelBytes, int count) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadModel__SWIG_1(nativePtr5, this, modelName, SWIGTYPE_p_unsigned_char.getCPtr(modelBytes), count);
  }

  /**
   * Both public constructors pass true, so the new wrapper owns the entity and delete or finalize
   * frees it. The String form hands modelName to a separate native constructor.
   */
  public SCRTModelSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTModelSceneEntity__SWIG_0(), true);
  }

  public SCRTModelSceneEntity(String modelName) {
    this(IxveVio3DNativeJNI.new_SCRTModelSceneEntity__SWIG_1(modelName), true);
  }

}
