/*
 * Edits one number inside the min/max range of an AppEditTextParam. Setting param shows its title
 * and installs InputFilterMinMax, which drops keystrokes that can never reach the range and sends
 * a min/max warning event. When Done is pressed, done() restores the last accepted text for empty,
 * unparseable or out-of-range input. Otherwise it records the text as accepted and calls
 * onValueChanged.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.MinMaxRange

//region Numeric EditText limited to a min/max range
class AppEditText : AppCompatEditText{
    /**
     * All three constructors set the field up the same way, and the listener returns false so the
     * default Done handling still runs after done().
     */
    constructor(context: Context) : super(context) {
        setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            false
        }
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            false
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        setImeOptions(EditorInfo.IME_ACTION_DONE)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            false
        }
    }
    private var _lastTitle: String? = null
    private var storedTitle: String? = null
    /**
     * Reading gives the text as shown. Writing turns "1,5" into "1.5" and makes it the last
     * accepted text that cancel() restores.
     */
    var title: String?
        get() {
            return this.text.toString()
        }
        set(value) {
            val aTitle = value?.replace(",",".")
            storedTitle = aTitle
            _lastTitle = aTitle
            setText(aTitle)
        }
    /**
     * A null param gives the range 0 to 0, and the range filter replaces any filters set before.
     */
    var param: AppEditTextParam? = null
        set(value) {
            field = value
            this.title = value?.title
            val min = value?.min ?: 0F
            val max = value?.max ?: 0F
            this.filters = arrayOf<InputFilter>(InputFilterMinMax(min, max))
        }
    var onValueChanged: ((value: Float) -> Unit)? = null
    fun cancel() {
        this.title = _lastTitle
    }
    fun done() {
        if (this.text?.length == 0) cancel()
        // Text that is unchanged since the last accepted value is neither parsed nor reported.
        if (this.text.toString() != _lastTitle) {
            val value = this.text.toString()
            // Restore the last value when the text is not a number.
            val number = value.toFloatOrNull() ?: run {
                cancel()
                return
            }
            // Restore the last value when the number is outside the range.
            param?.let {
                if (number < it.min || number > it.max) {
                    showWarning()
                    cancel()
                    return
                }
            }
            // The callback fires only when the text changed, parses as a number and lies in the range.
            _lastTitle = value
            onValueChanged?.invoke(number)
        }
    }
    fun showWarning() {
        param?.let {
            AppEvent.send(AppEvent.e.minMaxWarning, MinMaxRange(it.min, it.max, it.step))
        }
    }
    inner class InputFilterMinMax(_min: Float, _max: Float) : InputFilter {
        var _min: Float = 0F
        var _max: Float = 0F
        private fun isInRange(value: Float): Boolean {
            return value <= _max && _min <= value
        }
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            runCatching {
                // An empty field takes any first input, and lone minus, dot and comma keys pass so
                // a sign or decimal can be started; a newline is dropped.
                if (dest.length == 0) return null else if (source.length == 1) {
                    if (source[0] == '-') return null
                    if (source[0] == '.') return null
                    if (source[0] == ',') return null
                    if (source[0] == '\n') return ""
                }
                if (source.length == 0) return null
                // The candidate is the text after the edit: with min 20, max 200 and text "10",
                // typing "0" gives 100 and is kept, but a further "0" gives 1000 and is dropped.
                val value = "${dest.subSequence(0, dstart)}$source${dest.subSequence(dend, dest.length)}".toFloat()
                // A partial number that can still grow into the range is kept; done() checks the final value.
                if (isInRange(value) || (value >= 0F && value < _min) || (value <= 0F && value > _max)) return null
            }.onFailure { Log.error("filter") }
            // Reached when the candidate cannot reach the range or failed to parse; a parse
            // failure is logged first.
            showWarning()
            return ""
        }
        init {
            this._min = _min
            this._max = _max
        }
    }
    /**
     * Each call replaces the background with a rounded white one when enabled or a grey one when
     * disabled.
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
