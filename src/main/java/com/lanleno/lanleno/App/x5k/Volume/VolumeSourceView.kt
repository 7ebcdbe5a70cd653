/*
 * Draws a column of source icons, two Bluetooth and one USB, showing which sources are connected,
 * which is the top input priority and which is playing. update() shows or hides each icon and sets
 * its enabled state and image, then lays out the visible ones and recolours them; it must run
 * after device state changes. Tapping an icon sends a command that sets that source as the top
 * audio input priority. Each button's tag holds its eSourceDevice ordinal, which is how taps and
 * updates map a button back to its source.
 */
package com.lanleno.lanleno.App.x5k.Volume

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppSnackbar
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.toBoolean
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.proto.qxSys.tAudioStatus
import com.lanleno.lanleno.Lanleno.x5k.Lanleno5k_state
import com.lanleno.lanleno.Lanleno.x5k.data.eAudioInPriority
import com.lanleno.lanleno.Lanleno.x5k.data.tSysConfig
import com.lanleno.lanleno.Lanleno.x5k.eSourceDevice
import com.lanleno.lanleno.R

class VolumeSourceView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle:Int = 0): FrameLayout(context, attr, defStyle) {

    /**
     * Filled in init in the order bt1, bt2, usb, which is also the top-to-bottom order of the
     * visible icons.
     */
    val buttonS = ArrayList<ImageView>()
    init {
        buttonS.add( makeImageView(context, eSourceDevice.bt1) )
        buttonS.add( makeImageView(context, eSourceDevice.bt2) )
        buttonS.add( makeImageView(context, eSourceDevice.usb) )
    }

    /**
     * Creates a square icon sized by R.dimen.icon_size, tags it with the source ordinal and adds
     * it to this layout at once.
     */
    private fun makeImageView(context: Context,idx: eSourceDevice): ImageView {
        val btn = ImageView(context).also {
            it.tag = idx.ordinal

            val s = resources.getDimension(R.dimen.icon_size).toInt()
            it.layoutParams = LayoutParams(s, s)

            it.setImageResource( if (idx == eSourceDevice.usb) R.drawable.icon_usb else R.drawable.icon_bluetooth)
            it.setOnClickListener {
                actionDidPress(it as ImageView)
            }
            addView(it)
        }
        return btn
    }

    private fun actionDidPress(btn: ImageView) {
        // update source device.

        val activePriority = when (btn.tag) {
             eSourceDevice.bt1.ordinal -> eAudioInPriority.A2DP_1
             eSourceDevice.bt2.ordinal -> eAudioInPriority.A2DP_2
             eSourceDevice.usb.ordinal -> eAudioInPriority.USB
            else -> { return }
        }

        // set audio in priority.
        if( tSysConfig.audio_in_top_priority != activePriority){
            val s = Lanleno.x5k.title.sys.arrayForAudioInputTopPriority[activePriority]
            val str = AppString.alert.inputPriority
            AppSnackbar.show(MainActivity.instance, s + "\n" + str)
            Lanleno.command.send_8(eAppCmd.SetAudioInTopPriority, activePriority.toByte())
        }
    }

    fun isActiveSource(source: eSourceDevice):Boolean {
        // only consider the source when playing audio.
        val isRunning = tAudioStatus.running.toBoolean()
        // A source counts as active only if it is the device's active source and audio is running.
        return (source == Lanleno.x5k.state.activeSourceDevice && isRunning)
    }

    private fun updateLayout() {
        // Splits the height into three equal slots above the middle, e.g. a height of 300 gives h
        // 150, toppad 50 and centres at y 25, 75 and 125; this needs layoutParams to hold real
        // pixel sizes.
        val h = layoutParams.height/2
        val toppad = (layoutParams.height - h)/3.0f
        val x = layoutParams.width/2
        val y = arrayOf(toppad/2, toppad/2 + toppad, toppad/2 + toppad*2)

        var idx:Int = 0
        for (btn in buttonS) {
            // Hidden buttons take no slot, so visible ones close up from the top; three entries in
            // y match the three buttons.
            if (!btn.isHidden) {
                btn.center(x.toFloat(), y[idx])
                idx += 1
            }
        }
    }

    fun updateActiveSource(){

        for( btn in buttonS){

            val idx = eSourceDevice.fromInt(btn.tag as Int)

            if( Lanleno.isConnected()){

                // Colour precedence: top-priority source uses the text colour and others dark
                // gray; a playing source overrides that with the tint; a disabled button is forced
                // back to dark gray.
                if( idx == Lanleno5k_state.activePrioritySourceDevice) {
                    btn.tintColor =  AppUI.color.text
                }
                else btn.tintColor = Color.DKGRAY

                if( isActiveSource(idx)){
                    btn.tintColor = AppUI.color.tint;
                }

                if( !btn.isEnabled) btn.tintColor = Color.DKGRAY
            }
            else{
                // With no device connection every icon is dark gray.
                btn.tintColor = Color.DKGRAY
            }
        }
    }

    fun update() {

        for (btn in buttonS) {

            val idx = eSourceDevice.fromInt(btn.tag as Int)
            val isConnected = Lanleno.x5k.state.isConnnected(idx)
            val isA2DPConnected = Lanleno.x5k.state.isA2dpConnected(idx)

            // A button is shown only while its source is connected.
            btn.isHidden = !isConnected
            // Buttons whose tag is not 2 get the Bluetooth image and enable logic; a playing
            // source stays enabled even when A2DP is not reported connected.
            if (btn.tag != 2) {
                if (isActiveSource(idx)) {
                    btn.setImageResource(R.drawable.icon_bluetooth)
                    btn.isEnabled = true
                } else {
                    btn.setImageResource(if (isA2DPConnected) R.drawable.icon_bluetooth else R.drawable.icon_bluetooth_disabled)
                    btn.isEnabled = isA2DPConnected
                }
            }
        }

        // Layout and colouring come after visibility and enabled state are set, since both read
        // them.
        updateLayout()
        updateActiveSource()
    }

    var ImageView.isHidden:Boolean
        get() { return visibility == View.GONE }
        set(value) {
            visibility = (if(value) View.GONE else View.VISIBLE)
        }

    /**
     * Rebuilds the layout params with margins that put the view's centre at (x, y), keeping its
     * own width and height.
     */
    fun ImageView.center(x:Float, y:Float) {
        val width = layoutParams.width
        val height = layoutParams.height
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = (x - width/2).toInt()
        params.topMargin = (y - height/2).toInt()
        layoutParams = params
    }

    var ImageView.tintColor:Int
        @ColorInt get() {
            return Color.TRANSPARENT
        }
        set(@ColorInt value){
            setColorFilter(value)
        }
}
