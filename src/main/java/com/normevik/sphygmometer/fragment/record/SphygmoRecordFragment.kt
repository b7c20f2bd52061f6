/*
 * Pages the list by offset. loadData asks the presenter for PAGE_SIZE records starting at mOffset,
 * and onGetSphyDataListNew advances mOffset and either replaces or appends the adapter data. Only
 * one request runs at a time. A reset during a request sets mStale, the answer is then dropped and
 * the first page is asked for again. A delete keeps the tapped position in mDeletingPosition until
 * success or failure. User and record changes reset the list only after the first lazy load.
 */
package com.normevik.sphygmometer.fragment.record

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentRecordBinding
import com.normevik.sphygmometer.fragment.BaseSphygmoFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.OnRecordChangeListener
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter

/**
 * 记录页的列表：当前用户在本设备上的记录，新的在前，每页 PAGE_SIZE 条，滑到底加载下一页。
 * 删除一条先删服务器再删本地，成功后通知上层（删的是最新一条时首页要重新读取）。
 */
class SphygmoRecordFragment : BaseSphygmoFragment<AilinkSphygmoFragmentRecordBinding>(),
    SphyRecordContract.View, SphyDeleteContract.View, OnRecordChangeListener, OnDeviceUnitChanged {

    private val recordPresenter: SphyRecordContract.Presenter by lazy { SphyRecordPresenter(this) }
    private val deletePresenter: SphyDeleteContract.Presenter by lazy { SphyDeletePresenter(this) }
    /**
     * The adapter's delete callback hands over the position, the records and the server ids for
     * deleteRecord.
     */
    private val adapter = SphygmoRecordAdapter { position, records, serverIds -> deleteRecord(position, records, serverIds) }
    /**
     * Offset of the next page, equal to the rows already loaded, minus one per delete. For
     * example, after 20 loaded and one deleted, the next request starts at 19, so no row is
     * skipped.
     */
    private var mOffset = 0
    /**
     * True while a list request is pending; blocks a second concurrent request.
     */
    private var mLoading = false
    /**
     * Set when a page came back short, and blocks further loads until a reset.
     */
    private var mNoMore = false
    /**
     * Row being deleted, -1 when none.
     */
    private var mDeletingPosition = -1
    /**
     * Set when the list was reset while a request was running, so that request's answer is stale.
     */
    private var mStale = false

    override val sphygmoTag = "SphygmoRecordFragment"

    override fun initViewBinding(inflater: LayoutInflater) = AilinkSphygmoFragmentRecordBinding.inflate(inflater)

    override fun initViews() {
        mBinding.rvSphygmoRecord.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvSphygmoRecord.adapter = adapter
        mBinding.rvSphygmoRecord.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and a false canScrollVertically(1) means
                // the bottom is reached. Repeated calls do nothing while loading or after the last
                // page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadData()
            }
        })
    }

    override fun initData() {
        resetAndLoad()
    }

    private fun resetAndLoad() {
        // Paging is reset before checking mLoading, so a deferred reload also starts at offset 0.
        mOffset = 0
        mNoMore = false
        if (mLoading) {
            mStale = true
            return
        }
        loadData()
    }

    private fun loadData() {
        if (mLoading || mNoMore) return
        mLoading = true
        recordPresenter.getSphyDataList(mDeviceId, mCurrentUserId, PAGE_SIZE, mOffset)
    }

    override fun onGetSphyDataListNew(list: List<SphyRecord>, offset: Int) {
        mLoading = false
        // A reset happened while this page loaded, so the page is dropped and the first page is
        // requested instead.
        if (mStale) {
            mStale = false
            loadData()
            return
        }
        // A short page, e.g. 7 of 20, marks the end. A full page of exactly 20 leaves mNoMore
        // false, so one more request comes back empty.
        mNoMore = list.size < PAGE_SIZE
        // Uses the offset the request was made with. For example, offset 20 plus 20 rows gives 40.
        mOffset = offset + list.size
        // Offset 0 is a first page and replaces the list; later pages are appended.
        if (offset == 0) adapter.setData(list.toMutableList()) else adapter.addData(list.toMutableList())
    }

    override fun onGetSphyDataListFailure() {
        mLoading = false
        // A failed load leaves mOffset and mNoMore unchanged, so scrolling to the bottom again
        // retries the same page.
        if (mStale) {
            mStale = false
            loadData()
        }
    }

    private fun deleteRecord(position: Int, records: List<SphyRecord>, serverIds: String?) {
        mDeletingPosition = position
        showLoading()
        // A null server-id string is sent as an empty string.
        deletePresenter.deleteSphyData(SP.getInstance().appUserId, SP.getInstance().token, records, serverIds ?: "")
    }

    override fun onDeleteSuccess() {
        hideLoading()
        val position = mDeletingPosition
        mDeletingPosition = -1
        // The list may have been reloaded since the tap, so the index is checked before removing.
        if (position in adapter.getDataList().indices) {
            adapter.removeData(position)
            // One row fewer is loaded, so the next page moves back by one to stay aligned with the
            // server.
            if (mOffset > 0) mOffset--
        }
        // 第 0 条是最新的一条，首页显示的就是它
        (parentFragment as? OnRecordChangeListener)?.onRecordDeleted(position == 0)
    }

    override fun onDeleteFailure() {
        hideLoading()
        // On failure the row stays in the list.
        mDeletingPosition = -1
    }

    override fun onUserChanged(userId: Long) {
        super.onUserChanged(userId)
        // Before the first lazy load, initData will load anyway when the page is first shown.
        if (fragmentLoaded()) resetAndLoad()
    }

    override fun onRecordChanged() {
        if (fragmentLoaded()) resetAndLoad()
    }

    /**
     * 记录按各自的单位显示，单位设置只影响新的测量
     */
    override fun onUnitChanged(unit: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenters are lazy, so detaching here creates any that were never used.
        recordPresenter.detachView()
        deletePresenter.detachView()
    }

    companion object {
        /**
         * Used both as the request size and in the short-page test for the end of the list.
         */
        private const val PAGE_SIZE = 20

        fun newInstance(deviceId: Long, userId: Long): SphygmoRecordFragment {
            return SphygmoRecordFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putLong("deviceId", deviceId)
                    it.putLong("userId", userId)
                }
            }
        }
    }
}
