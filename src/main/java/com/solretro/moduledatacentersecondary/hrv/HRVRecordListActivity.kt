/*
 * Shows a user's HRV records as a list of group titles that expand into per-day rows, backed by
 * HRVViewModel. The view model's observed list becomes the adapter's list, and expand, collapse
 * and delete then edit that same list in place. Deleting a row also removes the record from the
 * view model's group list, so later expands insert fewer rows. After each delete, the activity
 * sets an OK result carrying REFRESH_UI.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.hrv.bean.RecordHRVDayItemBean
import com.solretro.moduledatacentersecondary.hrv.model.HRVViewModel
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment

/**
 * Description HRV记录列表界面
 */
class HRVRecordListActivity : BaseRecordListActivity() {
	override fun initData() {
		super.initData()
		adapter = HRVRecordListAdapter(this)
		rlData.adapter = adapter
		adapter.notifyItemRangeChanged(0, adapter.getItemCount())

		viewModel = ViewModelProvider(this)[HRVViewModel::class.java]

		// Each emission replaces the adapter's whole list and redraws every row, which drops any
		// expanded or collapsed state.
		viewModel.dataList.observe(this) { t ->
			adapter.dataList = t
			adapter.notifyDataSetChanged()
		}

		viewModel.getRecordList(this, appUserId, subUserId)
	}


	override fun initListener() {
		adapter.listener = object : HRVRecordListAdapter.AdapterListener {
			override fun onDelete(position: Int, groupTag: String, time: Long) {
				showDeleteDataDialog(context, supportFragmentManager, object : HintDataDialogFragment.OnDialogListener {
					override fun onSucceedListener(v: View?) {
						deleteItemData(groupTag, time, position)
					}

				})
			}

			override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {

				showOrHideData(groupTag, isExpend, position)
			}

			override fun onClick(position: Int, groupTag: String, time: Long) {
				val intent = Intent(this@HRVRecordListActivity, HRVRecordSecondListActivity::class.java)
				intent.putExtras(getIntent())
				intent.putExtra("FLAG_TIME", time)
				startActivity(intent)

			}
		}
	}

	/**
	 * A group's records sit directly below its title at position. For example, expanding a title
	 * at 3 whose group has two records inserts them at 4 and 5.
	 */
	private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
		val groupBeanList = viewModel.getCurGroupDataList(groupTag)

		if (isExpend) {
			//展开并添加数据
			for (i in 1..groupBeanList.size) {
				adapter.dataList?.add(position + i, groupBeanList[i - 1])
			}
			adapter.notifyItemChanged(position)
			adapter.notifyItemRangeInserted(position + 1, groupBeanList.size)
		} else {
			//收起并移除数据
			val dataList = adapter.dataList
			if (dataList != null) {
				// Walks backwards so each removal does not shift the lower indexes still to be
				// checked. With the title at 3 and two records, index 5 is checked before 4, and
				// only rows with a matching groupTag are removed.
				for (i in groupBeanList.size downTo 1) {
					val removeBean = dataList.get(position + i)
					if (removeBean.groupTag == groupTag) {
						dataList.remove(removeBean)
					}
				}
				adapter.notifyItemChanged(position)
				adapter.notifyItemRangeRemoved(position + 1, groupBeanList.size)
			}
		}
	}

	private fun deleteItemData(groupTag: String, time: Long, position: Int) {
		val groupBeanList = viewModel.getCurGroupDataList(groupTag)

		for (recordBean in groupBeanList) {
			if (recordBean is RecordHRVDayItemBean) {
				if (recordBean.time == time) {
					groupBeanList.remove(recordBean)

					viewModel.deleteItem(appUserId, subUserId, time)
					// Stops right after the removal so the loop does not keep iterating over the
					// list it just changed.
					break
				}
			}
		}
		adapter.dataList?.removeAt(position)

		adapter.notifyItemRemoved(position)


		// An empty group means the deleted row was its only record, so its title is the row
		// directly above, at position - 1.
		if (groupBeanList.size == 0) {
			//同组的数据已删除完毕，删除组标题
			adapter.dataList?.removeAt(position - 1)
			adapter.notifyItemRemoved(position - 1)
		}

		// Tells the calling screen to reload, since a record was deleted here.
		val intent = Intent()
		intent.putExtra("REFRESH_UI", true)
		setResult(RESULT_OK, intent)
	}

	lateinit var adapter: HRVRecordListAdapter
	private lateinit var viewModel: HRVViewModel

}
