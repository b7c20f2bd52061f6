/*
 * Shows a user's daily step history as a scrollable chart, with a detail panel for the centred
 * day. The user can be the signed-in user or another user passed in the Intent. initData loads
 * every stored day for the given app and sub-user, then makes sure the list ends with an entry for
 * today. It merges in the watch's live totals from SPWatch only when the signed-in user is viewing
 * their own data. The chart's scroll callback calls refreshData with an index into mList, which
 * fills steps, distance, calories, date and progress against the goal from SP.
 */
package com.normevik.elink.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.views.NewUserDataStepLineView;
import com.normevik.elink.views.NewUserDataStepTargetView;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description 步数
 */
public class NewUserDataStepActivity extends AppBaseActivity {
    private ImageView iv_back;
    private TextView tv_date;
    private TextView tv_step;
    private TextView tv_target;
    private TextView tv_eva;
    private TextView tv_distance;
    private TextView tv_distance_value;
    private TextView tv_cal;
    private TextView tv_cal_value;
    private NewUserDataStepTargetView view_target;
    private NewUserDataStepLineView view_data;
    private TextView tv_data_step;

    /**
     * Daily records backing both the chart and the panel; each LineBean index i equals the
     * record's position here.
     */
    private List<WatchRecord> mList;
    private int mIndex = 0;
    private long mSubUserId;
    private long mAppUserId;
    private String mUserName;
    private boolean mIsFriend;//是否是朋友查看

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_data_step;
    }


    @Override
    protected void initListener() {
        view_data.setOnScrollListener(new NewUserDataStepLineView.OnScrollListener() {
            @Override
            public void onScrollCenter(int index) {
                refreshData(index);
            }
        });

        iv_back.setOnClickListener(v -> {
            //返回
            finish();
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // -1 marks a missing extra. Without an app user id the screen closes at once, while a
        // missing sub-user id is passed on as -1.
        mAppUserId = intent.getLongExtra("appUserId", -1);
        mSubUserId = intent.getLongExtra("subUserId", -1);
        mUserName = intent.getStringExtra("subUserName");
        if (mAppUserId == -1) {
            finish();
            return;
        }
        // Viewing anyone other than the signed-in app user counts as a friend view.
        mIsFriend = mAppUserId != SP.getInstance().getAppUserId();
        mList = new ArrayList<>();

        //所有天的步数数据
        List<WatchRecord> stepData = UserDataHelper.getInstance().getSportDataByStepDayAll(mAppUserId, mSubUserId);
        mList.addAll(stepData);
        List<NewUserDataStepLineView.LineBean> list = new ArrayList<>();

        long currentTimeMillis = System.currentTimeMillis();
        long steps = 0;
        long calories = 0;
        long kilometers = 0;
        if (!mIsFriend) {
            //如果查看别人的数据,则不需要加上自己的步数
            long[] step = SPWatch.getInstance().getTodayAllData();
            // The watch cache returns today's steps, kilometers and calories at indexes 0, 1 and
            // 2.
            steps = step[0];
            kilometers = step[1];
            calories = step[2];
        }
        // Day strings from TimeUtils are trimmed and compared to decide whether the newest stored
        // record already belongs to today.
        String timeDayAllEnd = TimeUtils.getTimeDayAll(currentTimeMillis).trim();

        // Each branch leaves mList ending with a record for today, so the chart always has at
        // least one point.
        if (mList.isEmpty()) {
            mList.add(UserDataSportUtil.getWatchRecordDay(
                    steps,
                    kilometers,
                    calories,
                    currentTimeMillis
            ));
        } else {
            String timeDayAllStart = TimeUtils.getTimeDayAll(mList.get(mList.size() - 1).getCreateTime()).trim();
            boolean todayData = timeDayAllStart.equalsIgnoreCase(timeDayAllEnd);
            if (todayData) {
                //当天的数据
                WatchRecord watchRecordDay = UserDataSportUtil.getWatchRecordDay(steps, kilometers, calories, currentTimeMillis);
                WatchRecord watchRecord = mList.get(mList.size() - 1);
                // The stored record for today is overwritten only when the live count is higher,
                // so a lower live reading never replaces a larger synced one. For example, a
                // stored 6000 with a live 4500 keeps 6000.
                if (watchRecord.getStepNumber() < watchRecordDay.getStepNumber()) {
                    watchRecord.setStepNumber(watchRecordDay.getStepNumber());
                    watchRecord.setRunCalories(watchRecordDay.getRunCalories());
                    watchRecord.setRunLength(watchRecordDay.getRunLength());
                    watchRecord.setRunLengthUnit(watchRecordDay.getRunLengthUnit());
                }
            } else {
                //添加当天数据
                WatchRecord watchRecordDay = UserDataSportUtil.getWatchRecordDay(steps, kilometers, calories, currentTimeMillis);
                // The newest stored day is older than today, so a fresh record built from the live
                // totals is appended.
                mList.add(watchRecordDay);
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            WatchRecord userDataRun = mList.get(i);
            list.add(new NewUserDataStepLineView.LineBean(i, userDataRun.getStepNumber(), userDataRun.getCreateTime()));
        }
        // Posted so the chart gets its list on a later turn of the UI thread, once the view has
        // been attached and measured.
        view_data.post(() -> {
            view_data.setList(list);
            view_data.refresh();
        });
        // Fills the panel for index 0 right away, before the posted chart refresh runs.
        refreshData(0);
    }

    @Override
    protected void initView() {

        iv_back = findViewById(R.id.iv_back);
        tv_date = findViewById(R.id.tv_date);
        tv_step = findViewById(R.id.tv_step);
        tv_target = findViewById(R.id.tv_target);
        tv_eva = findViewById(R.id.tv_eva);
        tv_distance = findViewById(R.id.tv_distance);
        tv_distance_value = findViewById(R.id.tv_distance_value);
        tv_cal = findViewById(R.id.tv_cal);
        tv_cal_value = findViewById(R.id.tv_cal_value);
        view_target = findViewById(R.id.view_target);
        view_data = findViewById(R.id.view_data);
        tv_data_step = findViewById(R.id.tv_data_step);

        // Colours the status bar with the header colour. The font asset must exist, or
        // createFromAsset throws.
        ScreenUtil.changeBar(getWindow(), Color.parseColor("#FD7251"));
        tv_data_step.setTypeface(Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf"));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    private void refreshData(int index) {
        this.mIndex = index;
        String distance = "0";
        int stepCount = 0;
        String distanceUnitStr = "";
        double cal = 0;
        int target = 0;

        // The defaults above are what the panel shows if the list is empty or if parsing fails
        // part-way.
        if (mList != null && mList.size() > 0) {
            try {
                WatchRecord watchRecord = mList.get(index);
                stepCount = watchRecord.getStepNumber();
                // The goal comes from the signed-in user's settings, even in a friend view.
                target = SP.getInstance().getSportsGoal();
                // Stored calories are divided by 1000 for the kcal label. For example, "45000"
                // becomes 45.0 and shows as 45 after zero-decimal formatting.
                cal = Double.parseDouble(watchRecord.getRunCalories()) / 1000;
                int runLengthUnit = Integer.parseInt(watchRecord.getRunLengthUnit());
                // Any unit code other than 3 is shown in miles: the length, read as metres, goes
                // to yards and then to miles. Code 3 divides the metres by 1000 instead, so 2500
                // becomes 2.5 km.
                if (runLengthUnit != 3) {
                    distance = UnitUtils.getHoldDecimalNotRounding(2,
                            UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                    distanceUnitStr = " (" + mContext.getString(R.string.zalvotia_0061_unit_mi) + ")";
                } else {
                    double km = Double.parseDouble(watchRecord.getRunLength()) / 1000;
                    distance = UnitUtils.getHoldDecimalNotRounding(2, km);
                    distanceUnitStr = " (" + mContext.getString(R.string.zalvotia_0061_unit_km) + ")";
                }
                tv_date.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(watchRecord.getCreateTime()));
                tv_data_step.setText(getNumCommaStr(stepCount));
            } catch (Exception e) {
                L.i(e.toString());
            }
        }
        tv_distance.setText(getString(R.string.frame_data_sport_distance) + distanceUnitStr);
        tv_cal.setText(getString(R.string.frame_data_sport_calories) + " (kcal)");
        tv_distance_value.setText(distance);
        tv_cal_value.setText(UnitUtils.getHoldDecimalNotRounding(0, cal));
        tv_step.setText(String.valueOf(stepCount));
        tv_target.setText(getString(R.string.rope_skipping_goal) + ": " + target);
        view_target.setValue(stepCount, target);
        view_target.invalidate();
        // The remaining steps replace the %@ placeholder, so a goal of 8000 with 5000 steps gives
        // 3000. With both at 0 the goal counts as done.
        if (stepCount < target) {
            String tip = getString(R.string.user_data_step_target_distance);
            if (tip.contains("%@")) {
                tip = tip.replace("%@", String.valueOf(target - stepCount));
            }
            tv_eva.setText(tip);
        } else if (stepCount == target) {
            tv_eva.setText(getString(R.string.user_data_step_target_done));
        } else {
            tv_eva.setText(getString(R.string.user_data_step_target_exceed));
        }
    }

    /**
     * Groups digits in threes using the default locale's grouping separator, so 1234567 gives
     * 1,234,567 in an English locale.
     */
    private String getNumCommaStr(long num) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");//三位加个逗号
        return decimalFormat.format(num);
    }
}
