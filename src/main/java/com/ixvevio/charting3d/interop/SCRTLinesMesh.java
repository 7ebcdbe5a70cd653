/*
 * Wraps a native line mesh that is built from a thickness, an antialias flag and a line-strip
 * flag. Every call forwards nativePtr and this wrapper to native code. Data can arrive as whole
 * buffers through the three setData overloads or setVertices, or piece by piece through
 * setVertex3, setVertex4 and setVertexColor. draw has a plain form and a form that takes a shader
 * effect. Ownership follows swigCMemOwn: delete or finalize frees the native mesh only when this
 * wrapper created it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTLinesMesh {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected SCRTLinesMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SCRTLinesMesh obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * The first call zeroes nativePtr, so later calls, including the one from finalize, skip the
   * native free. Any method called after that passes 0 as the pointer.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTLinesMesh(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Java overloading picks the native entry point. This no-argument form and draw(TSRShaderEffect)
   * reach different native functions.
   */
  public void draw() {
    IxveVio3DNativeJNI.SCRTLinesMesh_draw__SWIG_0(nativePtr, this);
  }

@Override 
  protected void finalize() {
    delete();
  }

  public void freeze() {
    IxveVio3DNativeJNI.SCRTLinesMesh_freeze(nativePtr, this);
  }

  /**
   * The x, y and z data are referenced through SWIGTYPE_p_double handles rather than Java arrays,
   * so only each handle's pointer value crosses over. The dataOffsets array and its count are
   * passed beside the vertex count.
   */
  public void setData(int vertexCount, SWIGTYPE_p_double xStartAddr, SWIGTYPE_p_double yStartAddr, SWIGTYPE_p_double zStartAddr, int[] dataOffsets, int dataOffsetsCount, boolean isDirty) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_0(nativePtr, this, vertexCount, SWIGTYPE_p_double.getCPtr(xStartAddr), SWIGTYPE_p_double.getCPtr(yStartAddr), SWIGTYPE_p_double.getCPtr(zStartAddr), dataOffsets, dataOffsetsCount, isDirty);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setOpacity(nativePtr, this, opacity);
  }

  public void setSelectionId(long selectionId) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setSelectionId(nativePtr, this, selectionId);
  }

  public void setStrokeThickness(float thickness) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setStrokeThickness(nativePtr, this, thickness);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setTexture(nativePtr, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setVertex3(float x, float y, float z) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertex3(nativePtr, this, x, y, z);
  }

  public void setVertex4(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertex4(nativePtr, this, x, y, z, w);
  }

  public void setVertexColor(int color) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertexColor(nativePtr, this, color);
  }

  public void setVertices(SWIGTYPE_p_sIMLineVertex list, int numVertices, boolean freeze) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertices(nativePtr, this, SWIGTYPE_p_sIMLineVertex.getCPtr(list), numVertices, freeze);
  }

  public void draw(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.SCRTLinesMesh_draw__SWIG_1(nativePtr, this, TSRShaderEffect.getCPtr(effect), effect);
  }

  /**
   * Takes the same handles as the overload above, but with one startOffset and one endOffset in
   * place of an offsets array. It goes to a different native function.
   */
  public void setData(int vertexCount, SWIGTYPE_p_double xStartAddr, SWIGTYPE_p_double yStartAddr, SWIGTYPE_p_double zStartAddr, int startOffset, int endOffset, boolean isDirty) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_1(nativePtr, this, vertexCount, SWIGTYPE_p_double.getCPtr(xStartAddr), SWIGTYPE_p_double.getCPtr(yStartAddr), SWIGTYPE_p_double.getCPtr(zStartAddr), startOffset, endOffset, isDirty);
  }

  /**
   * Takes Java float arrays and an int index array directly, with indicesCount passed alongside,
   * instead of native double handles.
   */
  public void setData(int vertexCount, float[] xv, float[] yv, float[] zv, int[] indices, int indicesCount, boolean isDirty) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_2(nativePtr, this, vertexCount, xv, yv, zv, indices, indicesCount, isDirty);
  }

  /**
   * Passes true, so this wrapper owns the mesh it creates.
   */
  public SCRTLinesMesh(float thickness, boolean isAntialiased, boolean isLineStrip) {
    this(IxveVio3DNativeJNI.new_SCRTLinesMesh(thickness, isAntialiased, isLineStrip), true);
  }

}
