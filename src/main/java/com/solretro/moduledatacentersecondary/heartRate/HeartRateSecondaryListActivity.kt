/*
 * Shows a heart-rate record list for the user ids passed in the launching intent, with group title
 * rows that can be expanded or collapsed and record rows that can be deleted. HeartRateViewModel
 * supplies the flat row list through its dataList LiveData, and the item list for each group by
 * groupTag. The adapter draws the rows and reports clicks back through AdapterListener. Expanding
 * inserts a group's items into the adapter's list right after its title row, and collapsing
 * removes them. Deleting removes the row, and also its title when the group empties.
 */
package com.solretro.moduledatacentersecondary.heartRate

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

class HeartRateSecondaryListActivity:BaseRecordListActivity() {

    lateinit var adapter:HeartRateSecondaryListAdapter;

    private lateinit var viewModel:HeartRateViewModel;


    override fun initData() {
        super.initData()

        // Both ids default to 0 when the extras are absent, and are passed unchanged to
        // getRecordList below.
        appUserId = (intent.getLongExtra("appUserId", 0L))
        subUserId = (intent.getLongExtra("subUserId", 0L))
        adapter = HeartRateSecondaryListAdapter(this)
        rlData.adapter = adapter;
        adapter.notifyItemRangeChanged(0,adapter.itemCount)

        viewModel = ViewModelProvider(this).get(HeartRateViewModel::class.java)
        // Each emission replaces the adapter's list reference and redraws all rows rather than
        // diffing.
        viewModel.dataList.observe(this){
            adapter.dataList = it
            adapter.notifyDataSetChanged();

        }

        viewModel.getRecordList(appUserId, subUserId)


    }

    override fun initListener() {

        // adapter is lateinit and assigned in initData, so initData must have run first or this
        // line throws.
        adapter.listener = object :HeartRateSecondaryListAdapter.AdapterListener{
            override fun onDelete(position: Int, groupTag: String, id: Long) {
                showDeleteDataDialog(context,supportFragmentManager,object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag, id, position);

                    }
                })
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {

                showOrHideData(groupTag, isExpend, position)
            }

            override fun onItemClick(position: Int, bean: RecordHeartItemBean) {
                HeartRateDailyListActivity.start(this@HeartRateSecondaryListActivity,intent,bean.minData.uploadTime)
            }

        }



    }

    private fun showOrHideData(groupTag: String, isExpend: Boolean, position:Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag);
        if(isExpend){
            // Group items go right after the title: for a title at 3 with two items, they land at
            // 4 and 5, and the title row is rebound so its arrow matches.
            for (i in 1..curGroupDataList.size){
                adapter.dataList?.add(position+i,curGroupDataList.get(i-1))
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position+1,curGroupDataList.size)

        }else{
           adapter.dataList?.let {
                // Walks from the last inserted row back to the first so removals don't shift
                // indexes still to be checked: a title at 3 with two items checks 5, then 4.
                for (i in curGroupDataList.size downTo 1){
                    if(it.get(position+i).groupTag == groupTag){
                        adapter.dataList?.remove(it.get(position+i))
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position+1,curGroupDataList.size)
           }
        }
    }

    fun deleteItemData(groupTag: String, id: Long, position: Int) {

        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        curGroupDataList.forEach {

            var isDelete = false;

            if(it is RecordHeartItemBean){
                if(it.minData.id==id){

                    showLoading()
                    // Deletion goes through the view model; the group list and adapter change only
                    // in onSuccess, while onFailed just hides loading and shows a toast.
                    viewModel.deleteItem(it, object : UserDataHelper.OnDelOnListener {
                        override fun onSuccess() {
                            curGroupDataList.remove(it);
                            isDelete = true;

                            adapter.dataList?.removeAt(position)
                            adapter.notifyItemRemoved(position)

                            // Group is now empty: also remove its title row
                            if(curGroupDataList.size == 0){
                                // An empty group means the deleted row was its only item, so the
                                // title sits directly above it at position - 1.
                                adapter.dataList?.removeAt(position - 1)
                                adapter.notifyItemRemoved(position - 1)
                            }

                            hideLoading()
                            val intent = Intent()
                            intent.putExtra("REFRESH_UI", true)
                            setResult(Activity.RESULT_OK,intent)

                        }

                        override fun onFailed() {
                            hideLoading()
                            MyToast.makeText(this@HeartRateSecondaryListActivity,getString(R.string.delete_failed_tips))
                        }
                    });
                }
            }

            if(isDelete){
                // A return inside forEach leaves deleteItemData itself, so scanning stops once
                // onSuccess has set isDelete.
                return
            }
        }
    }
}
