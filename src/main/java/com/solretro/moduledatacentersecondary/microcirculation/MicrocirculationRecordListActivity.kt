/*
 * Shows a user's microcirculation records as group title rows, each followed by its day rows when
 * the group is expanded. initData builds the adapter with no data, then asks the view model for
 * the records of appUserId and subUserId and fills the adapter each time its list changes.
 * initListener wires the adapter callbacks. A title tap inserts or removes a group's rows in
 * place. A confirmed delete drops one day row locally and through the view model. A row tap opens
 * the second-level list for that row's time. Because adapter is lateinit, initListener needs
 * initData to have run first.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.microcirculation.bean.RecordMicrocirculationDayItemBean
import com.solretro.moduledatacentersecondary.microcirculation.model.MicrocirculationViewModel
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment

class MicrocirculationRecordListActivity : BaseRecordListActivity() {


    private lateinit var viewModel : MicrocirculationViewModel
    lateinit var adapter : MicrocirculationRecordListAdapter

    override fun initData() {
        super.initData()
        // Starts empty, so getItemCount reports 0 until the observer below hands over the view
        // model's list.
        adapter = MicrocirculationRecordListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this).get(MicrocirculationViewModel::class.java)

        // Each emission swaps in the new list as a whole and redraws every row.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }

        viewModel.getRecordList(appUserId, subUserId)

    }

    override fun initListener() {
        adapter.listener = object : MicrocirculationRecordListAdapter.AdapterListener {
            override fun onDelete(position: Int, groupTag: String, time: Long) {
                showDeleteDataDialog(
                    context,
                    supportFragmentManager,
                    object : HintDataDialogFragment.OnDialogListener {
                        override fun onSucceedListener(view: View) {
                            deleteItemData(groupTag, time, position)
                        }
                    })
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onClick(position: Int, groupTag: String, time: Long) {
                // Passes on every extra this screen was opened with, plus the tapped row's time
                // under FLAG_TIME.
                val intent = Intent(this@MicrocirculationRecordListActivity, MicrocirculationRecordSecondListActivity::class.java)
                intent.putExtras(this@MicrocirculationRecordListActivity.intent)
                intent.putExtra("FLAG_TIME", time)
                startActivity(intent)
            }
        }
    }

    /**
     * Expanding inserts the group's rows straight after its title: with the title at 3 and two
     * rows in the group, they land at 4 and 5. Collapsing checks those same slots from the highest
     * index down, so each removal leaves the lower slots still unchanged, and only rows whose
     * groupTag matches are dropped.
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val dataList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            for (i in 1..dataList.size) {
                adapter.dataList?.add(position + i, dataList[i - 1])
            }
            // The title row is redrawn so its arrow matches the new state.
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, dataList.size)
        } else {
            adapter.dataList?.apply {
                for (i in dataList.size downTo 1) {
                    val index = position + i
                    if (this[index].groupTag == groupTag) {
                        this.remove(this[index])
                    }
                }

                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, dataList.size)
            }
        }
    }

    /**
     * Removes the day bean with a matching time from the view model's group list and from storage,
     * then removes its row at position. If the group is left empty, the row just above, taken as
     * its title, is removed too. The activity result is set so the screen that opened this one
     * refreshes.
     */
    internal fun deleteItemData(groupTag: String, time: Long, position: Int) {
        //先从列表中删除，然后进行本地数据删除

        val dataList = viewModel.getCurGroupDataList(groupTag)

        dataList.run {
            for (dataBean in dataList) {
                var dayBean = dataBean as? RecordMicrocirculationDayItemBean
                if (dayBean != null) {
                    if (dayBean.time == time) {
                        remove(dataBean)

                        viewModel.deleteItem(appUserId,subUserId, time)
                        // Leaves the loop right after the removal, so the changed list is not
                        // iterated any further.
                        break
                    }
                }

            }
        }

        adapter.dataList?.removeAt(position)
        adapter.notifyItemRemoved(position)

        if (dataList.size == 0) {
            //当前已经没有数据了所以把当前日期也一起删除
            adapter.dataList?.removeAt(position - 1)
            adapter.notifyItemRemoved(position - 1)
        }

        //删除时通知上一个界面刷新
        val intent = Intent()
        intent.putExtra("REFRESH_UI", true)
        setResult(Activity.RESULT_OK, intent)

    }

}
