/*
 * Wraps a native pie-chart scene entity built from sections. createSection forwards a centre, an
 * inner and outer radius, a start angle, a segment angle, a depth and a colour to native code.
 * clearSections and getSectionsCount act on the same native object. Like the other scene entities,
 * it keeps its own pointer in nativePtr6, passes an upcast copy to SCRTSceneEntity, and frees
 * itself in delete before the base class runs.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPieSceneEntity extends SCRTSceneEntity {
  private transient long nativePtr6;

  protected SCRTPieSceneEntity(long cPtr, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.SCRTPieSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    // The base class gets the upcast pointer, while nativePtr6 keeps the original that getCPtr
    // returns.
    nativePtr6 = cPtr;
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_forceLink();
  }

  protected static long getCPtr(SCRTPieSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr6;
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTPieSceneEntity_getObjectTypeName();
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTPieSceneEntity_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public void clearSections() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_clearSections(nativePtr6, this);
  }

  public void createSection(float x, float y, float innerRadius, float outerRadius, float startAngle, float segmentAngle, float depth, TSRColor4 color) {
    // Passing color with its pointer keeps the TSRColor4 wrapper reachable during the native call.
    // The float parameters go across unchanged.
    IxveVio3DNativeJNI.SCRTPieSceneEntity_createSection(nativePtr6, this, x, y, innerRadius, outerRadius, startAngle, segmentAngle, depth, TSRColor4.getCPtr(color), color);
  }

@Override
  public synchronized void delete() {
    if (nativePtr6 != 0) {
      // Clearing the flag first means super.delete() below finds swigCMemOwn already false.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPieSceneEntity(nativePtr6);
      }
      nativePtr6 = 0;
    }
    super.delete();
  }

@Override 
  protected void finalize() {
    delete();
  }

@Override
  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTPieSceneEntity_getMesh(nativePtr6, this);
    // A 0 result becomes null. Otherwise a new SWIGTYPE_p_SCRTMesh is built on each call with
    // false passed for ownership.
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPtr, false);
  }

@Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.SCRTPieSceneEntity_getObjectType(nativePtr6, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public int getSectionsCount() {
    return IxveVio3DNativeJNI.SCRTPieSceneEntity_getSectionsCount(nativePtr6, this);
  }

@Override
  public void render() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_render(nativePtr6, this);
  }

@Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_renderRaw(nativePtr6, this);
  }

  public SCRTPieSceneEntity() {
    // Passes true, so this wrapper owns the new entity and delete or finalize frees it.
    this(IxveVio3DNativeJNI.new_SCRTPieSceneEntity(), true);
  }

}
