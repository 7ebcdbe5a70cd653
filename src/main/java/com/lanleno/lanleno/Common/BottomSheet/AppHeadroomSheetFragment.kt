/*
 * A bottom sheet with three items that reports the tapped item's index through onButtonClicked and
 * then dismisses itself. It follows the same inflate-then-wire order and the same shared companion
 * instance as the filter sheet.
 */
package com.lanleno.lanleno.Common.BottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanleno.lanleno.databinding.DialogHeadroomBottomSheetBinding

class AppHeadroomSheetFragment: BottomSheetDialogFragment() {
    companion object {
        val instance = AppHeadroomSheetFragment()
    }
    var _binding: DialogHeadroomBottomSheetBinding? = null
    /**
     * Receives 0, 1 or 2 for item1, item2 and item3.
     */
    var onButtonClicked: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this._binding = DialogHeadroomBottomSheetBinding.inflate(getLayoutInflater())
        // Runs after inflation, since listeners are attached through _binding.
        makeEventHandler()
        return this._binding?.root
    }

    private fun makeEventHandler() {
        _binding?.item1?.setOnClickListener {
            onButtonClicked?.invoke(0)
            dismiss()
        }
        _binding?.item2?.setOnClickListener {
            onButtonClicked?.invoke(1)
            dismiss()
        }
        _binding?.item3?.setOnClickListener {
            onButtonClicked?.invoke(2)
            dismiss()
        }
    }
}
