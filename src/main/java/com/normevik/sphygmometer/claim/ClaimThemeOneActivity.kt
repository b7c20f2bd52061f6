/*
 * Lists a device's records that are waiting to be claimed, and lets the user claim them for a
 * sub-user or ignore them. initData wires the adapter, replaces the list each time claimListData
 * emits, then requests the data, skipping the request when no device is set. The selection is the
 * adapter's chooseList of creation times, and the claim button is enabled only while that list is
 * non-empty. Claiming and ignoring both remove the chosen records, pass them to the view model,
 * report RESULT_OK and close the screen once nothing is left.
 */
package com.normevik.sphygmometer.claim

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.databinding.Ailink0001ActivityClaimBinding

class ClaimThemeOneActivity : ClaimActivity<Ailink0001ActivityClaimBinding>() {

    private val dataAdapter = ClaimDataThemeOneAdapter(this, mutableListOf())

    override fun getLayoutView(): Ailink0001ActivityClaimBinding {
        return Ailink0001ActivityClaimBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = dataAdapter
        dataAdapter.listener = object : ClaimDataThemeOneAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                checkClaimEnable()
            }
        }

        //监听数据变化
        viewModel.claimListData.observe(this, Observer {
            // Clearing and refilling keeps the same list instance the adapter reads, and
            // notifyDataSetChanged redraws every row.
            dataAdapter.dataList.clear()
            dataAdapter.dataList.addAll(it)
            dataAdapter.notifyDataSetChanged()
        })
        val device = device ?: return
        //获取待认领数据
        viewModel.getClaimData(device.deviceId)
    }

    private fun checkClaimEnable() {
        binding.tvClaim.isEnabled = dataAdapter.chooseList.size != 0
    }

    override fun allSelect() {
        if (dataAdapter.dataList.isNotEmpty()) {
            // This works as a toggle: when the selection count equals the record count, for
            // example 4 of 4, everything is cleared; otherwise every record's time is added.
            if (dataAdapter.chooseList.size == dataAdapter.dataList.size) {
                dataAdapter.chooseList.clear()
            } else {
                dataAdapter.dataList.forEach {
                    dataAdapter.chooseList.add(it.createTime)
                }
            }
            dataAdapter.notifyItemRangeChanged(0, dataAdapter.dataList.size)
        }
        // This also runs for an empty list, so the button state always follows chooseList.
        checkClaimEnable()
    }

    override fun ignoreData() {
        val chooseList = dataAdapter.chooseList
        val ignoreData = ArrayList<SphyRecord>()
        for (l in chooseList) {
            // The search runs from the end and stops at the first record with that time. Each
            // selected time removes at most one record, and notifyItemRemoved gets the index that
            // is valid at that moment. Null times are skipped.
            for (i in dataAdapter.dataList.size - 1 downTo 0) {
                val time = dataAdapter.dataList[i].getCreateTime()
                if (l != null && time == l) {
                    ignoreData.add(dataAdapter.dataList[i])
                    dataAdapter.dataList.removeAt(i)
                    dataAdapter.notifyItemRemoved(i)
                    break
                }
            }
        }

        viewModel.ignoreClaimData(ignoreData)

        setResult(RESULT_OK)
        dataAdapter.chooseList.clear()
        // chooseList is empty now, so the claim button is disabled. If no records are left, the
        // screen closes instead.
        if (dataAdapter.dataList.size > 0) {
            binding.tvClaim.isEnabled = false
        } else {
            finish()
        }
    }

    override fun httpClaim(subUserId: Long) {
        val chooseList = dataAdapter.chooseList
        val claimData = ArrayList<SphyRecord>()
        for (l in chooseList) {
            for (i in dataAdapter.dataList.size - 1 downTo 0) {
                val time = dataAdapter.dataList[i].getCreateTime()
                if (l != null && time == l) {
                    claimData.add(dataAdapter.dataList[i])
                    dataAdapter.dataList.removeAt(i)
                    dataAdapter.notifyItemRemoved(i)
                    break
                }
            }
        }

        viewModel.claimDataToSubUser(claimData, subUserId)
        claimData.forEach {
            // Each claimed reading is also uploaded, with dia and sys converted to Float.
            upload2GoogleFit(it.dia.toFloat(), it.sys.toFloat(), it.point, it.pul, it.unit)
        }


        setResult(RESULT_OK)
        dataAdapter.chooseList.clear()
        if (dataAdapter.dataList.size > 0) {
            binding.tvClaim.isEnabled = false
        } else {
            finish()
        }
    }
}
