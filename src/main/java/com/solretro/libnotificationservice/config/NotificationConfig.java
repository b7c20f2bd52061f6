package com.solretro.libnotificationservice.config;

/**
 * Action and extra keys shared by the listener's broadcasts and their receivers.
 */
public class NotificationConfig {
    public final static String NOTIFICATION_BROADCAST="NOTIFICATION_BROADCAST";
    public static final String NOTIFICATION_PACK_NAME="NOTIFICATION_PACK_NAME";
    public static final String NOTIFICATION_TITLE="NOTIFICATION_TITLE";
    public static final String NOTIFICATION_MESSAGE="NOTIFICATION_MESSAGE";

    public static final String NOTIFICATION_TYPE="NOTIFICATION_TYPE";
    /**
     * Title and message of the broadcast sent once the listener connects.
     */
    public static final String SERVER_START="START";

}
