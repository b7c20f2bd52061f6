/*
 * Renames and deletes devices through DeviceHttpUtils, using a user id and token read once from
 * SP, and reports results through three callbacks. Each call first checks the user id, token and
 * device id. If a check fails, no callback runs. Otherwise init runs before the request, and
 * success runs only for response code 200. Any other code, or a failed request, runs failure and
 * then passes the code to HttpCodeIm.
 */
package com.callatro.flutter

import com.callatro.flutter.base.BaseViewModel
import com.normevik.httplib.device.DeviceHttpUtils
import com.normevik.httplib.device.bean.DeleteDeviceBean
import com.normevik.httplib.device.bean.UpdateDeviceBean
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.SP

class ElinkFlutterViewModel : BaseViewModel() {
    /**
     * These are lazy, so user id and token are read at first use and later changes in SP are not
     * seen by this instance.
     */
    private val mDeviceHttpUtils by lazy { DeviceHttpUtils() }
    private val mAppUserId by lazy { SP.getInstance().appUserId }
    private val mToken by lazy { SP.getInstance().token }

    fun modifyName(name: String, device: DeviceModel, init: () -> Unit, success: () -> Unit, failure: () -> Unit) {
        val deviceId = device.deviceId
        // -1 serves as the not-set value for both ids, and a null or empty token also skips the
        // request.
        if (mAppUserId != -1L && !mToken.isNullOrEmpty() && deviceId != -1L) {
            init()
            // type is narrowed to Int, while a null vid or pid is passed on as null.
            mDeviceHttpUtils.postUpdateDevice(mAppUserId, mToken, deviceId, device.roomId, name,
                device.mac, device.type.toInt(), device.vid?.toInt(), device.pid?.toInt(), object : DeviceHttpUtils.OnUpdateDeviceListener {
                    override fun onSuccess(data: UpdateDeviceBean?) {
                        if (data?.code == 200) {
                            success()
                        } else {
                            failure()
                            // A null response body passes a null code to the error handler.
                            httpDataProcess(data?.code)
                        }
                    }

                    override fun onFailed(data: UpdateDeviceBean?) {
                        failure()
                        // No code is given, so the default 400 is reported for transport failures.
                        httpDataProcess()
                    }
                })
        }
    }

    fun deleteDevice(deviceId: Long, init: () -> Unit, success: () -> Unit, failure: () -> Unit) {
        if (mAppUserId != -1L && !mToken.isNullOrEmpty() && deviceId != -1L) {
            init()
            mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, deviceId, object : DeviceHttpUtils.OnDeleteDeviceListener {
                override fun onSuccess(data: DeleteDeviceBean) {
                    if (data.code == 200) {
                        success()
                    } else {
                        failure()
                        httpDataProcess(data.code)
                    }
                }

                override fun onFailed(data: DeleteDeviceBean) {
                    failure()
                    httpDataProcess()
                }
            })
        }
    }

    /**
     * 添加接口错误码处理
     */
    internal fun httpDataProcess(code: Int? = 400) {
        // Every error path funnels through this one call, and onFailed relies on the 400 default.
        HttpCodeIm.getInstance().onCode(code)
    }
}
