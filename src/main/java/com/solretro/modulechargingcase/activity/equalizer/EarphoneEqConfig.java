/*
 * Maps integer EQ type codes to display strings and icon resources, and builds the default EQ data
 * bean. TYPE_EQ holds the codes 0x00 to 0x0B plus 255. getEqName and getEqLogo each switch over
 * the twelve codes 0x00 to 0x0B, and getDefaultEqData combines getEqName with getEqList, whose
 * values are all zero.
 */
package com.solretro.modulechargingcase.activity.equalizer;

import android.content.Context;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.equalizer.bean.EarphoneEqDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class holds no state, so the methods can be called from anywhere
 * without an instance.
 */
public class EarphoneEqConfig {

    /**
     * EQ信息分隔符
     */
    public static final String EQ_SPLIT = ",";

    /**
     * EQ数值调节数量
     */
    private static final int EQ_FREQUENCY_MAX = 11;
    /**
     * eq类型 全称 EqualizerType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_EQ {
        /**
         * SOURCE retention drops the annotation at compile time and leaves only these int
         * constants, so callers pass plain ints and nothing stops a code outside this set from
         * reaching the methods below.
         */
        int TYPE_EQ_DEFAULT = 0x00;
        int TYPE_EQ_STRONG_BASS = 0x01;
        int TYPE_EQ_THEATER_SOUND = 0x02;
        int TYPE_EQ_HIFI_SCENE = 0x03;
        int TYPE_EQ_CLEAR_VOICE = 0x04;
        int TYPE_EQ_DJ_SOUND = 0x05;
        int TYPE_EQ_POPULARITY = 0x06;
        int TYPE_EQ_JAZZ = 0x07;
        int TYPE_EQ_CLASSICAL = 0x08;
        int TYPE_EQ_TREBLE_BOOST = 0x09;
        int TYPE_EQ_ORIGINAL_SOUND = 0x0A;
        int TYPE_EQ_CLASSIC_ROCK = 0x0B;

        /**
         * Neither getEqName nor getEqLogo has a case for 255, so they return an empty string and 0
         * for it, as for any code outside 0x00 to 0x0B.
         */
        int TYPE_EQ_CUSTOMIZE = 255;
    }

    /**
     * 通过类型获取EQ名称
     */
    public static String getEqName(Context context, int eqType) {
        // Starts empty so an unmatched code, such as TYPE_EQ_CUSTOMIZE or 12, returns an empty
        // string rather than null. For example, getEqName(context, 0x07) returns the jazz string
        // resource.
        String eqName = "";
        switch (eqType) {
            case TYPE_EQ.TYPE_EQ_DEFAULT:
                // Each string is resolved through the given context, so the name follows that
                // context's current language; the result is not cached.
                eqName = context.getString(R.string.zalvotia_0063_eq_type_default);
                break;
            case TYPE_EQ.TYPE_EQ_STRONG_BASS:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_strong_bass);
                break;
            case TYPE_EQ.TYPE_EQ_THEATER_SOUND:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_theater_sound);
                break;
            case TYPE_EQ.TYPE_EQ_HIFI_SCENE:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_hifi_scene);
                break;
            case TYPE_EQ.TYPE_EQ_CLEAR_VOICE:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_clear_voice);
                break;
            case TYPE_EQ.TYPE_EQ_DJ_SOUND:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_dj_sound);
                break;
            case TYPE_EQ.TYPE_EQ_POPULARITY:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_popularity);
                break;
            case TYPE_EQ.TYPE_EQ_JAZZ:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_jazz);
                break;
            case TYPE_EQ.TYPE_EQ_CLASSICAL:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_classical);
                break;
            case TYPE_EQ.TYPE_EQ_TREBLE_BOOST:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_treble_boost);
                break;
            case TYPE_EQ.TYPE_EQ_ORIGINAL_SOUND:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_original_sound);
                break;
            case TYPE_EQ.TYPE_EQ_CLASSIC_ROCK:
                eqName = context.getString(R.string.zalvotia_0063_eq_type_classic_rock);
                break;
        }
        return eqName;
    }

    /**
     * 通过类型获取EQ图标
     */
    public static int getEqLogo(int eqType) {
        // 0 is never a valid resource id, so callers can test for it to detect a code without an
        // icon.
        int eqLogo = 0;
        switch (eqType) {
            // Every case label is a TYPE_EQ constant; they are allowed here because interface
            // fields are implicitly static final compile-time constants.
            case TYPE_EQ.TYPE_EQ_DEFAULT:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_acquiesce_ic;
                break;
            case TYPE_EQ.TYPE_EQ_STRONG_BASS:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_lowpitch_ic;
                break;
            case TYPE_EQ.TYPE_EQ_THEATER_SOUND:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_cinema_ic;
                break;
            case TYPE_EQ.TYPE_EQ_HIFI_SCENE:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_hifi_ic;
                break;
            case TYPE_EQ.TYPE_EQ_CLEAR_VOICE:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_voice_ic;
                break;
            case TYPE_EQ.TYPE_EQ_DJ_SOUND:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_dj_ic;
                break;
            case TYPE_EQ.TYPE_EQ_POPULARITY:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_love_ic;
                break;
            case TYPE_EQ.TYPE_EQ_JAZZ:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_jazz_ic;
                break;
            case TYPE_EQ.TYPE_EQ_CLASSICAL:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_classical_ic;
                break;
            case TYPE_EQ.TYPE_EQ_TREBLE_BOOST:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_highpitch_ic;
                break;
            case TYPE_EQ.TYPE_EQ_ORIGINAL_SOUND:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_originalsound_ic;
                break;
            case TYPE_EQ.TYPE_EQ_CLASSIC_ROCK:
                eqLogo = R.mipmap.zalvotia_0063_maininterface_equalizer_rockandroll_ic;
                break;
        }
        return eqLogo;
    }

    /**
     * 获取EQ数值列表，每项均为0
     */
    public static List<Integer> getEqList(int eqType) {
        List<Integer> eqList = new ArrayList<>();
        // eqType is not read: every call returns a new mutable list of EQ_FREQUENCY_MAX (11)
        // zeros, so a caller may change it without affecting later calls.
        for (int i = 0; i < EQ_FREQUENCY_MAX; i++) {
            eqList.add(0);
        }
        return eqList;
    }

    /**
     * 获取默认数据
     */
    public static EarphoneEqDataBean getDefaultEqData(Context context) {
        // The type is given to the constructor and also set with setEqType; the name is the
        // default preset's string from getEqName, and the supported list is the eleven-zero list
        // from getEqList. For example, in an English context this yields type 0, the default name
        // string and [0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0].
        EarphoneEqDataBean earphoneEqDataBean = new EarphoneEqDataBean(TYPE_EQ.TYPE_EQ_DEFAULT);
        earphoneEqDataBean.setEqTypeName(getEqName(context, TYPE_EQ.TYPE_EQ_DEFAULT));
        earphoneEqDataBean.setEqType(TYPE_EQ.TYPE_EQ_DEFAULT);
        earphoneEqDataBean.setSupportedList(getEqList(TYPE_EQ.TYPE_EQ_DEFAULT));
        return earphoneEqDataBean;
    }

}
