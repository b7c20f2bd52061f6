/*
 * Test screen that sends one weight record to the watch and shows the weight the watch reports
 * back. A tap parses the typed weight and computes a BMI from the main user's stored height. It
 * wraps both, in tenths, with the current time in seconds into a single WatchWeightDataBean and
 * passes it to appSetWeightData. The reply arrives through onCallbackWeightData. Callbacks are
 * registered in onServiceSuccess and removed in unbindServices.
 */
package com.solretro.modulewatch.activity;

import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchWeightDataBean;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test screen for the watch's weight display: sends a weight (with the BMI of the main user's
 * height) to the watch and shows the weight the watch reports back. Weight and BMI travel in
 * tenths.
 */
public class WatchTestWeightActivity extends WatchBleAppBaseActivity implements OnWatchDataCallback {
    private EditText et_watch_test_weight;
    private TextView tv_watch_test_weight_send;
    private TextView tv_watch_test_weight_result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_test_weight;
    }

    @Override
    protected void initView() {
        et_watch_test_weight = findViewById(R.id.et_watch_test_weight);
        tv_watch_test_weight_send = findViewById(R.id.tv_watch_test_weight_send);
        tv_watch_test_weight_result = findViewById(R.id.tv_watch_test_weight_result);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_test_weight);
        }
    }

    @Override
    protected void initListener() {
        tv_watch_test_weight_send.setOnClickListener(v -> {
            float weight;
            try {
                // Input that does not parse, such as an empty field or "7o", ends the tap silently
                // with no message.
                weight = Float.parseFloat(et_watch_test_weight.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // BMI stays 0 when anything in the height step throws, such as no main user, a unit
            // that is not an integer, or a height text that does not parse. The weight is still
            // sent in that case.
            float bmi = 0;
            User user = DBHelper.getInstance().findUserMain();
            try {
                // The converted height is parsed as centimetres and divided by 100 to get metres.
                // Example: 175 cm gives 1.75 m, and a weight of 70 then gives 70 / 3.0625 ≈ 22.86.
                float heightM = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 2)) / 100f;
                bmi = weight / (heightM * heightM);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<WatchWeightDataBean> list = new ArrayList<>();
            // Both values are sent in tenths, rounded: the example above sends BMI 229 and weight
            // 700, with the timestamp in whole seconds.
            list.add(new WatchWeightDataBean(System.currentTimeMillis() / 1000, Math.round(bmi * 10), Math.round(weight * 10)));
            mZalvoTiaWatchData.appSetWeightData(list);
        });
    }

    @Override
    public void onCallbackWeightData(int status, WatchWeightDataBean weightDataBean) {
        // The watch reports weight in tenths, so 700 with status 0 shows "0: 70.0 kg"; Locale.US
        // keeps the decimal separator a dot.
        tv_watch_test_weight_result.setText(String.format(Locale.US, "%d: %.1f kg", status, weightDataBean.getWeight() / 10f));
    }

    @Override
    public void onServiceSuccess() {
        // Unlike the other screens, no dialog appears here when the service has no watch. The
        // field stays null and the next tap shows the dialog instead.
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.addOnCallback(this);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
