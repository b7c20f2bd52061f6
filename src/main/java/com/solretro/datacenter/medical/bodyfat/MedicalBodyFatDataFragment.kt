/*
 * Shows the latest body-fat record for the current user: a colored weight reading with its status,
 * a segmented status bar, an optional limb breakdown and a three-column grid of body metrics that
 * can be expanded and collapsed. Records come from the activity-scoped MedicalBodyFatViewModel,
 * which getLastData asks to load; the observer in initData turns each emission into either the
 * data layout or the empty layout. Each refresh runs initWeight before initBodyData, and the
 * grid's fold state in showAll survives refreshes while maxRVHeight is recomputed each time.
 */
package com.solretro.datacenter.medical.bodyfat

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.datacenter.medical.bodyfat.util.DataCenterLimbsUtil
import com.solretro.datacenter.medical.bodyfat.util.DataCenterWeightUtil
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataBodyFatBinding
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduleview.utils.setDrawableTint
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataBodyindex
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.DisplayUtils

/**
 * 体脂首页数据碎片
 *
 */
class MedicalBodyFatDataFragment : MedicalDataBaseFragment<MedicalFragmentDataBodyFatBinding>() {


    /**
     * Scoped to the activity rather than this fragment, so it is the same instance the hosting
     * MedicalBodyFatFragment gets and both read one dataBodyIndex.
     */
    private val viewModel: MedicalBodyFatViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalBodyFatViewModel::class.java]
    }

    private val rawStrokeWidthDp = 15f // 原始资源
    private val rawSpaceDp = 8f

    //适配器
    private var metricsAdapter: BodyMetricsAdapter? = null
    /**
     * Height of one grid row in pixels, used as the collapsed height and as the unit maxRVHeight
     * is built from.
     */
    private val minRVHeight by lazy {
        DisplayUtils.dpToPixel(135f).toInt()
    }

    /**
     * Full grid height for the current list; only set in initBodyData when there are more than
     * three metrics, and 0 until then.
     */
    private var maxRVHeight: Int = 0

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MedicalFragmentDataBodyFatBinding {
        return MedicalFragmentDataBodyFatBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        showViewVisibility(binding.clData, binding.noData.root)
        binding.tvValue.typeface = typeFaceBoldNum
        // Ignored until the first record has created the adapter; the button is only made visible
        // when more than three metrics have set maxRVHeight.
        binding.tvMore.setOnClickListener {
            if (metricsAdapter == null) {
                return@setOnClickListener
            }
            // Flipped first because changShowText and changeRvHeight both read the new value to
            // pick the label and the animation direction.
            showAll = !showAll
            changShowText()
            changeRvHeight()
        }
        // A non-null record shows the data layout and returns early; null falls through to the
        // empty layout, calling showViewVisibility with its two views in the opposite order.
        viewModel.dataBodyIndex.observe(viewLifecycleOwner) {
            it?.apply {
                showViewVisibility(binding.noData.root, binding.clData)
                refreshValue(this)
                return@observe
            }
            showViewVisibility(binding.clData, binding.noData.root)
        }
    }


    override fun getLastData(user: User) {
        viewModel.getLastData(user.appUserId, user.subUserId)
    }

    /**
     * Whether the metrics grid is expanded; not reset when new data arrives, so an expanded grid
     * is expanded again by initBodyData on refresh.
     */
    private var showAll = false

    /**
     * 刷新数据
     */
    private fun refreshValue(bean: UserDataBodyindex) {
        context ?: return
        val user = user ?: return
        //处理体重
        initWeight(bean, user)
        //处理身体
        initBodyData(bean, user)
    }

    private fun initBodyData(bean: UserDataBodyindex, user: User) {
        // The adapter and the three-column grid layout are created once, on the first record, and
        // reused for later records; nested scrolling is turned off for the grid.
        if (metricsAdapter == null) {
            metricsAdapter = BodyMetricsAdapter(requireContext(), ArrayList())
            val rv = binding.rvMetrics
            rv.adapter = metricsAdapter
            rv.layoutManager = GridLayoutManager(requireContext(), 3)
            rv.isNestedScrollingEnabled = false
        }
        val dataList = getBodyMetricsListData(user, bean, requireContext())
        metricsAdapter?.apply {
            this.dataList.clear()
            notifyDataSetChanged()
            this.dataList.addAll(dataList)
            notifyItemRangeChanged(0, dataList.size)
        }
        if (dataList.size == 0) {
            //无数据，管他啥情况，先隐藏列表
            binding.rvMetrics.visibility = View.GONE
            //隐藏更多按钮
            binding.tvMore.visibility = View.GONE
        } else if (dataList.size > 3) {
            //如果超过三个数据，则显示更多
            binding.rvMetrics.visibility = View.VISIBLE
            binding.tvMore.visibility = View.VISIBLE
            //根据数据量大小，设置列表高度
            maxRVHeight = (dataList.size / 3 + (if (dataList.size % 3 == 0) 0 else 1)) * minRVHeight
            // A collapsed grid is set straight to one row; an expanded grid replays the expand
            // animation from one row to the new full height.
            if (!showAll) {
                //如果默认没有全部展示，折叠列表，否则展开列表（占位）
                initRVMetricHeight(minRVHeight)
            } else {
                changeRvHeight()
            }
        } else {
            //不超过3个数据，显示列表
            binding.rvMetrics.visibility = View.VISIBLE
            //隐藏更多
            binding.tvMore.visibility = View.GONE
            //设置列表高度
            initRVMetricHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 初始化列表高度
     */
    private fun initRVMetricHeight(height: Int) {
        val layoutParams = binding.rvMetrics.layoutParams
        // The height is only applied when the grid's params are ConstraintLayout params; otherwise
        // nothing changes.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.height = height
            binding.rvMetrics.layoutParams = layoutParams
        }
    }

    /**
     * 设置按钮文字
     */
    private fun changShowText() {
        if (showAll) {
            binding.tvMore.apply {
                text = getString(R.string.frame_data_medical_close)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.medical_theme_up,
                    0,
                    0,
                    0
                )
            }
        } else {
            binding.tvMore.apply {
                text = getString(R.string.frame_data_more_indicators)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.medical_theme_down,
                    0,
                    0,
                    0
                )
            }
        }

    }

    /**
     * 改变列表高度
     */
    private fun changeRvHeight() {
        // Animates from the previous state's height to the new one: expanding goes from 135dp to
        // maxRVHeight and collapsing goes back, so showAll must already hold the new state.
        val startHeight = if (showAll) {
            minRVHeight
        } else {
            maxRVHeight
        }

        val endHeight = if (showAll) {
            maxRVHeight
        } else {
            minRVHeight
        }
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        // Each frame writes the height into the layout params and requests layout, so the grid
        // resizes over the 300 ms run.
        animator.addUpdateListener { va ->
            val height = va.animatedValue as Int
            val layoutParams = binding.rvMetrics.layoutParams
            layoutParams.height = height
            binding.rvMetrics.requestLayout()
        }
        animator.duration = 300
        animator.start()
    }

    //初始化体重数据
    private fun initWeight(bean: UserDataBodyindex, user: User) {
        // The weight is converted to kilograms for classification against the user's ranges, while
        // tvValue below still shows the recorded value in its own unit.
        val weightToKg = AllUnitUtils.getWeightToKg(bean.weightUnit, bean.weight, 1)
        val tmpWeight = weightToKg.toFloat()
        val weightUnit = DataCenterWeightUtil.getWeightUnitStr(bean.weightUnit)
        val sectionAreaFloatArray = DataCenterWeightUtil.getSectionArea(user)
        val status = DataCenterWeightUtil.getStatus(tmpWeight, sectionAreaFloatArray)
        binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.uploadTime, "/")
        binding.tvValue.text = bean.weight
        val curStatusColor =
            DataCenterWeightUtil.getCurStatusColor(requireContext(), weightToKg, status)
        binding.tvValue.setTextColor(curStatusColor)
        binding.tvUnit.text = weightUnit
        binding.tvStatus.apply {
            text = DataCenterWeightUtil.getShowStatusStr(
                requireContext(),
                weightToKg,
                status
            )
            setTextColor(curStatusColor)
            // Alpha 26 out of 255 gives the status color at about 10 percent opacity for the badge
            // background.
            val background = ColorUtils.setAlphaComponent(curStatusColor, 26)
            setDrawableTint(background)
        }
        val colorList = DataCenterWeightUtil.COLOR_RES_IDS.map {
            ContextCompat.getColor(requireContext(), it)
        }.toIntArray()
        binding.viewSegments.initParams(
            colorList, rawStrokeWidthDp, rawSpaceDp, status
        )

        //处理四肢数据
        val showDataList =
            DataCenterLimbsUtil.getShowDataList(requireContext(), bean, weightUnit)
        if (showDataList != null) {
            binding.layoutLimbs.root.visibility = View.VISIBLE
            binding.layoutLimbs.apply {
                tvRightTopFat.text = showDataList[0]
                tvRightTopMuscle.text = showDataList[1]
                tvLeftTopFat.text = showDataList[2]
                tvLeftTopMuscle.text = showDataList[3]
                tvRightBottomFat.text = showDataList[4]
                tvRightBottomMuscle.text = showDataList[5]
                tvLeftBottomFat.text = showDataList[6]
                tvLeftBottomMuscle.text = showDataList[7]
                tvCenterFat.text = showDataList[8]
                tvCenterMuscle.text = showDataList[9]
            }
        } else {
            binding.layoutLimbs.root.visibility = View.GONE
        }
    }
}
