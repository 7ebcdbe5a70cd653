/*
 * Stores a device's activation key codes in the app's private SharedPreferences and downloads two
 * remote warranty lists. A key code is the Base64 text of an AES/CBC encryption of an "address :
 * start date : extension" string. saveKeyCodeData makes the code the active one and merges it into
 * a colon-joined list that keeps one code per address. The *FromKeyCode helpers decrypt a code and
 * split it back into fields. init must run before any other member, because every property reads
 * the lateinit preferences.
 */
package com.lanleno.lanleno.Common

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.lanleno.lanleno.Lanleno5k.Lanleno5K_title
import com.lanleno.lanleno.Lanleno5k.proto.qxSys.tWarranty
import java.io.BufferedReader
import java.net.URL
import java.time.LocalDateTime
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppData {
    lateinit private var preferences: SharedPreferences

    private val AES256_KEY      = "AES256_KEY_PLACEHOLDER"
    private val WARRANTY_WSR_DATA_LINK  = "https://files.example/WSR.list.txt?dl=1"
    private val WARRANTY_WSC_DATA_LINK  = "https://files.example/WSC.list.txt?dl=1"

    private val _KEY_KEY_CODE    = "KEY_CODE"
    private val _KEY_LAST_KEY_CODE    = "LAST_KEY_CODE"

    /**
     * Codes are stored joined with trailing colons, so "A:B:" gives keyCodeList ["A","B",""].
     * Base64 contains no colon, so the split is unambiguous. A missing entry reads back as an
     * empty string.
     */
    private var _keyCode: String?
        get() {
            return preferences.getString(_KEY_KEY_CODE, "")
        }
        set(newValue) {
            val editor = preferences.edit()
            editor.putString(_KEY_KEY_CODE, newValue)
            editor.apply()
            editor.apply()
        }

    private fun keyCodeList(): List<String>? {
        return _keyCode?.split(":")
    }

    /**
     * Holds the most recently saved code apart from the list, so deleteKeyCode leaves it in place.
     */
    var activateKeyCode: String?
        get() {
            return preferences.getString(_KEY_LAST_KEY_CODE, "")
        }
        set(newValue) {
            val editor = preferences.edit()
            editor.putString(_KEY_LAST_KEY_CODE, newValue)
            editor.apply()
            editor.apply()
        }

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Activity.MODE_PRIVATE)
        restoreData()
    }

    private fun LOG(msg: String) { }

    fun restoreData() {
        LOG("activateKeyCode: " + activateKeyCode)
        LOG("_keyCode : " + _keyCode)
    }

    fun saveKeyCodeData() {
        var code = keyCode()
        activateKeyCode = code

        if (isContainKeyCode(code)) {
            LOG("contain code " + code)
            return
        }

        if (_keyCode == null) {
            _keyCode = code
            return
        }

        // The old codes are decrypted too, so that a newer code for the same device replaces them.
        var new_address = addressFromKeyCode(code)

        var newArray = arrayListOf<String>()
        newArray.addAll(keyCodeList() ?: listOf())

        // Drop older codes for the same address and blank entries
        keyCodeList()?.forEach {
            val old_address = addressFromKeyCode(it)
            if (old_address != null && new_address == old_address) {
                newArray.remove(it)
            }
            if (it.replace(" ", "").count() == 0) {
                newArray.remove(it)
            }
        }

        // Example: stored "X:Y:" where X decrypts to the new address gives [X, Y, ""]. The loop
        // reduces it to [Y], and Z is appended here, so "Y:Z:" is written.
        newArray.add(code)

        var newFullKeyCode = ""
        newArray?.forEach {
            newFullKeyCode += it + ":"
        }

        _keyCode = newFullKeyCode
        LOG("new keyCode " + _keyCode)
    }

    fun deleteKeyCode(keyCode: String?) {
        var newArray = arrayListOf<String>()
        if (keyCode == null) {return}

        newArray.addAll(keyCodeList() ?: listOf())
        // Only the first equal entry is removed, and the blank entry is kept, so deleting A from
        // "A:B:" writes "B::". saveKeyCodeData drops such blanks on its next run.
        newArray.remove(keyCode)

        var newFullKeyCode = ""
        newArray?.forEach {
            newFullKeyCode += it + ":"
        }
        _keyCode = newFullKeyCode

        LOG("---- deleteKeyCode " + keyCode)
        LOG("---- newKeyCode " + _keyCode)
    }

    fun deleteAll() {
        activateKeyCode = null
        _keyCode        = null
    }

    /**
     * The password's UTF-8 bytes fill a 32-byte AES-256 key. Passwords longer than 32 bytes are
     * cut, and shorter ones leave the rest at the fill value.
     */
    private fun getSecretKey(password: String): SecretKeySpec {
        val key = ByteArray(32).apply { fill(0x00) }
        val pks = password.toByteArray(charset("UTF-8"))
        System.arraycopy(pks, 0, key, 0, if (pks.size < 32) pks.size else 32)

        return SecretKeySpec(key, "AES")
    }

    private fun getIvParam(): IvParameterSpec {
        val iv      = ByteArray(16).apply { fill(0x00) }
        val ivParam = IvParameterSpec(iv)

        return ivParam
    }

    /**
     * Key and IV are built the same way on every call, so the same plaintext always yields the
     * same code. That is what lets isContainKeyCode and saveKeyCodeData compare codes as plain
     * strings.
     */
    private fun cipher(opMode: Int, secKey: String): Cipher {
        val sec = getSecretKey(secKey)
        val ivP = getIvParam()

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(opMode, sec, ivP)

        return cipher
    }

    fun encAES256(data: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, AES256_KEY)
        val encRslt = cipher.doFinal(data.toByteArray())
        return java.util.Base64.getEncoder().encode(encRslt).toString(Charsets.UTF_8)
    }

    /**
     * Spaces are stripped before Base64 decoding. Any decode or padding failure returns an empty
     * string, which the field helpers see as too few fields.
     */
    fun decAES256(data: String): String {
        try {
            val buf = java.util.Base64.getDecoder().decode(data.replace(" ", "").toByteArray())
            val cipher = cipher(Cipher.DECRYPT_MODE, AES256_KEY)
            val decRslt = cipher.doFinal(buf)
            return decRslt.toString(Charsets.UTF_8)
        } catch (e: Throwable) {
            LOG("[ERROR] decAES256 (" + data + ") " + e)
        }
        return ""
    }

    // Encrypted "address : warranty start date : extension"
    fun keyCode(): String {
        val BA    = Lanleno5K_title.titleForBluetoothAddressWithoutColon
        val WSD   = tWarranty.titleForWarrantyStartDate()
        val EXTMN = tWarranty.extension
        val code = BA + " : " + WSD + " : " + EXTMN

        LOG("------ code : " + encAES256(code))

        return encAES256(code)
    }

    fun isContainKeyCode(code:String): Boolean {
        return keyCodeList()?.contains(code) ?: false
    }

    /**
     * A null code gives the current time, while an undecryptable or short code gives null. The
     * second field is read as year/month/day once brackets are removed, and non-numeric parts make
     * toInt throw.
     */
    fun dateFromKeyCode(code:String?):LocalDateTime? {
        if (code == null)  {
            return LocalDateTime.now()
        }

        val deckey = decAES256(code).replace(" ", "")
        val keyCodeList = deckey.split(":")
        if (keyCodeList.count() >= 2) {
            val wsd         = keyCodeList[1].replace(" ", "").replace("[", "").replace("]", "")
            val dateElement = wsd.split("/")
            LOG("dateFromKeyCode : " + wsd + " : " + dateElement)
            if (dateElement.count() >= 3) {
                return LocalDateTime.of(dateElement[0].toInt(), dateElement[1].toInt(), dateElement[2].toInt(), 0, 0)
            }
        }
        return null
    }

    /**
     * Returns the third field as an Int, or 0 for null or short codes. A non-numeric field throws
     * NumberFormatException.
     */
    fun extensionFromKeyCode(code:String?):Int {
        if (code == null) {
            return 0
        }

        val deckey      = decAES256(code).replace(" ", "")
        val keyCodeList = deckey.split(":")
        if (keyCodeList.count() >= 3) {
            return keyCodeList[2].toInt()
        }

        return 0
    }

    /**
     * All three fields are required, so a failed decryption yields null, and saveKeyCodeData then
     * never counts that code as a match.
     */
    fun addressFromKeyCode(code:String?):String? {
        if (code == null) {
            return null
        }

        val deckey      = decAES256(code).replace(" ", "")
        val keyCodeList = deckey.split(":")
        LOG("addr:" + code + " list.count:" + keyCodeList.size + " " + keyCodeList)
        if (keyCodeList.count() >= 3) {
            return keyCodeList[0]
        }
        return null
    }

    /**
     * Runs in a GlobalScope coroutine, so completionBlock is called off the main thread. use
     * closes the reader when the block returns, so the block must finish reading before then. On a
     * connection or read error the block gets null.
     */
    private fun fetchFromURL(urlString: String, completionBlock: (BufferedReader?) -> Unit) {
        GlobalScope.launch {
            try {
                val url = URL(urlString)
                val urlConnection = url.openConnection() as HttpsURLConnection
                urlConnection.requestMethod = "GET"
                val reader = urlConnection.inputStream.bufferedReader()
                reader.use {
                    completionBlock(it)
                }
            } catch (e: Throwable) {
                LOG("[ERROR] : fetchFromURL " + e)
                completionBlock(null)
            }
        }
    }

    fun fetchWSR(completionBlock: (BufferedReader?) -> Unit) {
        fetchFromURL(WARRANTY_WSR_DATA_LINK, completionBlock)
    }

    fun fetchWSC(completionBlock: (BufferedReader?) -> Unit) {
        fetchFromURL(WARRANTY_WSC_DATA_LINK, completionBlock)
    }

}
