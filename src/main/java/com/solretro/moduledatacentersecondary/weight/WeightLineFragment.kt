/*
 * Shows one user's weight-related records as a scrollable line chart in day, week or month mode,
 * with a detail readout and a grid of record items for the selected point, paging controls and
 * share views. Pages are requested through getPageData and arrive through the observer set up in
 * initData, which picks the point to highlight and feeds the chart. Chart selection then flows
 * into refreshSelectData, which fills the readout, the record grid and the day-mode paging
 * control. The current mode (type), selectedTime, the current page bounds (startTime/endTime) and
 * the overall data range (startAreaTime/endAreaTime) are shared by all navigation methods.
 * initView must run before initData and initListener, because they use the chart view it creates.
 */
package com.solretro.moduledatacentersecondary.weight

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.getStandardWeighKg
import com.solretro.moduledatacentersecondary.widget.ElinkScrollAxisBean
import com.solretro.moduledatacentersecondary.widget.ElinkScrollDataBean
import com.solretro.moduledatacentersecondary.widget.ElinkScrollLineView
import com.solretro.moduledatacentersecondary.widget.EmptyRecyclerView
import com.solretro.moduledatacentersecondary.widget.GridSpacingMiddleItemDecoration
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.LeafUtil
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulebase.widget.RoundBgTextView

/**
 * @ClassName WeightLineFragment
 * @Description 体重趋势折线图
 *
 */
class WeightLineFragment : BaseDataRecordFragment<WeightViewModel>(), IWeightSecondary {
    /**
     * Subject of the chart, looked up by sub user id; reloaded in refreshUI and
     * onWeightTargetChanged so the standard weight line and share header follow edits.
     */
    private var user: User? = null
    private lateinit var rvWeightRecord: EmptyRecyclerView
    private var ivUserIcon: RoundBgTextView? = null
    private var tvUserName: TextView? = null
    private var tvShareTime: TextView? = null
    private var tvShareDevice: TextView? = null
    private var ivShareDevice: ImageView? = null
    private var clShareTop: ConstraintLayout? = null
    private var clShareBottom: ConstraintLayout? = null
    private var clContent: ConstraintLayout? = null
    private lateinit var lineChartView: ElinkScrollLineView

    /**
     * Tapping a record item switches the view model's data type, which rebuilds the chart from
     * originalDataList; that list must already hold a value, because it is read with a non-null
     * assertion.
     */
    private val weightRecordAdapter: WeightRecordAdapter by lazy {
        WeightRecordAdapter(ArrayList()).apply {
            setOnItemClickListener(object : WeightRecordAdapter.OnItemClickListener {
                override fun onItemClicked(data: WeightRecordBean) {
                    mViewModel.dataType = data.type
                    mViewModel.onDataTypeChanged(
                        type,
                        data.type,
                        mViewModel.originalDataList.value!!
                    )
                    // The days that have data depend on the data type, so they are recomputed for
                    // the newly tapped type before the paging control is refreshed.
                    hadDataTimes = (
                        mViewModel.getHadDataTimesByDataType(
                            data.type,
                            getAppUserId(),
                            getSubUserId(),
                            type
                        )
                    )
                    // Index 0 is the earliest data time and index 1 the latest; they bound how far
                    // paging may go.
                    val dataTimeArea = mViewModel.getDataTimeArea(getAppUserId(), getSubUserId())
                    startAreaTime = dataTimeArea[0]
                    endAreaTime = dataTimeArea[1]
                    pageChangeView?.refreshTimes(startAreaTime, hadDataTimes)
                }

            })
        }
    }


    override fun initView(view: View) {
        super.initView(view)
        user = DBHelper.getInstance().findUserId(getSubUserId())
        // Initialize RecyclerView
        rvWeightRecord = view.findViewById(R.id.rv_secondary_weight)
        rvWeightRecord.adapter = weightRecordAdapter
        // Three columns with 10dp spacing, matching the span count given to the decoration.
        rvWeightRecord.layoutManager = GridLayoutManager(requireContext(), 3)
        val itemDecoration = GridSpacingMiddleItemDecoration(
            3,
            LeafUtil.dp2px(requireContext(), 10f).toInt()
        )
        rvWeightRecord.addItemDecoration((itemDecoration))

        // Initialize empty view
        val clSecondaryNoData = view.findViewById<ConstraintLayout>(R.id.cl_secondary_weight_no_data)
        // Posted so the empty view has been laid out; before layout its height would read as 0 and
        // cap the list at zero height.
        clSecondaryNoData.post {
            rvWeightRecord.setMaxHeight(clSecondaryNoData.height)
            rvWeightRecord.setEmptyView(clSecondaryNoData)
        }
        //share
        ivUserIcon = view.findViewById(R.id.iv_secondary_weight_icon)
        tvUserName = view.findViewById(R.id.tv_secondary_weight_name)
        tvShareTime = view.findViewById(R.id.tv_secondary_weight_time)
        tvShareDevice = view.findViewById(R.id.tv_secondary_weight_share_device)
        tvShareDevice!!.text = getString(R.string.app_name) + " APP"
        ivShareDevice = view.findViewById(R.id.iv_secondary_weight_share_device)
        val tvShareTips = view.findViewById<TextView>(R.id.tv_secondary_weight_share_tips)
        tvShareTips.text = getString(R.string.secondary_scan_download, getString(R.string.app_name))
        clShareTop = view.findViewById(R.id.cl_secondary_weight_share_top)
        clShareBottom = view.findViewById(R.id.cl_secondary_weight_share_bottom)

        clContent = view.findViewById(R.id.cl_secondary_weight_content)

        // Initialize line chart view
        lineChartView = ElinkScrollLineView(requireContext()).apply {
            setThemeColor(getProductThemeColor())
            setYAxisLabelSize(14f)
            setXAxisLabelSize(12f)
        }
        lineChartView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 16dp on the left, top and right, none at the bottom.
        lineChartView.setPadding(DisplayUtils.dpToPixel(16f).toInt(), DisplayUtils.dpToPixel(16f).toInt(), DisplayUtils.dpToPixel(16f).toInt(), 0)
        // Runs after ivUserIcon and tvUserName are looked up, since it writes into them.
        setShareUserInfo()
        addCharView(lineChartView)
    }

    override fun getLayoutId(): Int = R.layout.secondary_weight_fragment_record

    override fun getViewModel(): WeightViewModel {
        return ViewModelProvider(this)[WeightViewModel::class.java]
    }

    /**
     * The observer is registered and the data range is loaded before the first getPageData call,
     * so the first result finds valid bounds.
     */
    override fun initData() {
        super.initData()
        mViewModel.getBindDevices(getAppUserId(), getSubUserId())
        // Initialize type from arguments
        type = arguments?.getInt(TYPE_FLAG) ?: 0

        // Chooses the point to highlight. With a selectedTime, month mode (type 2) matches the
        // first point in the same month and other modes match the same day. Without one, the last
        // point is chosen. If nothing matches (-1), it falls back to the last index, which is also
        // -1 for an empty list.
        mViewModel.lineDataList.observe(this) {
            val selectedIndex =
                if (selectedTime != null) {
                    //查找对应下标
                    it.lineDataList.indexOfFirst {
                        val time = it.xTime ?: 0L
                        if (type == 2) {
                            ElinkDatePickerUtils.isSameMonth(time, selectedTime ?: 0L)
                        } else {
                            ElinkDatePickerUtils.isSameDay(time, selectedTime ?: 0L)
                        }
                    }
                } else {
                    //选中最后一个
                    it.lineDataList.lastIndex
                }
            val showIndex = if (selectedIndex == -1) it.lineDataList.lastIndex else selectedIndex
            // Update chart data
            if (it.lineDataList.isEmpty()) {
                pageChangeView?.setSelectedTime(selectNoDataTime ?: selectedTime)
                refreshSelectData(null)
            }
            lineChartView.setXAxis(getXAxisList())
            // The standard weight reference line is drawn only for the WEIGHT data type.
            lineChartView.setDataList(
                it.lineDataList,
                showIndex,
                isTypeDay(),
                mViewModel.dataType.showDecimal,
                if (mViewModel.dataType == WeightDataType.WEIGHT) user?.getStandardWeighKg() else null
            )

            startTime = it.startTime
            endTime = it.endTime
            // Week and month paging is refreshed here once per page. Previous stays enabled while
            // the page starts after the data range, and next while it ends before it. Day mode
            // instead refreshes per selected point in refreshSelectData.
            if (!isTypeDay()) {
                pageChangeView?.refreshView(
                    getShowTime(startTime, endTime),
                    startTime > startAreaTime,
                    endTime < endAreaTime,
                    startAreaTime,
                    hadDataTimes,
                    true
                )
            }
        }
        val dataTimeArea = mViewModel.getDataTimeArea(getAppUserId(), getSubUserId())
        startAreaTime = dataTimeArea[0]
        endAreaTime = dataTimeArea[1]
        getPageData(0)
    }

    /**
     * Week mode gives seven labels, Monday to Sunday, with ids 1..7. Every other mode gives labels
     * "1".."12" with ids 0..11.
     */
    private fun getXAxisList() = when (type) {
        1 -> listOf(
            requireContext().getString(R.string.time_week_monday),
            requireContext().getString(R.string.time_week_tuesday),
            requireContext().getString(R.string.time_week_wednesday),
            requireContext().getString(R.string.time_week_thursday),
            requireContext().getString(R.string.time_week_friday),
            requireContext().getString(R.string.time_week_saturday),
            requireContext().getString(R.string.time_week_sunday)
        ).mapIndexed { index, name -> ElinkScrollAxisBean(index + 1, name, index + 1) }

        else -> (1..12).mapIndexed { index, value ->
            ElinkScrollAxisBean(index, value.toString(), index)
        }
    }

    /**
     * If the given time lies outside the known range, the range is widened to include it. For
     * example, with startAreaTime 1000 and time 500, startAreaTime becomes 500. That page is then
     * loaded with the time preselected; without a time, the current page is reloaded.
     */
    override fun refreshUI(time: Long?) {
        user = DBHelper.getInstance().findUserId(getSubUserId())
        setShareUserInfo()
        hadDataTimes = (
            mViewModel.getHadDataTimesByDataType(
                mViewModel.dataType,
                getAppUserId(),
                getSubUserId(),
                type
            )
        )
        if (time != null) {
            if (time < startAreaTime) {
                startAreaTime = time
            }
            if (time > endAreaTime) {
                endAreaTime = time
            }
            selectedTime = time
            getPageData(time)
        } else {
            getPageData(startTime)
        }
    }

    /**
     * A deletion can remove the only record of a day or shrink the range, so the data days and
     * range are recomputed before reloading the current page.
     */
    fun onDeleteRecord() {
        hadDataTimes = (
            mViewModel.getHadDataTimesByDataType(
                mViewModel.dataType,
                getAppUserId(),
                getSubUserId(),
                type
            )
        )
        val dataTimeArea = mViewModel.getDataTimeArea(getAppUserId(), getSubUserId())
        startAreaTime = dataTimeArea[0]
        endAreaTime = dataTimeArea[1]
        pageChangeView?.refreshTimes(startAreaTime, hadDataTimes)
        getPageData(startTime)
    }

    override fun initListener() {
        lineChartView.setOnItemSelectedListener(object : ElinkScrollLineView.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: ElinkScrollDataBean?) {
                refreshSelectData(item, index)
            }
        })
        // A swipe on the empty page is mapped to onNext when isPageAdd is true and to onPrevious
        // otherwise.
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if (isPageAdd) {
                    onNext()
                } else {
                    onPrevious()
                }
            }
        })
    }

    /**
     * Both start at the current time and are overwritten from getDataTimeArea in initData. They
     * are declared before startTime/endTime, which copy them at construction.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    /**
     * 是否为按天的模式
     */
    private fun isTypeDay() = type == 0

    /**
     * A null point means no selection: the readout shows "- -" and the grid is emptied. In day
     * mode, the next button is enabled only if endTime is more than 1000 ms before endAreaTime.
     */
    private fun refreshSelectData(
        lineDrawBean: ElinkScrollDataBean?,
        index: Int = -1
    ) {
        if (lineDrawBean == null) {
            selectValueView.setData("- -", "", "")
            weightRecordAdapter.setDataList(emptyList())
            if (isTypeDay()) {
                pageChangeView?.refreshView(
                    getShowTime(System.currentTimeMillis(), endTime),
                    startTime > startAreaTime,
                    endTime < endAreaTime - 1000,
                    startAreaTime,
                    hadDataTimes,
                    true
                )
            }
            return
        }
        val value = mViewModel.originalDataList.value
        // The record behind a chart point is found by an exact uploadTime match with the point's
        // xTime; with no match the unit falls back to "" and the grid keeps its previous contents.
        val item = value?.firstOrNull { it.uploadTime == lineDrawBean.xTime }
        selectedTime = lineDrawBean.xTime
        selectValueView.visibility = View.VISIBLE

        // 处理 SelectValueView
        selectValueView.setData(
            lineDrawBean.yShowValue ?: "",
            if (isTypeDay()) DataCenterTimeUtils.getTimeMin(
                lineDrawBean.xTime!!,
                ":"
            ) else DataCenterTimeUtils.getTimeDayHourMin(lineDrawBean.xTime!!),
            mViewModel.dataType.getUnit(item?.let { it.weightUnit.weightUnit } ?: ""))

        // 处理 WeightRecordAdapter
        item?.let {
            weightRecordAdapter.setDataList(
                it.toRecordList(requireContext(), user, mViewModel.dataType)
            )
        }
        //按天模式下刷新翻页控件
        if (isTypeDay()) {
            // Prev is enabled when index > 0, and next when index is below size - 1. With no
            // loaded list, size defaults to -1, so next compares against -2 and stays disabled;
            // the default index -1 disables prev.
            pageChangeView?.refreshView(
                getShowTime(lineDrawBean.xTime!!, endTime),
                index > 0,
                index < (mViewModel.lineDataList.value?.lineDataList?.size
                    ?: -1) - 1,
                startAreaTime,
                hadDataTimes,
                true
            )
        }
        tvShareTime?.text = DataCenterTimeUtils.getTimeDayAll(lineDrawBean.xTime!!)
        pageChangeView?.setSelectedTime(lineDrawBean.xTime)
    }

    /**
     * Day mode shows startTime's full date and week mode shows "start-end" dates. Month mode shows
     * only startTime's year, since that mode's page spans the 12 axis slots.
     */
    private fun getShowTime(startTime: Long, endTime: Long): String {
        return when (type) {
            0 -> DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            1 -> {
                DataCenterTimeUtils.getTimeDay(
                    startTime,
                    "/"
                ) + "-" + DataCenterTimeUtils.getTimeDay(endTime, "/")
            }

            2 -> DataCenterTimeUtils.getTimeYear(startTime).toString()
            else -> ""
        }
    }

    /**
     * Bounds of the page currently shown, replaced by each observed result.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime
    /**
     * Date the paging control shows when a requested page comes back empty.
     */
    private var selectNoDataTime: Long? = null

    /**
     * 0 day, 1 week, 2 month, as set through newInstance or changeType.
     */
    private var type = 0

    private fun getPageData(time: Long) {
        mViewModel.getDataList(type, time, getAppUserId(), getSubUserId())
    }

    /**
     * In day mode this moves the selection one point left within the loaded list by scrolling the
     * chart; at index 0, or when selectedTime is not in the list, nothing happens. Other modes
     * stop at the range start and request the instant one day before startTime. selectedTime is
     * cleared so the observer highlights that page's last point.
     */
    override fun onPrevious() {
        if (isTypeDay()) {
            mViewModel.lineDataList.value?.lineDataList?.let { dataList ->
                val currentIndex = dataList.indexOfFirst { it.xTime == selectedTime }
                if (currentIndex > 0) {
                    val newIndex = currentIndex - 1
                    selectedTime = dataList[newIndex].xTime
                    lineChartView.scrollToPosition(newIndex)
                }
            }
        } else {
            if (startTime <= startAreaTime) {
                return
            }
            selectedTime = null
            selectNoDataTime = startTime - DateUtils.DAY_IN_MILLIS
            getPageData(startTime - DateUtils.DAY_IN_MILLIS)
        }
    }

    /**
     * Day mode moves one point right only when the current point is found and is not the last.
     * Other modes stop at the range end and request the instant one day after endTime.
     */
    override fun onNext() {
        if (isTypeDay()) {
            mViewModel.lineDataList.value?.lineDataList?.let { dataList ->
                val currentIndex = dataList.indexOfFirst { it.xTime == selectedTime }
                if (currentIndex < dataList.size - 1) {
                    if (currentIndex != -1) {
                        val newIndex = currentIndex + 1
                        selectedTime = dataList[newIndex].xTime
                        lineChartView.scrollToPosition(newIndex)
                    }
                }
            }
        } else {
            if (endTime >= endAreaTime) {
                return
            }
            selectedTime = null
            selectNoDataTime = endTime + DateUtils.DAY_IN_MILLIS
            getPageData(endTime + DateUtils.DAY_IN_MILLIS)
        }
    }

    /**
     * A picked date becomes both the selection and the no-data fallback. Day mode scrolls to the
     * first point on the same day if one is loaded. Other modes load the page for the timestamp,
     * and the observer then matches the point by day or month.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        selectNoDataTime = item.timestamp
        if (isTypeDay()) {
            mViewModel.lineDataList.value?.lineDataList?.let { dataList ->
                val currentIndex = dataList.indexOfFirst {
                    ElinkDatePickerUtils.isSameDay(
                        it.xTime ?: 0L,
                        selectedTime ?: 0L
                    )
                }
                if (currentIndex > dataList.size - 1) {
                    return
                }
                if (currentIndex != -1) {
                    lineChartView.scrollToPosition(currentIndex)
                }
            }
        } else {
            getPageData(item.timestamp)
        }
    }

    /**
     * Reloads around the current selection, or with time 0 when nothing is selected.
     */
    fun changeType(type: Int) {
        this.type = type
        mViewModel.getDataList(type, selectedTime ?: 0, getAppUserId(), getSubUserId())
    }

    /**
     * With no points, no views are passed to the callback. Otherwise it receives, in order, the
     * share header, the chart content, the record grid and the share footer.
     */
    override fun doShare(callback: (Array<View?>) -> Unit) {
        val list = mViewModel.lineDataList.value?.lineDataList
        if (list.isNullOrEmpty()) {
            MyToast.makeText(
                requireContext(),
                getString(R.string.secondary_share_no_data),
                Toast.LENGTH_SHORT
            )
            return
        }
        callback(arrayOf(clShareTop, clContent, rvWeightRecord, clShareBottom))
    }

    private fun setShareUserInfo() {
        // Avatar is drawn at size 50 from photo, sex and the age derived from the birthday;
        // nothing changes when the user is not found.
        user?.let {
            ivUserIcon?.let { icon ->
                AvatarUtils.showAvatar(
                    requireContext(),
                    icon,
                    50,
                    it.photo,
                    it.sex.toInt(),
                    TimeUtils.getAge(it.birthday)
                )
            }
            tvUserName?.text = it.nickname
        }

    }

    /**
     * Reloads the user so a changed target updates the reference line, which again applies only to
     * the WEIGHT type.
     */
    override fun onWeightTargetChanged() {
        user = DBHelper.getInstance().findUserId(getSubUserId())
        lineChartView.setStandardData(if (mViewModel.dataType == WeightDataType.WEIGHT) user?.getStandardWeighKg() else null)
        setShareUserInfo()
    }

    companion object {
        private const val TAG = "WeightLineFragment"
        private const val TYPE_FLAG = "TYPE_FLAG"

        /**
         * 0天，1周，2月
         */
        fun newInstance(type: Int) = WeightLineFragment().apply {
            // Read back in initData under TYPE_FLAG, defaulting to day mode when absent.
            arguments = Bundle().apply {
                putInt(TYPE_FLAG, type)
            }
        }
    }
}
