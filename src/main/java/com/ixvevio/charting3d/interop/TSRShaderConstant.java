/*
 * Wraps a native shader constant. It is named with bindToName and given a value: a float, a
 * vector, a texture, a sampler state, a raw memory block, or zeros. Two static helpers report the
 * byte size and type name for an integer type code without needing an instance. getRawData returns
 * a native address as a plain long. Both constructors take ownership, so delete or finalization
 * frees the constant.
 */
package com.ixvevio.charting3d.interop;

public class TSRShaderConstant {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected TSRShaderConstant(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRShaderConstant obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRShaderConstant(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public void bindToName(String sName, long ullByteSize) {
    // This overload passes an explicit byte size. The next overload omits it and leaves the size
    // to the native side.
    IxveVio3DNativeJNI.TSRShaderConstant_bindToName__SWIG_0(nativePointer, this, sName, ullByteSize);
  }

  public void bindToName(String sName) {
    IxveVio3DNativeJNI.TSRShaderConstant_bindToName__SWIG_1(nativePointer, this, sName);
  }

  public static int getConstantByteSize(int eType) {
    // Static, so no native constant object is involved, and the type code is passed through
    // unchecked.
    return IxveVio3DNativeJNI.TSRShaderConstant_getConstantByteSize(eType);
  }

  public static String getConstantTypeName(int eType) {
    return IxveVio3DNativeJNI.TSRShaderConstant_getConstantTypeName(eType);
  }

  public long getRawData() {
    // Returns a native memory address as a long, not a Java object.
    return IxveVio3DNativeJNI.TSRShaderConstant_getRawData(nativePointer, this);
  }

  public void set(float value) {
    IxveVio3DNativeJNI.TSRShaderConstant_set__SWIG_0(nativePointer, this, value);
  }

  public void set(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRShaderConstant_set__SWIG_1(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public void set(TSRTexture texture) {
    IxveVio3DNativeJNI.TSRShaderConstant_set__SWIG_2(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setRaw(long pUserData, long ullByteSize) {
    // pUserData is a native address held in a long, sent with its byte count. This wrapper checks
    // neither value.
    IxveVio3DNativeJNI.TSRShaderConstant_setRaw(nativePointer, this, pUserData, ullByteSize);
  }

  public void setSampler(TSRSamplerState pSampler) {
    IxveVio3DNativeJNI.TSRShaderConstant_setSampler(nativePointer, this, TSRSamplerState.getCPtr(pSampler), pSampler);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.TSRShaderConstant_setTexture__SWIG_0(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setZeros(long ullByteSize) {
    // Only the byte count is sent to the native call.
    IxveVio3DNativeJNI.TSRShaderConstant_setZeros(nativePointer, this, ullByteSize);
  }

  public TSRShaderConstant() {
    this(IxveVio3DNativeJNI.new_TSRShaderConstant__SWIG_0(), true);
  }

  public TSRShaderConstant(String csName) {
    // The name goes to the native constructor, and the new constant is owned by this wrapper.
    this(IxveVio3DNativeJNI.new_TSRShaderConstant__SWIG_1(csName), true);
  }
}
