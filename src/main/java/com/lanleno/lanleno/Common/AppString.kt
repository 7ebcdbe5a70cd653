/*
 * Holds the app's user-facing text: English literals as compile-time constants, alert title and
 * message pairs as AlertString, and localized text read from Android string resources through
 * LSTR, grouped into nested objects. Because AppString's own vals refer to each nested object, the
 * first read of any non-const AppString member initializes all six objects. Each plain val in them
 * is then fetched once and kept, so if that first read happens before MainActivity.instance is
 * set, those texts stay empty for the life of the process. Only the getters prepare and progress
 * re-read resources on each access.
 */
package com.lanleno.lanleno.Common

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.R

object AppString {
    /**
     * Const vals are inlined at compile time, so reading them neither touches resources nor
     * initializes the nested objects; they are fixed English and not localized.
     */
    const val learnMore = "LEARN MORE"
    const val sensitivity = "SENSITIVITY"
    const val impedance = "IMPEDANCE"
    const val ambientLevel = "AMBIENT LEVEL"
    const val micGain = "MIC GAIN"
    const val sensitivity_dBSPL = "[dBSPL/mW]"
    const val impedance_ohm = "[ohm]"
    const val connect = "Connect"
    const val disconnect = "Disconnect"
    const val connecting = "Connecting"
    const val disconnected = "Disconnected"

    const val save = "SAVE"
    const val cancel = "CANCEL"

    const val fail = "FAIL"
    const val ok = "OK"
    const val apply = "APPLY"

    const val remove = "Remove"

    const val custom = "Custom"

    const val qx_over = "QX-over"

    const val NA = "N/A"

    /**
     * Each of these vals holds the nested object itself, so AppString.alert.removeDevice and
     * AppString_alert.removeDevice are the same instance.
     */
    val alert = AppString_alert
    val update = AppString_update
    val help = AppString_help
    val warning = AppString_warning
    val warranty = AppString_warranty
    val keycode = AppString_keycode

    // Returns the localized string, or an empty string while no activity is available
    private fun LSTR(key: Int): String {
        // The activity is looked up on every call rather than cached, so the result depends on
        // whether one is registered at the moment the calling val is initialized.
        val context = MainActivity.instance
        return context?.getString(key) ?: ""
    }

    /**
     * A title with up to two message texts; parts that are not given default to empty strings, as
     * in removeDevice, which sets only title and message.
     */
    class AlertString(val title:String, val message:String="", val message2:String="")

    object AppString_alert {
        val removeDevice = AlertString("Remove Device", "Are you sure to remove this device?")

        val resetAllSettings = AlertString("Reset All Settings", "Are you sure to reset all settings?\nThe device will be restart")
        val changeA2dpCodec = AlertString("Change A2DP Codec Option", "Are you sure to change A2dp codec option?\nThe device will be restart")
        val changeLdacFs = AlertString("Change LDAC FS Option", "Are you sure to change LDAC FS option?\nThe device will be restart")
        val changeBtProfile = AlertString("Change Bluetooth Profile Option", "Are you sure to change Bluetooth Profile option?\nThe device will be restart")
        val systemReset = AlertString("System Reset", "Are you sure to restart the System?")

        val changeUsbFs = AlertString("USB DAC FS", "Are you sure to change 5K USB DAC FS?\nThe device will be restart.")
        val changeUsbMode = AlertString("USB MODE", "Are you sure to change 5K USB MODE?\nThe device will be restart.")
        val absVolume = AlertString("Absolute Volume", "Are you sure to change 5K AbsoluteVolume?\nThe device will be restart.")

        /**
         * The message holds a %s placeholder that the caller must fill with String.format before
         * display; message2 comes from resources and is empty if no activity existed when this
         * object was initialized.
         */
        val connection = AlertString("Connection", "Are you sure to connect %s ?", LSTR(R.string.kSTR_ALERT_Connection2_Msg))

        val pairingMode = AlertString("Pairing Mode", "Are you sure to enable the pairing mode ?")

        val batteryLow = AlertString("Low battery", "Low battery")
        /**
         * Both title and message are localized, so unlike the literal alerts above, this one can
         * be entirely empty.
         */
        val loadPreset = AlertString(LSTR(R.string.kSTR_ALERT_LoadPreset_Title), LSTR(R.string.kSTR_ALERT_LoadPreset_Msg))

        val inputPriority = LSTR(R.string.kSTR_ALERT_Input_Priority)

        /**
         * Format string with one %s placeholder; shown unformatted, it displays the raw
         * placeholder.
         */
        val checkFwVersion_fmt = "Available in F/W %s or Higher"

        val bluetoothSetting = AlertString("Bluetooth Settings", "Paired device is not found.\nAre you sure to go to the Bluetooth Settings ?")

        val permission = AlertString("Bluetooth Permission Required", "Lanleno Android app requires Bluetooth Permission. Please allow the Lanleno app to find, connect to and determine the relative position of nearby devices.")
    }

    object AppString_update {
        val title = "Firmware Update"


        val update = LSTR(R.string.kSTR_ALERT_OTA_Update_Msg)


        val rebooting = AlertString(LSTR(R.string.kSTR_ALERT_OTA_Rebooting_SubTitle), LSTR(R.string.kSTR_ALERT_OTA_Rebooting_Msg))
        val complete = LSTR(R.string.kSTR_ALERT_OTA_Complete_Msg)


        val error = AlertString("Firmware Update Error", "Please retry firmware update")
        val batteryLow = AlertString("Battery Low", "The battery is low for the Firmware Update\nPlease connect it to a charger")

        val force = LSTR(R.string.kSTR_ALERT_OTA_ForceUpdate_Msg)


        /**
         * Unlike the plain vals, this is a getter, so it re-reads the localized text and
         * Lanleno.isT71() on every access and follows the current device.
         */
        val prepare: AlertString
            get() {
                // Chooses the subtitle on each call: for a T71 device the substring 5K in the
                // localized text is replaced, with a separate pattern, which includes the
                // character after 5K, when AppInfo.isKorea is true. Example: on a T71 device with
                // isKorea false, every 5K becomes T71. If the pattern is absent, replace returns
                // the text unchanged.
                val title = if(Lanleno.isT71()) {
                    if(AppInfo.isKorea(MainActivity.instance)) {
                        LSTR(R.string.kSTR_ALERT_OTA_Prepare_SubTitle).replace("5K를", "T71을")
                    }
                    else {
                        LSTR(R.string.kSTR_ALERT_OTA_Prepare_SubTitle).replace("5K", "T71")
                    }
                }
                else {
                    LSTR(R.string.kSTR_ALERT_OTA_Prepare_SubTitle)
                }
                return AlertString(title, LSTR(R.string.kSTR_ALERT_OTA_Prepare_Msg))
            }


        /**
         * Same per-access substitution as prepare, but on the progress subtitle, and returned as a
         * plain String; its isKorea pattern differs from prepare's in the character after 5K.
         */
        val progress: String
            get() {
                return if(Lanleno.isT71()) {
                    if(AppInfo.isKorea(MainActivity.instance)) {
                        LSTR(R.string.kSTR_ALERT_OTA_Progress_SubTitle).replace("5K는", "T71은")
                    }
                    else {
                        LSTR(R.string.kSTR_ALERT_OTA_Progress_SubTitle).replace("5K", "T71")
                    }
                }
                else {
                    LSTR(R.string.kSTR_ALERT_OTA_Progress_SubTitle)
                }
            }

    }

    object AppString_help {
        val charger = LSTR(R.string.kSTR_HELP_Charger)
        val connection = LSTR(R.string.kSTR_HELP_Connection)
        val volume = LSTR(R.string.kSTR_HELP_Volume)
        val ldac = LSTR(R.string.kSTR_HELP_Ldac)
        val ldac_fs = LSTR(R.string.kSTR_HELP_LDAC_FS)
        val ldac_acceleration= LSTR(R.string.kSTR_HELP_LDAC_ACCELERATION)
        val dacAmp = LSTR(R.string.kSTR_HELP_DacAmp)
        val eq = LSTR(R.string.kSTR_HELP_EQ)
        val qxfeed = LSTR(R.string.kSTR_HELP_QXFEED)
        val battery = LSTR(R.string.kSTR_HELP_Battery)
        val autoPower = LSTR(R.string.kSTR_HELP_AutoPower)
        val button = LSTR(R.string.kSTR_HELP_BTN)
        val codec = LSTR(R.string.kSTR_HELP_CODEC)
        val warranty = LSTR(R.string.kSTR_HELP_WarrantyCampaign)
        val ambient = LSTR(R.string.kSTR_HELP_Ambient)
        val usb = LSTR(R.string.kSTR_HELP_USB)
        val qx_over = LSTR(R.string.kSTR_HELP_QxOver)
    }

    object AppString_warning {
        val no_1 = LSTR(R.string.kSTR_WARNING_1)
        val no_2 = LSTR(R.string.kSTR_WARNING_2)
        val no_3 = LSTR(R.string.kSTR_WARNING_3)
        val no_4 = LSTR(R.string.kSTR_WARNING_4)
        val no_5 = LSTR(R.string.kSTR_WARNING_5)
        val no_6 = LSTR(R.string.kSTR_WARNING_6)

        /**
         * Format string read from resources; callers supply its arguments, and it is empty if read
         * before the activity was set.
         */
        val range_fmt = LSTR(R.string.kSTR_WARNING_MIN_MAX_FMT)
    }

    object AppString_warranty {
        val extension = LSTR(R.string.kSTR_MAIL_WarrantyExtension)
        val service = LSTR(R.string.kSTR_MAIL_WarrantyService)
        val close = LSTR(R.string.kSTR_MAIL_WarrantyClose)

        val status = LSTR(R.string.kSTR_HELP_WarrantyStatus)

    }

    object AppString_keycode {
        val success = LSTR(R.string.kSTR_ALERT_KeyCodeApply_Success)
        val fail = LSTR(R.string.kSTR_ALERT_KeyCodeApply_Fail)
    }

    const val copyMail = "Please email support@vendor.example with the below text."
    const val noAccount = "No email account settings found.\nsupport@vendor.example"

    const val lanleno5K = "Lanleno-5K"

}
