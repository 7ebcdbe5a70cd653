/*
 * Shows a device's volume controls as a sectioned list: source and sink slider groups, a channel
 * bitmap, and output-profile text rows. Both the 2-channel and 8-channel layouts are inflated once
 * when the tab is built. initVolume and initBitmap bind whichever layout is8Ch selects into the
 * row arrays, and the update methods then copy device status into those rows. App events decide
 * how much to refresh: a connection rebinds everything, status events refresh all and reload the
 * list, and volume status refreshes only the sliders. Releasing a sink slider sends a volume
 * command, while source sliders only update their dB label.
 */
package com.lanleno.lanleno.App.xT71.Volume

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.Slider.AppSlider
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.xT71.data.eChIndex
import com.lanleno.lanleno.Lanleno.xT71.data.eVolumeMask
import com.lanleno.lanleno.databinding.SliderVolumeBinding
import com.lanleno.lanleno.databinding.ViewChBitmap2chBinding
import com.lanleno.lanleno.databinding.ViewChBitmap8chBinding
import com.lanleno.lanleno.databinding.ViewVolumeGroup2chBinding
import com.lanleno.lanleno.databinding.ViewVolumeGroup8chBinding

class VolumeMainTab : AppListFragment() {
    override var title: String = "MAIN"
    /**
     * The declaration order sets the list's section order: src 0, chBitmap 1, snk 2, output 3. max
     * is only a count, so numberOfSection returns 4.
     */
    enum class eSection {
        src,
        chBitmap,
        snk,
        output,
        max
    }
    /**
     * Resolved from MainActivity.instance while the fragment is constructed. This lets the six
     * layouts below be inflated before any view lifecycle callback runs.
     */
    val inflater = MainActivity.instance?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * These views are created once per tab and reused. viewForSection returns them directly, and
     * the init and update methods re-bind them instead of inflating new ones.
     */
    private val src2chView = ViewVolumeGroup2chBinding.inflate(inflater).root
    private val src8chView = ViewVolumeGroup8chBinding.inflate(inflater).root
    private val snk2chView = ViewVolumeGroup2chBinding.inflate(inflater).root
    private val snk8chView = ViewVolumeGroup8chBinding.inflate(inflater).root
    private val bitmap2chView = ViewChBitmap2chBinding.inflate(inflater).root
    private val bitmap8chView = ViewChBitmap8chBinding.inflate(inflater).root

    /**
     * Index 0 is the master row and indices 1..n are channels. There are 9 rows in the 8-channel
     * layout and 3 in the 2-channel layout, and the array stays null until initVolume runs.
     */
    private var srcItemList : Array<SliderVolumeBinding>? = null
    private var snkItemList : Array<SliderVolumeBinding>? = null
    /**
     * Holds one label per channel. Each label's tag holds the channel index that updateBitmap uses
     * as a bit position.
     */
    private var bitmapItemList : Array<TextView>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVolume()
        initBitmap()
    }
    override fun onResume() {
        super.onResume()
        update()
    }
    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            // connection
            AppEvent.e.connection -> {
                // A new connection can change the channel count, so the row arrays are rebound to
                // the matching layout before the list reloads.
                initVolume()
                initBitmap()
                reloadData()
            }

            // These statuses can change the channel bitmap, the enabled state and the
            // output-profile rows, so both the views and the list content are refreshed.
            AppEvent.e.audStatus, AppEvent.e.usbStatus, AppEvent.e.dacStatus, AppEvent.e.eqStatus -> {
                update()
                reloadData()
            }

            AppEvent.e.volStatus -> {
                updateVolume(eSection.src)
                updateVolume(eSection.snk)
            }
            else -> {}
        }
    }
    /**
     * The simulator always uses the 8-channel layout. Without a connection the 2-channel layout is
     * used, and otherwise the device's reported channel count decides.
     */
    private fun is8Ch(): Boolean {
        if (AppInfo.isSimulator) return true
        if (!Lanleno.isConnected()) return false
        return Lanleno.xT71.data.sts.aud.nCh == 8
    }
    /**
     * Builds the OUTPUT PROFILE rows in a fixed order: vrms first, then mW and dBSPL when present,
     * then either the single B20 preset or the USR and SPK presets. For example, a non-B20 device
     * with every title present gives five rows. Each call rebuilds the list from current state.
     */
    private fun getArrayDataForOutput() : ArrayList<String> {
        var list = ArrayList<String>()
        val mw = Lanleno.xT71.title.vol.MW
        val dbspl = Lanleno.xT71.title.vol.DBSPL
        list.add(Lanleno.xT71.title.vol.vrms) // must have
        if (mw != null) list.add(mw)
        if (dbspl != null) list.add(dbspl)

        if (Lanleno.isB20_EQ()) {
            val activePreset = Lanleno.title.eq.active_b20_preset
            if (activePreset != null) {
                list.add("EQ : ${activePreset}")
            }
        }
        else {
            val usrPreset = Lanleno.title.eq.active_usr_preset
            val spkPreset = Lanleno.title.eq.active_spk_preset
            if (usrPreset != null) {
                list.add("USR EQ : ${usrPreset}")
            }
            if (spkPreset != null) {
                list.add("SPK EQ : ${spkPreset}")
            }
        }

        return list
    }
    /**
     * Every section other than src resolves to the sink rows.
     */
    private fun getdBView(section : eSection, idx:Int): TextView? {
        if (section == eSection.src) {
            return srcItemList?.get(idx)?.dB
        }
        else {
            return snkItemList?.get(idx)?.dB
        }
    }
    /**
     * Source rows use a fixed -60 to 0 dB range in 0.5 steps, which is 120 steps. On the sink
     * side, row 0 takes the master limits and every other row takes the shared channel limits.
     */
    private fun getRange(section : eSection, idx:Int) : MinMaxRange? {
        if (section == eSection.src) {
            return MinMaxRange(-60.0f, 0.0f, 0.5f)
        }
        else {
            // sink
            if (idx == 0) {
                return MinMaxRange(Lanleno.xT71.volume.masterMin, Lanleno.xT71.volume.masterMax, Lanleno.xT71.volume.masterStep)
            }
            else {
                return MinMaxRange(Lanleno.xT71.volume.chMin, Lanleno.xT71.volume.chMax, Lanleno.xT71.volume.chStep)
            }
        }
    }

    private fun initVolume() {
        if (is8Ch()) {
            val srcView = ViewVolumeGroup8chBinding.bind(src8chView)
            val snkView = ViewVolumeGroup8chBinding.bind(snk8chView)
            // Nine rows: s1 is the master, and s2 through s9 are channels 0 through 7.
            srcItemList = arrayOf(srcView.s1, srcView.s2, srcView.s3,srcView.s4,srcView.s5,srcView.s6,srcView.s7,srcView.s8,srcView.s9)
            snkItemList = arrayOf(snkView.s1, snkView.s2, snkView.s3,snkView.s4,snkView.s5,snkView.s6,snkView.s7,snkView.s8,snkView.s9)
        }
        else {
            val srcView = ViewVolumeGroup2chBinding.bind(src2chView)
            val snkView = ViewVolumeGroup2chBinding.bind(snk2chView)
            srcItemList = arrayOf(srcView.s1, srcView.s2, srcView.s3)
            snkItemList = arrayOf(snkView.s1, snkView.s2, snkView.s3)
        }

        // init src item list
        srcItemList?.forEachIndexed { i, volume ->
            // Listener
            initSlider(volume.slider, eSection.src, i)
            // Title
            volume.title.text = if (i == 0) "M" else Lanleno.xT71.title.vol.arrayForChannel[i-1]
        }

        // init snk item list
        snkItemList?.forEachIndexed { i, volume ->
            // listener
            initSlider(volume.slider, eSection.snk, i)
            // Title
            volume.title.text = if (i == 0) "M" else Lanleno.xT71.title.vol.arrayForChannel[i-1]
            // mute
            volume.mute.setOnCheckedChangeListener { btn, checkd -> Lanleno.xT71.command.setMute(i, checkd) }
        }

            // The source group is always greyed out here, and nothing re-enables it later.
            // updateVolume only re-enables the sink group.
            enableSection(eSection.src, check = false)
        // The sliders and their listeners are already in place, so pushing the current values here
        // fills the rows straight away.
        updateVolume(eSection.src)
        updateVolume(eSection.snk)

    }


    private fun initBitmap() {
        val ChIndex2ch = arrayOf(eChIndex.FL, eChIndex.FR)
        // The order matches the labels t1..t8 on screen. For example, t3 is tagged FL and t6 is
        // tagged FR.
        val ChIndex8ch = arrayOf(eChIndex.BL, eChIndex.SL, eChIndex.FL, eChIndex.FC, eChIndex.LF, eChIndex.FR, eChIndex.SR, eChIndex.BR)
        if (is8Ch()) {
            val bitmap = ViewChBitmap8chBinding.bind(bitmap8chView)
            // Only the container is disabled. Each label's own enabled state is set by
            // updateBitmap.
            bitmap.root.isEnabled = false
            bitmapItemList = arrayOf(bitmap.t1,bitmap.t2,bitmap.t3,bitmap.t4,bitmap.t5,bitmap.t6,bitmap.t7,bitmap.t8)
        }
        else {
            val bitmap = ViewChBitmap2chBinding.bind(bitmap2chView)
            bitmap.root.isEnabled = false
            bitmapItemList = arrayOf(bitmap.t1,bitmap.t2)
        }
        // The tag is read back in updateBitmap as the bit number within chBitmap.
        bitmapItemList?.forEachIndexed { i, item ->
            item.tag = if (is8Ch()) ChIndex8ch[i] else ChIndex2ch[i]
        }
        updateBitmap()
    }

    private fun initSlider(slider:AppSlider, section:eSection, idx:Int) {
        val range = getRange(section, idx) ?: return
        slider.setMin(range.min)
        slider.setMax(range.max)
        slider.step = range.step
        // Three main ticks and no sub-ticks. updateMinMaxStep is called after min, max and step
        // are all set so the slider recomputes from the final values.
        slider.mainTickCount = 3
        slider.subTickCount = 0
        slider.updateMinMaxStep()
        // During a drag only the dB label changes, because touchUp is false. The command is sent
        // once, when the finger lifts.
        slider.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { onSliderValueChange(section, idx, seekBar as AppSlider, false) }
            override fun onStartTrackingTouch(seekBar: SeekBar?) { }
            override fun onStopTrackingTouch(seekBar: SeekBar?) { onSliderValueChange(section, idx, seekBar as AppSlider, true) }
        })
    }
    /**
     * Enabled views take the normal text colour and disabled ones take the shared disable colour.
     * The two helpers below apply the same pairing to the checkbox button tint and the slider
     * thumb.
     */
    private fun enableTextView(view:TextView, enable:Boolean) {
        val color = if (enable) AppUI.color.text else AppUI.color.disable
        view.isEnabled = enable
        view.setTextColor(color)
    }
    private fun enableCheckBox(view:CheckBox, enable:Boolean) {
        val color = if (enable) AppUI.color.tint else AppUI.color.disable
        view.isEnabled = enable
        view.buttonTintList = ColorStateList.valueOf(color)
    }
    private fun enableSlider(view:AppSlider, enable:Boolean) {
        val color = if (enable) AppUI.color.tint else AppUI.color.disable
        view.isEnabled = enable
        view.setThumbTintList(ColorStateList.valueOf(color))
    }

    /**
     * Binds the header of the layout matching the current channel count and greys or restores its
     * three labels. It then applies the same state to every row's title, dB label, mute box and
     * slider.
     */
    private fun enableSection(section:eSection, check:Boolean) {
        val view2ch = if (section == eSection.src) src2chView else snk2chView
        val view8ch = if (section == eSection.src) src8chView else snk8chView
        val itemList = if (section == eSection.src) srcItemList else snkItemList
        if (is8Ch()) {
            val binding = ViewVolumeGroup8chBinding.bind(view8ch)
            enableTextView(binding.title, check)
            enableTextView(binding.titledB, check)
            enableTextView(binding.titleMute, check)
        }
        else {
            val binding = ViewVolumeGroup2chBinding.bind(view2ch)
            enableTextView(binding.title, check)
            enableTextView(binding.titledB, check)
            enableTextView(binding.titleMute, check)
        }
        itemList?.forEach { item ->
            enableTextView(item.title, check)
            enableTextView(item.dB, check)
            enableCheckBox(item.mute, check)
            enableSlider(item.slider, check)
        }
    }
    private fun updateVolume(section : eSection) {
        // Chooses between the source and sink views, rows and status fields once, so the rest of
        // the method works for either group.
        val isSrc = if (section == eSection.src) true else false
        val view2ch = if (isSrc) src2chView else snk2chView
        val view8ch = if (isSrc) src8chView else snk8chView
        val itemList = if (isSrc) srcItemList else snkItemList
        if (is8Ch()) {
            val binding = ViewVolumeGroup8chBinding.bind(view8ch)
            // The group header is refreshed on each update, so a change to the src or snk title
            // shows up without rebuilding the layout.
            binding.title.text = if (isSrc) Lanleno.xT71.title.vol.src else Lanleno.xT71.title.vol.snk
        }
        else {
            val binding = ViewVolumeGroup2chBinding.bind(view2ch)
            binding.title.text = if (isSrc) Lanleno.xT71.title.vol.src else Lanleno.xT71.title.vol.snk
        }
        itemList?.forEachIndexed { i, item ->
            val mute : Int
            val volume : Float
            if (i == 0) {
                // The master row reads the group's master mute flag and master level instead of a
                // bit in the channel mask.
                mute = if (isSrc) Lanleno.xT71.data.sts.vol.src.m_mute else Lanleno.xT71.data.sts.vol.snk.m_mute
                volume = if (isSrc) Lanleno.xT71.volume.sourceMaster else Lanleno.xT71.volume.sinkMaster
            }
            else {
                // row 0 is the master, channel rows start at 1
                mute = (if (isSrc) Lanleno.xT71.data.sts.vol.src.c_mute_mask else Lanleno.xT71.data.sts.vol.snk.c_mute_mask) and (0x01 shl (i - 1))
                // Channel levels are indexed from 0, one below the row number.
                volume = if (isSrc) Lanleno.xT71.volume.sourceChannel(i - 1) else Lanleno.xT71.volume.sinkChannel(i - 1)
            }
            // A nonzero masked value checks the box. For example, row 3 tests 0x04, so a mask of
            // 0x05 checks row 3 and a mask of 0x03 leaves it unchecked.
            item.mute.isChecked = (mute).toBoolean()
            item.slider.value = volume
        }

        if (section == eSection.snk) {
            // Only the sink group tracks the connection state.
            enableSection(section, Lanleno.isConnected())
        }
    }
    private fun updateBitmap() {
        // When the speaker path is inactive, every channel label is greyed out regardless of the
        // mask.
        val isSpeakerPath = Lanleno.xT71.data.sts.usb.activeSpeaker.toBoolean()
        if (!isSpeakerPath) {
            bitmapItemList?.forEach { enableTextView(it, false) }
        }
        else {
            val mask = Lanleno.xT71.data.sts.aud.chBitmap
            // A label is enabled when its tagged bit is set. For example, with mask 0x03, the
            // labels tagged 0 and 1 are on and the rest are greyed.
            bitmapItemList?.forEach { enableTextView(it, (mask and (0x01 shl (it.tag as Int))).toBoolean()) }
        }
    }
    private fun update() {
        // Source, then sink, then the bitmap. Each step reads device state on its own, so the
        // order has no dependency.
        updateVolume(eSection.src)
        updateVolume(eSection.snk)
        updateBitmap()
    }

    private fun onSliderValueChange(section:eSection, idx:Int, s:AppSlider, touchUp:Boolean) {
        getdBView(section, idx)?.let { dB ->
            dB.text =  "%.2f".format(s.value)
            if (touchUp) {
                when (section) {
                    // Source sliders never send a command, even when released.
                    eSection.snk -> Lanleno.xT71.command.setVolume(eVolumeMask.sink, idx, s.value)
                    else -> {}
                }
            }
        }
    }

    override fun numberOfSection(): Int {return eSection.max.ordinal}
    override fun numberOfRow(section: Int): Int {
        // The output section has one row per profile string. Each of the other sections has a
        // single row that holds its view.
        return if (section == eSection.output.ordinal) getArrayDataForOutput().size else 1
    }

    override fun titleForHeader(section: Int): String? {
        // The channel bitmap section returns null, so it has no header.
        return if (section == eSection.src.ordinal) "SOURCE VOLUME"
            else if (section == eSection.snk.ordinal) "T71 VOLUME"
            else if (section == eSection.output.ordinal) "OUTPUT PROFILE" else null
    }
    override fun titleForRow(section: Int, row:Int): String? {
        return if (section == eSection.output.ordinal) {
            getArrayDataForOutput()[row]
        }
        else {
            ""
        }
    }
    override fun styleForSection(section : Int) : ListCell.Style {
        if (section == eSection.src.ordinal ||
            section == eSection.snk.ordinal ||
            section == eSection.chBitmap.ordinal) {
            // These three sections render a supplied view, while output falls back to plain text
            // rows from titleForRow.
            return ListCell.Style.View
        }
        else {
            return ListCell.Style.None
        }
    }
    override fun viewForSection(section: Int): View? {
        // Returns the same instances that initVolume and initBitmap bound, chosen by the current
        // channel count. A channel-count change therefore needs those methods to run before the
        // list reloads, which the connection event does.
        return if (section == eSection.src.ordinal) { if (is8Ch()) src8chView else src2chView }
            else if (section == eSection.snk.ordinal) { if (is8Ch()) snk8chView else snk2chView }
            else if (section == eSection.chBitmap.ordinal) { if (is8Ch()) bitmap8chView else bitmap2chView }
            else null
    }

}
