/*
 * Wraps a native 3D line scene entity that extends SCRTSceneEntity. Its own pointer is kept in
 * nativePtr4, while the base class holds an upcast copy. Geometry goes in through updateMeshes as
 * separate x, y and z arrays plus an index buffer with its count. Styling goes through the
 * thickness, colour, opacity, antialias, strip and material setters, each forwarded straight to
 * native code. delete frees this level first and then hands on to the base class.
 */
package com.ixvevio.charting3d.interop;

public class SCRTLine3DSceneEntity extends SCRTSceneEntity {
  private transient long nativePtr4;

  protected SCRTLine3DSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted by the upcast call. nativePtr4 keeps the
    // unconverted one, which this class's native calls use and getCPtr returns.
    super(IxveVio3DNativeJNI.SCRTLine3DSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr4 = cPtr;
  }

  protected static long getCPtr(SCRTLine3DSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr4;
  }

@Override
  public synchronized void delete() {
    if (nativePtr4 != 0) {
      if (swigCMemOwn) {
        // swigCMemOwn is shared with the base class. Clearing it before the native free means it
        // is already false when super.delete() runs below.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTLine3DSceneEntity(nativePtr4);
      }
      nativePtr4 = 0;
    }
    super.delete();
  }

@Override 
  protected void finalize() {
    delete();
  }

  public boolean getIsAntialiased() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getIsAntialiased(nativePtr4, this);
  }

  public boolean getIsLineStrips() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getIsLineStrips(nativePtr4, this);
  }

@Override
  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getMesh(nativePtr4, this);
    // Each call builds a new wrapper around the returned pointer, with false passed for ownership.
    // A 0 pointer gives null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPtr, false);
  }

  public float getStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getStrokeThickness(nativePtr4, this);
  }

@Override
  public void render() {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_render(nativePtr4, this);
  }

  public void setIsAntialiased(boolean antialiased) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setIsAntialiased(nativePtr4, this, antialiased);
  }

  public void setIsLineStrips(boolean isLineStrips) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setIsLineStrips(nativePtr4, this, isLineStrips);
  }

  public void setLineColor(int color) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setLineColor(nativePtr4, this, color);
  }

@Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setMaterial(nativePtr4, this, TSRMaterial.getCPtr(material), material);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setOpacity(nativePtr4, this, opacity);
  }

  public void setStrokeThickness(float value) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setStrokeThickness(nativePtr4, this, value);
  }

  public void updateMeshes(float[] xCoordinates, float[] yCoordinates, float[] zCoordinates, int[] indiciesBuffer, int indiciesCount) {
    // The three coordinate arrays and the index buffer are handed over as Java arrays.
    // indiciesCount is passed as a separate argument next to them.
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_updateMeshes(nativePtr4, this, xCoordinates, yCoordinates, zCoordinates, indiciesBuffer, indiciesCount);
  }

  public SCRTLine3DSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTLine3DSceneEntity(), true);
  }

}
