/*
 * Wraps a native blend description with color and alpha source factors, destination factors,
 * operations and an enabled byte, each read and written through IxveVio3DNativeJNI with no
 * Java-side copy. fill passes this descriptor together with a TSRBlendDescriptor target to a
 * single native call. Ownership follows the same pattern as the other wrappers: a record built by
 * the public constructor is owned, freed once by delete, and its handle is then zeroed.
 */
package com.ixvevio.charting3d.interop;

public class TSRSimpleBlendDescriptor {
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRSimpleBlendDescriptor(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSimpleBlendDescriptor obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      // Only an owning wrapper calls the native destructor, and the flag is cleared first so that
      // destructor runs at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSimpleBlendDescriptor(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public void fill(TSRBlendDescriptor pnBlendDescriptor) {
    // The target goes over both as its raw handle, 0 when null, and as the Java object, which
    // stays reachable as a call argument for the native call's duration.
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_fill(nativePointer, this, TSRBlendDescriptor.getCPtr(pnBlendDescriptor), pnBlendDescriptor);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getBlendOp() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOp_get(nativePointer, this);
  }

  public int getBlendOpAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOpAlpha_get(nativePointer, this);
  }

  public int getDestBlend() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlend_get(nativePointer, this);
  }

  public int getDestBlendAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlendAlpha_get(nativePointer, this);
  }

  /**
   * Enabled is a raw byte rather than a boolean, and setEnabled forwards any byte value unchecked.
   */
  public byte getEnabled() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_Enabled_get(nativePointer, this);
  }

  public int getSrcBlend() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlend_get(nativePointer, this);
  }

  public int getSrcBlendAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlendAlpha_get(nativePointer, this);
  }

  /**
   * Operation and factor codes are plain ints forwarded without validation.
   */
  public void setBlendOp(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOp_set(nativePointer, this, value);
  }

  public void setBlendOpAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOpAlpha_set(nativePointer, this, value);
  }

  public void setDestBlend(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlend_set(nativePointer, this, value);
  }

  public void setDestBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlendAlpha_set(nativePointer, this, value);
  }

  public void setEnabled(byte value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_Enabled_set(nativePointer, this, value);
  }

  public void setSrcBlend(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlend_set(nativePointer, this, value);
  }

  public void setSrcBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlendAlpha_set(nativePointer, this, value);
  }

  public TSRSimpleBlendDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRSimpleBlendDescriptor(), true);
  }

}
