/*
 * Builds an encrypted key code from the device address, the warranty start date and the extension.
 * It keeps a colon-joined list of such codes, plus the last active code, in private shared
 * preferences, and reads fields back by decrypting a code and splitting it on colons. init must
 * run before any other member, because every preference read goes through the lateinit
 * preferences. saveKeyCodeData computes the current code, records it as active, and replaces any
 * stored code whose decrypted address matches. fetchWSR and fetchWSC download text lists on a
 * background coroutine and pass a reader, or null on failure, to the caller's block.
 */
package com.lanleno.lanleno.Common

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lanleno.lanleno.Lanleno.Lanleno
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppKeyCode {
    private const val WARRANTY_WSR_DATA_LINK = "https://warranty.example/WSR.list.txt?dl=1"
    private const val WARRANTY_WSC_DATA_LINK = "https://warranty.example/WSC.list.txt?dl=1"

    private const val _KEY_KEY_CODE = "KEY_CODE"
    private const val _KEY_LAST_KEY_CODE = "LAST_KEY_CODE"

    private const val AES256_KEY = "AES256_KEY_PLACEHOLDER"
    private lateinit var preferences: SharedPreferences

    // Stored key codes are kept as one colon-separated string
    private fun get_keyCode() = preferences.getString(_KEY_KEY_CODE, "")
    private fun set_keyCode(value: String?) {
        preferences.edit {
            this.putString(_KEY_KEY_CODE, value)
            this.apply()
        }
    }

    /**
     * Stored strings end with a trailing colon, so the split yields an empty last element; e.g.
     * "A:B:" gives [A, B, ""], and saveKeyCodeData drops such blank entries.
     */
    private fun keyCodeList() = get_keyCode()?.split(":")

    /**
     * Last code computed by saveKeyCodeData, kept apart from the list; it holds the literal "N/A"
     * when keyCode found no address.
     */
    var activateKeyCode: String?
        get() = preferences.getString(_KEY_LAST_KEY_CODE, "")
        set(value) {
            preferences.edit {
                this.putString(_KEY_LAST_KEY_CODE, value)
                this.apply()
            }
        }

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        restoreData()
    }

    fun restoreData() {
        Log.app("activateKeyCode: $activateKeyCode")
        Log.app("_keyCode : ${get_keyCode()}")
    }

    fun saveKeyCodeData() {
        val keyCode = keyCode()
        activateKeyCode = keyCode
        keyCode ?: return
        if (isContainKeyCode(keyCode)) {
            Log.app("contain code $keyCode")
            return
        }
        if (get_keyCode() == null) {
            set_keyCode(keyCode)
            return
        }
        // Codes are matched by decrypted address (case-sensitive), so each address keeps at most
        // one entry: older entries with the same address, and blank entries, are removed before
        // the new code is appended.
        val newAddr = addressFromKeyCode(keyCode)
        val newKeyCode = arrayListOf<String>()
        // The copy is edited while the stored list is iterated, so removals don't disturb the
        // loop.
        keyCodeList()?.let{newKeyCode.addAll(it)}
        keyCodeList()?.forEach { oldKeyCode ->
                val oldAddr = addressFromKeyCode(oldKeyCode)
                if(oldAddr != null) {
                    if(newAddr.equals(oldAddr, false) ) {
                        newKeyCode.remove(oldKeyCode)
                    }
                }
                if(oldKeyCode.replace(" ", "").isEmpty()) {
                    newKeyCode.remove(oldKeyCode)
                }
            }
        newKeyCode.add(keyCode)

        // Every entry gets a trailing colon, e.g. [A, B] becomes "A:B:".
        var newKeyCodeStr = ""
        newKeyCode.forEach {
            newKeyCodeStr = "$newKeyCodeStr$it" + ":"
        }
        set_keyCode(newKeyCodeStr)
        Log.app("new keyCode ${get_keyCode()}")
    }

    fun deleteKeyCode(keyCode: String?) {
        val newKeyCode = arrayListOf<String>()
        if (keyCode == null) {
            return
        }
        keyCodeList()?.let{newKeyCode.addAll(it)}
        // Removes only the first entry equal to the exact encrypted string.
        newKeyCode.remove(keyCode)
        var newKeyCodeStr = ""
        newKeyCode.forEach {
            newKeyCodeStr = "$newKeyCodeStr$it" + ":"
        }
        set_keyCode(newKeyCodeStr)
        Log.app("---- deleteKeyCode $keyCode")
        Log.app("---- newKeyCode ${get_keyCode()}")
    }

    fun deleteAll() {
        activateKeyCode = null
        set_keyCode(null)
    }

    /**
     * Copies the UTF-8 bytes of the password into a 32-byte AES-256 key, padding with zeros or
     * truncating; e.g. a 10-byte password fills bytes 0-9 and leaves 22 zero bytes.
     */
    private fun getSecretKey(password: String): SecretKeySpec {
        val key = ByteArray(32)
        Arrays.fill(key, 0x0.toByte())
        val passwordBytes = password.toByteArray(Charset.forName("UTF-8"))
        System.arraycopy(passwordBytes, 0, key, 0, if (passwordBytes.size < key.size) passwordBytes.size else key.size)
        return SecretKeySpec(key, "AES")
    }

    /**
     * The IV is fixed, so the same text and key always give the same ciphertext, which lets
     * isContainKeyCode and deleteKeyCode compare codes as plain strings.
     */
    private fun getIvParam(): IvParameterSpec {
        val key = ByteArray(16)
        Arrays.fill(key, 0x0.toByte())
        return IvParameterSpec(key)
    }

    private fun cipher(opMode: Int, secKey: String): Cipher {
        val key = getSecretKey(secKey)
        val iv = getIvParam()
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(opMode, key, iv)
        return cipher
    }

    /**
     * Output is Base64 of the AES/CBC ciphertext; decAES256 reverses both steps.
     */
    fun encAES256(data: String): String {
        val c = cipher(Cipher.ENCRYPT_MODE, AES256_KEY)
        val encodedBytes = c.doFinal(data.toByteArray(charset = Charsets.UTF_8))
        val base64Bytes = Base64.getEncoder().encode(encodedBytes)
        return String(base64Bytes)
    }

    fun decAES256(data: String): String {
        try {
            // Spaces are stripped before Base64 decoding; any decoding, key or padding failure is
            // caught and returns an empty string.
            val decodedBytes = Base64.getDecoder().decode(data.replace(" ", "").toByteArray(charset = Charsets.UTF_8))
            val c = cipher(Cipher.DECRYPT_MODE, AES256_KEY)
            val decryptedBytes = c.doFinal(decodedBytes)
            return String(decryptedBytes)
        } catch (e: Throwable) {
            Log.error("decAES256")
            return ""
        }
    }

    // Key code is "<address> : <warranty start date> : <extension>", encrypted
    fun keyCode(): String? {
        var addr: String? = null
        // The address source depends on the model: core data for T71, and the Bluetooth address
        // without colons otherwise.
        if (Lanleno.isT71()) {
            addr = Lanleno.xT71.title.production.coreData
        } else {
            addr = Lanleno.x5k.title.sys.bluetoothAddressWithoutColon
        }
        // Without an address the literal "N/A" is returned unencrypted, and saveKeyCodeData still
        // records it as the active code.
        addr ?: return "N/A"
        // The readers strip the spaces around each colon and split the decrypted text on ':' into
        // address, date and extension.
        return encAES256("$addr : ${Lanleno.title.warranty.startDate} : ${Lanleno.warranty.extension}").also {
            Log.app("------ code : $it")
        }
    }

    fun isContainKeyCode(code: String) = keyCodeList()?.contains(code) ?: false

    fun dateFromKeyCode(code: String?): AppDate? {
        // Null input yields today's date; a code whose second field has fewer than three
        // slash-separated parts yields null.
        code ?: return AppDate.now()
        val keyCode = decAES256(code).replace(" ", "").split(":")
        if (keyCode.count() >= 2) {
            // Brackets and spaces are removed, so a field like "[Y/M/D]" splits into year, month
            // and day.
            val dateStr = keyCode[1].replace(" ", "").replace("[", "").replace("]", "")
            val list = dateStr.split("/")
            Log.app("dateFromKeyCode : $dateStr : $list")
            if (list.count() >= 3) {
                val y = list[0].toInt()
                val m = list[1].toInt()
                val d = list[2].toInt()
                return AppDate(y, m, d)
            }
        }
        return null
    }


    fun extensionFromKeyCode(code: String?): Int {
        code ?: return 0

        // The third field is read as the extension count; null input or fewer than three fields
        // give 0.
        val keyCode = decAES256(code).replace(" ", "").split(":")
        if (keyCode.count() >= 3) {
            val extension = keyCode[2].toInt()
            return extension
        }
        return 0
    }

    fun addressFromKeyCode(code: String?): String? {
        code ?: return null
        val keyCode = decAES256(code).replace(" ", "").split(":")
        Log.app(
            "addr:$code list.count:${keyCode.count()} $keyCode"
        )
        // The address is returned only when all three fields are present, so a failed decrypt (an
        // empty string, which gives one field) yields null.
        if (keyCode.count() >= 3) {
            return keyCode[0]
        }
        return null
    }



    /**
     * Set only between opening the connection and getting its stream, so fetchStop can abort a
     * request that is still connecting but has no effect once completionBlock is reading.
     */
    var connection: HttpsURLConnection? = null

    fun fetchStop() {
        connection?.disconnect()
    }

    fun fetchFromURL(urlString: String, completionBlock: (BufferedReader?) -> Unit)  {
        // Runs on GlobalScope, so completionBlock is called on a background thread and the
        // coroutine is not tied to any caller's lifetime.
        GlobalScope.launch {
            runCatching {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpsURLConnection
                connection.requestMethod = "GET"
                this@AppKeyCode.connection = connection
                // use closes the reader once completionBlock returns, so the block must consume it
                // synchronously.
                BufferedReader(InputStreamReader(connection.getInputStream(), Charsets.UTF_8)).use {
                    this@AppKeyCode.connection = null
                    completionBlock(it)
                }
            }.getOrElse {
                Log.error("fetchFromURL $it")
                this@AppKeyCode.connection = null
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
