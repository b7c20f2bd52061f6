/*
 * Shows the user's sleep records as groups that expand into per-day rows, kept in step with
 * SleepViewModel. The adapter list is filled from the recordList LiveData. Expanding a group
 * splices that group's items from getCurGroupDataList into the adapter list right after the group
 * row, and collapsing removes them again. A delete is confirmed by a dialog and sent through the
 * view model, then applied to both the group list and the adapter rows, and the result intent
 * carries REFRESH_UI so the opener can reload.
 */
package com.solretro.moduledatacentersecondary.sleep

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.sleep.bean.RecordSleepItemBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class SleepRecordListActivity:BaseRecordListActivity() {
    private lateinit var viewModel: SleepViewModel
    lateinit var adapter: SleepSecondaryListAdapter

    override fun initData() {
        super.initData()
        adapter = SleepSecondaryListAdapter(this,null)
        rlData.setAdapter(adapter)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this).get(SleepViewModel::class.java)
        // Each recordList emission replaces the adapter's whole list, so rows spliced in by an
        // earlier expand go with it.
        viewModel.recordList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        // The adapter is lateinit and only assigned in initData, so this must run after initData.
        adapter.listener = (object :SleepSecondaryListAdapter.AdapterListener{
            override fun onExpend(isExpend: Boolean, position: Int,groupTag:String) {
                showOrHideData(groupTag,isExpend,position)
            }

            override fun onDelete(position: Int, groupTag: String, dayTag: String) {
                showDeleteDataDialog(context,supportFragmentManager,object :HintDataDialogFragment.OnDialogListener{
                    override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag,dayTag,position)
                    }
                })
            }

            override fun onItemClick(position: Int, bean: RecordSleepItemBean) {
                val intent = Intent(this@SleepRecordListActivity, SleepDailyRecordListActivity::class.java).apply {
                    // Copies the extras this screen was started with, then adds the upload time of
                    // the clicked day's first record, so bean.dataList must not be empty.
                    putExtras(intent)
                    putExtra("FLAG_TIME",bean.dataList[0].uploadTime)
                }
                startActivity(intent)
            }

        })

    }

    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val list = viewModel.getCurGroupDataList(groupTag)
        if (isExpend){
            val size = list.size
            // For a group row at position 3 with two items, the items land at 4 and 5, and
            // notifyItemRangeInserted(4, 2) is sent.
            for (i in 1..size){
                adapter.dataList?.add(position+i,list[i-1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position+1,list.size)
        }else{
            adapter.dataList?.let {
                // Walks from the last child back to the first so that removing a row never shifts
                // the indices still to be checked, and rows of another group are left in place.
                for (i in list.size downTo 1){
                    if (it[position+i].groupTag==groupTag){
                        it.remove(it[position+i])
                        adapter.notifyItemRemoved(position+i)
                    }
                }
                adapter.notifyItemChanged(position)
            }
        }


    }

    /**
     * 删除某一项数据
     */
    private fun deleteItemData(groupTag:String,dayTag:String,position: Int) {
        val list = viewModel.getCurGroupDataList(groupTag)
        // Only the first item whose dayFormat equals dayTag is deleted, because the break stops
        // the loop once one request is sent.
        for (item in list){
            val itemData = item as? RecordSleepItemBean
            if (itemData?.dayFormat==dayTag) {
                showLoading()
                viewModel.deleteItem(item.dataList,object : UserDataHelper.OnDelOnListener{
                    override fun onSuccess() {
                        list.remove(item)
                        adapter.dataList?.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // When the group has no days left, the deleted row was its only child and
                        // sat right after its group row, so the row at position-1 is removed too.
                        if (list.size==0){
                            adapter.dataList?.removeAt(position-1)
                            adapter.notifyItemRemoved(position-1)
                        }
                        hideLoading()
                        val intent = Intent()
                        intent.putExtra("REFRESH_UI",true)
                        // Tells SleepSecondaryActivity that data changed so it refreshes its
                        // fragments.
                        setResult(Activity.RESULT_OK,intent)
                    }

                    override fun onFailed() {
                        hideLoading()
                        MyToast.makeText(this@SleepRecordListActivity,getString(R.string.delete_failed_tips))
                    }

                })
                break
            }
        }

    }
}
