/*
 * Wraps a native RGB color held behind a JNI handle, with float components read and written
 * through native getters and setters. An owning wrapper frees its native color in delete or
 * finalize. The arithmetic methods and the named color getters hand back non-owning wrappers over
 * native memory that this class never frees.
 */
package com.ixvevio.charting3d.interop;

public class TSRColor3 {
  /**
   * True only when this wrapper must free the native color; delete clears it before freeing so the
   * memory is released at most once.
   */
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;
  protected TSRColor3(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRColor3 obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Synchronized, and it zeroes the handle after the optional free, so repeated calls, including
   * the one from finalize, do nothing further.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRColor3(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void assign(float r, float g, float b) {
    IxveVio3DNativeJNI.TSRColor3_assign(nativePointer, this, r, g, b);
  }

  public void assignRGB(int r, int g, int b) {
    IxveVio3DNativeJNI.TSRColor3_assignRGB(nativePointer, this, r, g, b);
  }

  public void assignRGBA(long rgba) {
    IxveVio3DNativeJNI.TSRColor3_assignRGBA(nativePointer, this, rgba);
  }

  /**
   * The result is wrapped without ownership, so it must not be deleted and is tied to the native
   * object it points to; incrementBy, multiplyBy and divideBy return the same kind of wrapper.
   */
  public TSRColor3 decrementBy(TSRColor3 rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_decrementBy__SWIG_0(nativePointer, this, TSRColor3.getCPtr(rhs), rhs), false);
  }

  public TSRColor3 decrementBy(TSRVector3 rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_decrementBy__SWIG_1(nativePointer, this, TSRVector3.getCPtr(rhs), rhs), false);
  }

  public TSRColor3 divideBy(float rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_divideBy(nativePointer, this, rhs), false);
  }

  public float getB() {
    return IxveVio3DNativeJNI.TSRColor3_b_get(nativePointer, this);
  }

  /**
   * Returns a Java float array filled by the native side; setC likewise hands a Java array to
   * native code.
   */
  public float[] getC() {
    return IxveVio3DNativeJNI.TSRColor3_c_get(nativePointer, this);
  }

  public float getG() {
    return IxveVio3DNativeJNI.TSRColor3_g_get(nativePointer, this);
  }

  public TSRColor3 incrementBy(TSRColor3 rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_incrementBy__SWIG_0(nativePointer, this, TSRColor3.getCPtr(rhs), rhs), false);
  }

  public TSRColor3 incrementBy(TSRVector3 rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_incrementBy__SWIG_1(nativePointer, this, TSRVector3.getCPtr(rhs), rhs), false);
  }

  public long makeWord() {
    return IxveVio3DNativeJNI.TSRColor3_makeWord(nativePointer, this);
  }

  public TSRColor3 multiplyBy(float rhs) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_multiplyBy(nativePointer, this, rhs), false);
  }

  public void saturate() {
    IxveVio3DNativeJNI.TSRColor3_saturate(nativePointer, this);
  }

  public void setB(float value) {
    IxveVio3DNativeJNI.TSRColor3_b_set(nativePointer, this, value);
  }

  public void setC(float[] value) {
    IxveVio3DNativeJNI.TSRColor3_c_set(nativePointer, this, value);
  }

  public void setG(float value) {
    IxveVio3DNativeJNI.TSRColor3_g_set(nativePointer, this, value);
  }

  public float getR() {
    return IxveVio3DNativeJNI.TSRColor3_r_get(nativePointer, this);
  }

  public void setR(float value) {
    IxveVio3DNativeJNI.TSRColor3_r_set(nativePointer, this, value);
  }

  public long toRGBA() {
    return IxveVio3DNativeJNI.TSRColor3_toRGBA(nativePointer, this);
  }

  /**
   * A 0 address becomes null; otherwise the wrapper is non-owning, so deleting it frees nothing.
   * The other named color getters work the same way.
   */
  public static TSRColor3 getBlack() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Black_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getBlue() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Blue_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getCyan() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Cyan_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getGray() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Gray_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getGreen() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Green_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getMagenta() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Magenta_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getRed() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Red_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getWhite() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_White_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  public static TSRColor3 getYellow() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Yellow_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

  /**
   * Creates a native color and takes ownership, so delete or finalize frees it.
   */
  public TSRColor3() {
    this(IxveVio3DNativeJNI.new_TSRColor3__SWIG_0(), true);
  }

  /**
   * Same as the no-argument constructor but starts from the given component values; this wrapper
   * owns the result.
   */
  public TSRColor3(float r, float g, float b) {
    this(IxveVio3DNativeJNI.new_TSRColor3__SWIG_1(r, g, b), true);
  }

}
