/*
 * Lets the user type a weight, and optionally a body fat rate, and stores it as a new
 * BodyFatRecord for the current sub-user. initData fixes the unit once from the stored preference.
 * save runs when the save button is clicked: it converts the typed text to kilograms to check the
 * range, fills the record from the user, writes it to the local database, then posts it to the
 * server. When the server returns data, updateBabyDataId is given it. The screen reports RESULT_OK
 * and closes without waiting for the upload.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;

/**
 * Enters a weighing by hand for the current user: the weight in the chosen unit and, if known,
 * the body fat rate. It is saved as a manual record (data from 2) and uploaded.
 */
public class AddRecordActivity extends BaseActivity {
    /**
     * Weights outside this range (kg) are refused.
     */
    private static final float MIN_KG = 2f;
    private static final float MAX_KG = 250f;
    private EditText etWeight;
    private EditText etBfr;
    private int unit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_add_record;
    }

    @Override
    protected void initView() {
        setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_wifi_manual_input), getResources().getColor(R.color.white), 0);
        etWeight = findViewById(R.id.et_add_weight);
        etBfr = findViewById(R.id.et_add_bfr);
        findViewById(R.id.tv_add_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Math.max keeps the unit at 0 or above, so a negative stored value such as -1 becomes
        // unit 0 for both the label and the conversions.
        unit = Math.max(SPbodyfat.getInstance().getWeightUnit(), 0);
        ((TextView) findViewById(R.id.tv_add_unit)).setText(UnitUtil.weightUnitToString(unit));
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tv_add_save) {
            save();
        }
    }

    private void save() {
        // With no user in the database for the stored sub-user id, nothing is saved and the same
        // invalid-input toast as for a bad weight is shown.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        String weight = etWeight.getText().toString().trim();
        float kg = UnitUtil.getKg(weight, unit);
        // The range test runs on the kilogram value, so the same limits hold whatever unit the
        // label shows.
        if (user == null || kg < MIN_KG || kg > MAX_KG) {
            MyToast.makeText(this, getString(R.string.body_fat_scale_add_weight_invalid_tips));
            return;
        }
        BodyFatRecord record = new BodyFatRecord();
        // For unit 4 the typed text is stored as entered. Every other unit gets the kilogram value
        // converted back to that unit with one decimal, which matches weightPoint 1 below.
        record.setWeight(unit == 4 ? weight : UnitUtil.kgToOther(kg, unit, 1));
        record.setWeightUnit(unit);
        record.setWeightPoint(1);
        record.setDataFrom(2);
        // A user with no mode type stored gets mode 0.
        record.setDataMode(user.getModeType() == null ? 0 : user.getModeType());
        record.setDeviceId(SPbodyfat.getInstance().getDeviceId());
        record.setSubUserId(user.getSubUserId());
        record.setAppUserId(user.getAppUserId());
        record.setIsofflineRecord(0);
        record.setSource(0L);
        record.setBodyFatId(-1L);
        record.setCreateTime(System.currentTimeMillis());
        // BMI is computed from the weight string already set on the record, in the display unit,
        // so this must come after setWeight.
        record.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), record.getWeight(), unit));
        String bfr = etBfr.getText().toString().trim();
        if (!TextUtils.isEmpty(bfr)) {
            try {
                float value = Float.parseFloat(bfr);
                // Only rates strictly between 0 and 100 are kept. A rate of 0 or 100, a negative
                // value or an unparsable entry leaves the rate unset, and the weight is still
                // saved.
                if (value > 0 && value < 100) {
                    record.setBfr(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Saved locally before the request starts, so the weighing stays in the database whatever
        // the upload does; onFailed does nothing.
        DBHelper.getInstance().getBodyFat().addBabyData(record);
        HttpUtil.getHttpUtil().addHistoryRecord(user, record.getDeviceId(), record, SP.getInstance().getToken(), null,
                new HttpUtil.ResultCallback<AddHistoryBean>() {
                    @Override
                    public void onSuccess(AddHistoryBean data) {
                        if (data.getData() != null) {
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(data.getData());
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        // Runs right after the request is started, not after it completes.
        setResult(RESULT_OK);
        finish();
    }
}
