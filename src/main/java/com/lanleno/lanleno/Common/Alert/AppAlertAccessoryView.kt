/*
 * Builds the custom content of an alert dialog: a preset name field followed by a receiver
 * override section with impedance and sensitivity inputs. init styles the labels and fields, then
 * layoutToFit stacks the preset name, the title and the two rows in a vertical LinearLayout. Each
 * row comes from layoutObj as a RelativeLayout with the header at the start, the input centred at
 * a fixed width and the unit label to its right. enableReceiverInfo hides or shows the title and
 * both rows while the preset name stays visible.
 */
package com.lanleno.lanleno.Common.Alert

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.TextEdit.AppEditText
import com.lanleno.lanleno.Common.TextEdit.AppEditTextParam
import com.lanleno.lanleno.Common.TextEdit.AppPresetEditText
import com.lanleno.lanleno.R

class AppAlertAccessoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

    val et_presetName = AppPresetEditText(context)
    val et_impedance = AppEditText(context)
    val et_sensitivity = AppEditText(context)

    val label_title = TextView(context)
    val view_line = View(context)
    val label_header_impedance = TextView(context)
    val label_header_sensitivity = TextView(context)
    val label_footer_impedance = TextView(context)
    val label_footer_sensitivity = TextView(context)

    // declared before init so that layoutToFit() assignments are kept
    var impedanceObj: RelativeLayout? = null
    var sensitivityObj: RelativeLayout? = null

    init {
        // Translucent black (alpha 0.2) tints the input and line backgrounds; this float overload
        // of Color.argb needs API 26.
        val colorEvener = Color.argb(0.2f, 0f, 0f, 0f)
        et_impedance.setBackgroundColor(colorEvener)
        et_sensitivity.setBackgroundColor(colorEvener)

        view_line.setBackgroundColor(colorEvener)

        et_impedance.param = AppEditTextParam("0.0", 0f, 1000f, 0.1f)
        et_sensitivity.param = AppEditTextParam("0.0", 0f, 150f, 0.1f)

        label_title.text = "RECEIVER PROFILE OVERRIDE"

        label_header_impedance.text = "IMPEDANCE"
        label_footer_impedance.text = "[ohm]"

        label_header_sensitivity.text = "SENSITIVITY"
        label_footer_sensitivity.text = "[dBSPL/mW]"

        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it again. The FrameLayout params set here must exist before layoutToFit, which
        // casts the title's params; layoutObj replaces them for the four row labels.
        for (text in arrayOf(label_header_impedance, label_footer_impedance, label_header_sensitivity, label_footer_sensitivity, label_title)) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.subtitle_size))
            text.setTextColor(Color.BLACK)
            text.layoutParams = layout()
        }

        layoutToFit()
    }

    fun layout(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * With an anchor view the rule is relative to view.id, so the id must be set first; without
     * one the rule is added as a parent verb. Every result is vertically centred.
     */
    fun layoutParam(rule: Int = -1024, view: View? = null): RelativeLayout.LayoutParams {
        val layout =  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        if(view != null) {
            layout.addRule(rule, view.id)
        }
        else {
            layout.addRule(rule)
        }
        layout.addRule(RelativeLayout.CENTER_VERTICAL)
        return layout
    }

    fun layoutObj(header : TextView, footer : TextView, et: EditText) : RelativeLayout {
        val edge = AppUI.dpToPixel(5f)
        header.setLayoutParams(this.layoutParam(RelativeLayout.ALIGN_START))
        et.setLayoutParams(this.layoutParam(RelativeLayout.CENTER_HORIZONTAL).also { it.width = AppUI.peq_layout.contentObjW })
        // The id is assigned before the footer's RIGHT_OF rule is built, because that rule reads
        // et.id; if it were assigned later, the footer would have no anchor.
        et.setId(View.generateViewId())
        footer.setLayoutParams(this.layoutParam(RelativeLayout.RIGHT_OF, et).also { it.leftMargin = edge })

        val layout = RelativeLayout(context)
        layout.addView(header)
        layout.addView(et)
        layout.addView(footer)
        layout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).also { it.bottomMargin = edge }
        return layout
    }

    fun layoutToFit() {
        view_line.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, 2))
        val impedance = layoutObj(label_header_impedance, label_footer_impedance, et_impedance)
        val sensitivity = layoutObj(label_header_sensitivity, label_footer_sensitivity, et_sensitivity)
        // Kept so enableReceiverInfo can change the rows' visibility later.
        impedanceObj = impedance
        sensitivityObj = sensitivity

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL;
        layout.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).also {
            it.leftMargin = AppUI.dpToPixel(20f); it.rightMargin = AppUI.dpToPixel(20f)
        })
        (label_title.layoutParams as MarginLayoutParams).also {
            it.topMargin = AppUI.dpToPixel(5f)
            it.bottomMargin = AppUI.dpToPixel(10f)
        }
        label_title.layoutParams = label_title.layoutParams
        layout.addView(et_presetName)
        layout.addView(label_title)
        layout.addView(impedance)
        layout.addView(sensitivity)
        addView(layout)
    }

    /**
     * GONE also frees the rows' space. The initial true is stored without running the setter,
     * which matches the views starting visible.
     */
    var enableReceiverInfo: Boolean = true
        set(value) {
            field = value
            val visibility = if (value) View.VISIBLE else View.GONE
            label_title.visibility = visibility
            impedanceObj?.visibility = visibility
            sensitivityObj?.visibility = visibility
        }

}
