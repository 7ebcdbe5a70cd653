/*
 * Shows a bottom sheet with six filter-type buttons. Each click passes that button's enum tag to
 * the optional onButtonClicked callback and then closes the sheet. The callback must be assigned
 * before the user taps for the choice to reach the caller. Click handlers are attached in
 * onCreateView right after the binding is inflated.
 */
package com.lanleno.lanleno.Common.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanleno.lanleno.databinding.DialogBottomSheetBinding

class AppBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * One value per button in the sheet; the value identifies which button was pressed.
     */
    enum class eBtnTag {
        BYPASS, LPF, HPF, PEAK, LSHELF, HSHELF
    }

    private val TAG = "QX." + AppBottomSheetFragment::class.java.simpleName
    var _binding: DialogBottomSheetBinding? = null
    companion object {
        /**
         * A single fragment is created when the companion loads and shared by every caller, so
         * whichever onButtonClicked was assigned last receives every later click.
         */
        val instance = AppBottomSheetFragment()
    }

    /**
     * When null, a click only dismisses the sheet.
     */
    var onButtonClicked : ((eBtnTag) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each onCreateView inflates fresh views, so the listeners below must be attached again
        // every time.
        _binding = DialogBottomSheetBinding.inflate(layoutInflater)

        makeEventHandler()
        return _binding?.root
    }

    private fun makeEventHandler() {
        _binding?.let {
            it.bypass.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.BYPASS)
                // The callback runs before dismiss, so the caller still sees the sheet open while
                // it handles the tag.
                dismiss()
            }

            it.lpf.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.LPF)
                dismiss()
            }

            it.hpf.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.HPF)
                dismiss()
            }

            it.peak.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.PEAK)
                dismiss()
            }

            it.lshelf.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.LSHELF)
                dismiss()
            }

            it.hshelf.setOnClickListener {
                onButtonClicked?.invoke(eBtnTag.HSHELF)
                dismiss()
            }
        }
    }
}
