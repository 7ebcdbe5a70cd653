/*
 * Wraps a native render pass derived from TSRRenderPass, built from a rendering pipeline and a
 * scene world. It overrides resize, update and submitRendering. readPixel and readPixels return
 * integer values from the pass, and the selection image is reachable as a field. As with the scene
 * entity, the constructor hands the base class an upcast address, and delete frees this level
 * before running the base delete.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionPass extends TSRRenderPass {
  private transient long nativePointer;

  protected TSRSelectionPass(long cPtr, boolean cMemoryOwn)
  {
    // The base class gets the upcast address so that its own native calls receive a pointer of the
    // base type.
    super(IxveVio3DNativeJNI.TSRSelectionPass_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  protected static long getCPtr(TSRSelectionPass obj)
  {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete()
  {
    if (nativePointer != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSelectionPass(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  public SWIGTYPE_p_TSRImage getM_SelectionImage() {
    // Each call returns a new wrapper that owns its native result.
    return new SWIGTYPE_p_TSRImage(IxveVio3DNativeJNI.TSRSelectionPass_m_SelectionImage_get(nativePointer, this), true);
  }

  public SWIGTYPE_p_TSRRenderTarget getRenderTarget() {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionPass_getRenderTarget(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRRenderTarget(cPtr, false);
  }

  @Override
  public void onResize(long ulWidth, long ulHeight) {
    // Width and height go through as long.
    IxveVio3DNativeJNI.TSRSelectionPass_onResize(nativePointer, this, ulWidth, ulHeight);
  }

  public int readPixel(long ulX, long ulY) {
    // Takes long coordinates, while readPixels takes ints. The int result comes straight from the
    // native call.
    return IxveVio3DNativeJNI.TSRSelectionPass_readPixel(nativePointer, this, ulX, ulY);
  }

  public boolean readPixels(int iX, int iY, int uiWidth, int uiHeight, int[] puiBuffer) {
    // The caller's int array is handed to the native call along with the rectangle. The boolean
    // result is whatever the native call returns.
    return IxveVio3DNativeJNI.TSRSelectionPass_readPixels(nativePointer, this, iX, iY, uiWidth, uiHeight, puiBuffer);
  }

  public void setM_SelectionImage(SWIGTYPE_p_TSRImage value) {
    IxveVio3DNativeJNI.TSRSelectionPass_m_SelectionImage_set(nativePointer, this, SWIGTYPE_p_TSRImage.getCPtr(value));
  }

  @Override
  public void submitRendering(SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t enumerator) {
    // Only the address of the native entity vector is passed.
    IxveVio3DNativeJNI.TSRSelectionPass_submitRendering(nativePointer, this, SWIGTYPE_p_std__vectorT_TSRSceneEntity_p_t.getCPtr(enumerator));
  }

  @Override
  public void update(float dt) {
    IxveVio3DNativeJNI.TSRSelectionPass_update(nativePointer, this, dt);
  }

  public TSRSelectionPass(SWIGTYPE_p_TSRRenderingPipeline pPipeline, SWIGTYPE_p_TSRSceneWorldInterface pWorld) {
    // Only the addresses of the pipeline and world are passed, with null becoming zero. The new
    // pass is owned by this wrapper.
    this(IxveVio3DNativeJNI.new_TSRSelectionPass(SWIGTYPE_p_TSRRenderingPipeline.getCPtr(pPipeline), SWIGTYPE_p_TSRSceneWorldInterface.getCPtr(pWorld)), true);
  }
}
