/*
 * Lists one user's fatigue records in a RecyclerView, grouped as header rows, each followed by its
 * item rows, with data from TiredViewModel. The dataList LiveData replaces the whole adapter list.
 * Expand, collapse and delete change that list in place and send narrow notify calls. A successful
 * delete returns a REFRESH_UI result to the screen that opened this one.
 */
package com.solretro.moduledatacentersecondary.tired

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class TiredSecondaryListActivity : BaseRecordListActivity() {

    lateinit var adapter: TiredSecondaryListAdapter
    private lateinit var viewModel: TiredViewModel

    override fun initData() {
        super.initData()
        // Both ids come from the extras passed on by the calling screen and are 0 when absent.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)

        // The adapter starts with no list; rows appear once the observer below gets its first
        // value.
        adapter = TiredSecondaryListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(TiredViewModel::class.java)
        viewModel.dataList.observe(this) {
            adapter.dataList = (it)
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        adapter.listener = (object : TiredSecondaryListAdapter.AdapterListener {
            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onDelete(position: Int, groupTag: String, time: Long) {
                // The record is deleted only after the user confirms in the dialog.
                showDeleteDataDialog(context, supportFragmentManager, object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag, time, position)
                    }
                })
            }

            override fun onClick(position: Int, time: Long) {
                TiredDailyListActivity.start(this@TiredSecondaryListActivity, intent, time)
            }

        })
    }

    private fun showOrHideData(type: String, isExpend: Boolean, pos: Int) {
        // pos is the group's header row; its items come from the view model, not from the adapter
        // list.
        val curGroupList = viewModel.getCurGroupDataList(type)
        if (isExpend) {
            // Items go in order right after the header. For example, pos 2 with three items puts
            // them at 3, 4 and 5, which matches notifyItemRangeInserted(3, 3).
            for (i in 1..curGroupList.size) {
                adapter.dataList?.add(pos + i, curGroupList[i - 1])
            }
            adapter.notifyItemChanged(pos)
            adapter.notifyItemRangeInserted(pos + 1, curGroupList.size)
        } else {
            if (adapter.dataList != null) {
                // Going from the last row back means a removal does not shift rows still to be
                // checked. Rows with another groupTag are skipped, but the removed range is still
                // reported as the full group size.
                for (i in curGroupList.size downTo 1) {
                    if (adapter.dataList?.get(pos + i)?.groupTag == type) {
                        adapter.dataList?.remove(adapter.dataList?.get(pos + i))
                    }
                }
                adapter.notifyItemChanged(pos)
                adapter.notifyItemRangeRemoved(pos + 1, curGroupList.size)
            }
        }
    }

    /**
     * 删除单条记录
     */
    private fun deleteItemData(groupTag: String, time: Long, position: Int) {
        // The bean is found by time within its group; position is only the clicked row and is used
        // only to update the adapter.
        val curGroupDataList: ArrayList<RecordBean> = viewModel.getCurGroupDataList(groupTag)
        for (bean in curGroupDataList){
            var isDelete = false
            val itemBean = bean as? TiredRecordItemBean
            if (itemBean != null){
                if (itemBean.time == time){
                    showLoading()
                    viewModel.deleteItem(itemBean, object : UserDataHelper.OnDelOnListener {
                        override fun onSuccess() {
                            curGroupDataList.remove(bean)
                            // isDelete is set inside the callback, so the break below happens only
                            // if onSuccess ran before control returns to the loop. Otherwise the
                            // remaining beans are still scanned.
                            isDelete = true
                            adapter.dataList?.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            // An emptied group also loses its header, taken as the row just above.
                            // For example, a header at 4 with its only item at 5 removes row 5,
                            // then row 4.
                            if (curGroupDataList.size == 0){
                                adapter.dataList?.removeAt(position - 1)
                                adapter.notifyItemRemoved(position - 1)
                            }
                            hideLoading()
                            val intent = Intent()
                            intent.putExtra("REFRESH_UI", true)
                            // TiredSecondaryActivity reads REFRESH_UI from this result to refresh
                            // its visible chart.
                            setResult(RESULT_OK, intent)
                        }

                        override fun onFailed() {
                            hideLoading()
                            MyToast.makeText(this@TiredSecondaryListActivity, getString(R.string.delete_failed_tips))
                        }
                    })
                }
            }
            if (isDelete){
                break
            }
        }
    }

}
