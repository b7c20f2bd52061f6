/*
 * Lists the user's height records as a flat adapter list in which each group's header row is
 * followed by its child rows while the group is expanded. The HeightViewModel loads the data and
 * also supplies each group's records by tag. Expanding inserts a group's records after its header,
 * and collapsing removes them. Deleting first asks for confirmation, then removes the record
 * through the view model, drops the row and, if the group is now empty, its header too. It finally
 * sets RESULT_OK with REFRESH_UI so that HeightSecondaryActivity refreshes its charts.
 */
package com.solretro.moduledatacentersecondary.height

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class HeightSecondaryListActivity : BaseRecordListActivity() {
    private lateinit var viewModel: HeightViewModel
    lateinit var adapter: HeightSecondaryListAdapter

    override fun initData() {
        super.initData()

        // Both ids default to 0 when the extras are missing. They come from the intent extras that
        // HeightSecondaryActivity copies in.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)

        adapter = HeightSecondaryListAdapter(this, null)

        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this).get(HeightViewModel::class.java)

        // Each emission replaces the adapter's whole list and redraws it.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        // adapter is lateinit, so this must run after initData assigns it; otherwise Kotlin throws
        // UninitializedPropertyAccessException.
        adapter.listener = (object : HeightSecondaryListAdapter.AdapterListener {
            override fun onItemClick(position: Int, bean: RecordHeightItemBean) {
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)

            }

            override fun onDelete(position: Int, groupTag: String, time: Long) {
                showDeleteDataDialog(context, supportFragmentManager, object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag, time, position)
                    }
                }, R.drawable.secondary_bg_btn_delete_00c4a8)
            }
        })
    }

    private fun deleteItemData(groupTag: String, time: Long, position: Int) {

        val groupDataList = viewModel.getCurGroupDataList(groupTag)

        // Looks for the record in the tapped row's group whose time equals the row's time.
        for (item in groupDataList) {
            var isDelete = false
            val curDelItem = item as? RecordHeightItemBean
            curDelItem?.let {
                if (it.time == time) {
                    showLoading()
                    viewModel.deleteItem(curDelItem, object : UserDataHelper.OnDelOnListener {
                        override fun onSuccess() {
                            groupDataList.remove(item)
                            isDelete = true
                            // position is the adapter index of the child row. The header removal
                            // below assumes the group's last child sat directly after its header.
                            // Example: with the header at 4 and the only child at 5, row 5 is
                            // removed first and then row 4.
                            adapter.dataList?.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            //如果列表没有数据 也要删除日期
                            if (groupDataList.size == 0) {
                                adapter.dataList?.removeAt(position - 1)
                                adapter.notifyItemRemoved(position - 1)
                            }
                            hideLoading()
                            val intent = Intent()
                            intent.putExtra("REFRESH_UI", true)
                            // No REFRESH_UI_TIME is set, so the calling screen refreshes with a
                            // null time.
                            setResult(RESULT_OK, intent)
                        }

                        // On failure, nothing is removed from the list and no result is set.
                        override fun onFailed() {
                            hideLoading()
                            MyToast.makeText(this@HeightSecondaryListActivity, getString(R.string.delete_failed_tips))
                        }

                    })
                }

            }
            if (isDelete) {
                break
            }
        }
    }

    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val groupList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            //展开数据
            for (i in 1..groupList.size) {
                adapter.dataList?.add(position + i, groupList[i - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, groupList.size)
        } else {
            //收起
            adapter.dataList?.let {
                // Walks from the last child back to the first, so each removal leaves the lower
                // indices still to be visited in place. Example: with the header at 3 and size 2,
                // it checks 5 and then 4. A row is removed only if its groupTag matches.
                for (i in groupList.size downTo 1) {
                    val curPosition = position + i
                    val dataBean = it[curPosition]
                    if (dataBean.groupTag == groupTag) {
                        it.remove(it[curPosition])
                    }

                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, groupList.size)
            }
        }


    }

}
