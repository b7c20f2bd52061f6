package com.normevik.modulebase.utils;

import android.text.TextUtils;

import com.normevik.modulebase.config.ServerConfig;

/**
 * 用户资料的显示文字
 */
public class UserDataUtils {

    /**
     * @param sex 1 male, 0 female, anything else not filled
     */
    public static String showSex(int sex, String male, String female, String notFilled) {
        if (sex == ServerConfig.SEX_MALE) {
            return male;
        } else if (sex == ServerConfig.SEX_FEMALE) {
            return female;
        }
        return notFilled;
    }

    /**
     * @return the birthday, or notFilled when it is empty or the default birthday
     */
    public static String showBirthday(String birthday, String notFilled) {
        if (TextUtils.isEmpty(birthday) || ServerConfig.DEFAULT_BIRTH.equals(birthday)) {
            return notFilled;
        }
        return birthday;
    }
}
