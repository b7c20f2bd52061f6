/*
 * Maps device kinds to int codes: a small group set (0 to 4) for sorting devices into categories,
 * and one flat set of type codes ranging from single-byte values such as 0x01 to values above
 * 0xFFFF. All members are compile-time int constants, so they can serve as switch case labels, and
 * each reader gets its own copy of the value when compiled. Codes are not unique across the two
 * sets, and a few are not unique within the type set, so a number only has meaning once it is
 * known which set it came from.
 */
package com.normevik.modulebase.config;

public class DeviceConfig {

    /**
     * 设备分组
     */
    public static final int GROUP_ALL = 0x00;
    public static final int GROUP_WEAR = 0x01;//穿戴设备
    public static final int GROUP_SPORTS_HEALTH = 0x02;//运动健康
    public static final int GROUP_PERSONAL_CARE = 0x03;//个人护理
    public static final int GROUP_SPORTS_EQUIPMENT = 0x04;//运动器械

    /**
     * Type codes restart at 0x01 here, so BLOOD_PRESSURE (1) equals GROUP_WEAR and BABY_SCALE (4)
     * equals GROUP_SPORTS_EQUIPMENT, while HEIGHT_METER (5) is the first code with no group twin.
     */
    public static final int BLOOD_PRESSURE = 0x01;//血压计
    public static final int INFRARED_THERMOMETER = 0x02;//额温枪
    public static final int THERMOMETER = 0x03;//体温枪
    public static final int BABY_SCALE = 0x04;//婴儿秤
    public static final int HEIGHT_METER = 0x05;//身高仪

    /**
     * Tire-pressure set codes run 0x06 to 0x0A and resume at 0x0D; 0x0B and 0x0C in between belong
     * to SMART_LOCK and EL_REMOTE_CONTROL.
     */
    public static final int TPMS_TWO_DEVICE = 0x06;//胎压 2个一套的
    public static final int TPMS_FIRST_THREE_DEVICE = 0x07;//胎压 前3个一套的
    public static final int TPMS_AFTER_THREE_DEVICE = 0x08;//胎压 后3个一套的
    public static final int TPMS_FOUR_DEVICE = 0x09;//胎压 4个一套的
    public static final int TPMS_MANY_DEVICE = 0x0A;//胎压 多套的
    public static final int TPMS_CONN_DEVICE = 0x0D;//胎压 可连接

    /**
     * 智能设备 0x000B~0x00FF
     */
    public static final int SMART_LOCK = 0x0B;//智能锁
    public static final int EL_REMOTE_CONTROL = 0x0C;//电子遥控器
    public static final int LUGGAGE_LOCK = 0x0F;//行李箱锁
    public static final int LOCK_REMOTE_CONTROL = 0x10;
    public static final int SMART_TOOTHBRUSH_BLE_WIFI = 0x12;
    //蓝牙连接Wi-Fi（Ble+WIFI）智能牙刷设备
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI_BLE = 0x11;//蓝牙+Wi-Fi AIM 体重体脂秤（AI11）
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI = 0x19;//Wi-Fi体脂秤
    public static final int WEIGHT_BODY_FAT_SCALE_AIFIT_BLE = 0x5e;//Ble AIFit体脂秤

    /**
     * Codes from 0x1014 to 0x1038 carry a 0x10 high byte and differ from single-byte codes with
     * the same low byte, e.g. CAMERA_WIFI 0x1014 is 4116 while ANEMOMETER 0x14 is 20.
     */
    public static final int CAMERA_WIFI = 0x1014;//摄像头
    public static final int GAS_SENSOR = 0x1015;//有害气体传感器
    public static final int SMOKE_SENSOR = 0x1016;//烟雾传感器
    public static final int WINDOW_SENSOR = 0x1017;//门磁传感器
    public static final int SMART_DOORBELL_BLE = 0x1018;//智能门铃Ble
    public static final int SMART_DOORBELL_WIFI = 0x1019;//智能门铃Wifi

    public static final int SOCKET_BLE = 0x1033;//Ble插座
    public static final int SOCKET_WIFI = 0x1034;//Wifi插座
    public static final int SWITCH_BLE = 0x1035;//Ble开关
    public static final int SWITCH_WIFI = 0x1036;//Wifi开关
    public static final int PLUG_BLE = 0x1037;//Ble插头
    public static final int PLUG_WIFI = 0x1038;//Wifi插头

    public static final int ANTI_LOST_BLE = 0x1020;//蓝牙防丢器
    public static final int SMART_GATEWAY = 0x1021;//网关
    public static final int SMART_LUGGAGE_LOCK = 0x1022;//智能行李箱
    public static final int CAR_CHARGER_BLE = 0x1024;//车载充电器
    public static final int DRIVING_RECORDER = 0x1025;//行车记录仪
    public static final int LIGHT_BLE = 0x1026;//蓝牙灯泡
    public static final int LIGHT_WIFI = 0x1027;//wifi灯泡
    public static final int LIGHT_MESH = 0x1028;//mesh灯泡
    public static final int HUMIDIFIER = 0x1030;//加湿器
    public static final int ELECTRIC_BLANKET = 0x1031;//电热毯
    public static final int CURTAIN = 0x1032;//电动窗帘

    public static final int SMART_TOOTHBRUSH_BLE = 0x2D;
    public static final int SMART_TOOTHBRUSH_WIFI = 0x1010;
    public static final int SMART_LOCK_WIFI = 0x1013;//wifi电子锁
    public static final int SPORTS_BRACELET_BLE = 0x1012;//蓝牙运动手环
    public static final int BLOOD_GLUCOSE_METER_BLE = 0x1C;//血糖仪
    public static final int CGM_DYNAMIC_BLOOD_GLUCOSE_METER_BLE = 0x64;//动态血糖仪 blue tooth
    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR = 0x2E;//温湿度传感器
    public static final int SMART_SKIP_ROPE = 0x2F;//智能跳绳
    public static final int FOOD_TEMP = 0x2B;//美味拍挡
    public static final int ANEMOMETER = 0x14;//风速仪
    public static final int CLAMP_TABLE = 0x15;//钳表
    public static final int Timer_RUILITE = 0x34;//时间管理
    /**
     * Same value 0x34 as Timer_RUILITE, so one switch cannot list both as case labels (the
     * compiler rejects duplicate labels), and a device reporting 0x34 matches both names.
     */
    public static final int BLE_NUTRITION_SCALE = 0x34;//蓝牙营养秤
    public static final int SMART_SCOOTER_AILINK = 0x33;
    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR_WIFI = 0x36;//温湿度传感器(Wifi)
    public static final int BLOOD_GLUCOSE_METER_WIFI = 0x1004;// 血糖仪(wifi)
    public static final int BABY_SCALE_WIFI = 0x1002;//婴儿秤(wifi)
    public static final int BLE_NUTRITION_SCALE_AC05 = 0x37;//AC05营养秤
    public static final int FASCIA_GUN = 0x3B;//筋膜枪
    public static final int BLE_TEMP_INSTRUMENT = 0x3D;//蓝牙仪器
    public static final int WATCH_BLE_BT = 0x3E;//蓝牙手表
    public static final int SLEEP_MONITORING_ZONE = 0x1007;//睡眠区间设置(wifi)
    public static final int HEIGHT_WEIGHT_INSTRUMENT = 0x28;
    public static final int HEIGHT_BODY_FAT_SCALE = 0x26;//身高体脂秤
    public static final int HEART_RATE_BELT = 0x1006;//心率带(wifi)
    public static final int THERMOMETER_WIFI = 0x1005;//体温枪(wifi)
    public static final int WEIGHT_BODY_FAT_SCALE = 0x0e;//体重体脂秤
    public static final int WEIGHT_BODY_FAT_SCALE_HMI = 0x76;//HMI厨房秤
    public static final int WEIGHT_BODY_FAT_SCALE_4G = 0x39;//4G接入体重体脂秤
    public static final int WEIGHT_SCALE_BLE = 0x56;//体重秤
    public static final int HPINFRAREDTEMP = 0x20;//额温枪
    public static final int BLE_BLOOD_OXYGEN = 0x21;//蓝牙血氧仪
    public static final int GAUZE_MASK = 0x22;//Ble防护服
    /**
     * Codes from 0x10000 up (this one, the T6, LINGYANG and OK_OK codes, WEIGHT_SCALE_BROADCAST,
     * HEIGHT_METER_BROADCAST, and BC_NUTRITION_SCALE at 0x010003 = 0x10003) need more than 16
     * bits, so holding them in a short or char would lose the top bit.
     */
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST = 0x10000;//体重体脂秤广播

    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST_T6 = 0x10008;//T6
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST_LINGYANG = 0x10015;//广播秤
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST_OK_OK = 0x10007;// ok_ok
    public static final int WEIGHT_SCALE_BROADCAST = 0x10006;
    public static final int HEIGHT_METER_BROADCAST = 0x10002;//身高仪广播
    public static final int BROADCAST_DEVICE = 0xFFFF;//广播类的设备，【0xFF00~0xFFFF】
    public static final int BLOOD_PRESSURE_4G = 0x30;//4G接入血压计
    /**
     * 0x0038 is just 0x38 (56); the leading zeros change nothing.
     */
    public static final int BLOOD_PRESSURE_WIFI = 0x0038;//WIFI接入血压计
    public static final int BLOOD_PRESSURE_NB = 0x1001;//NB接入血压计
    public static final int BLOOD_GLUCOSE_METER_4G = 0x2C;//4G接入血糖仪
    public static final int COFFEE_SCALE = 0x24;//咖啡称
    public static final int BC_NUTRITION_SCALE = 0x010003;//营养秤广播

    public static final int EIGHT_BODY_FAT_SCALE = 0x13;//八电极体脂秤(ble)--欧标
    public static final int DUAL_EIGHT_BODY_FAT_SCALE = 0x52;//双八电极体脂秤(ble)

    public static final int EIGHT_BODY_FAT_SCALE_MCU = 0x32;//八电极智能体脂秤(mcu)
    public static final int DUAL_EIGHT_BODY_FAT_SCALE_MCU = 0x68;// 双八电极智能体脂秤(mcu)

    public static final int URIC_ACID_METER_BLE = 0x1050;//尿酸测试仪

    /**
     * 商城拿到的CID将自定义设备
     */
    public static final int SPECIAL_PRODUCTS_OKOK = 0x0000;//ok

    /**
     * 商城拿到的CID将自定义设备
     */
    public static final int SPECIAL_PRODUCTS_LeOne = 0x0002;//ok

    /**
     * 智能运动戒指
     */
    public static final int BLE_SPORT_RING = 97;
    /**
     * 无线耳机
     */
    public static final int BLE_TWS_EARPHONE = 0x0057;

    /**
     * 充电仓
     */
    public static final int BLE_CHARGING_CASE = 0x0063;
    /**
     * 智能戒指
     */
    public static final int SMART_RING = 93;


    /**
     * 椭圆机
     */
    public static final int ELLIPTICAL_MACHINE = 0x1045;
    /**
     * The fitness machines use the block 0x1042 to 0x1046 (SPINNING_BIKE, RUN_MACHINE,
     * WALKING_MACHINE, ELLIPTICAL_MACHINE, ROWING_MACHINE), with WATCH_4G at 0x1047 directly
     * after.
     */
    public static final int ROWING_MACHINE = 0x1046;
    /**
     * 四G手表
     */
    public static final int WATCH_4G  =  4160 + 7;
    /**
     * 运动耳机
     */
    public static final int EARPHONE_SPORTS  = 0x1039;
    /**
     * 蓝牙心率耳机
     */
    public static final int EARPHONE_HEART_RATE  = 4160 + 0x01;
    /**
     * 风扇
     */
    public static final int FAN =  65535 + 298;
    /**
     * 走步机
     */
    public static final int WALKING_MACHINE = 0x1044;
    /**
     * Decimal sums in this class resolve into hex codes: 4160 is 0x1040, so WATCH_4G (4160 + 7) is
     * 0x1047 and EARPHONE_HEART_RATE (4160 + 0x01) is 0x1041, while FAN (65535 + 298 = 65833) is
     * 0x10129, above 0xFFFF; BLE_SPORT_RING 97 is 0x61 and SMART_RING 93 is 0x5D.
     */
    public static final int RUN_MACHINE = 0x1043;
    public static final int SPINNING_BIKE = 0x1042;
    /**
     * With URIC_ACID_METER_BLE at 0x1050, this code and ELECTROCARDIOGRAPH_BLE fill 0x1050 to
     * 0x1052.
     */
    public static final int CERVICAL_MASSAGER_BLE = 0x1052;//按摩仪
    public static final int ELECTROCARDIOGRAPH_BLE = 0x1051;//心电图
    /**
     * 4G制氧机
     */
    public static final int OXYGEN_CONCENTRATOR_4G = 0x1048;
    /**
     * 蓝牙ventilator
     */
    public static final int VENTILATOR_BLE = 0x1049;

}
