/*
 * Pairs a stored emotion record with an integer invertIndex that defaults to zero.
 */
package com.solretro.moduledatacentersecondary.emotion.bean

import com.normevik.greendaolib.bean.UserDataEmotion

class EmotionUserDataBean(var data: UserDataEmotion,var invertIndex:Int = 0) {


}
