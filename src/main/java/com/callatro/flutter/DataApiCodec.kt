/*
 * Extends the standard Flutter message codec so two record types travel as tagged lists. Writing
 * emits a custom type byte followed by the record's encoded field list, and reading maps that byte
 * back and rebuilds the record with fromList.
 */
package com.callatro.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Message codec that encodes [DataBloodPressure] and [ElinkStepInfo] as custom types.
 */
@Suppress("UNCHECKED_CAST")
internal object DataApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (-128).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          DataBloodPressure.fromList(it)
        }
      }
      (-127).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          ElinkStepInfo.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is DataBloodPressure -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      is ElinkStepInfo -> {
        stream.write(129)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
