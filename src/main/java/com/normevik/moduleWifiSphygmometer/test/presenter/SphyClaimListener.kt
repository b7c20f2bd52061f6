/*
 * Logs the server's answer to a claim-status submission, passing only non-200 codes from a
 * received reply on to the shared code handler.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L

/**
 * 认领状态提交的应答：成功只记日志，服务器返回的错误码交给 HttpCodeIm
 */
class SphyClaimListener : SphyHttpUtils.OnSphyClaimListListener {
    override fun onSuccess(bean: HttpSphyClaimBean) {
        L.i("SphyClaimListener", "认领状态已提交: ${bean.code}")
        // A reply can arrive and still carry a failing code, so onSuccess checks it and hands it
        // to HttpCodeIm with the bean's name as the second argument.
        if (bean.code != 200) HttpCodeIm.getInstance().onCode(bean.code, "HttpSphyClaimBean")
    }

    override fun onFailed(bean: HttpSphyClaimBean?) {
        // bean may be null here, so the safe call logs null as the code.
        L.e("SphyClaimListener", "认领状态提交失败: ${bean?.code}")
    }
}
