/*
 * Shows a paged list of blood pressure records for one sub-user, optionally limited to one device,
 * and lets the user open a record's report or delete it. onCreate reads the intent extras and
 * requests the first page of 20 through the record presenter. A scroll listener then asks for the
 * next page at offset dataList.size whenever the list reaches its bottom. onGetSphyDataList
 * appends each page and creates the adapter once, on the first non-empty page. isLoading and
 * isNoMore gate paging, and deletePosition links the row whose delete was tapped to the delete
 * presenter's success or failure callback.
 */
package com.normevik.module4GSphygmometer.record.view

import android.annotation.SuppressLint
import android.app.Activity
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
import com.normevik.greendaolib.bean.User
import com.normevik.sphygmometer.CalcSphy
import com.normevik.module4GSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.module4GSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.databinding.Sphymometer4gActivityWhoseSphyListBinding
import com.normevik.module4GSphygmometer.databinding.Sphymometer4gRvSphyListItemBinding
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.net.CheckNetwork
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.module4GSphygmometer.record.contract.SphyRecordContract
import com.normevik.module4GSphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.module4GSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.SP
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 显示指定用户、或设备的血压列表
 */
class WhoseSphyListActivity : SphyBaseActivity(), SphyRecordContract.View, SphyDeleteContract.View,
    View.OnClickListener {

    lateinit var binding: Sphymometer4gActivityWhoseSphyListBinding

    /**
     * Also marks the end of the data: any page shorter than this sets isNoMore.
     */
    private val pageSize = 20
    private var deviceId = 0L
    private var subUserId = 0L
    private lateinit var sphyRecordPresenter: SphyRecordContract.Presenter
    private lateinit var dataList: ArrayList<SphyRecord>
    private lateinit var yyyyMMddSdf: SimpleDateFormat
    private lateinit var hhMMSdf: SimpleDateFormat
    /**
     * Set once a short or empty page arrives and never reset, so later scrolling requests nothing
     * more.
     */
    private var isNoMore = false
    /**
     * True from a scroll-triggered request until its success or failure callback, which blocks
     * duplicate page requests; the first load in onCreate does not set it.
     */
    private var isLoading = false
    private var isDelete = false
    /**
     * -1 means no delete is in flight; it is set just before a delete request is sent and reset by
     * both delete callbacks.
     */
    private var deletePosition = -1
    /**
     * Stays null until the first non-empty page arrives.
     */
    private var rvAdapter: RecyclerView.Adapter<WLHolder>? = null
    private var loadDialog: LoadingIosDialogFragment? = null
    private var sphyDeletePresenter: SphyDeleteContract.Presenter? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Sphymometer4gActivityWhoseSphyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)

        binding.tvTitle.text = getString(R.string.record_blood_pressrue_txt, intent.getStringExtra("user_name"))

        sphyRecordPresenter = SphyRecordPresenter(this)

        dataList = ArrayList()
        yyyyMMddSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        hhMMSdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                log_i("TAG", "WhoseSphyListActivity onScrolled ------------------------ ")
                // 判断 RecyclerView 是否到底了，如果到底了就加载更多
                val computeVerticalScrollRange = binding.recyclerView.computeVerticalScrollRange()
                val computeVerticalScrollExtent = binding.recyclerView.computeVerticalScrollExtent()
                val computeVerticalScrollOffset = binding.recyclerView.computeVerticalScrollOffset()
                // The first test skips lists shorter than the viewport. Example: range 3000,
                // extent 1000, offset 2000 gives 2000 + 1000 >= 3000, so the next page is
                // requested.
                if (computeVerticalScrollRange > computeVerticalScrollExtent && computeVerticalScrollOffset + computeVerticalScrollExtent >= computeVerticalScrollRange) {
                    if (isNoMore || isLoading) return
                    log_i("TAg", "WhoseSphyListActivity onScrolled 加载更多 ")
                    isLoading = true
                    // The offset equals the count already loaded, so after two full pages the
                    // request starts at 40.
                    loadData(pageSize, dataList.size)
                }
            }
        })
        // Both ids default to -1 when the extra is missing.
        deviceId = intent.getLongExtra("device_id", -1L)
        subUserId = intent.getLongExtra("subUserID", -1L)
        loadData(pageSize, 0)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    private fun loadData(pageSize: Int, offset: Int) {
        // Decides by whether the extra exists, not by its value, and passes a null device when it
        // is absent.
        if (intent.hasExtra("device_id")) {
            sphyRecordPresenter.getSphyDataList(deviceId, subUserId, pageSize, offset)
        } else {
            sphyRecordPresenter.getSphyDataList(null, subUserId, pageSize, offset)
        }
    }

    override fun onGetSphyDataListFailure() {
        isLoading = false
    }

    override fun onGetSphyDataList(list: List<SphyRecord>) {
        isLoading = false
        // Example: a page of 12 with pageSize 20 is taken as the last page, though those 12 rows
        // are still added below.
        if (list.isEmpty() || list.size < pageSize) {
            log_i("TAG", "onGetSphyDataList 全部请求完毕，没有更多数据了 ")
            isNoMore = true
        }
        // If the first page is empty, no layout manager or adapter is attached and the list stays
        // blank.
        if (rvAdapter == null) {
            if (list.isEmpty()) return
            dataList.addAll(list)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            rvAdapter = WLAdapter()
            binding.recyclerView.adapter = rvAdapter
        } else {
            if (list.isEmpty()) return
            val size = dataList.size
            dataList.addAll(list)
            // Rebinds every row rather than only the appended range.
            rvAdapter?.notifyDataSetChanged()
        }
    }

    override fun onGetAllUserSphyDataByDeviceFailure() {
        super.onGetAllUserSphyDataByDeviceFailure()
    }

    override fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {
        super.onGetAllUserSphyDataByDevice(list)
    }

    override fun onDeleteSuccess() {
        log_i("TAG", "WhoseSphyListActivity onDeleteSuccess ")
        // Removes the row that was tapped, using the position saved in the delete click handler.
        if (deletePosition >= 0) {
            dataList.removeAt(deletePosition)
            rvAdapter?.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1
        binding.recyclerView.closeMenu()
        // Flags the main screen and sets RESULT_OK so the caller can tell that records changed.
        SphyMainNewActivity.sphyDataIsChanged = true
        setResult(Activity.RESULT_OK)
        loadDialog?.dismiss()
    }

    override fun onDeleteFailure() {
        deletePosition = -1
        loadDialog?.dismiss()
        log_i("TAG", "WhoseSphyListActivity onDeleteFailure delete_failure")
        Toast.makeText(this, R.string.delete_failed_tips, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delete presenter is null if no delete was ever started, hence the safe call.
        sphyDeletePresenter?.detachView()
        sphyRecordPresenter.detachView()
        dataList.clear()
        if (isDelete) {
            setResult(Activity.RESULT_OK)
            isDelete = false
        }
    }

    /**
     * Click listeners are set once per holder, so they read adapterPosition at click time; a
     * negative value means the holder is no longer tied to a row and the click is ignored.
     */
    inner class WLHolder(val binds: Sphymometer4gRvSphyListItemBinding) : RecyclerView.ViewHolder(binds.root) {
        init {
            binds.root.setOnClickListener {
                val adapterPosition = adapterPosition
                if (adapterPosition < 0) return@setOnClickListener
                val item = dataList[adapterPosition]
                val context = it.context
                val intent = Intent(context, SphyReportActivity::class.java)
                intent.putExtra("create_time", item.createTime)
                // Throws if the record has no subUserId.
                intent.putExtra("subUserID", item.subUserId!!)
                context.startActivity(intent)
            }
            binds.ivDelete.setOnClickListener {
                val adapterPosition = adapterPosition
                // Allows only one delete at a time: a tap while deletePosition >= 0 is ignored.
                if (adapterPosition < 0 || deletePosition >= 0) return@setOnClickListener
                if (!isFinishing && !isDestroyed) {
                    // Without a connection a toast is shown and no request is made.
                    if (!CheckNetwork.isConnect(binds.root.context)) {
                        Toast.makeText(itemView.context, R.string.network_anomaly_tips, Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // 点击删除
                    if (sphyDeletePresenter == null) {
                        sphyDeletePresenter = SphyDeletePresenter(this@WhoseSphyListActivity)
                    }
                    val appUserId = SP.getInstance().appUserId
                    // With no token nothing is sent and deletePosition stays -1, so later deletes
                    // remain possible.
                    SP.getInstance().token?.let { token ->
                        val sphyRecordList = ArrayList<SphyRecord>()
                        val item = dataList[adapterPosition]
                        sphyRecordList.add(item)
                        // The bpId of the single record, as a string, is passed alongside the
                        // list.
                        val macs = "${item.bpId}"
                        deletePosition = adapterPosition
                        sphyDeletePresenter?.deleteSphyData(appUserId, token, sphyRecordList, macs)
                    }
                }
            }
        }
    }

    inner class WLAdapter : RecyclerView.Adapter<WLHolder>() {
        /**
         * Formats the time, two spaces, then the date; Locale.US keeps the digits ASCII regardless
         * of device locale.
         */
        val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)
        /**
         * Holds only the last inflated row binding; each holder keeps its own in binds, which is
         * what onBindViewHolder uses.
         */
        lateinit var binding: Sphymometer4gRvSphyListItemBinding

        @SuppressLint("SetTextI18n")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WLHolder {
            binding = Sphymometer4gRvSphyListItemBinding.inflate(layoutInflater, parent, false)
            return WLHolder(binding)
        }

        override fun getItemCount(): Int = dataList.size

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: WLHolder, position: Int) {
            val binding = holder.binds
            val context = holder.itemView.context
            val item = dataList[position]
            // 日期
            binding.tvDate.text = sdf.format(item.createTime)
            // 血压数值
            when (item.unit) {
                // For unit 0 the values are shown as whole numbers with any fraction dropped, e.g.
                // 120.6 becomes 120; other units print as stored.
                0 -> {
                    binding.tvPressure.text = "${item.sys.toFloat().toInt()}/${item.dia.toFloat().toInt()}"
                }

                else -> {
                    binding.tvPressure.text = "${item.sys}/${item.dia}"
                }
            }
            // 血压单位
            binding.tvPressureUnit.text = SphyUnitUtil.getBloodPressureUnitStr(item.unit!!)
            // 心率
            binding.tvBpm.text = "${item.pul}"
            binding.tvBpmUnit.text = getString(R.string.bpm)
            // 血压状态
            val sysToMmhg = SphyUnitUtil.getToMmhg(item.sys, item.point!!, item.unit!!)
            val diaToMmhg = SphyUnitUtil.getToMmhg(item.dia, item.point!!, item.unit!!)
            val status = CalcSphy.status(sysToMmhg.roundToInt(), diaToMmhg.roundToInt())
            val bpColor = ContextCompat.getColor(context, CalcSphy.statusColorRes(status))
            // mutate() gives this row its own drawable state, so the color filter does not tint
            // other rows that share the same resource.
            val drawable = ContextCompat.getDrawable(context, R.drawable.sphymometer_4g_bg_start)!!.mutate()
            drawable.setColorFilter(bpColor, PorterDuff.Mode.SRC_ATOP)
            binding.viewStart.background = drawable
        }
    }

    /**
     * Groups rows by day. getItemOffsets leaves a 20dp gap above the first row of each day and
     * tags that row's view with its date string. onDraw then writes that tag into the gap in gray.
     */
    inner class WLItemDecoration : RecyclerView.ItemDecoration() {
        private var itemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var baseLine = 0f

        init {
            paint.textAlign = Paint.Align.LEFT
            // Text is half the gap height, e.g. a 20dp gap gives 10dp text.
            paint.textSize = itemGap / 2f
            paint.color = Color.GRAY
            val fontMetrics = paint.fontMetrics
            // Offset from a row's top edge that vertically centers the text within the gap above
            // it.
            baseLine = itemGap / 2f - (fontMetrics.bottom - fontMetrics.top) / 2f + fontMetrics.bottom
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child: View? = parent.getChildAt(i)
                // A null child ends the whole drawing pass, not just this iteration.
                val top = child?.top ?: return
                val viewTag = child.tag
                // Only rows tagged by getItemOffsets as the first of their day get a label.
                if (viewTag is String) {
                    canvas.drawText(viewTag, itemGap.toFloat(), top - baseLine, paint)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // The first row always gets a date header.
            if (childAdapterPosition == 0) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = yyyyMMddSdf.format(dataList[childAdapterPosition].createTime)
                return
            }
            val date0 = yyyyMMddSdf.format(dataList[childAdapterPosition].createTime)
            val date1 = yyyyMMddSdf.format(dataList[childAdapterPosition - 1].createTime)
            // Dates are compared as yyyy/MM/dd strings, so rows from the same calendar day share
            // one header.
            if (date1 != date0) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = date0
            } else {
                // Rows within the same day are separated by a 2-pixel gap, and their tag is
                // cleared so a recycled view draws no stale label.
                outRect.set(0, 2, 0, 0)
                view.tag = null
            }
        }
    }
}
