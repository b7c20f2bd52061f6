/*
 * Holds one user's profile, in which only subUserId is required, and converts it to and from a
 * fixed-order list of 19 values for the message codec. toList and fromList must use the same index
 * order, so adding or reordering a field means changing both.
 */
package com.callatro.flutter

/** Generated class from Pigeon that represents data sent in messages. */
data class UserModel (
  val subUserId: Long,
  val appUserId: Long? = null,
  val nickname: String? = null,
  val photo: String? = null,
  val sex: Long? = null,
  val birthday: String? = null,
  val height: String? = null,
  val weight: String? = null,
  val heightUnit: String? = null,
  val weightUnit: String? = null,
  val createTime: String? = null,
  val relation: String? = null,
  val userFlag: Long? = null,
  val weightGoal: String? = null,
  val weightGoalUnit: String? = null,
  val modeType: Long? = null,
  val skipRopeTargetNum: Long? = null,
  val skipRopeTop: Long? = null,
  val ageType: Long? = null
)
{
  companion object {
    /**
     * Needs at least 19 entries: a shorter list throws IndexOutOfBoundsException, and a value of
     * the wrong type throws ClassCastException.
     */
    fun fromList(list: List<Any?>): UserModel {
      // Integers may decode as Int when they fit in 32 bits, so Int is widened to Long; subUserId
      // uses a non-null cast, so a null at index 0 throws.
      val subUserId = list[0].let { if (it is Int) it.toLong() else it as Long }
      val appUserId = list[1].let { if (it is Int) it.toLong() else it as Long? }
      val nickname  = list[2] as String?
      val photo  = list[3] as String?
      val sex  = list[4].let { if (it is Int) it.toLong() else it as Long? }
      val birthday  = list[5] as String?
      val height  = list[6] as String?
      val weight  = list[7] as String?
      val heightUnit  = list[8] as String?
      val weightUnit  = list[9] as String?
      val createTime  = list[10] as String?
      val relation  = list[11] as String?
      val userFlag  = list[12].let { if (it is Int) it.toLong() else it as Long? }
      val weightGoal  = list[13] as String?
      val weightGoalUnit  = list[14] as String?
      val modeType  = list[15].let { if (it is Int) it.toLong() else it as Long? }
      val skipRopeTargetNum  = list[16].let { if (it is Int) it.toLong() else it as Long? }
      val skipRopeTop  = list[17].let { if (it is Int) it.toLong() else it as Long? }
      val ageType  = list[18].let { if (it is Int) it.toLong() else it as Long? }
      return UserModel(subUserId,appUserId, nickname,photo,sex,birthday,height,weight,heightUnit,weightUnit,createTime,relation,userFlag,weightGoal,weightGoalUnit,modeType,skipRopeTargetNum,skipRopeTop,ageType)
    }
  }
  /**
   * Entry order must match the indices read in fromList; for example, ageType is last, at index
   * 18.
   */
  fun toList(): List<Any?> {
    return listOf(
      subUserId,
      appUserId,
      nickname,
      photo,
      sex,
      birthday,
      height,
      weight,
      heightUnit,
      weightUnit,
      createTime,
      relation,
      userFlag,
      weightGoal,
      weightGoalUnit,
      modeType,
      skipRopeTargetNum,
      skipRopeTop,
      ageType,
    )
  }
}
