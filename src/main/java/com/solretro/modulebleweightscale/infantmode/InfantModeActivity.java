/*
 * Runs the two weighings over the shared device connection: onCreate puts the scale in mode 1 and
 * registers a view model under FLAG_KEY, whose LiveData feeds onWeight with plain readings and
 * done with the scale's own final infant weight. The grown-up reading waits in adult between the
 * two stable readings and is cleared after a result or a member change, so the next stable reading
 * starts a new round. onDestroy removes the same key and clears the infant flag.
 */
package com.solretro.modulebleweightscale.infantmode;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.normevik.greendaolib.bean.User;
import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.activity.AddUserActivity;
import com.solretro.modulebleweightscale.activity.BaseActivity;
import com.solretro.modulebleweightscale.bean.WeightMeasureBean;
import com.solretro.modulebleweightscale.ble.DeviceManage;
import com.solretro.modulebleweightscale.model.BleMeasureDataViewModel;
import com.solretro.modulebleweightscale.model.DataLoadViewModel;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.SaveDataUtil;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.UserInfoUtil;
import com.solretro.moduleview.BleStatusView;

/**
 * Baby holding mode: the grown-up weighs alone (step one), then holding the baby (step two); the
 * difference (or the baby weight the scale works out itself) is the baby's weight (step three),
 * saved for the chosen member and handed back to the home screen (EVENT_CODE 5, MEASURE_WEIGHT,
 * MEASURE_UNIT, MEASURE_POINT).
 */
public class InfantModeActivity extends BaseActivity implements InfantModeFragment.InfantModeListener {
    private static final String FLAG_KEY = "InfantMode";
    private InfantModeFragment fragment;
    private BleMeasureDataViewModel measureViewModel;
    private User user;
    private WeightMeasureBean adult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserInfoUtil.getUserData(false);
        fragment = new InfantModeFragment();
        fragment.setCallBack(this);
        // commitNow adds the fragment synchronously, so the fragment calls that follow act on an
        // added fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_infant_mode, fragment).commitNow();
        fragment.setBleStatus(BleStatusView.STATUS_CONNECTED);
        measureViewModel = new ViewModelProvider(this).get(BleMeasureDataViewModel.class);
        measureViewModel.getWeightMeasureData().observe(this, this::onWeight);
        measureViewModel.getInfantWeightData().observe(this, baby -> {
            if (baby.getStatus() == 2) {
                done(baby);
            }
        });
        DeviceManage.getInstance().setIsInfantMode(true);
        DeviceManage.getInstance().setCurMode(1);
        DeviceManage.getInstance().setOnWeightScaleDataListener(FLAG_KEY, measureViewModel);
    }

    /**
     * Stable readings only: the first is the grown-up alone, the next (heavier) one with the baby.
     */
    private void onWeight(WeightMeasureBean data) {
        // The display follows every reading, unstable ones included, before the status check
        // decides whether a step advances.
        fragment.setMeasureData(SaveDataUtil.getShowWeight(data.getUnit(), data.getWeight(), data.getPoint()), UnitUtil.getWeightUnitStr(this, data.getUnit()));
        if (data.getStatus() != 2) {
            return;
        }
        if (adult == null) {
            adult = data;
            fragment.setCurStep(InfantModeFragment.StepStatus.STEP_TWO);
        } else if (data.getUnit() == adult.getUnit() && data.getWeight() > adult.getWeight()) {
            int point = Math.max(data.getPoint(), adult.getPoint());
            // The difference is rounded to the finer of the two precisions, removing double noise:
            // 64.3 minus 60.5 is 3.7999999999999..., times 10 rounds to 38, giving 3.8.
            double baby = Math.round((data.getWeight() - adult.getWeight()) * Math.pow(10, point)) / Math.pow(10, point);
            done(new WeightMeasureBean(baby, point, data.getUnit(), 2));
        }
    }

    private void done(WeightMeasureBean baby) {
        // The scale gets the baby weight as an integer count of the last decimal place, so 3.75
        // with point 2 becomes 375.
        DeviceManage.getInstance().setReceivedInfantWeight((int) Math.round(baby.getWeight() * Math.pow(10, baby.getPoint())));
        fragment.setCurStep(InfantModeFragment.StepStatus.STEP_THREE);
        fragment.setMeasureData(SaveDataUtil.getShowWeight(baby.getUnit(), baby.getWeight(), baby.getPoint()), UnitUtil.getWeightUnitStr(this, baby.getUnit()));
        // The provider returns the activity's existing DataLoadViewModel if one was already
        // created, so this does not build a second one per result.
        SaveDataUtil.saveData(this, user, baby, new ViewModelProvider(this).get(DataLoadViewModel.class));
        Intent intent = new Intent();
        intent.putExtra("EVENT_CODE", 5);
        intent.putExtra("MEASURE_WEIGHT", baby.getWeight());
        intent.putExtra("MEASURE_UNIT", baby.getUnit());
        intent.putExtra("MEASURE_POINT", baby.getPoint());
        // Only the result is set; the screen stays open, and a later result replaces this one
        // until the activity finishes.
        setResult(RESULT_OK, intent);
        // With adult cleared, the next stable reading is again taken as the grown-up alone.
        adult = null;
    }

    @Override
    public void onAddUser() {
        startActivity(new Intent(this, AddUserActivity.class));
    }

    @Override
    public void onChangeUser(User user) {
        this.user = user;
        // A member change drops a pending grown-up reading so that both weighings belong to the
        // same member.
        adult = null;
        SPWeightScale.getInstance().setDataSubUserId(user.getSubUserId());
    }

    @Override
    public void onBleStatusViewClick() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_infant_mode;
    }

    @Override
    protected long getMyDeviceId() {
        return SPWeightScale.getInstance().getDeviceId();
    }

    @Override
    protected void onDestroy() {
        DeviceManage.getInstance().removeListener(FLAG_KEY);
        DeviceManage.getInstance().setIsInfantMode(false);
        super.onDestroy();
    }
}
