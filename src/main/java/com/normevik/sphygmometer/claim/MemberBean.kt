package com.normevik.sphygmometer.claim

import com.normevik.greendaolib.bean.User

/**
 * Pairs a User with whether that member is currently chosen in the list.
 */
class MemberBean(var user: User, var isChoose: Boolean = false)
