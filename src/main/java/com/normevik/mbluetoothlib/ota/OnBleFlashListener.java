package com.normevik.mbluetoothlib.ota;

/**
 * All methods default to no-ops. ZalvotiaOtaFileManager always passes 1 and 1 as index and
 * packageSize.
 */
public interface OnBleFlashListener {
    /**
     * 刷写进度
     *
     * @param progress    进度
     * @param index       当前第几个
     * @param packageSize 一共几个
     */
    default void onFlashProgress(float progress, int index, int packageSize){}

    /**
     * 刷写状态
     *
     * @param flashStatus 刷写状态
     */
    default void onFlashStatus(int flashStatus){}

    /**
     * 刷写成功
     */
    default void onFlashSuccess(){}

    /**
     * 刷写失败
     *
     * @param type    Failure类型
     * @param message 错误描述信息
     */
    default void onFlashFailure(int type, String message){}
}
