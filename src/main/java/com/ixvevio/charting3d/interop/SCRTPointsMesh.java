/*
 * Wraps a native point-mesh object for Java. Each method forwards to a JNI entry in
 * IxveVio3DNativeJNI and passes the stored native address together with this wrapper. The
 * constructor sets the address and the ownership flag once. delete clears the address, so any call
 * after delete passes 0 to the native side. Subclasses keep their own address and override these
 * methods, and getCPtr lets other wrappers pass this mesh's address into native calls.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointsMesh {
  private transient long nativePointer;
  /**
   * True when this wrapper must destroy the native object. delete clears it before freeing, so the
   * native destructor runs at most once.
   */
  protected transient boolean swigCMemOwn;

  protected SCRTPointsMesh(long cptr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cptr;
  }

  /**
   * Returns 0 for null, so a missing argument reaches the native layer as a zero address.
   */
  protected static long getCPtr(SCRTPointsMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPointsMesh(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public void draw() {
    IxveVio3DNativeJNI.SCRTPointsMesh_draw__SWIG_0(nativePointer, this);
  }

  public void drawForSelection() {
    IxveVio3DNativeJNI.SCRTPointsMesh_drawForSelection(nativePointer, this);
  }

  protected void finalize() {
    delete();
  }

  public void freeze() {
    IxveVio3DNativeJNI.SCRTPointsMesh_freeze(nativePointer, this);
  }

  public float getOpacity() {
    return IxveVio3DNativeJNI.SCRTPointsMesh_getOpacity(nativePointer, this);
  }

  public void setClipPlane(TSRPlane plane, int index) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setClipPlane(nativePointer, this, TSRPlane.getCPtr(plane), plane, index);
  }

  public void setOpacity(float value) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setOpacity(nativePointer, this, value);
  }

  public void setSelectionId(long value) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setSelectionId(nativePointer, this, value);
  }

  public void setVertex3(float x, float y, float z) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setVertex3(nativePointer, this, x, y, z);
  }

  public void setVertex4(float x, float y, float z, float rotation) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setVertex4(nativePointer, this, x, y, z, rotation);
  }

  public void setVertexColor(int color) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setVertexColor(nativePointer, this, color);
  }

  public void setVertices(sIMVertex vertices, int channel, boolean isWritable) {
    IxveVio3DNativeJNI.SCRTPointsMesh_setVertices(nativePointer, this, sIMVertex.getCPtr(vertices), vertices, channel, isWritable);
  }

  public void draw(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.SCRTPointsMesh_draw__SWIG_1(nativePointer, this, TSRShaderEffect.getCPtr(effect), effect);
  }

}
