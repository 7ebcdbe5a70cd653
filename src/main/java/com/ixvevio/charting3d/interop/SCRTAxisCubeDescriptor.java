/*
 * Java handle for a native axis-cube settings struct. It holds a raw native pointer and an
 * ownership flag. Each getter and setter forwards the pointer and this to the JNI layer. Axis
 * descriptor getters return non-owning views into the struct's own members. delete frees native
 * memory only when this handle created it, and finalize calls delete as a fallback.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeDescriptor {
	/**
	 * Raw address of the native struct; 0 means deleted or never attached, and every accessor
	 * passes it unchecked.
	 */
	private transient long nativePtr;
	/**
	 * True only when this handle must free the native struct; shared with subclasses through
	 * protected access.
	 */
	protected transient boolean swigCMemOwn;

	/**
	 * Adopts an existing native pointer; cMemoryOwn false makes a borrowed view that delete will
	 * not free.
	 */
	protected SCRTAxisCubeDescriptor(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}

	/**
	 * Lets other wrappers pass this object to JNI; a null handle becomes native address 0.
	 */
	protected static long getCPtr(SCRTAxisCubeDescriptor obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	/**
	 * synchronized and idempotent: a second call, or finalize after an explicit delete, finds
	 * nativePtr 0 and does nothing.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared before the native free, so ownership is given up before
				// release.
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTAxisCubeDescriptor(nativePtr);
			}
			// Zeroed even for borrowed handles, so this wrapper stops referring to memory it never
			// owned.
			nativePtr = 0;
		}
	}

	@Override
	protected void finalize() {
		delete();
	}

	public boolean getM_bIsAxisCubeVisible() {
		return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_bIsAxisCubeVisible_get(nativePtr, this);
	}

	public int getM_ePlaneVisibilityMode() {
		return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_ePlaneVisibilityMode_get(nativePtr, this);
	}

	public int getM_eXyPlaneDrawLabelsMode() {
		return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eXyPlaneDrawLabelsMode_get(nativePtr, this);
	}

	public int getM_eZxPlaneDrawLabelsMode() {
		return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZxPlaneDrawLabelsMode_get(nativePtr, this);
	}

	public int getM_eZyPlaneDrawLabelsMode() {
		return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZyPlaneDrawLabelsMode_get(nativePtr, this);
	}

	public SCRTAxisDescriptor getM_xAxisDesc() {
		// A zero pointer maps to null. Otherwise the wrapper is created with ownership false
		// because the axis descriptor lives inside this struct, and deleting the wrapper leaves it
		// intact.
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_xAxisDesc_get(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
	}

	public SCRTAxisDescriptor getM_yAxisDesc() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_yAxisDesc_get(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
	}

	public SCRTAxisDescriptor getM_zAxisDesc() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_zAxisDesc_get(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
	}

	public void setM_bIsAxisCubeVisible(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_bIsAxisCubeVisible_set(nativePtr, this, value);
	}

	public void setM_ePlaneVisibilityMode(int value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_ePlaneVisibilityMode_set(nativePtr, this, value);
	}

	public void setM_eXyPlaneDrawLabelsMode(int value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eXyPlaneDrawLabelsMode_set(nativePtr, this, value);
	}

	public void setM_eZxPlaneDrawLabelsMode(int value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZxPlaneDrawLabelsMode_set(nativePtr, this, value);
	}

	public void setM_eZyPlaneDrawLabelsMode(int value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZyPlaneDrawLabelsMode_set(nativePtr, this, value);
	}

	public void setM_xAxisDesc(SCRTAxisDescriptor value) {
		// A null value is sent as native address 0 through getCPtr.
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_xAxisDesc_set(nativePtr, this, SCRTAxisDescriptor.getCPtr(value), value);
	}

	public void setM_yAxisDesc(SCRTAxisDescriptor value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_yAxisDesc_set(nativePtr, this, SCRTAxisDescriptor.getCPtr(value), value);
	}

	public void setM_zAxisDesc(SCRTAxisDescriptor value) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_zAxisDesc_set(nativePtr, this, SCRTAxisDescriptor.getCPtr(value), value);
	}

	public void setXAxisDesc(SCRTAxisDescriptor axisDescriptor) {
		// A separate native entry point from setM_xAxisDesc, which is a plain field setter; both
		// take the descriptor's raw pointer and the Java object.
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_setXAxisDesc(nativePtr, this, SCRTAxisDescriptor.getCPtr(axisDescriptor), axisDescriptor);
	}

	public void setYAxisDesc(SCRTAxisDescriptor axisDescriptor) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_setYAxisDesc(nativePtr, this, SCRTAxisDescriptor.getCPtr(axisDescriptor), axisDescriptor);
	}

	public void setZAxisDesc(SCRTAxisDescriptor axisDescriptor) {
		IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_setZAxisDesc(nativePtr, this, SCRTAxisDescriptor.getCPtr(axisDescriptor), axisDescriptor);
	}

	/**
	 * Allocates a fresh native struct and owns it, so delete or finalize releases it.
	 */
	public SCRTAxisCubeDescriptor() {
		this(IxveVio3DNativeJNI.new_SCRTAxisCubeDescriptor(), true);
	}

}
