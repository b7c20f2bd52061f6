package com.solretro.moduleearphone.ble;

import java.util.List;
import java.util.Map;

public interface OnEarphoneDataListener {
    /**
     * 设备TLV芯片类型
     *
     * @param chipType
     * @param name
     * @param dualChannel 1：支持双路 0;单路
     */
    default void onEarphoneIcType(int chipType, String name, int dualChannel) {

    }

    /**
     * 功能列表
     *
     * @param map
     */
    default void onFunctionList(Map<Integer, Boolean> map) {

    }

    /**
     * 设备电量
     *
     * @param type  电量类型
     * @param power 0-100
     */
    default void onDevicePower(int type, int power) {

    }


    /**
     * 固件版本信息
     *
     * @param version
     */
    default void onDeviceVersion(String version) {

    }

    /**
     * 降噪
     *
     * @param controlType
     */
    default void onNoiseControlSyn(int controlType) {

    }


    /**
     * @param packageSn 当前包序号
     * @param status    0:正常 其他:状态码, 见StatusCodeUtil
     */
    default void onEarphoneUpdateStatus(int packageSn, int status) {

    }

    /**
     * 设置和查询OTA指令回复时间返回
     *
     * @param type
     */
    default void onEarphoneUpdateTime(int type, int time) {

    }

    /**
     * 查找耳机
     *
     * @param isOpen 打开关闭
     * @param time
     */
    default void onFindDevice(boolean isOpen, int time) {

    }


    /**
     * eq曲线
     */
    default void onEqDataSyn(int type, List<Integer> list) {

    }

    /**
     * 按键操作
     *
     * @param src  按键指令类型
     * @param type 0x01(下一首) 0x02(上一首) 0x03(语音助理) 0x04(仅耳机上有效) 0x05(同步左耳和右耳操作,可选) 0x06(音量加,可选) 0x07(音量减,可选) 0x08(暂停,可选) 0x09(播放,可选)
     */
    default void onButtonClick(int src, int type) {

    }

    /**
     * 空间音频
     *
     * @param type 0x00(关闭) 0x01(打开)
     */
    default void onSpatialAudio(int type) {

    }

    /**
     * 入耳检测
     *
     * @param isOpen
     */
    default void onInEarDetection(boolean isOpen) {

    }

    /**
     * 低延迟模式
     *
     * @param isOpen
     */
    default void onLowLatencyMode(boolean isOpen) {

    }

    /**
     * 设备连接状态
     *
     * @param leftConnect  true:左耳连接 false:左耳未连接
     * @param rightConnect true:右耳连接 false:右耳未连接
     * @param boxConnect   true:合盒连接 false:合盒未连接
     */
    default void onDeviceConnectionStatus(boolean leftConnect, boolean rightConnect, boolean boxConnect) {

    }

    /**
     * 设备佩戴状态
     *
     * @param leftEar  true: 已经在耳内
     * @param rightEar true: 已经在耳内
     */
    default void onDeviceWearingStatus(boolean leftEar, boolean rightEar) {

    }

    /**
     * 获取耳机MAC地址和name
     *
     * @param btMac
     * @param btname
     */
    default void onDeviceBtMacAndName(String btMac, String btname) {

    }
}
