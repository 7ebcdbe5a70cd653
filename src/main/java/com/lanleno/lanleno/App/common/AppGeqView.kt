/*
 * A fragment base class that shows one equalizer, supplied by subclasses through eq, as a
 * tab-linked pager of bands beside three gain labels. onCreateView builds the pager adapter and
 * view binding, then calls prepare once to wire the pager, tabs and labels. onStart calls update,
 * which enables or greys the labels from eq.enable and refreshes the adapter. The binding exists
 * only between onCreateView and onDestroyView, so label changes outside that span do nothing.
 */
package com.lanleno.lanleno.App.common

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayoutMediator
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.Lanleno_eq
import com.lanleno.lanleno.databinding.FragmentGeqBinding

abstract class AppGeqView : AppFragment() {
    private var binding: FragmentGeqBinding? = null
    private var adapter: AppGeqPagerAdapter? = null

    override var title: String = "GEQ"

    /**
     * Must be ready before onCreateView, because the pager adapter is built from it there.
     */
    abstract val eq: Lanleno_eq
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        this.adapter =
            AppGeqPagerAdapter(this.eq, childFragmentManager, lifecycle)
        this.binding = FragmentGeqBinding.inflate(layoutInflater)
        prepare()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        update()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onEventMessage(event: Message) {

    }

    /**
     * Maps 0, 1 and 2 to the top, centre and bottom labels; any other index, or a destroyed view,
     * gives null.
     */
    private fun markLable(range: Int): TextView? {
        return binding?.let {
            return when (range) {
                0 -> it.topMark
                1 -> it.centerMark
                2 -> it.bottomMark
                else -> null
            }
        }
    }

    private fun prepare() {
        binding?.let {
            it.bands.setAdapter(adapter)
            it.bands.isSaveEnabled = false

            TabLayoutMediator(it.tabLayout, it.bands) { tab, position ->
                tab.view.isClickable = false

            }.attach()

            // Relies on the pager's first child being its internal RecyclerView; the cast throws
            // if it is not.
            val viewPager2 = it.bands.getChildAt(0) as RecyclerView
            viewPager2.overScrollMode = View.OVER_SCROLL_NEVER


            // Indices follow markLable, so the top label reads +12dB, the centre 0dB and the
            // bottom -12dB.
            val gains = arrayOf("+12dB", "0dB", "-12dB")
            for (i in 0..2) {
                markLable(i)?.apply {
                    text = gains[i]
                }
            }
        }
    }

    fun update() {
        val enable = eq.enable
        val color: Int = if (enable) AppUI.color.text else {
            AppUI.color.disable
        }
        binding?.let {
            for (i in 0..2) {
                markLable(i)?.apply {
                    this.isEnabled = enable
                }
                markLable(i)?.let {
                    it.setTextColor(color)
                }
            }
        }

        // Only on V2 hardware and for a b20 equalizer does the adapter switch single mode, using
        // the LR flag of Lanleno.x5k's b20 equalizer.
        if (Lanleno.x5k.isV2) {
            if (eq.isB20Eq) {
                this.adapter?.setSingleMode(Lanleno.x5k.eq.b20.v2_isLR_EQ)
            }
        }


        // Runs after any mode switch, so the pages refresh in the chosen mode.
        this.adapter?.update()

    }

}
