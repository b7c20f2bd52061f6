/*
 * Lets the user pick the scale's weight unit from up to four options and saves it. initData
 * reveals only the units listed in the device's supported-unit JSON, or all four when the device
 * has no list, and checks the first one shown. Each tap on an option moves the single check mark
 * and sets the unit code. OK writes the code to the device record, updates the database, pushes it
 * to the BLE data singleton when one exists, and finishes with result code 6.
 */
package zalvotia.net.eightscale.Activity;

import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.JsonHelper;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.ble.EightBodyFatBleDeviceData;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.db.DBHelper;

import java.util.List;

public class SetUnitAcitivy extends BaseActivity implements View.OnClickListener {
    private TextView kg, jing, lb, st;

    /**
     * Starts at kg (0); initData moves it to the first option shown. Only the click handlers
     * change it after that, and only to 0, 1, 4 or 6.
     */
    private int selectUnit = 0;

    private Button ok;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_unit;
    }

    @Override
    protected void initView() {
        kg = (TextView) findViewById(R.id.unit_kg);
        jing = (TextView) findViewById(R.id.unit_jing);
        lb = (TextView) findViewById(R.id.unit_lb);
        st = (TextView) findViewById(R.id.unit_st);
        ok = (Button) findViewById(R.id.unit_ok);

        kg.setOnClickListener(this);
        lb.setOnClickListener(this);
        st.setOnClickListener(this);
        jing.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.eight_body_fat_scale_set_unit_title), getResources().getColor(R.color.blackTextColor), getResources().getColor(R.color.public_white));
        whoTitleShow(false, 0, false, 0);

        // Units come from the device's JSON list; only the first bean is read, and codes other
        // than 0, 1, 4 and 6 are ignored. A device with no list shows all four options.
        if (mDevice != null && mDevice.getSupportUnit()!= null && !mDevice.getSupportUnit().isEmpty()){
            List<SupportUnitBean> deviceList = JsonHelper.jsonToArrayList(mDevice.getSupportUnit(),SupportUnitBean.class);
            if (deviceList != null && deviceList.size() > 0){
                SupportUnitBean bean = deviceList.get(0);
                for (Integer unit: bean.getSupportUnit()) {
                    if (unit == 0){
                        kg.setText(UnitUtil.weightUnitToString(0));
                        kg.setVisibility(View.VISIBLE);
                    }else if (unit == 1){
                        jing.setText(UnitUtil.weightUnitToString(1));
                        jing.setVisibility(View.VISIBLE);
                    }else if (unit == 6){
                        lb.setText(UnitUtil.weightUnitToString(6));
                        lb.setVisibility(View.VISIBLE);
                    }else if (unit == 4){
                        st.setText(UnitUtil.weightUnitToString(4));
                        st.setVisibility(View.VISIBLE);
                    }
                }

            }
        }else {
            kg.setVisibility(View.VISIBLE);
            jing.setVisibility(View.VISIBLE);
            lb.setVisibility(View.VISIBLE);
            st.setVisibility(View.VISIBLE);
        }

        // The first option shown is checked, so OK keeps a unit the device has (kg if none is shown).
        int[] codes = {0, 1, 6, 4};
        TextView[] rows = {kg, jing, lb, st};
        // For example, a device listing [6, 4] shows lb and st, and lb comes first in this order,
        // so selectUnit becomes 6 and lb gets the check mark.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].getVisibility() == View.VISIBLE) {
                selectUnit = codes[i];
                break;
            }
        }
        // 0:kg 1:斤 4:st 6:lb
        switch (selectUnit) {
            case 0:
                kg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
                break;
            case 4:
                st.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
                break;
            case 6:
                lb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
                break;
            case 1:
                jing.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
                break;
        }
    }

    /**
     * This screen has no right-toolbar action and handles no handler messages.
     */
    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back key-down is reported unhandled without the base handling; repeated
        // key-downs go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each option clears every check mark, then marks itself and sets its code, so exactly one
        // option shows as checked.
        if (id == R.id.unit_kg) {
            noselect();
            selectUnit = 0;
            kg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
        } else if (id == R.id.unit_lb) {
            noselect();
            selectUnit = 6;
            lb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
        } else if (id == R.id.unit_st) {
            noselect();
            selectUnit = 4;
            st.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
        } else if (id == R.id.unit_jing) {
            noselect();
            selectUnit = 1;
            jing.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.body_fat_scale_scan_device_select_ic), null);
        } else if (id == R.id.unit_ok) {
            if (selectUnit == -1) {
                Toast.makeText(this, getString(R.string.eight_body_fat_scale_pls_select_unit), Toast.LENGTH_SHORT).show();
                return;
            }
            // The chosen code is stored as the device's unit1 and saved before the BLE singleton
            // is updated; the singleton is skipped when it has not been created.
            mDevice.setUnit1(selectUnit);
            DBHelper.getInstance().updateDevice(mDevice);
            if (EightBodyFatBleDeviceData.getInstance()!= null) {
                EightBodyFatBleDeviceData.getInstance().setWeightUnit(selectUnit);
            }
            // Result code 6 is set only on this save path; leaving the screen any other way keeps
            // the default result.
            setResult(6);
            finish();
        }
    }

    private void noselect() {
        // Removes the check drawable from all four options, hidden ones included.
        kg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        lb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        st.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        jing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
