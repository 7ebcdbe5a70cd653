/*
 * Wraps a native axis-plane entity as a subclass of SCRTSceneEntity. It keeps its own address
 * separately from the converted address given to the base class, and its methods forward to
 * IxveVio3DNativeJNI using that own address.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisPlaneEntity extends SCRTSceneEntity {
  /**
   * Address of the object as this class; the base class is given the address returned by
   * SCRTAxisPlaneEntity_SWIGUpcast instead.
   */
  private transient long nativePointer3;

  protected SCRTAxisPlaneEntity(long cPtr, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.SCRTAxisPlaneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer3 = cPtr;
  }

  protected static long getCPtr(SCRTAxisPlaneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer3;
  }

  /**
   * Frees through nativePointer3 when owned, then calls super.delete(); by then swigCMemOwn is
   * already false, so the base class sees the object as not owned.
   */
  @Override
  public synchronized void delete() {
    if (nativePointer3 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisPlaneEntity(nativePointer3);
      }
      nativePointer3 = 0;
    }
    super.delete();
  }

  public void destroyMeshes() {
    IxveVio3DNativeJNI.SCRTAxisPlaneEntity_destroyMeshes(nativePointer3, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public void updateVisibility(TSRCamera camera, long uiBitMask) {
    IxveVio3DNativeJNI.SCRTAxisPlaneEntity_updateVisibility(nativePointer3, this, TSRCamera.getCPtr(camera), camera, uiBitMask);
  }

  /**
   * The plane, descriptor and calculator are passed by address, and this wrapper takes ownership
   * of the new entity.
   */
  public SCRTAxisPlaneEntity(SWIGTYPE_p_eAxisPlane eAxisPlane, SCRTAxisCubeDescriptor pDescriptor, SWIGTYPE_p_SCRTAxisPlaneTextCalculator pCalculator) {
    this(IxveVio3DNativeJNI.new_SCRTAxisPlaneEntity(SWIGTYPE_p_eAxisPlane.getCPtr(eAxisPlane), SCRTAxisCubeDescriptor.getCPtr(pDescriptor), pDescriptor, SWIGTYPE_p_SCRTAxisPlaneTextCalculator.getCPtr(pCalculator)), true);
  }
}
