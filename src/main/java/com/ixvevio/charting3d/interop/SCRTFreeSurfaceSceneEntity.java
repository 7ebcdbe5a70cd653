/*
 * Java side of a native free-surface scene entity that extends the scene-entity wrapper. It keeps
 * its own handle in nativePtr3, while the base class is given an upcast handle to the same native
 * object. Callers push grid data through updateMeshes or updateDisplacementCoordinates, attach
 * palette, texture, material and grid-drawing properties by handle, and the render methods forward
 * to native code. delete() releases the native object when owned, then runs the base delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceSceneEntity extends SCRTSceneEntity {
  /**
   * Handle typed for this subclass; the base class holds the upcast form, so the two may differ in
   * value while naming one object.
   */
  private transient long nativePtr3;

  protected SCRTFreeSurfaceSceneEntity(long ptr, boolean memoryOwn) {
    // The base class gets the pointer converted to its own type, so base methods act on the
    // correct part of the native object.
    super(IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_SWIGUpcast(ptr), memoryOwn);
    nativePtr3 = ptr;
  }

  protected static long getCPtr(SCRTFreeSurfaceSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr3;
  }

  @Override
  public synchronized void delete() {
    if (nativePtr3 != 0) {
      // Uses the ownership flag declared in the base class. It is cleared here before the native
      // free, so this object's destructor runs at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceSceneEntity(nativePtr3);
      }
      nativePtr3 = 0;
    }
    // Runs even when nativePtr3 was already zero, so the base part of delete() is reached on every
    // call.
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_render(nativePtr3, this);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_onEngineRestart(nativePtr3, this);
  }

  public void setCoordinatesOffset(float offsetX, float offsetY, float multiplierY) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setCoordinatesOffset(nativePtr3, this, offsetX, offsetY, multiplierY);
  }

  /**
   * Java checks nothing here: the arrays, size and width go to native code as given, so keeping
   * their lengths consistent is the caller's job.
   */
  public void updateMeshes(float[] aVertexHeight, float[] aVertexColor, float[] aZValues, float[] ax, int[] aInd, int size, int width) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_updateMeshes(nativePtr3, this, aVertexHeight, aVertexColor, aZValues, ax, aInd, size, width);
  }

  public void setPaletteParams(SCRTFreeSurfaceMeshPaletteParams params) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setPaletteParams(nativePtr3, this, SCRTFreeSurfaceMeshPaletteParams.getCPtr(params), params);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_renderRaw(nativePtr3, this);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setTexture(nativePtr3, this, TSRTexture.getCPtr(texture), texture);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setMaterial(nativePtr3, this, TSRMaterial.getCPtr(material), material);
  }

  public void setGridDrawingProperties(SCRTGridDrawingProperties props) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setGridDrawingProperties(nativePtr3, this, SCRTGridDrawingProperties.getCPtr(props), props);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_getKind(nativePtr3, this);
  }

  public void setDisplacementPropagation(float offsetX, float offsetY, float multiplierY, boolean enableClearInvariant) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setDisplacementPropagation(nativePtr3, this, offsetX, offsetY, multiplierY, enableClearInvariant);
  }

  @Override
  public TSRTexture getHeightMap() {
    long __ptr = IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_getHeightMap(nativePtr3, this);
    // Ownership false: the height map belongs to the native entity, and deleting the returned
    // wrapper does not free it.
    return (__ptr == 0) ? null : new TSRTexture(__ptr, false);
  }

  /**
   * As with updateMeshes, the array length, size and width are not checked before the native call.
   */
  public void updateDisplacementCoordinates(float[] aHeightValues, int size, int width) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_updateDisplacementCoordinates(nativePtr3, this, aHeightValues, size, width);
  }

  public SCRTFreeSurfaceSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceSceneEntity(), true);
  }

}
