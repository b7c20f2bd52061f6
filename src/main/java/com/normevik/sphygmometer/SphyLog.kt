package com.normevik.sphygmometer

import com.normevik.modulebase.utils.L

/**
 * 模块内的日志，交给 modulebase 的 L
 */
fun log_i(tag: String, msg: String) {
    L.i(tag, msg)
}
