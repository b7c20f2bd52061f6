/*
 * Pairs a stored stress record with an integer index that defaults to zero.
 */
package com.solretro.moduledatacentersecondary.stress.bean

import com.normevik.greendaolib.bean.UserDataStress

class UserDataStressBean(
    var data: UserDataStress,
    var invertIndex: Int = 0,
)
