/*
 * A single-line text field for preset names that caps its text at 32 bytes of UTF-8 rather than 32
 * characters, and drops input that starts with a line feed. Each constructor sets up the same Done
 * action, Enter key handling and filter, so all three inflation paths behave alike. Both the
 * keyboard Done action and a released Enter key lead to done(), which fills an empty field with
 * the hint before calling onDoneButton.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

class AppPresetTextEdit: androidx.appcompat.widget.AppCompatEditText {
    /**
     * Counted in bytes, not characters: 32 ASCII letters fit, but only 10 characters that take
     * three bytes each in UTF-8 fit, since 10 of them make 30 bytes and an 11th makes 33.
     */
    val limitCount = 32
    /**
     * Called by done() after the empty-field check, so the listener sees the text as it ends up.
     */
    var onDoneButton: (() -> Unit)? = null
    private fun LOG(msg: String) {
        Log.d("QX.AppPresetTextEdit", msg)
    }

    inner class AppTextInputFilter : InputFilter {
        var _lastSource:CharSequence = ""
        override fun filter(source: CharSequence, sstart: Int, send: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            if(dest.length == 0 && source.isEmpty()) return null
            // Builds the text as it would look after the edit: the kept head of dest, then the new
            // source, then the kept tail from dend on.
            var newString = "" + dest.subSequence(0, dstart) + source + dest.subSequence(dend, dest.length)
            // Only the first character is checked, so a paste that begins with a line feed is
            // dropped whole, while one with a later line feed goes on to the size check.
            if(source.isNotEmpty() && source[0].code == 0xA) return ""
            LOG("source $source :  $dest : $newString : size=${newString.toByteArray().size}")
            if(newString.toByteArray().size > limitCount) {
                // Over the limit, nothing is inserted in place of this source.
                return ""
            } else {
                _lastSource = source
                return null
            }
        }
    }

    constructor(context: Context): super(context) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            LOG("keyboard action $actionId")
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning false below leaves the default Done handling in place after done()
                // runs.
                done()
            }
            false
        }
        this.setOnKeyListener { _, keyCode, event ->
            LOG("keyboard listener $keyCode ")
            // Only the key release triggers done(), while the Enter press returns false and is
            // passed on.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                LOG("DONE ~~~~~~~~~ $keyCode ")
                done()
                true
            } else {
                false
            }
        }
        this.filters = arrayOf<InputFilter>(AppTextInputFilter())
        LOG("---------- init ----------- ")
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            LOG("keyboard action $actionId")
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            false
        }
        this.setOnKeyListener { _, keyCode, event ->
            LOG("keyboard listener $keyCode ")
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                LOG("DONE ~~~~~~~~~ $keyCode ")
                done()
                true
            } else {
                false
            }
        }
        this.filters = arrayOf<InputFilter>(AppTextInputFilter())
        LOG("---------- init ----------- ")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener { _, actionId, _ ->
            LOG("keyboard action $actionId")
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            false
        }
        this.setOnKeyListener { _, keyCode, event ->
            LOG("keyboard listener $keyCode ")
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                LOG("DONE ~~~~~~~~~ $keyCode ")
                done()
                true
            } else {
                false
            }
        }
        this.filters = arrayOf<InputFilter>(AppTextInputFilter())
        LOG("---------- init ----------- ")
    }

    fun done() {
        // An empty field takes the hint as its text, so the callback reads the hint instead of an
        // empty name.
        if(text?.toString()?.length == 0) {
            setText(Editable.Factory.getInstance().newEditable(hint))
        }
        onDoneButton?.let { it() }
    }
}
