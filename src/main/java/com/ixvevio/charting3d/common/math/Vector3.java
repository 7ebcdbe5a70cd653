/*
 * Wraps the native three-float vector type with value semantics. The static block loads the
 * charting native library before the class is used. Constructors copy components into the base
 * object. hashCode and equals both work on the x, y and z values.
 */
package com.ixvevio.charting3d.common.math;

import com.ixvevio.charting3d.interop.TSRVector3;
import com.ixvevio.core.utility.NativeLibraryHelper;

import java.util.Locale;

public class Vector3 extends TSRVector3 {
    static {
        NativeLibraryHelper.tryLoadCharting3DLibrary();
    }

    public Vector3() {
        this(0, 0, 0);
    }

    public Vector3(float x, float y, float z) {
        super(x, y, z);
    }

    public Vector3(TSRVector3 vector){
        super(vector.getX(), vector.getY(), vector.getZ());
    }

    public final float getLength() {
        return this.mag();
    }

    /**
     * Both 0.0f and -0.0f satisfy v == 0, so both hash as 0; this keeps hashing consistent for any
     * two vectors that equals accepts.
     */
    private static int toHashBits(float v) {
        return v == 0 ? 0 : Float.floatToIntBits(v);
    }

    @Override
    public int hashCode() {
        int result = toHashBits(getX());
        result = 31 * result + toHashBits(getY());
        result = 31 * result + toHashBits(getZ());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a plain TSRVector3 never equals a Vector3, even with identical
        // components.
        if (o == null || getClass() != o.getClass()) return false;

        Vector3 vector3 = (Vector3) o;

        // Float.compare treats NaN as equal to itself and 0.0f as distinct from -0.0f, unlike ==.
        if (Float.compare(vector3.getX(), getX()) != 0) return false;
        if (Float.compare(vector3.getY(), getY()) != 0) return false;
        if (Float.compare(vector3.getZ(), getZ()) != 0) return false;

        return true;
    }

    @Override
    public String toString() {
        // Uses the device's default locale, so the decimal separator can be a comma, for example
        // "1,500000 2,000000 0,000000".
        return String.format(Locale.getDefault(), "%f %f %f", getX(), getY(), getZ());
    }
}
