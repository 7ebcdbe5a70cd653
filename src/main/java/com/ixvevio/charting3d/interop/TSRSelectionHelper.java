/*
 * Thin handle over a native selection helper that converts between an index and an encoded
 * selection ID for an entity. Every method forwards to the native object. Helpers returned by
 * TSRSelectionManager.registerHelper are non-owning, so delete on them only zeros the address.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionHelper {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected TSRSelectionHelper(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSelectionHelper obj)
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
        IxveVio3DNativeJNI.delete_TSRSelectionHelper(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public int decodeSelectionID(int encodedID) {
    // Decoding and encoding are computed entirely natively. This wrapper applies no range checks
    // to the integers.
    return IxveVio3DNativeJNI.TSRSelectionHelper_decodeSelectionID(nativePointer, this, encodedID);
  }

  public int encodeSelectionID(int index) {
    return IxveVio3DNativeJNI.TSRSelectionHelper_encodeSelectionID(nativePointer, this, index);
  }

  public int encodeSelectionIDAsVertexColor(int index) {
    return IxveVio3DNativeJNI.TSRSelectionHelper_encodeSelectionIDAsVertexColor(nativePointer, this, index);
  }

  public int getCount() {
    return IxveVio3DNativeJNI.TSRSelectionHelper_getCount(nativePointer, this);
  }

  public void setEntity(TSRSceneEntity pEntity) {
    // A null entity is forwarded as address zero.
    IxveVio3DNativeJNI.TSRSelectionHelper_setEntity(nativePointer, this, TSRSceneEntity.getCPtr(pEntity), pEntity);
  }
}
