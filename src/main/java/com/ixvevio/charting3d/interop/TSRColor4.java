/*
 * Wraps a native four-channel colour object, held by its address in nativePtr, and exposes its r,
 * g, b and a channels and its array c through JNI accessors. Assignment, arithmetic and packing
 * calls are forwarded to native functions. The public constructors allocate native memory and mark
 * the wrapper as its owner. The arithmetic results and the static colour getters wrap native
 * addresses without ownership. delete frees owned memory once and zeroes the pointer, and finalize
 * calls delete as a fallback.
 */
package com.ixvevio.charting3d.interop;

public class TSRColor4 {
  /**
   * Native address of the wrapped colour. A value of 0 means there is none or it was already
   * released, and every later call then passes 0 to the native side.
   */
  private transient long nativePtr;
  /**
   * True only when this wrapper must free the native memory. delete clears it before freeing, so a
   * second call cannot free the memory twice.
   */
  protected transient boolean swigCMemOwn;

  protected TSRColor4(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Unwraps an argument for native calls; a null wrapper becomes address 0.
   */
  protected static long getCPtr(TSRColor4 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Takes a raw native address rather than a wrapper, so the caller must supply the address
   * itself. The new object owns the native memory it allocates.
   */
  public TSRColor4(long fromTSRColor3) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_4(fromTSRColor3), true);
  }

  public TSRColor4(TSRColor3 fromTSRColor3) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_3(TSRColor3.getCPtr(fromTSRColor3), fromTSRColor3), true);
  }

  public TSRColor4(TSRColor3 fromTSRColor3, float vw) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_2(TSRColor3.getCPtr(fromTSRColor3), fromTSRColor3, vw), true);
  }

  public TSRColor4(float vr, float vg, float vb, float va) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_1(vr, vg, vb, va), true);
  }

  public TSRColor4() {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_0(), true);
  }

  /**
   * Takes int channels, while assign takes float ones. Passing this along with nativePtr keeps the
   * wrapper reachable during the native call, so finalize cannot release it mid-call.
   */
  public void assignRGB(int red, int green, int blue, int alpha) {
    IxveVio3DNativeJNI.TSRColor4_assignRGB(nativePtr, this, red, green, blue, alpha);
  }

  public void assign(float vR, float vG, float vB, float vA) {
    IxveVio3DNativeJNI.TSRColor4_assign(nativePtr, this, vR, vG, vB, vA);
  }

  public long makeWord() {
    return IxveVio3DNativeJNI.TSRColor4_makeWord(nativePtr, this);
  }

  public long makeWordSafe() {
    return IxveVio3DNativeJNI.TSRColor4_makeWordSafe(nativePtr, this);
  }

  public long makeRGBAWord() {
    return IxveVio3DNativeJNI.TSRColor4_makeRGBAWord(nativePtr, this);
  }

  public void saturate() {
    IxveVio3DNativeJNI.TSRColor4_saturate(nativePtr, this);
  }

  /**
   * The result wraps the returned native address with ownership false, so deleting it never frees
   * native memory. The same holds for every arithmetic method below that returns a TSRColor4.
   */
  public TSRColor4 divideBy(TSRColor4 cCol) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_divideBy__SWIG_0(nativePtr, this, TSRColor4.getCPtr(cCol), cCol), false);
  }

  public TSRColor4 divideBy(float cS) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_divideBy__SWIG_1(nativePtr, this, cS), false);
  }

  public TSRColor4 multiplyBy(TSRColor4 cCol) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_multiplyBy__SWIG_0(nativePtr, this, TSRColor4.getCPtr(cCol), cCol), false);
  }

  public TSRColor4 multiplyBy(float cS) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_multiplyBy__SWIG_1(nativePtr, this, cS), false);
  }

  public TSRColor4 incrementBy(TSRColor4 cCol) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_incrementBy(nativePtr, this, TSRColor4.getCPtr(cCol), cCol), false);
  }

  public TSRColor4 decrementBy(TSRColor4 cCol) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_decrementBy(nativePtr, this, TSRColor4.getCPtr(cCol), cCol), false);
  }

  /**
   * Returns nothing, so any result lands in native memory. vC and vM are passed by address, and a
   * null wrapper is sent as 0.
   */
  public void modulate(TSRColor4 vC, TSRColor4 vM) {
    IxveVio3DNativeJNI.TSRColor4_modulate(nativePtr, this, TSRColor4.getCPtr(vC), vC, TSRColor4.getCPtr(vM), vM);
  }

  /**
   * Synchronized so that a manual delete and the finalizer cannot both free the memory. A
   * non-owning wrapper just forgets its address.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRColor4(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setR(float value) {
    IxveVio3DNativeJNI.TSRColor4_r_set(nativePtr, this, value);
  }

  public float getR() {
    return IxveVio3DNativeJNI.TSRColor4_r_get(nativePtr, this);
  }

  public void setG(float value) {
    IxveVio3DNativeJNI.TSRColor4_g_set(nativePtr, this, value);
  }

  public float getG() {
    return IxveVio3DNativeJNI.TSRColor4_g_get(nativePtr, this);
  }

  public void setB(float value) {
    IxveVio3DNativeJNI.TSRColor4_b_set(nativePtr, this, value);
  }

  public float getB() {
    return IxveVio3DNativeJNI.TSRColor4_b_get(nativePtr, this);
  }

  public void setA(float value) {
    IxveVio3DNativeJNI.TSRColor4_a_set(nativePtr, this, value);
  }

  public float getA() {
    return IxveVio3DNativeJNI.TSRColor4_a_get(nativePtr, this);
  }

  /**
   * The Java array is handed straight to the native setter, which decides how many elements it
   * uses.
   */
  public void setC(float[] value) {
    IxveVio3DNativeJNI.TSRColor4_c_set(nativePtr, this, value);
  }

  public float[] getC() {
    return IxveVio3DNativeJNI.TSRColor4_c_get(nativePtr, this);
  }

  /**
   * Each static colour getter returns null if the native address is 0, and otherwise a fresh
   * non-owning wrapper. Two calls therefore give different Java objects, and deleting one leaves
   * the native colour intact.
   */
  public static TSRColor4 getBlack() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Black_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getBlue() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Blue_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getCyan() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Cyan_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getGray() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Gray_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getGreen() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Green_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getMagenta() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Magenta_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getRed() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Red_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getWhite() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_White_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public static TSRColor4 getYellow() {
    final long cPtr = IxveVio3DNativeJNI.TSRColor4_Yellow_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

}
