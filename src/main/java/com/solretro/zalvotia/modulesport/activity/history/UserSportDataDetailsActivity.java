/*
 * Shows the summary of one watch sport record. initView reads the app-user, sub-user and record
 * ids from the intent and finds the views; initData needs those ids, loads the WatchRecord through
 * DBHelper's sport helper and fills the views. The run type decides the layout: types 1, 2, 4, 9
 * and 13 headline distance with calories, steps, heart rate and pace. Type 18 headlines steps with
 * calories, and every other type headlines calories with average heart rate. A share button, shown
 * only for the logged-in account's own records, opens UserSportShareNewActivity for the record.
 */
package com.solretro.zalvotia.modulesport.activity.history;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.share.UserSportShareNewActivity;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

public class UserSportDataDetailsActivity extends AppBaseActivity {
    private long mSubUserId;
    private TextView tv_time;
    private TextView tv_sport_value;
    private TextView tv_sport_time;
    private TextView tv_sport_kcal;
    private TextView tv_sport_step;
    private TextView tv_sport_bpm;
    private TextView tv_sport_speed;
    private MenuItem item;
    private long mAppUserId;
    private long mRecordId;
    private WatchRecord mWatchRecord;
    /**
     * The share intent is created once and reused; its extras are overwritten on each tap.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_user_sport_detail;
    }

    @Override
    protected void initData() {
        // The ids come from initView, so it must run before this method; an id absent from the
        // intent is -1. When no record is found, every view keeps its layout default.
        mWatchRecord = DBHelper.getInstance().getSportHelper().getSportData(mAppUserId, mSubUserId, mRecordId);
        if (mWatchRecord == null) return;

        String runTitle = SportDataUtil.getRunTitle(mContext, mWatchRecord.getRunType());
        mTvTopTitle.setText(runTitle);
        tv_time.setText(TimeUtils.getTimeMinuteAll(mWatchRecord.getUploadTime(), "/"));
        tv_sport_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_time_ic, 0, 0, 0);
        // The duration is shown only when the unit string parses to 0 (seconds), with
        // SportDataUtil formatting the seconds value.
        if (mWatchRecord.getRunTime() != null) {
            //0 是秒
            if (Integer.parseInt(mWatchRecord.getRunTimeUnit()) == 0) {
                // 秒
                float time = Float.parseFloat(mWatchRecord.getRunTime());
                tv_sport_time.setText(TextUtils.setTitleText(this, getResources().getString(R.string.user_data_sport_time), getResources().getColor(R.color.grayTextColor), 12, SportDataUtil.getSportTime(time), false, true));
            }
        }
        String kcal_unit = this.getString(R.string.zalvotia_path_particle_kcal_uint);
        String distance_unit = this.getString(R.string.zalvotia_path_particle_distance_uint);
        String heart_unit = this.getString(R.string.zalvotia_path_particle_heart_uint);
        int runType = mWatchRecord.getRunType();
        // Distance-based types, where the headline value is the distance.
        if (runType == 1 || runType == 2 || runType == 4 || runType == 9 || runType == 13) {
            tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
            String length = mWatchRecord.getRunLength();
            // Only length unit code 3 is converted. The stored length is divided by 1000 for km,
            // e.g. 5234 becomes 5.234, before UnitUtils formats it with 2 as its digit argument.
            if (!android.text.TextUtils.isEmpty(length) && Integer.parseInt(mWatchRecord.getRunLengthUnit()) == 3) {
                // 里程 km为单位
                double holdDecimalNotRounding = Float.parseFloat(length) / 1000d;
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this, UnitUtils.getHoldDecimalNotRounding(2, holdDecimalNotRounding), getResources().getColor(R.color.blackTextColor), 40, distance_unit));
            }
            // Calories with unit code 0 are divided by 1000 before display, e.g. 256000 gives 256
            // next to the kcal unit.
            if (!android.text.TextUtils.isEmpty(mWatchRecord.getRunCalories())) {
                //0代表千卡
                if (Integer.parseInt(mWatchRecord.getRunCaloriesUnit()) == 0) {
                    //千卡
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_sport_calories), getResources().getColor(R.color.grayTextColor), 12, UnitUtils.getHoldDecimalNotRounding(0, (Float.parseFloat(mWatchRecord.getRunCalories()) / 1000)), getResources().getColor(R.color.blackTextColor), 18, kcal_unit, getResources().getColor(R.color.blackTextColor), 14));
                }
            }
            // The steps and heart-rate rows are filled only when the record has those values;
            // otherwise the views keep their layout content.
            if (mWatchRecord.getStepNumber() != null) {
                tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_step_ic, 0, 0, 0);
                tv_sport_step.setText(TextUtils.setTitleText(this, getResources().getString(R.string.data_steps_title), getResources().getColor(R.color.grayTextColor), 12, mWatchRecord.getStepNumber() + "", false, true));
            }

            if (mWatchRecord.getHeartRate() != null) {
                tv_sport_bpm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                tv_sport_bpm.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.user_data_avg_hr), getResources().getColor(R.color.grayTextColor), 12, mWatchRecord.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18, heart_unit, getResources().getColor(R.color.blackTextColor), 14));
            }
            // Pace is parsed as whole seconds and split into minutes and seconds, e.g. 365 gives
            // 6′5″, with seconds not zero-padded. A non-numeric pace is caught and logged, leaving
            // the speed row unset.
            if (mWatchRecord.getPace() != null) {
                try {
                    int paceSec = Integer.parseInt(mWatchRecord.getPace());
                    tv_sport_speed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_km_ic, 0, 0, 0);
                    int min = paceSec / 60;
                    int sec = paceSec % 60;
                    tv_sport_speed.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.user_data_sport_pace_avg), getResources().getColor(R.color.grayTextColor), 12, min + "\u2032" + sec + "\u2033", getResources().getColor(R.color.blackTextColor), 18, distance_unit, getResources().getColor(R.color.blackTextColor), 14));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else if (runType == 18) {
            // Type 18 shows the step count as the headline, with the user_data_ge string as its
            // unit, and calories in the kcal row.
            tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
            Integer stepNumber = mWatchRecord.getStepNumber();
            if (stepNumber != null) {
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this, String.valueOf(stepNumber), ContextCompat.getColor(this, R.color.blackTextColor), 40, getResources().getString(R.string.user_data_ge)));
            }
            if (!android.text.TextUtils.isEmpty(mWatchRecord.getRunCalories())) {
                //0代表千卡
                if (Integer.parseInt(mWatchRecord.getRunCaloriesUnit()) == 0) {
                    //千卡
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_sport_calories),
                            getResources().getColor(R.color.grayTextColor), 12,
                            UnitUtils.getHoldDecimalNotRounding(0, (Float.parseFloat(mWatchRecord.getRunCalories()) / 1000)),
                            getResources().getColor(R.color.blackTextColor), 18,
                            kcal_unit,
                            ContextCompat.getColor(this, R.color.blackTextColor),
                            14));
                }
            }

        } else {
            // For every other type, calories become the headline, at size 35 instead of 40, using
            // the same divide-by-1000 conversion.
            if (!android.text.TextUtils.isEmpty(mWatchRecord.getRunCalories())) {
                //0代表千卡
                if (Integer.parseInt(mWatchRecord.getRunCaloriesUnit()) == 0) {
                    //千卡
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this, UnitUtils.getHoldDecimalNotRounding(0, (Float.parseFloat(mWatchRecord.getRunCalories()) / 1000)), getResources().getColor(R.color.blackTextColor), 35, kcal_unit));
                }
            }
            // The kcal row is reused for average heart rate here and gets the heart-rate icon.
            tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
            if (mWatchRecord.getHeartRate() != null) {
                tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.user_data_avg_hr), getResources().getColor(R.color.grayTextColor), 12, mWatchRecord.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18, heart_unit, getResources().getColor(R.color.blackTextColor), 14));
            }
        }
    }

    @Override
    protected void initView() {
        // Missing extras default to -1, and nothing in this class rejects them.
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        mAppUserId = getIntent().getLongExtra("appUserId", -1);
        mRecordId = getIntent().getLongExtra("record_id", -1);
        tv_time = findViewById(R.id.tv_time);
        tv_sport_value = findViewById(R.id.tv_sport_value);
        tv_sport_time = findViewById(R.id.tv_sport_time);
        tv_sport_kcal = findViewById(R.id.tv_sport_kcal);
        tv_sport_step = findViewById(R.id.tv_sport_step);
        tv_sport_bpm = findViewById(R.id.tv_sport_bpm);
        tv_sport_speed = findViewById(R.id.tv_sport_speed);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 当前登录账号是自己才展示分享
        if (mAppUserId == SP.getInstance().getAppUserId()) {
            getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
            item = menu.findItem(R.id.img_public_right);
            if (item != null) {
                item.setIcon(R.drawable.watch_activity_allmotion_step_share_ic);
                item.setVisible(true);
            }
            return true;
        }
        // For other accounts the base activity's menu is used, so no share item is added.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // Nothing is shared until initData has loaded a record.
        if (mWatchRecord == null) return;
        if (intent == null) {
            intent = new Intent(this, UserSportShareNewActivity.class);
        }
        intent.putExtra("appUserId", mAppUserId);
        intent.putExtra("subUserId", mSubUserId);
        // The share screen receives the record's upload time under "record_id", not mRecordId.
        intent.putExtra("record_id", mWatchRecord.getUploadTime());
        startActivity(intent);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


}
