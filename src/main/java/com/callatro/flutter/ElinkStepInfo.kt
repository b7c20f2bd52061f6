/*
 * Converts step and run records between a positional list of fifteen entries and nullable Long
 * fields. fromList reads indices 0 to 14 in constructor order, and toList writes the fields back
 * in that same order. Adding, removing or reordering a field means changing the constructor, both
 * index sequences and the final constructor call together, or values land in the wrong fields.
 */
package com.callatro.flutter

/**
 * All fields default to null, so an instance can be built by naming only the known values.
 */
data class ElinkStepInfo(
    val createTime: Long? = null,
    val uploadTime: Long? = null,
    val appUserId: Long? = null,
    val subUserId: Long? = null,
    val deviceId: Long? = null,
    val dataSource: Long? = null,
    val runType: Long? = null,
    val stepNumber: Long? = null,
    val stepNumberTarget: Long? = null,
    val runLength: Long? = null,
    val runLengthUnit: Long? = null,
    val runCalories: Long? = null,
    val runCaloriesUnit: Long? = null,
    val runTime: Long? = null,
    val runTimeUnit: Long? = null
) {
    companion object {
        /**
         * Needs at least fifteen entries, or it throws IndexOutOfBoundsException. A null entry
         * stays null, while any non-null value that is neither Int nor Long throws
         * ClassCastException.
         */
        fun fromList(list: List<Any?>): ElinkStepInfo {
            // Numbers may arrive as Int or Long; both are widened to Long
            val createTime = list[0].let { num -> if (num is Int) num.toLong() else num as Long? }
            val uploadTime = list[1].let { num -> if (num is Int) num.toLong() else num as Long? }
            val appUserId = list[2].let { num -> if (num is Int) num.toLong() else num as Long? }
            val subUserId = list[3].let { num -> if (num is Int) num.toLong() else num as Long? }
            val deviceId = list[4].let { num -> if (num is Int) num.toLong() else num as Long? }
            val dataSource = list[5].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runType = list[6].let { num -> if (num is Int) num.toLong() else num as Long? }
            val stepNumber = list[7].let { num -> if (num is Int) num.toLong() else num as Long? }
            val stepNumberTarget = list[8].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runLength = list[9].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runLengthUnit = list[10].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runCalories = list[11].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runCaloriesUnit = list[12].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runTime = list[13].let { num -> if (num is Int) num.toLong() else num as Long? }
            val runTimeUnit = list[14].let { num -> if (num is Int) num.toLong() else num as Long? }
            return ElinkStepInfo(createTime, uploadTime, appUserId, subUserId, deviceId, dataSource, runType, stepNumber, stepNumberTarget, runLength, runLengthUnit, runCalories, runCaloriesUnit, runTime, runTimeUnit)
        }
    }
    /**
     * Returns the fields in fromList's index order with nulls kept in place, so toList then
     * fromList yields an equal instance, and Int inputs come back as Long.
     */
    fun toList(): List<Any?> {
        return listOf(
            createTime,
            uploadTime,
            appUserId,
            subUserId,
            deviceId,
            dataSource,
            runType,
            stepNumber,
            stepNumberTarget,
            runLength,
            runLengthUnit,
            runCalories,
            runCaloriesUnit,
            runTime,
            runTimeUnit,
        )
    }
}
