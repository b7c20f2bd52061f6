/*
 * Fetches AMap input-tip suggestions for typed keywords and publishes them on items as
 * PoiSearchResult lists. Each doSearch call tags its request with a counter value and starts an
 * asynchronous Inputtips query. When the listener fires, it drops the reply unless that tag is
 * still the newest. Code 1000 maps the tips to results, while any other code or any thrown error
 * publishes an empty list.
 */
package com.solretro.modulenavigation.fragment.search

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.solretro.modulenavigation.base.BaseViewModel
import com.solretro.modulenavigation.bean.PoiSearchResult

class SearchViewModel : BaseViewModel() {

    val items = MutableLiveData<List<PoiSearchResult>>()

    /**
     * The counter is shared between doSearch calls and their listeners. For example, if calls 1
     * and 2 are in flight and reply 1 arrives after call 2 was issued, then 1 != 2 and reply 1 is
     * discarded.
     */
    private var latestRequest = 0

    override fun initData() {

    }

    /**
     * Each call builds a new query. Results of the most recent call arrive later through the
     * listener and replace the contents of items.
     */
    fun doSearch(context: Context, keywords: String, city: String? = "") {

        val requestId = ++latestRequest

        // 构建查询对象
        val inputTips = InputtipsQuery(keywords, city)

        // 创建 Inputtips 对象
        val inputtips = Inputtips(context, inputTips)

        // 输入提示查询设置监听
        inputtips.setInputtipsListener { tipList, respCode ->
            if (requestId != latestRequest) return@setInputtipsListener
            Log.i("SearchViewModel", "respCode: $respCode, tipList: $tipList")
            try {
                // Only code 1000 is treated as a usable reply, and every other code clears the
                // list.
                if (respCode == 1000) {
                    // tipList!! throws on a null list, which the catch turns into an empty list.
                    // Tips without a point are dropped, so three tips with one lacking coordinates
                    // give two results.
                    items.value = tipList!!.mapNotNull { tip ->
                        if (tip.point != null) {
                            PoiSearchResult(
                                name = tip.name,
                                address = tip.address,
                                latitude = tip.point.latitude,
                                longitude = tip.point.longitude,
                            )
                        } else null
                    }
                } else {
                    items.value = emptyList()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                items.value = emptyList()
            }
        }

        // 调用输入提示异步方法
        inputtips.requestInputtipsAsyn()

    }

}
