/*
 * A bottom sheet that offers six filter-type buttons. Each click passes its eBtnTag value to
 * onButtonClicked and then dismisses the sheet. onCreateView inflates the binding first and then
 * attaches the listeners through it. The companion object holds one shared instance, so callers
 * set the callback on that instance before showing it.
 */
package com.lanleno.lanleno.Common.BottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanleno.lanleno.databinding.DialogFilterBottomSheetBinding

class AppFilterSheetFragment: BottomSheetDialogFragment() {
    companion object {
        /**
         * A single instance created once and reused each time the sheet is shown.
         */
        val instance = AppFilterSheetFragment()
    }
    var _binding: DialogFilterBottomSheetBinding? = null
    enum class eBtnTag {BYPASS, LPF, HPF, PEAK, LSHELF, HSHELF}
    /**
     * If no callback is set, a click only dismisses the sheet.
     */
    var onButtonClicked: ((eBtnTag) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this._binding = DialogFilterBottomSheetBinding.inflate(getLayoutInflater())
        // This must run after _binding is assigned, because each listener is attached through it
        // and a null binding would silently skip every one.
        makeEventHandler()
        return this._binding?.root
    }

    private fun makeEventHandler() {
        _binding?.bypass?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.BYPASS)
            dismiss()
        }
        _binding?.lpf?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.LPF)
            dismiss()
        }
        _binding?.hpf?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.HPF)
            dismiss()
        }
        _binding?.peak?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.PEAK)
            dismiss()
        }
        _binding?.lshelf?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.LSHELF)
            dismiss()
        }
        _binding?.hshelf?.setOnClickListener {
            onButtonClicked?.invoke(eBtnTag.HSHELF)
            dismiss()
        }
    }
}
