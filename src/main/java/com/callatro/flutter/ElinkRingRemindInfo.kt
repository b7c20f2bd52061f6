/*
 * Converts ring reminder settings between a positional list and typed fields: fromList reads
 * indices 0 to 7 into the constructor, and toList writes the same fields back in that same order,
 * so the constructor, fromList and toList must change together.
 */
package com.callatro.flutter

data class ElinkRingRemindInfo (
  val switchState: Boolean,
  val heartRateRemindMin: Long,
  val heartRateRemindMax: Long,
  val bloodOxygenRemindValue: Long,
  val moodRemindValue: Long,
  val pressureRemindValue: Long,
  val tiredRemindValue: Long,
  val homeViewResumed: Boolean
)
 {
  companion object {
    /**
     * Requires at least eight entries, and a shorter list throws IndexOutOfBoundsException while
     * extra entries are ignored; a null or wrongly typed entry throws ClassCastException.
     */
    fun fromList(list: List<Any?>): ElinkRingRemindInfo {
      val switchState = list[0] as Boolean
      // Numbers may arrive as Int or Long; both are widened to Long
      val heartRateRemindMin = list[1].let { num -> if (num is Int) num.toLong() else num as Long }
      val heartRateRemindMax = list[2].let { num -> if (num is Int) num.toLong() else num as Long }
      val bloodOxygenRemindValue = list[3].let { num -> if (num is Int) num.toLong() else num as Long }
      val moodRemindValue = list[4].let { num -> if (num is Int) num.toLong() else num as Long }
      val pressureRemindValue = list[5].let { num -> if (num is Int) num.toLong() else num as Long }
      val tiredRemindValue = list[6].let { num -> if (num is Int) num.toLong() else num as Long }
      val homeViewResumed = list[7] as Boolean
      return ElinkRingRemindInfo(switchState, heartRateRemindMin, heartRateRemindMax, bloodOxygenRemindValue, moodRemindValue, pressureRemindValue, tiredRemindValue, homeViewResumed)
    }
  }
  /**
   * Every number is emitted as Long, so a list with 60 as an Int at index 1 comes back from
   * fromList then toList holding 60L there.
   */
  fun toList(): List<Any?> {
    return listOf(
      switchState,
      heartRateRemindMin,
      heartRateRemindMax,
      bloodOxygenRemindValue,
      moodRemindValue,
      pressureRemindValue,
      tiredRemindValue,
      homeViewResumed,
    )
  }
}
