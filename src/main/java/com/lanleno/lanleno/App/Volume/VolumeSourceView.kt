/*
 * Shows up to three source icons, two Bluetooth and one USB, in a frame layout and lets the user
 * choose which input gets top priority. Each icon's tag holds its eSourceDevice ordinal, and both
 * click handling and updates map the tag back to a device. update() hides the whole view when a
 * connected device's version lacks separate volume control. It then hides the icons of unconnected
 * sources, stacks the visible ones down the centre and tints them by priority and playback state.
 * Tapping an icon that is not already top priority shows a snackbar and sends the priority
 * command.
 */
package com.lanleno.lanleno.App.Volume

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppSnackbar
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_state
import com.lanleno.lanleno.Lanleno5k.eSourceDevice
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tConnStatus
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tSysConfig
import com.lanleno.lanleno.R

class VolumeSourceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private fun LOG(msg: String) = Log.d("QX.VolumeSourceView", msg)

    /**
     * This is used only as the host for the snackbar and may be null.
     */
    var activity: MainActivity? = null
    val buttonS = ArrayList<ImageView>()

    /**
     * The icons are created in the order bt1, bt2, usb, and updateLayout stacks the visible ones
     * in that same order.
     */
    init {
        buttonS.add(makeImageView(context, eSourceDevice.bt1))
        buttonS.add(makeImageView(context, eSourceDevice.bt2))
        buttonS.add(makeImageView(context, eSourceDevice.usb))
    }

    private fun makeImageView(context: Context, idx: eSourceDevice): ImageView {
        val v = ImageView(context)
        v.tag = idx.ordinal
        val s = resources.getDimension(R.dimen.icon_size).toInt()
        v.layoutParams = LayoutParams(s, s)
        if (idx == eSourceDevice.usb) {
            v.setImageResource(R.drawable.icon_usb)
        } else {
            v.setImageResource(R.drawable.icon_bluetooth)
        }
        v.setOnClickListener { actionDidPress(it as ImageView) }
        addView(v)
        return v
    }

    /**
     * Maps the icon to the priority value sent to the device (bt1 to 1, bt2 to 2, usb to 0); the
     * same value indexes the array of priority names.
     */
    private fun actionDidPress(btn: ImageView) {
        var value = 0
        when (btn.tag) {
            eSourceDevice.bt1.ordinal -> value = 1
            eSourceDevice.bt2.ordinal -> value = 2
            eSourceDevice.usb.ordinal -> value = 0
            else -> return
        }

        // If the chosen source is already top priority, no snackbar or command is sent.
        if (tSysConfig.audio_in_top_priority == value) return
        val name = Lanleno5K.title.sys.arrayForAudioInputTopPriority[value]
        AppSnackbar.show(activity, "${name}\n${AppString.alert.inputPriority}")
        // 515: audio input top priority setting
        Lanleno5K.command.send_8(515, value.toByte())
    }

    fun ImageView.isHidden() = this.visibility == GONE
    fun ImageView.setHidden(value: Boolean) { this.visibility = if (value) GONE else VISIBLE }

    /**
     * Replaces the layout params with margins so the icon's middle sits at (x, y); for example, a
     * 48-wide icon centred at x=100 gets leftMargin 76.
     */
    fun ImageView.center(x: Float, y: Float) {
        val w = this.layoutParams.width
        val h = this.layoutParams.height
        val lp = LayoutParams(w, h)
        lp.leftMargin = (x - (w / 2)).toInt()
        lp.topMargin = (y - (h / 2)).toInt()
        this.layoutParams = lp
    }

    fun ImageView.setTintColor(value: Int) {
        this.setColorFilter(value)
    }

    fun ImageView.getTintColor(): Int {
        return 0
    }

    /**
     * Every source reads as disconnected while the device link is down. Otherwise, Bluetooth uses
     * per-device connection flags and USB uses the enumeration flag.
     */
    fun isConnected(source: eSourceDevice): Boolean {
        if (!Lanleno5K.isConnected()) return false

        return when (source) {
            eSourceDevice.bt1 -> toBoolean(tConnStatus.device1.connected)
            eSourceDevice.bt2 -> toBoolean(tConnStatus.device2.connected)
            eSourceDevice.usb -> toBoolean(tAudioStatus.usb_enumerated)
            else -> false
        }
    }

    /**
     * Divides half the view's height into three slots; for example, height 300 gives plot 150,
     * step 50 and offset 25, so slot centres fall at y 25, 75 and 125. Visible icons fill the
     * slots from the top, so hidden icons leave no gap.
     */
    private fun updateLayout() {
        val plot = layoutParams.height / 2
        val step = (layoutParams.height - plot.toFloat()) / 3.0f
        val offset = step / 2.0f
        val x = layoutParams.width / 2
        val y = floatArrayOf(offset, offset + step, offset + step * 2)
        var connected = 0
        buttonS.forEach {
            if (!it.isHidden()) {
                it.center(x.toFloat(), y[connected])
                connected++
            }
        }
    }

    /**
     * The priority source gets the text colour and the others dark grey. An active source with
     * audio running overrides this with the tint colour, and every icon is dark grey while
     * disconnected.
     */
    fun updateActiveSource() {
        buttonS.forEach {
            val device = eSourceDevice.fromInt(it.tag as Int)
            val play = toBoolean(tAudioStatus.running)
            val active = device == Lanleno5K_state.activeSourceDevice
            if (Lanleno5K.isConnected()) {
                if (device == Lanleno5K_state.activePrioritySourceDevice) {
                    it.setTintColor(AppUI.textColor)
                } else {
                    it.setTintColor(Color.DKGRAY)
                }
                if (active && play) {
                    it.setTintColor(AppUI.tintColor)
                }
            } else {
                it.setTintColor(Color.DKGRAY)
            }
        }
    }

    /**
     * When the device is not connected, visibility keeps its last value and isConnected hides
     * every icon.
     */
    fun update() {
        if (Lanleno5K.isConnected()) {
            if (!Lanleno5K.isAvailableVersion(Lanleno5K.version.vSeparateVolumeControl)) {
                visibility = GONE
                return
            }
            else {
                visibility = VISIBLE
            }
        }

        buttonS.forEach {
            val device = eSourceDevice.fromInt(it.tag as Int)
            it.setHidden(!isConnected(device))
        }
        updateLayout()
        updateActiveSource()
    }

}
