package com.normevik.sphygmometer.ble

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * 广播包（AD 结构：长度、类型、数据）中的服务 UUID 和厂商数据
 */
class ParseAdData private constructor(
    val UUIDs: List<UUID>,
    val manufacturerByte: ByteArray?
) {
    companion object {
        private const val BASE_UUID_LSB = -0x7fffff7fa064cb05L  // 0x800000805F9B34FB

        @JvmStatic
        fun parse(scanRecord: ByteArray): ParseAdData {
            val uuids = ArrayList<UUID>()
            var manufacturer: ByteArray? = null
            var i = 0
            while (i < scanRecord.size) {
                val length = scanRecord[i].toInt() and 0xff
                if (length == 0 || i + length >= scanRecord.size) break
                val type = scanRecord[i + 1].toInt() and 0xff
                val data = scanRecord.copyOfRange(i + 2, i + 1 + length)
                when (type) {
                    0x02, 0x03 -> for (j in 0 until data.size / 2) {
                        val short = (data[j * 2].toLong() and 0xff) or ((data[j * 2 + 1].toLong() and 0xff) shl 8)
                        uuids.add(UUID((short shl 32) or 0x1000L, BASE_UUID_LSB))
                    }
                    0x06, 0x07 -> for (j in 0 until data.size / 16) {
                        val buffer = ByteBuffer.wrap(data, j * 16, 16).order(ByteOrder.LITTLE_ENDIAN)
                        val lsb = buffer.long
                        val msb = buffer.long
                        uuids.add(UUID(msb, lsb))
                    }
                    0xff -> manufacturer = data
                }
                i += length + 1
            }
            return ParseAdData(uuids, manufacturer)
        }
    }
}
