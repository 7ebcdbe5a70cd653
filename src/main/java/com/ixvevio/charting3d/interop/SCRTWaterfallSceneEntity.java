/*
 * Extends the scene entity wrapper with its own native address, nativePtr7, kept next to the
 * base-class address that the upcast gives the superclass. Every method declared here calls the
 * bridge with nativePtr7, while inherited methods use the base address. Appearance is set through
 * the stroke, palette, texture, material and point-marker setters. Data goes in through
 * updateMeshes and updateHeightCoordinates, and slice selection is handled by index.
 */
package com.ixvevio.charting3d.interop;

public class SCRTWaterfallSceneEntity extends SCRTSceneEntity {
  /**
   * Address of the native object as this derived type; getCPtr and every call in this class use it
   * rather than the base address.
   */
  private transient long nativePtr7;

  protected SCRTWaterfallSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address of the same native object, together with the same
    // ownership flag.
    super(IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr7 = cPtr;
  }

  protected static long getCPtr(SCRTWaterfallSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr7;
  }

  /**
   * Returns nothing, so both indices can come back only through the two int arrays that the caller
   * allocates.
   */
  public void convertVertexIdToSliceIndexAndPointIndex(long p_ulVertexID, int[] sliceIndex, int[] pointIndex) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_convertVertexIdToSliceIndexAndPointIndex(nativePtr7, this, p_ulVertexID, sliceIndex, pointIndex);
  }

  /**
   * Clears the inherited swigCMemOwn before the derived native delete. super.delete runs last in
   * every case, after nativePtr7 has been zeroed.
   */
  public synchronized void delete() {
    if (nativePtr7 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTWaterfallSceneEntity(nativePtr7);
      }
      nativePtr7 = 0;
    }
    super.delete();
  }

  public void deselectAllSlices() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_deselectAllSlices(nativePtr7, this);
  }

  public void deselectSlice(int index) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_deselectSlice(nativePtr7, this, index);
  }

  protected void finalize() {
    delete();
  }

  public int getKind() {
    return IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_getKind(nativePtr7, this);
  }

  /**
   * The index goes to native code unchecked, as in selectSlice and deselectSlice.
   */
  public boolean isSliceSelected(int index) {
    return IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_isSliceSelected(nativePtr7, this, index);
  }

  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_onEngineRestart(nativePtr7, this);
  }

  public void render() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_render(nativePtr7, this);
  }

  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_renderRaw(nativePtr7, this);
  }

  public void selectSlice(int index) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_selectSlice(nativePtr7, this, index);
  }

  public void setClipMode(int mode) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setClipMode(nativePtr7, this, mode);
  }

  public void setFillTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setFillTexture(nativePtr7, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setMaterial(nativePtr7, this, TSRMaterial.getCPtr(material), material);
  }

  public void setPaletteMode(int mode) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setPaletteMode(nativePtr7, this, mode);
  }

  /**
   * Texture and mesh are each sent as an address plus a wrapper, and either may be null, which
   * sends address zero.
   */
  public void setPointMarkerProps(float pointMarkerSize, int shape, int color, TSRTexture texture, TSRIndexedMesh mesh) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setPointMarkerProps(nativePtr7, this, pointMarkerSize, shape, color, TSRTexture.getCPtr(texture), texture, TSRIndexedMesh.getCPtr(mesh), mesh);
  }

  public void setSelectedTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setSelectedTexture(nativePtr7, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setStrokePaletteMode(int mode) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokePaletteMode(nativePtr7, this, mode);
  }

  public void setStrokeProps(float thickness, int color) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokeProps(nativePtr7, this, thickness, color);
  }

  public void setStrokeTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokeTexture(nativePtr7, this, TSRTexture.getCPtr(texture), texture);
  }

  /**
   * Only the array and the row/column pair are passed; the Java side checks no lengths.
   */
  public void updateHeightCoordinates(float[] data, int row, int column) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_updateHeightCoordinates(nativePtr7, this, data, row, column);
  }

  /**
   * XSize and YSize travel as separate counts, and nothing here checks them against the array
   * lengths; the centre and scale values pass through unchanged.
   */
  public void updateMeshes(float[] xArray, float[] yArray, int XSize, int YSize, float dataCenterX, float dataCenterY, float scaleValue) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_updateMeshes(nativePtr7, this, xArray, yArray, XSize, YSize, dataCenterX, dataCenterY, scaleValue);
  }

  /**
   * Allocates a new native entity owned by this wrapper, through the protected constructor and its
   * upcast.
   */
  public SCRTWaterfallSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTWaterfallSceneEntity(), true);
  }

}
