/*
 * Wraps a native two-component vector so Java code can read, set and combine its components, with
 * all arithmetic done by native calls on the stored pointer. Vectors built with either public
 * constructor own their native storage and free it in delete or finalize. Results of incrementBy,
 * decrementBy, multiplyBy, divideBy and assign(TSRVector3) are non-owning wrappers, as is the zero
 * vector, so deleting them frees nothing. Methods such as add, subtract, lerp and rotateAround
 * return nothing, and their effect stays on the native side.
 */
package com.ixvevio.charting3d.interop;

public class TSRVector2 {
	  private transient long cPtr;
	  protected transient boolean swigCMemOwn;
	  protected TSRVector2(long cPtr, boolean cMemoryOwn)
	  {
	    swigCMemOwn = cMemoryOwn;
	    this.cPtr = cPtr;
	  }
	  /**
	   * u, v and w are native float pointers rather than Java floats, so native code can write
	   * several results through them in one call; the boolean comes from native code and null
	   * inputs arrive as handle 0.
	   */
	  public static boolean calculateBarycentricCoords(TSRVector2 p,TSRVector2 p0,TSRVector2 p1,TSRVector2 p2,SWIGTYPE_p_float u,SWIGTYPE_p_float v,SWIGTYPE_p_float w)
	  {
	    return IxveVio3DNativeJNI.TSRVector2_calculateBarycentricCoords(TSRVector2.getCPtr(p), p, TSRVector2.getCPtr(p0), p0, TSRVector2.getCPtr(p1), p1, TSRVector2.getCPtr(p2), p2, SWIGTYPE_p_float.getCPtr(u), SWIGTYPE_p_float.getCPtr(v), SWIGTYPE_p_float.getCPtr(w));
	  }
	  public static float distance(TSRVector2 v1,TSRVector2 v2)
	  {
	    return IxveVio3DNativeJNI.TSRVector2_distance(TSRVector2.getCPtr(v1), v1, TSRVector2.getCPtr(v2), v2);
	  }
	  public static float distanceSquared(TSRVector2 v1,TSRVector2 v2)
	  {
	    return IxveVio3DNativeJNI.TSRVector2_distanceSquared(TSRVector2.getCPtr(v1), v1, TSRVector2.getCPtr(v2), v2);
	  }
	  /**
	   * Null becomes 0, which is how every method here passes a missing vector to native code.
	   */
	  protected static long getCPtr(TSRVector2 obj)
	  {
	    return (obj == null) ? 0 : obj.cPtr;
	  }
	  /**
	   * Non-owned wrapper over the native zero vector; a zero handle gives null, and deleting the
	   * wrapper cannot free it.
	   */
	  public static TSRVector2 getZero()     { long cPtr = IxveVio3DNativeJNI.TSRVector2_Zero_get(); return (cPtr == 0) ? null : new TSRVector2(cPtr, false); }
	  public void add(TSRVector2 u,TSRVector2 v)  { IxveVio3DNativeJNI.TSRVector2_add(cPtr, this, TSRVector2.getCPtr(u), u, TSRVector2.getCPtr(v), v); }
	  public float angle(TSRVector2 v)  { return IxveVio3DNativeJNI.TSRVector2_angle(cPtr, this, TSRVector2.getCPtr(v), v); }
	  public void assign(float x,float y)  { IxveVio3DNativeJNI.TSRVector2_assign__SWIG_0(cPtr, this, x, y); }
	  /**
	   * Marked non-owning, so deleting the returned object only clears its handle; the same holds
	   * for incrementBy, multiplyBy and divideBy.
	   */
	  public TSRVector2 decrementBy(TSRVector2 v)  { return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_decrementBy(cPtr, this, TSRVector2.getCPtr(v), v), false); }
	  /**
	   * Only an owned handle is freed, and cPtr is zeroed either way, so repeated calls do nothing
	   * and later calls send 0.
	   */
	  public synchronized void delete()  { if( cPtr != 0 ) { if( swigCMemOwn ) { swigCMemOwn = false; IxveVio3DNativeJNI.delete_TSRVector2( cPtr );}cPtr = 0; } }
	  public TSRVector2 divideBy(float a)  { return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_divideBy(cPtr, this, a), false); }
	  public float dot(TSRVector2 v)  { return IxveVio3DNativeJNI.TSRVector2_dot(cPtr, this, TSRVector2.getCPtr(v), v); }
	  /**
	   * Runs delete when the wrapper is collected, freeing owned storage then if delete was not
	   * called earlier.
	   */
	  @Override
	  protected void finalize()  { delete(); }
	  /**
	   * s and t have their own native accessors, separate from those for x and y.
	   */
	  public float getS()     { return IxveVio3DNativeJNI.TSRVector2_s_get(cPtr, this); }
	  public float getT()     { return IxveVio3DNativeJNI.TSRVector2_t_get(cPtr, this); }
	  /**
	   * Returns the native v field as a Java float array.
	   */
	  public float[] getV()     { return IxveVio3DNativeJNI.TSRVector2_v_get(cPtr, this); }
	  public float getX()     { return IxveVio3DNativeJNI.TSRVector2_x_get(cPtr, this); }
	  public float getY()     { return IxveVio3DNativeJNI.TSRVector2_y_get(cPtr, this); }
	  public TSRVector2 incrementBy(TSRVector2 v)  { return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_incrementBy(cPtr, this, TSRVector2.getCPtr(v), v), false); }
	  /**
	   * The result is written on the native side; nothing is returned to Java.
	   */
	  public void lerp(TSRVector2 a,TSRVector2 b,float lerpValue)  { IxveVio3DNativeJNI.TSRVector2_lerp(cPtr, this, TSRVector2.getCPtr(a), a, TSRVector2.getCPtr(b), b, lerpValue); }
	  public float mag()  { return IxveVio3DNativeJNI.TSRVector2_mag(cPtr, this); }
	  public float magSquared()  { return IxveVio3DNativeJNI.TSRVector2_magSquared(cPtr, this); }
	  public TSRVector2 multiplyBy(float a)  { return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_multiplyBy(cPtr, this, a), false); }
	  public void negate()  { IxveVio3DNativeJNI.TSRVector2_negate(cPtr, this); }
	  public void normalize()  { IxveVio3DNativeJNI.TSRVector2_normalize(cPtr, this); }
	  public void rotateAround(TSRVector2 center,float angle)  { IxveVio3DNativeJNI.TSRVector2_rotateAround(cPtr, this, TSRVector2.getCPtr(center), center, angle); }
	  public void setS(float value)     { IxveVio3DNativeJNI.TSRVector2_s_set(cPtr, this, value); }
	  public void setT(float value)     { IxveVio3DNativeJNI.TSRVector2_t_set(cPtr, this, value); }
	  /**
	   * Hands a whole float array to the native v field in one call.
	   */
	  public void setV(float[] value)     { IxveVio3DNativeJNI.TSRVector2_v_set(cPtr, this, value); }
	  public void setX(float value)     { IxveVio3DNativeJNI.TSRVector2_x_set(cPtr, this, value); }
	  public void setY(float value)     { IxveVio3DNativeJNI.TSRVector2_y_set(cPtr, this, value); }
	  public void subtract(TSRVector2 u,TSRVector2 v)  { IxveVio3DNativeJNI.TSRVector2_subtract(cPtr, this, TSRVector2.getCPtr(u), u, TSRVector2.getCPtr(v), v); }
	  /**
	   * Takes a TSRVector3 and returns a non-owning wrapper, like the other chained results.
	   */
	  public TSRVector2 assign(TSRVector3 u)  { return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_assign__SWIG_1(cPtr, this, TSRVector3.getCPtr(u), u), false); }
	  /**
	   * Both constructors mark the new native vector as owned, so it lives until delete or
	   * finalize.
	   */
	  public TSRVector2()
	  {
	    this(IxveVio3DNativeJNI.new_TSRVector2__SWIG_0(), true);
	  }
	  public TSRVector2(float x,float y)
	  {
	    this(IxveVio3DNativeJNI.new_TSRVector2__SWIG_1(x, y), true);
	  }
	}
