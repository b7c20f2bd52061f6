/*
 * Shows a countdown of 3, 2, 1, "GO", one step per second, and then opens the outdoor or indoor
 * sport screen for the sport_type extra and finishes itself. Ticks arrive as REFRESH_TIME_KEY
 * messages on the base class handler. Each handled tick schedules the next one until the count
 * passes zero. A location permission check is started while the countdown runs.
 */
package com.solretro.zalvotia.modulesport.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.indoor.IndoorSportActivity;
import com.solretro.zalvotia.modulesport.activity.outdoor.OutdoorSportActivity;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;

/**
 * @Description: SportStartActivity
 */
public class SportStartActivity extends AppBaseActivity {

    private TextView tv_sport_start_time;
    private int mSportType;
    private final int REFRESH_TIME_KEY = 0x01;

    /**
     * Set in the constructor so the base class can read the colour when it sets up the window.
     */
    public SportStartActivity() {
        mStatusBarColor = R.color.zalvotia_path_particle_color_main;
    }


    @Override
    protected void initData() {
        // A missing extra defaults to type 1, which goes to the outdoor screen.
        mSportType = getIntent().getIntExtra("sport_type", 1);
        // The first tick is due one second after setup, while the label already shows the starting
        // value of 3.
        mHandler.sendEmptyMessageDelayed(REFRESH_TIME_KEY, 1000);
        tv_sport_start_time.setText(String.valueOf(mTime));
        TypefaceUtils.getInstance().refreshTextTypeface(mContext,tv_sport_start_time);

        // Runs in parallel with the countdown. The countdown does not wait for the permission
        // result.
        new CheckLocationPermissionUtils(this).checkPermissions(null);

    }

    @Override
    protected void initListener() {

    }
    /**
     * Initialised when the activity is constructed, so it is already 3 when initData reads it.
     */
    private int mTime = 3;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Trace from 3: the ticks give 2, 1 and 0 ("GO"). The fourth tick gives -1, which launches
        // the sport screen and finishes, about four seconds after setup.
        if (msg.what == REFRESH_TIME_KEY) {
            mTime--;
            if (mTime <= -1) {
                startSportActivity();
                finish();
            } else {
                if (mTime == 0) {
                    tv_sport_start_time.setText("GO");
                } else {
                    tv_sport_start_time.setText(String.valueOf(mTime));
                }
                mHandler.sendEmptyMessageDelayed(REFRESH_TIME_KEY, 1000);
            }
        }
    }

    private void startSportActivity() {
        Intent intent=null;
        // Types 1, 2 and 3 go to the outdoor screen and 13 to the indoor one. Any other type
        // starts nothing, and the activity just closes.
        switch (mSportType) {
            case 1:
            case 2:
            case 3:
                //室外运动页面
                intent = new Intent(this, OutdoorSportActivity.class);
                break;
            case 13:
                //室内运动页面
                intent = new Intent(this, IndoorSportActivity.class);
                break;
        }
        if (null != intent) {
            intent.putExtra("sport_type", mSportType);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        tv_sport_start_time = findViewById(R.id.tv_sport_start_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_start_sport;
    }


}
