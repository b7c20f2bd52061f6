package com.callatro.flutter

/**
 * 配置信息
 * @property token 令牌
 * @property appUserId APP端用户ID
 * @property subUserId 指定设备子用户ID
 * @property baseUrl 请求网关地址
 * @property deviceId 设备ID
 * @property language 语言
 * @property country 国家
 * @property script 脚本
 * @property connectStatus 当前蓝牙连接状态
 * @property appKey 三方应用标识
 * @property appSecret 三方应用密钥
 */
data class ConfigInfo (val token: String, val appUserId: Long, val subUserId: Long, val baseUrl: String, val deviceId: Long, val language: String, val country: String, val script: String, val connectStatus: Long, val appKey: String, val appSecret: String
) {
  companion object {
    /**
     * Fields are read by position in toList order; a list shorter than 11 entries throws.
     */
    fun fromList(list: List<Any>): ConfigInfo {
      val token = list[0] as String
      // The standard codec decodes small integers as Int, so they are widened here: 42 arrives as
      // Int, 5000000000 as Long.
      val appUserId = list[1].let { if (it is Int) it.toLong() else it as Long }
      val subUserId = list[2].let { if (it is Int) it.toLong() else it as Long }
      val baseUrl = list[3] as String
      val deviceId = list[4].let { if (it is Int) it.toLong() else it as Long }
      val language = list[5] as String
      val country = list[6] as String
      val script = list[7] as String
      val connectStatus = list[8].let { if (it is Int) it.toLong() else it as Long }
      val appKey = list[9] as String
      val appSecret = list[10] as String
      return ConfigInfo(token, appUserId, subUserId, baseUrl, deviceId, language, country, script, connectStatus, appKey, appSecret)
    }
  }
  /**
   * The order must stay in step with fromList.
   */
  fun toList(): List<Any> {
    return listOf(
      token,
      appUserId,
      subUserId,
      baseUrl,
      deviceId,
      language,
      country,
      script,
      connectStatus,
      appKey,
      appSecret,
    )
  }
}
