/*
 * Checks whether an account is an email address or a phone number, and whether a password has an
 * allowed form, each by matching the whole string against a regular expression. getUserNameType
 * tries the email test before the phone test, and null fails every test.
 */
package com.normevik.modulebase.utils;

import java.util.regex.Pattern;

/**
 * 账号和密码的格式校验
 */
public class VerificationNamePwdUtils {
    public static final int TYPE_ERROR = 0;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 2;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Seven to fifteen digits with an optional leading plus sign; spaces or dashes inside the
     * number fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{7,15}$");
    /**
     * 6 to 16 visible ASCII characters: letters, digits and symbols, no spaces.
     */
    private static final Pattern PWD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

    public static boolean isEmailOk(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPwdOk(String pwd) {
        // Unlike the account checks, the password is not trimmed, so a leading or trailing space
        // falls outside the 0x21 to 0x7E range and fails.
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * @return {@link #TYPE_EMAIL}, {@link #TYPE_PHONE} or {@link #TYPE_ERROR}
     */
    public static int getUserNameType(String account) {
        if (isEmailOk(account)) {
            return TYPE_EMAIL;
        }
        if (isMobilePhone(account)) {
            return TYPE_PHONE;
        }
        return TYPE_ERROR;
    }
}
