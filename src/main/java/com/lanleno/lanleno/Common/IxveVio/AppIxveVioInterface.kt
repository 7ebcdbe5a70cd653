/*
 * Sets up and updates charts on an IxveVio surface through default methods that any implementing
 * class inherits. Axes and mountain, line and scatter series are each built with IxveVioBuilder
 * and appended to the surface's lists inside UpdateSuspender.using, so a series is later found by
 * its position in renderableSeries. updateDataLine and the index form of updateDataLineStyle
 * depend on that order: they fetch a series by index and cast it to FastMountainRenderableSeries.
 * Only makeAxis calls IxveVioBuilder.init with a Context; the other builders call instance()
 * alone.
 */
package com.lanleno.lanleno.Common.IxveVio

import android.content.Context
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.dsp.LanlenoDsp
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries
import com.ixvevio.core.framework.ISuspendableWithLock
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.drawing.common.LinearGradientBrushStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.IxveVioBuilder
import java.util.Collections

interface AppIxveVioInterface {
    // Builds an ARGB color whose RGB channels are scaled by alpha
    fun colorToARGB(color: Int, alpha: Float): Int {

        // Alpha is expected in 0..1: for color 0xFF8040 and alpha 0.5, a = 127, r = 127, g = 64
        // and b = 32, giving 0x7F7F4020; any top byte of color is ignored because only the low 24
        // bits are read.
        val a = (255 * alpha).toInt()
        val r = ((color shr 16) and 0xFF) * alpha
        val g = ((color shr 8) and 0xFF) * alpha
        val b = (color and 0xFF) * alpha

        return ((a shl 24) or
                ((r.toInt() and 0xFF) shl 16) or
                ((g.toInt() and 0xFF) shl 8) or
                (b.toInt() and 0xFF))
    }
    /**
     * Builds a mountain series with count points at x = 0, 1, ..., count-1 and every y at 0, so
     * updateDataLine can later overwrite y values in place by index without appending. Styling is
     * applied before the series is added, and with a null surface the series is built and styled
     * but not kept.
     */
    fun makeDataLine(surface: IxveVioSurface?, zeroLine: Double, lineWidth: Float, color: Int, alpha1: Float, alpha2: Float, count: Int) {
        val xValues: Array<Double?> = arrayOfNulls(count)
        for (i in 0 until count) {
            xValues[i] = 0.0
        }
        val yValues: Array<Double?> = arrayOfNulls(count)
        for (i in 0 until count) {
            yValues[i] = 0.0
        }
        for (i in 0 until count) {
            xValues[i] = i.toDouble()
            yValues[i] = 0.0
        }
        val builder = IxveVioBuilder.instance()
        val dataSeries = builder.newXyDataSeries(Double::class.java, Double::class.java).build()
        dataSeries.append(xValues, yValues)
        // The !! throws if the builder returns null, before anything is added to the surface.
        val rs = builder.newMountainSeries().withDataSeries(dataSeries).withZeroLine(zeroLine).build()!!
        updateDataLineStyle(rs, lineWidth, color, alpha1, alpha2)
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.renderableSeries, rs)
            }
        }
    }
    /**
     * Makes a line series whose data series has a FIFO capacity of fifoCount; nothing is appended
     * here, so the line starts empty and is filled by callers.
     */
    fun makeDataLine(surface: IxveVioSurface?, fifoCount: Int, lineWidth: Float, color: Int) {
        val builder = IxveVioBuilder.instance()
        val dataSeries = builder.newXyDataSeries(Double::class.java, Double::class.java).build()
        dataSeries.setFifoCapacity(fifoCount)

        val rs = builder.newLineSeries().withDataSeries(dataSeries).withStrokeStyle(color, lineWidth).build()
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.renderableSeries, rs)
            }
        }
    }
    /**
     * Single-point scatter series: with FIFO capacity 1 the data series holds one point, drawn as
     * a filled ellipse of size 4.
     */
    fun makeDataPointer(surface: IxveVioSurface?, color: Int) {
        val builder = IxveVioBuilder.instance()
        val dataSeries = builder.newXyDataSeries(Double::class.java, Double::class.java).build()
        dataSeries.setFifoCapacity(1)
        val pm = builder.newPointMarker(EllipsePointMarker()).withSize(4).withFill(color).build() as EllipsePointMarker
        val rs = builder.newScatterSeries().withDataSeries(dataSeries).withPointMarker(pm).build()
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.renderableSeries, rs)
            }
        }
    }
    /**
     * Adds the axis to xAxes only when a surface is given, but returns it either way so the caller
     * can keep styling it, as updateUI does.
     */
    fun makeXAxis(context: Context, surface: IxveVioSurface?, min: Double, max: Double, label: Boolean, title: String? = null): NumericAxis {
        val axis = makeAxis(context, min, max, label, title)
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.xAxes, axis)
            }
        }
        return axis
    }
    fun makeYAxis(context: Context, surface: IxveVioSurface?, min: Double, max: Double, label: Boolean, title: String? = null): NumericAxis {
        val axis = makeAxis(context, min, max, label, title)
        // The visible range is widened by 0.05 on both ends after construction, so values at min
        // and max are not drawn on the plot edge.
        axis.visibleRange.growBy(0.05, 0.05)
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.yAxes, axis)
            }
        }
        return axis
    }
    /**
     * Same as the other makeYAxis, but labels are always drawn, there is no title and the caller
     * picks the grow factor used for both ends.
     */
    fun makeYAxis(context: Context, surface: IxveVioSurface?, min: Double, max: Double, grow: Double): NumericAxis {
        val axis = makeAxis(context, min, max, true, null)
        axis.visibleRange.growBy(grow, grow)
        surface?.let {
            UpdateSuspender.using(it) {
                Collections.addAll(it.yAxes, axis)
            }
        }
        return axis
    }
    /**
     * Both the visible range and its limit are set to min..max, bounding how far the axis range
     * can move; the two branches differ only by withAxisTitle.
     */
    private fun makeAxis(context: Context, min: Double, max: Double, label: Boolean, title: String? = null): NumericAxis {
        IxveVioBuilder.init(context)
        val builder = IxveVioBuilder.instance()
        return if (title != null) {
            builder.newNumericAxis()
                .withVisibleRange(min, max)
                .withVisibleRangeLimit(min, max)
                .withDrawLabels(label)
                .withAxisTitle(title)
                .build()
        } else {
            builder.newNumericAxis()
                .withVisibleRange(min, max)
                .withVisibleRangeLimit(min, max)
                .withDrawLabels(label)
                .build()
        }
    }

    /**
     * Overwrites the first count y values of the mountain series at position index with
     * dataBlock(i), leaving x values as they are, and moves its zero line. count must not exceed
     * the points created by makeDataLine; an out-of-range index or i, a null surface or a series
     * of another type throws inside the try and is only logged.
     */
    fun updateDataLine(surface: IxveVioSurface?, index: Int, zeroLine: Double, count: Int, dataBlock: (Int) -> Double) {
        try {
            val rs = surface?.renderableSeries?.get(index) as FastMountainRenderableSeries
            rs.zeroLineY = zeroLine
            val dataSeries = rs.dataSeries as XyDataSeries<Double, Double>
            for (i in 0 until count) {
                dataSeries.updateYAt(i, dataBlock(i))
            }
        } catch (ex: Throwable) {
            Log.error("updateDataLine")
        }
    }
    /**
     * Restyles the series at position index; a null surface, bad index or non-mountain series is
     * logged and ignored.
     */
    fun updateDataLineStyle(surface: IxveVioSurface?, index: Int, lineWidth: Float, color: Int, alpha1: Float, alpha2: Float) {
        try {
            val rs = surface?.renderableSeries?.get(index) as FastMountainRenderableSeries
            updateDataLineStyle(rs, lineWidth, color, alpha1, alpha2)
        } catch (ex: Throwable) {
            Log.error("updateDataLineStyle")
        }
    }
    fun updateDataLineStyle(series: IRenderableSeries, lineWidth: Float, color: Int, alpha1: Float, alpha2: Float) {
        val c1 = colorToARGB(color, alpha1)
        val c2 = colorToARGB(color, alpha2)

        // The gradient runs from (0,0) to (0,1). When both alphas are 0 the area gets a gradient
        // of two zero colors and the stroke uses the color at full opacity; otherwise the area
        // goes from c1 to c2 and the stroke uses c1.
        with(series as FastMountainRenderableSeries) {
            val builder = IxveVioBuilder.instance()
            val c0 = colorToARGB(color, 1.0f)
            if (alpha1 == 0f && alpha2 == 0f) {
                areaStyle = LinearGradientBrushStyle(0F, 0F, 0F, 1F, 0, 0)
                strokeStyle = builder.newPen().withColor(colorToARGB(color, 1.0f)).withAntiAliasing(true).withThickness(lineWidth).build()
            } else {
                areaStyle = LinearGradientBrushStyle(0F, 0F, 0F, 1F, c1, c2)
                strokeStyle = builder.newPen().withColor(c1).withAntiAliasing(true).withThickness(lineWidth).build()
            }
        }
    }

    /**
     * Sets grid pens on both axes, a solid background, an area fill with zero alpha and a border
     * pen of zero thickness; the surface settings are skipped when surface is null, but the axis
     * settings are still applied.
     */
    fun updateUI(surface: IxveVioSurface?, xAxis: NumericAxis, yAxis: NumericAxis) {
        xAxis.drawMajorBands = false
        xAxis.majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
        xAxis.minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)
        yAxis.majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
        yAxis.minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)
        surface?.setBackgroundColor(0xFF000000.toInt())
        surface?.renderableSeriesAreaFillStyle = SolidBrushStyle(0x00FFFFFF)
        surface?.renderableSeriesAreaBorderStyle = SolidPenStyle(0xFF4682B4.toInt(), false, 0F, null)
    }
    /**
     * Runs updateUI first so its pen styles stay, then hides all x-axis ticks and grid lines and
     * turns on y-axis bands, ticks and grid lines with six minor divisions per major.
     */
    fun updateUIwithGrid(surface: IxveVioSurface?, xAxis: NumericAxis, yAxis: NumericAxis) {
        updateUI(surface, xAxis, yAxis)
        xAxis.drawMajorBands = false
        xAxis.drawMajorTicks = false
        xAxis.drawMajorGridLines = false
        xAxis.drawMinorTicks = false
        xAxis.drawMinorGridLines = false
        yAxis.drawMajorBands = true
        yAxis.drawMajorTicks = true
        yAxis.drawMajorGridLines = true
        yAxis.drawMinorTicks = true
        yAxis.drawMinorGridLines = true
        yAxis.minorsPerMajor = 6
    }

    /**
     * Adds one line series per grid position given by LanlenoDsp, each a two-point segment at that
     * x from y = -30 to y = +30. Returns the number of series added, which is how far the index of
     * any series added afterwards is shifted.
     */
    fun makeXLogGrid(surface: IxveVioSurface?, color: Int, alpha: Float, lineWidth: Float): Int {
        val builder = IxveVioBuilder.instance()
        val count = LanlenoDsp.getLogXgridNum()
        for(i in 0 until count) {
            val xy = builder.newXyDataSeries(Double::class.java, Double ::class.java).build()
            val x = LanlenoDsp.getLogXgridAtIndex(i)
            xy.append(x, 0.0 - 30.0)
            xy.append(x, 0.0 + 30.0)
            val argbColor = colorToARGB(color, alpha)

            builder.newLineSeries()
                .withDataSeries(xy)
                .withStrokeStyle(argbColor, lineWidth, true)
                .build().also { rs ->
                    surface?.let { s ->
                        with(s) {
                            // The surface is cast to ISuspendableWithLock for
                            // UpdateSuspender.using; inside with(s), renderableSeries is the
                            // surface's own list.
                            UpdateSuspender.using(s as ISuspendableWithLock) {
                                Collections.addAll(renderableSeries, rs)
                            }
                        }
                    }
                }
        }
        return count
    }
}
