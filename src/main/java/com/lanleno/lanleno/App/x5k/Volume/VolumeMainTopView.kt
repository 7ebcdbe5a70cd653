/*
 * Shows source and sink volume labels along the bottom and a centred title with output power or
 * SPL plus the active EQ preset names. Callers push volumes through updateSourceVolume and
 * updateSinkVolume, which store the value and call update; connection, system-status and EQ events
 * also call update, which reads the rest from the Lanleno device model. layoutToFit must run with
 * the available size to place the labels, measuring the sink label to reserve space under the
 * title.
 */
package com.lanleno.lanleno.App.x5k.Volume

import android.content.Context
import android.graphics.Rect
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.R

class VolumeMainTopView : FrameLayout {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    /**
     * Property initializers run right after the superclass constructor, so the three labels exist
     * here; each gets subtitle size, text colour, centred alignment and placeholder text, then the
     * title is enlarged and vertically centred.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val tv = arrayOf(label_source_volume, label_sink_volume, label_title)
        for (v in tv) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.subtitle_size))
            v.setTextColor(AppUI.color.text)
            v.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER)
            v.text = "label"
            addView(v)
        }
        label_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_size))
        label_title.gravity = Gravity.CENTER_VERTICAL
    }

    var activity: MainActivity? = null

    val label_source_volume = TextView(context)
    val label_sink_volume = TextView(context)
    val label_title = TextView(context)
    var sourceVolume = 0f
    var sinkVolume = 0f
    var inset: Rect = Rect(0, 0, 0, 0)

    fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            AppEvent.e.connection, AppEvent.e.sysStatus, AppEvent.e.eqStatus,
            AppEvent.e.eqPresetName, AppEvent.e.eqTuning -> {
                update()
            }

            else -> {}
        }
    }

    fun layoutToFit(width: Int, height: Int) {
        // The width is split into fifths: with width 1000, colw is 200, the source label sits at x
        // 200 and the sink label at x 600, each 200 wide.
        val colw = width / 5
        // Both volume labels share this one params object, bottom-aligned above the bottom inset.
        val param: ViewGroup.LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        (param as LayoutParams).bottomMargin = inset.bottom
        label_source_volume.layoutParams = param
        label_source_volume.x = colw.toFloat()
        label_source_volume.width = colw
        label_sink_volume.layoutParams = param
        label_sink_volume.x = (colw * 3).toFloat()
        label_sink_volume.width = colw

        // Measuring gives the sink label's height before it is laid out, so the title can be sized
        // without waiting for a layout pass.
        label_sink_volume.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        // Example: height 800, insets 40 and 20, label height 50 give a title height of 690, with
        // margins keeping it clear of the bottom labels.
        val h = height - (inset.top + inset.bottom + label_sink_volume.measuredHeight)
        val p2 = LayoutParams(LayoutParams.WRAP_CONTENT, h, Gravity.CENTER)
        (p2 as LayoutParams).topMargin = inset.top
        p2.bottomMargin = inset.bottom + label_sink_volume.measuredHeight
        label_title.layoutParams = p2
    }

    /**
     * Joins the mW and dB SPL strings on two lines, or uses whichever one exists, returning null
     * when neither is available.
     */
    fun titleForReceiverInfo() : SpannableString? {
        val sourceVol = sourceVolume
        val sinkVol = sinkVolume
        val mW = Lanleno.x5k.title.vol.mW(sourceVol, sinkVol)
        val dbSPL= Lanleno.x5k.title.vol.dBSPL(sourceVol, sinkVol)
        val title = if (mW != null && dbSPL != null)
            mW + "\n" + dbSPL
        else
            if (mW != null) mW else if (dbSPL != null) dbSPL else null

        if (title == null) {
            return null
        }

        // The colour test uses the numeric mW value against MW_limit, not the formatted string;
        // reaching the limit tints the mW text.
        var color = if (Lanleno.x5k.volume.MW_limit <= Lanleno.x5k.volume.mW(sourceVol, sinkVol))
            AppUI.color.tint
        else
            AppUI.color.text

        val sp = SpannableString(title)
        if (mW != null) {
            // Only the mW substring is coloured; since the title starts with mW, indexOf finds it
            // at position 0.
            sp.setSpan(ForegroundColorSpan(color), title.indexOf(mW), title.indexOf(mW) + mW.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sp
    }
    /**
     * In B20 EQ mode only the B20 preset name is shown, and a missing name gives null; otherwise
     * user and speaker preset names appear on one or two lines.
     */
    fun titleForEqPreset() : String? {
        val usrName = Lanleno.title.eq.active_usr_preset
        val spkName = Lanleno.title.eq.active_spk_preset
        val b20Name = Lanleno.title.eq.active_b20_preset

        if (Lanleno.isB20_EQ()) {
            if (b20Name != null) {
                return "EQ : $b20Name"
            }
        }
        else if (usrName != null && spkName != null) {
            return "USR EQ : $usrName\nSPK EQ : $spkName"
        }
        else if (usrName != null) {
            return "USR EQ : $usrName"
        }
        else if (spkName != null) {
            return "SPK EQ : $spkName"
        }
        return null
    }


    fun update() {
        val sourceVol = sourceVolume
        val sinkVol = sinkVolume
        // While USB is muted the source label shows MUTE instead of its level.
        if (Lanleno.x5k.state.isUsbMute) {
            label_source_volume.text = "MUTE"
        }
        else {
            // The source level has two decimals and the sink one, so -12.5 shows as -12.50 dB and
            // -12.5 dB.
            label_source_volume.text = "%.2f dB".format(sourceVol)
        }

        label_sink_volume.text = "%.1f dB".format(sinkVol)

        (label_title).let {
            if (Lanleno.isConnected()) {
                val title = titleForReceiverInfo()
                val s = titleForEqPreset()
                if (title != null && s != null) {
                    // TextUtils.concat keeps the colour span of the receiver-info text, which
                    // plain string concatenation would drop.
                    it.text = TextUtils.concat(title, "\n" + s)
                }
                else if (title != null) {
                    it.text = title
                }
                else if (s != null) {
                    it.text = s
                }
                else {
                    it.text = null
                }
            }
            else {
                // When disconnected the title is cleared, whatever the stored volumes are.
                it.text = null
            }
        }
    }

    fun setSinkEnabled(v: Boolean) {
        // Colour and enabled flag change together, and isSinkEnabled reads the flag back.
        label_sink_volume.setTextColor(if (v) AppUI.color.text else AppUI.color.disable)
        label_sink_volume.isEnabled = v
    }

    fun isSinkEnabled() : Boolean {
        return label_sink_volume.isEnabled
    }

    fun setSourceEnabled(v: Boolean) {
        label_source_volume.setTextColor(if (v) AppUI.color.text else AppUI.color.disable)
        label_source_volume.isEnabled = v
    }

    fun isSourceEnabled() : Boolean {
        return label_source_volume.isEnabled
    }

    fun updateSourceVolume(value: Float) {
        // update rebuilds all three labels, not only the source label.
        sourceVolume = value
        update()
    }

    fun updateSinkVolume(value: Float) {
        sinkVolume = value
        update()
    }

}
