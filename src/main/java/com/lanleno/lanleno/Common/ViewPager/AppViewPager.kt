/*
 * A ViewPager that, unless usingSwipe is true, keeps drag gestures from changing pages and
 * switches pages with a fade instead. Move events (masked action 2, ACTION_MOVE) are withheld from
 * the pager, while other touch actions still reach it. setCurrentItem fades out the current
 * fragment's view, jumps to the target page without scrolling and fades the new view in. It
 * expects an AppFragmentAdapter whose items are AppFragment instances.
 */
package com.lanleno.lanleno.Common.ViewPager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.MotionEventCompat
import androidx.viewpager.widget.ViewPager
import com.lanleno.lanleno.Common.Adapter.AppFragmentAdapter
import com.lanleno.lanleno.Common.Fragment.AppFragment

class AppViewPager @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null): ViewPager(context, attrs) {

    var usingSwipe = false
    var fadeOut: Animation? = null
    var fadeIn: Animation? = null

    private fun LOG(msg: String) = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (usingSwipe) {
            return super.onInterceptTouchEvent(ev)
        }
        // check if its not swiping
        if (MotionEventCompat.getActionMasked(ev) != 2 && super.onInterceptTouchEvent(ev)) {
            // A non-move event the pager wants to intercept is still fed to its own touch
            // handling, but returning false leaves the event with the child views.
            super.onTouchEvent(ev);
        }
        // never allow swiping to switch between pages
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (usingSwipe) {
            return super.onTouchEvent(ev)
        }
        // Move events are reported as unhandled and never reach the pager, so dragging cannot
        // scroll between pages.
        return MotionEventCompat.getActionMasked(ev) != 2 && super.onTouchEvent(ev);
    }

    override fun setCurrentItem(item: Int) {
        // The fades are created on the first page change, each lasting 500 ms; if fadeOut was
        // assigned from outside, fadeIn is left as it was.
        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
            fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            fadeOut?.duration = 500;
            fadeIn?.duration = 500;
        }

        // This cast fails unless the adapter is an AppFragmentAdapter.
        val adapter = getAdapter() as AppFragmentAdapter
        (adapter.getItem(getCurrentItem()) as AppFragment).getView()?.startAnimation(fadeOut);
        // Passing false skips the pager's scroll animation, so the fades are the only visible
        // transition.
        super.setCurrentItem(item, false);
        (adapter.getItem(item) as AppFragment).getView()?.startAnimation(fadeIn)
    }

}
