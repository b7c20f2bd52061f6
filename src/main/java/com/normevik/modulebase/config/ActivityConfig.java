/*
 * Holds string constants of two shapes for moving between screens: short keys under which values
 * such as device ids, names, times and user fields are put into and read back from launch data,
 * and slash-separated paths of the form /group/Name that identify screens and two services. A key
 * or path only links two places that spell it exactly the same way, so a value has to change on
 * both sides together. Every member is a compile-time constant, so Java copies the literal into
 * each class that reads it, and a changed value reaches those classes only after they are
 * recompiled.
 */
package com.normevik.modulebase.config;

public final class ActivityConfig {
    public static final String EXTRA_CONTENT = "extraContent";
    public static final String CONTENT = "CONTENT";
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Unlike every other member this is an int, not a key string, so it is compared as a number
     * rather than used to look a value up.
     */
    public static final int TOCONFIGWIFI = 1;
    /**
     * Keys below mix spellings (snake_case such as "device_id", camelCase such as "deviceVid", and
     * capitalized such as "IconUrl"); string lookups are case-sensitive, so "device_id" and
     * "deviceId" would be two different keys and each value must be copied exactly.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_VID = "deviceVid";
    public static final String DEVICE_PID = "devicePid";
    public static final String DEVICE_MAC = "deviceMac";
    /**
     * Has the same value as DEVICE_CID, so both names address one entry: a value put under one is
     * read back under the other, and the two names cannot carry two different pieces of data at
     * once.
     */
    public static final String DEVICE_TYPE = "deviceCid";
    public static final String DEVICE_CID = "deviceCid";
    public static final String DEVICE_STR = "device_str";
    public static final String DEVICE_Config = "device_config";
    public static final String DEVICE_VERSION = "device_version";
    public static final String DEVICE_SN = "device_sn";
    public static final String DEVICE_UNIT_ALL = "deviceUnitAll";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_INFO = "device_info";
    public static final String DEVICE_IconUrl = "IconUrl";
    public static final String DEVICE_BIG_URL = "BingIconUrl";

    /**
     * Paths begin with a slash and a group segment, such as /app or /modulebabyscale, followed by
     * the screen name; the same screen name can appear under several groups, as SphyMainActivity
     * does below, and only the full path tells them apart.
     */
    public static final String BodyFatUserDataActivity = "/app/BodyFatUserDataActivity";
    public static final String BabyUserDataActivity = "/app/BabyUserDataActivity";
    //个人资料
    public static final String BabyRecordDataActivity = "/modulebabyscale/BabyRecordDataActivity";
    //建议反馈
    public static final String ProblemAndSuggestActivity = "/app/ProblemAndSuggestActivity";
    //设置单位
    public static final String UnitSetActivity = "/modulebabyscale/UnitSetActivity";
    public static final String KEY_STR = "keyStr";
    public static final String WIFI_NAME = "wifi_name";
    public static final String WIFI_PAW = "wifi_paw";

    //登陆注册
    public static final String SelectLoginRegisteredActivity = "/app/SelectLoginRegisteredActivity";

    public static final String MainActivity = "/app/MainActivity";
    public static final String BindDeviceOkActivity = "/app/BindDeviceOkActivity";
    public static final String AddFamilyPeopleActivity = "/app/AddFamilyPeopleActivity";

    //控制服务
    public static final String SERVICE_SPORT_STEP = "/app/serviceSportStep";
    /**
     * Service paths use the same /group/name shape as screen paths, so the form of a path alone
     * does not tell a service from a screen.
     */
    public static final String SERVICE_MEDICAL_DEVICE = "/app/serviceMedicalDevice";

    public static final String AiliPush = "alipush";
    public static final String APP_USER_ID = "appUserId";
    public static final String WebViewActivity = "/app/WebViewActivity";
    public static final String MODULE_FIRST_START = "module_first_start";
    public static final String PROBLEM_TYPE = "problemType";
    public static final String JS_CODE = "jsCode";
    public static final String RECORD_ID = "record_id";

    public static final String TOOTH_BRUSH_ID = "tooth_brush_id";

    /**
     * Home and room keys come in name and id pairs (HOME_NAME with HOME_ID, ROOM_NAME with
     * ROOM_ID); each key is a distinct string, so a name and its id can travel together in the
     * same launch data.
     */
    public static final String HOME_NAME = "homeName";
    public static final String ROOM_NAME = "roomName";
    public static final String SHOW_MAIN_FRAGMENT = "show_main_fragment";
    public static final String HOME_ID = "homeId";
    public static final String START_TIME = "startTime";
    public static final String STOP_TIME = "stopTime";
    public static final String SHARE_ID = "shareId";
    public static final String SUB_USER_NAME = "subUserName";
    public static final String SUB_USER_ID = "subUserId";
    public static final String SUB_USER_BIRTHDAY = "subUserBirthday";
    public static final String SUB_USER_URL = "subUserUrl";
    public static final String RANDOM_STR = "randomStr";
    public static final String ROOM_ID = "roomId";


    // 血压
    public static final String SphyMainActivity = "/sphygmometer/SphyMainActivity";

    // 血压 wifi
    public static final String SphyMainActivityWifi = "/moduleWifiSphygmometer/SphyMainActivity";

    //血压 4G
    public static final String SphyMainActivity4G = "/module4GSphygmometer/SphyMainActivity";

    // 测量对象页面 血压
    public static final String WhoseSphyListActivity = "/sphygmometer/WhoseSphyListActivity";

    // 测量对象页面 4G 血压
    public static final String WhoseSphyListActivity4G = "/module4GSphygmometer/WhoseSphyListActivity";

    // 账户注销
    public static final String HintExitUserActivity = "/modulebase/HintExitUserActivity";

    // 测量对象页面 血压  wifi
    public static final String WhoseSphyListActivityWifi = "/moduleWifiSphygmometer/WhoseSphyListActivity";

    // 数据中心跳转
    public static final String DataCenterSelectDeviceActivity = "/datacenter/DataCenterSelectDeviceActivity";

    // 数据中心 血压
    public static final String DataCenterBloodPressureActivity = "/datacenter/DataCenterBloodPressureActivity";

    // 数据中心 血氧
    public static final String DataCenterBloodOxygenActivity = "/datacenter/DataCenterBloodOxygenActivity";

    // 数据中心 体脂
    public static final String DataCenterBodyFatActivity = "/datacenter/DataCenterBodyFatActivity";

    // 数据中心 身高
    public static final String DataCenterHeightActivity = "/datacenter/DataCenterHeightActivity";

    // 数据中心 血糖
    public static final String DataCenterBloodGlucoseActivity = "/datacenter/DataCenterBloodGlucoseActivity";

    // 数据中心 体温
    public static final String DataCenterBodyTemperatureActivity = "/datacenter/DataCenterBodyTemperatureActivity";

    public static final String EXTRA_CHANGE_TO_MAIN_USER = "EXTRA_CHANGE_TO_MAIN_USER";

    /**
     * 跳绳添加用户界面
     */
    public static final String ROPE_SKIPPING_ADD_USER_ACTIVITY = "/moduleropeskipping/AddUserActivity";
    /**
     * 跳绳补用户界面
     */
    public static final String ROPE_SKIPPING_REPLENISH_USER_ACTIVITY = "/moduleropeskipping/ReplenishUserActivity";
    /***************路线规划*****************/
    public static final String routePlanningActivity = "/navigation/RoutePlanningActivity";
    /** 骑行详情*/
    public static final String rideRecordDetailActivity = "/navigation/RideRecordDetailActivity";
}
