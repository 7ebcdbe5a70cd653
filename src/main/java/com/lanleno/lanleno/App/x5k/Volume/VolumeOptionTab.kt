/*
 * Builds the x5k volume options screen as a sectioned list: sliders for the max limit, left and
 * right trim and tone volume, a segmented control for voice-call AGC, two numeric fields for the
 * receiver's impedance and sensitivity, and a learn-more button. The AppListFragment base asks the
 * overrides below for counts, titles, styles and values, which are all read from Lanleno.x5k
 * state. User edits are sent straight out as device commands, and reloadData redraws from state.
 * Device status events trigger a reload only while the soft keyboard is hidden, so open edit
 * fields are not rebuilt mid-typing.
 */
package com.lanleno.lanleno.App.x5k.Volume

import android.os.Message
import android.view.View

import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.List.AppListFragment
import com.lanleno.lanleno.Common.List.ListCell
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Common.TextEdit.AppEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k
import com.lanleno.lanleno.databinding.ListCellBinding

class VolumeOptionTab : AppListFragment(){
    /**
     * Ordinal order is the display order, and max is only a count sentinel, so numberOfSection
     * returns 7.
     */
    enum class eSection{
        limit,
        trimLeft,
        trimRight,
        tone,
        voiceAgc,
        receiver,
        learnMore,
        max
    }

    /**
     * Rows inside the receiver section; max gives the row count of 2.
     */
    enum class eReceiverItem{
        impedance,
        sensitivity,
        max
    }

    /**
     * Set when the keyboard opens and cleared 100 ms later; during that window
     * didChangeValueForEditText ignores all edit callbacks.
     */
    private var _preparingKeyboard = false

    override var title = "OPTION"

    override fun onEventMessage(event: Message) {
        val eventType = AppEvent.e.fromInt(event.what)
        when(eventType){
            AppEvent.e.connection,
            AppEvent.e.volStatus,
            AppEvent.e.sysStatus,
            AppEvent.e.micStatus -> {

                // Reloads are skipped while the keyboard is up; updateLayout reloads once it
                // closes, so skipped updates are picked up then.
                if(!AppUI.isShowKeyboard){
                    reloadData()
                }
            }

            AppEvent.e.keyboardStatus -> updateLayout()

            else -> {}
        }
    }

    private fun updateLayout(){

        if(AppUI.isShowKeyboard){
            _preparingKeyboard = true

            // After 50 ms, scroll to the receiver section's first row so the edit fields sit above
            // the keyboard; the flag is cleared at 100 ms, after this scroll.
            view?.postDelayed({
                val pos = adapter.positionAtSectionRow(eSection.receiver.ordinal, 0)
                binding?.listView?.setSelection(pos)
            }, 50)

            view?.postDelayed({
                _preparingKeyboard = false
            }, 100)
        }else{
            // Keyboard closed: apply any state changes held back while typing, then drop focus
            // from the edit field.
            reloadData()
            binding?.listView?.clearFocus()
        }
    }

    override fun numberOfSection():Int = eSection.max.ordinal
    override fun numberOfRow(section:Int):Int {
        // The receiver section has two rows; every other section, learnMore included, has one.
        if (section == eSection.receiver.ordinal) return eReceiverItem.max.ordinal
        return 1
    }

    override fun titleForHeader(section:Int):String {
        // Slider headers pass titleForSlider a pattern with one %.1f placeholder; learnMore and
        // any unknown section get an empty header.
        if (section == eSection.limit.ordinal) return titleForSlider(section, "MAX LIMIT : %.1f dB")
        else if (section == eSection.trimLeft.ordinal) return titleForSlider(section, "TRIM-L : %.1f dB")
        else if (section == eSection.trimRight.ordinal) return titleForSlider(section, "TRIM-R : %.1f dB")
        else if (section == eSection.tone.ordinal) return titleForSlider(section, "TONE VOLUME : %.1f dB")
        else if (section == eSection.voiceAgc.ordinal) return "VOICE CALL AUTO GAIN CONTROL"
        else if (section == eSection.receiver.ordinal) return "DEFAULT RECEIVER PROFILE"
        return ""
    }
    override fun titleForFooter(section:Int):String? {
        if (section == eSection.receiver.ordinal) return AppString.help.volume
        return null
    }
    override fun titleForRow(section:Int, row:Int):String {
        if (section == eSection.voiceAgc.ordinal) return Lanleno.x5k.title.mic.agc
        else if (section == eSection.learnMore.ordinal) return  "LEARN MORE"
        else if (section == eSection.receiver.ordinal) {
            if (row == eReceiverItem.impedance.ordinal) return "IMPEDANCE"
            else if (row == eReceiverItem.sensitivity.ordinal) return "SENSITIVITY"
        }
        return ""
    }
    override fun subTitleForRow(section:Int, row:Int):String {
        if (section == eSection.receiver.ordinal) {
            if (row == eReceiverItem.impedance.ordinal) return "[ohm]"
            else if (row == eReceiverItem.sensitivity.ordinal) return "[dBSPL/mW]"
        }
        return ""
    }
    /**
     * Any section not matched here (limit, both trims, tone) is drawn as a slider.
     */
    override fun styleForRow(section:Int, row:Int): ListCell.Style{
        if (section == eSection.voiceAgc.ordinal) return ListCell.Style.SegControl
        if (section == eSection.receiver.ordinal) return ListCell.Style.EditText
        if (section == eSection.learnMore.ordinal) return ListCell.Style.Button
        return ListCell.Style.Slider
    }

    override fun didSelectRow(section:Int, row:Int, checked:Boolean) {
        if (section == eSection.learnMore.ordinal) AppInfo.openLearnMore(context, AppInfo.eLearMore.VolumeOption )
    }

    override fun rangeForSlider(section:Int, row:Int):MinMaxRange? {
        if (section == eSection.limit.ordinal) return Lanleno5k.range.volumeLimit
        else if (section == eSection.trimLeft.ordinal || section == eSection.trimRight.ordinal) return Lanleno5k.range.trimVolume
        else if (section == eSection.tone.ordinal ) return Lanleno5k.range.toneVolume
        return null
    }
    override fun valueForSlider(section:Int, row:Int):Float {
        if (section == eSection.limit.ordinal) return Lanleno.x5k.volume.sinkLimit
        else if (section == eSection.trimLeft.ordinal) return Lanleno.x5k.volume.sinkLeft
        else if (section == eSection.trimRight.ordinal) return Lanleno.x5k.volume.sinkRight
        else if (section == eSection.tone.ordinal ) return Lanleno.x5k.volume.tone
        return 0f
    }
    override fun didChangeValueForSlider(section:Int, row:Int, value:Float) {
        // volume target flags for the setVolume command
        var setVolumeID = 0
        // Each slider section maps to its own flag value; a section with no match leaves the ID at
        // 0.
        if (section == eSection.limit.ordinal) setVolumeID = 32
        else if (section == eSection.trimLeft.ordinal) setVolumeID = 8
        else if (section == eSection.trimRight.ordinal) setVolumeID = 16
        else if (section == eSection.tone.ordinal ) setVolumeID = 64

        var v = value
        // Trim values are sent slightly below the slider value, e.g. TRIM-L at 3.0 dB goes out as
        // about 2.999999; limit and tone are sent as is.
        if (section == eSection.trimLeft.ordinal || section == eSection.trimRight.ordinal) v = value - 0.000001f
        Lanleno.x5k.command.setVolume(setVolumeID, v)

        // Redraw so the header text shows the new value.
        reloadData()
    }
    override fun rangeForTextEdit(section:Int, row:Int):MinMaxRange {
        if (section == eSection.receiver.ordinal) {
            // Impedance accepts 0 to 1000 in 0.1 steps, sensitivity 0 to 150; any other row gets a
            // zero range.
            if (row == eReceiverItem.impedance.ordinal) return MinMaxRange(0f, 1000f, 0.1f)
            else if (row == eReceiverItem.sensitivity.ordinal) return MinMaxRange(0f, 150f, 0.1f)
        }
        return MinMaxRange(0f, 0f, 0f)
    }
    override fun valueForTextEdit(section:Int, row:Int):Float {
        if (section == eSection.receiver.ordinal) {
            if (row == eReceiverItem.impedance.ordinal) return Lanleno.x5k.impedance
            else if (row == eReceiverItem.sensitivity.ordinal) return Lanleno.x5k.sensitivity
        }
        return 0f
    }
    override fun didChangeValueForEditText(section:Int, row:Int, value:Float) {
        if(_preparingKeyboard) return

        // Both fields are read together because setReceiverInfo always carries both values; a
        // missing or empty field falls back to the current device value, e.g. impedance typed as
        // 32 with sensitivity empty sends (32, current sensitivity).
        if (section == eSection.receiver.ordinal) {
            var impedance = Lanleno.x5k.impedance
            et_impedance?.text?.let { text ->
                if(text.isNotEmpty()) impedance = text.toString().toFloat()
            }

            var sensitivity = Lanleno.x5k.sensitivity
            et_sensitivity?.text?.let { text ->
                if(text.isNotEmpty()) sensitivity = text.toString().toFloat()
            }

            Lanleno.command.setReceiverInfo(impedance, sensitivity)
        }
    }

    /**
     * Captured by editForRow so a change in either field can read the other field's text.
     */
    var et_impedance: AppEditText? = null
    var et_sensitivity: AppEditText? = null
    /**
     * Binds the row view with ListCellBinding to reach its xEditText; a null view leaves the
     * earlier reference in place.
     */
    override fun editForRow(section: Int, row: Int, v:View?){
        if (section == eSection.receiver.ordinal) {
            v?.let {
                val binding = ListCellBinding.bind(v)
                if (row == eReceiverItem.impedance.ordinal) et_impedance = binding.xEditText
                else if (row == eReceiverItem.sensitivity.ordinal) et_sensitivity = binding.xEditText
            }
        }
    }

    override fun itemsForSegControl(section:Int, row:Int):Array<String>? {
        if (section == eSection.voiceAgc.ordinal) return Lanleno.x5k.title.mic.arrayForAgc
        return null
    }
    override fun idxForSegControl(section:Int, row:Int):Int {
        if (section == eSection.voiceAgc.ordinal) return Lanleno.x5k.data.cfg.mic.agcIdx
        return 0
    }
    override fun didSelectForSegControl(section:Int, row:Int, idx:Int) {
        // The selected segment index goes through agcValue and is sent as one byte with
        // SetCvcAgcLevel; this method does not reload the list itself.
        if (section == eSection.voiceAgc.ordinal) Lanleno.command.send_8(eAppCmd.SetCvcAgcLevel, Lanleno.x5k.data.cfg.mic.agcValue(idx).toByte())
    }
    override fun isEnabledForRow(section:Int, row:Int):Boolean {
        // The learn-more row is always enabled, whatever the base class decides.
        if (section == eSection.learnMore.ordinal) return true
        return super.isEnabledForRow(section, row)
    }
}
