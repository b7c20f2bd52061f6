package com.normevik.elink.activity.friend;

/**
 * Extras and result codes passed between the friend screens.
 */
public class FriendConfig {
    public static final String ACTIVITY_APPID = "friend_app_user_id";
    public static final String ACTIVITY_SUDID = "friend_sub_user_id";
    public static final String ACTIVITY_FRIENDID = "friend_id";
    public static final String ACTIVITY_NICKNAME = "friend_nickname";
    public static final String ACTIVITY_PHOTO = "friend_photo";
    public static final String ACTIVITY_SEX = "friend_sex";
    public static final String ACTIVITY_AGE = "friend_age";
    public static final String ACTIVITY_MAINUSER = "friend_main_user";
    /**
     * Result code: the friend list must be loaded again.
     */
    public static final int ACTIVITY_REFRESH = 1001;
    /**
     * Request and result code of the friend detail screen: the friend was deleted.
     */
    public static final int ACTIVITY_DELFRIEND = 1002;
    /**
     * Whether there are unread friend messages (the red dot).
     */
    public static boolean SHOWREDCOUNT = false;
}
