package cn.net.zalvotia.modulebodyfatscale.ble;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The push codes are matched against byte 0 of notify frames, and the A6 sub-codes (0x04 to 0x07)
 * against byte 1 of 0x2B frames. Values repeat across groups: MCU_APP_ALGORITHM and
 * WEIGHT_BODY_FAT_SCALE are both 0x0E, and UPDATE_USER_CALLBACK and IMPEDANCE_TESTING are both
 * 0x04. The group decides the meaning. UnitType values are not contiguous (0, 1, 6, 4), so they
 * cannot be used as array indexes.
 */
public class BodyFatCmdConfig {
    /*-------------------------秤的类型 （体脂秤+体脂算法）------------------------*/
    public static final int WEIGHT_BODY_FAT_SCALE = 0x0E;
    // 体脂秤ble嵌入（aifit）
    public static final int WEIGHT_BODY_FAT_SCALE_AIFIT_BLE = 0x5E;
    /**
     * Scale types, not frame codes. They share number space with the push codes.
     */
    public static final int WEIGHT_BODY_FAT_SCALE_HMI = 0x76;
    /*-------------------------秤的类型 （体脂秤+体脂算法）------------------------*/

    //-----------秤推送 Scale push-----------------------------
    /**
     * 体重测量中(Weight measurement)
     */
    public static final int WEIGHT_TESTING = 0x01;
    /**
     * 体重结果
     */
    public static final int WEIGHT_RESULT = 0x02;

    /**
     * 体温测量
     */
    public static final int TEMPERATURE = 0x03;

    /**
     * 更新用户标识(2字节)(Update User Logo (2 Bytes))
     */
    public static final int UPDATE_USER_CALLBACK = 0x04;
    /**
     * mcu 请求历史记录
     */
    public static final int RE_SYN_HISTORY_CALLBACK = 0x05;

    /**
     * mcu发送用户信息
     * mcu send user information
     */
    public static final int MCU_REQUEST_USERINFO = 0x08;

    /**
     * MCU 端历史记录
     */
    public static final int MCU_HISTORY_RECORD = 0x06;

    /**
     * 当前测量结束(The current measurement ends)
     */
    public static final int TEST_FINISH = 0x0A;

    /**
     * 婴儿模式结果回调
     */
    public static final int QUERY_INFANT_RESULT = 0x11;
    /**
     * 婴儿模式体重结果回调
     */
    public static final int INFANT_WEIGHT_RESULT = 0x12;


    /**
     * 设置单位回调
     * Set unit callback
     */
    public static final int SET_UNIT_CALLBACK = 0x82;

    /**
     * 错误信息
     * Error message
     */
    public static final int ERROR_CODE = 0xFF;


    /**
     * app 端历史记录
     */
    public static final int APP_HISTORY_RECORD = 0x07;

    /**
     * 设备上报模式
     */
    public static final int DEVICE_REPORTING_MODE = 0x0f;

    /**
     * 体脂数据(Body fat data)
     */
    public static final int BODY_FAT = 0x09;
    /**
     * mcu大小算法
     */
    public static final int MCU_APP_ALGORITHM = 0x0E;
    /**
     * 运动员模式
     * Athlete Mode
     */
    public static final int MODE_ATHLETE = 0x1;

    /**
     * 普通模式
     * Ordinary Mode
     */
    public static final int MODE_ORDINARY = 0x0;
    /**
     * 孕妇模式
     * Pregnancy Mode
     */
    public static final int MODE_PREGNANT = 0x3;
    /**
     * 减重模式
     * Weight loss mode
     */
    public static final int MODE_WEIGHT = 0x4;
    /**
     * Byte 0 of an A6 frame that onNotifyDataA6 sends to a6Order.
     */
    public static final int SCALE_SPECIFIC_INTERACTION = 0x2B; //大秤协议


    /**
     * Result codes from updateUsersCallback, which are passed unchanged to updateUserAndUserList.
     */
    @IntDef(value = {UpdateUserStatus.UPDATE_USER_LIST_SUCCESS,
            UpdateUserStatus.UPDATE_USER_SUCCESS,
            UpdateUserStatus.UPDATE_USER_LIST_FAIL,
            UpdateUserStatus.UPDATE_USER_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateUserStatus {

        /**
         * 更新用户列表成功
         * Update the user list successfully
         */
        int UPDATE_USER_LIST_SUCCESS = 0x00;
        /**
         * 更新用户成功
         * Update user successfully
         */
        int UPDATE_USER_SUCCESS = 0x01;
        /**
         * 更新用户列表失败
         * Update user list failed
         */
        int UPDATE_USER_LIST_FAIL = 0x02;
        /**
         * 更新用户失败
         * Update user failed
         */
        int UPDATE_USER_FAIL = 0x03;
    }

    /**
     * These status codes share byte 0 with the push codes. MEASUREMENT_FAILED has the same value
     * as WEIGHT_TESTING, so onNotifyData treats a 0x01 frame as weight in progress. SyncUserStatus
     * values equal the raw byte 1 of an MCU_REQUEST_USERINFO frame. UnitStatusType values equal
     * byte 1 of SET_UNIT_CALLBACK for 0 and 1, and every other byte becomes SET_UNIT_ERR.
     */
    @IntDef(value = {DeviceStatus.MEASUREMENT_NORMAL,
            DeviceStatus.MEASUREMENT_FAILED,
            DeviceStatus.IMPEDANCE_TESTING,
            DeviceStatus.IMPEDANCE_SUCCESS_DATA,
            DeviceStatus.IMPEDANCE_FAIL,
            DeviceStatus.IMPEDANCE_SUCCESS,
            DeviceStatus.HEART_TESTING,
            DeviceStatus.HEART_SUCCESS,
            DeviceStatus.HEART_FAIL})

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceStatus {

        /**
         * 测量正常
         * Ordinary measurement
         */
        int MEASUREMENT_NORMAL = 0x00;

        /**
         * 测量失败
         * Measurement Failure
         */
        int MEASUREMENT_FAILED = 0x01;
        /**
         * 测量阻抗中
         * Measuring Impedance
         */
        int IMPEDANCE_TESTING = 0x04;

        /**
         * MCU返回阻抗成功（ADC值自行处理）
         * Mcu returns the impedance success (ADC value processing by itself)
         */
        int IMPEDANCE_SUCCESS_DATA = 0x05;

        /**
         * 阻抗失败
         * Impedance failure
         */
        int IMPEDANCE_FAIL = 0x06;
        /**
         * 返回阻抗成功，阻抗成功
         * Return to impedance success, impedance success
         */
        int IMPEDANCE_SUCCESS = 0x07;
        /**
         * 测量心率中
         * Heart Rate Measurement
         */
        int HEART_TESTING = 0x0B;
        /**
         * 测量心率成功
         * Successful heart rate measurement
         */
        int HEART_SUCCESS = 0x0C;

        /**
         * 测量心率失败
         * Heart rate measurement failed
         */
        int HEART_FAIL = 0x0D;
    }

    /**
     * 单位类型
     * Unit type
     */
    @IntDef(value = {UnitType.UNIT_TYPE_KG,
            UnitType.UNIT_TYPE_JIN,
            UnitType.UNIT_TYPE_LB,
            UnitType.UNIT_TYPE_ST_LB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitType {
        /**
         * kg
         */
        int UNIT_TYPE_KG = 0x00;
        /**
         * 斤
         * Jin
         */
        int UNIT_TYPE_JIN = 0x01;
        /**
         * lb
         */
        int UNIT_TYPE_LB = 0x06;
        /**
         * st:lb
         */
        int UNIT_TYPE_ST_LB = 0x04;
    }


    /**
     * 设置单位状态
     * Set Unit Status
     */
    @IntDef(value = {UnitStatusType.SET_UNIT_SUCCESS,
            UnitStatusType.SET_UNIT_FAIL,
            UnitStatusType.SET_UNIT_ERR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitStatusType {
        /**
         * 设置单位成功
         * Set unit success
         */
        int SET_UNIT_SUCCESS = 0x00;
        /**
         * 设置单位失败,参值错误
         * Set unit failure,parameter error
         */
        int SET_UNIT_FAIL = 0x01;
        /**
         * 设置单位失败,校验错误
         * Set unit failure,check error
         */
        int SET_UNIT_ERR = 0x02;
    }

    /**
     * 同步用户类型
     * Synchronous user type
     */
    @IntDef(value = {SyncUserStatus.MCU_REQUEST_SYNC_USER,
            SyncUserStatus.SYNC_USER_SUCCESS,
            SyncUserStatus.SYNC_USER_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncUserStatus {
        /**
         * mcu请求同步用户
         * mcu requests synchronous users
         */
        int MCU_REQUEST_SYNC_USER = 0x01;
        /**
         * 同步用户（用户信息，历史记录）成功
         * Synchronous user (user information, history) success
         */
        int SYNC_USER_SUCCESS = 0x03;

        /**
         * 同步用户信息，历史记录 回复失败，mcu不再继续同步
         * Synchronous User Information, History Reply Failure, mcu No Longer Continues Synchronous
         */
        int SYNC_USER_FAIL = 0x04;
    }

}
