/*
 * The Me page reads the stored device (looked up in DBHelper by the device id kept in
 * SpBleNutritionScale) and shows its name, version and the food weighing unit. Tapping the unit
 * row opens a single-choice list built from the device's stored supported units, or from every
 * entry of the unit name array. A choice is saved in SpBleNutritionScale, passed to MainActivity
 * and shown again through refresh. A MeSettingFragment is placed in the lower frame each time init
 * runs.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.MainActivity;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: the scale (name, version, weighing unit) above the eating user's settings
 * (MeSettingFragment). The units offered are those the scale reported, else all.
 */
public class MeFragment extends BaseFragment {
    private TextView tv_device_name;
    private TextView tv_version;
    private TextView tv_unit;

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_me;
    }

    @Override
    protected void init(View view) {
        tv_device_name = view.findViewById(R.id.tv_device_name);
        tv_version = view.findViewById(R.id.tv_version);
        tv_unit = view.findViewById(R.id.tv_unit);
        view.findViewById(R.id.cons_unit).setOnClickListener(v -> selectUnit());
        // commitAllowingStateLoss lets the child fragment be placed even if the state was already
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_me_setting, new MeSettingFragment()).commitAllowingStateLoss();
        refresh();
    }

    /**
     * Shows the scale's name, version and unit as they are stored now.
     */
    public void refresh() {
        // refresh is public and can be called before init has found the views; tv_version is set
        // together with the other two, so one check covers all three.
        if (tv_version == null) {
            return;
        }
        Device device = DBHelper.getInstance().findDevice(SpBleNutritionScale.getDeviceId());
        // With no stored device, the name and version keep their previous text, but the unit is
        // still updated.
        if (device != null) {
            tv_device_name.setText(device.getDeviceName());
            tv_version.setText(TextUtils.isEmpty(device.getVersion()) ? "--" : device.getVersion());
        }
        tv_unit.setText(TextUtil.getWeightUnitStr(mContext, SpBleNutritionScale.getUnit()));
    }

    private List<Integer> getUnits() {
        List<Integer> units = new ArrayList<>();
        Device device = DBHelper.getInstance().findDevice(SpBleNutritionScale.getDeviceId());
        // The supported units are stored as JSON of a SupportUnitBean list; the unit codes of
        // every bean are joined in order, and duplicates are kept.
        if (device != null && !TextUtils.isEmpty(device.getSupportUnit())) {
            List<SupportUnitBean> list = new Gson().fromJson(device.getSupportUnit(), new TypeToken<List<SupportUnitBean>>() {
            }.getType());
            for (SupportUnitBean bean : list) {
                units.addAll(bean.getSupportUnit());
            }
        }
        // Fallback when no units are known: with five names in the array the list becomes 0, 1, 2,
        // 3, 4.
        if (units.isEmpty()) {
            for (int i = 0; i < getResources().getStringArray(R.array.blens_weight_units).length; i++) {
                units.add(i);
            }
        }
        return units;
    }

    private void selectUnit() {
        List<Integer> units = getUnits();
        String[] names = new String[units.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = TextUtil.getWeightUnitStr(mContext, units.get(i));
        }
        // The preselected row is the stored unit's position in the list; if the unit is not
        // offered, indexOf gives -1 and no row is preselected.
        new AlertDialog.Builder(mContext).setSingleChoiceItems(names, units.indexOf(SpBleNutritionScale.getUnit()), (d, which) -> {
            SpBleNutritionScale.setUnit(units.get(which));
            ((MainActivity) getActivity()).setUnit(units.get(which));
            // refresh reads the unit back from SpBleNutritionScale, so the label shows the unit
            // just saved.
            refresh();
            d.dismiss();
        }).show();
    }
}
