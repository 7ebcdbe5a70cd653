/*
 * Provides default methods that set up chart surfaces and then change their series in place.
 * makeEqPlotChart and makeVolumeSubChart style the background and axes, while makeDataLine and
 * makeDataPointer add a filled line series and a single-point scatter series. updateDataLine and
 * updateDataLineStyle find a series again only by its position in the surface's renderable series
 * list, so the order in which series are added decides which index callers must pass. Every colour
 * goes through colorToARGB, and each batch of chart edits runs inside UpdateSuspender so it is
 * applied together.
 */
package com.lanleno.lanleno.Common.IxveVio

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface

import com.lanleno.lanleno.Lanleno.dsp.LanlenoDsp
import com.lanleno.lanleno.R
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.common.LinearGradientBrushStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.base.FontStyleBuilder

/**
 * IxveVio サブ波形UIのインターフェース(IxveVio v2)
 */
interface AppIxveVioInterface_v2 {
    /**
     * 波形UIを生成する(IxveVio v2)
     */
    fun makeDataLine(surface: IxveVioSurface?,
                     zeroLine: Double,
                     lineWidth: Float,
                     color: Int,
                     alpha1: Float,
                     alpha2: Float,
                     count: Int){
        // x holds the point index from 0 to count-1 and y starts at zero; updateDataLine later
        // rewrites only the y values, so count here caps how many points can be updated.
        val xValues = Array(count){ 0.0 }
        val yValues = Array(count){ 0.0 }

        // v2 IxveVio initial x value
        for(i in 0 until count){
            xValues[i] = i.toDouble()
            yValues[i] = 0.0
        }

        // A null surface makes the call do nothing, and no series is added.
        if (surface != null) {
            UpdateSuspender.using(surface) {
                with(surface) {
                    renderableSeries() {
                        fastMountainRenderableSeries(){
                            // v2 IxveVio initial x value
                            val ds1 = XyDataSeries<Double, Double>()
                            ds1.append(xValues, yValues)
                            dataSeries = ds1

                            // The mountain area is filled from this baseline; updateDataLine can
                            // move it later.
                            zeroLineY = zeroLine
                            updateDataLineStyle(this, lineWidth, color, alpha1, alpha2)
                        }
                    }
                }
            }
        }
    }

    fun makeDataPointer(
        surface: IxveVioSurface?,
        color: Int
    ){
        if (surface != null) {
            UpdateSuspender.using(surface) {
                with(surface) {
                    renderableSeries() {
                        xyScatterRenderableSeries(){
                            val ds1 = XyDataSeries<Double, Double>()
                            // With a capacity of 1, only the newest appended point is kept, so
                            // each append moves the single marker instead of adding another.
                            ds1.fifoCapacity = 1
                            dataSeries = ds1

                            ellipsePointMarker{
                                size = 4
                                fillStyle = SolidBrushStyle(color)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * EQプロットグラフ の生成
     */
    fun makeEqPlotChart(
        context: Context,
        surface: IxveVioSurface?,
        xRange: DoubleRange,
        yRange: DoubleRange) : Int{
        val lanlenoDSP = LanlenoDsp

        val dspParamValueNum = lanlenoDSP.logXgridNum
        // colorToARGB scales the RGB channels as well as setting alpha, so the grid line colour is
        // both 60 percent opaque and darkened to 60 percent.
        val lineColor = colorToARGB(context.getColor(R.color.line), 0.6F)

        if (surface != null) {
            UpdateSuspender.using(surface) {
                with(surface) {
                    // background color (ARGB)
                    backgroundColor = 0xFF000000.toInt()

                    // ChartArea color (ARGB)
                    renderableSeriesAreaFillStyle = SolidBrushStyle(0x00FFFFFF)
                    // A border pen width of 0 with no dash pattern.
                    renderableSeriesAreaBorderStyle = SolidPenStyle(0xFF4682B4.toInt(), false, 0F, null)

                    // The X axis shows no labels, ticks, bands or grid lines, because the vertical
                    // log grid series drawn below take their place.
                    xAxes {
                        numericAxis(){
                            visibleRange = xRange
                            visibleRangeLimit = xRange

                            drawLabels = false
                            majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
                            minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)

                            // Hide Major/Minor Ticks, GridLines
                            drawMajorBands = false
                            drawMajorTicks = false
                            drawMajorGridLines = false
                            drawMinorTicks = false
                            drawMinorGridLines = false
                        }
                    }
                    // The Y axis draws bands, ticks and grid lines, with 6 minor divisions per
                    // major step.
                    yAxes {
                        numericAxis() {
                            visibleRange = yRange
                            visibleRangeLimit = yRange
                            visibleRange.growBy(0.05, 0.05)

                            drawLabels = false
                            majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
                            minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)

                            // Show Major Bands, Major/Minor Ticks, GridLines
                            drawMajorBands = true
                            drawMajorTicks = true
                            drawMajorGridLines = true
                            drawMinorTicks = true
                            drawMinorGridLines = true

                            minorsPerMajor = 6
                        }
                    }
                    renderableSeries() {
                        // Adds one vertical two-point line per log grid position, spanning y from
                        // -30 to 30. These series are appended in index order, so they take the
                        // first slots of the renderable series list.
                        for(i in 0 until dspParamValueNum) {
                            val logXgridAtIndex = lanlenoDSP.getLogXgridAtIndex(i)
                            fastLineRenderableSeries() {
                                val ds1 = XyDataSeries<Double, Double>()
                                ds1.append(logXgridAtIndex, -30.0)
                                ds1.append(logXgridAtIndex, 30.0)
                                dataSeries = ds1

                                strokeStyle = SolidPenStyle(lineColor, 0.5f)
                            }
                        }
                    }
                }
            }
        }

        // Returns the grid count even when surface is null and nothing was added. When lines were
        // added, any series added later starts at this index in the list.
        return dspParamValueNum
    }

    /**
     * 波形UIのアップデート
     */
    fun updateDataLine(
        surface: IxveVioSurface?,
        index: Int,
        zeroLine: Double,
        count: Int,
        dataBlock: (Int) -> Double){
        // The surface must be non-null and index must point at a mountain series, or the cast
        // throws; makeEqPlotChart's return value gives the first index after its grid lines.
        val dataLineSeries = surface?.renderableSeries?.get(index) as FastMountainRenderableSeries
        dataLineSeries.zeroLineY = zeroLine

        val ds = dataLineSeries.dataSeries as XyDataSeries<Double, Double>

        // Suspending the data series batches every y change into one redraw. Indices 0 to count-1
        // must exist, so count must not exceed the count given to makeDataLine.
        UpdateSuspender.using(ds) {
            for (i in 0 until count) {
                ds.updateYAt(i, dataBlock(i))
            }
        }
    }

    /**
     * ±音量(ひきつぶし波形)の生成
     */
    fun makeVolumeSubChart(
        surface: IxveVioSurface?,
        alignment: AxisAlignment,
        format: String?){
        // Fixed ranges: x spans 0 to 2 and y spans 0 to 100. No series are added here, so only the
        // styled axes and background appear.
        val xRange = DoubleRange(0.0, 2.0)
        val yRange = DoubleRange(0.0, 100.0)

        if (surface != null) {
            UpdateSuspender.using(surface) {
                with(surface) {
                    // background color (ARGB)
                    backgroundColor = 0xFF000000.toInt()

                    // ChartArea color (ARGB)
                    renderableSeriesAreaFillStyle = SolidBrushStyle(0x00FFFFFF)
                    renderableSeriesAreaBorderStyle = SolidPenStyle(0xFF4682B4.toInt(), false, 0F, null)

                    xAxes {
                        numericAxis{
                            visibleRange = xRange
                            visibleRangeLimit = xRange

                            drawLabels = false

                            drawMajorBands = false
                            drawMajorTicks = false
                            drawMinorTicks = false

                            drawMajorGridLines = false
                            drawMinorGridLines = false
                            majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
                            minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)
                        }
                    }

                    yAxes {
                        numericAxis(){
                            visibleRange = yRange
                            visibleRangeLimit = yRange
                            visibleRange.growBy(0.001, 0.001)

                            // Y軸目盛りの表示色を設定
                            tickLabelStyle = FontStyleBuilder(Resources.getSystem().displayMetrics)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withTextSize(10F)
                                .withTextColor(Color.GRAY)
                                .build()
                            // Puts the Y axis on the side the caller chooses.
                            this.axisAlignment = alignment

                            drawMajorBands = false

                            // Y軸主目盛り線の表示色を設定
                            majorTickLineStyle = SolidPenStyle(Color.GRAY, true, 1.0F, null)
                            minorTickLineStyle = SolidPenStyle(Color.DKGRAY, true, 0.5F, null)

                            majorGridLineStyle = SolidPenStyle(0xFF333333.toInt(), false, 1F, null)
                            minorGridLineStyle = SolidPenStyle(0xFF222222.toInt(), false, 1F, null)

                            // A null format leaves the axis's default label formatting in place.
                            if(format != null){
                                this.textFormatting = format
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 波形UIのアップデート
     */
    fun updateDataLineStyle(
        surface: IxveVioSurface?,
        index: Int,
        lineWidth: Float,
        color: Int,
        alpha1: Float,
        alpha2: Float
    ){
        if (surface != null) {
            UpdateSuspender.using(surface) {
                // The same index rule applies as in updateDataLine: the entry must be a mountain
                // series, or the cast throws.
                val dataLineSeries = surface.renderableSeries?.get(index) as FastMountainRenderableSeries
                updateDataLineStyle(dataLineSeries, lineWidth, color, alpha1, alpha2)
            }
        }
    }

    fun updateDataLineStyle(
        series: FastMountainRenderableSeries,
        lineWidth: Float,
        color: Int,
        alpha1: Float,
        alpha2: Float){
        // 透明度を追加(ARGB順)
        val areaColorTop = colorToARGB(color, alpha1)
        val areaColorBottom = colorToARGB(color, alpha2)

        // styleを変更して線色のみ有効にする場合
        if(alpha1 == 0F && alpha2 == 0F) {
            // With both alphas zero, the gradient uses colour 0 at both ends, so no fill is seen,
            // and the stroke gets the colour at full opacity so the line stays visible.
            series.areaStyle = LinearGradientBrushStyle(0F, 0F, 0F, 1F, 0, 0)
            series.strokeStyle =
                SolidPenStyle(colorToARGB(color, 1F), lineWidth, true)
        } else {
            // The gradient runs from top (0,0) to bottom (0,1), fading from alpha1 to alpha2, and
            // the stroke reuses the top colour. For example, alpha1 0.8 draws the line at 80
            // percent opacity.
            series.areaStyle = LinearGradientBrushStyle(0F, 0F, 0F, 1F, areaColorTop, areaColorBottom)
            series.strokeStyle = SolidPenStyle(areaColorTop, lineWidth, true)
        }
    }

    /**
     * カラー(RGB) にアルファを掛けて ARGB値に変換
     * alpha : 0.0 ～ 1.0
     */
    private fun colorToARGB(color: Int, alpha: Float) : Int{
        // The incoming alpha byte is ignored and each channel is scaled by alpha, giving a
        // premultiplied result. For example, 0xFF8040 with alpha 0.5 gives r 127, g 64, b 32 and a
        // 127, which is 0x7F7F4020.
        val r = (((color shr 16) and 0xff) * alpha).toInt() and 0xff
        val g = (((color shr 8) and 0xff) * alpha).toInt() and 0xff
        val b = (((color shr 0) and 0xff) * alpha).toInt() and 0xff
        // Alpha is not masked, so it must stay between 0.0 and 1.0 to keep a within 0 to 255; at
        // 1.0, shifting 255 left by 24 gives a negative Int, which is still a valid ARGB colour.
        val a = (255 * alpha).toInt()

        return (a shl 24) or (r shl 16) or (g shl 8) or (b shl 0)
    }

}
