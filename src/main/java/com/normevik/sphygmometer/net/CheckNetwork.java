/*
 * Asks the system ConnectivityManager for the active network. A missing service and no active
 * network both give false; otherwise the result is whether that network reports itself connected.
 */
package com.normevik.sphygmometer.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
public class CheckNetwork {
    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
