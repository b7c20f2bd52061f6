/*
 * Maps EQ preset codes to the text and images the UI shows, and builds default band data.
 * getEqName and getEqLogo each switch on a TYPE_EQ code and return a localized name or a drawable
 * ID. A code they do not list gets an empty string or 0. getEqLogo also reads the custom key, so a
 * custom preset can show one of two icons. getEqList makes an 11-entry list of zeros, and
 * getDefaultEqData combines the default name and that list into an EarphoneEqDataBean.
 */
package com.solretro.moduleearphone.ble;

import android.content.Context;

import androidx.annotation.IntDef;

import com.solretro.moduleearphone.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EarphoneEqConfig {
    /**
     * The IntDef has SOURCE retention, so the methods below accept any int at run time and only
     * their switches decide what a code maps to.
     */
    @IntDef({EarphoneEqConfig.TYPE_EQ.TYPE_EQ_DEFAULT, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_STRONG_BASS, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_THEATER_SOUND, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_HIFI_SCENE, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_CUSTOMIZE
            , EarphoneEqConfig.TYPE_EQ.TYPE_EQ_CLEAR_VOICE, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_DJ_SOUND, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_POPULARITY, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_JAZZ, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_CLASSICAL, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_TREBLE_BOOST, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_CLASSIC_ROCK, EarphoneEqConfig.TYPE_EQ.TYPE_EQ_CUSTOMIZE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_EQ {
        // Preset codes run from 0x00 to 0x0B without gaps, and the custom preset is set apart at
        // 0xFF.
        int TYPE_EQ_DEFAULT = 0x00;//默认
        int TYPE_EQ_STRONG_BASS = 0x01;//Strong Bass 重低音
        int TYPE_EQ_THEATER_SOUND = 0x02;//Theater sound 现场影院
        int TYPE_EQ_HIFI_SCENE = 0x03;//Hifi scene 高保真
        int TYPE_EQ_CLEAR_VOICE = 0x04;//Clear voice 清晰声音
        int TYPE_EQ_DJ_SOUND = 0x05;//DJ sound DJ场景
        int TYPE_EQ_POPULARITY = 0x06;//popularity 流行音乐
        int TYPE_EQ_JAZZ = 0x07;//Jazz 爵士
        int TYPE_EQ_CLASSICAL = 0x08;//Classical 古典
        int TYPE_EQ_TREBLE_BOOST = 0x09;//Treble boost 高音提升
        int TYPE_EQ_ORIGINAL_SOUND = 0x0A;//Original sound 原声
        int TYPE_EQ_CLASSIC_ROCK = 0x0B;//Classic rock 经典摇滚
        int TYPE_EQ_CUSTOMIZE = 0xFF;//自定义(机构类别)
    }

    /**
     * 每段EQ个数
     */
    private static final int EQ_FREQUENCY_MAX = 0x0B;//0B


    /**
     * 均衡器数据每个Eq分隔符
     */
    public static final String EQ_SPLIT = ",";


    /**
     * Each listed code reads one string resource through context, so the name follows the app's
     * current language. An unlisted code such as 0x0C returns "" without touching context at all.
     */
    public static String getEqName(Context context, @TYPE_EQ int type) {
        String name = "";
        switch (type) {
            case TYPE_EQ.TYPE_EQ_DEFAULT:
                name = context.getString(R.string.ailink_0057_eq_type_default);
                break;
            case TYPE_EQ.TYPE_EQ_STRONG_BASS:
                name = context.getString(R.string.ailink_0057_eq_type_strong_bass);
                break;
            case TYPE_EQ.TYPE_EQ_THEATER_SOUND:
                //Theater sound 现场影院
                name = context.getString(R.string.ailink_0057_eq_type_theater_sound);
                break;
            case TYPE_EQ.TYPE_EQ_HIFI_SCENE:
                name = context.getString(R.string.ailink_0057_eq_type_hifi_scene);
                break;
            case TYPE_EQ.TYPE_EQ_CUSTOMIZE:
                //自定义
                name = context.getString(R.string.ailink_0057_eq_type_customize);
                break;
            case TYPE_EQ.TYPE_EQ_CLEAR_VOICE:
                //Clear voice 清晰声音
                name = context.getString(R.string.ailink_0057_eq_type_clear_voice);
                break;
            case TYPE_EQ.TYPE_EQ_DJ_SOUND:
                //DJ sound DJ场景
                name = context.getString(R.string.ailink_0057_eq_type_dj_sound);
                break;
            case TYPE_EQ.TYPE_EQ_POPULARITY:
                //popularity 流行
                name = context.getString(R.string.ailink_0057_eq_type_popularity);
                break;
            case TYPE_EQ.TYPE_EQ_JAZZ:
                //"Jazz 爵士"
                name = context.getString(R.string.ailink_0057_eq_type_jazz);
                break;
            case TYPE_EQ.TYPE_EQ_CLASSICAL:
                //"Classical 古典"
                name = context.getString(R.string.ailink_0057_eq_type_classical);
                break;

            case TYPE_EQ.TYPE_EQ_TREBLE_BOOST:
                //"Treble boost 高音提升"
                name = context.getString(R.string.ailink_0057_eq_type_treble_boost);
                break;

            case TYPE_EQ.TYPE_EQ_ORIGINAL_SOUND:
                //"Original sound 原声"
                name = context.getString(R.string.ailink_0057_eq_type_original_sound);
                break;

            case TYPE_EQ.TYPE_EQ_CLASSIC_ROCK:
                //"Classic rock 经典摇滚"
                name = context.getString(R.string.ailink_0057_eq_type_classic_rock);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 根据类型获取EQ logo
     */
    public static int getEqLogo(@TYPE_EQ int type, long eqCustomizeTypeId) {
        // 0 is returned for any code the switch does not list. Android never assigns 0 as a
        // resource ID, so callers can test for it.
        int logo = 0;
        switch (type) {
            case TYPE_EQ.TYPE_EQ_DEFAULT:
                logo = R.drawable.zalvotia_tws_headset_eq_set_default;
                break;
            case TYPE_EQ.TYPE_EQ_STRONG_BASS:
                logo = R.drawable.zalvotia_tws_headset_eq_set_low_sound;
                break;
            case TYPE_EQ.TYPE_EQ_THEATER_SOUND:
                //Theater sound 现场影院
                logo = R.drawable.zalvotia_tws_headset_eq_set_film;
                break;
            case TYPE_EQ.TYPE_EQ_HIFI_SCENE:
                logo = R.drawable.zalvotia_tws_headset_eq_set_hifi;
                break;
            case TYPE_EQ.TYPE_EQ_CLEAR_VOICE:
                //Clear voice 清晰声音
                logo = R.drawable.zalvotia_tws_headset_eq_set_man_voice;
                break;
            case TYPE_EQ.TYPE_EQ_DJ_SOUND:
                //DJ sound DJ场景
                logo = R.drawable.zalvotia_tws_headset_eq_set_dj;
                break;
            case TYPE_EQ.TYPE_EQ_POPULARITY:
                //popularity 流行
                logo = R.drawable.zalvotia_tws_headset_eq_set_popular;
                break;
            case TYPE_EQ.TYPE_EQ_JAZZ:
                //"Jazz 爵士"
                logo = R.drawable.zalvotia_tws_headset_eq_set_jes;
                break;
            case TYPE_EQ.TYPE_EQ_CLASSICAL:
                //"Classical 古典"
                logo = R.drawable.zalvotia_tws_headset_eq_set_classical;
                break;

            case TYPE_EQ.TYPE_EQ_TREBLE_BOOST:
                //"Treble boost 高音提升"
                logo = R.drawable.zalvotia_tws_headset_eq_set_hi_add;
                break;

            case TYPE_EQ.TYPE_EQ_ORIGINAL_SOUND:
                //"Original sound 原声"
                logo = R.drawable.zalvotia_tws_headset_eq_set_original_sound;
                break;

            case TYPE_EQ.TYPE_EQ_CLASSIC_ROCK:
                //"Classic rock 经典摇滚"
                logo = R.drawable.zalvotia_tws_headset_eq_set_rock;
                break;
            case TYPE_EQ.TYPE_EQ_CUSTOMIZE:
                // A negative key, such as the -1 an EarphoneEqDataBean starts with, selects the
                // add-style icon. A key of 0 or more, for example 5, selects the diy icon. All
                // other preset codes ignore eqCustomizeTypeId.
                if (eqCustomizeTypeId < 0) {
                    logo = R.drawable.zalvotia_tws_headset_eq_set_add_bt;
                } else {
                    logo = R.drawable.zalvotia_tws_headset_eq_set_diy_bt;
                }
                break;
            default:
                break;
        }
        return logo;
    }

    /**
     * 根据类型设置eq数据列表
     */
    public static List<Integer> getEqList(@TYPE_EQ int type) {
        // The type argument is not read, so every preset, for example TYPE_EQ_JAZZ, gets the same
        // EQ_FREQUENCY_MAX (11) zeros. Each call returns a new modifiable ArrayList.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < EQ_FREQUENCY_MAX; i++) {
            list.add(0);
        }
        return list;
    }


    /**
     * 获取默认的数据
     */
    public static EarphoneEqDataBean getDefaultEqData(Context context) {
        // Built from the default type's name and an 11-zero list. No custom key is needed,
        // since only TYPE_EQ_CUSTOMIZE reads it.
        EarphoneEqDataBean earphoneEqBean = new EarphoneEqDataBean(TYPE_EQ.TYPE_EQ_DEFAULT);
        earphoneEqBean.setEqTypeName(getEqName(context, TYPE_EQ.TYPE_EQ_DEFAULT));
        earphoneEqBean.setEqType(TYPE_EQ.TYPE_EQ_DEFAULT);
        // The list comes from a fresh getEqList call, so changing one default bean's values never
        // affects another's.
        earphoneEqBean.setList(getEqList(TYPE_EQ.TYPE_EQ_DEFAULT));
        return earphoneEqBean;
    }

}
