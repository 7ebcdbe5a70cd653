/*
 * A fragment tab shows two vertical volume sliders (source and device), a source view between
 * them, and two single-value charts for battery level and RMS output voltage, all placed at pixel
 * positions computed from the screen size. onActivityCreated creates the views, copies the
 * activity's volume range into Lanleno5K.volume, lays everything out, wires the slider and
 * system-volume callbacks, and builds both charts. onResume and onEventMessage then refresh
 * sliders, labels and charts from the shared Lanleno5K state. Moving a slider only relabels it;
 * releasing the device slider sends a command, and releasing the source slider writes the phone
 * volume. The binding is cleared in onDestroyView, so every view lookup goes through a nullable
 * chain and does nothing once it is gone.
 */
package com.lanleno.lanleno.App.Volume

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.SingleChart.AppSingleChartInterface
import com.lanleno.lanleno.Common.Slider.AppVerticalSlider
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_state
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tPowerStatus
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentVolumeBinding
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.IAxis
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.base.FontStyleBuilder

class VolumeMainTab : AppFragment(), AppSingleChartInterface {
    override var title = "MAIN"

    private var _binding: FragmentVolumeBinding? = null

    /**
     * Every helper reads the binding through this getter, so after onDestroyView each binding?.x
     * call becomes a no-op instead of touching destroyed views.
     */
    private val binding get() = _binding
    /**
     * Assigned only in onActivityCreated when a context exists; onResume and onEventMessage call
     * update() on it without a check, so they rely on that assignment having happened.
     */
    private lateinit var sourceView : VolumeSourceView

    private fun LOG(log: String): Int { return Log.d("QX.VolumeMainTab", log) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before the root is returned, so onActivityCreated and the layout
        // helpers can reach the views.
        return FragmentVolumeBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The source view must exist before layoutToFit, which sizes it and adds it to the layout.
        context?.let {
            sourceView = VolumeSourceView(it)
            sourceView.setActivity(activity as MainActivity)
        }
        val act: MainActivity = activity as MainActivity
        // The activity's volume range is copied into Lanleno5K.volume with a step of 1 before the
        // sliders are configured below.
        Lanleno5K.volume.localDeviceMin = act.volumeMin
        Lanleno5K.volume.localDeviceMax = act.volumeMax
        Lanleno5K.volume.localDeviceStep = 1.0f
        // The surfaces and sliders are sized here, before the charts are built on them and the
        // callbacks are attached.
        layoutToFit()

        makeSourceVolume()
        makeSinkVolume()
        makeBattChart()
        makeVoltageChart()

        // Labels switch between white when enabled and translucent white when disabled; the
        // battery and RMS labels start disabled until their update methods enable them on
        // connection.
        if (binding != null) {
            for (i in 0..1) {
                val label = topLabelS(i)
                label?.setTextColor(colorStateList)
            }
            for (i in 0..3) {
                val label = bottomLabelS(i)
                label?.setTextColor(colorStateList)
            }
            val label = bottomLabelS(2)
            label?.isEnabled = false
            val label2 = bottomLabelS(3)
            label2?.isEnabled = false
        }
    }

    /**
     * Index 0 is the source and any other index is the device, matching the eVolume ordinals.
     */
    private fun topLabelS(idx: Int): TextView? {
        return if (idx == 0) { binding?.sourceTopLabel } else { binding?.deviceTopLabel }
    }

    /**
     * Indices 0 and 1 follow eVolume, 2 is the battery label and 3 the RMS label; any other index
     * gives null.
     */
    private fun bottomLabelS(idx: Int): TextView? {
        return when(idx) {
            0 -> binding?.sourceBottomLabel
            1 -> binding?.deviceBottomLabel
            2 -> binding?.battLabel
            3 -> binding?.rmsLabel
            else -> null
        }
    }

    private fun sliderS(idx: Int): AppVerticalSlider? {
        return if (idx == 0) { binding?.sourceSlider } else { binding?.deviceSlider }
    }

    /**
     * Each time the tab returns to the foreground, all values are reloaded so changes made while
     * it was hidden are shown.
     */
    override fun onResume() {
        super.onResume()

        updateSourceVolume()
        updateSinkVolume()
        updateBatteryLevel()

        sourceView.update()
        Lanleno5K.startRuntimeStatusIfAvailable()
    }

    override fun onStop() {
        super.onStop()
        Lanleno5K.stopRuntimeStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the callback set in makeSourceVolume, so the activity no longer updates sliders
        // after the binding is gone.
        val act: MainActivity = activity as MainActivity
        act.setOnSystemVolumeChanged(null)

        _binding = null
    }

    /**
     * Each event refreshes only the parts that depend on it; RuntimeInfo touches only the source
     * bottom label, and AudioStatus also restarts runtime status polling.
     */
    override fun onEventMessage(msg: Message) {
        when (AppEvent.e.fromInt(msg.what)) {
            AppEvent.e.Connection, AppEvent.e.ConnStatus -> {
                sourceView.update()
                updateSourceVolume()
                updateSinkVolume()
                updateBatteryLevel()
            }
            AppEvent.e.SysConfig -> {
                updateSourceVolume()
                updateSinkVolume()
                sourceView.update()
            }
            AppEvent.e.VolConfig -> {
                updateSourceVolume()
                updateSinkVolume()
            }
            AppEvent.e.DacConfig -> {
                updateSinkVolume()
            }
            AppEvent.e.PowerStatus -> {
                updateBatteryLevel()
            }
            AppEvent.e.RuntimeInfo -> {
                updateSourceVolumeLabel()
            }
            AppEvent.e.AudioStatus -> {
                sourceView.update()
                updateSourceVolume()
                updateSinkVolume()
                Lanleno5K.startRuntimeStatusIfAvailable()
            }
            else -> {}
        }
    }

    /**
     * Replaces the view's layout params with fixed-size FrameLayout params and uses the margins as
     * absolute x/y, so the view must sit in a FrameLayout.
     */
    private fun setLayout(v: View?, w: Int, h: Int, x: Int, y: Int) {
        v?.layoutParams = FrameLayout.LayoutParams(w, h).apply {
            leftMargin = x
            topMargin = y
        }
    }

    /**
     * Example: screenW 1000 and an available height of 1600 give sliderW 200 and sliderH 800. The
     * source slider is at x 200, the source view at 400, the device slider at 600, and all start
     * at y0 400, which centres them vertically.
     */
    private fun layoutToFit() {
        val h = AppUI.screenH - (AppUI.topH + AppUI.bottomH)
        val w = AppUI.screenW

        binding?.volumeLayout?.setPadding(0, 0, 0, AppUI.bottomH) // compensate bottom tab layout

        val sliderW = w / 5
        val sliderH = h / 2
        val y0 = h / 4
        val sliderRadius = (sliderW / 4).toFloat()
        val battChartW = AppUI.dpToPixel(60.0f)
        val battChartSideGap = AppUI.dpToPixel(15.0f)

        // The battery surface is inset from the left edge by the side gap and narrowed by the same
        // amount; the RMS surface is flush with the right edge.
        setLayout(binding?.battSurface, battChartW - battChartSideGap, sliderH, battChartSideGap, y0)
        setLayout(binding?.rmsSurface, battChartW, sliderH, w -  battChartW, y0)
        setLayout(binding?.sourceSlider, sliderW, sliderH, 1 * sliderW, y0)
        setLayout(binding?.deviceSlider, sliderW, sliderH, 3 * sliderW, y0)
        // sourceView is created fresh in onActivityCreated, so it has no parent when it is added
        // here.
        if (context != null) {
            setLayout(sourceView, sliderW, sliderH, 2 * sliderW, y0)
            binding?.volumeLayout?.addView(sourceView)

            sourceView.update()
        }
        binding?.sourceSlider?.cornerRadius = sliderRadius
        binding?.deviceSlider?.cornerRadius = sliderRadius

        val labelGap = AppUI.dpToPixel(20.0f)
        val labelH = AppUI.dpToPixel(60.0f)
        val labelYTop = y0 - labelH
        val labelYBottom = y0 + sliderH + labelGap
        // Each label is wider than its slider by labelGap on both sides and shifted left by
        // labelGap, so it stays centred over the slider. Top labels end where the slider starts,
        // and bottom labels start labelGap below it.
        setLayout(binding?.sourceTopLabel, sliderW + labelGap * 2, labelH, 1 * sliderW - labelGap, labelYTop)
        setLayout(binding?.sourceBottomLabel, sliderW + labelGap * 2, labelH, 1 * sliderW - labelGap, labelYBottom)
        setLayout(binding?.deviceTopLabel, sliderW + labelGap * 2, labelH, 3 * sliderW - labelGap, labelYTop)
        setLayout(binding?.deviceBottomLabel, sliderW + labelGap * 2, labelH, 3 * sliderW - labelGap, labelYBottom)

        val labelYBatt = AppUI.dpToPixel(60.0f)
        // The battery and RMS labels share the bottom label row and sit at the left and right
        // screen edges, under their charts.
        setLayout(binding?.battLabel, battChartW, labelYBatt, 0, labelYBottom)
        setLayout(binding?.rmsLabel, battChartW, labelYBatt, w -  battChartW, labelYBottom)

        binding?.sourceTopLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.deviceTopLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.sourceBottomLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.sourceBottomLabel?.gravity = Gravity.CENTER
        binding?.deviceBottomLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.deviceBottomLabel?.gravity = Gravity.CENTER
        binding?.battLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.battLabel?.gravity = Gravity.CENTER
        binding?.rmsLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        binding?.rmsLabel?.gravity = Gravity.CENTER
    }

    /**
     * Reads the activity's integer volume as a float. The setter truncates toward zero and writes
     * only when the value differs, so releasing the slider at the current step does not set the
     * volume again.
     */
    var phoneVolume: Float
        get() { return (activity as MainActivity).volume.toFloat() }
        set(volume) {
            (activity as MainActivity).let { act ->
                if (act.volume != volume.toInt()) { act.volume = volume.toInt() }
            }
        }

    /**
     * While the slider is dragged, its label is updated. The phone volume is written only when the
     * slider is released, and only if source volume is enabled.
     */
    private fun makeSourceVolume() {
        binding?.let { b ->
            b.sourceSlider.setOnProgressChanged{ it, _ ->
                updateVolume(VolumeMainTab.eVolume.source, it.value)
            }
            b.sourceSlider.setOnStopTrackingTouch {
                if (Lanleno5K.volume.sourceIsEnabled) {
                    phoneVolume = it.value
                }
            }
            val act: MainActivity = activity as MainActivity
            // The system-volume callback moves the source slider only while disconnected or during
            // an active call; when both hold, the same value is set twice.
            act.setOnSystemVolumeChanged { vol ->
                if (!Lanleno5K.isConnected) { updateSlider(VolumeMainTab.eVolume.source, vol.toFloat()) }
                if (Lanleno5K.isActiveCall) { updateSlider(VolumeMainTab.eVolume.source, vol.toFloat()) }
            }
        }
    }

    /**
     * While dragging, the device slider only relabels. On release, the value is sent once through
     * setVolume with first argument 1, so a drag sends one command rather than one per step.
     */
    private fun makeSinkVolume() {
        binding?.let { b ->
            b.deviceSlider.setOnProgressChanged{ it, _ ->
                updateVolume(VolumeMainTab.eVolume.sink, it.value)
            }
            b.deviceSlider.setOnStopTrackingTouch {
                updateVolume(VolumeMainTab.eVolume.sink, it.value)
                Lanleno5K.command.setVolume(1, it.value)
            }
        }
    }

    /**
     * Both x-axis ticks and grid lines are hidden, so the chart shows one vertical bar against a
     * 0–100 left axis. The trailing lambda gives 0.0, so the bar starts empty until
     * updateBattChart supplies a value.
     */
    private fun makeBattChart() {
        val c = context ?: return

        val xAxis = makeXAxis(c, binding?.battSurface, 0.0, 2.0, false)
        xAxis.apply {
            setDrawMajorTicks(false)
            setDrawMinorTicks(false)
            setDrawMajorGridLines(false)
            setDrawMinorGridLines(false)
        }
        val yAxis = makeYAxis(c, binding?.battSurface, 0.0, 100.0, 0.001)
        yAxis.apply {
            tickLabelStyle = FontStyleBuilder(activity).apply {
                withTypeface(Typeface.SANS_SERIF)
                withTextSize(10.0f)
                withTextColor(Color.GRAY)
            }.build()
            axisAlignment = AxisAlignment.Left
            majorTickLineStyle = SolidPenStyle(Color.GRAY, true, 1.0f, null)
            minorTickLineStyle = SolidPenStyle(Color.DKGRAY, true, 0.5f, null)

            drawMajorBands = false
        }
        updateUI(binding?.battSurface, xAxis, yAxis)
        makeDataLine(binding?.battSurface, 0.0, 1.0f, c.getColor( R.color.colorTint), 1.0f, 0.5f, 2) { 0.0 }
    }

    /**
     * Built like the battery chart, but with a right-side axis and scientific-format tick labels;
     * its y range is later overwritten by setYLimit for each new voltage.
     */
    private fun makeVoltageChart() {
        val c = context ?: return

        val xAxis = makeXAxis(c, binding?.rmsSurface, 0.0, 2.0, false)
        xAxis.apply {
            setDrawMajorTicks(false)
            setDrawMinorTicks(false)
            setDrawMajorGridLines(false)
            setDrawMinorGridLines(false)
        }
        val yAxis = makeYAxis(c, binding?.rmsSurface, 0.0, 100.0, 0.001)
        yAxis.apply {
            tickLabelStyle = FontStyleBuilder(activity).apply {
                withTypeface(Typeface.SANS_SERIF)
                withTextSize(10.0f)
                withTextColor(Color.GRAY)
            }.build()
            axisAlignment = AxisAlignment.Right
            majorTickLineStyle = SolidPenStyle(Color.GRAY, true, 1.0f, null)
            minorTickLineStyle = SolidPenStyle(Color.DKGRAY, true, 0.5f, null)

            textFormatting = "#.#E+0"
            drawMajorBands = false
        }
        updateUI(binding?.rmsSurface, xAxis, yAxis)
        makeDataLine(binding?.rmsSurface, 0.0, 1.0f, c.getColor( R.color.colorTint), 1.0f, 0.5f, 2) { 0.0 }
    }

    /**
     * The ordinals 0 and 1 index into sliderS, topLabelS and bottomLabelS, so the order must stay
     * source, then sink.
     */
    enum class eVolume { source, sink }
    private fun updateSlider(idx: eVolume, value: Float) {
        sliderS(idx.ordinal)?.let { it.value = value }
    }

    /**
     * Maps integer source slider positions 0..15 to the value printed in dB on the top label.
     */
    private var idx2vol = arrayOf( -32.0f, -29.5f, -27.5f, -25.25f, -23.25f, -21.0f,
                        -19.0f, -16.75f, -14.75f, -12.5f, -10.5f, -8.25f, -6.25f, -4.0f,
                        -2.0f, 0.0f)
    /**
     * The table is used only while the local source device is active or nothing is connected.
     * Example: slider value 7.6 truncates to index 7 and shows -16.75 dB; a value of 16 or below 0
     * falls outside the table and shows the raw value.
     */
    private fun updateVolume(idx: eVolume, value: Float) {
        val vol = when(idx) {
            eVolume.source -> { if (Lanleno5K_state.isActiveLocalSourceDevice || !Lanleno5K.isConnected) {
                    if ((idx2vol.size > value.toInt()) && (value.toInt() >= 0)) { idx2vol[value.toInt()] } else { value } }
                    else {value}
                }
            else -> { value }
        }

        topLabelS(idx.ordinal)?.let {
            // Source values use two decimals because the table contains quarter steps; sink values
            // use one.
            val f = if (idx == eVolume.source) {"%.2f dB"} else { "%.1f dB" }
            it.text = String.format(f, vol)
        }
        // Every sink relabel, including during a drag, also refreshes the RMS label and chart from
        // the raw slider value.
        if (idx == eVolume.sink) { updateRmsVoltage(value) }
    }

    private val colorS = intArrayOf(Color.WHITE, Color.parseColor("#61FFFFFF") )
    private val stateS = arrayOf(intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled))
    /**
     * The first matching state wins, so enabled views get white and all others get the translucent
     * colour.
     */
    private val colorStateList = ColorStateList(stateS, colorS)

    /**
     * The range and step are applied before the value is set, so the new value is checked against
     * the current limits. The value comes from Lanleno5K.volume.source applied to the phone
     * volume, and the slider and both labels are enabled according to sourceIsEnabled.
     */
    private fun updateSourceVolume() {
        val idx = eVolume.source
        sliderS(idx.ordinal)?.let {
            it.min = Lanleno5K.volume.sourceMin
            it.max = Lanleno5K.volume.sourceMax
            it.step = Lanleno5K.volume.sourceStep
            it.updateMinMaxStep()
        }
        val isEnabled = Lanleno5K.volume.sourceIsEnabled
        val value = Lanleno5K.volume.source(phoneVolume)
        updateSlider(idx, value)
        updateVolume(idx, value)
        updateSourceVolumeLabel()
        sliderS(idx.ordinal)?.isEnabled = isEnabled
        topLabelS(idx.ordinal)?.isEnabled = isEnabled
        bottomLabelS(idx.ordinal)?.isEnabled = isEnabled
    }

    private fun updateSourceVolumeLabel() {
        bottomLabelS(eVolume.source.ordinal)?.let {it.text = Lanleno5K.title.volume.source }
    }

    /**
     * The sink slider and both labels are enabled only while connected, whatever sink value is
     * loaded.
     */
    private fun updateSinkVolume() {
        val idx = eVolume.sink
        val value = Lanleno5K.volume.sink
        sliderS(idx.ordinal)?.let {
            it.min = Lanleno5K.volume.sinkMin
            it.max = Lanleno5K.volume.sinkMax
            it.step = Lanleno5K.volume.sinkStep
            it.updateMinMaxStep()
        }
        updateVolume(idx, value)
        updateSlider(idx, value)
        bottomLabelS(idx.ordinal)?.let { it.text = Lanleno5K.title.volume.sink }
        updateRmsVoltage(value)
        sliderS(idx.ordinal)?.isEnabled = Lanleno5K.isConnected
        topLabelS(idx.ordinal)?.isEnabled = Lanleno5K.isConnected
        bottomLabelS(idx.ordinal)?.isEnabled = Lanleno5K.isConnected
    }

    /**
     * Setting both the visible range and its limit to the same bounds keeps the RMS axis fixed on
     * the current window.
     */
    private fun setYLimit(min:Double, max:Double) {
        val axis:IAxis? = binding?.rmsSurface?.getYAxes()?.getDefault()
        axis?.visibleRange = DoubleRange(min, max)
        axis?.visibleRangeLimit = DoubleRange(min, max) // constrain natural zoom-out
    }

    /**
     * The axis window is ±10% around the RMS voltage, clamped to [0, sinkMaxVoltage], and its
     * upper bound picks the unit. Example: rmsV 0.5 with max 2 gives 0.45..0.55, so the mV branch
     * applies, coeff is 1000, the label shows 500 and the axis runs 450..550. While disconnected,
     * the axis is 0..1 and the bar is 0.
     */
    private fun updateRmsVoltage(volume: Float) {
        val rmsV = Lanleno5K.volume.sinkVoltage(volume)
        val maxV = Lanleno5K.volume.sinkMaxVoltage
        val min = Math.max(0.0, rmsV - (rmsV * 0.1))
        val max = Math.min(maxV, rmsV + (rmsV * 0.1))
        var coeff:Double = 1.0
        val label = bottomLabelS(3)
        if (!Lanleno5K.isConnected) {
            label?.text = "RMS\n[mV]"
        } else {
            if (max <= 0.001) {
                coeff *= 1000.0 * 1000.0
                label?.let { it.text = String.format("RMS\n%.0f\n[uV]", rmsV * coeff) }
            }
            else {
                if (max <= 1.0) {
                    coeff *= 1000.0
                    label?.let { it.text = String.format("RMS\n%.0f\n[mV]", rmsV * coeff) }
                } else {
                    label?.let { it.text = String.format("RMS\n%.3f\n[V]", rmsV) }
                }
            }
        }
        label?.isEnabled = Lanleno5K.isConnected
        val x = rmsV * coeff
        setYLimit(if (Lanleno5K.isConnected) {min * coeff} else {0.0}, if (Lanleno5K.isConnected) {max*coeff} else {1.0})
        updateRmsChart(if (Lanleno5K.isConnected) {x} else {0.0})
    }

    /**
     * The label prints batt_level as an integer, with %% giving a literal percent sign. The chart
     * is fed battLevel whether or not a device is connected, unlike the RMS chart, which is forced
     * to 0.
     */
    private fun updateBatteryLevel() {
        val batt = bottomLabelS(2)

        if (!Lanleno5K.isConnected) { batt?.text = "BATT\n[%]" }
        else {
            batt?.let {
                it.text = String.format("BATT\n%d\n[%%]", tPowerStatus.batt_level)
            }
        }

        batt?.isEnabled = Lanleno5K.isConnected

        updateBattChart(tPowerStatus.battLevel)
    }

    private fun updateBattChart(y: Double) {
        // Overwrites series 0 with a constant value using the same arguments as makeDataLine, so
        // the bar height becomes the value passed in.
        updateDataLine(binding?.battSurface, 0, 0.0, 2) { y }
    }

    private fun updateRmsChart(y: Double) {
        updateDataLine(binding?.rmsSurface, 0, 0.0, 2) { y }
    }
}
