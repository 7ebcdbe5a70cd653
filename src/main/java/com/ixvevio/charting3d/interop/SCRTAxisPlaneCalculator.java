/*
 * Wraps a native calculator whose methods are grouped by the coordinate pairs XY, XZ and ZY.
 * setSize takes a width, height and depth, the getters report per-pair dimensions, and the
 * applyTransform methods act on a TSRMatrix4. Each of these steps runs in native code through
 * IxveVio3DNativeJNI. Ownership and release follow the same once-only delete rule as the other
 * wrappers in this package.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisPlaneCalculator {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTAxisPlaneCalculator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(SCRTAxisPlaneCalculator obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Each of the six applyTransform methods passes the matrix by address together with its wrapper;
   * no copy of the matrix is made on the Java side.
   */
  public void applyTransformNegativeXY(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeXY(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  public void applyTransformNegativeXZ(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeXZ(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  public void applyTransformNegativeZY(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeZY(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  public void applyTransformPositiveXY(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveXY(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  public void applyTransformPositiveXZ(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveXZ(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  public void applyTransformPositiveZY(TSRMatrix4 mMatrix) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveZY(nativePointer, this, TSRMatrix4.getCPtr(mMatrix), mMatrix);
  }

  /**
   * Clears ownership before the native free and zeroes the pointer afterwards, all under the
   * object lock, so a repeated call does nothing.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisPlaneCalculator(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Each dimension getter makes a fresh native call; nothing is stored in the Java object.
   */
  public float getDepthXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthXY(nativePointer, this);
  }

  public float getDepthXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthXZ(nativePointer, this);
  }

  public float getDepthZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthZY(nativePointer, this);
  }

  public float getHeightXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightXY(nativePointer, this);
  }

  public float getHeightXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightXZ(nativePointer, this);
  }

  public float getHeightZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightZY(nativePointer, this);
  }

  public float getWidthXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthXY(nativePointer, this);
  }

  public float getWidthXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthXZ(nativePointer, this);
  }

  public float getWidthZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthZY(nativePointer, this);
  }

  /**
   * Forwards the three sizes unchanged; there is no range check in Java, so zero or negative sizes
   * reach native code exactly as given.
   */
  public void setSize(float fWidth, float fHeight, float fDepth) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_setSize(nativePointer, this, fWidth, fHeight, fDepth);
  }

  /**
   * Both arguments go in by address only. Unlike the matrix calls, the wrapper objects themselves
   * are not handed to the native method, and a null argument becomes address 0.
   */
  public void updateWorldClipPlanes(SWIGTYPE_p_a_6__bool aEnabled, SWIGTYPE_p_a_6__TSRPlane aClipPlanes) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_updateWorldClipPlanes(nativePointer, this, SWIGTYPE_p_a_6__bool.getCPtr(aEnabled), SWIGTYPE_p_a_6__TSRPlane.getCPtr(aClipPlanes));
  }

  /**
   * Creates a new native calculator and takes ownership of it.
   */
  public SCRTAxisPlaneCalculator() {
    this(IxveVio3DNativeJNI.new_SCRTAxisPlaneCalculator(), true);
  }
}
