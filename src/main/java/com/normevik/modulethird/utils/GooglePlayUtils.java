/*
 * Static helpers for the Play Store side of the app: opening the app's own store listing, checking
 * whether the store package is installed, checking whether the device locale's country is China,
 * and running the in-app review flow. The methods share no state and can be called in any order.
 * Only startGoodRating is asynchronous: it reports back through onGoodRatingListener from
 * completion callbacks instead of returning a result.
 */
package com.normevik.modulethird.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 检测 Google Play 商店是否存在.
 */
public class GooglePlayUtils {


    /**
     * 跳转google play 没有安装市场应用时会抛异常
     */
    public static void launchGooglePlay(Context mContext) {
        // The URI is built from the running app's package name, so the store opens this app's own
        // listing. Any exception is caught and only printed, for example when no activity can
        // handle the intent, so the caller gets no sign of failure.
        try {
            String googleFee = mContext.getApplicationContext().getPackageName();
            if (TextUtils.isEmpty(googleFee)) return;
            StringBuilder url = new StringBuilder();
            url.append("market://details?id=").append(googleFee);
            Uri uri = Uri.parse(url.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String googlePlayFee = "com.android.vending"; //获取谷歌商店包名
            if (!TextUtils.isEmpty(googlePlayFee)) intent.setPackage(googlePlayFee);
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and this method accepts any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装指定的商店App.
     */
    public static boolean isInstallGooglePlay(Context mContext) {
        // Builds a wanted list holding the one store package, then scans every installed package
        // for each wanted name. The inner loop breaks on the first match, so installList holds at
        // most one entry per wanted name, and the result is true once any match is found.
        List<String> paks = new ArrayList<>();
        paks.add("com.android.vending");
        List<String> installList = new ArrayList<String>();
        if (mContext != null && paks != null && !paks.isEmpty()) {
            PackageManager pckMan = mContext.getPackageManager();
            List<PackageInfo> packageInfoList = pckMan.getInstalledPackages(0);
            int count = packageInfoList.size();
            int countTwo = paks.size();
            for (int j = 0; j < countTwo; j++) {
                for (int i = 0; i < count; i++) {
                    String pak = paks.get(j);
                    String packageName = "";
                    // A failure while reading one entry leaves packageName empty, so that entry is
                    // skipped instead of aborting the scan.
                    try {
                        PackageInfo packageInfo = packageInfoList.get(i);
                        packageName = packageInfo.applicationInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(packageName) && packageName.equals(pak)) {
                        installList.add(packageName);
                        break;
                    }
                }
            }
            return !installList.isEmpty();
        }
        // A null context gives false without querying the package manager.
        return false;
    }


    /**
     * 是否是中国地区
     */
    public static boolean isInChina(Context context) {
        // The country comes from the current configuration's locale and is upper-cased before the
        // check, so "cn" and "CN" both give true, while "TW" or an empty country give false.
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String country = locale.getCountry();
        return country.toUpperCase().startsWith("CN");
    }


    /**
     * 启动好评
     */
    public static void startGoodRating(Activity activity, onGoodRatingListener listener) {
        // The review runs in two asynchronous stages, requestReviewFlow and then launchReviewFlow.
        // startTime is taken before the first stage, so the elapsed time reported covers both
        // stages.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        long startTime = System.currentTimeMillis();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    if (null != listener) {
                        // This is reported even when the launch task fails. For example, a request
                        // started at 1000 ms with a flow that completes at 3500 ms reports 2500.
                        listener.onRoodRating(System.currentTimeMillis() - startTime);//回调时间差
                    }
                    ThirdLog.i("好评启动成功,回调成功");
                });
                // Logged right after launching, before the flow's own completion callback runs.
                ThirdLog.i("好评启动成功:" + reviewInfo.toString());
            } else {
                // There was some problem, log or handle the error code.
                if (task.getException() != null)
                    ThirdLog.e("好评启动失败:" + task.getException().getMessage());
                // -1 marks that the request stage failed and no flow was launched.
                if (null != listener) listener.onRoodRating(-1);//启动失败
            }
        });
    }

    /**
     * 好评回调
     */
    public interface onGoodRatingListener {

        /**
         * Receives the milliseconds elapsed from the review request to the end of the flow, or -1
         * when the request failed.
         */
        void onRoodRating(long time);


    }

}
