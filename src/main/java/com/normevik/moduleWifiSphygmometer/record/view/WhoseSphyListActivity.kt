/*
 * Shows one sub-user's blood-pressure records as a paged list, optionally limited to one device,
 * and lets the user open or delete a record. loadData asks the record presenter for a page, and
 * onGetSphyDataList appends the result to dataList, which the adapter, the row click handlers and
 * the day-grouping decoration all index by adapter position. isLoading and isNoMore gate the
 * scroll listener so only one page request runs at a time and none run after the end is reached. A
 * delete stores the row index in deletePosition before calling the delete presenter, and the
 * success callback removes that same index.
 */
package com.normevik.moduleWifiSphygmometer.record.view

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.CalcSphy
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiActivityWhoseSphyListBinding
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiRvSphyListItemBinding
import com.normevik.sphygmometer.net.CheckNetwork
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.moduleWifiSphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.log_i
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.SP

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Acts as the view for both the record-list and the delete presenters, which report back through
 * the onGet and onDelete callbacks below.
 */
class WhoseSphyListActivity : SphyBaseActivity(), SphyRecordContract.View,
    SphyDeleteContract.View, View.OnClickListener {
    /**
     * Stays null until the first non-empty page arrives, so an empty first result never attaches
     * an adapter.
     */
    private var rvAdapter: RecyclerView.Adapter<WLHolder>? = null
    private lateinit var sphyRecordPresenter: SphyRecordContract.Presenter
    lateinit var binding: SphymometerWifiActivityWhoseSphyListBinding
    private var sphyDeletePresenter: SphyDeleteContract.Presenter? = null

    private lateinit var yyyyMMddSdf: SimpleDateFormat
    private lateinit var hhMMSdf: SimpleDateFormat

    /**
     * 是否全部加载完毕，没有更多数据了
     */
    private var isNoMore = false
    /**
     * True from loadData until either list callback runs, which stops the scroll listener from
     * sending duplicate page requests.
     */
    private var isLoading = false
    /**
     * A page shorter than this size marks the end of the data.
     */
    private val pageSize = 20
    /**
     * Falls back to -1 when the extra is absent, but loadData does not use it in that case.
     */
    private var deviceId: Long = 0

    /**
     * 当前数据所属用户Id
     */
    private var subUserId: Long = 0

    /**
     * 删除数据后需要刷新首页列表
     **/
    private var isDelete = false

    /**
     * Single backing list shared by the adapter, the holders' click handlers and the item
     * decoration; rows are appended, and only removed by a successful delete.
     */
    private lateinit var dataList: ArrayList<SphyRecord>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SphymometerWifiActivityWhoseSphyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)

        binding.tvTitle.text =
            getString(
                R.string.record_blood_pressrue_txt,
                intent.getStringExtra("user_name")
            )
        sphyRecordPresenter = SphyRecordPresenter(this)
        dataList = ArrayList()

        // yyyyMMddSdf turns createTime into the day key that WLItemDecoration compares between
        // neighbouring rows.
        yyyyMMddSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        hhMMSdf = SimpleDateFormat("HH:mm", Locale.getDefault())

        binding.recyclerView.apply {
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    log_i("TAG" ,"WhoseSphyListActivity onScrolled ------------------------ ")
                    val computeVerticalScrollRange = recyclerView.computeVerticalScrollRange()
                    val computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent()
                    val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                    // 当recyclerView的内容可以滑动，并且滑动到底部了，并且没有加载全部（网络请求全部返回了）
                    if (computeVerticalScrollRange > computeVerticalScrollExtent && computeVerticalScrollOffset + computeVerticalScrollExtent >= computeVerticalScrollRange && !isNoMore && !isLoading) {
                        //加载更多
                        log_i("TAg" ,"WhoseSphyListActivity onScrolled 加载更多 ")
                        // Uses the current list size as the offset, so after two full pages of 20
                        // the next request starts at 40.
                        loadData(pageSize, dataList.size)
                    }
                }
            })
        }


        deviceId = intent.getLongExtra("device_id", -1L)

        // Defaults to -1 when the caller passes no sub-user id.
        subUserId = intent.getLongExtra("subUserID", -1L)
        loadData(pageSize, 0)

        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            else -> {
            }
        }
    }

    /**
     * Chooses the device filter by the presence of the intent extra, not by the deviceId value,
     * and passes null when there is no device_id.
     */
    private fun loadData(pageSize: Int, currentPageIndex: Int) {
        isLoading = true
        if (intent.hasExtra("device_id")) {
            sphyRecordPresenter.getSphyDataList(deviceId, subUserId, pageSize, currentPageIndex)
        } else {
            sphyRecordPresenter.getSphyDataList(null, subUserId, pageSize, currentPageIndex)
        }
    }

    override fun onGetSphyDataList(list: List<SphyRecord>) {
        isLoading = false
        // A page of 20 leaves more to load, while a page of 7 ends paging. If the last page holds
        // exactly 20 rows, the next scroll returns an empty list, and that empty list sets the
        // flag.
        if (list.isEmpty() || list.size < pageSize) {
            log_i("TAG" ,"onGetSphyDataList 全部请求完毕，没有更多数据了 ")
            isNoMore = true
        }
        // On the first page, the layout manager and adapter are attached only when there is data
        // to show.
        if (rvAdapter == null) {
            if (list.isEmpty()) {
                //如果没有数据不创建
                return
            }
            dataList.addAll(list)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            rvAdapter = WLAdapter()
            binding.recyclerView.adapter = rvAdapter


        } else {
            if (list.isEmpty()) {
                return
            }
            val startIndex = dataList.size
            dataList.addAll(list)
            // Refreshes the whole list rather than only the appended range.
            rvAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only clears isLoading, leaving isNoMore unchanged, so scrolling to the bottom again retries
     * the same offset.
     */
    override fun onGetSphyDataListFailure() {
        isLoading = false

    }

    /**
     * Removes the row saved when the delete was started; -1 means no delete is pending, and the
     * list is then left as it is.
     */
    override fun onDeleteSuccess() {
        log_i("TAG" ,"WhoseSphyListActivity onDeleteSuccess ")
        if (deletePosition >= 0) {
            dataList.removeAt(deletePosition)
            rvAdapter?.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1
        binding.recyclerView.closeMenu()
        // Marks the shared static flag and returns RESULT_OK so the caller knows the records
        // changed.
        SphyMainNewActivity.sphyDataIsChanged = true
        setResult(RESULT_OK)
        loadDialog?.dismiss()
    }

    override fun onDeleteFailure() {
        // Clears the pending index so the user can start another delete.
        deletePosition = -1
        loadDialog?.dismiss()
        log_i("TAG" ,"WhoseSphyListActivity onDeleteFailure delete_failure")
        Toast.makeText(this, R.string.delete_failed_tips, Toast.LENGTH_SHORT).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The delete presenter exists only if a delete was attempted, so it is detached through a
        // null-safe call.
        sphyDeletePresenter?.detachView()
        sphyRecordPresenter.detachView()
        dataList.clear()
        if (isDelete) {
            setResult(RESULT_OK)
            isDelete = false
        }
    }


    /**
     * Reads dataList directly, so the item count always equals the list size.
     */
    inner class WLAdapter : RecyclerView.Adapter<WLHolder>() {
        /**
         * Shows time then date for each row, formatted with the US locale.
         */
        val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)
        lateinit var binding: SphymometerWifiRvSphyListItemBinding
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WLHolder {
            binding = SphymometerWifiRvSphyListItemBinding.inflate(layoutInflater, parent, false)
            return WLHolder(binding)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: WLHolder, position: Int) {
            val context: Context = holder.itemView.context
            // views of the row being bound
            val binding = SphymometerWifiRvSphyListItemBinding.bind(holder.itemView)
            val record = dataList[position]

            binding.tvDate.text = sdf.format(record.createTime)
            // For unit 0 the values are converted to float and truncated, so 120.6 shows as 120;
            // other units show the stored values unchanged.
            if (record.unit == 0) {
                binding.tvPressure.text =
                    record.sys.toFloat().toInt()
                        .toString() + "/" + record.dia.toFloat().toInt()
            } else {
                binding.tvPressure.text = "${record.sys}/${record.dia}"
            }
            binding.tvPressureUnit.text =
                SphyUnitUtil.getBloodPressureUnitStr(record.unit)

            binding.tvBpm.text = "${record.pul}"
            binding.tvBpmUnit.text = getString(R.string.bpm)

            // Converts both readings to mmHg using the record's point and unit, so the status is
            // judged on one scale whatever unit is displayed.
            val deviceSysMmhg = SphyUnitUtil.getToMmhg(record.sys, record.point, record.unit)
            val deviceDiaMmhg = SphyUnitUtil.getToMmhg(record.dia, record.point,record.unit)

            // The mmHg values are rounded, not truncated, before classification, so 139.5 counts
            // as 140.
            val status = CalcSphy.status(deviceSysMmhg.roundToInt(), deviceDiaMmhg.roundToInt())
            val color =
                ContextCompat.getColor(context , CalcSphy.statusColorRes(status))
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.sphymometer_wifi_bg_start)!!
            // Mutating gives this row its own drawable state, so the colour filter does not tint
            // the shared drawable used by other rows.
            val mutate = drawable.mutate()
            mutate.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            binding.viewStart.background = mutate
        }
    }

    /**
     * Listeners are set once when the holder is created and read adapterPosition when clicked, so
     * recycled rows still map to the right record; a negative position means the row is no longer
     * bound and the click is ignored.
     */
    inner class WLHolder(itemView: SphymometerWifiRvSphyListItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        init {
            itemView.root.setOnClickListener {
                val position = adapterPosition
                if (position < 0) return@setOnClickListener
                val record = dataList[position]
                val context = it.context
                // Opens the report screen for this record, identified by its createTime and
                // sub-user id.
                val intent = Intent(context, SphyReportActivity::class.java)
                intent.putExtra("create_time", record.createTime)
                intent.putExtra("subUserID", record.subUserId)
                context.startActivity(intent)
            }
            itemView.ivDelete.setOnClickListener {
                val adapterPosition = adapterPosition
                // Allows only one delete at a time; a non-negative deletePosition means a request
                // is still in flight.
                if (adapterPosition < 0 || deletePosition >= 0) return@setOnClickListener
                if (isFinishing || isDestroyed) {
                    return@setOnClickListener
                }
                val context = itemView.root.context
                if (CheckNetwork.isConnect(context)) {

                    // The delete presenter is created on the first delete and reused after that.
                    if (sphyDeletePresenter == null) {
                        sphyDeletePresenter = SphyDeletePresenter(this@WhoseSphyListActivity)
                    }
                    val appUserId = SP.getInstance().appUserId
                    val token = SP.getInstance().token
                    // Without a token, the handler returns before deletePosition is set, so the
                    // row can still be deleted later.
                    token?: return@setOnClickListener

                    val list = ArrayList<SphyRecord>()
                    list.add(dataList[adapterPosition])
                    // Sends the record's bpId, as a string, in the createTime argument.
                    val createTime = "${dataList[adapterPosition].bpId}"
                    // Saved before the request so onDeleteSuccess removes the row that was tapped.
                    deletePosition = adapterPosition
                    sphyDeletePresenter?.deleteSphyData(appUserId, token, list, createTime)
                } else {
                    Toast.makeText(
                        itemView.root.context,
                        R.string.network_anomaly_tips,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * -1 means no delete is pending; otherwise it holds the adapter position being deleted.
     */
    private var deletePosition = -1

    private var loadDialog: LoadingIosDialogFragment? = null

    /**
     * Groups rows by day: getItemOffsets reserves a gap above the first row of each day and tags
     * that row with the date, and onDraw writes each tagged date into its gap.
     */
    inner class WLItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The gap is 20dp, and the label text size is half of it.
         */
        private var itemGap = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20F,
            resources.displayMetrics
        ).toInt()
        private var baseLine = 0f
        private var paint: Paint

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = itemGap / 2f
            paint.color = Color.GRAY
            val fontMetrics = paint.fontMetrics
            // distance is the offset from the text's vertical centre to its baseline, so baseLine
            // puts the label's centre in the middle of the gap.
            val distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            baseLine = itemGap.toFloat() / 2 - distance
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                // Stops drawing the remaining labels if a child is missing.
                val view = parent.getChildAt(i) ?: return
                val date = view.tag
                // Only rows whose tag was set to a String by getItemOffsets get a date label.
                if (date is String)
                    c.drawText(date, itemGap.toFloat(), view.top - baseLine, paint)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // The first row and any row whose day differs from the row above get the full gap and
            // a date tag. A second row on the same day gets a 2px separator, and its tag is
            // cleared so a recycled view does not keep an old label.
            if (adapterPosition == 0) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = yyyyMMddSdf.format(dataList[adapterPosition].createTime)
            } else {
                val thisDate = yyyyMMddSdf.format(dataList[adapterPosition].createTime)
                val lastItemDate = yyyyMMddSdf.format(
                    dataList[adapterPosition - 1].createTime
                )
                if (lastItemDate != thisDate) {
                    outRect.set(0, itemGap, 0, 0)
                    view.tag = thisDate
                } else {
                    outRect.set(0, 2, 0, 0)
                    view.tag = null
                }
            }
        }
    }

}
