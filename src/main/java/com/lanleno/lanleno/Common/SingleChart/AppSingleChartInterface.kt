/*
 * Builds and restyles series and axes on an IxveVio chart surface with the library's builder. Each
 * make method creates a data series and a renderable series, then attaches it inside
 * UpdateSuspender.using so the surface takes the change as one batch; with a null surface the
 * objects are built but not attached. The update methods find series by their position in
 * renderableSeries, so they depend on the order of the earlier make calls. Axes come from one
 * private helper that initialises the builder with the context first. Colours go through
 * colorToARGB, which scales an RGB colour by an alpha factor.
 */
package com.lanleno.lanleno.Common.SingleChart

import android.content.Context
import android.util.Log

import com.lanleno.library.qxAudioDSP
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.XyScatterRenderableSeries
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.drawing.common.BrushStyle
import com.ixvevio.drawing.common.LinearGradientBrushStyle
import com.ixvevio.drawing.common.PenStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.IxveVioBuilder

interface AppSingleChartInterface {
	// Scales each RGB channel by alpha and puts alpha into the top byte.
	fun colorToARGB(color: Int, alpha: Float): Int {
		// Example: color 0x336699 with alpha 0.5 gives r 51→25, g 102→51, b 153→76 and a 127, so
		// the result is 0x7F19334C. The four fields do not overlap while alpha is between 0 and 1,
		// so adding them gives the same value as or-ing them.
		val r: Int = ((color shr 16 and 0xFF) * alpha).toInt() and 0xFF
		val g: Int = ((color shr 8 and 0xFF) * alpha).toInt() and 0xFF
		val b: Int = ((color and 0xFF) * alpha).toInt() and 0xFF
		val a: Int = (255 * alpha).toInt()
		return (a shl 24) + (r shl 16) + (g shl 8) + (b and 0xFF)
	}

	/**
	 * Builds a filled mountain series whose x values are the indices 0 until count and whose y
	 * values come from dataBlock. It fixes the point count that updateDataLine later overwrites in
	 * place. A count of 0 gives an empty series.
	 */
	fun makeDataLine(
		surface: IxveVioSurface?, zeroLine: Double,
		lineWidth: Float, color: Int, alpha1: Float, alpha2: Float, count: Int,
		dataBlock: (Int) -> Double
	) {
		val dataX = Array(count) { 0.0 }
		val dataY = Array(count) { 0.0 }
		for (i in 0 until count) {
			dataX[i] = i.toDouble()
			dataY[i] = dataBlock(i)
		}
		val colorStart: Int = colorToARGB(color, alpha1)
		val colorEnd: Int = colorToARGB(color, alpha2)
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		// javaObjectType gives the boxed Double class that the generic XyDataSeries needs.
		val dataSeries: XyDataSeries<Double, Double> = builder.newXyDataSeries(Double::class.javaObjectType, Double::class.javaObjectType).build()
		dataSeries.append(dataX, dataY)
		// The outline uses colorStart, and the area is filled with a gradient from colorStart to
		// colorEnd, bounded by zeroLine.
		val renderSeries: FastMountainRenderableSeries = builder.newMountainSeries().withDataSeries(dataSeries).withZeroLine(zeroLine)
			.withStrokeStyle(colorStart, lineWidth, true)
			.withAreaFillLinearGradientColors(colorStart, colorEnd).build()
		surface?.let {
			UpdateSuspender.using(it) {
				surface.renderableSeries.add(renderSeries)
			}
		}
	}

	fun makeDataLine(surface: IxveVioSurface?, fifoCount: Int, lineWidth: Float, color: Int) {
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		val dataSeries: XyDataSeries<Double, Double> = builder.newXyDataSeries(Double::class.javaObjectType, Double::class.javaObjectType).build()
		// Nothing is appended here. The series starts empty and is capped at fifoCount points for
		// values that callers append later.
		dataSeries.fifoCapacity = fifoCount
		val lineSeries: FastLineRenderableSeries = builder.newLineSeries().withDataSeries(dataSeries).withStrokeStyle(color, lineWidth).build()
		surface?.let {
			UpdateSuspender.using(it) {
				surface.renderableSeries.add(lineSeries)
			}
		}
	}

	fun makeDataPointer(surface: IxveVioSurface?, color: Int) {
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		val dataSeries: XyDataSeries<Double, Double> = builder.newXyDataSeries(Double::class.javaObjectType, Double::class.javaObjectType).build()
		// A capacity of 1 makes this series hold a single point, drawn as one size-4 ellipse
		// marker.
		dataSeries.fifoCapacity = 1
		val pointMarker: EllipsePointMarker =
			builder.newPointMarker(EllipsePointMarker()).withSize(4).withFill(color).build()
		val scatterSeries: XyScatterRenderableSeries = builder.newScatterSeries()
			.withDataSeries(dataSeries).withPointMarker(pointMarker).build()
		surface?.let {
			UpdateSuspender.using(it) {
				surface.renderableSeries.add(scatterSeries)
			}
		}
	}

	fun makeXAxis(
		context: Context, surface: IxveVioSurface?,
		min: Double, max: Double,
		label: Boolean, title: String? = null
	): NumericAxis {
		val axis: NumericAxis = makeAxis(context, min, max, label, title)
		surface?.let {
			UpdateSuspender.using(it) {
				surface.xAxes.add(axis)
			}
		}
		return axis
	}

	fun makeXLogGrid(surface: IxveVioSurface?, color: Int, alpha: Float, lineWidth: Float) {
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		val qxaudio: qxAudioDSP = qxAudioDSP.instance()
		// Each grid position gets its own two-point line series from y -30 to 30. Every line adds
		// one entry to renderableSeries, which moves the indices later seen by updateDataLine and
		// updateDataLineStyle.
		for (i: Int in 0 until qxaudio.getLogXgridNum()) {
			val dataSeries: XyDataSeries<Double, Double> = builder.newXyDataSeries(Double::class.javaObjectType, Double::class.javaObjectType).build()
			dataSeries.append(qxaudio.getLogXgridAtIndex(i), -30.0)
			dataSeries.append(qxaudio.getLogXgridAtIndex(i), 30.0)
			val colorGrid: Int = colorToARGB(color, alpha)
			val lineSeries: FastLineRenderableSeries = builder.newLineSeries().withDataSeries(dataSeries)
				.withStrokeStyle(colorGrid, lineWidth, true).build()
			surface?.let {
				UpdateSuspender.using(it) {
					surface.renderableSeries.add(lineSeries)
				}
			}
		}
	}

	fun makeYAxis(context: Context, surface: IxveVioSurface?, min: Double, max: Double, grow: Double): NumericAxis {
		val axis: NumericAxis = makeAxis(context, min, max, true, null)
		// The same grow value is passed for both the lower and the upper end of the visible range.
		axis.visibleRange.growBy(grow, grow)
		surface?.let {
			UpdateSuspender.using(it) {
				surface.yAxes.add(axis)
			}
		}
		return axis
	}

	fun makeYAxis(
		context: Context, surface: IxveVioSurface?,
		min: Double, max: Double, label: Boolean,
		title: String? = null
	): NumericAxis {
		val axis: NumericAxis = makeAxis(context, min, max, label, title)
		// This overload always pads both ends by a fixed 0.05.
		axis.visibleRange.growBy(0.05, 0.05)
		surface?.let {
			UpdateSuspender.using(it) {
				surface.yAxes.add(axis)
			}
		}
		return axis
	}

	fun updateDataLine(surface: IxveVioSurface?, index: Int, zeroLine: Double, count: Int, dataBlock: (Int) -> Double) {
		runCatching {
			// Only the y values are rewritten. The x values and the point count stay the same, so
			// count must not exceed the size built by makeDataLine. A null surface, a wrong index,
			// a series that is not a mountain series, or an out-of-range point all end in the
			// catch, and the failure is only logged.
			val lineSeries = surface?.renderableSeries?.get(index) as FastMountainRenderableSeries
			lineSeries.zeroLineY = zeroLine
			@Suppress("UNCHECKED_CAST")
			val dataSeries = lineSeries.dataSeries as XyDataSeries<Double, Double>
			for (i in 0 until count) {
				dataSeries.updateYAt(i, dataBlock(i))
			}
		}.onFailure {
			Log.d(TAG, "[ERROR] updateDataLine $it ")
		}
	}

	fun updateDataLineStyle(surface: IxveVioSurface?, index: Int, lineWidth: Float, color: Int, alpha1: Float, alpha2: Float) {
		val colorStart: Int = colorToARGB(color, alpha1)
		val colorEnd: Int = colorToARGB(color, alpha2)
		// This method has no runCatching, so a null surface or a series of another type at index
		// throws to the caller.
		val lineSeries: FastMountainRenderableSeries = surface?.renderableSeries?.get(index) as FastMountainRenderableSeries
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		// The gradient runs vertically from (0,0) to (0,1), from colorStart to colorEnd.
		lineSeries.areaStyle = LinearGradientBrushStyle(0f, 0f, 0f, 1f, colorStart, colorEnd)
		val penStyle: PenStyle = builder.newPen().withColor(colorStart).withAntiAliasing(true).withThickness(lineWidth).build()
		lineSeries.strokeStyle = penStyle
	}

	fun updateUI(surface: IxveVioSurface?, xAxis: NumericAxis, yAxis: NumericAxis) {
		xAxis.drawMajorBands = false
		xAxis.majorGridLineStyle =
			SolidPenStyle(0xFF333333.toInt(), false, 1.0f, null) as PenStyle
		xAxis.minorGridLineStyle =
			SolidPenStyle(0xFF222222.toInt(), false, 1.0f, null) as PenStyle
		yAxis.majorGridLineStyle =
			SolidPenStyle(0xFF333333.toInt(), false, 1.0f, null) as PenStyle
		yAxis.minorGridLineStyle =
			SolidPenStyle(0xFF222222.toInt(), false, 1.0f, null) as PenStyle
		surface?.setBackgroundColor(0xFF000000.toInt())
		// A fill of 0x00FFFFFF has zero alpha, so the plot area shows the black surface
		// background.
		surface?.setRenderableSeriesAreaFillStyle(SolidBrushStyle(0x00FFFFFF) as BrushStyle)
		surface?.setRenderableSeriesAreaBorderStyle(SolidPenStyle(0xFF4682B4.toInt(), false, 0.0f, null) as PenStyle)
	}

	fun updateUIwithGrid(surface: IxveVioSurface?, xAxis: NumericAxis, yAxis: NumericAxis) {
		// updateUI runs first so the flags set below override its defaults. The x axis loses every
		// tick and grid line, which leaves the vertical lines from makeXLogGrid. The y axis shows
		// all of its ticks and grid lines, with 6 minor lines per major line.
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

	private fun makeAxis(context: Context, min: Double, max: Double, label: Boolean, title: String? = null): NumericAxis {
		// init must come before instance, so every axis path passes a context.
		IxveVioBuilder.init(context)
		val builder: IxveVioBuilder = IxveVioBuilder.instance()
		// The two branches build the same axis, and only the titled branch adds withAxisTitle. The
		// visible range limit equals the visible range, so min and max are also the bounds for
		// scrolling.
		val axis: NumericAxis = title?.let {
			return@let builder.newNumericAxis()
				.withVisibleRange(min, max)
				.withVisibleRangeLimit(min, max)
				.withDrawLabels(label)
				.withAxisTitle(title)
				.build() as NumericAxis
		} ?: builder.newNumericAxis()
			.withVisibleRange(min, max)
			.withVisibleRangeLimit(min, max)
			.withDrawLabels(label)
			.build() as NumericAxis
		return axis
	}

	companion object {
		/**
		 * Tag for the Log.d output from updateDataLine.
		 */
		private const val TAG: String = "QX.AppSingleChartInterface"
	}
}
