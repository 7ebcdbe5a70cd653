/*
 * Exposes three native blend states through static getters that need no SCRTBlendStates instance.
 */
package com.ixvevio.charting3d.interop;

public class SCRTBlendStates {
  private transient long nativePointer;
  protected transient boolean swigCMemOwn;

  protected SCRTBlendStates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  /**
   * Returns a TSRBlendState that does not own its memory, so deleting the result never frees the
   * native state; a 0 address becomes null. Each call builds a new wrapper.
   */
  public static TSRBlendState getAlphaBlendState() {
    long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getAlphaBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  protected static long getCPtr(SCRTBlendStates obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public static TSRBlendState getDefaultBlendState() {
    long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getDefaultBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRBlendState getHudAlphaBlendState() {
    long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getHudAlphaBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTBlendStates(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * An instance owns its own native object and frees it through delete; this is separate from the
   * states returned by the static getters.
   */
  public SCRTBlendStates() {
    this(IxveVio3DNativeJNI.new_SCRTBlendStates(), true);
  }
}
