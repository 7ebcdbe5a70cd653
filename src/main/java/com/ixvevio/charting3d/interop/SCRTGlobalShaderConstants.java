/*
 * Exposes native global shader state mostly through static JNI calls. These cover two flag values
 * with getters and setters, a material setter and the diffuse-texture shader constant, and none of
 * them use an instance handle. An instance can still be created and then freed with delete(),
 * following the same ownership rule as the other wrappers.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGlobalShaderConstants {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SCRTGlobalShaderConstants(long ptr, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = ptr;
  }

  protected static long getCPtr(SCRTGlobalShaderConstants obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGlobalShaderConstants(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public static void setMaterial(TSRMaterial val) {
    // A null material is sent as handle 0, since getCPtr maps null to zero.
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_setMaterial(TSRMaterial.getCPtr(val), val);
  }

  public static void setSHADER_FLAG_VERTEXCOLORS(long value) {
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_VERTEXCOLORS_set(value);
  }

  public static long getSHADER_FLAG_VERTEXCOLORS() {
    return IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_VERTEXCOLORS_get();
  }

  public static void setSHADER_FLAG_LIGHTING(long value) {
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_LIGHTING_set(value);
  }

  public static long getSHADER_FLAG_LIGHTING() {
    return IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_LIGHTING_get();
  }

  public static TSRShaderConstant getDiffuseTexture() {
    long __ptr = IxveVio3DNativeJNI.SCRTGlobalShaderConstants_getDiffuseTexture();
    // The constant is wrapped without ownership, so dropping or deleting this wrapper leaves the
    // native constant alive. A zero handle comes back as null.
    return (__ptr == 0) ? null : new TSRShaderConstant(__ptr, false);
  }

  public SCRTGlobalShaderConstants() {
    this(IxveVio3DNativeJNI.new_SCRTGlobalShaderConstants(), true);
  }

}
