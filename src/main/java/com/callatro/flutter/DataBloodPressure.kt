/*
 * Holds one blood pressure reading and converts it to and from the positional four-element list
 * used by DataApiCodec.
 */
package com.callatro.flutter

/** 血压 */
data class DataBloodPressure (
  val id: Long? = null,
  val dbp: Long? = null,
  val sbp: Long? = null,
  val uploadTime: Long? = null
)
 {
  companion object {
    fun fromList(list: List<Any>): DataBloodPressure {
      // Integers that fit in 32 bits decode as Int, so they are widened. Nulls pass through, and a
      // list with fewer than four elements throws.
      val id = list[0].let { if (it is Int) it.toLong() else it as Long? }
      val dbp = list[1].let { if (it is Int) it.toLong() else it as Long? }
      val sbp = list[2].let { if (it is Int) it.toLong() else it as Long? }
      val uploadTime = list[3].let { if (it is Int) it.toLong() else it as Long? }
      return DataBloodPressure(id, dbp, sbp, uploadTime)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      id,
      dbp,
      sbp,
      uploadTime,
    )
  }
}
