package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide broadcast, delivered only inside this app's package.
 */
public class BroadCastUtils {

    public static void sendBroadcast(Intent intent, Context context) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
