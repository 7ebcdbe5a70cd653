/*
 * Exposes a native 3D charting renderer to Java as a flat set of static calls, each forwarding its
 * arguments unchanged to the matching native method in IxveVio3DNativeJNI and keeping no state of
 * its own. Wrapper arguments cross as the raw pointer from the type's getCPtr, usually followed by
 * the Java object itself. Native pointers coming back are wrapped in a new Java object, and most
 * wrapping paths turn a zero pointer into null. Drawing uses begin.../end... pairs with attribute
 * and vertex calls between them, plus push/pop state stacks, so every ordering rule is enforced on
 * the native side.
 */
package com.ixvevio.charting3d.interop;

import java.math.BigInteger;

/**
 * Every member is static, and implementing the constants interface puts its values in scope here
 * without qualification. Overloaded native functions appear on the JNI side as separate numbered
 * entry points such as end__SWIG_0 and end__SWIG_1, and each Java overload calls exactly one of
 * them.
 */
public class IxveVio3DNative implements IxveVio3DNativeConstants {
  /**
   * The whole int array goes to native code and the native int result is returned as is; this side
   * does not check how many elements are read or whether the array is null.
   */
  public static int argbToAbgr(int[] rgba) {
    return IxveVio3DNativeJNI.argbToAbgr(rgba);
  }

  /**
   * The type code is forwarded unchanged. The matching closers in this class are
   * end(TSRShaderEffect) and the no-argument end() further down, which differ only in whether an
   * effect pointer is passed.
   */
  public static void begin(int type) {
    IxveVio3DNativeJNI.begin(type);
  }

  public static void beginInstances() {
    IxveVio3DNativeJNI.beginInstances();
  }

  /**
   * beginLines below takes the same two arguments. The only line-closing call in this class is
   * endLines, which takes no effect argument, unlike end and endLit.
   */
  public static void beginLineStrips(float width, boolean halfWidth) {
    IxveVio3DNativeJNI.beginLineStrips(width, halfWidth);
  }

  public static void beginLines(float width, boolean halfWidth) {
    IxveVio3DNativeJNI.beginLines(width, halfWidth);
  }

  /**
   * The lit batch has its own closers, endLit(TSRShaderEffect) and endLit(), and its own
   * lit-prefixed color, normal, texCoord and vertex calls further down.
   */
  public static void beginLit(int type) {
    IxveVio3DNativeJNI.beginLit(type);
  }

  public static void beginPoints(float size) {
    IxveVio3DNativeJNI.beginPoints(size);
  }

  public static void beginScene() {
    IxveVio3DNativeJNI.beginScene();
  }

  /**
   * Each vector and color crosses as its native pointer followed by the Java wrapper, so six
   * parameters become ten JNI arguments (2 + 2 + 1 + 2 + 1 + 2). selectionId is a plain long, the
   * same type that encodeSelectionId returns.
   */
  public static void billBoardCornerVertex(TSRVector3 center, TSRVector3 up, float size, TSRVector3 corner, long selectionId, TSRColor3 color) {
    IxveVio3DNativeJNI.billBoardCornerVertex(TSRVector3.getCPtr(center), center, TSRVector3.getCPtr(up), up, size, TSRVector3.getCPtr(corner), corner, selectionId, TSRColor3.getCPtr(color), color);
  }

  /**
   * Same pointer-plus-object pattern as billBoardCornerVertex, giving nine JNI arguments for five
   * parameters. Unlike the corner call, no selection id is passed.
   */
  public static void billBoardQuad(TSRVector3 center, TSRVector3 up, float size, TSRVector3 dir, TSRColor3 color) {
    IxveVio3DNativeJNI.billBoardQuad(TSRVector3.getCPtr(center), center, TSRVector3.getCPtr(up), up, size, TSRVector3.getCPtr(dir), dir, TSRColor3.getCPtr(color), color);
  }

  public static void color3f(float r, float g, float b) {
    IxveVio3DNativeJNI.color3f(r, g, b);
  }

  /**
   * The fv forms hand the float array to native code as it is. Neither its length nor null is
   * checked on the Java side, so the array must hold as many components as the native side reads.
   */
  public static void color3fv(float[] arr) {
    IxveVio3DNativeJNI.color3fv(arr);
  }

  public static void color4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.color4f(r, g, b, a);
  }

  public static void color4fv(float[] arr) {
    IxveVio3DNativeJNI.color4fv(arr);
  }

  /**
   * Takes a packed 32-bit color in a single int instead of separate float channels; the channel
   * order is decided natively.
   */
  public static void colorARGB(int color) {
    IxveVio3DNativeJNI.colorARGB(color);
  }

  /**
   * Returns void, so any tangent and bitangent computed natively can only reach the caller through
   * the native vectors behind those two wrappers, which are passed by pointer.
   */
  public static void computePlaneSpace(TSRVector3 normal, TSRVector3 tangent, TSRVector3 bitangent) {
    IxveVio3DNativeJNI.computePlaneSpace(TSRVector3.getCPtr(normal), normal, TSRVector3.getCPtr(tangent), tangent, TSRVector3.getCPtr(bitangent), bitangent);
  }

  /**
   * As with computePlaneSpace, tangent and bitangent are passed by pointer and nothing is
   * returned, so results can only appear in the native vectors behind them.
   */
  public static void computeTextureSpace(TSRVector3 position, TSRVector2 texCoord, TSRVector3 tangent, TSRVector3 bitangent) {
    IxveVio3DNativeJNI.computeTextureSpace(TSRVector3.getCPtr(position), position, TSRVector2.getCPtr(texCoord), texCoord, TSRVector3.getCPtr(tangent), tangent, TSRVector3.getCPtr(bitangent), bitangent);
  }

  /**
   * stops is an opaque wrapper around a native vector of gradient stops, so only its pointer is
   * sent. A zero result becomes null; otherwise the texture is wrapped with the ownership flag
   * false, so the Java object does not free it.
   */
  public static TSRTexture createGradientTexture(long size, SWIGTYPE_p_std__vectorT_TSRGradientStop_t stops) {
    long cPtr = IxveVio3DNativeJNI.createGradientTexture(size, SWIGTYPE_p_std__vectorT_TSRGradientStop_t.getCPtr(stops));
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * width, height and the float array are forwarded unchanged. This side does not check that the
   * array length fits the given dimensions.
   */
  public static TSRTexture createHeightmapOffsetsTexture(long javaWidth, long javaHeight, float[] javaData) {
    long cPtr = IxveVio3DNativeJNI.createHeightmapOffsetsTexture(javaWidth, javaHeight, javaData);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * Like the offsets variant, but scaleOffsets also crosses by pointer. The result is unowned, or
   * null on a zero pointer.
   */
  public static TSRTexture createHeightmapTexture(long javaWidth, long javaHeight, float[] javaData, TSRVector4 scaleOffsets) {
    long cPtr = IxveVio3DNativeJNI.createHeightmapTexture(javaWidth, javaHeight, javaData, TSRVector4.getCPtr(scaleOffsets), scaleOffsets);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * templateMesh crosses by pointer. The returned instance mesh is wrapped without ownership, or
   * is null when native code returns zero.
   */
  public static SCRTInstancesMesh createInstancesMesh(TSRIndexedMesh templateMesh) {
    long cPtr = IxveVio3DNativeJNI.createInstancesMesh(TSRIndexedMesh.getCPtr(templateMesh), templateMesh);
    return (cPtr == 0) ? null : new SCRTInstancesMesh(cPtr, false);
  }

  /**
   * Unlike most factories here, this one wraps the result with the ownership flag true, so the
   * Java TSRIndexedMesh is marked as owner of the new native mesh.
   */
  public static TSRIndexedMesh createLinesMesh() {
    long cPtr = IxveVio3DNativeJNI.createLinesMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, true);
  }

  /**
   * Wrapped with ownership false, while createMesh below passes true for the same TSRMesh type.
   * The two factory results are therefore released by different sides.
   */
  public static TSRMesh createLitMesh() {
    long cPtr = IxveVio3DNativeJNI.createLitMesh();
    return (cPtr == 0) ? null : new TSRMesh(cPtr, false);
  }

  /**
   * Ownership true: the returned Java wrapper is marked as owner of the native mesh.
   */
  public static TSRMesh createMesh() {
    long cPtr = IxveVio3DNativeJNI.createMesh();
    return (cPtr == 0) ? null : new TSRMesh(cPtr, true);
  }

  /**
   * Solid meshes come back as an opaque pointer wrapper with no members of its own, so Java code
   * can only pass them on to other native calls. Ownership is false, and a zero pointer yields
   * null.
   */
  public static SWIGTYPE_p_SCRTSolidMesh createSolidLitMesh() {
    long cPtr = IxveVio3DNativeJNI.createSolidLitMesh();
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTSolidMesh(cPtr, false);
  }

  public static SWIGTYPE_p_SCRTSolidMesh createSolidMesh() {
    long cPtr = IxveVio3DNativeJNI.createSolidMesh();
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTSolidMesh(cPtr, false);
  }

  /**
   * Returns void, so the decoded parts reach the caller only through arrays a and b. The overload
   * near the end of the class splits a selection id into one int and two shorts instead.
   */
  public static void decodeSelectionId(long selectionId, int[] a, int[] b) {
    IxveVio3DNativeJNI.decodeSelectionId__SWIG_0(selectionId, a, b);
  }

  /**
   * Both short cell indices are packed natively into one int. getHeightmapIndices goes from an int
   * id back to two shorts.
   */
  public static int encodeHeightmapIndices(short cellX, short cellZ) {
    return IxveVio3DNativeJNI.encodeHeightmapIndices(cellX, cellZ);
  }

  /**
   * Combines a series index and an element index natively into one long. That is the same type
   * billBoardCornerVertex takes and getSelectionID returns.
   */
  public static long encodeSelectionId(int seriesIndex, int elementIndex) {
    return IxveVio3DNativeJNI.encodeSelectionId(seriesIndex, elementIndex);
  }

  /**
   * Maps to end__SWIG_0 and passes the effect by pointer. The no-argument end() further down
   * reaches a different native function, end__SWIG_1.
   */
  public static void end(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.end__SWIG_0(TSRShaderEffect.getCPtr(effect), effect);
  }

  /**
   * The template mesh and effect cross by pointer. indexedEffect is a plain flag forwarded with
   * them.
   */
  public static void endInstances(TSRIndexedMesh templateMesh, TSRShaderEffect effect, boolean indexedEffect) {
    IxveVio3DNativeJNI.endInstances(TSRIndexedMesh.getCPtr(templateMesh), templateMesh, TSRShaderEffect.getCPtr(effect), effect, indexedEffect);
  }

  public static void endLines() {
    IxveVio3DNativeJNI.endLines();
  }

  public static void endLit(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.endLit__SWIG_0(TSRShaderEffect.getCPtr(effect), effect);
  }

  public static void endPoints() {
    IxveVio3DNativeJNI.endPoints();
  }

  public static void endScene() {
    IxveVio3DNativeJNI.endScene();
  }

  /**
   * First of ten equalsNative overloads, numbered 0 to 9 on the JNI side. Java picks one at
   * compile time from the declared types of both arguments, so the two arguments must be of the
   * same wrapper type.
   */
  public static boolean equalsNative(TSRColor3 color1, TSRColor3 color2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_0(TSRColor3.getCPtr(color1), color1, TSRColor3.getCPtr(color2), color2);
  }

  /**
   * The rectangle is given by two corner points. infos is an opaque native vector passed by
   * pointer, and nothing is returned, so results are read from that vector after the call.
   */
  public static void gatherSelectionInfoRect(int x1, int y1, int x2, int y2, SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t infos) {
    IxveVio3DNativeJNI.gatherSelectionInfoRect(x1, y1, x2, y2, SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t.getCPtr(infos));
  }

  /**
   * The shader getters here share one shape: fetch a pointer, return null for zero, otherwise wrap
   * it with ownership false so the effect stays owned natively. Repeated calls build separate Java
   * wrappers.
   */
  public static TSRShaderEffect getAntiAliasLinesShader() {
    long cPtr = IxveVio3DNativeJNI.getAntiAliasLinesShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * There is no zero check, so this always returns a wrapper, even around a zero pointer.
   * getTextBlendState and getWallBlendState, by contrast, can return null.
   */
  public static TSRBlendState getBlendState() {
    return new TSRBlendState(IxveVio3DNativeJNI.getBlendState(), false);
  }

  public static TSRSamplerState getClampSampler() {
    long cPtr = IxveVio3DNativeJNI.getClampSampler();
    return (cPtr == 0) ? null : new TSRSamplerState(cPtr, false);
  }

  public static TSRShaderEffect getColumnsHeightMapShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsHeightMapShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getColumnsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getColumnsShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Vertex declarations come back as opaque pointer wrappers. They are only usable as arguments to
   * other native calls.
   */
  public static SWIGTYPE_p_TSRVertexDeclaration getCompoundLinesVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getCompoundLinesVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getCompoundPointsVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getCompoundPointsVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static TSRRasterizerState getCoplanarLinesRasterizerState() {
    long cPtr = IxveVio3DNativeJNI.getCoplanarLinesRasterizerState();
    return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
  }

  /**
   * Default depth-stencil preset: unowned, or null on a zero pointer.
   */
  public static TSRDepthStencilState getDefaultDepthStencilState() {
    long cPtr = IxveVio3DNativeJNI.getDefaultDepthStencilState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRRasterizerState getDefaultRasterizerState() {
    long cPtr = IxveVio3DNativeJNI.getDefaultRasterizerState();
    return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getDefaultVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getDefaultVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  /**
   * No zero check, so a wrapper is always returned. getDefaultDepthStencilState above can return
   * null instead.
   */
  public static TSRDepthStencilState getDepthStencilState() {
    return new TSRDepthStencilState(IxveVio3DNativeJNI.getDepthStencilState(), false);
  }

  /**
   * The three depth presets below differ only in which native getter they call. Each comes back
   * unowned, or null on a zero pointer.
   */
  public static TSRDepthStencilState getDepthTestDisabledWriteDisabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestDisabledWriteDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthTestDisabledWriteEnabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestDisabledWriteEnabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthTestEnabledWriteDisabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestEnabledWriteDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRShaderEffect getFreeSurfaceDepthShader() {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceDepthShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getFreeSurfaceSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * The boolean picks which native effect is returned; either way the result is an unowned wrapper
   * or null.
   */
  public static TSRShaderEffect getFreeSurfaceShader(boolean colorsTable) {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceShader(colorsTable);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Reads a native global as a long array through its _get accessor. setG_TwisterDataTypeSize
   * below writes it through the matching _set accessor.
   */
  public static long[] getG_TwisterDataTypeSize() {
    return IxveVio3DNativeJNI.g_TwisterDataTypeSize_get();
  }

  /**
   * quadFan selects the native variant, as it does for getGridMeshShader and
   * getGridMeshSkirtShader below.
   */
  public static TSRShaderEffect getGridMeshContoursShader(boolean quadFan) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshContoursShader(quadFan);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshDepthShader() {
    long cPtr = IxveVio3DNativeJNI.getGridMeshDepthShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getGridMeshSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshShader(boolean quadFan) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshShader(quadFan);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshSkirtShader(boolean quadFan) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshSkirtShader(quadFan);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * The boolean result comes straight from native code, and the X and Z cell indices come back
   * through the two short arrays. maxCellIndex is forwarded unchanged.
   */
  public static boolean getHeightmapIndices(int selectionId, int maxCellIndex, short[] indexX, short[] indexZ) {
    return IxveVio3DNativeJNI.getHeightmapIndices(selectionId, maxCellIndex, indexX, indexZ);
  }

  public static TSRShaderEffect getInstanceColumnsHeightMapShader() {
    long cPtr = IxveVio3DNativeJNI.getInstanceColumnsHeightMapShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Reads the native selection-pass flag that setIsEnabledSelectionPass writes.
   */
  public static boolean getIsEnabledSelectionPass() {
    return IxveVio3DNativeJNI.getIsEnabledSelectionPass();
  }

  /**
   * Shared quad mesh held natively, wrapped with ownership false. getPointsQuadMesh follows the
   * same pattern.
   */
  public static TSRIndexedMesh getLinesQuadMesh() {
    long cPtr = IxveVio3DNativeJNI.getLinesQuadMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRShaderEffect getLinesShader() {
    long cPtr = IxveVio3DNativeJNI.getLinesShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getLinesVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getLinesVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getLitVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getLitVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static TSRShaderEffect getModelsInstanceShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsInstanceShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsLitShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsLitShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsSelectionInstanceShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsSelectionInstanceShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsTexturedColorShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsTexturedColorShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsTexturedLitColorShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsTexturedLitColorShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * compound selects the native variant, as it does in getPointsShader below.
   */
  public static TSRShaderEffect getPixelPointsShader(boolean compound) {
    long cPtr = IxveVio3DNativeJNI.getPixelPointsShader(compound);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRSamplerState getPointClampSampler() {
    long cPtr = IxveVio3DNativeJNI.getPointClampSampler();
    return (cPtr == 0) ? null : new TSRSamplerState(cPtr, false);
  }

  public static TSRIndexedMesh getPointsQuadMesh() {
    long cPtr = IxveVio3DNativeJNI.getPointsQuadMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRShaderEffect getPointsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getPointsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getPointsShader(boolean compound) {
    long cPtr = IxveVio3DNativeJNI.getPointsShader(compound);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Like getBlendState, this has no zero check, so a wrapper is always returned.
   */
  public static TSRRasterizerState getRasterizerState() {
    return new TSRRasterizerState(IxveVio3DNativeJNI.getRasterizerState(), false);
  }

  /**
   * Returns the id at pixel x, y as a raw long, with no wrapper object.
   */
  public static long getSelectionID(int x, int y) {
    return IxveVio3DNativeJNI.getSelectionID(x, y);
  }

  /**
   * Wrapped with ownership true and no zero check, so each call yields a new Java object marked as
   * owner of the native selection record behind it.
   */
  public static SCRTSelectionInfo getSelectionInfo(int x, int y) {
    return new SCRTSelectionInfo(IxveVio3DNativeJNI.getSelectionInfo(x, y), true);
  }

  public static TSRShaderEffect getSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * The int code is forwarded unchanged. A zero pointer yields null, and otherwise the mesh comes
   * back unowned.
   */
  public static TSRIndexedMesh getTemplateMesh(int meshType) {
    long cPtr = IxveVio3DNativeJNI.getTemplateMesh(meshType);
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRTexture getTemplateTexture(int textureType) {
    long cPtr = IxveVio3DNativeJNI.getTemplateTexture(textureType);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * Unlike getBlendState, this getter checks for zero and can return null.
   */
  public static TSRBlendState getTextBlendState() {
    long cPtr = IxveVio3DNativeJNI.getTextBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static float getVectorsAngle(TSRVector3 vector1, TSRVector3 vector2) {
    return IxveVio3DNativeJNI.getVectorsAngle(TSRVector3.getCPtr(vector1), vector1, TSRVector3.getCPtr(vector2), vector2);
  }

  /**
   * Takes double-precision vertices plus a TSRVector3 normal and maps to __SWIG_0. The overload
   * without a normal further down maps to __SWIG_1.
   */
  public static float getVectorsAngleSigned(Vector3_d vertex1, Vector3_d vertex2, TSRVector3 normal) {
    return IxveVio3DNativeJNI.getVectorsAngleSigned__SWIG_0(Vector3_d.getCPtr(vertex1), vertex1, Vector3_d.getCPtr(vertex2), vertex2, TSRVector3.getCPtr(normal), normal);
  }

  public static TSRBlendState getWallBlendState() {
    long cPtr = IxveVio3DNativeJNI.getWallBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRBlendState getWallBlendStateKeepSelectionBuffer() {
    long cPtr = IxveVio3DNativeJNI.getWallBlendStateKeepSelectionBuffer();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallMarkersShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallMarkersShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallSolidShader(boolean colorsTable) {
    long cPtr = IxveVio3DNativeJNI.getWaterFallSolidShader(colorsTable);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallStrokeShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallStrokeShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallTexturedStrokeShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallTexturedStrokeShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Returns void, so any result can only reach the caller through the native matrices passed by
   * pointer.
   */
  public static void incrementBy(TSRMatrix4 matrix, TSRMatrix4 other) {
    IxveVio3DNativeJNI.incrementBy(TSRMatrix4.getCPtr(matrix), matrix, TSRMatrix4.getCPtr(other), other);
  }

  /**
   * Maps to init__SWIG_0 with a width. The no-argument init() further down reaches init__SWIG_1.
   */
  public static void init(int width) {
    IxveVio3DNativeJNI.init__SWIG_0(width);
  }

  public static void instanceColorARGB(int color) {
    IxveVio3DNativeJNI.instanceColorARGB(color);
  }

  /**
   * The position vector crosses by pointer together with a single size. instancePositionSizes
   * below takes separate X and Y sizes instead.
   */
  public static void instancePositionSize(TSRVector3 position, float size) {
    IxveVio3DNativeJNI.instancePositionSize(TSRVector3.getCPtr(position), position, size);
  }

  public static void instancePositionSizes(TSRVector3 position, float sizeX, float sizeY) {
    IxveVio3DNativeJNI.instancePositionSizes(TSRVector3.getCPtr(position), position, sizeX, sizeY);
  }

  public static void instanceSelectionColor(long color) {
    IxveVio3DNativeJNI.instanceSelectionColor(color);
  }

  /**
   * Only the pointer and the count cross to native code. The caller must keep count within the
   * vertices actually stored behind that sIMVertex pointer.
   */
  public static void instanceVertices(sIMVertex vertices, int count) {
    IxveVio3DNativeJNI.instanceVertices(sIMVertex.getCPtr(vertices), vertices, count);
  }

  public static void lineColor3f(float r, float g, float b) {
    IxveVio3DNativeJNI.lineColor3f(r, g, b);
  }

  public static void lineColor3fv(float[] arr) {
    IxveVio3DNativeJNI.lineColor3fv(arr);
  }

  public static void lineColor4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.lineColor4f(r, g, b, a);
  }

  public static void lineColor4fv(float[] arr) {
    IxveVio3DNativeJNI.lineColor4fv(arr);
  }

  public static void lineColorARGB(int color) {
    IxveVio3DNativeJNI.lineColorARGB(color);
  }

  /**
   * The selection color is a long here, the same type as selectionColor and
   * instanceSelectionColor.
   */
  public static void lineSelectionColor(long color) {
    IxveVio3DNativeJNI.lineSelectionColor(color);
  }

  public static void lineVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.lineVertex3f(x, y, z);
  }

  public static void lineVertex3fv(float[] arr) {
    IxveVio3DNativeJNI.lineVertex3fv(arr);
  }

  public static void litColor3f(float r, float g, float b) {
    IxveVio3DNativeJNI.litColor3f(r, g, b);
  }

  public static void litColor3fv(float[] arr) {
    IxveVio3DNativeJNI.litColor3fv(arr);
  }

  public static void litColor4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.litColor4f(r, g, b, a);
  }

  public static void litColor4fv(float[] arr) {
    IxveVio3DNativeJNI.litColor4fv(arr);
  }

  public static void litColorARGB(int color) {
    IxveVio3DNativeJNI.litColorARGB(color);
  }

  /**
   * Takes a BigInteger where the other selection-color setters take long, so values beyond
   * Long.MAX_VALUE, the full unsigned 64-bit range, can be expressed.
   */
  public static void litMeshSelectionColor(BigInteger color) {
    IxveVio3DNativeJNI.litMeshSelectionColor(color);
  }

  public static void litNormal3f(float x, float y, float z) {
    IxveVio3DNativeJNI.litNormal3f(x, y, z);
  }

  public static void litNormal3fv(float[] arr) {
    IxveVio3DNativeJNI.litNormal3fv(arr);
  }

  public static void litTexCoord2f(float u, float v) {
    IxveVio3DNativeJNI.litTexCoord2f(u, v);
  }

  public static void litTexCoord2fv(float[] uv) {
    IxveVio3DNativeJNI.litTexCoord2fv(uv);
  }

  /**
   * Lit vertices come in 2-, 3- and 4-component forms, each with an fv twin that passes the array
   * unchecked.
   */
  public static void litVertex2f(float x, float y) {
    IxveVio3DNativeJNI.litVertex2f(x, y);
  }

  public static void litVertex2fv(float[] coords) {
    IxveVio3DNativeJNI.litVertex2fv(coords);
  }

  public static void litVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.litVertex3f(x, y, z);
  }

  public static void litVertex3fv(float[] coords) {
    IxveVio3DNativeJNI.litVertex3fv(coords);
  }

  public static void litVertex4f(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.litVertex4f(x, y, z, w);
  }

  public static void litVertex4fv(float[] coords) {
    IxveVio3DNativeJNI.litVertex4fv(coords);
  }

  public static void pointVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.pointVertex3f(x, y, z);
  }

  public static void pointVertex3fv(float[] arr) {
    IxveVio3DNativeJNI.pointVertex3fv(arr);
  }

  /**
   * As with instanceVertices, count must not exceed the vertices behind the pointer, because only
   * the pointer and the number are sent.
   */
  public static void pointVertices(sIMVertex vertices, int count) {
    IxveVio3DNativeJNI.pointVertices(sIMVertex.getCPtr(vertices), vertices, count);
  }

  /**
   * The stacks behind push and pop live in native code, and this class keeps no count. Each push
   * should be matched by one pop of the same state kind.
   */
  public static void popBlendState() {
    IxveVio3DNativeJNI.popBlendState();
  }

  public static void popDepthStencilState() {
    IxveVio3DNativeJNI.popDepthStencilState();
  }

  public static void popRasterizerState() {
    IxveVio3DNativeJNI.popRasterizerState();
  }

  /**
   * The state crosses by pointer plus object. Presets from getWallBlendState, getTextBlendState
   * and similar getters can be passed here.
   */
  public static void pushBlendState(TSRBlendState state) {
    IxveVio3DNativeJNI.pushBlendState(TSRBlendState.getCPtr(state), state);
  }

  public static void pushDepthStencilState(TSRDepthStencilState depthStencilState) {
    IxveVio3DNativeJNI.pushDepthStencilState(TSRDepthStencilState.getCPtr(depthStencilState), depthStencilState);
  }

  public static void pushRasterizerState(TSRRasterizerState state) {
    IxveVio3DNativeJNI.pushRasterizerState(TSRRasterizerState.getCPtr(state), state);
  }

  public static void renderBackgroundTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.renderBackgroundTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void renderFullScreenQuad(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.renderFullScreenQuad(TSRShaderEffect.getCPtr(effect), effect);
  }

  /**
   * texCoords is a four-component vector passed by pointer, alongside the effect.
   */
  public static void renderFullScreenTexturedQuad(TSRShaderEffect effect, TSRVector4 texCoords) {
    IxveVio3DNativeJNI.renderFullScreenTexturedQuad(TSRShaderEffect.getCPtr(effect), effect, TSRVector4.getCPtr(texCoords), texCoords);
  }

  public static void renderUnitQuad(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.renderUnitQuad(TSRShaderEffect.getCPtr(effect), effect);
  }

  public static void selectionColor(long color) {
    IxveVio3DNativeJNI.selectionColor(color);
  }

  public static void setCellInfoTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setCellInfoTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setDefaultFaceCullingMode(boolean culling) {
    IxveVio3DNativeJNI.setDefaultFaceCullingMode(culling);
  }

  public static void setDefaultMaterial() {
    IxveVio3DNativeJNI.setDefaultMaterial();
  }

  /**
   * Writes the whole long array into the native global read by getG_TwisterDataTypeSize.
   */
  public static void setG_TwisterDataTypeSize(long[] value) {
    IxveVio3DNativeJNI.g_TwisterDataTypeSize_set(value);
  }

  /**
   * The parameter struct crosses by pointer plus object. setGridParams below follows the same
   * pattern.
   */
  public static void setGradientParams(SCRTGradientParams value) {
    IxveVio3DNativeJNI.setGradientParams(SCRTGradientParams.getCPtr(value), value);
  }

  public static void setGradientYMinMax(float minim, float maxim) {
    IxveVio3DNativeJNI.setGradientYMinMax(minim, maxim);
  }

  public static void setGridParams(SCRTGridParams params) {
    IxveVio3DNativeJNI.setGridParams(SCRTGridParams.getCPtr(params), params);
  }

  public static void setHeightmapHeightsScaleAndOffset(float scale, float offset) {
    IxveVio3DNativeJNI.setHeightmapHeightsScaleAndOffset(scale, offset);
  }

  public static void setHeightmapMeshSize(float x, float z) {
    IxveVio3DNativeJNI.setHeightmapMeshSize(x, z);
  }

  /**
   * Both four-component vectors cross by pointer, offset first and then scale.
   */
  public static void setHeightmapOffsetScale(TSRVector4 offset, TSRVector4 scale) {
    IxveVio3DNativeJNI.setHeightmapOffsetScale(TSRVector4.getCPtr(offset), offset, TSRVector4.getCPtr(scale), scale);
  }

  public static void setHeightmapOffsetsTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setHeightmapOffsetsTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setHeightmapTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setHeightmapTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setIndexingTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setIndexingTexture(TSRTexture.getCPtr(texture), texture);
  }

  /**
   * Sets the flag read back by getIsEnabledSelectionPass.
   */
  public static void setIsEnabledSelectionPass(boolean inSelectionPass) {
    IxveVio3DNativeJNI.setIsEnabledSelectionPass(inSelectionPass);
  }

  public static void setLitAmbientColorConstant(TSRVector3 ambientColor) {
    IxveVio3DNativeJNI.setLitAmbientColorConstant(TSRVector3.getCPtr(ambientColor), ambientColor);
  }

  public static void setPackedFloatParams(TSRVector4 params) {
    IxveVio3DNativeJNI.setPackedFloatParams(TSRVector4.getCPtr(params), params);
  }

  public static void setPointsSize(float size) {
    IxveVio3DNativeJNI.setPointsSize(size);
  }

  /**
   * Takes the color as a long, unlike litMeshSelectionColor, which needs a BigInteger.
   */
  public static void setSelectionColorConstant(long color) {
    IxveVio3DNativeJNI.setSelectionColorConstant(color);
  }

  public static void setTextureDimensions(int textureWidth, int textureHeight) {
    IxveVio3DNativeJNI.setTextureDimensions(textureWidth, textureHeight);
  }

  public static void setWorldXZOffsetSize(TSRVector4 params) {
    IxveVio3DNativeJNI.setWorldXZOffsetSize(TSRVector4.getCPtr(params), params);
  }

  /**
   * Counterpart of the two init overloads. No Java-side state is cleared, since this class holds
   * none.
   */
  public static void shutdown() {
    IxveVio3DNativeJNI.shutdown();
  }

  /**
   * Same signature as the two-array decodeSelectionId, but it calls a separate native function,
   * splitSelectionId.
   */
  public static void splitSelectionId(long selectionId, int[] a, int[] b) {
    IxveVio3DNativeJNI.splitSelectionId(selectionId, a, b);
  }

  /**
   * Returns the native boolean. result is passed by pointer so native code can write into it, and
   * matrix is passed the same way.
   */
  public static boolean tSRMatrix4Invert(TSRMatrix4 matrix, TSRMatrix4 result) {
    return IxveVio3DNativeJNI.tSRMatrix4Invert(TSRMatrix4.getCPtr(matrix), matrix, TSRMatrix4.getCPtr(result), result);
  }

  public static void texCoord2f(float u, float v) {
    IxveVio3DNativeJNI.texCoord2f(u, v);
  }

  public static void texCoord2fv(float[] uv) {
    IxveVio3DNativeJNI.texCoord2fv(uv);
  }

  /**
   * Wraps a pointer-to-pointer to the native texture manager, without a zero check and without
   * ownership.
   */
  public static SWIGTYPE_p_p_TSRTextureManager textureManager() {
    return new SWIGTYPE_p_p_TSRTextureManager(IxveVio3DNativeJNI.textureManager(), false);
  }

  /**
   * The data array is passed unchecked, and the texture is updated through its pointer. The
   * boolean result comes from native code.
   */
  public static boolean updateHeightmapOffsetTexture(TSRTexture outTexture, float[] data) {
    return IxveVio3DNativeJNI.updateHeightmapOffsetTexture(TSRTexture.getCPtr(outTexture), outTexture, data);
  }

  public static boolean updateHeightmapTexture(TSRTexture outTexture, float[] data, TSRVector4 scaleOffsets) {
    return IxveVio3DNativeJNI.updateHeightmapTexture(TSRTexture.getCPtr(outTexture), outTexture, data, TSRVector4.getCPtr(scaleOffsets), scaleOffsets);
  }

  /**
   * Component comparison uses the given epsilon, so a zero epsilon asks for an exact match.
   */
  public static boolean vector3Equality(TSRVector3 a, TSRVector3 b, float epsilon) {
    return IxveVio3DNativeJNI.vector3Equality(TSRVector3.getCPtr(a), a, TSRVector3.getCPtr(b), b, epsilon);
  }

  /**
   * Wrapped with ownership true and no null check, so the caller gets a Java vector marked as
   * owner of its native data. vector3Max and vector3Min below work the same way.
   */
  public static TSRVector3 vector3Floor(TSRVector3 v) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Floor(TSRVector3.getCPtr(v), v), true);
  }

  public static TSRVector3 vector3Max(TSRVector3 a, TSRVector3 b) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Max(TSRVector3.getCPtr(a), a, TSRVector3.getCPtr(b), b), true);
  }

  public static TSRVector3 vector3Min(TSRVector3 a, TSRVector3 b) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Min(TSRVector3.getCPtr(a), a, TSRVector3.getCPtr(b), b), true);
  }

  /**
   * A boolean two-argument test on one axis, not a three-way Comparator result. The Y and Z
   * variants below differ only in the axis.
   */
  public static boolean vector3SortRuleOnX(TSRVector3 v0, TSRVector3 v1) {
    return IxveVio3DNativeJNI.vector3SortRuleOnX(TSRVector3.getCPtr(v0), v0, TSRVector3.getCPtr(v1), v1);
  }

  public static boolean vector3SortRuleOnY(TSRVector3 v0, TSRVector3 v1) {
    return IxveVio3DNativeJNI.vector3SortRuleOnY(TSRVector3.getCPtr(v0), v0, TSRVector3.getCPtr(v1), v1);
  }

  public static boolean vector3SortRuleOnZ(TSRVector3 v0, TSRVector3 v1) {
    return IxveVio3DNativeJNI.vector3SortRuleOnZ(TSRVector3.getCPtr(v0), v0, TSRVector3.getCPtr(v1), v1);
  }

  /**
   * Four-component counterpart of vector3Equality with the same epsilon rule.
   */
  public static boolean vector4Equality(TSRVector4 a, TSRVector4 b, float epsilon) {
    return IxveVio3DNativeJNI.vector4Equality(TSRVector4.getCPtr(a), a, TSRVector4.getCPtr(b), b, epsilon);
  }

  public static TSRVector4 vector4Floor(TSRVector4 v) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Floor(TSRVector4.getCPtr(v), v), true);
  }

  public static TSRVector4 vector4Max(TSRVector4 a, TSRVector4 b) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Max(TSRVector4.getCPtr(a), a, TSRVector4.getCPtr(b), b), true);
  }

  public static TSRVector4 vector4Min(TSRVector4 a, TSRVector4 b) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Min(TSRVector4.getCPtr(a), a, TSRVector4.getCPtr(b), b), true);
  }

  /**
   * Like vector4Floor, the result is a new owned wrapper with no null check.
   */
  public static TSRVector4 vector4Round(TSRVector4 v) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Round(TSRVector4.getCPtr(v), v), true);
  }

  /**
   * mask is an opaque pointer to an unsigned int, so only its pointer is sent. The two vectors go
   * as pointer plus object.
   */
  public static TSRVector4 vector4SelectWithMask(TSRVector4 a, TSRVector4 b, SWIGTYPE_p_unsigned_int mask) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4SelectWithMask(TSRVector4.getCPtr(a), a, TSRVector4.getCPtr(b), b, SWIGTYPE_p_unsigned_int.getCPtr(mask)), true);
  }

  public static void vertex2f(float x, float y) {
    IxveVio3DNativeJNI.vertex2f(x, y);
  }

  public static void vertex2fv(float[] arr) {
    IxveVio3DNativeJNI.vertex2fv(arr);
  }

  /**
   * Unprefixed vertex calls come in 2-, 3- and 4-component forms, each with an fv twin that passes
   * the array as is.
   */
  public static void vertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.vertex3f(x, y, z);
  }

  public static void vertex3fv(float[] arr) {
    IxveVio3DNativeJNI.vertex3fv(arr);
  }

  public static void vertex4f(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.vertex4f(x, y, z, w);
  }

  public static void vertex4fv(float[] arr) {
    IxveVio3DNativeJNI.vertex4fv(arr);
  }

  /**
   * Overload of decodeSelectionId returning one int and two shorts through the arrays. It maps to
   * __SWIG_1.
   */
  public static void decodeSelectionId(long selectionId, int[] a, short[] b, short[] c) {
    IxveVio3DNativeJNI.decodeSelectionId__SWIG_1(selectionId, a, b, c);
  }

  /**
   * No-argument closer; it maps to end__SWIG_1 and passes no effect pointer.
   */
  public static void end() {
    IxveVio3DNativeJNI.end__SWIG_1();
  }

  /**
   * No-argument closer for the lit batch; it maps to endLit__SWIG_1.
   */
  public static void endLit() {
    IxveVio3DNativeJNI.endLit__SWIG_1();
  }

  public static boolean equalsNative(TSRVector2 vector1, TSRVector2 vector2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_1(TSRVector2.getCPtr(vector1), vector1, TSRVector2.getCPtr(vector2), vector2);
  }

  /**
   * Overload without a normal; only the two double-precision vertices cross.
   */
  public static float getVectorsAngleSigned(Vector3_d vertex1, Vector3_d vertex2) {
    return IxveVio3DNativeJNI.getVectorsAngleSigned__SWIG_1(Vector3_d.getCPtr(vertex1), vertex1, Vector3_d.getCPtr(vertex2), vertex2);
  }

  /**
   * No-argument initialiser; it maps to init__SWIG_1, unlike init(int).
   */
  public static void init() {
    IxveVio3DNativeJNI.init__SWIG_1();
  }

  public static boolean equalsNative(TSRVector4 vector1, TSRVector4 vector2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_2(TSRVector4.getCPtr(vector1), vector1, TSRVector4.getCPtr(vector2), vector2);
  }

  public static boolean equalsNative(TSRVector3 vector1, TSRVector3 vector2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_3(TSRVector3.getCPtr(vector1), vector1, TSRVector3.getCPtr(vector2), vector2);
  }

  /**
   * Plane overload, numbered 4 on the JNI side.
   */
  public static boolean equalsNative(TSRPlane plane1, TSRPlane plane2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_4(TSRPlane.getCPtr(plane1), plane1, TSRPlane.getCPtr(plane2), plane2);
  }

  public static boolean equalsNative(SCRTFreeSurfaceMeshResourceParams params1, SCRTFreeSurfaceMeshResourceParams params2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_5(SCRTFreeSurfaceMeshResourceParams.getCPtr(params1), params1, SCRTFreeSurfaceMeshResourceParams.getCPtr(params2), params2);
  }

  /**
   * For opaque parameter types, only the two pointers cross, with no Java objects passed
   * alongside, unlike the typed overloads above.
   */
  public static boolean equalsNative(SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams params1, SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams params2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_6(SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams.getCPtr(params1), SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams.getCPtr(params2));
  }

  /**
   * Grid mesh resource overload, numbered 7. Being a typed wrapper, it passes pointer plus object
   * for each argument.
   */
  public static boolean equalsNative(SCRTGridMeshResourceParams params1, SCRTGridMeshResourceParams params2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_7(SCRTGridMeshResourceParams.getCPtr(params1), params1, SCRTGridMeshResourceParams.getCPtr(params2), params2);
  }

  public static boolean equalsNative(SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams params1, SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams params2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_8(SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams.getCPtr(params1), SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams.getCPtr(params2));
  }

  /**
   * Last overload, numbered 9. Like numbers 6 and 8, it passes only the two raw pointers.
   */
  public static boolean equalsNative(SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams params1, SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams params2) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_9(SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams.getCPtr(params1), SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams.getCPtr(params2));
  }

}
