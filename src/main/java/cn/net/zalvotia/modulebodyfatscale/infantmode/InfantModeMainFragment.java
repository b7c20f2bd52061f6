/*
 * Runs the baby-weighing flow on top of the InfantModeFragment child view. In the default mode
 * (-1) it takes two finished readings, at step one and then step two, and shows and saves their
 * absolute difference. In mode 2 each finished reading is measured against zero and shown directly
 * at step three. The host activity pushes readings through refreshWeight and testFinish, status
 * through refreshBleStatus and refreshStatusString, and user changes through refreshUser.
 * canReceiveMeasureData freezes the screen once a result is judged, and canChangeUser blocks user
 * switching mid-flow; resetData clears both and restarts the steps.
 */
package cn.net.zalvotia.modulebodyfatscale.infantmode;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import cn.net.zalvotia.modulebodyfatscale.Fragment.BaseFragment;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InfantModeMainFragment extends BaseFragment {

    public static final String FLAG_KEY = "InfantMode";

    private static final String TAG = "InfantModeMainFragment";
    private InfantModeFragment mInfantModeFragment;
    private ConstraintLayout layoutInfant;
    /**
     * Current step; testFinish branches on it. It changes only in initData and in
     * refreshStepStatus.
     */
    private int statusStep = InfantModeFragment.StepStatus.STEP_ONE;

    private int mInfantMode = -1;
    /**
     * true:  表示可以接收测量信息。false：表示忽略
     */
    private boolean canReceiveMeasureData = true;
    /**
     * Becomes false after the first reading of the default flow and true again after the second
     * reading, a failure or a reset. onAvatarClick checks it.
     */
    private boolean canChangeUser = true;
    /**
     * Both readings are held in pounds when the unit is st:lb, because testFinish converts before
     * parsing; otherwise they are in the scale's unit.
     */
    private double firstMeasureWeight;
    private double secondMeasureWeight;
    /**
     * Decimal count and unit type, taken from the second (or only) reading and used for rounding,
     * display and saving.
     */
    private int mPoint;
    private int mUnit;
    private InfantModeViewModel infantModeViewModel;

    public InfantModeMainFragment() {
        LayoutId = R.layout.fragment_infant_mode_main;
    }

    @Override
    protected void findView(View view) {
        // This is the same activity-scoped ViewModel the child obtains, so the mode written in
        // initData reaches it.
        infantModeViewModel = new ViewModelProvider(getActivity()).get(InfantModeViewModel.class);
        // The child is looked up by its container id. initData uses it without a null check; later
        // methods check for null.
        mInfantModeFragment = (InfantModeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container_view_tag);
        layoutInfant = view.findViewById(R.id.layout_infant);
        // The stored theme index selects one colour from the theme_color array.
        int color = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        layoutInfant.setBackgroundColor(color);

    }

    @Override
    protected void initData() {
        mInfantModeFragment.setCallBack(new InfantModeFragment.InfantModeListener() {
            @Override
            public void onAvatarClick() {
                // User switching is requested only while allowed and not during step two. 710 is
                // the code the host activity receives.
                if (toRefreshActivity != null && canChangeUser && statusStep != InfantModeFragment.StepStatus.STEP_TWO) {
                    toRefreshActivity.refreshFromFragment(710, InfantModeMainFragment.this, null);
                }
            }

            @Override
            public void onBleStatusViewClick() {
                if (toRefreshActivity != null) {
                    // Status taps are forwarded with code 712; the child makes the line clickable
                    // only after a timeout.
                    toRefreshActivity.refreshFromFragment(712, InfantModeMainFragment.this, null);
                }
            }
        });
        /**
         * 初始步骤
         */
        if (mInfantMode == 2) {
            // Mode 2 has no first weighing, so it starts at step three.
            statusStep = InfantModeFragment.StepStatus.STEP_THREE;
        }
        // Publishes the mode for the child's initData to read.
        infantModeViewModel.infantMode = mInfantMode;
    }

    @Override
    protected void onclickEvent(int id) {

    }


    public void refreshUser(User user) {
        // Updates the child's user display, then restarts the flow so no reading from before the
        // switch carries over.
        if (mInfantModeFragment != null) {
            mInfantModeFragment.refreshUser(user);
            resetData();
        }
    }

    @Override
    public void changeTheme(int color) {
        layoutInfant.setBackgroundColor(color);
    }


    /**
     * 刷新蓝牙状态
     *
     * @param status 蓝牙状态
     */
    public void refreshBleStatus(@InfantModeFragment.BleStatus int status) {
        // Ignored until findView has created the ViewModel. The child observes this LiveData and
        // calls setBleStatus; LiveData.setValue must run on the main thread.
        if (infantModeViewModel != null) {
            infantModeViewModel.getBleStatusSingleLiveData().setValue(status);
        }
    }


    /**
     * 更新状态文字
     *
     * @param msg    提示文字
     * @param isAnim 是否要动画
     */
    public void refreshStatusString(String msg, boolean isAnim) {
        // Once justResult has frozen the screen, status text stays until resetData.
        if (!canReceiveMeasureData) {
            /**
             * 已得出结果，不再刷新
             */
            return;
        }
        if (mInfantModeFragment != null) {
            mInfantModeFragment.setMeasureStatusStr(msg, isAnim);
        }
    }

    /**
     * 重置状态信息
     */
    public void resetData() {
        // Opens both flags and clears the readings. The flow restarts at step one in mode -1 and
        // at step three in any other mode.
        canChangeUser = true;
        canReceiveMeasureData = true;
        firstMeasureWeight = 0;
        secondMeasureWeight = 0;
        mPoint = 0;
        mUnit = 0;
        if (mInfantMode == -1) {
            statusStep = InfantModeFragment.StepStatus.STEP_ONE;
        } else {
            statusStep = InfantModeFragment.StepStatus.STEP_THREE;
        }
        refreshStepStatus(statusStep);
        // Runs last, after canReceiveMeasureData was set true above, so the text is not dropped.
        refreshStatusString(getContext().getString(R.string.body_fat_scale_connection_success), false);
    }

    /**
     * 称重中更新
     *
     * @param weight 体重
     * @param unit   单位 eg.KG
     * @param type   单位类型
     */
    public void refreshWeight(String weight, String unit, int type) {
        // The status text goes first. Once a result is judged, both it and the weight are dropped,
        // because both check canReceiveMeasureData.
        refreshStatusString(getResources().getString(R.string.body_fat_scale_measuring), false);
        if (mInfantModeFragment != null) {
            if (!canReceiveMeasureData) {
                /**
                 * 已得出结果，不再刷新数据
                 */
                return;
            }
            mInfantModeFragment.setMeasureData(weight, unit, type);
        }
    }

    public void testStatus(int type) {
        Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
    }

    /**
     * Handles one finished reading. A reading with no weight or unit shows a failure toast and
     * status and allows user switching, without changing the step. Mode 2 skips the frozen-screen
     * check, so every reading yields a new result. The default mode stores the first reading at
     * step one and the second at step two.
     */
    public void testFinish(BodyFatRecord record) {
        Activity activity = getActivity();
        // Returns when detached, because the code below needs a context and resources.
        if (activity == null || !isAdded()) {
            return;
        }
        if (mInfantMode == 2) {
            if (record.getWeight() == null || record.getWeightUnit() == null) {
                canChangeUser = true;
                cn.net.zalvotia.modulebodyfatscale.Util.T.showShort(getContext(), getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
                refreshStatusString(getResources().getString(R.string.body_fat_scale_measurement_failed_tips), false);
                return;
            }

            // Measuring against zero makes the result equal the reading itself, e.g. 3.5 at point
            // 2 gives 3.50.
            firstMeasureWeight = 0;
            String weightBaby = record.getWeight();
            // A st:lb string such as "0:0.0" would make Float.parseFloat throw, so it is converted
            // to pounds first.
            if (record.getWeightUnit() == InfantModeFragment.UNIT_TYPE_ST_LB) {
                weightBaby = String.valueOf(AllUnitUtils.getWeightStLbToLb(record.getWeight()));
            }
            canChangeUser = true;
            mPoint = record.getWeightPoint();
            mUnit = record.getWeightUnit();
            // Float.parseFloat widened to double keeps float error: 65.3 becomes 65.30000305…. The
            // rounding in getMinusValue removes it.
            secondMeasureWeight = Float.parseFloat(weightBaby);
            // The step changes before the result is written, because refreshStepStatus resets the
            // child's weight text.
            refreshStepStatus(InfantModeFragment.StepStatus.STEP_THREE);
            /**
             * 测量成功展示
             */
            refreshWeightData(getMinusValue(firstMeasureWeight, secondMeasureWeight, mPoint), mUnit, mPoint);
            /**
             * 结果判断
             */
            justResult(firstMeasureWeight, secondMeasureWeight);

            return;
        }
        if (!canReceiveMeasureData) {
            /**
             * 已得出结果，不再刷新
             */
            return;
        }
        if (record.getWeight() == null || record.getWeightUnit() == null) {
            canChangeUser = true;
            cn.net.zalvotia.modulebodyfatscale.Util.T.showShort(getContext(), getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            refreshStatusString(getResources().getString(R.string.body_fat_scale_measurement_failed_tips), false);
            return;
        }
        // The completion text is set here while canReceiveMeasureData is still true; justResult
        // freezes the screen afterwards.
        if (statusStep == InfantModeFragment.StepStatus.STEP_TWO) {
            refreshStatusString(getContext().getString(R.string.body_fat_scale_measurement_completed), false);
        }
        String weightBaby = record.getWeight();
        if (record.getWeightUnit() == InfantModeFragment.UNIT_TYPE_ST_LB) {
            weightBaby = String.valueOf(AllUnitUtils.getWeightStLbToLb(record.getWeight()));
        }
        switch (statusStep) {
            case InfantModeFragment.StepStatus.STEP_ONE:
                // User switching stays locked until the second reading, a failure or a reset.
                canChangeUser = false;
                firstMeasureWeight = Float.parseFloat(weightBaby);
                refreshStepStatus(InfantModeFragment.StepStatus.STEP_TWO);
                break;
            case InfantModeFragment.StepStatus.STEP_TWO:
                canChangeUser = true;
                // Example: first reading 65.3, second 61.8, point 2. |65.30000305 − 61.79999924|
                // rounds to 3.50, which is shown and, being non-zero, saved.
                mPoint = record.getWeightPoint();
                mUnit = record.getWeightUnit();
                secondMeasureWeight = Float.parseFloat(weightBaby);
                refreshStepStatus(InfantModeFragment.StepStatus.STEP_THREE);
                /**
                 * 测量成功展示
                 */
                refreshWeightData(getMinusValue(firstMeasureWeight, secondMeasureWeight, mPoint), mUnit, mPoint);
                /**
                 * 结果判断
                 */
                justResult(firstMeasureWeight, secondMeasureWeight);
                break;
        }
    }

    /**
     * 为了测量完成时 展示差值体重
     *
     * @param mWeight 差异值体重
     * @param unit    单位
     * @param point   精度
     */
    private void refreshWeightData(double mWeight, int unit, int point) {
        if (mInfantModeFragment != null) {
            // String.valueOf on the rounded double drops trailing zeros, so 3.50 shows as "3.5".
            String weight = String.valueOf(mWeight);
            // For st:lb the difference is in pounds. It goes through AllUnitUtils.getWeightToUnit,
            // with unit type 4 and the precision among its arguments, before display.
            if (unit == InfantModeFragment.UNIT_TYPE_ST_LB) {
                weight = AllUnitUtils.getWeightToUnit(6, 4, weight, point);
            }
            mInfantModeFragment.setMeasureData(weight, UnitUtil.weightUnitToString(unit), unit);
            canChangeUser = true;
        }
    }

    /**
     * 计算结果是否出错，UI展示
     *
     * @param firstMeasureWeight  第一次
     * @param secondMeasureWeight 第二次
     */
    private void justResult(double firstMeasureWeight, double secondMeasureWeight) {
        // Freezes the screen first, so later readings and status texts are dropped until
        // resetData. Equal readings give a zero difference: the default mode then asks for a
        // re-measure, and mode 2 stores nothing. Any other pair is saved.
        canReceiveMeasureData = false;
        if (Double.compare(firstMeasureWeight, secondMeasureWeight) == 0) {
            if (mInfantMode == -1) {
                showErrorEqualWeightDialog();
            }
        } else {
            saveMeasureData();
        }


    }

    /**
     * 保存测量的数据
     */
    private void saveMeasureData() {
        // Recomputes the same rounded difference that was displayed, looks up the selected
        // sub-user again, and passes both to SaveInfantDataUtil along with the shared ViewModel.
        WeightMeasureBean weightMeasureBean = new WeightMeasureBean();
        weightMeasureBean.setWeight(getMinusValue(firstMeasureWeight, secondMeasureWeight, mPoint));
        weightMeasureBean.setPoint(mPoint);
        weightMeasureBean.setUnit(mUnit);
        long dataUserId = SPbodyfat.getInstance().getDataSubUserId();
        User user = DBHelper.getInstance().findUserId(dataUserId);
        SaveInfantDataUtil.saveData(getActivity(), user, weightMeasureBean,infantModeViewModel);


    }

    /**
     * 计算差值
     *
     * @param minuend    被减数
     * @param subtrahend 减数
     * @return 返回差值的绝对值
     */
    private double getMinusValue(double minuend, double subtrahend, int point) {
        // new BigDecimal(double) keeps the exact binary value. Only setScale with HALF_UP rounds
        // it, and abs makes the argument order irrelevant.
        BigDecimal minuendBigDecimal = new BigDecimal(minuend);
        BigDecimal subtrahendBigDecimal = new BigDecimal(subtrahend);
        return minuendBigDecimal.subtract(subtrahendBigDecimal).abs().setScale(point, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 两次测量结果相同
     */
    private void showErrorEqualWeightDialog() {
        // Either button restarts the flow through resetData, so both steps must be weighed again.
        InfantModeUtil.showReMeasureDialog(getActivity(), new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onCancelListener(View view) {
                resetData();
            }

            @Override
            public void onSucceedListener(View view) {
                resetData();
            }
        });

    }

    /**
     * 刷新步骤状态
     *
     * @param stepIndex 测量的步骤状态
     */
    private void refreshStepStatus(@InfantModeFragment.StepStatus int stepIndex) {
        // Records the step, then on the child calls setInfantMode before setCurStep.
        // setInfantMode's own reset jumps to the mode's starting step, so reversing the two calls
        // would lose the requested step.
        statusStep = stepIndex;
        if (mInfantModeFragment != null) {
            mInfantModeFragment.setInfantMode(mInfantMode);
            mInfantModeFragment.setCurStep(stepIndex);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    public void setInfantMode(int mInfantMode) {
        // initData copies this into statusStep and the ViewModel, so it must be set before
        // initData to affect those. resetData, refreshStepStatus and testFinish read it on each
        // call.
        this.mInfantMode = mInfantMode;
    }

}
