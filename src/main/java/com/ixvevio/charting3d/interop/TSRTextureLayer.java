/*
 * Wraps one native texture layer record holding a bitmap data pointer, a file name, a width and a
 * height, each read and written through IxveVio3DNativeJNI. Ownership follows the
 * owned-on-construction, delete-once pattern of the other wrappers.
 */
package com.ixvevio.charting3d.interop;

public class TSRTextureLayer {
  protected transient boolean swigCMemOwn;
  private transient long nativePointer;

  protected TSRTextureLayer(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRTextureLayer obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTextureLayer(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_unsigned_char getM_pucBitmapData() {
    // The bitmap pointer comes back as a non-owning opaque wrapper, or as null when the native
    // pointer is 0.
    long cPtr = IxveVio3DNativeJNI.TSRTextureLayer_m_pucBitmapData_get(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public String getM_strFileName() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_strFileName_get(nativePointer, this);
  }

  /**
   * Width and height cross as signed int with no Java-side check.
   */
  public int getM_uiHeight() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_uiHeight_get(nativePointer, this);
  }

  public int getM_uiWidth() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_uiWidth_get(nativePointer, this);
  }

  public void setM_pucBitmapData(SWIGTYPE_p_unsigned_char value) {
    // Only the raw address is passed, 0 for null; the wrapper object itself is not sent, so
    // nothing in this call keeps it reachable.
    IxveVio3DNativeJNI.TSRTextureLayer_m_pucBitmapData_set(nativePointer, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public void setM_strFileName(String value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_strFileName_set(nativePointer, this, value);
  }

  public void setM_uiHeight(int value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_uiHeight_set(nativePointer, this, value);
  }

  public void setM_uiWidth(int value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_uiWidth_set(nativePointer, this, value);
  }

  public TSRTextureLayer() {
    this(IxveVio3DNativeJNI.new_TSRTextureLayer(), true);
  }

}
