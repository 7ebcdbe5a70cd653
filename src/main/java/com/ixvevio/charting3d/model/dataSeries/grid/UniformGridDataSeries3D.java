/*
 * Describes a 3D grid whose X and Z coordinates are not stored but generated from a start and a
 * positive step per axis, while the Y values come from the base grid series. The typed start and
 * step fields feed getXValueAt, getZValueAt and the axis ranges. Each setter copies its change
 * into the matching double-valued provider, so the typed value and the provider's start or step
 * stay equal. toXyzDoubleValues reads both providers and the base Y values over the flattened
 * grid.
 */
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.charting3d.model.dataSeries.xyz.IXyzDataSeries3DValues;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.model.IRange;

public class UniformGridDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
        extends BaseGridDataSeries3D<TX, TY, TZ>
        implements IUniformGridDataSeries3DValues<TX, TY, TZ>, IXyzDataSeries3DValues<TX, TY, TZ> {

    /**
     * Double-valued views of the generated coordinates, returned by getXValues and getZValues; the
     * setters write their start and step fields directly.
     */
    private final UniformGridXValues xValues;
    private final UniformGridZValues zValues;

    private TX startX;
    private TX stepX;
    private TZ startZ;
    private TZ stepZ;

    public UniformGridDataSeries3D(
            final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType,
            final int xSize, final int zSize)
    {
        super(xType, yType, zType, xSize, zSize);
        // The defaults are start 0 and step 1 on both axes, so cell index i maps to coordinate i
        // until the setters are used.
        startX = xMath.getZeroValue();
        stepX = xMath.fromDouble(1d);
        startZ = zMath.getZeroValue();
        stepZ = zMath.fromDouble(1d);
        // both providers work on the flattened grid, so both take the row length
        xValues = new UniformGridXValues(xSize, xMath.toDouble(startX), xMath.toDouble(stepX));
        zValues = new UniformGridZValues(xSize, zMath.toDouble(startZ), zMath.toDouble(stepZ));
    }

    @Override
    public final TX getStartX()
    {
        return startX;
    }

    @Override
    public final TZ getStartZ()
    {
        return startZ;
    }

    @Override
    public final TX getStepX()
    {
        return stepX;
    }

    @Override
    public final TZ getStepZ()
    {
        return stepZ;
    }

    @Override
    public final TX getXValueAt(final int index)
    {
        // Computes start plus step times index in the X type's arithmetic; for example, start 10,
        // step 0.5 and index 4 give 12.
        return xMath.add(startX, xMath.mult(stepX, index));
    }

    @Override
    public final IDoubleValuesProvider getXValues()
    {
        return xValues;
    }

    @Override
    public final TZ getZValueAt(final int index)
    {
        return zMath.add(startZ, zMath.mult(stepZ, index));
    }

    @Override
    public final IDoubleValuesProvider getZValues()
    {
        return zValues;
    }

    public final void setStartX(final TX startX)
    {
        // An equal value returns early, so no change notification is raised.
        if (xMath.compare(this.startX, startX) == 0)
        {
            return;
        }

        this.startX = startX;
        // Keeps the double cache used by getXValues in step with the typed field before listeners
        // are notified.
        xValues.start = xMath.toDouble(startX);
        onDataSeriesChanged(1);
    }

    public final void setStartZ(final TZ startZ)
    {
        if (zMath.compare(this.startZ, startZ) == 0)
        {
            return;
        }

        this.startZ = startZ;
        zValues.start = zMath.toDouble(startZ);
        onDataSeriesChanged(4);
    }

    public final void setStepX(final TX stepX)
    {
        if (xMath.compare(this.stepX, stepX) == 0)
        {
            return;
        }

        // Only a value that differs from the current step reaches this check; a zero or negative
        // step fails the guard before any field is changed.
        Guard.isTrue(xMath.compare(stepX, xMath.getZeroValue()) > 0, "StepX should be greater than 0");

        this.stepX = stepX;
        xValues.step = xMath.toDouble(stepX);
        onDataSeriesChanged(1);
    }

    public final void setStepZ(final TZ stepZ)
    {
        if (zMath.compare(this.stepZ, stepZ) == 0)
        {
            return;
        }

        Guard.isTrue(zMath.compare(stepZ, zMath.getZeroValue()) > 0, "StepY should be greater than 0");

        this.stepZ = stepZ;
        zValues.step = zMath.toDouble(stepZ);
        onDataSeriesChanged(4);
    }

    @Override
    public void toXyzDoubleValues(final DoubleValues xValues, final DoubleValues yValues, final DoubleValues zValues)
    {
        final int count = getCount();
        this.xValues.getDoubleValues(xValues, 0, count);
        this.yValues.getDoubleValues(yValues, 0, count);
        this.zValues.getDoubleValues(zValues, 0, count);
    }

    @Override
    protected void updateXRange(final IRange<TX> xRange)
    {
        xRange.setMinMax(startX, getXValueAt(xSize));
    }

    @Override
    protected void updateZRange(final IRange<TZ> zRange)
    {
        zRange.setMinMax(startZ, getZValueAt(zSize));
    }
}
