/*
 * Wraps a native three-component vector, forwarding each arithmetic step, axis query and accessor
 * to IxveVio3DNativeJNI with the stored pointer. Ownership is set per method: the constructors and
 * absolute, addv, normalized, mult and solveTriangleAnglesUsingSideLengths wrap their results as
 * owned, so delete or finalize frees them. incrementBy, decrementBy, the multiplyBy, divideBy and
 * vector assign overloads and the i, j, k and zero constants wrap non-owned handles. Changing a
 * flag changes who frees the native memory.
 */
package com.ixvevio.charting3d.interop;

public class TSRVector3 {
    /**
     * Native address; delete sets it to 0, after which calls pass 0 to native code.
     */
    private transient long cPtr;
    /**
     * Chooses whether delete releases the native vector or only clears the handle.
     */
    protected transient boolean swigCMemOwn;

    protected TSRVector3(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    this.cPtr = cPtr;
	  }
    /**
     * Turns null into handle 0, letting methods pass an absent vector through to native code.
     */
    protected static long getCPtr(TSRVector3 obj)
	  {
	    return (obj == null) ? 0 : obj.cPtr;
	  }
    /**
     * getI, getJ, getK and getZero wrap native constants without ownership, returning null if
     * native code gives 0; deleting them cannot free the constants.
     */
    public static TSRVector3 getI()	    {
    	long cPtr = IxveVio3DNativeJNI.TSRVector3_i_get(); return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
	}
    public static TSRVector3 getJ()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRVector3_j_get();
	    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
	  }
	  public static TSRVector3 getK()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRVector3_k_get(); return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
	  }
	  public static TSRVector3 getZero()
	  {
	    long cPtr = IxveVio3DNativeJNI.TSRVector3_Zero_get(); return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
	  }
	  /**
	   * Owned result with no zero check: a 0 handle still yields a wrapper, whose delete then
	   * skips the free because cPtr is 0.
	   */
	  public static TSRVector3 solveTriangleAnglesUsingSideLengths(TSRVector3 edges)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_solveTriangleAnglesUsingSideLengths(TSRVector3.getCPtr(edges), edges), true);
	  }
	  /**
	   * Owned result, so this new wrapper is responsible for freeing it, unlike the non-owning
	   * results of incrementBy and the like.
	   */
	  public TSRVector3 absolute()
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_absolute(cPtr, this), true);
	  }
	  /**
	   * Returns nothing; the effect of add, addLerp, addWeighted, cross and subtract stays in
	   * native state.
	   */
	  public void add(TSRVector3 u,TSRVector3 v)
	  {
	    IxveVio3DNativeJNI.TSRVector3_add(cPtr, this, TSRVector3.getCPtr(u), u, TSRVector3.getCPtr(v), v);
	  }
	  public void addLerp(TSRVector3 start,TSRVector3 delta,float factor)
	  {
	    IxveVio3DNativeJNI.TSRVector3_addLerp(cPtr, this, TSRVector3.getCPtr(start), start, TSRVector3.getCPtr(delta), delta, factor);
	  }
	  public void addWeighted(TSRVector3 v,float a)
	  {
	    IxveVio3DNativeJNI.TSRVector3_addWeighted(cPtr, this, TSRVector3.getCPtr(v), v, a);
	  }
	  /**
	   * Unlike incrementBy, addv wraps its result as owned, so each call creates a wrapper that
	   * frees its native result.
	   */
	  public TSRVector3 addv(TSRVector3 v)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_addv(cPtr, this, TSRVector3.getCPtr(v), v), true);
	  }
	  public void assign(float x,float y,float z)
	  {
	    IxveVio3DNativeJNI.TSRVector3_assign__SWIG_0(cPtr, this, x, y, z);
	  }
	  /**
	   * closestAxis, furthestAxis, maxAxis and minAxis each return an int straight from native
	   * code, with no range check in Java.
	   */
	  public int closestAxis()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_closestAxis(cPtr, this);
	  }
	  public void cross(TSRVector3 u,TSRVector3 v)
	  {
	    IxveVio3DNativeJNI.TSRVector3_cross(cPtr, this, TSRVector3.getCPtr(u), u, TSRVector3.getCPtr(v), v);
	  }
	  /**
	   * Non-owning wrapper; deleting it only clears its handle.
	   */
	  public TSRVector3 decrementBy(TSRVector3 v)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_decrementBy(cPtr, this, TSRVector3.getCPtr(v), v), false);
	  }
	  /**
	   * Idempotent: an owned handle is freed once, and cPtr is zeroed so repeated calls and the
	   * later finalize do nothing.
	   */
	  public synchronized void delete()
	  {
	    if(cPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        IxveVio3DNativeJNI.delete_TSRVector3(cPtr);
	      }
	      cPtr = 0;
	    }
	  }
	  /**
	   * Three divideBy and three multiplyBy overloads take a float, a TSRVector4 or a TSRVector3,
	   * each reaching its own native entry and returning a non-owning wrapper.
	   */
	  public TSRVector3 divideBy(float a)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_0(cPtr, this, a), false);
	  }
	  public float dot(TSRVector3 v)
	  {
	    return IxveVio3DNativeJNI.TSRVector3_dot(cPtr, this, TSRVector3.getCPtr(v), v);
	  }
	  /**
	   * Frees owned storage through delete when the wrapper is collected, if delete was not called
	   * first.
	   */
	  @Override
	  protected void finalize()
	  {
	    delete();
	  }
	  /**
	   * Passes the two angles to native code for this vector; no value comes back to Java.
	   */
	  public void fromYawPitchAngles(float yaw,float pitch)
	  {
	    IxveVio3DNativeJNI.TSRVector3_fromYawPitchAngles(cPtr, this, yaw, pitch);
	  }
	  public int furthestAxis()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_furthestAxis(cPtr, this);
	  }
	  /**
	   * Returns the native v field as a Java float array.
	   */
	  public float[] getV()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_v_get(cPtr, this);
	  }
	  public float getX()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_x_get(cPtr, this);
	  }
	  public float getY()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_y_get(cPtr, this);
	  }
	  public float getZ()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_z_get(cPtr, this);
	  }
	  public TSRVector3 incrementBy(TSRVector3 v)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_incrementBy(cPtr, this, TSRVector3.getCPtr(v), v), false);
	  }
	  public float mag()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_mag(cPtr, this);
	  }
	  public float magSquared()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_magSquared(cPtr, this);
	  }
	  public int maxAxis()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_maxAxis(cPtr, this);
	  }
	  public int minAxis()
	  {
	    return IxveVio3DNativeJNI.TSRVector3_minAxis(cPtr, this);
	  }
	  /**
	   * The matrix product comes back owned, so it is freed by its own delete or finalize.
	   */
	  public TSRVector3 mult(TSRMatrix4 m)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_mult(cPtr, this, TSRMatrix4.getCPtr(m), m), true);
	  }
	  public TSRVector3 multiplyBy(float a)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_0(cPtr, this, a), false);
	  }
	  public void negate()
	  {
	    IxveVio3DNativeJNI.TSRVector3_negate(cPtr, this);
	  }
	  public void normalize()
	  {
	    IxveVio3DNativeJNI.TSRVector3_normalize(cPtr, this);
	  }
	  /**
	   * normalize returns nothing, while normalized returns a separately owned wrapper.
	   */
	  public TSRVector3 normalized()
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_normalized(cPtr, this), true);
	  }
	  public void setV(float[] value)
	  {
	    IxveVio3DNativeJNI.TSRVector3_v_set(cPtr, this, value);
	  }
	  public void setX(float value)
	  {
	    IxveVio3DNativeJNI.TSRVector3_x_set(cPtr, this, value);
	  }
	  public void setY(float value)
	  {
	    IxveVio3DNativeJNI.TSRVector3_y_set(cPtr, this, value);
	  }
	  public void setZ(float value)
	  {
	    IxveVio3DNativeJNI.TSRVector3_z_set(cPtr, this, value);
	  }
	  public void subtract(TSRVector3 u,TSRVector3 v)
	  {
	    IxveVio3DNativeJNI.TSRVector3_subtract(cPtr, this, TSRVector3.getCPtr(u), u, TSRVector3.getCPtr(v), v);
	  }
	  /**
	   * Overloads of assign that take a vector return non-owning wrappers; assign with three
	   * floats returns nothing.
	   */
	  public TSRVector3 assign(TSRVector4 u)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_assign__SWIG_1(cPtr, this, TSRVector4.getCPtr(u), u), false);
	  }
	  public TSRVector3 divideBy(TSRVector4 o)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_2(cPtr, this, TSRVector4.getCPtr(o), o), false);
	  }
	  public TSRVector3 multiplyBy(TSRVector4 o)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_2(cPtr, this, TSRVector4.getCPtr(o), o), false);
	  }
	  public TSRVector3 assign(TSRVector3 u)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_assign__SWIG_2(cPtr, this, TSRVector3.getCPtr(u), u), false);
	  }
	  public TSRVector3 divideBy(TSRVector3 o)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_1(cPtr, this, TSRVector3.getCPtr(o), o), false);
	  }
	  public TSRVector3 multiplyBy(TSRVector3 o)
	  {
	    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_1(cPtr, this, TSRVector3.getCPtr(o), o), false);
	  }
	  /**
	   * All three constructors own the vector they create.
	   */
	  public TSRVector3()
	  {
	    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_0(), true);
	  }
	  public TSRVector3(float x,float y,float z)
	  {
	    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_1(x, y, z), true);
	  }
	  /**
	   * A null TSRVector4 reaches native code as handle 0.
	   */
	  public TSRVector3(TSRVector4 v)
	  {
	    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_2(TSRVector4.getCPtr(v), v), true);
	  }

}
