package com.solretro.ota.listener

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
interface OnOtaBleListener {
    /**
     * 进度
     */
    fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {}

    /**
     * 成功
     */
    fun onOtaSuccess() {}

    /**
     * 失败
     * @param cmd 错误码
     * @param err 错误日志
     */
    fun onOtaFailure(cmd: Int, err: String?) {}

    fun onOtaStatus(status: Int) {}

    /**
     * 重连中
     * @param mac 地址
     */
    fun onReconnect(mac: String) {}

}
