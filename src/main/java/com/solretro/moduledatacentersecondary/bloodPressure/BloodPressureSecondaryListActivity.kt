/*
 * Shows the blood pressure records of one user and sub-user in a grouped list, filled from a view
 * model whose observed list replaces the adapter's data. Expanding a group header inserts that
 * group's items below it, and collapsing removes them again. A delete asks for confirmation,
 * deletes through the view model, removes the row and, if the group is left empty, the header
 * above it. It then sets a result that asks the caller to refresh. initListener uses the lateinit
 * adapter created in initData, so initData must have run first.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class BloodPressureSecondaryListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: BloodPressureViewModel
    lateinit var adapter: BloodPressureSecondaryListAdapter

    override fun initData() {
        super.initData()
        // Missing extras fall back to 0, and that value is still passed to getRecordList.
        appUserId = intent.getLongExtra("appUserId", 0L)
        subUserId = intent.getLongExtra("subUserId", 0L)
        adapter = BloodPressureSecondaryListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this)[BloodPressureViewModel::class.java]
        // Each emission swaps in the whole list and redraws every row.
        viewModel.dataList.observe(this) { list ->
            adapter.dataList = (list)
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        adapter.listener = (object : BloodPressureSecondaryListAdapter.AdapterListener {
            override fun onItemClick(position: Int, bean: RecordBloodPressureItemBean) {
            }

            override fun onDelete(position: Int, groupTag: String, id: Long) {
                // Nothing is deleted unless the dialog reports success.
                showDeleteDataDialog(
                    context,
                    getSupportFragmentManager(),
                    object : HintDataDialogFragment.OnDialogListener {
                        override fun onSucceedListener(v: View) {
                            deleteItemData(groupTag, id, position)
                        }
                    }
                )
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }
        })
    }

    /**
     * The header sits at position and its items go directly below it. For example, a header at 3
     * with two items puts them at 4 and 5, refreshes row 3, and reports two rows inserted from 4.
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val list = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            val size = list.size
            for (i in 1..size) {
                adapter.dataList?.add(position + i, list[i - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, list.size)
        } else {
            val dataList = adapter.dataList
            if (dataList != null) {
                // Walks from the last row of the group back to the first, so that removals do not
                // shift the indices still to be checked. Only rows carrying this groupTag are
                // removed.
                for (i in list.size downTo 1) {
                    if (dataList[position + i].groupTag == groupTag) {
                        dataList.remove(dataList[position + i])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, list.size)
            }
        }
    }

    /**
     * 删除数据
     */
    fun deleteItemData(groupTag: String, id: Long, position: Int) {
        // Looks up the group and finds the record whose id matches. The adapter row to drop is
        // given by the caller's position, not by a search.
        val list: ArrayList<RecordBean> = viewModel.getCurGroupDataList(groupTag)
        for (bean in list) {
            // Set once the item is removed, so iteration stops before touching the changed list
            var isDelete = false
            if (bean is RecordBloodPressureItemBean) {
                if (bean.data.id == id) {
                    showLoading()
                    viewModel.deleteItem(bean, object : UserDataHelper.OnDelOnListener {
                        override fun onSuccess() {
                            // The bean is dropped from the group list here, so a later expand
                            // shows one item fewer.
                            list.remove(bean)
                            isDelete = true
                            adapter.dataList?.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            // An empty group takes the row above it to be its header. For example,
                            // with the header at 5 and its only item at 6, row 6 is removed first
                            // and then row 5.
                            if (list.size == 0) {
                                adapter.dataList?.removeAt(position -1)
                                adapter.notifyItemRemoved(position - 1)
                            }
                            hideLoading()

                            // Tells the launching screen that data changed and it should refresh.
                            val resultIntent = android.content.Intent()
                            resultIntent.putExtra("REFRESH_UI", true)
                            setResult(android.app.Activity.RESULT_OK, resultIntent)
                        }

                        // On failure the rows stay unchanged. Only the loading indicator is hidden
                        // and a toast is shown.
                        override fun onFailed() {
                            hideLoading()
                            MyToast.makeText(
                                this@BloodPressureSecondaryListActivity,
                                getString(R.string.delete_failed_tips)
                            )
                        }

                    })
                }
            }
            if (isDelete) {
                break
            }
        }
    }

}
