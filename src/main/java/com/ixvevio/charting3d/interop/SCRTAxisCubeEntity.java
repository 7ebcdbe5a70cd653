/*
 * Java handle for a native scene entity that draws the axis cube of a 3D chart. The constructor
 * hands an upcast pointer to the base scene entity and keeps the derived pointer in nativePtr2.
 * Each method here forwards nativePtr2 to its JNI counterpart. Descriptors and plane entities it
 * returns are non-owning views. delete releases the derived object first and then lets the base
 * clean up.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeEntity extends SCRTSceneEntity {
	/**
	 * Pointer to the native object as this derived type; the base keeps the upcast address, which
	 * may differ.
	 */
	private transient long nativePtr2;

	protected SCRTAxisCubeEntity(long cPtr, boolean cMemoryOwn) {
		// The JNI upcast turns the derived address into the base-class address the superclass
		// expects.
		super(IxveVio3DNativeJNI.SCRTAxisCubeEntity_SWIGUpcast(cPtr), cMemoryOwn);
		nativePtr2 = cPtr;
	}

	protected static long getCPtr(SCRTAxisCubeEntity obj) {
		return (obj == null) ? 0 : obj.nativePtr2;
	}

	public void debugDescriptor() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_debugDescriptor(nativePtr2, this);
	}

	@Override
	public void debugRender() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_debugRender(nativePtr2, this);
	}

	@Override
	public synchronized void delete() {
		if (nativePtr2 != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTAxisCubeEntity(nativePtr2);
			}
			nativePtr2 = 0;
		}
		super.delete();
	}

	public void destroyMeshes() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_destroyMeshes(nativePtr2, this);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public SCRTAxisCubeDescriptor getDescriptor() {
		// Unlike getDescriptorPtr, there is no zero check here, so the wrapper is always built,
		// and it never owns the memory.
		return new SCRTAxisCubeDescriptor(IxveVio3DNativeJNI.SCRTAxisCubeEntity_getDescriptor(nativePtr2, this), false);
	}

	public SCRTAxisCubeDescriptor getDescriptorPtr() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getDescriptorPtr(nativePtr2, this);
		// Returns null when the native pointer is 0; otherwise the view borrows the entity's
		// descriptor and must not outlive the entity.
		return (cPtr == 0) ? null : new SCRTAxisCubeDescriptor(cPtr, false);
	}

	@Override
	public int getKind() {
		return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getKind(nativePtr2, this);
	}

	public SCRTAxisPlaneEntity getPlaneXYEntity() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneXYEntity(nativePtr2, this);
		// Each plane getter wraps a child entity without ownership, and returns null for a 0
		// pointer.
		return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
	}

	public SCRTAxisPlaneEntity getPlaneXZEntity() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneXZEntity(nativePtr2, this);
		return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
	}

	public SCRTAxisPlaneEntity getPlaneZYEntity() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneZYEntity(nativePtr2, this);
		return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
	}

	public float getSizeX() {
		return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeX(nativePtr2, this);
	}

	public float getSizeY() {
		return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeY(nativePtr2, this);
	}

	public float getSizeZ() {
		return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeZ(nativePtr2, this);
	}

	public boolean isWallVisible(int wallId) {
		return IxveVio3DNativeJNI.SCRTAxisCubeEntity_isWallVisible(nativePtr2, this, wallId);
	}

	@Override
	public void onEngineRestart() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_onEngineRestart(nativePtr2, this);
	}

	@Override
	public void render() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_render(nativePtr2, this);
	}

	@Override
	public void renderRaw() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_renderRaw(nativePtr2, this);
	}

	public void setDescriptor(SCRTAxisCubeDescriptor descriptor) {
		// The descriptor is passed by raw pointer; a null argument becomes native address 0.
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_setDescriptor(nativePtr2, this, SCRTAxisCubeDescriptor.getCPtr(descriptor), descriptor);
	}

	public void setManualWallsVisibilityEnabled(boolean isManual) {
		// The flag is sent to native code together with the per-wall state that setWallVisible
		// sets by wallId.
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_setManualWallsVisibilityEnabled(nativePtr2, this, isManual);
	}

	public void setWallVisible(int wallId, boolean visible) {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_setWallVisible(nativePtr2, this, wallId, visible);
	}

	public TSRVector3 transformCoordinateToWorld(TSRVector3 position) {
		// Native code returns a new vector. It is wrapped with ownership true, so the returned
		// TSRVector3 owns that memory.
		return new TSRVector3(IxveVio3DNativeJNI.SCRTAxisCubeEntity_transformCoordinateToWorld(nativePtr2, this, TSRVector3.getCPtr(position), position),
				true);
	}

	@Override
	public void update(float dt) {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_update(nativePtr2, this, dt);
	}

	public void updateTransforms() {
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_updateTransforms(nativePtr2, this);
	}

	@Override
	public void updateVisibility(TSRCamera camera, long passBins) {
		// The camera is passed both as its raw pointer and as the Java object; passBins travels as
		// a long.
		IxveVio3DNativeJNI.SCRTAxisCubeEntity_updateVisibility(nativePtr2, this, TSRCamera.getCPtr(camera), camera, passBins);
	}

	/**
	 * Creates and owns a new native entity, which delete or finalize frees.
	 */
	public SCRTAxisCubeEntity() {
		this(IxveVio3DNativeJNI.new_SCRTAxisCubeEntity(), true);
	}

}
