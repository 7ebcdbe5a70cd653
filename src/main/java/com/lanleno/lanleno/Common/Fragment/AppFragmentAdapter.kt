/*
 * A ViewPager2 adapter backed by an ordered list of AppFragment pages. When a fragment's itemId is
 * 0, its id falls back to its position. Otherwise that itemId is used, so containsItem has to
 * match the same scheme.
 */
package com.lanleno.lanleno.Common.Fragment

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AppFragmentAdapter: FragmentStateAdapter {
    /**
     * List order is page order, and the list is only appended to or cleared.
     */
    private var fragmentList: ArrayList<AppFragment> = ArrayList()
    private var fadeOut: Animation? = null
    private var fadeIn: Animation? = null

    constructor(fragment: Fragment): super(fragment)
    constructor(activity: FragmentActivity): super(activity)

    override fun getItemCount(): Int {
        return this.fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        val fragmentItemId = fragmentList[position].itemId
        // For example, fragments with ids 0, 0, 0 get ids 0, 1, 2 from their positions.
        return if (fragmentItemId == 0L)
            super.getItemId(position)
        else
            fragmentItemId
    }

    override fun containsItem(itemId: Long): Boolean {
        // Without explicit ids, item ids are the positions
        if(fragmentList.first().itemId == 0L)
            return itemId < fragmentList.size

        return fragmentList.any { it.itemId == itemId }
    }

    fun addFragment(fragment: AppFragment) {
        fragmentList.add(fragment)
    }
    fun removeAll() {
        fragmentList.clear()
    }

    fun getItem(position: Int): AppFragment? {
        // Returns null for positions past the end.
        if(position >= fragmentList.size) return null
        return fragmentList[position]
    }
    fun viewAnimation(context: Context, fromIdx: Int, toIdx: Int) {
        // The animations are loaded once on the first call, set to 500 ms, and reused afterwards.
        if(fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
            fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            fadeOut?.duration = 500
            fadeIn?.duration = 500
        }
        // A page whose view is not created yet is skipped.
        getItem(fromIdx)?.view?.startAnimation(fadeOut)
        getItem(toIdx)?.view?.startAnimation(fadeIn)
    }
}
