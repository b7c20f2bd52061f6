/*
 * Hosts InfantModeFragment and runs a two-weighing measurement from the scale's broadcast
 * readings, which arrive through getWeightData. A locked reading at the end of step one stores the
 * first weight and moves to step two. A locked reading at the end of step two stores the second
 * weight, shows the absolute difference rounded to the scale's decimal count, and either saves it
 * or asks whether to measure again when the two weights are equal. statusStep, canChangeUser and
 * canReceiveMeasureData hold the flow's state, and resetData restores all three. Bluetooth status
 * is passed to the child through the shared InfantModeViewModel.
 */
package zalvotia.net.modulebroadcastscale.infantmode;

import cn.net.zalvotia.modulebodyfatscale.infantmode.WeightMeasureBean;



import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Fragment.BaseFragment;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InfantModeMainFragment extends BaseFragment implements BroadcastScaleDeviceData.onNotifyData {
    private static final String TAG = "InfantModeMainFragment";
    public static final String FLAG_KEY = "InfantMode";

    private InfantModeFragment mInfantModeFragment;
    private InfantModeViewModel infantModeViewModel;
    /**
     * 是否能开启切换用户
     */
    private boolean canChangeUser;
    /**
     * 是否接收测量数据
     */
    private boolean canReceiveMeasureData;
    /**
     * Created on the first reading and reused for every later one. Each reading overwrites the
     * weight, unit and decimal count.
     */
    private BodyFatRecord bodyFatRecord;
    /**
     * 当前测量步骤，需要两步测量
     */
    private int statusStep;
    /**
     * Held as parsed numbers for getMinusValue and Double.compare; they are zeroed again by
     * resetData.
     */
    private double firstMeasureWeight;
    private double secondMeasureWeight;
    private int mUnit;
    /**
     * Unit and decimal count of the second reading. They set the rounding and the unit of the
     * saved difference.
     */
    private int mPoint;
    private ConstraintLayout layoutInfant;

    {
        // The instance initializer sets the layout id and starts at step one with user switching
        // and data receiving enabled.
        LayoutId = R.layout.fragment_broad_infant_mode_main;
        statusStep = InfantModeFragment.StepStatus.STEP_ONE;
        canReceiveMeasureData = true;
        canChangeUser = true;
    }


    @Override
    protected void OnclickEvent(int id) {

    }

    @Override
    protected void findView(View view) {
        // Same activity-scoped instance that the child observes, so a value set here reaches its
        // setBleStatus.
        infantModeViewModel = new ViewModelProvider(getActivity()).get(InfantModeViewModel.class);

        // May be null if the layout holds no such fragment, which is why the methods below check
        // it before use.
        mInfantModeFragment = (InfantModeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container_view_tag);
        layoutInfant = view.findViewById(R.id.layout_infant);
        int themeColor = SPBroadCastBodyFat.getInstance().getThemeColor();
        int[] colors = getResources().getIntArray(R.array.theme_color);
        // The stored theme value is used as an index into the color array, so it must be within
        // the array's bounds.
        int color = colors[themeColor];
        layoutInfant.setBackgroundColor(color);
    }


    @Override
    public void changeTheme(int theme) {
        // Unlike findView, this receives a color value directly, not an index.
        layoutInfant.setBackgroundColor(theme);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initData() {
        mInfantModeFragment.setCallBack(new InfantModeFragment.InfantModeListener() {
            @Override
            public void onAvatarClick() {
                // The drawer stays closed during step two, so the user cannot change between the
                // two weighings.
                if (toRefreshActivity != null && canChangeUser && statusStep != InfantModeFragment.StepStatus.STEP_TWO) {
                    toRefreshActivity.refreshfromFragment(ConfigUtil.OPENDRAWLAYOUT, InfantModeMainFragment.this, null);
                }
            }

            @Override
            public void onBleStatusViewClick() {
                if (toRefreshActivity != null) {
                    // Forwarded whatever the state; the child only makes the status line clickable
                    // after a timeout.
                    toRefreshActivity.refreshfromFragment(ConfigUtil.RECONNECT_BLE, InfantModeMainFragment.this, null);
                }
            }
        });
    }

    public void refreshUser(User user) {
        if (mInfantModeFragment != null) {
            mInfantModeFragment.refreshUser(user);
            resetData();
        }
    }



    public void refreshBleStatus(int bleStatus) {
        if (infantModeViewModel != null) {
            infantModeViewModel.getBleStatusSingleLiveData().setValue(bleStatus);
        }
    }

    public void refreshStatusString(String str, boolean hasAnimal) {
        // Once a result is reached, this keeps the final message from being overwritten by later
        // status updates.
        if (!canReceiveMeasureData) return;
        if (mInfantModeFragment != null) {
            mInfantModeFragment.setMeasureStatusStr(str, hasAnimal);
        }
    }


    /**
     * Restores the starting state, so the next locked reading counts as step one. getContext must
     * be non-null, so this is only valid while the fragment is attached.
     */
    public void resetData() {
        canChangeUser = true;
        canReceiveMeasureData = true;
        firstMeasureWeight = 0;
        secondMeasureWeight = 0;
        mPoint = 0;
        mUnit = 0;
        statusStep = InfantModeFragment.StepStatus.STEP_ONE;
        refreshStepStatus(statusStep);
        refreshStatusString(getContext().getString(R.string.broad_body_fat_scale_connection_success), false);
    }


    @Override
    public void getWeightData(int status, int type, int unit, String unitString, int point, int bodyfat, int sign, int err, String weight, int resistance1, int resistance2, int resistance3, int resistance4, boolean isLock) {

        // The record is created before the attachment check, so it exists even if this reading is
        // then dropped.
        if (bodyFatRecord == null) {
            bodyFatRecord = new BodyFatRecord();
        }

        // Readings that arrive while the fragment is detached are dropped, since the code below
        // needs resources and a context.
        if (getActivity() == null || !isAdded()) return;
        if (status == 0) {
            testStatus(0);
            refreshWeight(sign == 1 ? "-" + weight : weight, unitString);
            if (bodyFatRecord != null) {
                bodyFatRecord.setWeight(weight);
                bodyFatRecord.setWeightUnit(unit);
                bodyFatRecord.setWeightPoint(point);
            }

        } else if (status == 1) {
            testStatus(1);
        } else if (status == 255) {
            L.i("阻抗测量结束");
            if (isLock) {
                refreshWeight(sign == 1 ? "-" + weight : weight, unitString);
                if (bodyFatRecord != null) {
                    bodyFatRecord.setWeight(weight);
                    bodyFatRecord.setWeightUnit(unit);
                    bodyFatRecord.setWeightPoint(point);
                }
            }
            testFinish(bodyFatRecord);

        } else if (status == 3) {
            testStatus(3);
        }
    }

    private void testStatus(int status) {
    }

    public void refreshWeight(final String weight, final String unit) {
        // Every displayed reading also sets the status line to "measuring". Both are suppressed
        // once canReceiveMeasureData is false.
        refreshStatusString(getResources().getString(R.string.broad_body_fat_scale_measuring), false);
        if (mInfantModeFragment != null && canReceiveMeasureData) {
            mInfantModeFragment.setMeasureData(weight, unit);
        }
    }


    /**
     * 测量完成 保存到数据库
     */
    public void testFinish(final BodyFatRecord bodyFatRecord) {
        if (!canReceiveMeasureData) return;
        // A null weight or unit counts as a failed measurement: the step does not advance,
        // switching users is allowed again, and a toast and a status message are shown.
        if (bodyFatRecord.getWeight() == null || bodyFatRecord.getWeightUnit() == null) {
            canChangeUser = true;
            T.showShort(getContext(), getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
            refreshStatusString(getContext().getString(R.string.broad_body_fat_scale_measurement_failed_tips), false);
            return;
        }
        if (statusStep == InfantModeFragment.StepStatus.STEP_TWO) {
            refreshStatusString(getContext().getString(R.string.broad_body_fat_scale_measurement_completed), false);
        }
        switch (statusStep) {
            case InfantModeFragment.StepStatus.STEP_ONE:
                canChangeUser = false;
                // Step one only stores the first weight and advances; nothing is saved yet.
                firstMeasureWeight = Float.parseFloat(bodyFatRecord.getWeight());
                refreshStepStatus(InfantModeFragment.StepStatus.STEP_TWO);
                break;
            case InfantModeFragment.StepStatus.STEP_TWO:
                canChangeUser = true;
                // Decimal count and unit come from the second reading and are used for both the
                // displayed and the saved difference.
                mPoint = bodyFatRecord.getWeightPoint();
                mUnit = bodyFatRecord.getWeightUnit();
                secondMeasureWeight = Float.parseFloat(bodyFatRecord.getWeight());
                refreshStepStatus(InfantModeFragment.StepStatus.STEP_THREE);
                //显示两次测量的差值
                refreshWeightData(getMinusValue(firstMeasureWeight, secondMeasureWeight, mPoint), mUnit, mPoint);
                // Runs after the difference is displayed, so the value stays on screen while the
                // dialog or the save goes ahead.
                justResult(firstMeasureWeight, secondMeasureWeight);

                break;
            default:
        }

    }

    /**
     * Shows String.valueOf of the rounded value, so 3.20 displays as "3.2". When unit is 4 the
     * text is first passed through AllUnitUtils.getWeightToUnit with the decimal count.
     */
    private void refreshWeightData(double weight, int unit, int point) {
        if (mInfantModeFragment != null) {
            String weightStr = String.valueOf(weight);
            if (unit == 4) {
                weightStr = AllUnitUtils.getWeightToUnit(6, 4, weightStr, point);
            }

            mInfantModeFragment.setMeasureData(weightStr, UnitUtil.weightUnitToString(unit));
            canChangeUser = true;
        }
    }

    /**
     * 判断结果 弹框
     */
    private void justResult(double firstWeight, double twoWeight) {
        // Blocks further readings before the dialog or the save, so the shown result cannot be
        // replaced while it is being handled.
        canReceiveMeasureData = false;
        int compare = Double.compare(firstWeight, twoWeight);
        // Only exactly equal doubles lead to the dialog; 12.40 against 12.40 asks again, but 12.40
        // against 12.41 is saved.
        if (compare == 0) {
            //相等，重新测量
            showErrorEqualWeightDialog();
        } else {
            //直接保存
            saveMeasureData();
        }
    }

    /**
     * 保存测量数据
     */
    private void saveMeasureData() {
        WeightMeasureBean weightMeasureBean = new WeightMeasureBean();
        // The difference is computed again from the stored weights, with the same rounding as the
        // one displayed.
        weightMeasureBean.setWeight(getMinusValue(firstMeasureWeight, secondMeasureWeight, mPoint));
        weightMeasureBean.setPoint(mPoint);
        weightMeasureBean.setUnit(mUnit);
        // The user is looked up again by the id in shared preferences, the same id the child
        // screen uses.
        User user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        SaveInfantDataUtil.saveData(getActivity(), user, weightMeasureBean, infantModeViewModel);

    }

    /**
     * 获取相减后的数据
     */
    private double getMinusValue(double firstWeight, double twoWeight, int point) {
        // Subtracts through BigDecimal, takes the absolute value so order does not matter, then
        // rounds half-up to point decimals. Example: 15.30 and 12.05 with point 2 give 3.25, and
        // swapping the arguments gives the same result.
        return new BigDecimal(firstWeight).subtract(new BigDecimal(twoWeight)).abs().setScale(point, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 显示测量失败 测量数据相等的对话框
     */
    private void showErrorEqualWeightDialog() {
        // The cancel callback saves the equal-weight result anyway, and the confirm callback
        // resets to step one for a new measurement.
        InfantModeUtil.showReMeasureDialog(getActivity(), new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onCancelListener(View view) {
                saveMeasureData();
            }

            @Override
            public void onSucceedListener(View view) {
                resetData();
            }
        });
    }


    private void refreshStepStatus(int status) {
        // The step is recorded even when the child is missing, so the flow state does not depend
        // on the display.
        statusStep = status;
        if (mInfantModeFragment != null) {
            mInfantModeFragment.setCurStep(statusStep);
        }
    }

}
