/*
 * An edit text that caps input at 32 characters, drops any insertion that begins with a newline,
 * and turns the keyboard's Done action or a hardware Enter release into a call to done(). Each of
 * the three constructors repeats the same setup, so a change to it must be made in all three.
 * done() puts the hint into an empty field and then runs the onDoneButton callback, which callers
 * assign after construction.
 */
package com.lanleno.lanleno.Common.TextEdit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.lanleno.lanleno.Common.Log

class AppPresetEditText : AppCompatEditText {

    /**
     * Kotlin runs this initializer before each constructor body, so the length filter always gets
     * 32.
     */
    val limitCount: Int = 32

    constructor(context: Context) : super(context) {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { v, actionId, _ ->
            Log.app("keyboard action $actionId")
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs after done().
            return@setOnEditorActionListener false
        }
        setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            Log.app("keyboard listener $keyCode ")
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                Log.app("DONE ~~~~~~~~~ $keyCode ")
                done()
                // Only the Enter release is consumed; the press and every other key fall through
                // to normal handling.
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        // The length filter runs first and its output is what the newline filter receives.
        filters = arrayOf<InputFilter>(LengthFilter(limitCount), AppTextInputFilter())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Assigning here overrides any imeOptions given in the XML attributes.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { v, actionId, _ ->
            Log.app("keyboard action $actionId")
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            return@setOnEditorActionListener false
        }
        setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            Log.app("keyboard listener $keyCode ")
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                Log.app("DONE ~~~~~~~~~ $keyCode ")
                done()
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        // This assignment replaces any filters the XML attributes installed, such as a maxLength
        // limit.
        filters = arrayOf<InputFilter>(LengthFilter(limitCount), AppTextInputFilter())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { v, actionId, _ ->
            Log.app("keyboard action $actionId")
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done()
            }
            return@setOnEditorActionListener false
        }
        setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            Log.app("keyboard listener $keyCode ")
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                Log.app("DONE ~~~~~~~~~ $keyCode ")
                done()
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        filters = arrayOf<InputFilter>(LengthFilter(limitCount), AppTextInputFilter())
    }

    var onDoneButton: (() -> Unit)? = null

    // An empty field falls back to its hint before notifying the listener.
    fun done() {
        val t: Editable? = getText()
        if (t != null && t.length == 0) {
            // setText passes the hint through the filters, so a 40-character hint is stored as its
            // first 32 characters.
            setText(Editable.Factory.getInstance().newEditable(getHint()))
        }
        onDoneButton?.invoke()
    }

    // Rejects input starting with a newline.
    inner class AppTextInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // An empty field with nothing inserted is left as it is. The newline check applies
            // to an empty field too.
            if (dest.isEmpty() && source.isEmpty()) {
                return null
            }

            val nt = "" + dest.subSequence(0, dstart) + source + dest.subSequence(dend, dest.length)
            // Only the first inserted character is checked: pasting a newline followed by ab
            // inserts nothing, while a, newline, b is kept whole.
            if (source.isNotEmpty() && source[0] == '\n') {
                return ""
            }

            // Returning null keeps the source unchanged.
            return null
        }
    }

}
