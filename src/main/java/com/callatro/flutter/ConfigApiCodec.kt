/*
 * Extends Flutter's StandardMessageCodec with three custom types, tagged by the bytes 128, 129 and
 * 130 and carried as their toList() field lists. Writing emits the tag and then the list. Reading
 * matches the tag, decodes the list and rebuilds the object with fromList. Other values fall
 * through to the standard codec.
 */
package com.callatro.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object ConfigApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        // If the decoded value is not a list, the result is null rather than an error.
        return (readValue(buffer) as? List<Any>)?.let {
          ConfigInfo.fromList(it)
        }
      }
      129.toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          CustomizeInfo.fromList(it)
        }
      }
      130.toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          ElinkRingRemindInfo.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is ConfigInfo -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      is CustomizeInfo -> {
        stream.write(129)
        writeValue(stream, value.toList())
      }
      is ElinkRingRemindInfo -> {
        stream.write(130)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
