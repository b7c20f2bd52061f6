/*
 * Lets the user enter a weight reading, and optionally a body fat rate, with a chosen date and
 * time. start() packs the user ids and initial values into intent extras. initData() feeds those
 * extras into BodyFatInputVM and observes its upload result. The wheel pickers push each selected
 * position into the view model, which holds the entry state. The confirm button checks that the
 * stored user has a height, asks the view model to upload, and waits for uploadResultData to
 * broadcast a refresh, hide the loading indicator and close the screen.
 */
package com.solretro.datacenter.medical.bodyfat.input

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.aigestudio.wheelpicker.WheelPicker
import com.solretro.datacenter.medical.bodyfat.util.DataCenterMetricsUtil
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseTitleActivity
import com.solretro.moduledatacentersecondary.databinding.MedicalInputBodyFatBinding
import com.solretro.moduledatacentersecondary.widget.InputDateTimeView
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.AllUnitUtils

class InputBodyFatActivity : BaseTitleActivity() {
    companion object {
        private const val WEIGHT = "WEIGHT"
        private const val WEIGHT_UNIT = "WEIGHT_UNIT"
        private const val EXTRA_SET_GOAL = "EXTRA_SET_GOAL"
        private const val BMR_VALUE = "BMR_VALUE"
        private const val EXTRA_CURRENT_WEIGHT = "EXTRA_CURRENT_WEIGHT"

        private const val WEIGHT_KG_DEFAULT = "50"
        /**
         * Every argument goes into the extras, so a caller that omits bfr sends 16. The 22
         * fallback in initData only applies when the extra is missing altogether. The body fat
         * value is stored under the BMR_VALUE key.
         */
        fun start(
            context: FragmentActivity,
            appUserId: Long,
            subUserId: Long,
            weight: String = WEIGHT_KG_DEFAULT,
            weightUnit: Int = 0,
            bfr: Float = 16f,
            isSetGoal: Boolean = false,
            currentWeight: String?=null
        ) {
            val intent = Intent(context, InputBodyFatActivity::class.java)
            val bun = Bundle()
            bun.putLong("appUserId", appUserId)
            bun.putLong("subUserId", subUserId)
            bun.putString(WEIGHT, weight)
            bun.putInt(WEIGHT_UNIT, weightUnit)
            bun.putFloat(BMR_VALUE, bfr)
            bun.putBoolean(EXTRA_SET_GOAL, isSetGoal)
            bun.putString(EXTRA_CURRENT_WEIGHT, currentWeight)
            intent.putExtras(bun)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: MedicalInputBodyFatBinding
    /**
     * The view model is created lazily on first access and scoped to this activity through
     * ViewModelProvider, so its state belongs to this screen.
     */
    private val mViewModel: BodyFatInputVM by lazy {
        ViewModelProvider(this)[BodyFatInputVM::class.java]
    }
    /**
     * A color resource id, shared by the date/time selector and the height popup so both use the
     * same theme.
     */
    private val popThemeColor = R.color.secondary_25d082

    override fun getFlag(): String {
        return "InputBodyFatActivity"
    }

    override fun getTitle_2(): Int {
        return R.string.frame_data_manual_entry
    }

    /**
     * binding is lateinit, so this must run before initView or initData touch it. Setting
     * lifecycleOwner lets layout expressions observe the view model's LiveData.
     */
    override fun initContentView() {
        binding =
            DataBindingUtil.setContentView(this, R.layout.medical_input_body_fat)
        binding.viewModel = mViewModel
        binding.lifecycleOwner = this
    }

    override fun initView() {
        binding.run {
            layoutTime.popThemeColor = (popThemeColor)
            // Both the date selector and the time selector are anchored to the weight title view.
            layoutTime.listener = (object : InputDateTimeView.OnClickListener {
                override fun onDateClick() {
                    binding.layoutTime.initSelectDate(binding.tvWeightTitle)
                }

                override fun onTimeClick() {
                    binding.layoutTime.initSelectTime(binding.tvWeightTitle)
                }

            })
            btnInputConfirm.setOnClickListener {
                // If no user is found for subUserId, the tap is ignored without feedback.
                val user = DBHelper.getInstance().findUserId(subUserId) ?: return@setOnClickListener
                // With no height stored, only the height popup is shown. Saving a height there
                // does not upload, so the user must tap confirm again.
                if (DataCenterMetricsUtil.isNullValue(user.height)) {
                    showHeightPop(binding, user)
                    return@setOnClickListener
                }
                // The loading indicator is hidden only by the uploadResultData observer in
                // initData.
                showLoading()
                val time = layoutTime.getSelectTime()
                // The third argument is whether the body fat group is showing, so a body fat rate
                // is sent only after the user has opened that section.
                mViewModel.uploadInputValue(user, time, binding.groupFat.isVisible)
            }
            // A unit change is routed through changeWeightIndexByUnit, so the view model can
            // re-derive the value wheel positions for the new unit.
            wpWeightInputUnit.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeWeightIndexByUnit(position)
                }
            })
            wpWeightInputValue1.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    // The first weight wheel writes its index straight into the LiveData, while
                    // the other wheels go through view model methods.
                    mViewModel.weightValue1Index.value = position
                }
            })
            wpWeightInputValue2.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeCenterIndex(position)
                }

            })
            wpWeightInputValue3.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeWeightStIndex(position)
                }

            })
            wpFatInputValue1.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeBfrDecimalIndex(position)
                }

            })
            wpFatInputValue2.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeBfrIndex(position)
                }

            })
            // The body fat inputs start hidden, so a plain confirm uploads weight only.
            groupFat.visibility=View.GONE
            // Toggles the body fat group and swaps the icon between add and delete to match the
            // current state.
            imgAddBfr.setOnClickListener {
                if (binding.groupFat.visibility == View.GONE) {
                    binding.imgAddBfr.setImageResource(R.drawable.medical_delete_bfr_bt)
                    binding.groupFat.visibility = View.VISIBLE
                } else {
                    binding.imgAddBfr.setImageResource(R.drawable.medical_add_bfr_bt)
                    binding.groupFat.visibility = View.GONE
                }
            }
        }


    }

    override fun initData() {
        // The view model is initialised before the extras are applied, so the values passed in are
        // set after its own setup.
        mViewModel.initData()
        intent?.run {
            var weight = getStringExtra(WEIGHT) ?: WEIGHT_KG_DEFAULT
            var unit = getIntExtra(WEIGHT_UNIT, 0)
            // An empty weight falls back to "50" and also resets the unit to 0. For example,
            // weight "" with unit 1 becomes "50" with unit 0, so the default is never read in
            // another unit.
            if (DataCenterMetricsUtil.isNullValue(weight)) {
                weight = WEIGHT_KG_DEFAULT
                unit = 0
            }
            val bfr = getFloatExtra(BMR_VALUE, 22f)
            mViewModel.changeWeightValue(weight, unit)
            mViewModel.changeBfr(bfr)
            val isSet = getBooleanExtra(EXTRA_SET_GOAL, false)
            mViewModel.isSetGoal.value = isSet
            mViewModel.currentWeight.value=(getStringExtra(EXTRA_CURRENT_WEIGHT) ?: WEIGHT_KG_DEFAULT)
            mViewModel.weightUnit.value=unit
            // In goal mode the title is replaced with the target weight string.
            if (isSet) {
                setBaseTitle(R.string.secondary_target_weight)
            }
        }
        // In goal mode a REFRESH_FAMILY_LIST broadcast is sent without a time. Otherwise
        // "BROAD_WEIGHT_CHANGED" is sent, carrying the time the view model posted. The screen
        // always finishes afterwards.
        mViewModel.uploadResultData.observe(this) { time ->
            val intent = if (mViewModel.isSetGoal.value == true) {
                Intent(BroadcastConfig.REFRESH_FAMILY_LIST)
            } else {
                Intent("BROAD_WEIGHT_CHANGED").also {
                    it.putExtra("EXTRA_BROAD_TIME",time)
                }
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            hideLoading()
            finish()
        }
    }

    /**
     * 显示身高输入弹窗
     */
    private fun showHeightPop(binding: MedicalInputBodyFatBinding, user: User) {
        // The fixed strings "170" and "0" are passed as the popup's starting values. Cancelling
        // changes nothing.
        val setHeightPop = SetHeightPopupWindow_Body(
            context,
            object : SetHeightPopupWindow_Body.OnChangeListener {
                override fun onCancel() {}
                override fun onChanged(data: String, unit: String) {
                    // The height and its unit, converted to an integer code and then to a string,
                    // are written onto the same User object and saved through DBHelper.
                    user.height = data
                    user.heightUnit = AllUnitUtils.heightUnitToInt(unit).toString()
                    DBHelper.getInstance().updateUser(user)
                }
            }, "170", "0",
            getString(R.string.frame_data_add_height),
            getString(R.string.frame_data_add_height_tips_text), popThemeColor
        )
        showPopup(setHeightPop, binding.wpWeightInputUnit)
    }

    /**
     * Prevents a second popup from opening while one is showing, for example after repeated
     * confirm taps. It is cleared only by the dismiss listener.
     */
    private var isPopShow = false

    /**
     * 显示popupwindow
     */
    private fun showPopup(popupWindow: PopupWindow, parent: View) {
        if (isPopShow) {
            return
        }
        isPopShow = true
        isShowPop(true)
        // The dismiss listener is registered before the popup is shown, so every dismissal
        // restores both the flag and the window brightness.
        popupWindow.setOnDismissListener {
            isPopShow = false
            isShowPop(false)
        }
        popupWindow.showAtLocation(
            parent, Gravity.CENTER, 0, 0
        )
    }

    /**
     * Dims the activity window to 0.6 alpha while a popup is open and restores it to 1 afterwards.
     * Nothing happens if the window is null.
     */
    private fun isShowPop(status: Boolean) {
        val window = window
        window?.run {
            if (status) {
                val attributes = window.attributes
                attributes?.alpha = 0.6f
                window.attributes = attributes
            } else {
                val attributes = window.attributes
                attributes?.alpha = 1f
                window.attributes = attributes
            }
        }
    }

    /**
     * Supplies empty scroll callbacks, so each wheel listener above only has to implement
     * onWheelSelected.
     */
    interface ElinkWheelChangedListener : WheelPicker.OnWheelChangeListener {
        override fun onWheelScrolled(offset: Int) {}
        override fun onWheelScrollStateChanged(state: Int) {}
    }
}
