package com.lanleno.lanleno.Common

import com.lanleno.lanleno.AppTest
import com.lanleno.lanleno.Lanleno.Lanleno
import com.lanleno.lanleno.TestLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Warranty extension codes are bound to the device address of the key code stored at connect. */
class AppWarrantyTest : AppTest() {
    @After fun forgetCodes() = AppKeyCode.deleteAll()

    @Test fun codeForAnotherAddressIsRefusedAndOwnCodeSetsTheDate() {
        // Warranty started 2024/05/10: the app stores this device's key code.
        TestLink.connect5k(warranty = TestLink.bitsLsbFirst(4, 7 to 24, 4 to 5, 5 to 10))
        val addr = Lanleno.x5k.title.sys.bluetoothAddressWithoutColon!!
        assertEquals(addr, AppKeyCode.addressFromKeyCode(AppKeyCode.activateKeyCode))
        TestLink.clear()

        var result: Boolean? = null
        val other = addr.dropLast(1) + if (addr.last() == '1') "2" else "1"
        AppWarranty.applyWarrantyKeyCode(AppKeyCode.encAES256("$other : 2024/05/10 : 3")) { result = it }
        assertEquals(false, result)
        assertNotEquals(AppWarranty.curBtAddr, AppWarranty.keyBtAddr)
        assertFalse(0x102 in TestLink.cmds())

        AppWarranty.applyWarrantyKeyCode(AppKeyCode.encAES256("$addr : 2024/05/10 : 3")) { result = it }
        assertEquals("18 05 0A 00 00 03 00", TestLink.hex(TestLink.last(0x102)))
    }
}
