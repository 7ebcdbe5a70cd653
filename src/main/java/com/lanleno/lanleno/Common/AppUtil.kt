/*
 * Reads and writes bit fields packed least-significant-bit first into byte arrays through a cursor
 * that advances after each field. It also formats hex and splits or joins big-endian 8- and 16-bit
 * values.
 */
package com.lanleno.lanleno.Common

object AppUtil {
    const val BITS_IN_BYTE = 8

    @OptIn(ExperimentalUnsignedTypes::class)
    val bitsMask = uintArrayOf(
        1u, 3u,
        7u, 15u, 31u, 63u, 127u, 255u, 511u, 1023u, 2047u, 4095u, 8191u, 16383u, 32767u, 65535u, 131071u, 262143u,
        524287u, 1048575u, 2097151u, 4194303u, 8388607u, 16777215u, 33554431u, 67108863u, 134217727u,
        268435455u, 536870911u, 1073741823u, 2147483647u, 4294967295u
    )

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun bitDataFromArray(array: ByteArray, bitOffset: Int, bitSize: Int): Int {
        var index: Int = bitOffset / BITS_IN_BYTE
        var mask = 1 shl (bitOffset % BITS_IN_BYTE)
        var data = 0
        // bitを自分のバッファのビット並びに詰める
        var bit = 0
        for (offset in 0 until bitSize) {
            if ((array[index].toInt() and mask) > 0)
                data = data or (1 shl bit)
            bit++
            if (mask == (1 shl 7)) {
                index++
                mask = 1 shl 0
            } else {
                mask = mask shl 1
            }
        }
        // 指定ビット数より上位のビットをマスクする
        data = data and (bitsMask[bitSize - 1].toInt())
        return data
    }

    /**
     * Writes the low bitSize bits of the value in the same order, clearing then setting each
     * target bit so that neighbouring bits stay unchanged.
     */
    private fun bitDataToArray(array: ByteArray, bitOffset: Int, bitSize: Int, _value: Int) {
        var value: Int = _value
        var index: Int = bitOffset / BITS_IN_BYTE
        var mask = 1 shl (bitOffset % BITS_IN_BYTE)
        for (offset in 0 until bitSize) {
            var bitw = 1 and value
            value = value shr 1

            array[index] = ((array[index].toInt() and mask.inv())).toByte()
            if (bitw > 0) {
                array[index] = ((array[index].toInt() or mask)).toByte()
            }

            if (mask == (1 shl 7)) {
                index++
                mask = 1 shl 0
            } else {
                mask = mask shl 1
            }
        }
    }

    /**
     * 指定したビットオフセットから、指定したビット数のデータを取り出す。
     * 戻り値は32ビットintに揃えられて、足りない上位ビットは0で返する
     */
    fun dataFromArray(data: ArrayData, size: Int): Int {
        val value = bitDataFromArray(data.array, data.offset, size)
        data.offset += size
        return value
    }

    /**
     * Both cursor methods advance data.offset, so calls must follow the packed field order.
     */
    fun dataToArray(data: ArrayData, size: Int, value: Int) {
        bitDataToArray(data.array, data.offset, size, value)
        data.offset += size
    }

    fun hex(b: Byte): String {
        return Integer.toHexString(b.toInt() and 0xff)
    }
    fun hex(i: Int): String {
        // Keeps only the low 16 bits.
        return Integer.toHexString(i and 0xffff)
    }
    fun d8(packet: ByteArray, offset: Int): Int {
        return packet[offset].toInt() and 0xff
    }

    fun d16(packet: ByteArray, offset: Int): Int {
        // Big-endian unsigned 16-bit value; int16 sign-extends it.
        return ((packet[offset].toInt() shl 8) or (packet[offset + 1].toInt() and 0xff)) and 0xffff
    }

    fun int16(packet: ByteArray, offset: Int): Int {
        return d16(packet, offset).toShort().toInt()
    }
    fun lsb8(d16: Int): Byte {
        return (d16 and 0xff).toByte()
    }
    fun msb8(d16: Int): Byte {
        // Gives bits 8 to 15 after the byte conversion.
        return (d16 shr 8).toByte()
    }
}
