package zalvotia.net.eightscale;

/**
 * Message ids, intent extras and shared flags of the 8-electrode scale module.
 */
public class BaseConfig {
    /**
     * Handler message: look for the scale.
     */
    public static final int SCAN = 0x101;
    /**
     * Handler message: close the link to the scale.
     */
    public static final int DISCONNECT = 0x102;
    /**
     * Extra: the createTime of the record to share or report.
     */
    public static final String SHARE_DATA_ID = "share_data_id";
    /**
     * Extra of OtherActivity: 2 device settings, 3 themes, 4 user profile, 5 reminders.
     */
    public static final String TO_OTHER_ACTIVITY_TYPE = "to_other_activity_type";
    /**
     * Extra of OtherActivity's user profile: true creates a new family member.
     */
    public static final String SETTING_TO_OTHER_PARAMETER_1 = "setting_to_other_parameter_1";
    /**
     * Set when the device (its unit) was changed on another screen; the main screen reloads it.
     */
    public static boolean ISCHANGEDEVICE = false;

    private BaseConfig() {
    }
}
