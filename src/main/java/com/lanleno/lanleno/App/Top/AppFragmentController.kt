/*
 * Hosts a tab bar above a pager whose pages the subclass supplies through numberOfTab and
 * tabAtIndex. onCreateView creates the binding, pager and adapter, fills the adapter, links the
 * tabs to the pager, and registers this fragment with MainActivity for events. The pager ignores
 * swipes, so the tab-selected listener is the only thing that changes pages. A change of devId,
 * from onResume or a connection event, rebuilds every page. The tab indicator color shows whether
 * a device is connected.
 */
package com.lanleno.lanleno.App.Top

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentAdapter
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Dev.AppDevice
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eDeviceId
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.FragmentTabBinding

abstract class AppFragmentController: AppFragment() {

    private var binding: FragmentTabBinding? = null
    private var adapter: AppFragmentAdapter? = null
    private var pager: ViewPager2? = null
    var isViewAnimation = true
    var devId: Int = AppDevice.id
        set(value) {
            // Assigning the same id does nothing. A different id rebuilds all pages through
            // refreshTab(0) and returns to the first tab.
            if (value == field) return;
            field = value
            refreshTab(0)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTabBinding.inflate(getLayoutInflater())
        pager = binding?.tabViewPager
        adapter = AppFragmentAdapter(this)
        // The pager does not restore its own saved state. Pages are always rebuilt from
        // tabAtIndex.
        pager?.isSaveEnabled = false

        makeTab()
        makeTabEvent()
        // Event registration is done explicitly on the next line.
        autoEventHandler = false
        MainActivity.instance?.addEventHandler(this)

        // Tab height
        val tab = binding?.topTab
        tab?.let {
            // Reads the tab bar height after the first layout, stores it in AppUI.topTabH, and
            // removes itself so this happens only once.
            tab?.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    val h = tab.getHeight()
                    tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AppUI.topTabH = h
                }
            })
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the tabs only if the connected device differs from the current devId.
        devId = Lanleno.dev.id
        updateTabColor()
    }

    override fun onBackPressed() {
        binding?.let {
            // Back press re-runs onResume on the page currently shown.
            adapter?.getItem(it.tabViewPager.currentItem)?.onResume()
        }
    }

    override fun onEventMessage(msg: Message) {
        val eMsg = AppEvent.e.fromInt(msg.what)
        when(eMsg) {
            AppEvent.e.connection -> {
                // BLE 연결되면 T71 or 5k 선택 하도록 한다.
                if (Lanleno.isConnected()) {
                    // On connect, selects T71 or 5K. On disconnect, devId stays the same and only
                    // the color changes.
                    devId = if (Lanleno.isT71()) eDeviceId.lanlenoT71 else eDeviceId.lanleno5K
                }
                updateTabColor()
            }
            else -> {}
        }
    }

    abstract fun numberOfTab(): Int
    // APP의 각 Device별 Tab 정보를 리턴하도록 한다.
    abstract fun tabAtIndex(index: Int): AppFragment?

    private fun makeTab() {
        adapter?.let {
            for(i in 0 until numberOfTab()) {
                tabAtIndex(i)?.let { tab->
                    it.addFragment(tab)
                }
            }
        }
        pager?.let { vp->
            vp?.adapter = adapter
            // Swiping is off. Pages change only through the tab-selected listener.
            vp?.isUserInputEnabled = false
            vp?.offscreenPageLimit = AppUI.offscreenPageLimit
        }

        val tab = binding?.topTab
        tab?.let {
            tab.tabMode = TabLayout.MODE_SCROLLABLE

            pager?.let {
                // Each tab's label is the title of the adapter item at that position, or null if
                // there is no item.
                TabLayoutMediator(tab, it) { tab, pos ->
                    tab.text = adapter?.let {
                        it.getItem(pos)?.let { tab ->
                            tab.title
                        }
                    }
                }.attach()
            }
        }
    }

    private fun makeTabEvent() {
        binding?.topTab?.let {
            it.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        context?.let { ctx->
                            pager?.let { pg->
                                if (isViewAnimation) adapter?.viewAnimation(ctx, pg.currentItem, it.position)
                                pg.setCurrentItem(it.position, false)
                            }
                        }
                    }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    private fun updateTabColor() {
        context?.let {
            // Uses the tint color when connected and the disable color otherwise.
            val color = it.getColor(if (Lanleno.isConnected()) R.color.tint else R.color.disable)
            binding?.topTab?.setSelectedTabIndicatorColor(color)
        }
    }

    /**
     * Returns 0 before the pager exists.
     */
    val selectedIdx: Int get() {
        pager?.let {
            return it.currentItem
        }
        return 0
    }

    fun refreshTab(idx: Int) {
        Log.view("refreshTab idx:"+idx+" "+this+" ")
        // Clears all pages and asks tabAtIndex for a new set, then notifies the adapter. The jump
        // to idx is not animated.
        adapter?.removeAll()
        adapter?.let {
            for(i in 0 until numberOfTab()) {
                tabAtIndex(i)?.let { tab->
                    it.addFragment(tab)
                }
            }
        }
        adapter?.notifyDataSetChanged()
        pager?.setCurrentItem(idx, false)
    }
}
