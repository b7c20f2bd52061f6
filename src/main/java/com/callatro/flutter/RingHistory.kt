/*
 * Holds one history record received from Dart and converts it to and from the positional field
 * list used on the channel; fromList and toList must keep the same field order.
 */
package com.callatro.flutter

/** Generated class from Pigeon that represents data sent in messages. */
data class RingHistory (
  val heartRate: String? = null,
  val bloodOxygen: String? = null,
  val stress: String? = null,
  val emotion: String? = null,
  val tired: String? = null,
  val uploadTime: Long? = null
)
{
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>): RingHistory {
      // Indices 0 to 4 must be String or null. Index 5, uploadTime, accepts Int, Long or null, so
      // 5 as Int becomes 5L.
      val heartRate = list[0] as String?
      val bloodOxygen = list[1] as String?
      val stress = list[2] as String?
      val emotion = list[3] as String?
      val tired = list[4] as String?
      val uploadTime = if (list[5] is Int) (list[5] as Int).toLong() else list[5] as Long?
      return RingHistory(heartRate, bloodOxygen, stress, emotion, tired, uploadTime)
    }
  }
  /**
   * Written in the order fromList reads, which SingleTypeCodec relies on under tag 128.
   */
  fun toList(): List<Any?> {
    return listOf<Any?>(
      heartRate,
      bloodOxygen,
      stress,
      emotion,
      tired,
      uploadTime,
    )
  }
}
