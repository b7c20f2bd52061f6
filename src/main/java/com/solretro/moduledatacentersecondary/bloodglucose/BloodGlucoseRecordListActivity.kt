/*
 * Shows one user's blood glucose records in a single RecyclerView as collapsible groups, each a
 * title row followed by its record rows. initData connects the adapter to the view model's list
 * and starts loading. Later changes are made in place on the adapter's list with fine-grained
 * notifications rather than a reload. Expand and delete events come back from the adapter through
 * its listener. A confirmed delete also tells the launching screen, through the activity result,
 * to refresh.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment

class BloodGlucoseRecordListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: BloodGlucoseViewModel
    lateinit var adapter: BloodGlucoseRecordListAdapter

    override fun initData() {
        super.initData()
        // Both ids default to 0 when the extra is missing and are passed unchanged to
        // getRecordList.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        adapter =BloodGlucoseRecordListAdapter(this@BloodGlucoseRecordListActivity)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        //初始化viewModel
        viewModel = ViewModelProvider(this)[BloodGlucoseViewModel::class.java]
        // Each emission replaces the whole adapter list and redraws every row, discarding any
        // expanding or collapsing done on the previous list.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    /**
     * Reads adapter, so this only works after initData has assigned it; otherwise the lateinit
     * access throws.
     */
    override fun initListener() {
        adapter.listener = object : BloodGlucoseRecordListAdapter.AdapterListener {
            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onDelete(position: Int, groupTag: String, id: Long) {
                // Deletion waits for the user to confirm in the dialog; without confirmation
                // nothing is removed.
                showDeleteDataDialog(context, supportFragmentManager, object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View) {
                        deleteItemData(groupTag, id, position)
                    }
                })
            }

        }
    }

    /**
     * position is the group's title row. Expanding inserts the group's records right after it: a
     * title at 3 with two records puts them at 4 and 5.
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val dataList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            //显示数据
            for (i in 1..dataList.size) {
                adapter.dataList?.add(position + i, dataList[i - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, dataList.size)
        } else {
            //隐藏数据
            if (adapter.dataList != null) {
                // Each row checked at position + i is removed only if its groupTag matches the
                // title's.
                for (i in dataList.size downTo 1) {
                    //这里因为删除条目会影响position，所以这里从后往前面删除
                    if (adapter.dataList!![position + i].groupTag == groupTag) {
                        adapter.dataList!!.remove(adapter.dataList!![position + i])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, dataList.size)
            }
        }
    }

    /**
     * 删除单条数据
     */
    internal fun deleteItemData(groupTag: String, id: Long, position: Int) {
        val dataList = viewModel.getCurGroupDataList(groupTag)
        // The loop stops at the first record with a matching id, so at most one record is removed
        // from the group and passed to viewModel.deleteItem.
        for (dataBean in dataList) {
            if (dataBean is RecordBloodGlucoseItemBean) {
                if (dataBean.userDataGlu.id != id) {
                    continue
                }
                dataList.remove(dataBean)
                viewModel.deleteItem(dataBean.userDataGlu)
                break
            }
        }
        // The tapped row is removed by its adapter position, separately from the group list above.
        adapter.dataList?.removeAt(position)
        adapter.notifyItemRemoved(position)
        // An empty group means the deleted row was its only record, so it sat directly below the
        // title at position - 1, which is removed as well.
        if (dataList.size == 0) {
            //说明删除了最后一个，这个时候要把Title删除(有删除动画)
            adapter.dataList?.removeAt(position - 1)
            adapter.notifyItemRemoved(position - 1)
        }
        // Every confirmed delete sets RESULT_OK with REFRESH_UI true, so the launching screen
        // knows the records changed.
        val data = Intent()
        data.putExtra("REFRESH_UI", true)
        setResult(Activity.RESULT_OK, data)
    }

}
