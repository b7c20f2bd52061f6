/*
 * Shows one user's weight records as a list of groups that can be expanded and collapsed, and lets
 * records be deleted. initData reads the user ids from the launching intent, attaches the adapter,
 * observes the view model's list and then requests the records. initListener sends the adapter's
 * delete and expand callbacks to deleteItemData and showOrHideData. Both edit the adapter's list
 * in place and use the view model's per-group lists to know which rows belong to a group.
 */
package com.solretro.moduledatacentersecondary.weight

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class WeightSecondaryListActivity : BaseRecordListActivity() {
    /**
     * initListener dereferences this, so initData must have assigned it first.
     */
    lateinit var adapter: WeightSecondaryListAdapter
    private lateinit var viewModel: WeightViewModel

    override fun initData() {
        super.initData()
        // A missing extra yields 0 for either id.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        adapter = WeightSecondaryListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0,adapter.itemCount)
        viewModel = ViewModelProvider(this).get(WeightViewModel::class.java)
        // Each emission replaces the adapter's whole list, discarding any rows expanded or removed
        // in place.
        viewModel.dataList.observe(this) {
            // 更新数据
            adapter.dataList = (it)
            adapter.notifyDataSetChanged()
        }
        // Requested after the observer is attached so the loaded list reaches the adapter.
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        adapter.listener = (object : WeightSecondaryListAdapter.AdapterListener {
            override fun onDelete(position: Int, groupTag: String, time:Long) {
                showDeleteDataDialog(context, supportFragmentManager,object: HintDataDialogFragment.OnDialogListener{
                    override fun onSucceedListener(v: View?) {
                        // The record is deleted only after the user confirms in the dialog.
                        deleteItemData(groupTag, time, position)

                    }
                },R.drawable.secondary_bg_btn_delete_28ca6f)
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onItemClick(position: Int, bean: RecordWeightItemBean) {

            }
        })
    }

    private fun deleteItemData(groupTag: String, time: Long, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        for (bean in curGroupDataList) {
            var isDelete = false
            // Entries that are not RecordWeightItemBean cast to null and never match the time.
            if ((bean as? RecordWeightItemBean)?.time == time) {
                showLoading()
                viewModel.deleteItem(bean, object : UserDataHelper.OnDelOnListener {
                    override fun onSuccess() {
                        curGroupDataList.remove(bean)
                        isDelete = true
                        adapter.dataList?.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // When the group is left empty, the row just above the deleted one is
                        // removed as well.
                        if (curGroupDataList.size == 0) {
                            adapter.dataList?.removeAt(position - 1)
                            adapter.notifyItemRemoved(position - 1)
                        }
                        hideLoading()
                        val intent = Intent()
                        intent.putExtra("REFRESH_UI", true)
                        // Reports RESULT_OK with REFRESH_UI true only after a successful delete.
                        setResult(Activity.RESULT_OK,intent)
                    }

                    override fun onFailed() {
                        hideLoading()
                        MyToast.makeText(
                            this@WeightSecondaryListActivity,
                            getString(R.string.delete_failed_tips)
                        )
                    }
                })
            }
            if (isDelete) {
                break
            }
        }
    }

    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            // Inserts the group's items right after its row, in order; for a group row at 3 with
            // two items, they land at 4 and 5.
            for (i in 1..curGroupDataList.size) {
                adapter.dataList?.add(position + i, curGroupDataList[i - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, curGroupDataList.size)
        } else {
            adapter.dataList?.let { dataList ->
                for (i in curGroupDataList.size downTo 1) {
                    if (dataList[position + i].groupTag == groupTag) {
                        dataList.remove(dataList[position + i])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, curGroupDataList.size)
            }
        }
    }

}
