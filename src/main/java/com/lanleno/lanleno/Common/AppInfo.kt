/*
 * Gathers app-wide helpers: a device and OS description, a region check based on the network
 * country, web pages for support and the store, support and warranty messages, and firmware images
 * bundled in the assets. The web helpers each choose a URL, often by isKorea and by whether
 * Lanleno reports a T71, and then pass it to openWebsite. The mail helpers build a report body and
 * hand it to sendMail, which shows the text in a dialog with a copy-to-clipboard action. The
 * firmware helpers list DFU/x5k, pick a file by the Lot6 flag, parse its version from the file
 * name and copy it to the cache as dfu.bin.
 */
package com.lanleno.lanleno.Common

import android.bluetooth.BluetoothAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager

import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.Fragment.AppFragment
import com.lanleno.lanleno.Lanleno.Lanleno

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object AppInfo {

  /**
   * Starts as true; nothing in this object reads or changes it.
   */
  var isBackground = true

  private val ourStoreUrl        = "http://www.vendor.example"
  private val quickStartGuideUrl = "https://files.vendor.example/quick-start-guide.pdf"
  /**
   * includedFirmwarePath lists this asset folder, and includedFirmwareFile puts it in front of the
   * chosen file name.
   */
  private val dfu_folder         = "DFU/x5k"

  /**
   * For a device reporting release 13 and SDK 33, the result is "13 (SDK:33)".
   */
  val osVersion: String get() = String.format("%s (SDK:%d)", android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT)

  val isSimulator: Boolean
    get() {
      // One matching clue is enough to count as an emulator; getDeviceName checks this before it
      // asks the Bluetooth adapter for a name.
      return Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MODEL.contains("Android SDK built for arm64")
        || Build.MODEL.contains("sdk_gphone_x86_arm")
        || Build.MODEL.contains("sdk_gphone64_arm64")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk" == Build.PRODUCT
    }

  fun isKorea(context: Context?): Boolean {
    var networkCountry: String? = null
    var tm: TelephonyManager? = null
    // The lookup sits in a try block, so a failure is logged and tm stays null, which makes the
    // result false.
    try {
      tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    } catch (e: Throwable) {
      Log.error("isKorea")
    }
    networkCountry = tm?.networkCountryIso
    // Both letter cases are accepted, and a null country code gives false.
    return networkCountry == "kr" || networkCountry == "KR"
  }

  fun version(context: Context?): String {
    // Reads the version name of this app's own package; "N/A" is returned when the context or the
    // version name is null.
    val pInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)
    return pInfo?.versionName ?: "N/A"
  }

  fun getDeviceName(): String {
    return if (isSimulator) {
      "Simulator"
    } else {
      // On real hardware, the reported name is the local Bluetooth adapter's name.
      BluetoothAdapter.getDefaultAdapter().name
    }
  }

  private fun onlineStoreUrl(context: Context?): String {
    return if (isKorea(context) == true) {
      "https://store-kr.vendor.example"
    } else {
      "https://store.vendor.example/product"
    }
  }

  /**
   * Two tests, T71 or not and then Korea or not, choose among four pages.
   */
  private fun userManualUrl(context: Context?): String {
    if (Lanleno.isT71()) {
      return if (isKorea(context) == true) {
        "https://files.vendor.example/t71-user-manual-kr"
      } else {
        "https://files.vendor.example/t71-user-manual"
      }
    } else {
      return if (isKorea(context) == true) {
        "https://blog-kr.vendor.example/series/5k"
      } else {
        "https://www.vendor.example/blogs/5k-dac-amp"
      }
    }
  }

  private fun forumUrl(context: Context?): String {
    // The same address is returned for every region.
    return "https://community.vendor.example"
  }
  private fun naverPostUrl(context: Context?): String {
    return if (Lanleno.isT71()) {
      "https://blog-kr.vendor.example/series/t71"
    } else {
      "https://blog-kr.vendor.example/series/5k"
    }
  }

  private val warrantyHowToUrl: String get() {
    return "https://forum.vendor.example/post/warranty-extension-program"
  }

  /**
   * Errors from parsing or starting the activity, such as having no app that can view the URL, are
   * caught and logged, so callers never receive an exception.
   */
  private fun openWebsite(context: Context?, url: String) {
    try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      context?.startActivity(intent)
    } catch (e: Throwable) {
      Log.error("openWebsite")
    }
  }

  fun openAboutUs(context: Context?) {
    openWebsite(context, "https://www.vendor.example/pages/about-us")
  }

  fun openOurStore(context: Context?) {
    openWebsite(context, ourStoreUrl)
  }

  fun openOnlineStore(context: Context?) {
    openWebsite(context, onlineStoreUrl(context))
  }

  fun openUserManual(context: Context?) {
    openWebsite(context, userManualUrl(context))
  }

  fun openApplicationNote(context: Context?) {
    openWebsite(context, "https://files.vendor.example/application-note")
  }

  fun openForum(context: Context?) {
    openWebsite(context, forumUrl(context))
  }

  fun openNaverPost(context: Context?) {
    openWebsite(context, naverPostUrl(context))
  }

  fun openWarrantyHowTo(context: Context?) {
    openWebsite(context, warrantyHowToUrl)
  }

  fun openQuickStartGuide(context: Context?) {
    openWebsite(context, quickStartGuideUrl)
  }

  /**
   * Each value is one topic that openLearnMore maps to a page, and both when expressions must
   * cover every value.
   */
  enum class eLearMore {
    DevBatt, InputCodec, InputUsb, VolumeOption, DacMode, DacFilter, QxOver
  }

  fun openLearnMore(context: Context?, item: eLearMore) {
    // The region decides which of the two tables is used, and each table covers every enum value.
    val url = if (isKorea(context) == true) {
      when(item) {
        eLearMore.DevBatt        -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=29859797"
        eLearMore.InputCodec     -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=29859786"
        eLearMore.InputUsb       -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=28555172"
        eLearMore.VolumeOption   -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=29859768"
        eLearMore.DacMode        -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=28554728"
        eLearMore.DacFilter      -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=28621769"
        eLearMore.QxOver         -> "https://blog-kr.vendor.example/viewer/postView.nhn?volumeNo=31556211"
      }
    } else {
      when(item) {
        eLearMore.DevBatt        -> "https://www.vendor.example/blogs/5k-dac-amp/battery"
        eLearMore.InputCodec     -> "https://www.vendor.example/blogs/5k-dac-amp/bluetooth-audio-codecs"
        eLearMore.InputUsb       -> "https://www.vendor.example/blogs/5k-dac-amp/usb-dac"
        eLearMore.VolumeOption   -> "https://www.vendor.example/blogs/5k-dac-amp/volume-control"
        eLearMore.DacMode        -> "https://www.vendor.example/blogs/5k-dac-amp/es9218p"
        eLearMore.DacFilter      -> "https://www.vendor.example/blogs/5k-dac-amp/dac-filter"
        eLearMore.QxOver         -> "https://www.vendor.example/blogs/5k-dac-amp/qx-over-earphones"
      }
    }
    openWebsite(context, url)
  }

  fun openAutoEqPreset(context: Context?) {
    openWebsite(context, "https://code.example/eq-presets/AutoEq")
  }

  /**
   * True when at least one activity can handle a plain-text ACTION_SEND, which includes any app
   * that shares text and not only mail clients.
   */
  fun isMailClientPresent(context: Context): Boolean {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"

    val packageManager = context.packageManager
    val list = packageManager.queryIntentActivities(intent, 0)
    Log.app(" isMailClient ${list.size}")
    return list.size != 0
  }

  private fun sendMail(fragment: AppFragment,
                       subject: String,
                       title: String,
                       message: String?) {

    // The body is the title, then the app version, OS, device name, product title and firmware
    // version, then the caller's message, or a single newline when the message is null.
    var msg = title + "\n\n"
    msg += "- App : " + version(fragment.context) + " \n"
    msg += "- OS : " + osVersion + "\n"
    msg += "- Device :  " + AppInfo.getDeviceName() + "\n"
    msg += "- Product : " + Lanleno.title.device.title + "\n"
    msg += "- F/W : " + Lanleno.title.version.fw + "\n\n"
    msg += message ?: "\n"

    // Nothing is sent from here. The dialog shows the text after an instruction line, and the copy
    // action puts only msg on the clipboard, without that instruction line.
    AppAlertDialog.alertCopy(fragment.context,
      subject,
      "Please email support@vendor.example" + " with the below text.\n\n" + msg,
      copyAction = {
        val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("txt", msg)
        clipboard.setPrimaryClip(clip)
      },
      okAction = {
      })
  }
  fun sendSupportMail(fragment: AppFragment) {
    // A missing activation code is written as "N/A".
    val data = "- Code \n" + (AppKeyCode.activateKeyCode ?: "N/A") + "\n\n" +
               "- Data \n" + Lanleno.summary.data + "\n\n"

    sendMail(fragment,
      "Vendor Technical Support",
      "To Technical Support Team",
      data)
  }

  fun sendWarrantyExtensionProgram(fragment: AppFragment) {
    // Uses AppKeyCode.keyCode() instead of activateKeyCode and adds no summary data.
    val data = "- Code \n" + AppKeyCode.keyCode() + "\n\n\n" +
               AppString.warranty.extension

    sendMail(fragment,
      "[Warranty Extension Program]",
      "Warranty Extension Program",
      data)
  }

  fun sendWarrantyServiceRequest(fragment: AppFragment) {
    // The body holds the code, the summary data and the service text, in that order.
    var data  = "- Code \n" + AppKeyCode.activateKeyCode + "\n\n"
    data += "- Data \n" + Lanleno.summary.data + "\n\n"
    data += AppString.warranty.service

    sendMail(fragment,
      "[Warranty Service Request]",
      "Warranty Service Request",
      data)
  }

  fun sendWarrantyServiceClose(fragment: AppFragment) {
    val data = "- Code \n" + AppKeyCode.activateKeyCode + "\n\n\n" +
               AppString.warranty.close

    // Uses the same subject as the service request; only the title and the closing text tell the
    // two apart.
    sendMail(fragment,
      "[Warranty Service Request]",
      "Warranty Service Close",
      data)
  }

  //
  // DFU
  //
  private fun includedFirmwarePath(context: Context?): String? {
    var path: String? = null
    var prev: String? = null
    // Of the listed names, path keeps the last one that contains "Lot6" and prev keeps the last
    // one that does not. If several of one kind exist, the listing order decides which one wins.
    val files = context?.assets?.list(dfu_folder)
    files?.forEach {
      if (it.contains("Lot6")) {
        path = it
      } else {
        prev = it
      }
    }
    // Returns null when the folder is missing or holds no file of the kind needed.
    return if (Lanleno.x5k.isLot6) path else prev
  }

  fun includedFirmwareVersion(context: Context?): Int {
    // Gives 0 when no bundled file matches.
    return firmwareVersionForPath(context, includedFirmwarePath(context))
  }

  fun firmwareBinFileAtVersion(ver: String): File? {
    // Builds the asset name from ver. For example, ver "1.2.3" on a Lot6 5K unit gives
    // "DFU/x5k/Lanleno5K.1.2.3.Lot6.bin". Any other model gets an empty name.
    val path = if (Lanleno.is5k()) {
      "DFU/x5k/Lanleno5K." + ver + (if (Lanleno.x5k.isLot6) ".Lot6.bin" else ".bin")
    } else if (Lanleno.isT71()) {
      "DFU/xT71/LanlenoT71." + ver + ".bin"
    } else {
      ""
    }
    // The context comes from MainActivity.instance, so the result is null when that instance is
    // null.
    val context = MainActivity.instance
    // Any failure, such as an asset that does not exist, becomes a null result.
    return try {
      return context?.let {
        val inputStream : InputStream = context.assets.open(path)
        createFileFromInputStream(context, inputStream)
      }
    } catch (e: Throwable) {
      null
    }
  }

  /**
   * Returns 0 when no firmware file was found. Otherwise the name is split on dots: part 1 (with a
   * leading "v" removed), part 2 and part 3 are major, minor and patch, packed as major<<16 |
   * minor<<8 | patch. For example "Lanleno5K.v2.3.4.bin" gives 2<<16 | 3<<8 | 4 = 131844. Minor
   * and patch must stay within 0..255 or they spill into the next field. A non-numeric part throws
   * NumberFormatException, and fewer than four parts throws an index exception.
   */
  private fun firmwareVersionForPath(context: Context?, path: String?): Int {
    if (path == null) return 0
    val parts = path.split(".")
    val major = parts[1].removePrefix("v").toInt()
    val minor = parts[2].toInt()
    val patch = parts[3].toInt()
    return major.shl(16) or minor.shl(8) or patch
  }

  private fun createFileFromInputStream(context: Context?, inputStream: InputStream): File {
    // Every call writes to the same cache file, so a later call replaces the contents of the file
    // an earlier call returned.
    val name = context?.cacheDir?.path + "/dfu.bin"
    val file = File(name)
    val outputStream = FileOutputStream(file)
    val buffer = ByteArray(8192)
    while (true) {
      val bytesRead = inputStream.read(buffer)
      // read returns -1 at the end of the stream, and a count of 0 also ends the loop.
      if (bytesRead <= 0) break
      outputStream.write(buffer, 0, bytesRead)
    }
    // Both streams are closed here, so the caller's input stream cannot be used again.
    inputStream.close()
    outputStream.close()
    return file
  }

  fun includedFirmwareFile(context: Context?): File? {
    val path = includedFirmwarePath(context)
    Log.app("PATH ${path} ")
    // Unlike firmwareBinFileAtVersion, this method does not catch an error from opening the asset;
    // the error reaches the caller.
    return if (path != null && context != null) {
      val inputStream : InputStream = context.assets.open(dfu_folder + "/" + path)
      createFileFromInputStream(context, inputStream)
    } else {
      null
    }
  }
}
