/*
 * Shows one sub-user's blood-pressure records in pages, optionally limited to one device, and lets
 * the user open a record's report or delete it. onCreate requests the first page, and a scroll
 * listener asks loadData for the next page whenever the list reaches its bottom. The record
 * presenter answers through onGetSphyDataList, which appends to dataList; the adapter, holders and
 * day decoration all index into that list by position. isLoading and isNoMore gate page requests,
 * and deletePosition tracks the single pending deletion until onDeleteSuccess or onDeleteFailure
 * clears it.
 */
package com.normevik.sphygmometer.record.view

import android.annotation.SuppressLint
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
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.ActivityWhoseSphyListBinding
import com.normevik.sphygmometer.databinding.RvSphyListItemBinding
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.net.CheckNetwork
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 谁的测量记录列表界面
 */
class WhoseSphyListActivity : SphyBaseActivity(), SphyRecordContract.View,
    SphyDeleteContract.View, View.OnClickListener {

    lateinit var binding: ActivityWhoseSphyListBinding

    /**
     * Created in onCreate before the first request; its answers arrive in onGetSphyDataList or
     * onGetSphyDataListFailure.
     */
    private lateinit var sphyRecordPresenter: SphyRecordContract.Presenter
    /**
     * Stays null until the first delete tap on a row creates it, so onDestroy detaches it only if
     * a delete was attempted.
     */
    private var sphyDeletePresenter: SphyDeleteContract.Presenter? = null

    private var loadDialog: LoadingIosDialogFragment? = null

    /**
     * Stays -1 when the "device_id" extra is absent; loadData checks for the extra itself, so in
     * that case null is sent instead of -1.
     */
    private var deviceId: Long = -1

    private var subUserId: Long = -1

    /**
     * Holds every page received so far in arrival order, so a row's adapter position equals its
     * index here and the next page offset equals its size.
     */
    private lateinit var dataList: ArrayList<SphyRecord>
    /**
     * Null until the first non-empty page arrives.
     */
    private var rvAdapter: RecyclerView.Adapter<WLHolder>? = null

    /**
     * Day key used by the decoration to decide where a new date header starts.
     */
    private lateinit var yyyyMMddSdf: SimpleDateFormat
    private lateinit var hhMMSdf: SimpleDateFormat

    /**
     * 是否有更多的数据
     * 如果返回数据小于长度，就不再向后台请求数据了
     */
    private var isNoMore: Boolean = false

    /**
     * 是否正在请求数据
     */
    private var isLoading: Boolean = false

    /**
     * 没一页的数据量
     * 因为有分页机制的存在，本页面会出现需要加载更多的操作触发
     */
    private val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhoseSphyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)

        sphyRecordPresenter = SphyRecordPresenter(this)

        dataList = ArrayList()
        yyyyMMddSdf = SimpleDateFormat(
            "yyyy/MM/dd",
            Locale.getDefault()
        )
        hhMMSdf = SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        )

        // The scroll listener keeps pages loading; the first page is requested separately at the
        // end of onCreate.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                log_i("TAG", "WhoseSphyListActivity onScrolled ------------------------ ")
                // Reached bottom when offset + extent >= range, e.g. range 3000 px, extent 1200
                // px, offset 1800 px gives 3000 >= 3000 and triggers a load.
                val rangeExtent = recyclerView.computeVerticalScrollRange()
                val extent = recyclerView.computeVerticalScrollExtent()
                val offset = recyclerView.computeVerticalScrollOffset()

                // Requires content taller than the viewport, so a list that fits on screen never
                // triggers loading from scrolling.
                if (rangeExtent > extent) {
                    if (offset + extent >= rangeExtent && !isNoMore && !isLoading) {
                        log_i("TAg", "WhoseSphyListActivity onScrolled 加载更多 ")
                        // Uses the rows already held as the offset, e.g. after two full pages the
                        // request starts at 40.
                        loadData(pageSize, dataList.size)
                    }
                }
            }
        })

        deviceId = intent.getLongExtra("device_id", -1)
        subUserId = intent.getLongExtra("subUserID", -1)
        // First page starts at offset 0; the dataList and presenter must already exist because the
        // answer appends to dataList.
        loadData(pageSize, 0)

        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.iv_back) {
            finish()
        }
    }

    /**
     * Sets isLoading before the request so the scroll listener cannot send a second request for
     * the same offset; both presenter callbacks clear it.
     */
    private fun loadData(pageSize: Int, offset: Int) {
        isLoading = true
        // Presence of the extra, not the value of deviceId, decides between a device-filtered
        // query and one with a null device.
        if (intent.hasExtra("device_id")) {
            sphyRecordPresenter.getSphyDataList(deviceId, subUserId, pageSize, offset)
        } else {
            sphyRecordPresenter.getSphyDataList(null, subUserId, pageSize, offset)
        }
    }

    /**
     * A page shorter than pageSize ends paging, e.g. 13 rows with pageSize 20 sets isNoMore and
     * stops further scroll loads; a full page of 20 keeps paging until an empty or short page
     * arrives.
     */
    override fun onGetSphyDataList(list: List<SphyRecord>) {
        isLoading = false
        //如果返回的数据，小于页面最大的数据量，就说明没有更多数据了，不再向后台请求数据
        if (list.isEmpty() || list.size < pageSize) {
            log_i("TAG", "onGetSphyDataList 全部请求完毕，没有更多数据了 ")
            isNoMore = true
        }

        // An empty first page returns before the layout manager and adapter are set, leaving the
        // list without an adapter.
        if (rvAdapter == null) {
            if (list.isEmpty()) return
            dataList.addAll(list)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            rvAdapter = WLAdapter()
            binding.recyclerView.adapter = rvAdapter
        } else {
            if (list.isEmpty()) return
            val oldSize = dataList.size
            dataList.addAll(list)
            // Rebinds every row rather than only the appended range.
            rvAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Only clears isLoading, so the next scroll to the bottom retries the same offset.
     */
    override fun onGetSphyDataListFailure() {
        isLoading = false
    }

    /**
     * -1 means no delete is pending; the delete tap stores the row index here and both delete
     * callbacks reset it.
     */
    private var deletePosition: Int = -1
    /**
     * Removes the stored row from dataList and the adapter together so positions stay aligned,
     * then flags SphyMainNewActivity's data as changed and returns RESULT_OK to the caller.
     */
    override fun onDeleteSuccess() {
        log_i("TAG", "WhoseSphyListActivity onDeleteSuccess ")
        if (deletePosition >= 0) {
            dataList.removeAt(deletePosition)
            rvAdapter?.notifyItemRemoved(deletePosition)
        }
        deletePosition = -1

        //恢复侧滑菜单
        binding.recyclerView.closeMenu()
        //标记数据有更新
        SphyMainNewActivity.sphyDataIsChanged = true
        setResult(RESULT_OK)
        loadDialog?.dismiss()
    }

    /**
     * Resetting deletePosition lets the user try the delete again.
     */
    override fun onDeleteFailure() {
        deletePosition = -1
        loadDialog?.dismiss()
        log_i("TAG", "WhoseSphyListActivity onDeleteFailure delete_failure")
        Toast.makeText(this, R.string.delete_failed_tips, Toast.LENGTH_SHORT).show()
    }

    inner class WLAdapter : RecyclerView.Adapter<WLHolder>() {
        @SuppressLint("SimpleDateFormat")
        val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WLHolder {
            val itemBinding = RvSphyListItemBinding.inflate(layoutInflater, parent, false)
            return WLHolder(itemBinding)
        }

        override fun getItemCount() = dataList.size

        /**
         * For unit 1 sys and dia are shown as stored; otherwise each is converted to Float and
         * truncated by toInt, e.g. 120.7 shows as 120. The status color is judged on values
         * converted to mmHg with the record's point and unit, then rounded to whole numbers.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: WLHolder, position: Int) {
            val context = holder.itemView.context
            //数据对象
            val record = dataList[position]
            //绑定视图
            val itemBinding = holder.itemBinding
            //测量时间
            itemBinding.tvDate.text = sdf.format(record.createTime)
            //血压数值
            if (1 == record.unit) {
                //单位为kpa
                itemBinding.tvPressure.text = "${record.sys}/${record.dia}"
            } else {
                //单位为mmhg，血压数据带小数点，只需展示整数位就好了
                itemBinding.tvPressure.text = "${record.sys.toFloat().toInt()}/${
                    record.dia.toFloat().toInt()
                }"
            }
            //血压单位
            itemBinding.tvPressureUnit.text =
                SphyUnitUtil.getBloodPressureUnitStr(record.unit.toInt())
            //脉率数值
            itemBinding.tvBpm.text = "${record.pul}"
            //脉率单位
            itemBinding.tvBpmUnit.text = getString(R.string.bpm)
            //测量状态颜色
            val status =
                CalcSphy.status(
                    SphyUnitUtil.getToMmhg(
                        record.sys,
                        record.point.toInt(),
                        record.unit.toInt()
                    ).roundToInt(),
                    SphyUnitUtil.getToMmhg(
                        record.dia,
                        record.point.toInt(),
                        record.unit.toInt()
                    ).roundToInt()
                )
            // Maps the computed status to a color resource, then to an actual color for this row.
            val color = ContextCompat.getColor(context, CalcSphy.statusColorRes(status))
            // mutate() gives this row its own drawable state so the tint below does not spread to
            // other rows using the same resource.
            val drawable = ContextCompat.getDrawable(context, R.drawable.sphymometer_ble_bg_start)!!
                .mutate()
            // SRC_ATOP paints the color only over the drawable's opaque pixels, keeping its shape.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            itemBinding.viewStart.background = drawable
        }

    }

    /**
     * Puts a 20dp gap above the first row of each calendar day and draws that day's date in the
     * gap.
     */
    inner class WLItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * 20dp converted to pixels, e.g. density 2.0 gives 40 px and a text size of 20 px.
         */
        private var itemGap =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            )
                .toInt()
        private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.LEFT
            textSize = itemGap / 2f
            color = Color.GRAY
        }
        /**
         * Distance from a row's top to the text baseline that centers the glyph box in the gap:
         * the box center lands itemGap/2 above the row.
         */
        private var baseLine = itemGap / 2f - (paint.fontMetrics.run {
            bottom - top
        }) / 2f + paint.fontMetrics.bottom


        /**
         * Draws only the labels getItemOffsets stored in each child's tag; rows without a String
         * tag get nothing.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i) ?: return
                val tag = child.tag
                if (tag is String) {
                    c.drawText(
                        tag,
                        itemGap.toFloat(),
                        child.top.toFloat() - baseLine,
                        paint
                    )
                }
            }
        }

        /**
         * Row 0 always starts a day; other rows start one only when their formatted date differs
         * from the previous record's. Same-day rows get a 2 px gap and a cleared tag, since
         * recycled views may still carry an old label.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = yyyyMMddSdf.format(dataList[position].createTime)
            } else {
                val title = yyyyMMddSdf.format(dataList[position].createTime)
                if (yyyyMMddSdf.format(dataList[position - 1].createTime) != title) {
                    outRect.set(0, itemGap, 0, 0)
                    view.tag = title
                } else {
                    outRect.set(0, 2, 0, 0)
                    view.tag = null
                }
            }
        }
    }

    /**
     * Listeners are attached once per holder and read bindingAdapterPosition at click time, so
     * they follow the row after insertions and removals.
     */
    inner class WLHolder(val itemBinding: RvSphyListItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            //本页面是一个列表样式，所以点击事件需要由holder承担
            itemBinding.root.setOnClickListener { v: View ->
                //当前视图位置
                val position = bindingAdapterPosition
                // A negative position means the row is no longer bound to the adapter, so the
                // click is ignored.
                if (position < 0) return@setOnClickListener

                val record = dataList[position]
                val context = v.context
                // The report screen receives the record's own sub-user id, not the id this screen
                // was opened with.
                val intent = Intent(context, SphyReportActivity::class.java)
                intent.putExtra("create_time", record.createTime)
                intent.putExtra("subUserID", record.subUserId)
                context.startActivity(intent)
            }

            //删除数据
            itemBinding.ivDelete.setOnClickListener { v ->
                //当前视图位置
                val position = bindingAdapterPosition
                if (position < 0) return@setOnClickListener

                // Ignores taps while the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    if (CheckNetwork.isConnect(v.context)) {
                        if (sphyDeletePresenter == null) {
                            sphyDeletePresenter = SphyDeletePresenter(this@WhoseSphyListActivity)
                        }

                        val appUserId: Long = SP.getInstance().appUserId
                        // Without a stored token the tap does nothing.
                        val token = SP.getInstance().token ?: return@setOnClickListener
                        val list = ArrayList<SphyRecord>()
                        list.add(dataList[position])

                        val bpId: String = dataList[position].bpId.toString()

                        // Only one delete may be pending; further taps are ignored until a delete
                        // callback resets deletePosition.
                        if (deletePosition >= 0) return@setOnClickListener
                        deletePosition = position
                        sphyDeletePresenter?.deleteSphyData(
                            appUserId,
                            token,
                            list,
                            bpId
                        )
                    } else {
                        // Offline taps show a notice and send no request.
                        Toast.makeText(
                            itemBinding.root.context,
                            R.string.network_anomaly_tips,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Detaches both presenters and empties the list when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        sphyDeletePresenter?.detachView()
        sphyRecordPresenter.detachView()
        dataList.clear()
        if (isDelete) {
            setResult(RESULT_OK)
            isDelete = false
        }
    }

    private var isDelete: Boolean = false
}
