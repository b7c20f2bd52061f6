package com.solretro.modulewatch.ble;

/**
 * The watch's number for a language, from the web language code the app uses (LanguageUtils).
 */
public class WatchLanguageUtils {
    /**
     * Languages in the watch's order: the index is the number the watch takes.
     */
    private static final String[] LANGUAGES = {"en", "zh-CN", "zh-HK", "ja", "ko", "fr", "de", "it", "es", "pt", "ru"};

    /**
     * @return the watch's number for the language, English (0) for one the watch does not have
     */
    public static int getLanguageId(String webLanguage) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equalsIgnoreCase(webLanguage)) {
                return i;
            }
        }
        return 0;
    }
}
