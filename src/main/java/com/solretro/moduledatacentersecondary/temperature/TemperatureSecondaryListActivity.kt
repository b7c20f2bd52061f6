/*
 * Lists temperature records grouped under header rows; the rows load through TemperatureViewModel
 * and LiveData pushes each new list into the adapter in full. A header expands or collapses by
 * adding or removing its group's items, taken from the view model, just below the header. Deleting
 * asks for confirmation and removes the record through the view model. It then drops the row, and
 * also the header if the group is now empty, and sets a RESULT_OK result with REFRESH_UI so the
 * calling screen redraws its charts.
 */
package com.solretro.moduledatacentersecondary.temperature

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class TemperatureSecondaryListActivity : BaseRecordListActivity() {
    lateinit var adapter: TemperatureSecondaryListAdapter
    private lateinit var viewModel: TemperatureViewModel

    override fun initData() {
        super.initData()

        // Both ids fall back to 0 when the intent lacks them; they choose whose records are
        // loaded.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)

        // The adapter starts with no data; the observer below fills it once the view model
        // publishes a list.
        adapter = TemperatureSecondaryListAdapter(this, null)

        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)


        viewModel = ViewModelProvider(this)[TemperatureViewModel::class.java]
        // Every emission replaces the adapter's whole list, which also drops any groups the user
        // had expanded.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        // This uses adapter, which is assigned in initData, so initData must run before
        // initListener.
        adapter.listener =object :TemperatureSecondaryListAdapter.AdapterListener{
            override fun onDelete(position: Int, groupTag: String, id: Long) {
               // The deletion runs only from the confirm callback; dismissing the dialog leaves
               // the data unchanged.
               showDeleteDataDialog(context,supportFragmentManager,object:HintDataDialogFragment.OnDialogListener{
                   override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag,id,position)

                   }

               }
               , com.solretro.moduledatacentersecondary.R.drawable.secondary_bg_btn_delete_25d082)
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
               showOrHideData(groupTag,isExpend,position)

            }

            override fun onItemClick(position: Int, bean: RecordTemperatureItemBean) {
                // Passes the original intent and the uploadTime of the item's minData to the daily
                // list screen.
                TemperatureDailyListActivity.start(
                    this@TemperatureSecondaryListActivity,
                    intent,
                    bean.minData.uploadTime
                )
            }

        }
    }

    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {

            // Items go at position + 1 onward, right under the header; for example, a header at 2
            // with 3 items fills positions 3, 4 and 5, matching notifyItemRangeInserted(3, 3).
            for (i in 1..curGroupDataList.size) {
                adapter.dataList?.add(position + i, curGroupDataList[i - 1])
            }
            // The header row is redrawn so it shows its new expanded state.
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, curGroupDataList.size)
        } else {

            if (adapter.dataList != null) {
                // Positions are visited from last to first, so each removal leaves the lower
                // positions still to be checked unchanged.
                for (i in curGroupDataList.size downTo 1) {
                    // Only rows tagged with this group are removed, so rows belonging to other
                    // groups are left in place.
                    if ((adapter.dataList!![position + i].groupTag == groupTag)) {
                        adapter.dataList!!.remove(adapter.dataList!![position + i])
                        adapter.notifyItemRemoved(position + i)
                    }
                }
                adapter.notifyItemChanged(position)

            }
        }
    }
    fun deleteItemData(groupTag: String, id: Long, position:Int){
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        for (bean in curGroupDataList) {
            var isDelete = false
            // The id passed from the adapter is matched against minData.uploadTime, which acts as
            // the record's key here.
            if (bean is RecordTemperatureItemBean && bean.minData.uploadTime == id) {
                showLoading()
                // The callback runs after the view model finishes deleting; loading is shown first
                // and hidden on both success and failure.
                viewModel.deleteItem(bean, object : UserDataHelper.OnDelOnListener {
                    override fun onSuccess() {
                        // The row is removed by the position captured when the delete was
                        // requested.
                        adapter.dataList?.removeAt(position)
                        curGroupDataList.remove(bean)
                        isDelete = true

                        adapter.notifyItemRemoved(position)

                        //如果列表没有内容说明当日没有数据了，删除表头
                        if (curGroupDataList.size == 0) {
                            // This relies on the header being directly above the removed row, at
                            // position - 1.
                            adapter.dataList?.removeAt(position - 1)
                            adapter.notifyItemRemoved(position - 1)

                        }
                        hideLoading()
                        val intent = Intent()
                        intent.putExtra("REFRESH_UI",true)
                        // Only REFRESH_UI is set, so the opening screen receives no
                        // REFRESH_UI_TIME and refreshes with a null time.
                        setResult(RESULT_OK,intent)
                    }

                    override fun onFailed() {
                        hideLoading()
                        MyToast.makeText(
                            this@TemperatureSecondaryListActivity,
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

}
