/*
 * Gives Java code a handle to a native texture manager, forwarding its operations to
 * IxveVio3DNativeJNI along with the stored native pointer. A manager comes either from
 * getInstance, which wraps a native object without owning it, or from the public constructor,
 * which owns what it creates and frees it in delete or finalize. Textures and platform textures it
 * hands back are wrapped as non-owned, so Java never frees them, and a zero handle from native
 * code comes back as null.
 */
package com.ixvevio.charting3d.interop;

public class TSRTextureManager {
	  /**
	   * Native address of the wrapped manager; it is zero after delete, and any later call then
	   * passes zero as the handle.
	   */
	  private transient long cPtr;
	  /**
	   * When true, delete releases the native object; when false, delete only clears the handle
	   * and native memory is left alone.
	   */
	  protected transient boolean swigCMemOwn;
	  protected TSRTextureManager(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    this.cPtr = cPtr;
	  }
	  /**
	   * Maps null to 0, so a missing manager reaches native code as a zero handle instead of
	   * throwing in Java.
	   */
	  protected static long getCPtr(TSRTextureManager obj)
	  {
	    return (obj == null) ? 0 : obj.cPtr;
	  }
	  public static TSRTextureManager getInstance()
	  {
	    // Wrapped with ownership false, so deleting or finalizing this wrapper never destroys the
	    // native manager; each call builds a new Java wrapper.
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getInstance();
	    return (cPtr == 0) ? null : new TSRTextureManager(cPtr, false);
	  }
	  /**
	   * Three aquire overloads reach separate native entry points; this one passes the mipmap
	   * flag, the others drop trailing arguments. A zero result becomes null, so callers must
	   * check before use.
	   */
	  public TSRTexture aquire(String filePath, int id, boolean mipmap)
	  {
	    // The wrapper is passed alongside its handle so it stays reachable, and cannot be
	    // finalized, while the native call runs.
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_0(this.cPtr, this, filePath, id, mipmap);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  /**
	   * Returns nothing; the offset vector goes by handle, so native code works on the caller's
	   * own object rather than a Java copy.
	   */
	  public void calculatePackedFloatParams(long width, long height, float[] floatsArray, TSRVector4 packedPrecisionOffset)
	  {
	    IxveVio3DNativeJNI.TSRTextureManager_calculatePackedFloatParams(cPtr, this, width, height, floatsArray, TSRVector4.getCPtr(packedPrecisionOffset), packedPrecisionOffset);
	  }
	  public TSRTexture createArrayTexture(SWIGTYPE_p_std__vectorT_TSRTextureLayer_t layers, int x, int y, boolean mipmap)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createArrayTexture(this.cPtr, this, SWIGTYPE_p_std__vectorT_TSRTextureLayer_t.getCPtr(layers), x, y, mipmap);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  public TSRTexture createGradientTexture(long size, boolean isDynamic, SWIGTYPE_p_std__vectorT_TSRGradientStop_t gradientStops)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createGradientTexture(this.cPtr, this, size, isDynamic, SWIGTYPE_p_std__vectorT_TSRGradientStop_t.getCPtr(gradientStops));
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  public TSRTexture createHeightmapOffsetsTexture(long width, long height, float[] data)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createHeightmapOffsetsTexture(this.cPtr, this, width, height, data);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  /**
	   * Heightmap floats and the packed offset vector go to native code together; a null vector
	   * arrives as handle 0 through getCPtr.
	   */
	  public TSRTexture createHeightmapTexture(long width, long height, float[] heightMapData, TSRVector4 packedPrecisionOffset)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createHeightmapTexture(this.cPtr, this, width, height, heightMapData, TSRVector4.getCPtr(packedPrecisionOffset), packedPrecisionOffset);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  /**
	   * Returns an opaque platform texture wrapper rather than a TSRTexture, also non-owned and
	   * null for a zero handle.
	   */
	  public SWIGTYPE_p_TSRPlatformTexture createInternalTexture(String resourceName)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createInternalTexture__SWIG_0(this.cPtr, this, resourceName);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRPlatformTexture(cPtr, false);
	  }
	  /**
	   * Synchronized and idempotent: the first call frees an owned object and zeroes cPtr, so a
	   * second call or the later finalize finds 0 and does nothing.
	   */
	  public synchronized void delete()
	  {
	    if(cPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        IxveVio3DNativeJNI.delete_TSRTextureManager(cPtr);
	      }
	      cPtr = 0;
	    }
	  }
	  public void encodeFloatsIntoRGBA(long width, long height, float[] floatsArray, int[] rgbTextureData, TSRVector4 packedPrecisionOffset)
	  {
	    IxveVio3DNativeJNI.TSRTextureManager_encodeFloatsIntoRGBA(cPtr, this, width, height, floatsArray, rgbTextureData, TSRVector4.getCPtr(packedPrecisionOffset), packedPrecisionOffset);
	  }
	  /**
	   * Falls back on delete when the wrapper is collected, so an owned manager not deleted
	   * explicitly is freed then, at an unpredictable time and on the finalizer thread.
	   */
	  @Override
	  protected void finalize()
	  {
	    delete();
	  }
	  /**
	   * getBlack, getDefaultNormal and getWhite each wrap whatever handle native code returns,
	   * non-owned, or give null for zero.
	   */
	  public TSRTexture getBlack()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getBlack(this.cPtr, this);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  public TSRTexture getDefaultNormal()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getDefaultNormal(this.cPtr, this);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  public long getQueueLength()
	  {
	    return IxveVio3DNativeJNI.TSRTextureManager_getQueueLength(cPtr, this);
	  }
	  public TSRTexture getWhite()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getWhite(this.cPtr, this);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  public void update()
	  {
	    IxveVio3DNativeJNI.TSRTextureManager_update(cPtr, this);
	  }
	  /**
	   * The boolean comes straight from native code; a null texture is sent as handle 0.
	   */
	  public boolean updateHeightmapOffsetTexture(TSRTexture texture, float[] heightMapData)
	  {
	    return IxveVio3DNativeJNI.TSRTextureManager_updateHeightmapOffsetTexture(cPtr, this, TSRTexture.getCPtr(texture), texture, heightMapData);
	  }
	  public boolean updateHeightmapTexture(TSRTexture texture, float[] heightMapData, TSRVector4 packedPrecisionOffset)
	  {
	    return IxveVio3DNativeJNI.TSRTextureManager_updateHeightmapTexture(cPtr, this, TSRTexture.getCPtr(texture), texture, heightMapData, TSRVector4.getCPtr(packedPrecisionOffset), packedPrecisionOffset);
	  }
	  public TSRTexture aquire(String filePath, int id)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_1(this.cPtr, this, filePath, id);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	  /**
	   * Raw bytes travel as an opaque unsigned char pointer plus an explicit size, since that
	   * pointer wrapper carries no length of its own.
	   */
	  public SWIGTYPE_p_TSRPlatformTexture createInternalTexture(SWIGTYPE_p_unsigned_char data, int dataSize)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createInternalTexture__SWIG_1(this.cPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(data), dataSize);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRPlatformTexture(cPtr, false);
	  }
	  /**
	   * Owning constructor: this wrapper, not native code, is responsible for freeing the manager,
	   * through delete or finalize.
	   */
	  public TSRTextureManager()
	  {
	    this(IxveVio3DNativeJNI.new_TSRTextureManager(), true);
	  }
	  public TSRTexture aquire(String filePath)
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_2(this.cPtr, this, filePath);
	    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	  }
	}
