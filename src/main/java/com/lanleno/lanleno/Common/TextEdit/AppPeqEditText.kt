/*
 * Edits one number that is checked against the min/max range of an AppEditTextParam only when Done
 * is pressed. Typing is limited to five characters, and on Done an empty field reverts to the last
 * accepted text. For a non-empty field, checkValidation() reverts the text and sends a min/max
 * warning for out-of-range values, and done() then records the text and calls onValueChanged.
 * Unparseable text reverts without a warning.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.MinMaxRange

//region Numeric EditText with a length limit and min/max validation
class AppPeqEditText : AppCompatEditText{
    /**
     * Used as the maximum character count once param is set.
     */
    val limitCount = 5
    constructor(context: Context) : super(context) {
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        // done() repeats the check, so a valid value is parsed twice before the callback;
        // returning false lets the default Done handling run.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (this.text?.length == 0) cancel()
                else if (checkValidation()) {
                    done()
                }
            }
            false
        }
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (this.text?.length == 0) cancel()
                else if (checkValidation()) {
                    done()
                }
            }
            false
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (this.text?.length == 0) cancel()
                else if (checkValidation()) {
                    done()
                }
            }
            false
        }
    }
    private var _lastTitle: String? = null
    var title: String? = null
        set(value) {
            val aTitle = value?.replace(",",".")
            field = aTitle
            _lastTitle = aTitle
            setText(aTitle)
        }
    /**
     * Setting param shows its title and replaces any filters with the length limit; the range is
     * only checked by checkValidation().
     */
    var param: AppEditTextParam? = null
        set(value) {
            field = value
            this.title = value?.title
            val min = value?.min ?: 0F
            val max = value?.max ?: 0F
            this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limitCount))
        }
    var onValueChanged: ((value: Float) -> Unit)? = null
    fun cancel() {
        this.title = _lastTitle
    }
    /**
     * Throws NumberFormatException when the text is not a number.
     */
    val value: Float get() {
        if (this.text != null) {
            return this.text.toString().toFloat()
        }
        return 0F
    }
    fun done() {
        if (this.text?.length == 0) cancel()
        // A parse failure here is caught and only logged, so onValueChanged is not called.
        runCatching {

            if (checkValidation()) {
                val value = this.text.toString()
                _lastTitle = value
                onValueChanged?.invoke(value.toFloat())
            }
        }.onFailure { Log.d("QX.ERROR", "AppPeqEditText.done") }
    }
    /**
     * The return false inside runCatching leaves the method directly after an out-of-range value.
     * Reaching the failure branch means parsing threw, which reverts the text without a warning.
     */
    fun checkValidation(): Boolean {
        if (this.text != null) {
            val result = runCatching {
                if (!checkValidationValue(this.text.toString().toFloat())) {
                    cancel()
                    showWarning()
                    return false;
                }
            }
            if (result.exceptionOrNull() != null) {
                cancel()
                return false
            } else return true
        }
        return false
    }
    /**
     * Both bounds are inclusive, so with min 1 and max 10 the values 1 and 10 pass; without a
     * param every value fails.
     */
    private fun checkValidationValue(value: Float): Boolean {
            val param = this.param
            if(param != null) {
                val min = param.min
                if(value <= param.max && min <= value) return true;
            }
            return false
    }
    fun showWarning() {
        param?.let {
            AppEvent.send(AppEvent.e.minMaxWarning, MinMaxRange(it.min, it.max, it.step))
        }
    }
    /**
     * Replaces the background on each call, white when enabled and grey when disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val backcolor = if(enabled) 0xffffffff.toInt() else 0xff888888.toInt()
        val gd = GradientDrawable()
        gd.cornerRadius = AppUI.dpToPixel(2F).toFloat()
        gd.setColor(backcolor)
        setBackground(gd)
    }
}
//endregion
