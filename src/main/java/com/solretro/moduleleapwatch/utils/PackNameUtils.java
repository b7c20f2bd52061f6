/*
 * Maps notification package names to the numeric app ids, display names and icons used for watch
 * message pushes, and lists them in id order. Call and SMS are special: the device's default
 * dialer and SMS packages are looked up through PackageManager, with the stock Android names used
 * as fallbacks. A single shared instance keeps the Context given on first access, and the instance
 * methods use it for resource and package lookups. getAppInfoName prefers an installed app's label
 * and falls back to the built-in names.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名工具类
 */

public class PackNameUtils {
    /**
     * Created once by getInstance; the Context passed on any later call is ignored.
     */
    private static PackNameUtils mInstance;
    /**
     * Used for PackageManager queries and for loading string and drawable resources.
     */
    private Context mContext;
    /**
     * The call and SMS names are also the fallback results of getCallPackName and getSmsPackName
     * when no default activity resolves.
     */
    public static final String CALL = "com.android.incallui";//来电
    public static final String SMS = "com.android.mms";//短信
    public static final String EMAIL = "com.android.email";
    public static final String CALENDAR = "com.android.calendar";
    public static final String SKYPE = "com.skype.raider";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String LINE = "jp.naver.line.android";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String KAKAO = "com.kakao.talk";
    public static final String GMAIL = "com.google.android.gm";
    public static final String TWITTER = "com.twitter.android";
    public static final String LINKEDIN = "com.linkedin.android";
    public static final String WEIBO = "com.sina.weibo";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String WECHAT = "com.tencent.mm";
    public static final String BAND = "com.nhn.android.band";
    public static final String TELEGRAM = "org.telegram.messenger";
    public static final String BETWEEN = "kr.co.vcnc.android.couple";
    public static final String VIBER = "com.viber.voip";
    public static final String NAVER = "com.nhn.android.navercafe";
    public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
    public static final String ZHIFUBAO = "com.eg.android.AlipayGphone";
    public static final String YOUTUBE = "com.google.android.youtube";
    public static final String PINTEREST = "com.pinterest";
    public static final String NETFLIX = "com.netflix.mediaclient";
    public static final String WEWORK = "com.tencent.wework";//企业微信

    //IOS
    public static final String IOS_CALL = "com.apple.mobilephone";//来电
    /**
     * These iOS identifiers often differ from their Android counterparts; IOS_WEIBO has the same
     * value as WEIBO.
     */
    public static final String IOS_SMS = "com.apple.MobileSMS";//短信
    public static final String IOS_EMAIL = "com.apple.mobilemail";
    public static final String IOS_SKYPE = "com.skype.skype";
    public static final String IOS_FACEBOOK = "com.facebook.Messenger";
    public static final String IOS_WHATSAPP = "net.whatsapp.WhatsApp";
    public static final String IOS_LINE = "jp.naver.line";
    public static final String IOS_INSTAGRAM = "com.burbn.instagram";
    public static final String IOS_KAKAO = "com.iwilDD.KakaoTalk";
    public static final String IOS_GMAIL = "com.google.Gmail";
    public static final String IOS_TWITTER = "com.atebits.Tweetie2";
    public static final String IOS_LINKIN = "com.linkedin.LinkedIn";
    public static final String IOS_WEIBO = "com.sina.weibo";
    public static final String IOS_QQ = "com.tencent.mqq";
    public static final String IOS_WECHAT = "com.tencent.xin";
    public static final String IOS_BAND = "com.nhncorp.m2app";
    public static final String IOS_TELEGRAM = "ph.telegra.Telegraph";
    public static final String IOS_BETWEEN = "kr.co.vcnc.couple";
    public static final String IOS_NAVER = "com.nhncorp.navercafe";
    public static final String IOS_YOUTUBE = "com.google.ios.youtube";
    public static final String IOS_NETFLIX = "com.netflix.Netflix";

    /**
     * Double-checked creation: only the first caller's Context is stored, so passing the
     * application context avoids holding a short-lived one.
     */
    public static PackNameUtils getInstance(Context context) {
        if (null == mInstance) {
            synchronized (PackNameUtils.class) {
                if (mInstance == null) {
                    mInstance = new PackNameUtils(context);
                }
            }
        }
        return mInstance;
    }

    private PackNameUtils(Context context) {
        this.mContext = context;
    }

    //获取app的id
    public int getAppId(String packName) {
        // Ids 1 to 22 follow the order of getNeedShowAppPackNameList, for example WECHAT gives 15.
        // CALENDAR, VIBER, FACEBOOK_MESSENGER, ZHIFUBAO and PINTEREST have no case and give 0. A
        // null name throws NullPointerException, as does any switch on a null String.
        switch (packName) {
            case CALL:
                return 1;
            case SMS:
                return 2;
            case EMAIL:
                return 3;
            case SKYPE:
                return 4;
            case FACEBOOK:
                return 5;
            case WHATSAPP:
                return 6;
            case LINE:
                return 7;
            case INSTAGRAM:
                return 8;
            case KAKAO:
                return 9;
            case GMAIL:
                return 10;
            case TWITTER:
                return 11;
            case LINKEDIN:
                return 12;
            case WEIBO:
                return 13;
            case QQ:
                return 14;
            case WECHAT:
                return 15;
            case BAND:
                return 16;
            case TELEGRAM:
                return 17;
            case BETWEEN:
                return 18;
            case NAVER:
                return 19;
            case YOUTUBE:
                return 20;
            case NETFLIX:
                return 21;
            case WEWORK:
                return 22;
            default:
                return 0;//其他
        }

    }

    /**
     * Gives null for CALL, SMS and any unlisted package; getAppInfoName handles call and SMS
     * before it gets here.
     */
    public static String getAppNameByPackName(String packName) {
        switch (packName) {
            case PackNameUtils.EMAIL:
                return "Email";
            case PackNameUtils.SKYPE:
                return "Skype";
            case PackNameUtils.FACEBOOK:
                return "Facebook";
            case PackNameUtils.WHATSAPP:
                return "WhatsApp";
            case PackNameUtils.LINE:
                return "Line";
            case PackNameUtils.INSTAGRAM:
                return "Instagram";
            case PackNameUtils.KAKAO:
                return "KakaoTalk";
            case PackNameUtils.GMAIL:
                return "Gmail";
            case PackNameUtils.TWITTER:
                return "Twitter";
            case PackNameUtils.LINKEDIN:
                return "LinkedIn";
            case PackNameUtils.WEIBO:
                return "Weibo";
            case PackNameUtils.QQ:
                return "QQ";
            case PackNameUtils.WECHAT:
                return "WeChat";
            case PackNameUtils.BAND:
                return "Band";
            case PackNameUtils.TELEGRAM:
                return "Telegram";
            case PackNameUtils.BETWEEN:
                return "Between";
            case PackNameUtils.NAVER:
                return "Naver cafe";
            case PackNameUtils.YOUTUBE:
                return "Youtube";
            case PackNameUtils.NETFLIX:
                return "Net flix";
            case PackNameUtils.WEWORK:
                return "WeCom";
            default:
                return null;
        }
    }


    /**
     * 获取手机通讯包名
     */
    public String getCallPackName() {
        // Asks PackageManager which activity handles a default ACTION_CALL on a "tel:" URI. If
        // none resolves, or its package name is empty, the result is CALL.
        Uri uri = Uri.parse("tel:");
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        ResolveInfo ri = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String resultPackName = PackNameUtils.CALL;
        if (ri != null && ri.activityInfo != null) {
            String packName = ri.activityInfo.packageName;
            if (!TextUtils.isEmpty(packName)) {
                resultPackName = packName;
            }
        }
        return resultPackName;
    }

    /**
     * 获取手机短信包名
     */
    public String getSmsPackName() {
        // Same lookup as getCallPackName, using ACTION_SENDTO on "smsto:" and falling back to SMS.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        ResolveInfo ri = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String resultPackName = PackNameUtils.SMS;
        if (ri != null && ri.activityInfo != null) {
            String packName = ri.activityInfo.packageName;
            if (!TextUtils.isEmpty(packName)) {
                resultPackName = packName;
            }
        }
        return resultPackName;
    }

    /**
     * 获取logo
     */
    public int getAppLogo(String packName) {
        // Any package without a case, including CALENDAR and the iOS names, gets the generic
        // "others" icon.
        switch (packName) {
            case PackNameUtils.CALL:
                return R.mipmap.watch_message_push_call;
            case PackNameUtils.SMS:
                return R.mipmap.watch_message_push_sms;
            case PackNameUtils.SKYPE:
                return R.mipmap.watch_message_push_skype;
            case PackNameUtils.FACEBOOK:
                return R.mipmap.watch_message_push_fb;
            case PackNameUtils.WHATSAPP:
                return R.mipmap.watch_message_push_whatsapp;
            case PackNameUtils.LINE:
                return R.mipmap.watch_message_push_line;
            case PackNameUtils.INSTAGRAM:
                return R.mipmap.watch_message_push_instagram;
            case PackNameUtils.KAKAO:
                return R.mipmap.watch_message_push_kakao_talk;
            case PackNameUtils.GMAIL:
                return R.mipmap.watch_message_push_gmail;
            case PackNameUtils.TWITTER:
                return R.mipmap.watch_message_push_twitter;
            case PackNameUtils.LINKEDIN:
                return R.mipmap.watch_message_push_linkein;
            case PackNameUtils.WEIBO:
                return R.mipmap.watch_message_push_weibo;
            case PackNameUtils.QQ:
                return R.mipmap.watch_message_push_qq;
            case PackNameUtils.WECHAT:
                return R.mipmap.watch_message_push_wechat;
            case PackNameUtils.BAND:
                return R.mipmap.watch_message_push_band;
            case PackNameUtils.TELEGRAM:
                return R.mipmap.watch_message_push_telegram;
            case PackNameUtils.BETWEEN:
                return R.mipmap.watch_message_push_between;
            case PackNameUtils.EMAIL:
                return R.mipmap.watch_message_push_email;
            case PackNameUtils.NAVER:
                return R.mipmap.watch_message_push_navercafe;
            case PackNameUtils.YOUTUBE:
                return R.mipmap.watch_message_push_youtube;
            case PackNameUtils.NETFLIX:
                return R.mipmap.watch_message_push_netfilix;
            case PackNameUtils.WEWORK:
                return R.mipmap.watch_message_push_enterprise_wechat_ic;
            default:
                return R.mipmap.watch_message_push_others_ic;
        }
    }


    //通过包名获取app logo
    public Drawable getAppInfoDrawable(String packName, List<PackageInfo> mAppInfoList) {
        // The resolved default dialer and SMS packages are checked first. For example, if the
        // default dialer is "x.dialer", that name gets the call icon instead of the generic one.
        // Each call repeats the PackageManager lookups.
        if (packName.equals(getCallPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_call);
        } else if (packName.equals(getSmsPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_sms);
        }
        int logo = getAppLogo(packName);
        if (logo == -1) {
            for (PackageInfo packageInfo : mAppInfoList) {
                PackageManager pm = mContext.getPackageManager();
                return packageInfo.applicationInfo.loadIcon(pm);
            }
        } else {
            return ContextCompat.getDrawable(mContext, logo);
        }
        return null;
    }

    /**
     * 获取app名字
     *
     * @param packName
     */
    public String getAppInfoName(String packName, List<PackageInfo> mAppInfoList) {
        // Matches the resolved default package exactly, or the stock name ignoring case, so either
        // form gets the localized phone or SMS label.
        if (packName.equals(getCallPackName()) || packName.equalsIgnoreCase(PackNameUtils.CALL)) {
            return mContext.getString(R.string.watch_notification_phone);
        } else if (packName.equals(getSmsPackName()) || packName.equalsIgnoreCase(PackNameUtils.SMS)) {
            return mContext.getString(R.string.watch_notification_sms);
        }
        // Linear exact-match scan; an installed app's own label takes priority over the built-in
        // name.
        for (PackageInfo packageInfo : mAppInfoList) {
            if (packageInfo.packageName.equals(packName)) {
                PackageManager pm = mContext.getPackageManager();
                return packageInfo.applicationInfo.loadLabel(pm).toString();
            }
        }

        //未安装时使用内置名称
        return getAppNameByPackName(packName);
    }


    /**
     * 获取需要显示的消息
     */
    public static List<String> getNeedShowAppPackNameList() {
        // A new list is built on each call. Its index equals getAppId for each entry: index 0 is
        // the empty "others" name, which getAppId maps to 0, and index 15 is WECHAT, id 15. Adding
        // an app means keeping this list and getAppId in the same order.
        List<String> list = new ArrayList<>();
        list.add("");//其他
        list.add(CALL);
        list.add(SMS);
        list.add(EMAIL);
        list.add(SKYPE);
        list.add(FACEBOOK);
        list.add(WHATSAPP);
        list.add(LINE);
        list.add(INSTAGRAM);
        list.add(KAKAO);
        list.add(GMAIL);
        list.add(TWITTER);
        list.add(LINKEDIN);
        list.add(WEIBO);
        list.add(QQ);
        list.add(WECHAT);
        list.add(BAND);
        list.add(TELEGRAM);
        list.add(BETWEEN);
        list.add(NAVER);
        list.add(YOUTUBE);
        list.add(NETFLIX);
        list.add(WEWORK);
        return list;
    }
}
