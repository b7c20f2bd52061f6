package com.solretro.modulebleweightscale.ble;

/**
 * DeviceManage.init picks one implementation per device type, and every DeviceManage call is
 * forwarded through getInstance().
 */
public interface DeviceInterface {
    /**
     * 返回当前类的实例
     */
     DeviceInterface getInstance();

    /**
     * 设备的单位控制
     * @param unit 单位
     */
    void setScaleUnit(int unit);

    void setCurMode(int curMode);

    void setReceivedInfantWeight(int receivedInfantWeight);
    /**
     * 设置数据监听回调
     *
     * @param key      本类的唯一标识,请使用类名作为key
     * @param listener 监听的变量
     */
    void setOnWeightScaleDataListener(String key, OnWeightScaleDataListener listener);

    /**
     * 根据本类的key移除监听
     */
    void removeListener(String key);

    /**
     * 收到的数据处理
     *
     * @param value   收到的数据。
     * @param type    数据类型。
     * @param version 版本号
     * @param uid
     */

    void onNotifyData(byte[] value, int type, int version, int uid);


    /**
     * After this, DeviceManage drops its reference and ignores calls until init runs again.
     */
    void onDestroy();
}
