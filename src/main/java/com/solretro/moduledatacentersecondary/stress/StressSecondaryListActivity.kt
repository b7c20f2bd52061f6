/*
 * Shows one user's stress records as collapsible groups, each a title row followed by its records
 * while expanded. initData must run first: it reads the user ids, attaches the adapter and
 * subscribes to the view model's list. initListener then routes the adapter's callbacks. Expanding
 * or collapsing splices a group's records into or out of the adapter's own list. A confirmed
 * delete goes through the view model and, on success, drops the row and sets a result for the
 * launching screen.
 */
package com.solretro.moduledatacentersecondary.stress

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper
import com.solretro.moduledatacentersecondary.R

class StressSecondaryListActivity : BaseRecordListActivity() {
    lateinit var adapter: StressSecondaryListAdapter
    private lateinit var viewModel: StressViewModel
    override fun initData() {
        super.initData()
        // Missing extras fall back to 0, and both ids go unchanged to getRecordList below.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        adapter = StressSecondaryListAdapter(this)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel = ViewModelProvider(this)[StressViewModel::class.java]
        // Each emission replaces the whole row list and redraws every row, discarding rows spliced
        // in by earlier expands.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecordList(appUserId, subUserId)

    }

    override fun initListener() {
        // adapter is lateinit and assigned in initData, so this must run after initData or the
        // access throws UninitializedPropertyAccessException.
        adapter.listener = object : StressSecondaryListAdapter.AdapterListener {
            override fun onDelete(position: Int, groupTag: String, time: Long) {
                showDeleteDataDialog(context,
                    supportFragmentManager,
                    object : HintDataDialogFragment.OnDialogListener {
                        override fun onSucceedListener(v: View?) {
                            deleteItemData(groupTag, time, position)
                        }
                    })
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onClick(position: Int, time: Long) {
                StressDailyListActivity.start(this@StressSecondaryListActivity, intent, time)
            }

        }
    }

    /**
     * position is the title row's index; with a title at 3 and a two-record group, expanding puts
     * the records at 4 and 5, refreshes the title and announces two inserts starting at 4.
     */
    private fun showOrHideData(
        groupTag: String, expend: Boolean, position: Int
    ) {
        val curGroupDataList: ArrayList<RecordBean> = viewModel.getCurGroupDataList(groupTag)
        if (expend) {
            for (i in 1..curGroupDataList.size) {
                adapter.dataList?.add(position + i, curGroupDataList[i - 1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, curGroupDataList.size)
        } else {
            // Collapsing walks the span position+1..position+size that an expand filled, and
            // removes a row only if its groupTag matches.
            adapter.dataList?.also { dataList ->

                // Remove from the end so earlier indices stay valid
                for (i in curGroupDataList.size downTo 1) {
                    if (dataList[i + position].groupTag == groupTag) {
                        dataList.remove(dataList[i + position])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, curGroupDataList.size)
            }
        }

    }

    /**
     * Finds the record in groupTag's group whose time matches; position is that record's row, and
     * the row at position - 1 is removed as its title once the group is empty.
     */
    fun deleteItemData(groupTag: String, time: Long, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        curGroupDataList.forEach {
            var isDelete = false
            // Entries of other types are skipped, like continue.
            if (it !is StressRecordItemNewBean) return@forEach
            if (it.time == time) {
                showLoading()
                viewModel.deleteItem(it, object : UserDataHelper.OnDelOnListener {
                    override fun onSuccess() {
                        curGroupDataList.remove(it)
                        isDelete = true
                        adapter.dataList?.also {
                            it.removeAt(position)
                        }
                        adapter.notifyItemRemoved(position)
                        // Group is now empty: also drop its title row
                        if (curGroupDataList.size == 0) {
                            adapter.dataList?.also {
                                it.removeAt(position - 1)
                            }
                            adapter.notifyItemRemoved(position - 1)
                        }
                        hideLoading()
                        val intent = Intent()
                        // RESULT_OK with REFRESH_UI set tells the launching screen that data
                        // changed.
                        intent.putExtra("REFRESH_UI", true)
                        setResult(RESULT_OK, intent)
                    }

                    override fun onFailed() {
                        hideLoading()
                        MyToast.makeText(
                            this@StressSecondaryListActivity,
                            getString(R.string.delete_failed_tips)
                        )
                    }

                })
            }
            // isDelete is set only inside onSuccess, so this non-local return exits deleteItemData
            // only when onSuccess ran before deleteItem returned; it then stops iterating the list
            // that callback just changed.
            if (isDelete) return
        }
    }

}
