/*
 * Base for screens that show child fragments as tabs in a view pager. Subclasses supply the tab
 * count and each tab's fragment through numberOfTab and tabAtIndex. setupFragment builds the
 * adapter during onCreateView, and reloadTab later clears and refills the same adapter. The
 * selected-tab indicator is grey while the device is disconnected and the tint color while
 * connected; it is refreshed on resume and on each Connection event.
 */
package com.lanleno.lanleno.Common.Fragment

import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.lanleno.lanleno.Common.Adapter.AppFragmentAdapter
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Lanleno5k.Lanleno5K
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentTabBinding

abstract class AppFragmentController : AppFragment() {
    private var _binding: FragmentTabBinding? = null
    var adapter :AppFragmentAdapter? = null

    /**
     * Does nothing until onCreateView has created the adapter. With numberOfTab() = 3, it calls
     * tabAtIndex(0), (1), (2) in that order.
     */
    fun reloadTab() {
        adapter?.removeAll()
        var tabIdx = 0
        val numberOfTab = numberOfTab()
        // A do-while runs its body once before testing, so without this guard a count of 0 would
        // still call tabAtIndex(0).
        if(numberOfTab > 0) {
            do {
                adapter?.addFragment(tabAtIndex(tabIdx++))
            }while (tabIdx < numberOfTab)
        }
        // Tells the pager that the page set changed so it redraws from the refilled adapter.
        adapter?.notifyDataSetChanged()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTabBinding.inflate(layoutInflater)
        // Lets the tab strip scroll when there are more tabs than fit across the screen.
        _binding?.topTab?.tabMode = TabLayout.MODE_SCROLLABLE

        setupFragment()

        return _binding?.root
    }

    override fun onResume() {
        super.onResume()
        applyTabColor()
    }
    /**
     * Re-runs onResume on the fragment of the page currently shown, looked up by the pager's
     * current index.
     */
    override fun onBackPressed() {
        _binding?.let {
            (adapter?.getItem(it.tabViewPager.currentItem))?.onResume()
        }
    }

    override fun onEventMessage(event: Message) {
        when (AppEvent.e.fromInt(event.what)) {
            // Only connection changes matter here; every other event is ignored.
            AppEvent.e.Connection -> applyTabColor()

            else -> {}
        }
    }

    abstract fun numberOfTab() : Int
    abstract fun tabAtIndex(index: Int) : AppFragment

    private fun setupFragment() {
        adapter = AppFragmentAdapter(childFragmentManager)

        val numberOfTab = numberOfTab()

        var idx = 0
        if(numberOfTab > 0) {
            do {
                adapter?.addFragment(tabAtIndex(idx++))
            }while(idx < numberOfTab)
        }

        _binding?.tabViewPager?.adapter = adapter
        _binding?.tabViewPager?.setUsingSwipe(false)
    }

    private fun applyTabColor() {
        // Grey while disconnected, tint color while connected.
        val color: Int = if (!Lanleno5K.isConnected()) {
            R.color.colorTextDisable
        } else  {
            R.color.colorTint
        }
        // context is null when the fragment is detached; the color is then left unchanged.
        context?.let {
            val colorVal = it.getColor(color)
            _binding?.topTab?.setSelectedTabIndicatorColor(colorVal)
        }
    }

    private fun LOG(msg: String) = Log.d("QX.AppFragmentController", msg)
}
