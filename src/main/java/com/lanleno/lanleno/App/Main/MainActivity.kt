/*
 * Hosts the app's main screen: a five-page bottom-tab pager under a custom action bar, plus a
 * layer for showing one extra fragment over the pager. onCreate runs setup in a fixed order:
 * layout, chart license, shared config/device/UI init, permissions, pager, tab listener, action
 * bar, keyboard helper, and finally publishes the activity in the companion instance. Device
 * messages arrive in onMessageFromDevice, which handles warnings, screen lock and range snackbars
 * itself and forwards other events to registered AppEventHandler objects. isFragmentPushed and
 * pushedFragment are shared state kept in step by pushFragment, setFragmentPushed and
 * onBackPressed.
 */
package com.lanleno.lanleno.App.Main

import android.app.ActivityManager
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.androidadvance.topsnackbar.TSnackbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lanleno.lanleno.App.Top.TopDacController
import com.lanleno.lanleno.App.Top.TopDeviceController
import com.lanleno.lanleno.App.Top.TopDspController
import com.lanleno.lanleno.App.Top.TopInputController
import com.lanleno.lanleno.App.Top.TopVolumeController
import com.lanleno.lanleno.App.common.DeviceSearchTab
import com.lanleno.lanleno.Common.Activity.AppCommonActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.AppAutoEq
import com.lanleno.lanleno.Common.AppCfg
import com.lanleno.lanleno.Common.AppEvent
import com.lanleno.lanleno.Common.AppEventHandler
import com.lanleno.lanleno.Common.AppInfo
import com.lanleno.lanleno.Common.AppKeyCode
import com.lanleno.lanleno.Common.AppSoftKeyboard
import com.lanleno.lanleno.Common.AppString
import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.Common.AppWarranty
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Common.Fragment.AppFragmentAdapter
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Common.MinMaxRange
import com.lanleno.lanleno.Dev.AppDevice
import com.lanleno.lanleno.Dev.eAppDevType
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.eAppCmd
import com.lanleno.lanleno.Lanleno.x5k.proto.eWarning
import com.lanleno.lanleno.R
import com.lanleno.lanleno.databinding.ActivityMainBinding
import com.ixvevio.charting.visuals.IxveVioSurface
import androidx.viewpager2.widget.ViewPager2

class MainActivity : AppCommonActivity() {
    private var binding: ActivityMainBinding? = null
    private var pwrBtn: ImageButton? = null
    private var titleView: TextView? = null
    /**
     * True while a pushed fragment covers the pager; it drives pager visibility, the up arrow and
     * the power button's visibility.
     */
    private var isFragmentPushed: Boolean = false
    /**
     * Fragment last shown by pushFragment and cleared on back; checkPairedDevice compares it with
     * DeviceSearchTab.instance so the search tab is not pushed twice.
     */
    var pushedFragment: AppFragment? = null

    companion object {
        /**
         * Assigned near the end of onCreate, so it is null until the first activity has finished
         * its setup.
         */
        var instance: MainActivity? = null
    }

    /**
     * Receives the value from onVolumeChanged converted to Float; when null, volume changes are
     * ignored here.
     */
    var onSystemVolumeChanged: ((value: Float) -> Unit)? = null

    private var keyboard: AppSoftKeyboard? = null
    /**
     * Records that the permission alert is open, so a later checkPairedDevice with the permission
     * granted closes it.
     */
    private var showPermissionAlertDialog = false
    /**
     * Receivers for device messages in onMessageFromDevice; addEventHandler keeps each handler in
     * the list at most once.
     */
    private val handlerList: MutableList<AppEventHandler> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)

        deleteCache()

        setContentView(binding?.root)
        setScreenLock(false)

        // License Key ScicChart
        setIxveVioLicenseKey()

        // init common routine
        AppCfg.init(this)
        AppDevice.init()
        AppUI.prepare(this)
        AppKeyCode.init(this)

        requestPermission()

        // makeBottomTab must run before makeBottomTabEvent, which casts the pager adapter to
        // AppFragmentAdapter and would fail on a null adapter.
        makeBottomTab()
        makeBottomTabEvent()
        // Until makeActionBar sets titleView, setBarTitle returns without effect.
        makeActionBar()

        keyboard = AppSoftKeyboard(this)

        instance = this

        // Measures the bottom tab after its first layout; the listener removes itself, so
        // AppUI.bottomTabH is written once.
        binding?.bottomTab?.let { tab ->
            tab.viewTreeObserver?.addOnGlobalLayoutListener(object:
                                                                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val h = tab.height
                    tab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    AppUI.bottomTabH = h
                }
            })
        }

        // In the simulator, tab 4 opens with the action bar hidden and warranty example data; on a
        // device, Bluetooth is checked instead.
        if(AppInfo.isSimulator) {
            selectTab(4)
            AppWarranty.example()
        } else {
            checkBluetooth()
        }

        Log.app("--------> onCreate")
        AppAutoEq.fetching()
    }

    /**
     * Both overloads are no-ops before makeActionBar has found the title view.
     */
    private fun setBarTitle(title: String?) {
        titleView ?: return
        titleView?.text = title
    }

    private fun setBarTitle(title: CharSequence?) {
        titleView ?: return
        titleView?.text = title
    }



    private fun setIxveVioLicenseKey() {
        if(AppUI.ixveVio_v2) {
            val licenseKey = "YOUR_IXVEVIO_V2_LICENSE_KEY";
            IxveVioSurface.setRuntimeLicenseKey(licenseKey)
        }
        else {
            val licenseKey =
                "YOUR_IXVEVIO_LICENSE_KEY"
            IxveVioSurface.setRuntimeLicenseKey(licenseKey)
        }
    }

    /**
     * Runs on every return to the foreground, so a revoked permission, disabled location or
     * removed device is caught again.
     */
    override fun onResume() {
        AppInfo.isBackground = false
        super.onResume()
        Log.app("--------> onResume ")

        keyboard?.onResume()
        checkLocationEnabeld()
        checkPairedDevice()
        Lanleno.dev.onResume()
    }

    override fun onPause() {
        AppInfo.isBackground = true
        super.onPause()
        keyboard?.onPause()
        Log.app("--------> onPause")
        // Closes any pushed fragment when going to background, so the pager is what shows on
        // return.
        if (isFragmentPushed) onBackPressed()
        Lanleno.dev.onPause()
    }

    private fun setScreenLock(lock: Boolean) {
        if (lock) {
            Log.app("--------> screenLock ")
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            Log.app("--------> screenUnlock ")
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Swaps in a custom action bar layout; the power button acts only while connected, sending
     * SysPowerOff to T71 devices and event_PowerOff to others.
     */
    private fun makeActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setCustomView(R.layout.actionbar_main)

        titleView = findViewById<TextView>(R.id.actionBarTitle)
        pwrBtn = findViewById<ImageButton>(R.id.actionBarBtn)
        pwrBtn?.setOnClickListener { v: View? ->
            if (Lanleno.isConnected()) {
                if (Lanleno.isT71()) Lanleno.command.send(eAppCmd.SysPowerOff) else Lanleno.command.event_PowerOff()
            }
        }
    }

    private fun setHideActionBar(hide: Boolean) {
        val actionBar = supportActionBar
        actionBar?.setShowHideAnimationEnabled(false)
        if (hide) actionBar?.hide() else actionBar?.show()
    }

    /**
     * The power button is hidden while a fragment is pushed, and its tint reflects the connection
     * state.
     */
    private fun updateActionBar() {
        pwrBtn ?: return
        pwrBtn?.visibility = if (isFragmentPushed) View.INVISIBLE else View.VISIBLE
        pwrBtn?.setColorFilter(if (Lanleno.isConnected()) AppUI.color.tint else AppUI.color.disable)
    }

    /**
     * Must match the order fragments are added in makeBottomTab; unknown ids fall back to page 0.
     */
    private fun bottomTabIdToIndex(id: Int): Int {
        return when (id) {
            R.id.deviceTab -> 0
            R.id.inputTab -> 1
            R.id.volumeTab -> 2
            R.id.dacTab -> 3
            R.id.eqTab -> 4
            else -> 0
        }
    }

    /**
     * Unknown indexes map to 0, which matches no menu item.
     */
    private fun indexToBottomTabId(index: Int): Int {
        return when (index) {
            0 -> R.id.deviceTab
            1 -> R.id.inputTab
            2 -> R.id.volumeTab
            3 -> R.id.dacTab
            4 -> R.id.eqTab
            else -> 0
        }
    }

    fun setTabTitle(title: String, index: Int = 0) {
        val menu = binding?.bottomTab?.getMenu()
        val item = menu?.getItem(index)
        item?.title = title
        // The action bar title changes only when the renamed item is the saved current tab.
        if (AppCfg.bottomTabIndex == index) setBarTitle(title)
    }

    private fun titleAtIndex(index: Int): CharSequence? {
        val adapter = binding?.bottomViewPager?.adapter as AppFragmentAdapter
        val f = adapter.getItem(index) ?: return null
        return f.title
    }

    /**
     * A null index selects page 0 and keeps the action bar; only page 4 hides it, e.g.
     * selectTab(4) shows page 4, selects eqTab and hides the bar.
     */
    private fun selectTab(index: Int?) {
        val idx = index ?: 0

        // change view
        binding?.bottomViewPager?.setCurrentItem(idx, false)

        // change bottom tap bar
        val newItemId = indexToBottomTabId(idx)
        binding?.bottomTab?.apply {
            // Setting selectedItemId notifies the selection listener from makeBottomTabEvent, so
            // it is assigned only when it differs.
            if (selectedItemId != newItemId) {
                selectedItemId = newItemId
            }
        }
        setBarTitle(titleAtIndex(idx))
        setHideActionBar(index != null && index == 4)
    }

    private fun makeBottomTab() {
        val pager: ViewPager2? = binding?.bottomViewPager

        val adapter = AppFragmentAdapter(this).apply {
            addFragment(TopDeviceController().apply { })
            addFragment(TopInputController().apply { })
            addFragment(TopVolumeController().apply { })
            addFragment(TopDacController().apply { })
            addFragment(TopDspController().apply { })
        }
        // Keeping as many offscreen pages as there are items keeps all five controllers alive;
        // swiping is disabled so only the tab bar changes pages.
        pager?.offscreenPageLimit = adapter.itemCount
        pager?.adapter = adapter
        pager?.isUserInputEnabled = false
    }

    private fun makeBottomTabEvent() {
        val pager: ViewPager2? = binding?.bottomViewPager
        val adapter = binding?.bottomViewPager?.adapter as AppFragmentAdapter

        // Leaves a pushed fragment unless the device tab was tapped, then animates to the new page
        // and saves its index; returning true accepts the selection.
        binding?.bottomTab?.setOnItemSelectedListener {
            val newSelIdx = bottomTabIdToIndex(it.itemId)
            titleAtIndex(newSelIdx)
            if (isFragmentPushed) if (newSelIdx != 0) onBackPressed()

            if (pager!!.currentItem != newSelIdx) {
                adapter.viewAnimation(this@MainActivity, pager.currentItem, newSelIdx)
                selectTab(newSelIdx)
                AppCfg.bottomTabIndex = newSelIdx
            }
            return@setOnItemSelectedListener true
        }
    }

    /**
     * Central switch for push state: hides the pager, toggles the up arrow and refreshes the power
     * button together.
     */
    private fun setFragmentPushed(value: Boolean) {
        isFragmentPushed = value
        binding?.bottomViewPager?.visibility = if (isFragmentPushed) View.INVISIBLE else View.VISIBLE
        supportActionBar?.setDisplayHomeAsUpEnabled(value)
        updateActionBar()
    }

    /**
     * Pending transactions are flushed first so isAdded reflects earlier commits; an added
     * fragment is shown again, otherwise it replaces fragmentLayout's content on the back stack. A
     * null target is ignored.
     */
    fun pushFragment(target: AppFragment?) {
        if (target != null) {
            supportFragmentManager.executePendingTransactions()
            setFragmentPushed(true)
            setBarTitle(target.title)
            pushedFragment = target

            val transaction = supportFragmentManager.beginTransaction()
            if (target.isAdded) {
                transaction.show(target)
            } else {
                transaction.replace(R.id.fragmentLayout, target)
                transaction.addToBackStack(null)
            }
            // Allowing state loss lets the push be committed even after the activity's state has
            // been saved.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled by setFragmentPushed behaves like the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears push state before the fragment manager pops the back stack, then restores the current
     * pager page's title and passes back to that page.
     */
    override fun onBackPressed() {
        setFragmentPushed(false)
        pushedFragment = null

        binding?.let {
            val adapter = it.bottomViewPager.adapter as AppFragmentAdapter
            val f = adapter.getItem(it.bottomViewPager.currentItem) as AppFragment
            setBarTitle(f.title)
            f.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * Restores the saved tab only when checkPairedDevice neither pushed the search tab nor started
     * closing the app.
     */
    override fun onBluetoothEnabled() {
        super.onBluetoothEnabled()
        Log.app("--------> onBluetoothEnabled ")
        Lanleno.dev.bt.isEnabled = true
        if(!checkPairedDevice()) selectTab(AppCfg.bottomTabIndex)
    }

    /**
     * Returns true in the simulator or when the search tab is pushed or already showing, false
     * when permission is missing or devices remain. A Bluetooth device that is no longer paired is
     * removed first.
     */
    private fun checkPairedDevice(): Boolean {

        if(AppInfo.isSimulator) return true

        val conn = Lanleno.dev.currentConnection
        val pairedDev = conn?.btDevice
        if (!isPairedDevice(pairedDev)) {
            Lanleno.dev.remove(eAppDevType.bt)
        }
        if (!checkBtConnectPermission() ) {
            // alert to exit application
            showPermissionAlertDialog = true
            // Confirming the permission alert clears the app's user data and finishes the task.
            AppAlertDialog.alertDialog(this, AppString.alert.permission.title, AppString.alert.permission.message, null, {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                activityManager.clearApplicationUserData()
                finishAndRemoveTask()
            })
            return false  // closing...
        }
        else if(showPermissionAlertDialog) {
            showPermissionAlertDialog = false
            AppAlertDialog.close()
        }

        if(Lanleno.dev.isEmpty()) {
            if(pushedFragment == DeviceSearchTab.instance) return true
            selectTab(0)
            pushFragment(DeviceSearchTab.instance)
            return true
        }
        return false
    }

    override fun onVolumeChanged() {
        onSystemVolumeChanged?.invoke(volume.toFloat())
    }

    /**
     * Snackbar warnings last 3000 ms, or 1000 ms for EqOptimizing; NewConnection disconnects
     * Bluetooth and shows an alert instead, and unknown codes are ignored.
     */
    private fun procWarning(idx: Int) {
        val view = findViewById<View>(android.R.id.content)
        var dur = 3000

        var msg: String? = null
        when (idx) {
            eWarning.VolumeUpWhenNoAudio -> {
                msg = AppString.warning.no_1
            }
            eWarning.VolumeTooLoud -> {
                msg = AppString.warning.no_2
            }
            eWarning.NewConnection -> {
                Lanleno.dev.disconnect(eAppDevType.bt)
                AppAlertDialog.alertDialog(this, "INFO", AppString.warning.no_3, null, {})
            }
            eWarning.EqOptimizing -> {
                msg = AppString.warning.no_4
                dur = 1000
            }
            eWarning.AmpFault -> {
                msg = AppString.warning.no_5
            }
            eWarning.EqBandLimitForQxOver -> {
                AppAlertDialog.alertDialog(this, "WARNING", AppString.warning.no_6, null, {})
            }

            else -> {
            }
        }

        if(msg != null) {
            val snack = Snackbar.make(view!!, msg, dur)
            // Child 0 of the snackbar layout is cast to SnackbarContentLayout so the message can
            // wrap to five lines in a 100 dp tall bar.
            val snackBarView = snack.view as Snackbar.SnackbarLayout
            val textView = snackBarView.getChildAt(0) as SnackbarContentLayout
            textView.messageView.maxLines = 5
            textView.minimumHeight = AppUI.dpToPixel(100f)
            snackBarView.minimumHeight = AppUI.dpToPixel(100f)
            snack.show()
        }
    }

    fun addEventHandler(h: AppEventHandler) {
        if (!handlerList.contains(h))
            handlerList.add(h)
    }

    fun removeEventHandler(h: AppEventHandler) {
        handlerList.remove(h)
    }

    override fun onMessageFromDevice(msg: Message) {
        // Warning and screen lock events return before dispatch; connection, range warning,
        // keyboard hide and other events also reach the handlers.
        when (AppEvent.e.fromInt(msg.what)) {
            AppEvent.e.connection -> updateActionBar()
            AppEvent.e.warning -> {
                procWarning(msg.arg1)
                return
            }

            AppEvent.e.screenLock -> {
                setScreenLock(true)
                return
            }

            AppEvent.e.screenUnlock -> {
                setScreenLock(false)
                return
            }

            AppEvent.e.minMaxWarning -> {
                showMinMaxWarning(msg.obj as MinMaxRange)
            }

            AppEvent.e.keyboardHide -> keyboard?.hideKeyboard()

            else -> {}
        }
        // dispatch handler
        val handlers = handlerList.toList() // using copied list
        for (h in handlers) h.onEventMessage(msg)

    }

    fun showMinMaxWarning(obj: MinMaxRange) {
        val view = findViewById<View>(android.R.id.content)
        // The range_fmt string is formatted with min then max and shown briefly at the top of the
        // screen.
        val str = String.format(AppString.warning.range_fmt, obj.min, obj.max)
        if (view != null) {
            val snack = TSnackbar.make(view, str, TSnackbar.LENGTH_SHORT)
            snack.show()
        }
    }

}

// vim: tabstop=4 shiftwidth=4 smarttab expandtab
