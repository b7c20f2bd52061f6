/*
 * Starts ElinkRingService with the url as an extra, but only when ServiceUtils reports that the
 * service is not already running, so a repeat call does not deliver a new url. Any exception is
 * logged and swallowed.
 */
package com.callatro.flutter.service

import android.content.Context
import android.content.Intent

import com.solretro.keepalivelib.utils.ServiceUtils
import com.normevik.modulebase.utils.L

/**
 * 描述：戒指服务帮助类
 */
object RingServiceUtil {

    fun startRingService(context: Context, url: String) {
        try {
            if (!ServiceUtils.isServiceRunning(context, ElinkRingService::class.java.name)) {
                val intent = Intent(context, ElinkRingService::class.java)
                intent.putExtra("url", url)
                context.startService(intent)
                L.i("启动戒指服务")
            }
        } catch (e: Exception) {
            L.e("启动服务异常:$e")
            e.printStackTrace()
        }
    }
}
