package com.solretro.modulechargingcase.ble;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Maps an app language tag to the numeric language id the device uses.
 */
public class ChargingCaseLanguageUtils {
    /**
     * @param language APP语言。Language Locale类{@link java.util.Locale}
     * @return 语言ID，默认英文(4) - language id, English (4) by default
     */
    public static int getLanguageId(String language) {
        // Null or empty input falls back to English (4), the same result as an unrecognised
        // language.
        if (TextUtils.isEmpty(language)) {
            return 4;
        }
        // Matching is by prefix and the first match wins. A longer code sharing the first letters,
        // e.g. "fil", lands on Finnish (32). Both "he" and "iw" map to Hebrew, and "in" maps to
        // Indonesian, because Java Locale has reported these languages under the legacy codes "iw"
        // and "in".
        int languageId;
        // Locale.CHINESE.toString() is "zh". Only tags starting exactly with "zh-Hans" map to
        // Simplified (0). "zh", "zh_CN", "zh-Hant" and every other Chinese form map to Traditional
        // (1).
        if (language.startsWith(Locale.CHINESE.toString())) {
            if (language.startsWith("zh-Hans")) {
                //简体中文 - Simplified Chinese
                languageId = 0;
            } else {
                //繁体中文 - Traditional Chinese
                languageId = 1;
            }
        } else if (language.startsWith("ja")) {
            //日文 - japanese
            languageId = 2;
        } else if (language.startsWith("ko")) {
            //韩文 - Korean
            languageId = 3;
        } else if (language.startsWith("en")) {
            //英文 - English
            languageId = 4;
        } else if (language.startsWith("fr")) {
            //法语 - French
            languageId = 5;
        } else if (language.startsWith("de")) {
            //德语 - German
            languageId = 6;
        } else if (language.startsWith("it")) {
            //意大利语 - Italian
            languageId = 7;
        } else if (language.startsWith("nl")) {
            //荷兰语 - Dutch
            languageId = 8;
        } else if (language.startsWith("pt")) {
            //葡萄牙语 - portuguese
            languageId = 9;
        } else if (language.startsWith("es")) {
            //西班牙语 - Spanish
            languageId = 10;
        } else if (language.startsWith("sv")) {
            //瑞典语 - Swedish
            languageId = 11;
        } else if (language.startsWith("cs")) {
            //捷克语 - Czech
            languageId = 12;
        } else if (language.startsWith("da")) {
            //丹麦语 - Danish
            languageId = 13;
        } else if (language.startsWith("pl")) {
            //波兰语 - Polish
            languageId = 14;
        } else if (language.startsWith("ru")) {
            //俄语 - Russian
            languageId = 15;
        } else if (language.startsWith("tr")) {
            //土耳其语 - Turkish
            languageId = 16;
        } else if (language.startsWith("he") || language.startsWith("iw")) {
            //希伯来语 - Hebrew
            languageId = 17;
        } else if (language.startsWith("th")) {
            //泰语 - thai
            languageId = 18;
        } else if (language.startsWith("hu")) {
            //匈牙利语 - Hungarian
            languageId = 19;
        } else if (language.startsWith("ro")) {
            //罗马尼亚语 - Romanian
            languageId = 20;
        } else if (language.startsWith("ar")) {
            //阿拉伯语 - Arabic
            languageId = 21;
        } else if (language.startsWith("vi")) {
            //越南语 - Vietnamese
            languageId = 22;
        } else if (language.startsWith("hr")) {
            //克罗地亚语 - Croatian
            languageId = 23;
        } else if (language.startsWith("el")) {
            //希腊语 - Greek
            languageId = 24;
        } else if (language.startsWith("uk")) {
            //乌克兰语 - Ukrainian
            languageId = 25;
        } else if (language.startsWith("bg")) {
            //保加利亚语 - Bulgarian
            languageId = 26;
        } else if (language.startsWith("hy")) {
            //亚美尼亚语 - Armenian
            languageId = 27;
        } else if (language.startsWith("ms")) {
            //马来 - Malay
            languageId = 28;
        } else if (language.startsWith("in")) {
            //印尼 - Indonesia
            languageId = 29;
        } else if (language.startsWith("bn")) {
            //孟加拉 - Bengali
            languageId = 30;
        } else if (language.startsWith("fa")) {
            //波斯语 - Farsi
            languageId = 31;
        } else if (language.startsWith("fi")) {
            //芬兰语 - Finnish
            languageId = 32;
        } else if (language.startsWith("nb")) {
            //挪威语 - Norwegian
            languageId = 33;
        } else if (language.startsWith("hi")) {
            //印地语 - Hindi
            languageId = 34;
        } else {
            languageId = 4;
        }
        // Ids run from 0 to 34 with no gaps.
        return languageId;
    }
}
