/*
 * Wraps a native instanced-mesh object behind the raw pointer held in nativePtr. Each method
 * forwards to a static native call that receives that pointer and this wrapper. Instances are
 * supplied through beginInstances, addInstance and endInstances, then drawn with render or copied
 * out with fillInstancesMesh. This class does not check the order of those calls. The native
 * object is released by delete, or by finalize when the garbage collector reaches the wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SCRTInstancesMesh {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected SCRTInstancesMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(SCRTInstancesMesh obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void addInstance(SCRTIndexedMeshInstance instance) {
    IxveVio3DNativeJNI.SCRTInstancesMesh_addInstance(nativePtr, this, SCRTIndexedMeshInstance.getCPtr(instance), instance);
  }

  public void beginInstances() {
    IxveVio3DNativeJNI.SCRTInstancesMesh_beginInstances(nativePtr, this);
  }

  /**
   * Runs once. The first call zeroes nativePtr, so any later call, including the one from
   * finalize, does nothing. The native object is freed only if this wrapper was created as its
   * owner.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTInstancesMesh(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public void endInstances() {
    IxveVio3DNativeJNI.SCRTInstancesMesh_endInstances(nativePtr, this);
  }

  public void fillInstancesMesh(SWIGTYPE_p_TSRCPUMesh mesh) {
    IxveVio3DNativeJNI.SCRTInstancesMesh_fillInstancesMesh(nativePtr, this, SWIGTYPE_p_TSRCPUMesh.getCPtr(mesh));
  }

@Override 
  protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_TSRCPUMesh getCpuInstancesMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTInstancesMesh_getCpuInstancesMesh(nativePtr, this);
    // A 0 result becomes null. Otherwise the pointer is wrapped with false passed for ownership,
    // the same flag this class's protected constructor stores in swigCMemOwn.
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRCPUMesh(cPtr, false);
  }

  public void render(TSRIndexedMesh indexedMesh, TSRShaderEffect shaderEffect, boolean attachedOnlyThis) {
    IxveVio3DNativeJNI.SCRTInstancesMesh_render(nativePtr, this, TSRIndexedMesh.getCPtr(indexedMesh), indexedMesh, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect, attachedOnlyThis);
  }

  public SCRTInstancesMesh(TSRIndexedMesh mesh) {
    // Passes true, so this wrapper owns the new native mesh and delete or finalize frees it.
    this(IxveVio3DNativeJNI.new_SCRTInstancesMesh(TSRIndexedMesh.getCPtr(mesh), mesh), true);
  }

}
