/*
 * Extends the standard message codec so that a UserModel is written as tag byte 128 followed by
 * its field list, and that tag is read back into a UserModel.
 */
package com.callatro.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object UserApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                // A tagged payload that does not decode to a list gives null instead of throwing.
                return (readValue(buffer) as? List<Any?>)?.let {
                    UserModel.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is UserModel -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
