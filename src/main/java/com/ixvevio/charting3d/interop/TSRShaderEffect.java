/*
 * Wraps a native shader effect held as a long handle and forwards each instance call to
 * IxveVio3DNativeJNI together with that handle and this object. The public constructors differ
 * only in how many load arguments they supply, and each creates an owned native effect. The
 * protected constructor adopts an existing handle, with or without ownership. delete frees the
 * native effect only when owned and then zeroes the handle, and finalize calls delete.
 */
package com.ixvevio.charting3d.interop;

public class TSRShaderEffect {
  /**
   * True only while this wrapper must free the native effect; delete clears it before calling the
   * native destructor, so a repeated delete never frees twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRShaderEffect(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRShaderEffect obj)
  {
    // A null wrapper yields handle 0 instead of throwing.
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public static void setLazyLoadingEnabled(boolean bEnabled) {
    IxveVio3DNativeJNI.TSRShaderEffect_setLazyLoadingEnabled(bEnabled);
  }

  public void activate() {
    IxveVio3DNativeJNI.TSRShaderEffect_activate(nativePointer, this);
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRShaderEffect(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The macro resolver is passed only as its raw handle, which is 0 when it is null.
   */
  public void load(String sFileName, int iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver snMacroResolver, int iSetIdentifierPerThread) {
    IxveVio3DNativeJNI.TSRShaderEffect_load(nativePointer, this, sFileName, iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver.getCPtr(snMacroResolver), iSetIdentifierPerThread);
  }

  public void refreshConstant(long ulConstantToll) {
    IxveVio3DNativeJNI.TSRShaderEffect_refreshConstant(nativePointer, this, ulConstantToll);
  }

  public TSRShaderEffect(String sFileName, int iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver snMacroResolver, int iSetIdentifierPerThread) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_0(sFileName, iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver.getCPtr(snMacroResolver), iSetIdentifierPerThread), true);
  }

  public TSRShaderEffect(String sFileName, int iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver snMacroResolver) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_1(sFileName, iShaderNumber, SWIGTYPE_p_TSRShaderMacroResolver.getCPtr(snMacroResolver)), true);
  }

  public TSRShaderEffect(String sFileName, int iShaderNumber) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_2(sFileName, iShaderNumber), true);
  }

  public TSRShaderEffect(String sFileName) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_3(sFileName), true);
  }

  public TSRShaderEffect() {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_4(), true);
  }

}
