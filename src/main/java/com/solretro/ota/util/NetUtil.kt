/*
 * Reports whether the device has a usable network. On Android M and later it inspects the active
 * network's capabilities, and below that it uses the older active-network info. A null context, no
 * active network or missing capabilities all give false.
 */
package com.solretro.ota.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

fun isNetWorkAvailable(context: Context?): Boolean {
    if (context == null) return false
    val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        var net = connectivityManager.activeNetwork ?: return false
        val netWrok = connectivityManager.getNetworkCapabilities(net) ?: return false
        // Only Wi-Fi, cellular or Ethernet transports count as available, and any other transport
        // gives false.
        val result: Boolean = when {
            netWrok.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            netWrok.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            netWrok.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
        return result

    } else {
        var networkinfo = connectivityManager.activeNetworkInfo ?: return false
        return networkinfo.isConnected
    }
}
