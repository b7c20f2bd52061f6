/*
 * Holds navigation figures and runs keyword place searches through the AMap input-tips service.
 * The callback receives only tips that carry coordinates, converted to PoiSearchResult.
 */
package com.callatro.navigation.lib

import android.content.Context
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.Inputtips.InputtipsListener
import com.amap.api.services.help.InputtipsQuery
import com.solretro.modulenavigation.base.BaseViewModel
import com.solretro.modulenavigation.bean.PoiSearchResult

class RoutePlanningViewModel : BaseViewModel() {

    override fun initData() {

    }

    var currentUnit:Int =0
    var avgSpeed:Float = 0f
    var maxSpeed:Float = 0f
    var distance:Float = 0f
    var time:Int = 0
    var theEndTime:Long = 0

    /**
     * Starts an asynchronous query and returns at once; the callback is invoked later from the
     * listener. city defaults to an empty string.
     */
    fun doSearch(context:Context,keywords:String,city:String="",callback:(List<PoiSearchResult>)->Unit){
        val inputtipsQuery = InputtipsQuery(keywords, city)
        val inputTips = Inputtips(context, inputtipsQuery)
        inputTips.setInputtipsListener(InputtipsListener { tipList, rCode ->
            val answer: List<PoiSearchResult> = kotlin.runCatching {
                // Tips are used only when rCode is 1000; any other code leaves an empty list.
                val result = if (rCode == 1000) tipList else null
                val resultData = mutableListOf<PoiSearchResult>()
                result?.forEach {
                    // Tips without a point are dropped rather than reported with missing
                    // coordinates.
                    it.point?.apply {
                        val searchResult = PoiSearchResult(it.name,it.address,it.point.latitude,it.point.longitude)
                        resultData.add(searchResult)
                    }
                }
                resultData
            }.getOrElse {
                it.printStackTrace()
                listOf()
            }
            callback.invoke(answer)
        })
        inputTips.requestInputtipsAsyn()
    }


}
