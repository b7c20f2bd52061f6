/*
 * Constants giving start values and page sizes; own and friend records each start at 1, with
 * separate page-size values.
 */
package com.normevik.modulebase.userdata;

public class UserDataConfig {
    public static final int USER_DATA_START = 1;
    public static final int USER_DATA_PAGESIZE = 1200;

    public static final int USER_DATA_START_FRIEND = 1;
    public static final int USER_DATA_PAGESIZE_FRIEND_FIRST = 200;
    public static final int USER_DATA_PAGESIZE_FRIEND = 1000
            ;
}
