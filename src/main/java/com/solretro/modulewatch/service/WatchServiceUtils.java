package com.solretro.modulewatch.service;

import android.content.Context;
import android.content.Intent;

import com.normevik.modulebase.utils.L;

/**
 * Starts the watch's background service.
 */
public class WatchServiceUtils {

    public static void startModuleServer(Context context) {
        try {
            context.startService(new Intent(context, AILinkWatchServer.class));
        } catch (IllegalStateException e) {
            // The system refuses background starts; the service is started again from the app.
            L.e("启动手表服务失败:" + e);
        }
    }
}
