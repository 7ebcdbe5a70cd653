/*
 * Wraps a native object that can be named, saved, loaded and reloaded, using either an XML element
 * or a file stream. It has no public constructor. Wrappers come only from the protected
 * constructor, which records whether this wrapper owns the native memory that delete frees.
 */
package com.ixvevio.charting3d.interop;

public class TSRExposedObject {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected TSRExposedObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TSRExposedObject obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRExposedObject(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Returns null when the native side gives 0, and otherwise a non-owning opaque wrapper.
   */
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.TSRExposedObject_getObjectType(nativePtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  /**
   * The element is passed only by its address, and a null element becomes 0.
   */
  public void load(SWIGTYPE_p_XMLElement se) {
    IxveVio3DNativeJNI.TSRExposedObject_load__SWIG_0(nativePtr, this, SWIGTYPE_p_XMLElement.getCPtr(se));
  }

  public void loadBinary(SWIGTYPE_p_TSRFileStream fs) {
    IxveVio3DNativeJNI.TSRExposedObject_loadBinary__SWIG_0(nativePtr, this, SWIGTYPE_p_TSRFileStream.getCPtr(fs));
  }

  public void save(SWIGTYPE_p_XMLElement se) {
    IxveVio3DNativeJNI.TSRExposedObject_save__SWIG_0(nativePtr, this, SWIGTYPE_p_XMLElement.getCPtr(se));
  }

  public void saveBinary(SWIGTYPE_p_TSRFileStream fs) {
    IxveVio3DNativeJNI.TSRExposedObject_saveBinary__SWIG_0(nativePtr, this, SWIGTYPE_p_TSRFileStream.getCPtr(fs));
  }

  /**
   * These no-argument overloads call different native entry points from the overloads that take an
   * element or a stream.
   */
  public void load() {
    IxveVio3DNativeJNI.TSRExposedObject_load__SWIG_1(nativePtr, this);
  }

  public void loadBinary() {
    IxveVio3DNativeJNI.TSRExposedObject_loadBinary__SWIG_1(nativePtr, this);
  }

  public void save() {
    IxveVio3DNativeJNI.TSRExposedObject_save__SWIG_1(nativePtr, this);
  }

  public void saveBinary() {
    IxveVio3DNativeJNI.TSRExposedObject_saveBinary__SWIG_1(nativePtr, this);
  }

  /**
   * The name crosses JNI as a Java String, and the native layer does the conversion.
   */
  public String getName() {
    return IxveVio3DNativeJNI.TSRExposedObject_getName(nativePtr, this);
  }

  public void setName(String name) {
    IxveVio3DNativeJNI.TSRExposedObject_setName(nativePtr, this, name);
  }

  public void reload() {
    IxveVio3DNativeJNI.TSRExposedObject_reload(nativePtr, this);
  }

  public void onRTU() {
    IxveVio3DNativeJNI.TSRExposedObject_onRTU(nativePtr, this);
  }

}
