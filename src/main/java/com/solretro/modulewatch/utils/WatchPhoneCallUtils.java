package com.solretro.modulewatch.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.L;

/**
 * Call control for the watch's hang-up button.
 */
public class WatchPhoneCallUtils {

    /**
     * Ends the ringing or current call through the telecom service (Android 9 and later, with the
     * answer-calls permission).
     *
     * @return true when a call was ended
     */
    @SuppressWarnings("deprecation")
    public static boolean endCall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            L.e("没有挂断电话的权限");
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager != null && telecomManager.endCall();
    }
}
