package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 语言: the app's language id (SP) to a Locale and to the language codes the web pages and the
 * server use. Id 0 follows the system language.
 */
public class LanguageUtils {
    /**
     * Language ids 1.. in order; id 0 is the system language.
     */
    private static final Locale[] LOCALES = {
            Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH, Locale.JAPANESE,
            Locale.KOREAN, Locale.FRENCH, Locale.GERMAN, Locale.ITALIAN, new Locale("es"), new Locale("pt"),
            new Locale("ru")};

    /**
     * @return the locale of the id, the system's for 0 or an unknown id
     */
    public static Locale getLocale(Context context, int languageId) {
        if (languageId > 0 && languageId <= LOCALES.length) {
            return LOCALES[languageId - 1];
        }
        Configuration configuration = android.content.res.Resources.getSystem().getConfiguration();
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    /**
     * @return a context whose resources use the locale
     */
    public static Context newWrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * @return a context in the language of the id (for attachBaseContext)
     */
    public static Context setDefaultLanguage(Context context, int languageId) {
        if (context == null) {
            return null;
        }
        Locale locale = getLocale(context, languageId);
        Locale.setDefault(locale);
        return newWrap(context, locale);
    }

    public static Context attachBaseContext(Context context, int languageId) {
        return setDefaultLanguage(context, languageId);
    }

    /**
     * @return the code web pages use: "zh-CN", "zh-HK" for other Chinese, else the language ("en")
     */
    public static String getWebLanguage(int languageId) {
        Locale locale = getLocale(null, languageId);
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            boolean simplified = "CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript());
            return simplified ? "zh-CN" : "zh-HK";
        }
        return locale.getLanguage();
    }

    /**
     * @return the language id sent to the server: the chosen one, or for 0 the id of the system
     * language (English, 3, when the app has no such language)
     */
    public static int getCurrentLanguage(int languageId) {
        if (languageId > 0 && languageId <= LOCALES.length) {
            return languageId;
        }
        Locale system = getLocale(null, 0);
        if (Locale.CHINESE.getLanguage().equals(system.getLanguage())) {
            boolean simplified = "CN".equals(system.getCountry()) || "Hans".equals(system.getScript());
            return simplified ? 1 : 2;
        }
        for (int i = 0; i < LOCALES.length; i++) {
            if (LOCALES[i].getLanguage().equals(system.getLanguage())
                    && (LOCALES[i].getCountry().isEmpty() || LOCALES[i].getCountry().equals(system.getCountry()))) {
                return i + 1;
            }
        }
        return 3;
    }
}
