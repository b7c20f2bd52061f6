/*
 * Maps app package names to the numeric IDs, display names, icons and shared keys used for message
 * pushes, and looks up the device's default dialer and SMS packages. getAppPackName folds call,
 * SMS and takeout-rider packages into one key each. getAppId and getNeedShowAppPackNameList use
 * the same numbering: each list entry's index equals the ID getAppId gives it. Icon and name
 * lookups first test the resolved call and SMS packages, then the fixed tables, then the
 * installed-package list passed in. The Context stored through getInstance backs every
 * PackageManager and resource lookup.
 */
package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solretro.modulechargingcase.R;

import java.util.ArrayList;
import java.util.List;

public class PackNameUtils {
    /**
     * Both fields are static and shared by every caller. The constructor writes mContext, so it
     * always holds the Context of the most recently built instance.
     */
    private static PackNameUtils mInstance;
    private static Context mContext;
    /**
     * Android package names used as switch keys in the lookups below. MESSENGER and
     * FACEBOOK_MESSENGER hold the same value.
     */
    public static final String CALL = "com.android.incallui";
    public static final String SMS = "com.android.mms";
    public static final String SMS_SAMSUNG = "com.samsung.android.messaging";
    public static final String SMS_SERVICE = "com.android.mms.service";
    public static final String EMAIL = "com.android.email";
    public static final String GMAIL = "com.google.android.gm";
    public static final String CALENDAR = "com.android.calendar";
    public static final String SKYPE = "com.skype.raider";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String LINE = "jp.naver.line.android";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String KAKAO = "com.kakao.talk";
    public static final String LINKEDIN = "com.linkedin.android";
    public static final String TWITTER = "com.twitter.android";
    public static final String PINTEREST = "com.pinterest";
    public static final String WEIBO = "com.sina.weibo";
    public static final String ZHIFUBAO = "com.eg.android.AlipayGphone";
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String VIBER = "com.viber.voip";
    public static final String TELEGRAM = "org.telegram.messenger";
    public static final String BETWEEN = "kr.co.vcnc.android.couple";
    public static final String BAND = "com.nhn.android.band";
    public static final String NAVER = "com.nhn.android.navercafe";
    public static final String YOUTUBE = "com.google.android.youtube";
    public static final String NETFLIX = "com.netflix.mediaclient";
    public static final String WEWORK = "com.tencent.wework";
    public static final String MESSENGER = "com.facebook.orca";

    /**
     * Not a package name but one shared key for every takeout-rider package. getAppPackName
     * returns it for those packages, getAppId maps it to 24, and isTakeoutPackName accepts it too.
     */
    public static final String TAKEOUT_MESSAGE = "TAKEOUT_MESSAGE";

    /**
     * 苹果特别定义的
     */
    public static final String IOS_QQ = "com.tencent.mqq";
    public static final String IOS_SKYPE = "com.skype.skype";

    public static final String IOS_FACEBOOK = "com.facebook.Messenger";
    public static final String IOS_KAKAO = "com.iwilDD.KakaoTalk";
    public static final String IOS_WECHAT = "com.tencent.xin";
    public static final String IOS_WHATSAPP = "net.whatsapp.WhatsApp";

    public static final String IOS_CALL = "com.apple.mobilephone";
    public static final String IOS_SMS = "com.apple.MobileSMS";
    public static final String IOS_EMAIL = "com.apple.mobilemail";

    public static final String IOS_INSTAGRAM = "com.burbn.instagram";

    public static final String IOS_TWITTER = "com.atebits.Tweetie2";
    public static final String IOS_YOUTUBE = "com.google.ios.youtube";

    public static final String IOS_BETWEEN = "kr.co.vcnc.couple";
    public static final String IOS_BAND = "com.nhncorp.m2app";
    public static final String IOS_NAVER = "com.nhncorp.navercafe";

    public static final String IOS_GMAIL = "com.google.Gmail";
    public static final String IOS_LINKIN = "com.linkedin.LinkedIn";
    public static final String IOS_NETFLIX = "com.netflix.Netflix";


    public static final String IOS_TELEGRAM = "ph.telegra.Telegraph";
    /**
     * Same value as WEIBO, so a lookup with it hits the Weibo entries.
     */
    public static final String IOS_WEIBO = "com.sina.weibo";
    public static final String IOS_LINE = "jp.naver.line";

    /**
     * Builds a new instance whenever the given Context is a different reference from the stored
     * one. The comparison uses != rather than equals. As a result, callers that alternate contexts
     * each get a fresh instance, and the latest context is the one every instance method uses. The
     * test is repeated under the class lock before constructing.
     */
    public static PackNameUtils getInstance(Context context) {
        if (mInstance == null || mContext != context) {
            synchronized (PackNameUtils.class) {
                if (mInstance == null || mContext != context) {
                    mInstance = new PackNameUtils(context);
                }
            }
        }
        return mInstance;
    }

    private PackNameUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the push ID for a package or key, and 0 for anything unlisted. That includes
     * SMS_SAMSUNG, the iOS identifiers and raw takeout packages. A takeout package must first pass
     * through getAppPackName to become TAKEOUT_MESSAGE and get 24. Both SMS and SMS_SERVICE give
     * 2. A null argument throws NullPointerException, as any switch on a null String does.
     */
    public int getAppId(String appPackName) {
        int appID = 0;
        switch (appPackName) {
            case CALL://来电
                appID = 1;
                break;
            case SMS://短信
            case SMS_SERVICE://短信
                appID = 2;
                break;
            case EMAIL://邮件
                appID = 3;
                break;
            case SKYPE://Skype
                appID = 4;
                break;
            case FACEBOOK://Facebook
                appID = 5;
                break;
            case WHATSAPP://Whatsapp
                appID = 6;
                break;
            case LINE://line
                appID = 7;
                break;
            case INSTAGRAM://instagram
                appID = 8;
                break;
            case KAKAO://kakao
                appID = 9;
                break;
            case GMAIL://Gmail
                appID = 10;
                break;
            case TWITTER://Twitter
                appID = 11;
                break;
            case LINKEDIN://Linken
                appID = 12;
                break;
            case WEIBO://微博
                appID = 13;
                break;
            case QQ://QQ
                appID = 14;
                break;
            case WECHAT://微信
                appID = 15;
                break;
            case BAND://Band
                appID = 16;
                break;
            case TELEGRAM://Telegram
                appID = 17;
                break;
            case BETWEEN://Between
                appID = 18;
                break;
            case NAVER://Naver cafe
                appID = 19;
                break;
            case YOUTUBE://Youtube
                appID = 20;
                break;
            case NETFLIX://Net flix
                appID = 21;
                break;
            case WEWORK://We Chat Work
                appID = 22;
                break;
            case MESSENGER://二代Facebook
                appID = 23;
                break;
            case TAKEOUT_MESSAGE:
                appID = 24;
                break;
            default:
                appID = 0;
                break;
        }
        return appID;
    }

    /**
     * Static name table for third-party apps. It returns null for CALL, SMS, SMS_SERVICE,
     * TAKEOUT_MESSAGE and any unknown package, so callers needing a label for those must supply
     * their own, as getAppInfoName does with string resources. A null argument throws
     * NullPointerException.
     */
    public static String getAppNameByPackName(String packname) {
        switch (packname) {
            case GMAIL:
                return "Gmail";
            case FACEBOOK:
                return "Facebook";
            case WHATSAPP:
                return "WhatsApp";
            case LINE:
                return "Line";
            case INSTAGRAM:
                return "Instagram";
            case KAKAO:
                return "KakaoTalk";
            case LINKEDIN:
                return "LinkedIn";
            case TWITTER:
                return "Twitter";
            case EMAIL:
                return "Email";
            case WEIBO:
                return "Weibo";
            case SKYPE:
                return "Skype";
            case WECHAT:
                return "WeChat";
            case QQ:
                return "QQ";
            case TELEGRAM:
                return "Telegram";
            case BETWEEN:
                return "Between";
            case BAND:
                return "Band";
            case NAVER:
                return "Naver cafe";
            case YOUTUBE:
                return "Youtube";
            case NETFLIX:
                return "Net flix";
            case WEWORK:
                return "WeCom";
            case MESSENGER:
                return "Messenger";
            default:
                return null;
        }
    }

    /**
     * Asks PackageManager for the default activity that handles ACTION_CALL on a tel: URI. When
     * nothing resolves or the package name is empty, it falls back to the CALL value. The query
     * runs on every call, and getAppInfoDrawable, getAppInfoName and getAppPackName each invoke
     * it.
     */
    public String getCallPackName() {
        String telephone = "com.android.incallui";
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"));
        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            String tempTelephone = resolveInfo.activityInfo.packageName;
            if (!TextUtils.isEmpty(tempTelephone)) {
                telephone = tempTelephone;
            }
        }
        return telephone;
    }

    /**
     * Same lookup for ACTION_SENDTO on an smsto: URI, falling back to the SMS value. If the
     * default messaging app is, for example, SMS_SAMSUNG, that package is returned instead.
     */
    public String getSmsPackName() {
        String sms = "com.android.mms";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            String tempSms = resolveInfo.activityInfo.packageName;
            if (!TextUtils.isEmpty(tempSms)) {
                sms = tempSms;
            }
        }
        return sms;
    }

    /**
     * Exact, case-sensitive membership test. The list is rebuilt on each call and also holds the
     * TAKEOUT_MESSAGE key, so the shared key itself returns true.
     */
    public boolean isTakeoutPackName(String packName) {
        // 外卖/跑腿骑手类应用的包名
        List<String> needShowAppPackNameList = new ArrayList<>();
        needShowAppPackNameList.add("TAKEOUT_MESSAGE");
        needShowAppPackNameList.add("com.sankuai.meituan.dispatch.crowdsource");
        needShowAppPackNameList.add("com.sankuai.meituan.dispatch.homebrew");
        needShowAppPackNameList.add("com.dada.mobile.android");
        needShowAppPackNameList.add("me.ele.crowdsource");
        needShowAppPackNameList.add("com.sfexpress.knight");
        needShowAppPackNameList.add("com.ishansong");
        needShowAppPackNameList.add("cc.lgxj.rider");
        needShowAppPackNameList.add("com.dwd.rider");
        needShowAppPackNameList.add("com.example.runfastpeisong");
        needShowAppPackNameList.add("com.duoguan.runnering");
        needShowAppPackNameList.add("com.slkj.paotui.worker");
        needShowAppPackNameList.add("net.kfw.kfwknight");
        needShowAppPackNameList.add("com.dousong.rider");
        return needShowAppPackNameList.contains(packName);

    }

    /**
     * Maps a package to its bundled push icon. Anything unlisted gets the generic "others" icon,
     * including TAKEOUT_MESSAGE, SMS_SAMSUNG and the iOS identifiers. getAppInfoDrawable treats
     * that icon as the cue to try the installed app's own icon.
     */
    public int getAppLogo(String packName) {
        switch (packName) {
            case CALL:
                return R.mipmap.zalvotia_0063_watch_message_push_call;
            case SKYPE:
                return R.mipmap.zalvotia_0063_watch_message_push_skype;
            case YOUTUBE:
                return R.mipmap.zalvotia_0063_watch_message_push_youtube;
            case NETFLIX:
                return R.mipmap.zalvotia_0063_watch_message_push_netfilix;
            case TELEGRAM:
                return R.mipmap.zalvotia_0063_watch_message_push_telegram;
            case WHATSAPP:
                return R.mipmap.zalvotia_0063_watch_message_push_whatsapp;
            case QQ:
                return R.mipmap.zalvotia_0063_watch_message_push_qq;
            case BETWEEN:
                return R.mipmap.zalvotia_0063_watch_message_push_between;
            case BAND:
                return R.mipmap.zalvotia_0063_watch_message_push_band;
            case LINKEDIN:
                return R.mipmap.zalvotia_0063_watch_message_push_linkein;
            case LINE:
                return R.mipmap.zalvotia_0063_watch_message_push_line;
            case WEWORK:
                return R.mipmap.zalvotia_0063_watch_message_push_enterprise_wechat_ic;
            case WECHAT:
                return R.mipmap.zalvotia_0063_watch_message_push_wechat;
            case GMAIL:
                return R.mipmap.zalvotia_0063_watch_message_push_gmail;
            case KAKAO:
                return R.mipmap.zalvotia_0063_watch_message_push_kakao_talk;
            case INSTAGRAM:
                return R.mipmap.zalvotia_0063_watch_message_push_instagram;
            case FACEBOOK:
                return R.mipmap.zalvotia_0063_watch_message_push_fb;
            case SMS://短信
            case SMS_SERVICE://短信
                return R.mipmap.zalvotia_0063_watch_message_push_sms;
            case EMAIL://邮件
                return R.mipmap.zalvotia_0063_watch_message_push_email;
            case TWITTER://Twitter
                return R.mipmap.zalvotia_0063_watch_message_push_twitter;
            case WEIBO://微博
                return R.mipmap.zalvotia_0063_watch_message_push_weibo;
            case NAVER://Naver cafe
                return R.mipmap.zalvotia_0063_watch_message_push_navercafe;
            case MESSENGER:
                return R.mipmap.zalvotia_0063_watch_message_push_messenger;

            default:
                return R.mipmap.zalvotia_0063_watch_message_push_others_ic;
        }
    }

    /**
     * Tests in order: resolved dialer, resolved SMS app, takeout packages, fixed table, installed
     * app icon, then the "others" icon. Example: if the default dialer resolves to another
     * package, folder "com.android.incallui" misses the first test but still gets the call icon
     * through getAppLogo's CALL case. folder must be non-null, since equals is called on it.
     */
    public Drawable getAppInfoDrawable(String folder, List<PackageInfo> packageInfos) {
        if (folder.equals(getCallPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_0063_watch_message_push_call);
        }
        if (folder.equals(getSmsPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_0063_watch_message_push_sms);
        }

        if (isTakeoutPackName(folder)) {
            return ContextCompat.getDrawable(mContext, R.mipmap.zalvotia_0063_watch_message_push_takeout);
        }

        int logo = getAppLogo(folder);
        // Only unmapped packages search packageInfos. A match loads that application's icon
        // through PackageManager; no match falls back to the generic icon.
        if (logo == R.mipmap.zalvotia_0063_watch_message_push_others_ic) {
            for (PackageInfo pkg : packageInfos) {
                if (pkg.packageName.equals(folder)) {
                    PackageManager pm = mContext.getPackageManager();
                    return pkg.applicationInfo.loadIcon(pm);
                }
            }
            return ContextCompat.getDrawable(mContext, logo);
        } else {
            return ContextCompat.getDrawable(mContext, logo);
        }
    }

    /**
     * Call and SMS names come from string resources. They match either the resolved default
     * package or the constants, compared case-insensitively, so "COM.ANDROID.MMS" still gets the
     * SMS label. Other packages take the installed app's label from packageInfos, then the static
     * table, which may return null. Takeout packages have no special case here.
     */
    public String getAppInfoName(String folder, List<PackageInfo> packageInfos) {
        if (folder.equals(getCallPackName()) || folder.equalsIgnoreCase(PackNameUtils.CALL)) {
            return mContext.getString(R.string.zalvotia_0063_notification_phone);

        } else if (folder.equals(getSmsPackName()) || folder.equalsIgnoreCase(PackNameUtils.SMS) || folder.equalsIgnoreCase(PackNameUtils.SMS_SERVICE)) {
            return mContext.getString(R.string.zalvotia_0063_notification_sms);
        }
        for (PackageInfo pkg : packageInfos) {
            if (pkg.packageName.equals(folder)) {
                PackageManager pm = mContext.getPackageManager();
                return pkg.applicationInfo.loadLabel(pm).toString();
            }
        }
        return getAppNameByPackName(folder);
    }

    /**
     * Folds a package into the key used by getAppId and isPackNameEquals. The default dialer or
     * CALL becomes CALL; the default SMS app, SMS or SMS_SERVICE becomes SMS; any takeout package
     * becomes TAKEOUT_MESSAGE; anything else is returned unchanged. Example:
     * "com.android.mms.service" gives "com.android.mms", which getAppId maps to 2.
     */
    public String getAppPackName(String pack) {
        if (pack.equals(getCallPackName()) || pack.equalsIgnoreCase(PackNameUtils.CALL)) {
            return PackNameUtils.CALL;
        } else if (pack.equals(getSmsPackName()) || pack.equalsIgnoreCase(PackNameUtils.SMS) || pack.equalsIgnoreCase(PackNameUtils.SMS_SERVICE)) {
            return PackNameUtils.SMS;
        } else if (isTakeoutPackName(pack)) {
            return PackNameUtils.TAKEOUT_MESSAGE;
        }
        return pack;
    }


    /**
     * Equivalent to passing zeros, so the TAKEOUT_MESSAGE entry is never added.
     */
    public static List<String> getNeedShowAppPackNameList() {
        return getNeedShowAppPackNameList(0, 0, 0);
    }

    /**
     * 获取支持推送的应用包名
     */
    public static List<String> getNeedShowAppPackNameList(int band_id, int sys_ver, int proxy_in_band) {
        // Returns a new mutable list each time. Index 0 holds an empty entry so that every
        // following entry's index equals its getAppId value: CALL at 1, SMS at 2, and so on up to
        // MESSENGER at 23.
        List<String> needShowAppPackNameList = new ArrayList<>();
        needShowAppPackNameList.add("");
        needShowAppPackNameList.add(CALL);
        needShowAppPackNameList.add(SMS);
        needShowAppPackNameList.add(EMAIL);


        needShowAppPackNameList.add(SKYPE);
        needShowAppPackNameList.add(FACEBOOK);
        needShowAppPackNameList.add(WHATSAPP);
        needShowAppPackNameList.add(LINE);
        needShowAppPackNameList.add(INSTAGRAM);
        needShowAppPackNameList.add(KAKAO);
        needShowAppPackNameList.add(GMAIL);
        needShowAppPackNameList.add(TWITTER);
        needShowAppPackNameList.add(LINKEDIN);
        needShowAppPackNameList.add(WEIBO);
        needShowAppPackNameList.add(QQ);
        needShowAppPackNameList.add(WECHAT);
        needShowAppPackNameList.add(BAND);
        needShowAppPackNameList.add(TELEGRAM);
        needShowAppPackNameList.add(BETWEEN);
        needShowAppPackNameList.add(NAVER);
        needShowAppPackNameList.add(YOUTUBE);
        needShowAppPackNameList.add(NETFLIX);
        needShowAppPackNameList.add(WEWORK);
        needShowAppPackNameList.add(MESSENGER);


        // TAKEOUT_MESSAGE lands at index 24, matching getAppId. It is added only when all three
        // arguments equal these exact values.
        if (band_id == 62 && sys_ver == 3 && proxy_in_band == 1) {
            needShowAppPackNameList.add(TAKEOUT_MESSAGE);
        }

        return needShowAppPackNameList;
    }

    /**
     * Matches a key from getAppPackName against a raw package, so argument order matters. Example:
     * isPackNameEquals(SMS, SMS_SERVICE) is true, while isPackNameEquals(SMS_SERVICE, SMS) falls
     * to the exact test and is false. A TAKEOUT_MESSAGE key accepts any takeout package. A CALL
     * key matches only the exact CALL value, not a resolved dialer with another name.
     */
    public boolean isPackNameEquals(String pack, String objectPackname) {
        if (pack.equals(SMS)) {
            return objectPackname.equals(pack) || objectPackname.equals(SMS_SERVICE);
        } else if (pack.equals(TAKEOUT_MESSAGE)) {
            return isTakeoutPackName(objectPackname);
        } else {
            return objectPackname.equals(pack);
        }
    }
}
