/*
 * Matches the activated key code against warranty request and close lists fetched by AppKeyCode,
 * then sends warranty status and start-date commands to the connected device. Each list is a text
 * buffer of "keycode : opcode" lines, and only the first matching line is used. Start-date writes
 * go through cmd_SetWarrantyStartDate as a seven-byte 0x0102 payload. applyWarrantyKeyCode arms a
 * one-shot flag that checkResult later consumes to publish the outcome as an event.
 */
package com.lanleno.lanleno.Common

import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.Lanleno.common.tWarranty
import java.io.BufferedReader

object AppWarranty {

    val WSR_OPCODE_IN_PROGRESS = 1  // In-Progress
    val WSR_OPCODE_SHIPPED     = 2  // Shipped
    val WSR_OPCODE_RECEIVED    = 3  // ReceivedBy me
    val WSR_OPCODE_CLOSE       = 4  // Warranty Close
    val WSR_OPCODE_REPLACED    = 5  // Replaced
    val WSR_OPCODE_REFUNDED    = 6  // Refunded

    /**
     * Outcome of the last armed start-date write, set by checkResult just before it sends its
     * event.
     */
    var result = false
    /**
     * Addresses taken from the activated key and the applied key; both are cleared at each
     * applyWarrantyKeyCode call and stay empty when a lookup returns null.
     */
    var curBtAddr = ""
    var keyBtAddr = ""
    /**
     * Date parts and extension of the last applied key code, with year stored as an offset from
     * 2000, so 2020 becomes 20.
     */
    var year = 0
    var month = 0
    var day = 0
    var ext = 0

    private var needStartDateResultAlert = false

    /**
     * Strips all spaces and splits on colons, so "ab12 : 5" gives key "ab12" and opcode "5", and
     * fields after the second are ignored. Returns false without calling completionBlock when
     * there is no colon or the key differs, including when keyCode is null.
     */
    fun findKeyCodeFromLine(line: String, keyCode: String?, completionBlock: ((str: String) -> Unit)): Boolean {
        val lineElementList = line.replace(" ", "").split(":")
        if (lineElementList.count() < 2) {
            return false
        }
        val lineKeyCode = lineElementList.get(0)
        val lineOpCode = lineElementList.get(1)

        if ((lineKeyCode.equals(keyCode))) {
            completionBlock(lineOpCode)
            return true
        }
        return false
    }

    fun checkWarrantyServiceRequest(completionBlock: ((str: String?) -> Unit)) {
        val activateKeyCode = AppKeyCode.activateKeyCode
        AppKeyCode.fetchWSR { buffer ->
            var isFind = false
            var findOpcode: String? = null
            buffer?.lines()?.forEach { line ->
                if (isFind == true || line.isEmpty()) return@forEach
                findKeyCodeFromLine(line, activateKeyCode) { opcode ->
                    findOpcode = opcode
                    isFind = true
                }
            }
            findOpcode?.let { op ->
                val opcode = op.toInt()
                if ((opcode == WSR_OPCODE_REPLACED) || (opcode == WSR_OPCODE_REFUNDED)) {
                    // A replaced or refunded status is sent only while connected and only when it
                    // differs from the device's stored status.
                    if (Lanleno.isConnected() && tWarranty.status != opcode) {
                        Lanleno.command.send_8(0x105, opcode.toByte())
                    }
                }
            }
            completionBlock(findOpcode)
        }
    }

    fun checkWarrantyServiceClose(completionBlock: ((str: String?) -> Unit)) {
        val activateKeyCode = AppKeyCode.activateKeyCode
        AppKeyCode.fetchWSC { buffer ->
            var findOpcode: String? = null
            var isFind = false
            buffer?.lines()?.forEach { line ->
                if (isFind == true || line.isEmpty()) return@forEach
                findKeyCodeFromLine(line, activateKeyCode) { opcode ->
                    Lanleno.command.send_8(0x105, WSR_OPCODE_CLOSE.toByte())
                    findOpcode = opcode
                    isFind = true
                }
            }
            completionBlock(findOpcode)
        }
    }


    /**
     * Returns the first line AppKeyCode recognises as [keyCode, opcode], or an empty list when
     * none matches or buffer is null.
     */
    fun containKeyCodeFromBuffer(buffer: BufferedReader?): ArrayList<String> {
        var result  = ArrayList<String>()
        var isFind = false
        buffer?.lines()?.forEach { line ->
            if (isFind == true) return@forEach
            if (line.isEmpty()) return@forEach
            val l = line.replace(" ", "")
            Log.app("line " + line)
            var array = l.split(":")
            if (array.count() >= 2) {
                var keyCode = array[0]
                // Parsed before the key code check, so a non-numeric opcode fails here
                var opCode = array[1].toInt()
                if (AppKeyCode.isContainKeyCode(keyCode)) {
                    result.add(array[0])
                    result.add(array[1])
                    isFind = true
                }
            }
        }
        return result
    }

    fun cmd_SetWarrantyStartDate(date: AppDate?, extension: Int, status: Int) { // 0x0102 start
        val now = AppDate.now()
        var date = if (date != null) date else now
        var warrantyStatus = status

        Log.app("cmd_SetWarrantyStartDate : " + date + " : " + warrantyStatus)
        // Payload is year minus 2000, month, day, two zero bytes, extension and status, so
        // 2020/08/24 with extension 3 and status 3 gives [20, 8, 24, 0, 0, 3, 3]. toByte keeps
        // only the low eight bits.
        var year = (date.year - 2000).toByte()
        var ExtMonth = extension.toByte()
        var data = byteArrayOf(year, date.month.toByte(), date.day.toByte(), 0.toByte(), 0.toByte(), ExtMonth, warrantyStatus.toByte())
        Lanleno.command.send(0x0102, data)
    }


    fun setWarrantyStartDate() {
        AppKeyCode.fetchWSR { buffer ->
            var keyCode: String? = null
            var opcode = 0
            val array = containKeyCodeFromBuffer(buffer)
            if (array.count() >= 2) {
                keyCode = array.get(0)
                opcode = array.get(1).toInt()
            }

            // Only an in-progress or shipped request sends its key code's date; otherwise status 0 and no key code
            var status = 0
            var startKeyCode: String? = null
            if (opcode == WSR_OPCODE_IN_PROGRESS || opcode == WSR_OPCODE_SHIPPED) {
                status = WSR_OPCODE_RECEIVED
                // The key code is deleted here, but its date and extension are still read from the
                // string below.
                AppKeyCode.deleteKeyCode(keyCode)
                startKeyCode = keyCode
            }
            var ext = AppKeyCode.extensionFromKeyCode(startKeyCode)
            cmd_SetWarrantyStartDate(AppKeyCode.dateFromKeyCode(startKeyCode), ext, status)
        }
    }

    /**
     * Calls completionBlock(false) when no key is activated or the two addresses differ. On
     * success completionBlock is not called, and the outcome arrives later through checkResult.
     */
    fun applyWarrantyKeyCode(keyCode: String, completionBlock: ((result: Boolean) -> Unit)) {
        this.curBtAddr = ""
        this.keyBtAddr = ""

        if (AppKeyCode.activateKeyCode == null) {
            completionBlock(false)
            return
        }
        var activateKeyAddr = AppKeyCode.addressFromKeyCode(AppKeyCode.activateKeyCode)
        var dstAddr = AppKeyCode.addressFromKeyCode(keyCode)
        Log.app("applyWarrantyKeyCode : " + AppKeyCode.activateKeyCode + " :  " + activateKeyAddr + " : "  + dstAddr)
        this.curBtAddr = if (activateKeyAddr != null) activateKeyAddr else ""
        this.keyBtAddr = if (dstAddr != null) dstAddr else ""
        if (activateKeyAddr.equals(dstAddr) == false) {
            Log.app(" diffrent address " + activateKeyAddr + " : " + dstAddr)
            completionBlock(false)
            return
        }

        val date = AppKeyCode.dateFromKeyCode(keyCode)
        val extensionDays = AppKeyCode.extensionFromKeyCode(keyCode)
        // The current warranty status is reused as the status byte.
        val status = tWarranty.status

        if (date != null) {
            this.year = date.year - 2000
            this.month = date.month
            this.day = date.day
        }
        ext = extensionDays

        needStartDateResultAlert = true
        cmd_SetWarrantyStartDate(date, extensionDays, status)
    }

    /**
     * Acts once per apply: the flag is cleared before publishing, so later calls are ignored until
     * the next applyWarrantyKeyCode.
     */
    fun checkResult(success: Boolean) {
        if (needStartDateResultAlert == false) return
        needStartDateResultAlert = false
        this.result = success
        AppEvent.send(AppEvent.e.checkWarrantyResult)
    }

    /**
     * Logs an AES-256 encryption of a fixed input and a decryption of a fixed ciphertext.
     */
    fun example() {
        var str = AppKeyCode.encAES256("988e79000900 : 2020/08/24")
        var dst = AppKeyCode.decAES256("V1nexJ99SNip9YhfHADm+4ECX+QEV71Agu4eJ8i4N4a=")

        Log.app("IN : " + "988e79000900 : 2020/08/24 " )
        Log.app("AES256_ENC : " + str)
        Log.app("AES256_DEC : " + dst)
    }



}
