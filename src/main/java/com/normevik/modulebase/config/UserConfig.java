/*
 * Holds key names for stored user values, share result codes, display mode values, length limits
 * and unit separator characters; the key names are non-final and can be reassigned at run time.
 */
package com.normevik.modulebase.config;

public class UserConfig {
    public static String USER_ID = "USER_ID";
    public static String FACEBOOK_ID = "FACEBOOK_ID";
    public static String WECHAT_ID = "WECHAT_ID";
    public static String GOOGLE_ID = "GOOGLE_ID";
    public static String TOKEN_DATA = "TOKEN_DATA";
    public static String SELECTED_FAMILY_ID = "SELECTED_FAMILY_ID";//选中的家庭信息
    public static String LANGUAGE_ID = "LANGUAGE_ID";
    /**
     * NO_DATA is the text "-1", not the number, so it is compared as a string.
     */
    public static final String NO_DATA = "-1";

    public static final int SHARE_SUCCESS = 11;

    public static final int SHARE_FAILURE = 12;

    public static final int SHARE_EXPIRED = 13;

    public static final int SHARE_NOT_ACTIVE = 14;

    public static String DESKTOP_SHORTCUT = "DESKTOP_SHORTCUT";

    public static String USER_DATA_SUB_USER_ID = "USER_DATA_SUB_USER_ID";

    public static String USER_DATA_ORDER = "USER_DATA_ORDER";

    public static String USER_DATA_CARD = "USER_DATA_CARD";

    public static String CURRENT_PROVINCE = "CURRENT_PROVINCE";

    public static String CURRENT_CITY = "CURRENT_CITY";

    public static String USER_EMAIL = "USER_EMAIL";

    public static String DATA_MODE = "DATA_MODE";

    public static String HOME_MODE = "HOME_MODE";

    public static final int DATA_MODE_GRID = 0;

    public static final int DATA_MODE_LIST = 1;


    /**
     * Mutable, unlike the DATA_MODE values, but with the same mapping: list is 1 and grid is 0.
     */
    public static int HOME_MODE_LIST = 1;

    public static int HOME_MODE_GRID = 0;


    /**
     * Names are bounded by 4 and 16 characters; a password has a minimum of 6 and no maximum here.
     */
    public static final int NAME_MIN_LENGTH = 4;
    public static final int NAME_MAX_LENGTH = 16;
    public static final int PWD_MIN_LENGTH = 6;

    public static final String LB_SPLIT =":";
    /**
     * Feet and inch marks each have two spellings, the typographic ′ and ″ and the ASCII ' and ",
     * so a height may appear as 5′11″ or 5'11".
     */
    public static final String INCH_SPLIT_ONE ="′";
    public static final String INCH_SPLIT_TWO ="″";
    public static final String INCH_SPLIT_ONE_1 ="'";
    public static final String INCH_SPLIT_TWO_1 ="\"";

    public static int BABY_MIN = 0;

    public static int BABY_MAX = 5;
}
