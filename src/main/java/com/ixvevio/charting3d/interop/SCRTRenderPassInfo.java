/*
 * Wraps a native render-pass description whose virtual methods can be overridden in Java. The
 * public constructor creates the native object and then connects this wrapper so native calls can
 * reach Java overrides. The getters return non-owning wrappers for the per-axis coordinate
 * calculators, or null when the native side returns 0. Ownership can move between Java and native
 * code at run time.
 */
package com.ixvevio.charting3d.interop;

public class SCRTRenderPassInfo {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTRenderPassInfo(long cptr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cptr;
  }

  protected static long getCPtr(SCRTRenderPassInfo obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTRenderPassInfo(nativePointer);
      }
      nativePointer = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean getHasChanges() {
    return IxveVio3DNativeJNI.SCRTRenderPassInfo_getHasChanges(nativePointer, this);
  }

  public SCRTCoordinateCalculator getXCalc() {
    long indice = IxveVio3DNativeJNI.SCRTRenderPassInfo_getXCalc(nativePointer, this);
    return (indice == 0) ? null : new SCRTCoordinateCalculator(indice, false);
  }

  public SCRTCoordinateCalculator getYCalc() {
    long indice = IxveVio3DNativeJNI.SCRTRenderPassInfo_getYCalc(nativePointer, this);
    return (indice == 0) ? null : new SCRTCoordinateCalculator(indice, false);
  }

  public SCRTCoordinateCalculator getZCalc() {
    long indice = IxveVio3DNativeJNI.SCRTRenderPassInfo_getZCalc(nativePointer, this);
    return (indice == 0) ? null : new SCRTCoordinateCalculator(indice, false);
  }

  /**
   * Clearing ownership first makes delete only zero the address, which leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call the native side owns the object, so delete and finalization no longer destroy
   * it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    IxveVio3DNativeJNI.SCRTRenderPassInfo_change_ownership(this, nativePointer, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IxveVio3DNativeJNI.SCRTRenderPassInfo_change_ownership(this, nativePointer, true);
  }

  public SCRTRenderPassInfo() {
    this(IxveVio3DNativeJNI.new_SCRTRenderPassInfo(), true);
    // Connecting needs nativePointer, so it can only run after this() has stored it.
    IxveVio3DNativeJNI.SCRTRenderPassInfo_director_connect(this, nativePointer, true, true);
  }

}
