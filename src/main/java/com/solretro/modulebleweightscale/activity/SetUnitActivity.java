/*
 * Lets the user pick the scale's weight unit from up to four options and sends it to the scale.
 * initData shows the options the stored device reports as supported, or all four if that is
 * unknown, then pre-checks one. Each tap on an option clears every check, checks the tapped one
 * and stores its unit code in WeightUnitHelper right away. Pressing OK sends the stored code
 * through DeviceManage and finishes with RESULT_OK and an EVENT_CODE extra of 7.
 */
package com.solretro.modulebleweightscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.ble.DeviceManage;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;

import java.util.List;

public class SetUnitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Option views, mapped in onClick and initData to unit codes kg 0, jing 1, lb 6 and st 4.
     */
    private TextView kg;
    private TextView lb;
    private TextView st;
    private TextView jing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    protected void initView() {
        kg = findViewById(R.id.unit_kg);
        jing = findViewById(R.id.unit_jing);
        lb = findViewById(R.id.unit_lb);
        st = findViewById(R.id.unit_st);

        Button ok = findViewById(R.id.unit_ok);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ailink_0056_unit_like);
        setViewTopMargin(tvTitle);

        kg.setOnClickListener(this);
        lb.setOnClickListener(this);
        st.setOnClickListener(this);
        jing.setOnClickListener(this);

        ok.setOnClickListener(this);
    }

    protected void initData() {
        // A missing device, or a null or empty supportUnit string, falls to the show-all branch.
        Device device = DBHelper.getInstance().findDevice(SPWeightScale.getInstance().getDeviceId());
        if (device == null || device.getSupportUnit() == null || device.getSupportUnit().isEmpty()) {
            //不知道当前设备支持的单位，就全部显示
            kg.setVisibility(View.VISIBLE);
            jing.setVisibility(View.VISIBLE);
            lb.setVisibility(View.VISIBLE);
            st.setVisibility(View.VISIBLE);
        } else {
            // supportUnit holds a JSON array; only the first bean's unit list is read, and an
            // empty array leaves every option's visibility as the layout set it.
            List<SupportUnitBean> supportUnitBeans = JsonHelper.jsonToArrayList(device.getSupportUnit(), SupportUnitBean.class);
            if (supportUnitBeans.size() > 0) {
                List<Integer> supportUnitList = supportUnitBeans.get(0).getSupportUnit();
                // Codes other than 0, 1, 6 and 4 are ignored; each shown option takes its label
                // text from UnitUtil for its code.
                for (int i : supportUnitList) {
                    if (i == 0) {
                        kg.setText(UnitUtil.getWeightUnitStr(this, 0));
                        kg.setVisibility(View.VISIBLE);
                    } else if (1 == i) {
                        jing.setText(UnitUtil.getWeightUnitStr(this, 1));
                        jing.setVisibility(View.VISIBLE);
                    } else if (6 == i) {
                        lb.setText(UnitUtil.getWeightUnitStr(this, 6));
                        lb.setVisibility(View.VISIBLE);
                    } else if (4 == i) {
                        st.setText(UnitUtil.getWeightUnitStr(this, 4));
                        st.setVisibility(View.VISIBLE);
                    }

                }

            }
        }

        // Each visit starts from the stored unit when that option is shown, otherwise from the
        // first shown option, and marks it with a check so that pressing OK sends what is checked.
        int unit = WeightUnitHelper.getInstance().getWeightUnit();
        // Stored codes other than 1, 6 and 4 start from kg.
        TextView current = unit == 1 ? jing : unit == 6 ? lb : unit == 4 ? st : kg;
        // current comes first so it wins when visible; kg, jing, lb and st follow as fallbacks in
        // that order, and if none is visible nothing is checked or stored.
        for (TextView option : new TextView[]{current, kg, jing, lb, st}) {
            if (option.getVisibility() == View.VISIBLE) {
                onClick(option);
                break;
            }
        }
    }


    /**
     * Clears the end drawable, the check mark, on all four options, so at most one is checked
     * after onClick.
     */
    private void noselect() {
        kg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        lb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        st.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        jing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_set_unit;
    }

    @Override
    protected long getMyDeviceId() {
        return SPWeightScale.getInstance().getDeviceId();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.unit_ok) {
            // Sends whichever unit was last stored in WeightUnitHelper, which is the checked
            // option.
            DeviceManage.getInstance().setScaleUnit(com.solretro.modulebleweightscale.util.WeightUnitHelper.getInstance().getWeightUnit());
            Intent intent = new Intent();
            // The caller receives EVENT_CODE 7 in the result intent.
            intent.putExtra("EVENT_CODE", 7);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            // Checks are cleared for any non-OK id, but only the four option ids set a check and
            // store a unit.
            noselect();
            if (i == R.id.unit_kg) {
                kg.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ailink_0056_ic_done_black_24dp), null);
                WeightUnitHelper.getInstance().setWeightUnit(0);
            } else if (i == R.id.unit_lb) {
                lb.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ailink_0056_ic_done_black_24dp), null);
                WeightUnitHelper.getInstance().setWeightUnit(6);
            } else if (i == R.id.unit_st) {
                st.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ailink_0056_ic_done_black_24dp), null);
                WeightUnitHelper.getInstance().setWeightUnit(4);
            } else if (i == R.id.unit_jing) {
                jing.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ailink_0056_ic_done_black_24dp), null);
                WeightUnitHelper.getInstance().setWeightUnit(1);
            }
        }
    }


}
