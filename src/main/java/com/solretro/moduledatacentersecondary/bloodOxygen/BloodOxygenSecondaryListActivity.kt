/*
 * Shows a user's blood-oxygen records as a grouped list whose title rows expand and collapse.
 * initData reads the user ids, attaches the adapter, observes the view model's list and then
 * requests the records; initListener relies on the adapter that initData created. The adapter's
 * list is shared: each emission from the view model replaces it, and expanding or collapsing edits
 * it in place using the group's rows from the view model.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity

class BloodOxygenSecondaryListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: BloodOxygenViewModel
    lateinit var adapter: BloodOxygenSecondaryListAdapter

    override fun initData() {
        super.initData()
        // Missing extras default to 0, and both ids go to getRecordList below.
        appUserId = intent.getLongExtra("appUserId", 0L)
        subUserId = intent.getLongExtra("subUserId", 0L)


        adapter = BloodOxygenSecondaryListAdapter(this)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this)[BloodOxygenViewModel::class.java]
        // Each emission replaces the adapter's list outright.
        viewModel.dataList.observe(this) { data ->
            adapter.dataList = data
            adapter.notifyDataSetChanged()
        }

        viewModel.getRecordList(appUserId, subUserId)

    }

    override fun initListener() {
        adapter.listener = object : BloodOxygenSecondaryListAdapter.AdapterListener {
            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onItemClick(
                position: Int, bean: RecordBloodOxygenItemBean
            ) {
                // Hands over this screen's intent together with the stamp of the tapped record's
                // minData.
                BloodOxygenDailyListActivity.start(
                    this@BloodOxygenSecondaryListActivity, intent, bean.minData.stamp
                )
            }

            override fun onDelete(position: Int, groupTag: String, id: Long) {

            }
        }
    }

    /**
     * 显示/隐藏数据
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        // isExpend is the state the adapter has already flipped, and notifyItemChanged(position)
        // rebinds the title so its arrow matches.
        if (isExpend) {
            for (data in 1..curGroupDataList.size) {
                // Inserts the group right after its title: a title at 3 with 2 rows puts them at 4
                // and 5, matching notifyItemRangeInserted(4, 2).
                adapter.dataList?.add(position + data, curGroupDataList[data - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, curGroupDataList.size)
        } else {
            adapter.dataList?.let { dataList ->
                for (data in curGroupDataList.size downTo 1) {
                    // Walks from the last expected row back to the one after the title, so a
                    // removal never shifts indexes still to be checked, and removes only rows
                    // carrying this group's tag.
                    if (dataList[position + data].groupTag == groupTag) {
                        dataList.remove(dataList[position + data])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, curGroupDataList.size)
            }
        }
    }
}
