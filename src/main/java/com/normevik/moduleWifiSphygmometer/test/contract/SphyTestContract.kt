/*
 * Declares the two sides of a measurement screen: the presenter starts or stops a test on a device
 * address, and the view receives live pressure, results, errors, battery and disconnection.
 */
package com.normevik.moduleWifiSphygmometer.test.contract

/**
 * 通过蓝牙直连测量（服务 FFF0：写 FFF3，通知 FFF4）
 */
class SphyTestContract {
    interface Presenter {
        fun startTest(address: String)

        fun stopTest()

        fun detachView()
    }

    interface View {
        /** 测量中的袖带压力 */
        fun onTesting(pressure: Int, unit: Int)

        fun onTestSuccess(systolic: Int, diastolic: Int, pulse: Int)

        /** @param errTipId 错误提示的字符串资源 */
        fun onError(errTipId: Int)

        fun onBattery(battery: Int)

        fun onDisconnect()
    }
}
