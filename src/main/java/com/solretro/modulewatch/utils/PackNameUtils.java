/*
 * Turns the package names of apps that post notifications into fixed keys, numeric ids, display
 * names and icons for message-push settings. getAppPackName folds the device's default dialer and
 * SMS apps into the CALL and SMS keys, and folds the packages listed in isTakeoutPackName into
 * TAKEOUT_MESSAGE. getAppId, getAppLogo and getAppNameByPackName then switch on those keys. The
 * instance methods read the static mContext, which getInstance sets, so an instance must come from
 * getInstance(context) before anything resolves packages or loads resources.
 * getNeedShowAppPackNameList gives the ordered keys to show, and isPackNameEquals matches a stored
 * key against a raw package name.
 */
package com.solretro.modulewatch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solretro.modulewatch.R;

import java.util.ArrayList;
import java.util.List;

public class PackNameUtils {

    /**
     * Not a real package name but a grouping key: every package in isTakeoutPackName maps to it,
     * and the key itself is also in that list, so a value that is already normalized still counts
     * as takeout.
     */
    public static final String TAKEOUT_MESSAGE = "TAKEOUT_MESSAGE";

    public static final String CALL = "com.android.incallui";//来电
    public static final String SMS = "com.android.mms";//短信
    public static final String CALENDAR = "com.android.calendar";

    /**
     * Treated as SMS by getAppPackName, getAppId, getAppLogo, getAppInfoName and isPackNameEquals.
     */
    public static final String SMS_SERVICE = "com.android.mms.service";
    public static final String SMS_SAMSUNG = "com.samsung.android.messaging";
    public static final String EMAIL = "com.android.email";//邮件
    public static final String GMAIL = "com.google.android.gm";//谷歌邮件
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
    public static final String WHATSAPP = "com.whatsapp";//Whatsapp
    public static final String SKYPE = "com.skype.raider";//Skype
    public static final String TELEGRAM = "org.telegram.messenger";//Telegram
    public static final String TWITTER = "com.twitter.android";//Twitter
    public static final String INSTAGRAM = "com.instagram.android";//Instagram
    public static final String LINKEDIN = "com.linkedin.android";//Linkedin
    public static final String VIBER = "com.viber.voip";//Viber
    public static final String LINE = "jp.naver.line.android";//Line
    public static final String KAKAO = "com.kakao.talk";//Kakao Talk
    /**
     * Holds the same string as FACEBOOK_MESSENGER, and a switch cannot have two case labels with
     * equal constants, so the switches below only use FACEBOOK_MESSENGER.
     */
    public static final String MESSENGER = "com.facebook.orca";//Messenger
    public static final String NAVER = "com.nhn.android.navercafe";//네이버 카페
    public static final String PINTEREST = "com.pinterest";//Pinterest
    public static final String ZHIFUBAO = "com.eg.android.AlipayGphone";//支付宝
    public static final String YOUTUBE = "com.google.android.youtube";//Youtube
    public static final String WECHAT = "com.tencent.mm";//WeChat
    public static final String WEIBO = "com.sina.weibo";//Weibo
    public static final String QQ = "com.tencent.mobileqq";//腾讯QQ
    public static final String BAND = "com.nhn.android.band";//NAVER band
    public static final String BETWEEN = "kr.co.vcnc.android.couple";//Between
    public static final String NETFLIX = "com.netflix.mediaclient";//奈飞net flix
    public static final String WEWORK = "com.tencent.wework";//企业微信


    /**
     * Bundle identifiers are kept apart from the Android constants because some values differ per
     * platform, for example IOS_WECHAT versus WECHAT.
     */
    public static final String IOS_SMS = "com.apple.MobileSMS";////短信
    public static final String IOS_CALL = "com.apple.mobilephone";////来电
    public static final String IOS_EMAIL = "com.apple.mobilemail";//邮件
    public static final String IOS_GMAIL = "com.google.Gmail";//谷歌邮件
    public static final String IOS_FACEBOOK = "com.facebook.Messenger";
    public static final String IOS_WHATSAPP = "net.whatsapp.WhatsApp";//Whatsapp
    public static final String IOS_SKYPE = "com.skype.skype";//Skype
    public static final String IOS_TELEGRAM = "ph.telegra.Telegraph";//Telegram
    public static final String IOS_TWITTER = "com.atebits.Tweetie2";//Twitter
    public static final String IOS_INSTAGRAM = "com.burbn.instagram";//Instagram
    public static final String IOS_LINKIN = "com.linkedin.LinkedIn";//Linkedin
    public static final String IOS_LINE = "jp.naver.line";//Line
    public static final String IOS_KAKAO = "com.iwilDD.KakaoTalk";//Kakao Talk
    public static final String IOS_NAVER = "com.nhncorp.navercafe";//네이버 카페
    public static final String IOS_WECHAT = "com.tencent.xin";//WeChat
    public static final String IOS_WEIBO = "com.sina.weibo";//Weibo
    public static final String IOS_QQ = "com.tencent.mqq";//腾讯QQ
    public static final String IOS_BAND = "com.nhncorp.m2app";//NAVER band
    public static final String IOS_BETWEEN = "kr.co.vcnc.couple";//Between
    public static final String IOS_NETFLIX = "com.netflix.Netflix";//奈飞net flix
    public static final String IOS_YOUTUBE = "com.google.ios.youtube";//Youtube


    /**
     * Checks in a fixed order: call, then SMS, then takeout; any other name comes back unchanged.
     * The default dialer and SMS app are resolved again through PackageManager on every call. For
     * example, "com.android.mms.service" fails the call check and then matches SMS_SERVICE, so it
     * returns SMS. A null packName throws NullPointerException at the first equals.
     */
    public String getAppPackName(String packName) {
        String appPackName = packName;
        if (packName.equals(getCallPackName()) || packName.equalsIgnoreCase(CALL)) {
            appPackName = CALL;
        } else if (packName.equals(getSmsPackName()) || packName.equalsIgnoreCase(SMS) || packName.equalsIgnoreCase(SMS_SERVICE)) {
            appPackName = SMS;
        } else if (isTakeoutPackName(packName)) {
            appPackName = TAKEOUT_MESSAGE;
        }
        return appPackName;
    }

    /**
     * Asks PackageManager which default activity handles ACTION_CALL for a "tel:" URI. If nothing
     * resolves, or the resolved package name is empty, it falls back to the incallui package.
     */
    public String getCallPackName() {
        String packageName = "com.android.incallui";
        Uri uri = Uri.parse("tel:");
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        ResolveInfo mInfo = mContext.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (mInfo != null) {
            if (mInfo.activityInfo != null) {
                packageName = mInfo.activityInfo.packageName;
                if (TextUtils.isEmpty(packageName)) packageName = "com.android.incallui";
            }

        }
        return packageName;
    }

    /**
     * Expects a key already normalized by getAppPackName. The raw default-SMS package of another
     * vendor only gets id 2 after it has been folded into SMS. Anything unlisted gives 0, and a
     * null argument throws because a switch on a null String throws NullPointerException.
     */
    public int getAppId(String appPn) {
        int id = 0;
        switch (appPn) {
            case SMS:
            case SMS_SERVICE:
                id = 2;
                break;
            case CALL:
                id = 1;
                break;
            case EMAIL:
                id = 3;
                break;
            case GMAIL:
                id = 10;
                break;
            case SKYPE:
                id = 4;
                break;
            case FACEBOOK:
                id = 5;
                break;
            case WHATSAPP:
                id = 6;
                break;
            case TELEGRAM:
                id = 17;
                break;
            case TWITTER:
                id = 11;
                break;
            case INSTAGRAM:
                id = 8;
                break;
            case LINKEDIN:
                id = 12;
                break;
            case LINE:
                id = 7;
                break;
            case KAKAO:
                id = 9;
                break;
            case NAVER:
                id = 19;
                break;
            case YOUTUBE:
                id = 20;
                //Youtube
                break;
            case WECHAT:
                id = 15;
                //WeChat
                break;
            case WEIBO:
                id = 13;
                //Weibo
                break;
            case QQ:
                id = 14;
                //腾讯QQ
                break;
            case BAND:
                id = 16;
                //NAVER band
                break;
            case BETWEEN:
                id = 18;
                //Between
                break;
            case FACEBOOK_MESSENGER:
                id = 23;
                //Messenger
                break;
            case NETFLIX:
                id = 21;
                //奈飞net flix
                break;
            case WEWORK:
                id = 22;
                //WeWork
                break;
            case TAKEOUT_MESSAGE:
                id = 24;
                //TAKEOUT_MESSAGE
                break;
            default:
                id = 0;
                break;
        }
        return id;
    }

    /**
     * Returns a fixed English label, or null for any key without a case, including CALL, SMS and
     * TAKEOUT_MESSAGE. getAppInfoName answers those three from string resources before it ever
     * reaches this. A null argument throws NullPointerException.
     */
    public static String getAppNameByPackName(String appPn) {
        String name = null;
        switch (appPn) {
            case EMAIL:
                name = "Email";
                break;
            case GMAIL:
                name = "Gmail";
                break;
            case SKYPE:
                name = "Skype";
                break;
            case FACEBOOK:
                name = "Facebook";
                break;
            case WHATSAPP:
                name = "WhatsApp";
                break;
            case TELEGRAM:
                name = "Telegram";
                break;
            case TWITTER:
                name = "Twitter";
                break;
            case INSTAGRAM:
                name = "Instagram";
                break;
            case LINKEDIN:
                name = "LinkedIn";
                break;
            case LINE:
                name = "Line";
                break;
            case KAKAO:
                name = "KakaoTalk";
                break;
            case NAVER:
                name = "Naver cafe";
                break;
            case YOUTUBE:
                name = "Youtube";
                //Youtube
                break;
            case WECHAT:
                name = "WeChat";
                //WeChat
                break;
            case WEIBO:
                name = "Weibo";
                //Weibo
                break;
            case QQ:
                name = "QQ";
                //腾讯QQ
                break;
            case BAND:
                name = "Band";
                //NAVER band
                break;
            case BETWEEN:
                name = "Between";
                //Between
                break;
            case FACEBOOK_MESSENGER:
                name = "Messenger";
                //Messenger
                break;
            case NETFLIX:
                name = "Net flix";
                //奈飞net flix
                break;
            case WEWORK:
                name = "WeCom";
                //WeWork
                break;
        }
        return name;
    }

    /**
     * Replaced whenever getInstance receives a different Context, so at most one instance is
     * current.
     */
    private static PackNameUtils mInstance;
    /**
     * Static, so it is shared by whatever instance is current. The constructor overwrites it on
     * every new instance.
     */
    private static Context mContext;

    /**
     * Compares the Context by reference, so passing another Context object, even one for the same
     * app, builds a new instance, and the last caller's Context is used from then on. The lock is
     * entered only when a rebuild looks needed.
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
        mContext = context;
    }

    /**
     * Builds the list again on each call and checks exact, case-sensitive membership. A null
     * packName returns false, because the list holds no null.
     */
    public boolean isTakeoutPackName(String packName) {
        List<String> lists = new ArrayList<>();
        lists.add(TAKEOUT_MESSAGE);
        lists.add("com.sankuai.meituan.dispatch.crowdsource");
        lists.add("com.sankuai.meituan.dispatch.homebrew");
        lists.add("com.dada.mobile.android");
        lists.add("me.ele.crowdsource");
        lists.add("com.sfexpress.knight");
        lists.add("com.ishansong");
        lists.add("cc.lgxj.rider");
        lists.add("com.dwd.rider");
        lists.add("com.example.runfastpeisong");
        lists.add("com.duoguan.runnering");
        lists.add("com.slkj.paotui.worker");//美滴配送
        lists.add("net.kfw.kfwknight");//卡伴骑手端
        lists.add("com.dousong.rider");//斗送
        return lists.contains(packName);
    }

    /**
     * Same approach as getCallPackName, but resolves the default activity for ACTION_SENDTO with
     * an "smsto:" URI, and falls back to com.android.mms.
     */
    public String getSmsPackName() {
        String packageName = "com.android.mms";
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        ResolveInfo mInfo = mContext.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (mInfo != null) {
            if (mInfo.activityInfo != null) {
                packageName = mInfo.activityInfo.packageName;
                if (TextUtils.isEmpty(packageName))
                    packageName = "com.android.mms";
            }

        }
        return packageName;
    }

    /**
     * Maps a key to a built-in icon, or to the generic "others" icon for unmatched keys.
     * TAKEOUT_MESSAGE has no case here and falls to the generic icon; getAppInfoDrawable handles
     * takeout before it calls this.
     */
    public int getAppLogo(String appPackName) {
        int appLogo = R.mipmap.watch_message_push_others_ic;
        switch (appPackName) {
            case SKYPE:
                appLogo = R.mipmap.watch_message_push_skype;
                break;
            case WHATSAPP:
                appLogo = R.mipmap.watch_message_push_whatsapp;
                break;
            case SMS:
            case SMS_SERVICE:
                appLogo = R.mipmap.watch_message_push_sms;
                break;
            case CALL:
                appLogo = R.mipmap.watch_message_push_call;
                break;
            case FACEBOOK_MESSENGER:
                appLogo = R.mipmap.watch_message_push_messenger;
                break;
            case FACEBOOK:
                appLogo = R.mipmap.watch_message_push_fb;
                break;
            case LINE:
                appLogo = R.mipmap.watch_message_push_line;
                break;
            case LINKEDIN:
                appLogo = R.mipmap.watch_message_push_linkein;

                break;
            case EMAIL:
                appLogo = R.mipmap.watch_message_push_email;
                break;
            case GMAIL:
                appLogo = R.mipmap.watch_message_push_gmail;
                break;
            case WECHAT:
                appLogo = R.mipmap.watch_message_push_wechat;
                break;
            case NAVER:
                appLogo = R.mipmap.watch_message_push_navercafe;
                break;
            case TELEGRAM:
                appLogo = R.mipmap.watch_message_push_telegram;
                break;
            case TWITTER:
                appLogo = R.mipmap.watch_message_push_twitter;
                break;
            case KAKAO:
                appLogo = R.mipmap.watch_message_push_kakao_talk;
                break;
            case INSTAGRAM:
                appLogo = R.mipmap.watch_message_push_instagram;
                break;
            case WEIBO:
                appLogo = R.mipmap.watch_message_push_weibo;
                break;
            case QQ:
                appLogo = R.mipmap.watch_message_push_qq;
                break;
            case BAND:
                appLogo = R.mipmap.watch_message_push_band;
                break;
            case BETWEEN:
                appLogo = R.mipmap.watch_message_push_between;
                break;
            case NETFLIX:
                appLogo = R.mipmap.watch_message_push_netfilix;
                break;
            case YOUTUBE:
                appLogo = R.mipmap.watch_message_push_youtube;
                break;
            case WEWORK:
                appLogo = R.mipmap.watch_message_push_enterprise_wechat_ic;
                break;
            default:
                break;
        }
        return appLogo;
    }


    /**
     * Checks in order: the default dialer, the default SMS app, takeout, a built-in logo, then the
     * launcher icon from lPackage, and finally the generic icon. Call and SMS are compared only
     * against the resolved defaults. For example, if the dialer resolves to another package,
     * "com.android.incallui" skips the first check but still gets the call icon through
     * getAppLogo's CALL case.
     */
    public Drawable getAppInfoDrawable(String packName, List<PackageInfo> lPackage) {
        if (packName.equals(PackNameUtils.getInstance(mContext).getCallPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_call);
        }
        if (packName.equals(PackNameUtils.getInstance(mContext).getSmsPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_sms);
        }
        if (PackNameUtils.getInstance(mContext).isTakeoutPackName(packName)) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_takeout);
        }

        int appLogo = getAppLogo(packName);
        // The generic resource id doubles as the "no built-in logo" marker. Only packages without
        // their own icon reach the installed-package scan.
        if (appLogo != R.mipmap.watch_message_push_others_ic) {
            return ContextCompat.getDrawable(mContext, appLogo);
        }
        // Linear scan with an exact name match. It reads applicationInfo without a null check, so
        // entries in lPackage must carry it.
        for (PackageInfo packageInfo : lPackage) {
            if (packageInfo.packageName.equals(packName)) {
                PackageManager packageManager = mContext.getPackageManager();
                return packageInfo.applicationInfo.loadIcon(packageManager);
            }
        }
        return ContextCompat.getDrawable(mContext, appLogo);
    }

    /**
     * Unlike getAppInfoDrawable, it also accepts the CALL, SMS and SMS_SERVICE constants
     * case-insensitively. For other packages, the installed app's label wins over the fixed
     * English name, and the last fallback returns null for unknown packages that are not
     * installed.
     */
    public String getAppInfoName(String packName, List<PackageInfo> lPackage) {
        if (packName.equals(PackNameUtils.getInstance(mContext).getCallPackName()) ||
                packName.equalsIgnoreCase(PackNameUtils.CALL)) {
            return mContext.getString(R.string.watch_notification_phone);
        }
        if (packName.equals(PackNameUtils.getInstance(mContext).getSmsPackName()) ||
                packName.equalsIgnoreCase(PackNameUtils.SMS) ||
                packName.equalsIgnoreCase(PackNameUtils.SMS_SERVICE)) {
            return mContext.getString(R.string.watch_notification_sms);
        }
        if (PackNameUtils.getInstance(mContext).isTakeoutPackName(packName)) {
            return mContext.getString(R.string.watch_messge_setting_takeawaynews);
        }
        for (PackageInfo packageInfo : lPackage) {
            if (packageInfo.packageName.equals(packName)) {
                PackageManager packageManager = mContext.getPackageManager();
                return packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }
        }
        return PackNameUtils.getAppNameByPackName(packName);
    }


    /**
     * Passes zeros, which never satisfy the product check, so this overload never includes
     * TAKEOUT_MESSAGE.
     */
    public static List<String> getNeedShowAppPackNameList() {
        return getNeedShowAppPackNameList(0, 0, 0);
    }

    /**
     * 需要显示的应用列表
     */
    public static List<String> getNeedShowAppPackNameList(int productId, int major, int minor) {
        // Index 0 holds an empty string, so real keys start at index 1. The order here differs
        // from the ids in getAppId, so positions and ids cannot be swapped for each other.
        List<String> needShowPackNameList = new ArrayList<>();
        needShowPackNameList.add("");
        needShowPackNameList.add(CALL);
        needShowPackNameList.add(SMS);
        needShowPackNameList.add(EMAIL);
        needShowPackNameList.add(SKYPE);
        needShowPackNameList.add(FACEBOOK);
        needShowPackNameList.add(WHATSAPP);
        needShowPackNameList.add(LINE);
        needShowPackNameList.add(INSTAGRAM);
        needShowPackNameList.add(KAKAO);
        needShowPackNameList.add(GMAIL);
        needShowPackNameList.add(TWITTER);
        needShowPackNameList.add(LINKEDIN);
        needShowPackNameList.add(WEIBO);
        needShowPackNameList.add(QQ);
        needShowPackNameList.add(WECHAT);
        needShowPackNameList.add(BAND);
        needShowPackNameList.add(TELEGRAM);
        needShowPackNameList.add(BETWEEN);
        needShowPackNameList.add(NAVER);
        needShowPackNameList.add(YOUTUBE);
        needShowPackNameList.add(NETFLIX);
        needShowPackNameList.add(WEWORK);
        needShowPackNameList.add(FACEBOOK_MESSENGER);
        // TAKEOUT_MESSAGE is appended last, and only when all three values match exactly: product
        // 62, major 3, minor 1. Any other minor, for example 3.2, leaves it out.
        if (productId == 62 && major == 3 && minor == 1) {
            needShowPackNameList.add(TAKEOUT_MESSAGE);
        }
        return needShowPackNameList;
    }

    /**
     * Matches a stored key (oldPanName) against a raw package name (needPanName). SMS also accepts
     * SMS_SERVICE, TAKEOUT_MESSAGE accepts any takeout package, and everything else needs an exact
     * match. It is not symmetric: (SMS_SERVICE, SMS) is false. The device's default SMS app is not
     * resolved here.
     */
    public boolean isPackNameEquals(String oldPanName, String needPanName) {
        boolean isNeedPackName = false;
        if (oldPanName.equals(PackNameUtils.SMS)) {
            isNeedPackName = needPanName.equals(oldPanName) || needPanName.equals(PackNameUtils.SMS_SERVICE);
        } else if (oldPanName.equals(PackNameUtils.TAKEOUT_MESSAGE)) {
            isNeedPackName = isTakeoutPackName(needPanName);
        } else {
            isNeedPackName = needPanName.equals(oldPanName);
        }
        return isNeedPackName;
    }

}
