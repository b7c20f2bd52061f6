/*
 * Pairs one stored tired record with an invert index that defaults to zero.
 */
package com.solretro.moduledatacentersecondary.tired.bean

import com.normevik.greendaolib.bean.UserDataTired

class TiredUserDataBean(
    var data: UserDataTired,

    //翻转的下标
    var invertIndex: Int = 0
)
