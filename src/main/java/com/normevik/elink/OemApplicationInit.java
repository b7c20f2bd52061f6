/*
 * Copies build-time values from AppConfig into library-wide configuration: the server help and
 * update URLs, and the watch help URL, which is given to both WatchBleConfig and the charging-case
 * BleConfig field. It also sets the share screen's logo, name and download-code resources.
 */
package com.normevik.elink;

import android.content.Context;

import com.solretro.libsystemshare.SystemShareConfig;
import com.solretro.modulewatch.config.WatchBleConfig;
import com.normevik.modulebase.config.ServerConfig;

public class OemApplicationInit {

    public static void init(Context context) {
        ServerConfig.init(AppConfig.INSTANCE.getSHORTCUT_HELP(), AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE());
        //手表帮助页面
        WatchBleConfig.init(AppConfig.INSTANCE.getWATCH_HELP_URL());
        com.solretro.modulechargingcase.config.BleConfig.WATCH_HELP_URL = AppConfig.INSTANCE.getWATCH_HELP_URL();
        //分享
        SystemShareConfig.getInstance().init(R.drawable.zalvotia_sport_share_logo_ic, R.string.app_name, 0, R.mipmap.about_us_download_code);
    }

}
