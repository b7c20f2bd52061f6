/*
 * Shows saved navigation history as a list and lets the user replay or wipe it. onResume and
 * reFreshData load records from DBHelper into dataList, which the adapter shares, and switch
 * between the history panel and the no-record text. Tapping a row passes that record's start and
 * end coordinates to routePlanningImpl. The clear button empties both the list and the database.
 */
package com.solretro.modulenavigation.fragment.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.RoutePlanningActivity
import com.solretro.modulenavigation.base.BaseRouteFragment
import com.solretro.modulenavigation.base.addDivider
import com.solretro.modulenavigation.databinding.FragmentNaviHistoryBinding
import com.normevik.greendaolib.bean.NaviInfoData
import com.normevik.greendaolib.db.DBHelper

class HistoryFragment :
    BaseRouteFragment<FragmentNaviHistoryBinding, HistoryViewModel>() {

    companion object {
        fun newInstance() = HistoryFragment()
    }

    /**
     * Created in initData. onResume and reFreshData use it, so they must run after initData or the
     * lateinit access throws.
     */
    lateinit var naviInfoAdapter: NaviInfoAdapter

    var dataList: MutableList<NaviInfoData> = mutableListOf()

    override fun getTAG(): String {
        return "HistoryFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_navi_history
    }

    override fun getViewModel(): HistoryViewModel {
        return ViewModelProvider(this)[HistoryViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {

        mBinding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvHistory.addDivider(marginStart = 16, marginEnd = 16, dividerHeight = 1)


        //清空历史记录
        mBinding.tvNaviClear.setOnClickListener {
            // The list and the database are cleared before the adapter is notified, so it redraws
            // with zero items, and then the no-record text is shown.
            dataList.clear()
            DBHelper.getInstance().dbNaviInfoDataHelper.clearAllData()
            naviInfoAdapter.notifyDataSetChanged()
            showHisSearch(false)
            (activity as? RoutePlanningActivity)?.apply {
                // Runs only when the host is RoutePlanningActivity, because the safe cast skips it
                // otherwise.
                this.setEditValue("")
            }
        }
    }

    override fun initData() {

        mBinding.rvSearchHistory.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )

        naviInfoAdapter = NaviInfoAdapter(dataList, requireContext())

        //其他栏目最近在搜索历史
        mBinding.rvSearchHistory.adapter = naviInfoAdapter


        //搜索历史 item点击
        naviInfoAdapter.onItemClickListener = { position ->
            //根据选中的item，进行规划
            routePlanningImpl?.doRoutePlanning(
                dataList[position].startLatitude,
                dataList[position].startLongitude,
                dataList[position].endLocation,
                dataList[position].endLatitude,
                dataList[position].endLongitude
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume. A null or empty result leaves dataList untouched and only shows
        // the no-record text.
        val data = DBHelper.getInstance().dbNaviInfoDataHelper.data
        if (!data.isNullOrEmpty()) {
            dataList.clear()
            dataList.addAll(data)
            naviInfoAdapter.dataList = dataList
            naviInfoAdapter.notifyDataSetChanged()
            showHisSearch(true)
        } else {
            showHisSearch(false)
        }
    }


    fun reFreshData() {
        // Replaces dataList with the database list itself rather than copying into it. The click
        // handler reads the property when clicked, so it follows the new list.
        dataList = DBHelper.getInstance().dbNaviInfoDataHelper.data
        if (dataList.size > 0) {
            naviInfoAdapter.dataList = dataList
            naviInfoAdapter.notifyDataSetChanged()
            showHisSearch(true)
        } else {
            showHisSearch(false)
        }
    }


    /**
     * The two views are exclusive: true shows the history block and hides the no-record text, and
     * false does the reverse.
     */
    private fun showHisSearch(isShow: Boolean) {
        mBinding.apply {
            consSearchHis.visibility = if (isShow) View.VISIBLE else View.GONE
            tvNoRecord.visibility = if (isShow) View.GONE else View.VISIBLE
        }
    }
}
