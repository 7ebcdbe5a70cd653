/*
 * A numeric entry field for a value between a parameter's min and max. Setting param fills the
 * text from the parameter's title and limits input to five characters. Setting title also
 * remembers that text as the last accepted value. The Done action only reverts text that is empty,
 * not a number or out of range, and it warns in the last two cases. done() also reports an
 * accepted new value through onValueChanged, and the warning goes through EqPeqTab with the
 * parameter's bounds.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.lanleno.lanleno.App.Dsp.EqPeqTab
import com.lanleno.lanleno.Common.AppUI

class AppTextEdit : androidx.appcompat.widget.AppCompatEditText {
    val limitCount = 5
    private var _lastTitle:String? = null
    var title:String? = null
        set(value) {
            // Commas become dots so the text parses with toFloat(), as in "12,5" becoming "12.5".
            field = value?.replace(",", ".")
            // Remembered so that cancel() can restore it.
            _lastTitle = field
            setText(field)
        }
    var param:AppTextEditParam? = null
        set(value) {
            field = value
            title = value?.title
            value?.min
            value?.max
            filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(limitCount))
        }
    var onValueChanged:((value:Float) -> Unit)? = null

    fun cancel() {
        title = _lastTitle
    }

    fun done() {
        // An empty field is restored first; the restored text then equals _lastTitle, so it
        // returns below without a callback.
        if(text.toString().isEmpty()) {
            cancel()
        }
        try {
            // Unchanged text fires no callback, and text that is not a number throws in toFloat()
            // and is caught.
            if(text.toString() == _lastTitle) return
            if(checkValidationValue(text.toString().toFloat())) {
                _lastTitle = text.toString()
                onValueChanged?.let { it(_lastTitle!!.toFloat()) }
            } else {
                showWarning()
            }
        } catch (t: Throwable) {
            // text that is not a number is ignored
        }
    }

    private fun checkValidationValue(value:Float): Boolean {
        param?.let {
            // Bounds are inclusive: with min 20 and max 20000, both 20 and 20000 pass but 19.9
            // does not. Without a param every value fails.
            return it.min <= value && value <= it.max
        } ?: kotlin.run {
            return false
        }
    }

    fun showWarning() {
        param?.let {
            EqPeqTab.getInstance().showMinMaxWarning(it.min, it.max)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val color = if(enabled) Color.WHITE else Color.GRAY
        val cornerRadius = 2f

        val gradientDrawable = GradientDrawable()
        // A 2 dp rounded background, white when enabled and gray when disabled, replaces any
        // background set before.
        gradientDrawable.cornerRadius = AppUI.dpToPixel(cornerRadius)
        gradientDrawable.setColor(color)
        background = gradientDrawable
    }

    inner class InputFilterMinMax(var _min: Float, var _max: Float) : InputFilter {
        override fun filter(source: CharSequence, sstart: Int, send: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            try {
                // An empty field takes any input, and a single '-', '.' or ',' is let through, so
                // a number can be typed in stages.
                if (dest.isEmpty()) return null
                if(source.length == 1) {
                    LOG("source $source :  %x".format(source[0].code))
                    if(source[0].code == '-'.code) return null
                    if(source[0].code == '.'.code) return null
                    if(source[0].code == ','.code) return null
                }
                if(source.isEmpty()) return null
                // Parses the text as it would be after the edit. With min 0 and max 100, typing 5
                // after "10" gives 105, which is rejected with a warning, and so is text that
                // fails to parse.
                val input = ("" + dest.subSequence(0, dstart) + source + dest.subSequence(dend, dest.length)).toFloat()
                if (isInRange(input)) return null
            } catch (t: Throwable) {
                LOG("[ERROR] InputFilterMinMax : $t")
            }
            showWarning()
            return ""
        }

        private fun isInRange(input: Float): Boolean {
            return _min <= input && input <= _max
        }
    }

    constructor(context: Context): super(context) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                if(text?.toString()?.length == 0) {
                    cancel()
                } else {
                    // A parse failure gives null, which, like an out-of-range value, is not true,
                    // so both cases revert and warn.
                    if(text.toString().toFloatOrNull()?.let { checkValidationValue(it) } != true) {
                        cancel()
                        showWarning()
                    }
                }
            }
            // Returning false keeps the default Done handling.
            false
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                if(text?.toString()?.length == 0) {
                    cancel()
                } else {
                    if(text.toString().toFloatOrNull()?.let { checkValidationValue(it) } != true) {
                        cancel()
                        showWarning()
                    }
                }
            }
            false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                if(text?.toString()?.length == 0) {
                    cancel()
                } else {
                    if(text.toString().toFloatOrNull()?.let { checkValidationValue(it) } != true) {
                        cancel()
                        showWarning()
                    }
                }
            }
            false
        }
    }

    private fun LOG(msg: String) {
        Log.d("QX.AppTextEdit", msg)
    }
}
