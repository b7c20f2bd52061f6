package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.modulewatch.utils.SPWatch;

/**
 * Picks the weather city by hand: province and city are stored as the watch's city
 * ("province;city;lon;lat", without coordinates), which the weather screen shows.
 */
public class WatchCityActivity extends WatchAppBaseActivity {
    private EditText et_watch_city_province;
    private EditText et_watch_city_name;
    private TextView tv_watch_city_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_city;
    }

    @Override
    protected void initView() {
        et_watch_city_province = findViewById(R.id.et_watch_city_province);
        et_watch_city_name = findViewById(R.id.et_watch_city_name);
        tv_watch_city_ok = findViewById(R.id.tv_watch_city_ok);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_weather_manual_select_address);
        }
    }

    @Override
    protected void initListener() {
        tv_watch_city_ok.setOnClickListener(v -> {
            String city = et_watch_city_name.getText().toString().trim();
            if (TextUtils.isEmpty(city)) {
                return;
            }
            String province = et_watch_city_province.getText().toString().trim();
            SPWatch.getInstance().setCityInfo(province + ";" + city + ";;");
            SPWatch.getInstance().setWeatherSynType(true);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
