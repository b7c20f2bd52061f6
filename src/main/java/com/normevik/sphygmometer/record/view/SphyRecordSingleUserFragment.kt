/*
 * Shows one sub-user's blood pressure records for one device as a two-column statistics grid and a
 * scrollable line chart, or an empty view with a measure button when there are none. onCreate
 * reads the device and its unit, and onViewCreated wires the views, registers observers and then
 * asks the presenter for records. The presenter answers through onGetSphyDataList, which posts to
 * the activity-scoped view model. showData then switches between the empty and data views and
 * calls dealUserData, whose statistics and chart outputs refill the adapter and chart. onResume
 * reads static change flags on SphyMainNewActivity to reload data or only redraw in a new unit.
 */
package com.normevik.sphygmometer.record.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.Ailink0001FragmentHomeUserRecordBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.model.SphyHomeViewModel
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.widget.GridColorDividerDecoration
import com.normevik.sphygmometer.widget.SphyLineChartScrollView
import kotlin.math.roundToInt

class SphyRecordSingleUserFragment : Fragment(), SphyRecordContract.View {
    private var deviceId = 0L
    /**
     * Unit code: 0 shows rounded mmHg, any other value converts through getToKpa, and only 1 makes
     * the chart use its alternate unit; it is always assigned with a 0 fallback, so the later !!
     * reads do not see null.
     */
    private var mUnit: Int? = 0
    /**
     * Null until getSubUserId or getUserBPData sets it; once set it is reused, so the preference
     * is read at most once per fragment instance.
     */
    private var subUserId: Long? = null
    private var _binding: Ailink0001FragmentHomeUserRecordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var emptyView: View? = null
    private var appUserId = 0L
    private var mDevice: Device? = null

    /**
     * Built on first use with this fragment as its view, so results come back through
     * onGetSphyDataList.
     */
    private val sphyDeviceDataPresenter: SphyRecordContract.Presenter by lazy { SphyRecordPresenter(this) }
    private val statisticsAdapter: StatisticsAdapter by lazy { StatisticsAdapter(requireContext(), mutableListOf()) }

    /**
     * Taken from the activity's store, so every fragment of the same activity that asks for
     * SphyHomeViewModel gets this same instance and its LiveData.
     */
    private val viewModel: SphyHomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SphyHomeViewModel::class.java)
    }

    companion object {
        /**
         * The id goes into arguments under "device_id", which onCreate reads back, so it survives
         * the fragment being recreated.
         */
        fun newInstance(deviceId: Long): SphyRecordSingleUserFragment {
            val fragment = SphyRecordSingleUserFragment()
            val args = Bundle()
            args.putLong("device_id", deviceId)
            fragment.arguments = args
            Log.i( "yesp", "newInstance $fragment")
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUserId = SP.getInstance().appUserId
        // Without arguments deviceId stays 0, mDevice stays null and mUnit stays 0.
        arguments?.let {
            deviceId = it.getLong("device_id", 0L)
            mDevice = DBHelper.getInstance().findDevice(deviceId)
            mUnit = mDevice?.unit1 ?: 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root is not attached here; the fragment manager
        // attaches the returned view.
        _binding = Ailink0001FragmentHomeUserRecordBinding.inflate(layoutInflater)

        // 显示空视图
        emptyView = binding.emptyView.inflate()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    private fun initView() {
        // 初始化 RecyclerView
        emptyView?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the data area's layout space while the empty view
        // shows.
        binding.viewData.visibility = View.INVISIBLE
        binding.rvStatistics.apply {
            adapter = statisticsAdapter
            layoutManager = GridLayoutManager(context, 2) // 两列布局
            // 添加分割线
            addItemDecoration(
                GridColorDividerDecoration(
                    2,
                    1,
                    ContextCompat.getColor(context, com.normevik.sphygmometer.R.color.publicDividerBg),
                    true
                )
            )
        }

        // Every statistics item opens the same pulse-pressure explanation dialog; the clicked
        // position is not used.
        statisticsAdapter.listener = object : StatisticsAdapter.OnItemClickListener {
            override fun onMoreClick(position: Int) {
                HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(
                        getString(com.normevik.sphygmometer.R.string.what_is_average_pulse_pressure_value_txt),
                        false
                    )
                    .setCancel(null, 0)
                    .setOk(getString(com.normevik.sphygmometer.R.string.got_bt), resources.getColor(com.normevik.sphygmometer.R.color.public_white))
                    .setCancelBlank(true)
                    .setBackground(true)
                    .show(childFragmentManager)
            }
        }


        //更多, 记录
        binding.viewMore.setOnClickListener {
            jumpToRecordListActivity()
        }

        // 为空时的去测量
        emptyView?.findViewById<TextView>(com.normevik.sphygmometer.R.id.go_to_test)
            ?.setOnClickListener {
                val activityForResult = (activity as? SphyMainNewActivity)
                activityForResult?.goToTest()
            }

        // 折线图选中监听
        binding.lineChartView.selectListener = object : SphyLineChartScrollView.OnSelectListener {
            // Shows the record under the chart's centre, e.g. mUnit 0 and highMmhg 120.6, lowMmhg
            // 79.4 give "121/79"; with a nonzero unit the mmHg values go to getToKpa with the
            // record's precision, where 0 is raised to 1.
            override fun onMiddleSelect(index: Int) {
                viewModel.chartLineViewData.value?.let {
                    // Skips the update when no chart data has been posted yet or the chart reports
                    // an index outside the current list.
                    if (index >= 0 && index in it.dataList.indices) {
                        val selectedData = it.dataList[index]
                        binding.tvUnit.text = SphyUnitUtil.getBloodPressureUnitStr(mUnit ?: 0)
                        val point =
                            if (selectedData.point == 0) 1 else (selectedData.point)    //精度为0时按1处理
                        val sys = if (mUnit != 0) {
                            SphyUnitUtil.getToKpa(selectedData.highMmhg, point)
                        } else {
                            selectedData.highMmhg.roundToInt()
                        }.toString()
                        val dia = if (mUnit != 0) {
                            SphyUnitUtil.getToKpa(selectedData.lowMmhg, point)
                        } else {
                            selectedData.lowMmhg.roundToInt()
                        }.toString()
                        binding.tvSelectValue.text = "$sys/$dia"
                        binding.tvSelectTime.text = TimeUtils.timeHourMinute(selectedData.time)
                    }
                }
            }

            // Opens the report for the tapped record, identified by its time and the resolved
            // sub-user id.
            override fun onClick(index: Int) {
                viewModel.chartLineViewData.value?.let {
                    if (index >= 0 && index in it.dataList.indices) {
                        val selectedData = it.dataList[index]
                        requireContext().apply {
                            val intent = Intent(this, SphyReportActivity::class.java).apply {
                                putExtra("create_time", selectedData.time)
                                putExtra("subUserID", getSubUserId())
                            }
                            startActivity(intent)
                        }
                    }
                }

            }
        }

    }

    /**
     * Does nothing once detached from a context; if no user matches the sub-user id, the list
     * screen still opens but without any extras.
     */
    private fun jumpToRecordListActivity() {
        context?.let { context ->
            val intent = Intent(context, WhoseSphyListActivity::class.java)

            // 根据子用户id查找用户
            val user = DBHelper.getInstance().findUserId(getSubUserId())

            if (user != null) {
                intent.putExtra("user_name", user.nickname)
                intent.putExtra("subUserID", user.subUserId)
                intent.putExtra("device_id", deviceId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Observers are tied to the view lifecycle so they stop after onDestroyView, and they are
     * registered before the request so its result is not missed.
     */
    private fun initData() {
        // 监听数据变化并更新 UI
        viewModel.statisticsData.observe(viewLifecycleOwner
        ) {
            statisticsAdapter.dataList = it
            statisticsAdapter.unit = mUnit!!
            statisticsAdapter.notifyDataSetChanged()
        }
        viewModel.chartLineViewData.observe(viewLifecycleOwner, { data ->
            binding.lineChartView.setData(data.dataList, data.avgSys, data.avgDia, mUnit == 1)
        })
        viewModel.dataList.observe(viewLifecycleOwner, {
            showData(it)
        })
        getUserBPData(getSubUserId())
    }

    /**
     * 获取某个用户的血压数据
     */
    private fun getUserBPData(subUserId: Long) {
        this.subUserId = subUserId
        // Also caches the id, so later getSubUserId calls and report/list navigation use this same
        // sub-user.
        sphyDeviceDataPresenter.getSphyDataList(deviceId, subUserId, 0x7fffffff, 0)
    }

    // 获取当前Fragment对应的子用户ID
    private fun getSubUserId(): Long {
        // Resolution order: cached id, then the stored sphyId, and -1 means the main user, e.g.
        // stored -1 and main user subUserId 5 returns and caches 5; if no main user exists, -1 is
        // returned.
        if (this.subUserId == null) {
            subUserId = SPSphy.getInstance().sphyId
        }
        subUserId?.let {
            if (it == -1L) {
                val user: com.normevik.greendaolib.bean.User? = DBHelper.getInstance().findUserMain()
                user?.let {
                    subUserId = it.subUserId
                }
            }
        }
        return subUserId!!
    }


    /**
     * 有新数据之后刷新
     */
    override fun onResume() {
        super.onResume()

        // 如果单位或数据有改变, 刷新数据
        if (SphyMainNewActivity.sphyDataIsChanged || SphyMainNewActivity.sphyUnitIsChanged) {
            // With both flags, the device unit is re-read and the data reloaded so dealUserData
            // recomputes in the new unit; the data flag is cleared inside reloadData.
            if (SphyMainNewActivity.sphyUnitIsChanged && SphyMainNewActivity.sphyDataIsChanged) {
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                this.mUnit = mDevice?.unit1 ?: 0

                SphyMainNewActivity.sphyUnitIsChanged = false
                reloadData(getSubUserId())
            } else if (SphyMainNewActivity.sphyUnitIsChanged) {
                // Unit-only change: the chart and grid are redrawn in the new unit from data
                // already loaded, with no new query.
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                this.mUnit = mDevice?.unit1 ?: 0
                binding.lineChartView.refreshUnit(mUnit == 1)
                statisticsAdapter.unit = mUnit!!
                statisticsAdapter.notifyDataSetChanged()

                SphyMainNewActivity.sphyUnitIsChanged = false
            } else if (SphyMainNewActivity.sphyDataIsChanged) {
                reloadData(getSubUserId())
            }
        }
    }


    /**
     * 有新数据之后刷新
     */
    fun reloadData(subUserId: Long) {
        // Public so the hosting activity can trigger a refresh, for example for a different
        // sub-user.
        val fragment = this
        val activity = fragment.activity
        val isAdded = fragment.isDetached
        Log.i( "yesp", "reloadData $activity , isDetached = $isAdded")
        // 如果fragment已经被销毁, 不更新数据
        if (activity != null && !fragment.isDetached) {
            // Cleared before the request so the next onResume does not query again for the same
            // change.
            SphyMainNewActivity.sphyDataIsChanged = false
            getUserBPData(subUserId)
        }
    }

    override fun onGetSphyDataList(list: List<SphyRecord>) {
        // postValue lets the presenter call from any thread; the observer registered in initData
        // then runs showData on the main thread.
        viewModel.dataList.postValue(list)
    }

    override fun onGetAllUserSphyDataByDeviceFailure() {
    }

    private fun showData(list: List<SphyRecord>) {
        // On an empty list the grid and chart keep whatever they showed before, only hidden behind
        // the empty view.
        if (list.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            binding.viewData.visibility = View.INVISIBLE
        } else {
            emptyView?.visibility = View.GONE
            binding.viewData.visibility = View.VISIBLE
            // The current unit is passed so the view model's statistics and chart values match
            // what the adapter and chart are set to.
            viewModel.dealUserData(list, mUnit ?: 0)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached in onDestroy rather than onDestroyView, so the presenter stays bound while the
        // view is recreated.
        sphyDeviceDataPresenter.detachView()  // 解绑 Presenter，避免内存泄漏
    }

}
