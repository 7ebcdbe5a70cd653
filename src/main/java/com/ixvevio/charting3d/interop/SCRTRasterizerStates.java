/*
 * Exposes rasterizer state presets through static getters. Each getter returns a non-owning
 * TSRRasterizerState wrapper, or null when the native side returns 0. An instance made by the
 * public constructor owns a native object that delete or finalization destroys, but the static
 * getters need no instance.
 */
package com.ixvevio.charting3d.interop;

public class SCRTRasterizerStates {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTRasterizerStates(long cptr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cptr;
  }

  protected static long getCPtr(SCRTRasterizerStates obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public static TSRRasterizerState getCoplanarLinesState() {
    long indice = IxveVio3DNativeJNI.SCRTRasterizerStates_getCoplanarLinesState();
    // Passing false means the wrapper never frees the state. Freeing stays with the native side,
    // and each call builds a new Java wrapper.
    return (indice == 0) ? null : new TSRRasterizerState(indice, false);
  }

  public static TSRRasterizerState getCullBackFacesState() {
    long indice = IxveVio3DNativeJNI.SCRTRasterizerStates_getCullBackFacesState();
    return (indice == 0) ? null : new TSRRasterizerState(indice, false);
  }

  public static TSRRasterizerState getFillDoubleSideState() {
    long indice = IxveVio3DNativeJNI.SCRTRasterizerStates_getFillDoubleSideState();
    return (indice == 0) ? null : new TSRRasterizerState(indice, false);
  }

  public static TSRRasterizerState getWireframeState() {
    long indice = IxveVio3DNativeJNI.SCRTRasterizerStates_getWireframeState();
    return (indice == 0) ? null : new TSRRasterizerState(indice, false);
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTRasterizerStates(nativePointer);
      }
      nativePointer = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public SCRTRasterizerStates() {
    this(IxveVio3DNativeJNI.new_SCRTRasterizerStates(), true);
  }

}
