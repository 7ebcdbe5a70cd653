/*
 * Wraps a native grid mesh built from a row and column count, axis multipliers and a selection
 * helper. Callers can set clip planes, opacity and per-cell colour overrides, rebuild the solid
 * mesh or the cell mask texture, then draw it with either render overload. One overload takes
 * explicit sides, alpha range and offsets. The other takes drawing-properties and scale-offset
 * objects by handle. Only the constructor here creates an owning wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMesh {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTGridMesh(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  protected static long getCPtr(SCRTGridMesh obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMesh(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The selection helper is passed by handle alone; this wrapper keeps no Java reference to it, so
   * the caller decides how long it lives.
   */
  public SCRTGridMesh(int rows, int cols, float xMultiplier, float yMultiplier, TSRSelectionHelper pSelectionHelper) {
    this(IxveVio3DNativeJNI.new_SCRTGridMesh(rows, cols, xMultiplier, yMultiplier, TSRSelectionHelper.getCPtr(pSelectionHelper), pSelectionHelper), true);
  }

  /**
   * Selects the native overload with explicit flags and values; no argument is checked in Java.
   */
  public void render(boolean frontSide, boolean backSide, int rClipPlanesCount, float startAlpha, float endAlpha, float xOffset, float zOffset) {
    IxveVio3DNativeJNI.SCRTGridMesh_render__SWIG_0(nativePtr, this, frontSide, backSide, rClipPlanesCount, startAlpha, endAlpha, xOffset, zOffset);
  }

  public void updateCellInfoMaskTexture() {
    IxveVio3DNativeJNI.SCRTGridMesh_updateCellInfoMaskTexture(nativePtr, this);
  }

  public void setClipPlane(TSRPlane value, int index) {
    // The plane's handle and index go through unchanged; their range is not checked in Java.
    IxveVio3DNativeJNI.SCRTGridMesh_setClipPlane(nativePtr, this, TSRPlane.getCPtr(value), value, index);
  }

  public void setOpacity(float value) {
    IxveVio3DNativeJNI.SCRTGridMesh_setOpacity(nativePtr, this, value);
  }

  public float getOpacity() {
    return IxveVio3DNativeJNI.SCRTGridMesh_getOpacity(nativePtr, this);
  }

  public void recreateSolidMesh() {
    IxveVio3DNativeJNI.SCRTGridMesh_recreateSolidMesh(nativePtr, this);
  }

  /**
   * The three values are Java longs passed straight to native code with no conversion here.
   */
  public void setCellColorOverride(long cellOffset, long color, long drawElems) {
    IxveVio3DNativeJNI.SCRTGridMesh_setCellColorOverride(nativePtr, this, cellOffset, color, drawElems);
  }

  /**
   * Both objects are passed by handle, so a null for either reaches native code as handle 0.
   */
  public void render(SCRTGridDrawingProperties drawingProperties, SCRTGridMeshDataScaleOffset dataScaleOffset, int rClipPlanesCount) {
    IxveVio3DNativeJNI.SCRTGridMesh_render__SWIG_1(nativePtr, this, SCRTGridDrawingProperties.getCPtr(drawingProperties), drawingProperties, SCRTGridMeshDataScaleOffset.getCPtr(dataScaleOffset), dataScaleOffset, rClipPlanesCount);
  }

}
