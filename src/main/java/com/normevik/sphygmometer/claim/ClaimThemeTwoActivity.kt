/*
 * Lists one device's blood-pressure records that are waiting to be claimed, lets the user pick
 * some, and then either ignores them or claims them for a sub-user. initData sets up the adapter,
 * the click listener and the observer before asking the view model for data, so the first posted
 * list reaches a ready adapter. The selection lives in the adapter's chooseList as createTime
 * values. ignoreData and httpClaim match those values against dataList, remove the matching rows,
 * pass them to the view model, and close the screen once no rows remain.
 */
package com.normevik.sphygmometer.claim

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.databinding.Ailink0001ActivityClaimTwoBinding
import com.normevik.sphygmometer.widget.SphygmoRecordItemDecoration

class ClaimThemeTwoActivity : ClaimActivity<Ailink0001ActivityClaimTwoBinding>() {

    /**
     * The adapter starts empty and its dataList instance is never replaced, because the item
     * decoration below holds the same list reference.
     */
    private val dataAdapter = ClaimDataThemeTwoAdapter(this, mutableListOf())

    override fun getLayoutView(): Ailink0001ActivityClaimTwoBinding {
        return Ailink0001ActivityClaimTwoBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val mContext: Context = this
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.addItemDecoration(
            SphygmoRecordItemDecoration(
                mContext,
                dataAdapter.dataList
            )
        )
        binding.recyclerView.adapter = dataAdapter
        dataAdapter.listener = object : ClaimDataThemeTwoAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                checkClaimEnable()
            }
        }
        // The adapter's contents are replaced in place rather than by assigning a new list, so the
        // decoration and the adapter keep seeing the same data.
        viewModel.claimListData.observe(this) {
            dataAdapter.dataList.clear()
            dataAdapter.dataList.addAll(it)
            dataAdapter.notifyDataSetChanged()
        }

        // With no device, no query is made and the list stays empty.
        device?.let {
            viewModel.getClaimData(it.deviceId)
        }
    }

    private fun checkClaimEnable() {
        binding.tvClaim.isEnabled = dataAdapter.chooseList.isNotEmpty()
    }

    /**
     * This toggles the selection: if every row is already chosen it clears them all, otherwise it
     * adds each row's createTime.
     */
    override fun allSelect() {
        if (dataAdapter.dataList.isNotEmpty()) {
            if (dataAdapter.chooseList.size == dataAdapter.dataList.size) {
                dataAdapter.chooseList.clear()
            } else {
                dataAdapter.dataList.forEach {
                    dataAdapter.chooseList.add(it.createTime)
                }
            }
            // Every row is redrawn so that each check mark reflects the new selection.
            dataAdapter.notifyItemRangeChanged(0, dataAdapter.dataList.size)
        }
        checkClaimEnable()
    }

    override fun ignoreData() {
        val ignoreList = mutableListOf<SphyRecord>()
        // The scan runs from the last index down, so removeAt never shifts an index that is still
        // to be checked. The break removes at most one record for each chosen createTime: with
        // four rows and a match at index 2, only row 2 is removed and notified.
        dataAdapter.chooseList.forEach { str ->
            for (index in dataAdapter.dataList.size - 1 downTo 0) {
                val record = dataAdapter.dataList[index]
                if (str != null && record.createTime == str) {
                    ignoreList.add(record)
                    dataAdapter.dataList.removeAt(index)
                    dataAdapter.notifyItemRemoved(index)
                    break
                }
            }
        }
        viewModel.ignoreClaimData(ignoreList)
        dataAdapter.chooseList.clear()
        // The selection was just cleared, so the button is disabled while rows remain; an empty
        // list ends the screen.
        if (dataAdapter.dataList.size > 0) {
            binding.tvClaim.isEnabled = false
        } else {
            finish()
        }
    }

    //处理本地数据 申请认领
    override fun httpClaim(subUserId: Long) {
        // The same reverse matching as in ignoreData collects the chosen records and removes them
        // from the list.
        val claimList = mutableListOf<SphyRecord>()
        dataAdapter.chooseList.forEach { str ->
            for (index in dataAdapter.dataList.size - 1 downTo 0) {
                val record = dataAdapter.dataList[index]
                if (str != null && record.createTime == str) {
                    claimList.add(record)
                    dataAdapter.dataList.removeAt(index)
                    dataAdapter.notifyItemRemoved(index)
                    break
                }
            }
        }
        // Each claimed record is also sent to Google Fit, with dia passed before sys.
        viewModel.claimDataToSubUser(claimList, subUserId)

        //上传到GoogleFit
        claimList.forEach { sphyRecord ->
            upload2GoogleFit(
                sphyRecord.dia.toFloat(),
                sphyRecord.sys.toFloat(),
                sphyRecord.point,
                sphyRecord.pul,
                sphyRecord.unit
            )
        }
        // RESULT_OK tells the caller that at least this claim step ran.
        setResult(Activity.RESULT_OK)
        dataAdapter.chooseList.clear()
        if (dataAdapter.dataList.size > 0) {
            binding.tvClaim.isEnabled = false
        } else {
            finish()
        }
    }

}
