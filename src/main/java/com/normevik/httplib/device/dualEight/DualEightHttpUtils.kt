/*
 * A Kotlin object, so a single shared instance exists. It sends the ReqDualEightBean as the
 * request body through @Body, not as query parameters like the other device utils. It passes
 * RespDualEightBean to a typed OnHttpListener.
 */
package com.normevik.httplib.device.dualEight

import com.normevik.httplib.BaseHttpUtils
import com.normevik.httplib.OnHttpListener
import com.normevik.httplib.RetrofitUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 双频八电极体脂：把阻抗发给服务器计算身体成分
 */
object DualEightHttpUtils : BaseHttpUtils() {

    internal interface DualEightAPIService {
        @POST("api/dualEight/getBodyData")
        fun getDualEightBodyData(@Body bean: ReqDualEightBean): Call<RespDualEightBean>
    }

    fun getDualEightBodyData(bean: ReqDualEightBean, listener: OnHttpListener<RespDualEightBean>) {
        post(listener, RespDualEightBean::class.java,
            RetrofitUtils.getRetrofit().create(DualEightAPIService::class.java).getDualEightBodyData(bean))
    }
}
