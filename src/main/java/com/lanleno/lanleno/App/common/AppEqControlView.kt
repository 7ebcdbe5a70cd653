/*
 * A FrameLayout panel that builds its own child views in code and places them at absolute
 * positions to show and edit one EQ object: column headers, a headroom button, pre-gain and
 * crossfeed fields, an enable switch and a channel selector. Property initializers create each
 * child and add it to the layout, then init sets the input ranges, attaches the listeners through
 * makeEvent and fills the views through update. User edits go out through eq.command and are also
 * written into eq, while update reads eq back into the views. layoutToFit positions everything
 * using the AppUI.peq_layout column frames, and the focus listeners keep isEditing current for
 * callers.
 */
package com.lanleno.lanleno.App.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppFrame
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.BottomSheet.AppHeadroomSheetFragment
import com.lanleno.lanleno.Common.TextEdit.AppEditTextParam
import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.R

class AppEqControlView @JvmOverloads constructor(context: Context, val eq:Lanleno_eq, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * List order sets the crossfeed index: field 0 edits crossfeed 0 and field 1 edits crossfeed
     * 1, in both makeEvent and updateXfeed.
     */
    private var xfeedObjS = ArrayList<AppPeqEditText>()
    /**
     * There are always four labels, one per column frame; updateTitle hides any label beyond the
     * current title count.
     */
    private val headerObjS = Array<TextView>(4, { makeTextView("") })
    private val headroomBtn = makeButton()
    private val preGainEditText = makeEditText()
    private val xfeedEditText1 = makeEditText()
    private val xfeedEditText2 = makeEditText()

    private val enableSwitch = makeSwitch()
    private val chSegControl = makeSegControl()

    /**
     * Written by the focus listener of every edit field, so it follows whichever field gained or
     * lost focus last.
     */
    public var isEditing = false
    var nCh = 0

    init {
        preGainEditText.param = AppEditTextParam("", -24.0f, 24.0f, 0.1f)
        // The signed flag allows negative pre-gain; the crossfeed fields below leave it out, so
        // only non-negative numbers can be typed there.
        preGainEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        xfeedObjS.add(xfeedEditText1)
        xfeedObjS.add(xfeedEditText2)
        xfeedObjS.forEachIndexed { i:Int, editText:AppPeqEditText ->
            editText.param = AppEditTextParam("", 0.0f, 50.0f, 1f)
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            editText.tag = i
        }

        // Listeners are attached first, then update copies the current eq state into the new
        // views.
        makeEvent()
        update()
    }

    /**
     * The title count sets how many columns are visible: a speaker EQ gets 2, a surround EQ gets 4
     * and any other EQ gets 3 (for example, nCh = 2 gives HEADROOM, PRE GAIN, XFEED).
     */
    private fun getTitleList():Array<String> {
        if(eq.isSpkEq) return arrayOf("HEADROOM", "PRE GAIN")
        return if (isSurroundCh()) arrayOf("HEADROOM", "PRE GAIN", "XFEED Front", "XFEED Back")
        else arrayOf("HEADROOM", "PRE GAIN", "XFEED")
    }

    /**
     * Surround means more than two channels: 6 channels turns on the channel selector and the
     * second crossfeed column, while 2 does not.
     */
    private fun isSurroundCh() = (eq.nCh > 2)

    /**
     * These fields are set after the init block has run, so nothing called from init (update and
     * its helpers) may read them; layoutToFit does read them and must only be called later.
     */
    private val contentM = AppUI.dpToPixel(2f)
    private val headerH = AppUI.peq_layout.headerH
    private val objH = AppUI.peq_layout.contentObjH
    private val objW = AppUI.peq_layout.contentObjW
    private val segH = AppUI.dpToPixel(40f)
    private val switchW = AppUI.dpToPixel(47f)
    private val switchH = AppUI.dpToPixel(27f)

    /**
     * Position is set through the X/Y translation inside the FrameLayout, not through margins, and
     * the layout params are replaced completely each time.
     */
    private fun setFrame(view: View, x: Int, y:Int, w: Int, h:Int) {
        view.setX(x.toFloat())
        view.setY(y.toFloat())
        view.layoutParams = LayoutParams(w, h)
        view.setPadding(0, 0, 0, 0)
    }

    /**
     * Stereo height is 12dp (top 5, gap 2, bottom 5) plus headerH plus objH; surround adds the
     * 40dp selector row and a second 2dp gap, giving 54dp plus headerH plus objH.
     */
    val contentH: Int get() {
        val topM = AppUI.dpToPixel(5f)
        val bottomM = AppUI.dpToPixel(5f)
        return if(isSurroundCh()) {
            topM + segH + contentM + headerH + contentM + objH + bottomM
        } else {
            topM + headerH + contentM + objH + bottomM
        }
    }

    private fun layoutEnable(x: Int, y: Int, w: Int, h: Int) {
        // Centers the switch in the given box using the nominal switchW × switchH, while the
        // switch itself is sized WRAP_CONTENT.
        val _x = x + (w-switchW)/2
        val _y = y + (h-switchH)/2
        setFrame(enableSwitch, _x, _y, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Rows go from top to bottom starting at y = 0. In surround mode the selector row comes first,
     * then the headers, then the controls. Each column takes only its x from the frames.
     */
    public fun layoutToFit(h: Int) {
        val frames:Array<AppFrame> = arrayOf(
            AppUI.peq_layout.obj2,
            AppUI.peq_layout.obj3,
            AppUI.peq_layout.obj4,
            AppUI.peq_layout.obj5,
        )
        var y = 0

        // A surround user EQ puts the switch in the selector row, right-aligned to obj5; every
        // other case puts it in the fourth control column.
        if (isSurroundCh()) {
            if (eq.isUsrEq) {
                val r = AppUI.peq_layout.obj5
                layoutEnable(r.x + r.width - switchW, 0, switchW, segH)
            }
            y += contentM + segH
        }

        headerObjS.forEachIndexed { i: Int, view: View ->
            val r = frames[i]
            setFrame(view, r.x, y, objW, headerH)
        }

        y += contentM + headerH

        // Only a surround user EQ fills all four columns with controls; otherwise the fourth
        // column holds the switch and xfeedEditText2 is not repositioned.
        if (isSurroundCh() && eq.isUsrEq){
            val views = arrayOf(headroomBtn, preGainEditText, xfeedEditText1, xfeedEditText2)
            for(i in 0..3) {
                val r = frames[i]
                setFrame(views[i], r.x, y, objW, objH)
            }
        } else {
            val views = arrayOf(headroomBtn, preGainEditText, xfeedEditText1)
            for(i in 0..2) {
                val r = frames[i]
                setFrame(views[i], r.x, y, objW, objH)
            }
            layoutEnable(frames[3].x, y, objW, objH)
        }
    }

    /**
     * The make* helpers run during property initialization and each adds its view at once, so the
     * child order follows the order the fields are declared.
     */
    private fun makeTextView(title: String): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.subtitle_size))
        textView.setTextColor(AppUI.color.disable)
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START)
        textView.setGravity(Gravity.CENTER_VERTICAL)
        textView.setText(title)
        addView(textView)
        return textView
    }

    private fun makeButton(): Button {
        val button = Button(context)
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_size))
        button.setTextColor(Color.BLACK)
        button.setBackgroundColor(Color.WHITE)
        button.gravity = Gravity.CENTER
        button.setText("BUTTON")
        button.typeface = Typeface.DEFAULT
        button.isAllCaps = false
        // Replaces the plain white background set above with a rounded ripple background.
        setCornerRadius(button, Color.WHITE)
        addView(button)
        return button
    }

    private fun makeEditText(): AppPeqEditText {
        val editText = AppPeqEditText(context)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_size))
        editText.setTextColor(Color.BLACK)
        editText.setBackgroundColor(Color.WHITE)
        editText.setGravity(Gravity.CENTER_VERTICAL)
        editText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        editText.isEnabled = true
        addView(editText)
        return editText
    }

    private fun makeSwitch(): SwitchCompat {
        val switch: SwitchCompat = SwitchCompat(ContextThemeWrapper(context, R.style.AppTheme_Switch))
        addView(switch)
        return switch
    }

    private fun makeSegControl(): MaterialButtonToggleGroup {
        val segCon = MaterialButtonToggleGroup(context)
        // Together these keep exactly one channel button checked once any has been checked.
        segCon.setSingleSelection(true)
        segCon.setSelectionRequired(true)
        segCon.setEnabled(true)
        segCon.setGravity(Gravity.CENTER_HORIZONTAL)

        addView(segCon)
        return segCon
    }

    private fun makeEvent() {

        // Does nothing when MainActivity.instance is null. Otherwise the callback is reassigned on
        // every click and turns the sheet's step into a negative value, for example step 2 sends
        // -12.
        headroomBtn.setOnClickListener {
            val activity = MainActivity.instance
            if(activity != null) {
                AppHeadroomSheetFragment.instance.show(activity.supportFragmentManager, "headroom")
                AppHeadroomSheetFragment.instance.onButtonClicked = { step: Int ->
                    eq.command.setHeadroom(step * -6)
                }
            }
        }

        // The value arrives in dB and is converted with dB_to_dB10 before use. It is sent to the
        // device first, then stored locally for the active channel. Clearing focus then triggers
        // the focus listener, which resets isEditing.
        preGainEditText.onValueChanged = {
            val dBX10 = Lanleno.dB_to_dB10(it)
            eq.command.setPreGain(eq.activeChannel, dBX10)
            eq.updatePreGain(eq.activeChannel, dBX10)
            preGainEditText.clearFocus()
        }
        preGainEditText.setOnFocusChangeListener { v, hasFocus -> isEditing = hasFocus }

        xfeedObjS.forEachIndexed { i: Int, editText: AppPeqEditText ->
            editText.onValueChanged = {
                val value = it.toInt()
                eq.setXfeedAtCh(i, value)
                eq.command.setXfeed(i, 0, value)
                editText.clearFocus()
            }
            editText.setOnFocusChangeListener { v, hasFocus -> isEditing = hasFocus }
        }

        enableSwitch.setOnClickListener {
            val sw = it as SwitchCompat

            // isChecked is read after the 200 ms delay, so the state sent is whatever the switch
            // shows at that moment.
            this.postDelayed(
                {
                    eq.command.setEnable(sw.isChecked)
                    // the simulator has no device, so fill the EQ with test filters locally
                    if (AppInfo.isSimulator) {
                        if (eq.enable) {
                            if (eq.isUsrEq) {
                                // In the simulator a user EQ is given 5 channels when enabled and
                                // 1 when disabled.
                                eq.preset.nCh = 5
                            }
                            for (ch in 0 until eq.nCh) {
                                for (band in 0 until 10) {
                                    // Each channel gets +50 in the band matching its index and -40
                                    // in the next band, for example channel 1 gets band 1 = 50 and
                                    // band 2 = -40. A channel index of 10 or more gets all zeros.
                                    val gain = if (ch == band) 50 else if (ch + 1 == band) -40 else 0
                                    // The Q value is qScale × 1.414, truncated to an int.
                                    val q = (eq.qScale * 1.414).toInt()
                                    val freq = eq.defaultPresetFc(band)
                                    eq.setFilterAtBand(ch, band, 5)
                                    eq.setFreqAtBand(ch, band, freq.toInt())
                                    eq.setGainAtBand(ch, band, gain)
                                    eq.setQAtBand(ch, band, q)
                                }
                            }
                        } else {
                            if (eq.isUsrEq) {
                                eq.preset.nCh = 1
                            }
                        }
                        // After reset and update, the eqStatus event lets other listeners refresh.
                        eq.reset()
                        eq.update()
                        AppEvent.send(AppEvent.e.eqStatus)
                    }
                }, 200
            )
        }

        // Button ids equal channel indexes, so checkedId can be passed straight to select.
        // Unchecks are ignored, and so is the View.NO_ID that clearChecked reports as checked.
        chSegControl.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if(isChecked && checkedId != View.NO_ID) eq.channel.select(checkedId)
        }
    }


    private fun setCornerRadius(view: View, color: Int) {
        // The same drawable serves as both content and ripple mask, so the ripple stays inside the
        // rounded corners.
        val sh = GradientDrawable()
        sh.cornerRadius = AppUI.dpToPixel(2f).toFloat()
        sh.setColor(color)

        val colorStateList = ColorStateList.valueOf(AppUI.color.tint)
        view.setBackground(RippleDrawable(colorStateList, sh, sh))
    }

    private fun buttonEnable(btn: View, enable:Boolean) {
        val color = if(enable) Color.WHITE else Color.GRAY
        // isEnabled is true in both cases, so clicks still reach the headroom listener; enable
        // only chooses white or gray.
        btn.isEnabled = true
        setCornerRadius(btn, color)
    }

    private fun updateTitle() {
        headerObjS.forEachIndexed { i: Int, textView: TextView ->
            if(getTitleList().size > i) {
                textView.text = getTitleList().get(i)
                textView.visibility = VISIBLE
            } else {
                textView.text = ""
                textView.visibility = GONE
            }
        }
    }

    private fun updateHeadroom() {
        buttonEnable(headroomBtn, eq.enable)
        // The stored headroom is scaled by 0.1 for display: -120 shows as "-12 dB".
        val str = String.format("%.0f dB", eq.headroom*0.1)
        headroomBtn.setText(str)
    }

    private fun updatePreGain() {
        preGainEditText.setEnabled(eq.enable)
        val str = String.format("%.1f", eq.preGain(eq.activeChannel))
        preGainEditText.title = str
    }

    private fun updateXfeed() {
        // When isQxOver_IEM is set, only the first crossfeed field is shown, whatever isSpkEq or
        // the channel count. Otherwise a speaker EQ hides both fields, a non-surround EQ shows
        // field 0 only and a surround EQ shows both.
        if(Lanleno.x5k.isQxOver_IEM) {
            xfeedEditText1.visibility = VISIBLE
            xfeedEditText1.setEnabled(eq.enable)
            val str1 = String.format("%d", eq.getXfeedAtCh(0))
            xfeedEditText1.title = str1
            xfeedEditText2.visibility = GONE
        } else {
            xfeedObjS.forEachIndexed { i: Int, editText: AppPeqEditText ->
                if (eq.isSpkEq) {
                    editText.visibility = GONE
                } else {
                    if (i == 0 || isSurroundCh()) {
                        editText.visibility = VISIBLE
                        editText.setEnabled(eq.enable)
                        val str = String.format("%d", eq.getXfeedAtCh(i))
                        editText.title = str
                    } else {
                        editText.visibility = GONE
                    }
                }
            }
        }
    }

    private fun updateEnable() {
        // The switch can be used only while connected. Setting isChecked from code does not call
        // the OnClickListener, so no command is sent here.
        enableSwitch.setEnabled(Lanleno.isConnected())
        enableSwitch.isChecked = eq.enable
    }

    private fun updateChMap() {
        // Buttons are rebuilt only when the count changes, so a new title list of the same length
        // keeps the old labels. The button ids are 0..n-1, matching the channel indexes passed to
        // check and select.
        if(chSegControl.getChildCount() != eq.channel.buttonTitles.size) {
            chSegControl.removeAllViews()
            chSegControl.clearChecked()
            eq.channel.buttonTitles.forEachIndexed { index: Int, s: String ->
                val segBtn = MaterialButton(ContextThemeWrapper(context, R.style.AppTheme_SegControl))
                segBtn.id = index
                segBtn.text = s
                chSegControl.addView(segBtn)
            }
            chSegControl.setEnabled(true)
            chSegControl.check(eq.activeChannel)
        }

        // Enabled buttons take buttonColors[index] and disabled ones take the disable color, so
        // buttonColors needs at least one entry per button.
        chSegControl.children.forEachIndexed { index: Int, view: View ->
            val textStateList = ColorStateList( arrayOf<IntArray>(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)), intArrayOf(eq.channel.buttonColors[index], AppUI.color.disable) )
            (view as MaterialButton).setTextColor(textStateList)
        }

        // The selector is shown only for surround EQs and can be used only while eq is enabled.
        chSegControl.setEnabled(eq.enable)
        chSegControl.visibility = if(isSurroundCh()) VISIBLE else GONE
    }

    /**
     * Refreshes every control from eq without moving anything, so call layoutToFit separately when
     * the column set changes.
     */
    fun update() {
        updateTitle()
        updateHeadroom()
        updatePreGain()
        updateXfeed()
        updateEnable()
        updateChMap()
    }

    /**
     * Hides the keyboard, then cancels and unfocuses every edit field; their focus listeners set
     * isEditing back to false.
     */
    fun stopEditing(done: Boolean) {
        AppEvent.send(AppEvent.e.keyboardHide)
        preGainEditText.cancel()
        preGainEditText.clearFocus()
        for(obj in xfeedObjS) {
            obj.cancel()
            obj.clearFocus()
        }
    }



}
