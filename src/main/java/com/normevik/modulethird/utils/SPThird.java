/*
 * Persists a token and a set of per-user, per-device and display flags in a private
 * SharedPreferences file named THIRD. A single instance is created by init and returned by
 * getInstance; getInstance gives null until init has run, so init must come first. Every setter
 * opens an editor, writes or removes one key and hands the editor to apply, which writes
 * asynchronously and falls back to commit if apply throws.
 */
package com.normevik.modulethird.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPThird {


    public static final String FITBITTOKEN = "fitbittoken";

    private SharedPreferences sp;


    private static SPThird instance;

    private SPThird(Context context) {
        this.sp = context.getSharedPreferences("THIRD", Context.MODE_PRIVATE);
    }

    public static SPThird getInstance() {
        return instance;
    }

    /**
     * 初始化 第三方数据保存
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The first check skips locking once the instance exists; the second check, under the
        // class lock, stops two threads from both creating one. Later calls keep the first
        // instance, even when given another context.
        if (instance == null) {
            synchronized (SPThird.class) {
                if (instance == null) instance = new SPThird(context);
            }
        }
    }


    /**
     * apply queues the write without blocking. If it throws, commit writes synchronously instead,
     * and the exception is still printed.
     */
    private void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }


    //---------------fitbit---------------//

    public String getFitBitToken() {
        // Returns an empty string when no token has been saved.
        return sp.getString("FitBitToken", "");
    }

    public void saveFitBitToken(String token) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("FitBitToken", token);
        apply(editor);
    }


    public void saveIsOpenFitBit(long userId, long deviceId, boolean IsOpenFitBit) {
        SharedPreferences.Editor editor = sp.edit();
        // The key joins userId, a marker and deviceId, so user 12 with device 3 uses
        // "12ISOPENBIT3". Each user and device pair has its own flag, which reads false until
        // saved.
        editor.putBoolean(userId + "ISOPENBIT" + deviceId, IsOpenFitBit);
        apply(editor);
    }

    public boolean IsOpenFitBit(long userId, long deviceId) {
        return sp.getBoolean(userId + "ISOPENBIT" + deviceId, false);
    }


    //-----------健康连接------------//

    public void saveIsOpenHealthkit(long userId, long deviceId, boolean IsOpenFitBit) {
        SharedPreferences.Editor editor = sp.edit();
        // Uses the same key pattern with another marker, e.g. "12HealthConnect3", so these flags
        // never collide with the ISOPENBIT ones.
        editor.putBoolean(userId + "HealthConnect" + deviceId, IsOpenFitBit);
        apply(editor);
    }

    public boolean isOpenHealthkit(long userId, long deviceId) {
        return sp.getBoolean(userId + "HealthConnect" + deviceId, false);
    }

    public void clearZeroUserData(long userId) {
        // Keys here put "0" first and userId last; userId 7 removes "0HealthConnect7" and
        // "0ISOPENBIT7".
        remove("0" + "HealthConnect" + userId);
        remove("0" + "ISOPENBIT" + userId);

    }

    /**
     * Takes a raw key, so callers must build it exactly as the matching setter did.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        apply(editor);
    }

    //-----------谷歌健康连接------------//

    public boolean isShowGoogleFit() {
        // Reads false until setShowGoogleFit stores true.
        return sp.getBoolean("showGoogleFit", false);
    }

    public void setShowGoogleFit(boolean isShow) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("showGoogleFit", isShow);
        apply(editor);
    }


    //-----------facebook tip------------//

    public boolean isShowFacebookTip(long userId) {
        // Defaults to true, so the tip counts as shown for each user until it is set to false for
        // that userId.
        return sp.getBoolean("FacebookTip" + userId, true);
    }

    public void setShowFacebookTip(boolean isShow, long userId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("FacebookTip" + userId, isShow);
        apply(editor);
    }


}
