/*
 * Shows a user's emotion records as collapsible groups in a list, and lets the user open, expand
 * or delete them. initData reads the two user ids from the launching intent, attaches the adapter
 * and observes the view model's list, which replaces the adapter's rows on each change.
 * initListener relies on initData having run first, because adapter is lateinit. Expanding copies
 * a group's items from the view model into the adapter's rows right after the title row, and
 * collapsing takes them out again, so the adapter list and the view model's group list are edited
 * side by side. A successful delete removes the item from both and sets RESULT_OK with REFRESH_UI.
 */
package com.solretro.moduledatacentersecondary.emotion

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.userdata.UserDataHelper

class EmotionSecondaryListActivity:BaseRecordListActivity() {

    private lateinit var viewModel: EmotionViewModel

    lateinit var adapter: EmotionSecondaryListAdapter

    override fun initData() {
        super.initData()
        // Both ids fall back to 0 when the launching intent lacks the extra.
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        adapter = EmotionSecondaryListAdapter(this)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        viewModel = ViewModelProvider(this).get(EmotionViewModel::class.java)
        // Every emission replaces the whole row list and redraws everything; after that, the
        // expand and delete paths below edit the rows in place.
        viewModel.dataList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
        }
        // Starts the fetch; the rows arrive through the observer above.
        viewModel.getRecordList(appUserId, subUserId)
    }

    override fun initListener() {
        adapter.listener = object : EmotionSecondaryListAdapter.AdapterListener {
            override fun onDelete(
                position: Int,
                groupTag: String,
                time: Long
            ) {
                showDeleteDataDialog(
                    context,
                    supportFragmentManager,
                    object : HintDataDialogFragment.OnDialogListener {
                        override fun onSucceedListener(view: View?) {
                            // Runs only after the user confirms in the delete dialog.
                            deleteItemData(groupTag, time, position)
                        }
                    })
            }

            override fun onExpend(
                isExpend: Boolean,
                position: Int,
                groupTag: String
            ) {
                showOrHideData(groupTag, isExpend, position)
            }

            override fun onItemClick(position: Int, bean: RecordEmotionItemBean) {
                // Passes this screen's own launching intent on, together with the tapped record's
                // time.
                EmotionDailyListActivity.Companion.start(
                    this@EmotionSecondaryListActivity,
                    intent,
                    bean.time
                )
            }
        }
    }


    /**
     * Finds the item in the group whose time matches and deletes it through the view model. On
     * success it drops the item from the group list and removes its row at position. Once the
     * group is empty it also removes the row just above, which is the group's title, since
     * expanded items sit right after it. Example: title at 3, single item at 4; deleting removes
     * row 4, then row 3.
     */
    fun deleteItemData(groupTag: String, time: Long, position: Int) {
        val list = viewModel.getCurGroupDataList(groupTag)
        loop@ for (item in list) {
            var isDelete = false
            if (item is RecordEmotionItemBean) {
                if (item.time == time) {
                    showLoading()
                    viewModel!!.deleteItem(item, object : UserDataHelper.OnDelOnListener {
                        override fun onSuccess() {
                            list.remove(item)
                            isDelete = true
                            adapter.dataList?.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            if (list.size == 0) {
                                adapter.dataList?.removeAt(position - 1)
                                adapter.notifyItemRemoved(position - 1)
                            }
                            hideLoading()
                            // Tells the calling screen that data changed so it can refresh.
                            Intent().apply {
                                putExtra("REFRESH_UI", true)
                            }.also { data -> setResult(RESULT_OK, data) }
                        }

                        // On failure neither the group list nor the rows are touched; only the
                        // loading view is hidden and a toast shown.
                        override fun onFailed() {
                            hideLoading()
                            MyToast.makeText(
                                this@EmotionSecondaryListActivity,
                                getString(R.string.delete_failed_tips)
                            )
                        }
                    })
                }
            }
            if (isDelete) {
                break@loop
            }
        }
    }

    /**
     * 展开或隐藏分组数据
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        // The group list from the view model is the source of the rows to insert, and its size is
        // the number of rows to remove.
        val list = viewModel.getCurGroupDataList(groupTag)
        // Expanding inserts the group's items one by one right after the title row. With the title
        // at 3 and two items, they land at 4 and 5; the title is then rebound for its arrow, and
        // rows 4..5 are announced as inserted.
        if (isExpend) {
            list.indices.forEach {
                adapter.dataList?.add(position + it + 1, list[it])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, list.size)
        } else {
            adapter.dataList?.also {
                // Counts down from the group size, so removing a later row never shifts the index
                // of one still to be checked. With the title at 3 and two items, it looks at 5
                // then 4 and removes each whose groupTag matches.
                for (index in list.size downTo 1) {
                    if (it[position + index].groupTag == groupTag) {
                        it.remove(it[position + index])
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.notifyItemRangeRemoved(position + 1, list.size)
            }
        }
    }
}
