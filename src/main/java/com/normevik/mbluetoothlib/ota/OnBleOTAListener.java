package com.normevik.mbluetoothlib.ota;

/**
 * All callbacks default to no-ops, so implementers override only the events they need.
 */
public interface OnBleOTAListener {



    default void onReconnect(String address){}

    /**
     * @param schedule 进度
     * @param index 当前第几个
     * @param packageSize 一共几个
     */

    default     void onOtaProgress(float schedule, int index, int packageSize){}


    /**
     * 文件状态
     */
    default      void onOtaStatus(int status){}

    default     void onOtaSuccess(){}

    default    void onOtaFailure(int status, String msg){}
}
