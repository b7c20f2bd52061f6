/*
 * Base view model for record screens, holding the observable outputs that the UI reads. These are
 * the record list, a single-day result of type T, week, month and year histograms, and a
 * day-detail list of P. Subclasses implement the five loaders, each taking a time and the app and
 * sub user ids.
 */
package com.solretro.moduledatacentersecondary.base

import androidx.lifecycle.MutableLiveData

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.normevik.modulebase.utils.SingleLiveData

abstract class BaseRecordViewModel<T, P> : BaseViewModel() {
    /**
     * Groups of records keyed by a group tag, filled by subclasses.
     */
    protected val groupMap: HashMap<String, ArrayList<RecordBean>> = HashMap()

    val dataList = MutableLiveData<ArrayList<RecordBean>>()
    val dayList = SingleLiveData<T>()
    val weekList = SingleLiveData<RecordDataHistogramBean>()
    val monthList = SingleLiveData<RecordDataHistogramBean>()
    val yearList = SingleLiveData<RecordDataHistogramBean>()
    val dayDetailList = SingleLiveData<MutableList<P>>()

    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException when the tag has no group, so callers must only
        // pass tags already stored.
        return groupMap.getValue(groupTag)
    }

    abstract fun getRecordList(appUserId: Long, subUserId: Long)
    abstract fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long)
    abstract fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long)
    abstract fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long)
    abstract fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long)

}
