/*
 * Shows mic source and mic sink volume as two single-channel volume groups, each used as the
 * content of one list section. Both groups are inflated once at construction; initView and update
 * re-bind the same root views to reach their widgets. After the view is created, initView wires
 * the sliders and the sink mute box, then update copies values from Lanleno.xT71.data.sts.vol into
 * the widgets. update runs again on resume and on connection, volume and USB events. Only the sink
 * group sends commands, while the source group stays disabled.
 */
package com.lanleno.lanleno.App.xT71.Input

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eVolumeMask
import com.lanleno.lanleno.databinding.ViewVolumeGroup1chBinding

class InputMicTab: AppListFragment() {
    override var title = "MIC"
    enum class eSection { src, snk, max }

    /**
     * The inflater is taken at construction from MainActivity.instance, so that activity must
     * exist before this fragment is created.
     */
    val inflater: LayoutInflater = (MainActivity.instance?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
    private val srcView: LinearLayout
    private val snkView: LinearLayout
    /**
     * Index 0 holds the source dB label and index 1 the sink label, matching the eSection ordinals
     * used as slider tags. The array is null until initView runs.
     */
    private var dBView: Array<TextView>? = null

    /**
     * The inflated roots are the instances viewForSection returns, and they are also what initView
     * and update bind to.
     */
    init {
        srcView = ViewVolumeGroup1chBinding.inflate(inflater).root
        snkView = ViewVolumeGroup1chBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val src = ViewVolumeGroup1chBinding.bind(srcView)
        val snk = ViewVolumeGroup1chBinding.bind(snkView)
        // The array order must match the tags passed to initSlider, because onSliderValueChange
        // indexes this array by tag.
        dBView = arrayOf(src.s1.dB, snk.s1.dB)
        src.s1.title.text = "M"; snk.s1.title.text = "M"
        initSlider(src.s1.slider, eSection.src.ordinal)
        initSlider(snk.s1.slider, eSection.snk.ordinal)
        // A CheckBox fires this listener whenever its state changes, so update() setting isChecked
        // to a new state also sends setMicMute.
        snk.s1.mute.setOnCheckedChangeListener { _, checked -> Lanleno.xT71.command.setMicMute(checked) }
        // The source mic group is display-only
        enableView(src, false)
        update()
    }

    private fun initSlider(slider: AppSlider, tag: Int) {
        // The bounds and step come from Lanleno.xT71.range.micVolume. They are set before
        // updateMinMaxStep is called, and the tag is then stored for routing.
        var range = Lanleno.xT71.range.micVolume
        slider.setMin(range.min)
        slider.setMax(range.max)
        slider.step = range.step
        slider.mainTickCount = 3
        slider.subTickCount = 0
        slider.updateMinMaxStep()
        slider.tag = tag
        slider.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            // Every progress change, including values set by update, refreshes the dB label, while
            // commands wait for the touch to be released.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onSliderValueChange(seekBar as AppSlider, false)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) { }
            override fun onStopTrackingTouch(seekBar: SeekBar?) { onSliderValueChange(seekBar as AppSlider, true) }
        })
    }
    private fun onSliderValueChange(s: AppSlider, touchUp: Boolean) {
        val tag = s.tag as Int
        // The label uses two decimals, so a slider value of -12.5 shows "-12.50".
        dBView?.get(tag).let { it?.text = "%.2f".format(s.value) }

        // Only the sink slider sends anything, and only on release, passing the
        // eVolumeMask.mic_sink mask and the slider value to setVolume.
        if (touchUp && s.tag == eSection.snk.ordinal) {
            Lanleno.xT71.command.setVolume(eVolumeMask.mic_sink, 0, s.value)
        }
    }
    private fun enableTextView(view: TextView, enable: Boolean) {
        val color = if (enable) AppUI.color.text else AppUI.color.disable
        view.isEnabled = enable
        view.setTextColor(color)
    }
    private fun enableCheckBox(view: CheckBox, enable: Boolean) {
        val color = if (enable) AppUI.color.tint else AppUI.color.disable
        view.isEnabled = enable
        view.buttonTintList = ColorStateList.valueOf(color)
    }
    private fun enableSlider(view: AppSlider, enable: Boolean) {
        val color = if (enable) AppUI.color.tint else AppUI.color.disable
        view.isEnabled = enable
        view.thumbTintList = ColorStateList.valueOf(color)
    }
    private fun enableView(view: ViewVolumeGroup1chBinding, enable: Boolean) {
        enableTextView(view.title, enable)
        enableTextView(view.titledB, enable)
        enableTextView(view.titleMute, enable)
        enableTextView(view.s1.title, enable)
        enableTextView(view.s1.dB, enable)
        enableCheckBox(view.s1.mute, enable)
        enableSlider(view.s1.slider, enable)
    }
    private fun update() {
        val src = ViewVolumeGroup1chBinding.bind(srcView)
        val snk = ViewVolumeGroup1chBinding.bind(snkView)

        src.title.text = Lanleno.xT71.title.mic.src
        snk.title.text = Lanleno.xT71.title.mic.snk

        src.s1.mute.isChecked = Lanleno.xT71.data.sts.vol.mic_src.mute.toBoolean()
        snk.s1.mute.isChecked = Lanleno.xT71.data.sts.vol.mic_snk.mute.toBoolean()

        // Stored dB60 values are divided by 60 for the slider, so a dB60 of -600 sets the slider
        // to -10.0.
        src.s1.slider.value = (Lanleno.xT71.data.sts.vol.mic_src.dB60) / 60.0F
        snk.s1.slider.value = (Lanleno.xT71.data.sts.vol.mic_snk.dB60) / 60.0F

        // The sink group follows the connection state, while the source group stays disabled
        // because nothing here re-enables it after initView.
        enableView(snk, Lanleno.isConnected())
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    /**
     * update refreshes the prebuilt widgets before reloadData rebuilds the list around them.
     */
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection,
            AppEvent.e.volStatus,
            AppEvent.e.usbStatus  -> {
                update()
                reloadData()
            }
            else -> {}
        }
    }

    override fun numberOfSection(): Int {
        return eSection.max.ordinal
    }
    /**
     * Each section holds a single row, whose content is the group returned by viewForSection.
     */
    override fun numberOfRow(section: Int): Int {
        return when (section) {
            eSection.src.ordinal -> 1
            eSection.snk.ordinal -> 1
            else -> 1
        }
    }

    override fun titleForHeader(section: Int): String? {
        return when(section) {
            eSection.src.ordinal -> "SOURCE MIC VOLUME"
            eSection.snk.ordinal -> "T71 MIC VOLUME"
            else -> null
        }
    }
    /**
     * Both sections are styled View and paired with the prebuilt groups that viewForSection
     * returns.
     */
    override fun styleForSection(section: Int): ListCell.Style {
        return when (section) {
            eSection.src.ordinal -> ListCell.Style.View
            eSection.snk.ordinal -> ListCell.Style.View
            else -> ListCell.Style.None
        }
    }
    override fun viewForSection(section: Int): View? {
        return when (section) {
            eSection.src.ordinal -> srcView
            eSection.snk.ordinal -> snkView
            else -> null
        }
    }
}
