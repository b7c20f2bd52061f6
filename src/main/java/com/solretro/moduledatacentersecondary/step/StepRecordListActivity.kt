/*
 * Shows step records as a list of group title rows, each of which can be expanded to show its day
 * rows beneath it. The list comes from StepViewModel's allDataList, and each emission replaces the
 * adapter's list. A tap on a title expands or collapses that group in place. A tap on a day row
 * opens StepRecordSecondListActivity for that day. initListener uses the adapter created in
 * initData, so initData must run first.
 */
package com.solretro.moduledatacentersecondary.step

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity

class StepRecordListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: StepViewModel
    lateinit var adapter: StepRecordListAdapter
    override fun initData() {
        super.initData()
        adapter = StepRecordListAdapter(this)
        rlData.adapter = adapter
        // The adapter starts with a null list, so itemCount is 0 here and this notification covers
        // no rows.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(StepViewModel::class.java)
        viewModel.allDataList.observe(this) {
            //设置数据
            adapter.dataList = it
            //刷新数据
            adapter.notifyDataSetChanged()
        }
        // Only starts the load; the rows arrive later through the observer above.
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        adapter.listener = object : StepRecordListAdapter.AdapterListener {
            override fun onClick(position: Int, groupTag: String, time: Long) {
                val intent = Intent(this@StepRecordListActivity, StepRecordSecondListActivity::class.java)
                // Forwards every extra this page was started with, then adds FLAG_TIME, the one
                // extra the second page reads.
                intent.putExtras(this@StepRecordListActivity.intent)
                intent.putExtra("FLAG_TIME", time)
                startActivity(intent)
            }

            // The adapter has already flipped the title's expend flag, so isExpend is the new
            // state.
            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

        }
    }

    //显示或隐藏对应的groupPosition下面的数据
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        // These are the group's day rows, to be placed directly after the title row at position.
        val tempList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            //显示数据
            for (index in 1..tempList.size) {
                adapter.dataList?.add(position + index, tempList[index - 1])
            }
            //刷新当前Item
            adapter.notifyItemChanged(position)
            //插入与删除数据
            adapter.notifyItemRangeInserted(position + 1, tempList.size)
        } else {
            //隐藏数据
            val dataSource = adapter.dataList ?: return
            // Walking from the last row back to the first means each removal never shifts the
            // indices still to be visited.
            for (i in tempList.size downTo 1) {
                val bean = dataSource[position + i]
                // Only rows still tagged with this group are removed, so a row from a neighbouring
                // group is left alone.
                if (bean.groupTag == groupTag) {
                    //证明还是这一组的数据,正常删除即可
                    dataSource.remove(dataSource[position + i])
                    adapter.notifyItemRemoved(position + i)
                }
            }
            //刷新当前Item
            adapter.notifyItemChanged(position)
            //删除数据已在循环中逐条通知
        }
    }
}
