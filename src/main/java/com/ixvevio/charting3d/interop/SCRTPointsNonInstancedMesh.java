/*
 * Wraps the non-instanced point mesh, which the native side creates from a point size and a
 * texture. The wrapper holds two addresses. Its own address is used by every overridden call, and
 * the upcast base address goes to the parent, so inherited methods such as getOpacity act on the
 * same native object. Deletion runs this type's native destructor first and then lets the parent
 * zero its own address.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointsNonInstancedMesh extends SCRTPointsMesh {
  private transient long nativePointer4;

  protected SCRTPointsNonInstancedMesh(long cptr, boolean cMemoryOwn) {
    // The base-class address can differ from this type's address, so the native upcast converts it
    // before the parent stores it.
    super(IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_SWIGUpcast(cptr), cMemoryOwn);
    nativePointer4 = cptr;
  }

  protected static long getCPtr(SCRTPointsNonInstancedMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer4;
  }

  public synchronized void delete() {
    if (nativePointer4 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPointsNonInstancedMesh(nativePointer4);
      }
      nativePointer4 = 0;
    }
    // swigCMemOwn was cleared above, so the parent only zeroes its address here and does not
    // destroy the object a second time.
    super.delete();
  }

  public void draw() {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_draw__SWIG_0(nativePointer4, this);
  }

  public void drawForSelection() {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_drawForSelection(nativePointer4, this);
  }

  protected void finalize() {
    delete();
  }

  public void freeze() {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_freeze(nativePointer4, this);
  }

  public void setClipPlane(TSRPlane plane, int index) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setClipPlane(nativePointer4, this, TSRPlane.getCPtr(plane), plane, index);
  }

  public void setOpacity(float value) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setOpacity(nativePointer4, this, value);
  }

  public void setSelectionId(long value) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setSelectionId(nativePointer4, this, value);
  }

  public void setVertex3(float x, float y, float z) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertex3(nativePointer4, this, x, y, z);
  }

  public void setVertex4(float x, float y, float z, float rotation) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertex4(nativePointer4, this, x, y, z, rotation);
  }

  public void setVertexColor(int color) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertexColor(nativePointer4, this, color);
  }

  public void setVertices(sIMVertex vertices, int channel, boolean isWritable) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertices(nativePointer4, this, sIMVertex.getCPtr(vertices), vertices, channel, isWritable);
  }

  public void draw(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_draw__SWIG_1(nativePointer4, this, TSRShaderEffect.getCPtr(effect), effect);
  }

  public SCRTPointsNonInstancedMesh(float pointSize, TSRTexture texture) {
    // The new native object is owned by this wrapper, so delete or finalization destroys it.
    this(IxveVio3DNativeJNI.new_SCRTPointsNonInstancedMesh(pointSize, TSRTexture.getCPtr(texture), texture), true);
  }

}
