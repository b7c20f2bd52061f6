/*
 * Maps a language tag string to the device's numeric language code, listed in the doc comment
 * below. It tests prefixes in a fixed order and takes the first match; null, empty and unmatched
 * input all give 4.
 */
package com.solretro.modulesportring.ble;

import android.text.TextUtils;

import java.util.Locale;

public class SportRingLanguageUtils {
    /**
     * 获取当前语言Id
     * 以下手环支持的语言： 0:简体中文 1:繁体中文 2：日语 3：韩语 4：英语 5：法语 6：德语 7：意大利 8：荷兰语 9：葡萄牙 10：西班牙 11：瑞典 12:捷克
     * 13丹麦 14波兰语 15俄罗斯 16土尔其 17希伯来 18泰语 19匈牙利 20罗马尼亚 21阿拉伯语 22越南 23克罗地亚 24希腊 25乌克兰 26保加利亚 27亚美尼亚 28马来语
     * 29印尼 30孟加拉国 31波斯 32芬兰 33挪威 34印度
     */
    public static int getLanguageId(String mLanguage) {
        // TextUtils.isEmpty treats null and the empty string alike. Both return the English code 4
        // before any startsWith call, which would throw on null.
        if (TextUtils.isEmpty(mLanguage)) {
            return 4;
        }
        int languageId = 4;//默认是英语
        // Locale.CHINESE.toString() is "zh". All tests here are case-sensitive prefix checks, so
        // the input must use lowercase language subtags; "ZH-CN" matches nothing and gives 4.
        if (mLanguage.startsWith(Locale.CHINESE.toString())) {
            // Only tags that begin with the script subtag "zh-Hans" get 0. Every other Chinese
            // tag, such as "zh-CN", "zh-Hant-TW" or a bare "zh", gets 1.
            if (mLanguage.startsWith("zh-Hans")){
                languageId =  0;
            }else {
                languageId =  1;
            }
        } else {
            // Locale.JAPANESE, KOREAN and ENGLISH print as "ja", "ko" and "en". English is already
            // the default, so the "en" branch only makes that choice explicit.
            if (mLanguage.startsWith(Locale.JAPANESE.toString())) {
                languageId = 2;//日语
            } else if (mLanguage.startsWith(Locale.KOREAN.toString())) {
                languageId = 3;//韩文
            } else if (mLanguage.startsWith(Locale.ENGLISH.toString())) {
                languageId = 4;//英语
            } else {
                // The remaining languages are matched by two-letter prefix in this order, and the
                // first hit wins. For example, "pt-BR" gives 9, "sv-SE" gives 11 and "iw-IL" gives
                // 17.
                if (mLanguage.startsWith(Locale.FRENCH.toString())) {
                    languageId = 5;//法语
                } else if (mLanguage.startsWith(Locale.GERMAN.toString())) {
                    languageId = 6;//德语
                } else if (mLanguage.startsWith(Locale.ITALIAN.toString())) {
                    languageId = 7;//意大利
                } else if (mLanguage.startsWith("nl")) {
                    languageId = 8;//荷兰语
                } else if (mLanguage.startsWith("pt")) {
                    languageId = 9;//葡萄牙
                } else if (mLanguage.startsWith("es")) {
                    languageId = 10;//西班牙
                } else if (mLanguage.startsWith("sv")) {
                    languageId = 11;//瑞典
                } else if (mLanguage.startsWith("cs")) {
                    languageId = 12;//捷克
                } else if (mLanguage.startsWith("da")) {
                    languageId = 13;//丹麦
                } else if (mLanguage.startsWith("pl")) {
                    languageId = 14;//波兰
                } else if (mLanguage.startsWith("ru")) {
                    languageId = 15;//俄罗斯
                } else if (mLanguage.startsWith("tr")) {
                    languageId = 16;//土尔其
                } else if (mLanguage.startsWith("he") || mLanguage.startsWith("iw")) {
                    languageId = 17;//希伯来
                } else if (mLanguage.startsWith("th")) {
                    languageId = 18;//泰语
                } else if (mLanguage.startsWith("hu")) {
                    languageId = 19;//匈牙利
                } else if (mLanguage.startsWith("ro")) {
                    languageId = 20;//罗马尼亚
                } else if (mLanguage.startsWith("ar")) {
                    languageId = 21;//阿拉伯语
                } else if (mLanguage.startsWith("vi")) {
                    languageId = 22;//越南
                } else if (mLanguage.startsWith("hr")) {
                    languageId = 23;//克罗地亚
                } else if (mLanguage.startsWith("el")) {
                    languageId = 24;//希腊
                } else if (mLanguage.startsWith("uk")) {
                    languageId = 25;//乌克兰
                } else if (mLanguage.startsWith("bg")) {
                    languageId = 26;//保加利亚
                } else if (mLanguage.startsWith("hy")) {
                    languageId = 27;//亚美尼亚
                } else if (mLanguage.startsWith("ms")) {
                    languageId = 28;//马来语
                } else if (mLanguage.startsWith("in") || mLanguage.startsWith("id")) {
                    languageId = 29;//印尼
                } else if (mLanguage.startsWith("bn")) {
                    languageId = 30;//孟加拉国
                } else if (mLanguage.startsWith("fa")) {
                    languageId = 31;//波斯
                } else if (mLanguage.startsWith("fi")) {
                    languageId = 32;//芬兰
                } else if (mLanguage.startsWith("nb")) {
                    languageId = 33;//挪威
                } else if (mLanguage.startsWith("hi")) {
                    languageId = 34;//印度
                }
            }
        }
        // Still 4 when no branch matched, for example for "sk".
        return languageId;
    }
}
