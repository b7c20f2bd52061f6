/*
 * Fills a shareable card for one sport record and hands a snapshot of it to the system share
 * sheet. initView binds the card's views and applies the shared typeface to the text views.
 * initData loads the record and the user from the database using ids taken from the launching
 * intent, then picks which figures to show from the record's run type. initData writes into fields
 * that initView assigns, so it relies on initView having run first. Tapping share captures the
 * content and logo layouts as one bitmap, saves it as a PNG on a worker thread, and then starts
 * the share intent or shows a toast.
 */
package com.solretro.zalvotia.modulesport.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.libsystemshare.BitmapScreenUtils;
import com.solretro.libsystemshare.SystemShareUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSportShareNewActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Views filled by initData. Some slots change meaning with the run type: tv_sport_kcal shows
     * heart rate for run type 4 and for the default branch.
     */
    private TextView tv_time, tv_sport_value, tv_sport_time, tv_sport_kcal,
            tv_sport_step, tv_sport_bpm, tv_sport_speed, tv_share, tv_sport_type, tv_nickname;
    private RoundBgTextView rbg;
    private LinearLayout ll_logo;
    private ConstraintLayout cl_content;
    /**
     * Ids read from intent extras in initData. Each one is -1 when its extra is absent.
     */
    private long mAppUserId, mSubUserId, mRecordId;
    /**
     * Record shown on the card. When it is null, initData returns before any view is filled.
     */
    private WatchRecord mSportData;
    private User mUser;

    /**
     * Layout inflated by the base activity. Every id looked up in initView must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_user_sport_share_detail;
    }

    @Override
    protected void initData() {
        // The -1 default means a missing extra still reaches the database query, with -1 as that
        // id.
        mAppUserId = getIntent().getLongExtra("appUserId", -1);
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        mRecordId = getIntent().getLongExtra("record_id", -1);
        // The record is found by all three ids together. The user is looked up by the sub-user id
        // only, not the app user id.
        mSportData = DBHelper.getInstance().getSportHelper().getSportData(mAppUserId, mSubUserId, mRecordId);
        mUser = DBHelper.getInstance().findUserId(mSubUserId);
        // Returning here also skips setting the top title, so the screen keeps its layout
        // defaults.
        if (mSportData == null) {
            return;
        }
        // Any exception from loading the avatar, including working out the age from the birthday,
        // is printed, and the rest of the card is still filled.
        try {
            AvatarUtils.showAvatar(this, rbg, 60, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_nickname.setText(mUser.getNickname());
        String runType = SportDataUtil.getRunTitle(mContext, mSportData.getRunType());
        tv_sport_type.setText(runType);
        tv_time.setText(TimeUtils.getTimeMinuteAll(mSportData.getUploadTime(), "/"));
        // The time icon is set even when no time value follows.
        tv_sport_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_time_ic, 0, 0, 0);
        // Only a time unit code of 0 is formatted. Any other code, or a null run time, leaves the
        // time label's text as laid out.
        if (mSportData.getRunTime() != null && Integer.parseInt(mSportData.getRunTimeUnit()) == 0) {
            float runTime = Float.parseFloat(mSportData.getRunTime());
            String sportTime = SportDataUtil.getSportTime(runTime);
            tv_sport_time.setText(TextUtils.setTitleText(this, getResources().getString(R.string.user_data_sport_time),
                    getResources().getColor(R.color.grayTextColor), 12, sportTime, false, true));
        }
        // Unit labels looked up once and reused by every branch of the switch below.
        String sportKcal = getString(R.string.zalvotia_path_particle_kcal_uint);
        String sportDistance = getString(R.string.zalvotia_path_particle_distance_uint);
        String sportHeart = getString(R.string.zalvotia_path_particle_heart_uint);
        mTvTopTitle.setText(getResources().getString(R.string.frame_data_sport_record_share_title));
        // Run types 1, 2 and 13 show distance as the headline plus calories, steps, heart rate and
        // speed. Type 18 shows the step count as the headline. Type 4 and every other type show
        // calories as the headline.
        int runTypeA = mSportData.getRunType();
        switch (runTypeA) {
            case 1:
            case 2:
            case 13: {
                tv_sport_bpm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
                tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_step_ic, 0, 0, 0);
                tv_sport_speed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_km_ic, 0, 0, 0);
                // Distance is shown only when its unit code is 3. The stored value is divided by
                // 1000 and passed to getHoldDecimalNotRounding with 2 decimals, so "5678" becomes
                // 5.678 before formatting.
                if (!android.text.TextUtils.isEmpty(mSportData.getRunLength()) && Integer.parseInt(mSportData.getRunLengthUnit()) == 3) {
                    String kilometer = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(mSportData.getRunLength()) / (double) 1000);
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this, kilometer,
                            getResources().getColor(R.color.blackTextColor), 40, sportDistance));
                }
                // Calories are shown only when their unit code is 0. The stored value is divided
                // by 1000 and kept to 0 decimals, so "250000" gives 250.0 before formatting.
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories()) && Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                    String cal = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(mSportData.getRunCalories()) / 1000);
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_sport_calories),
                            getResources().getColor(R.color.grayTextColor), 12, cal, getResources().getColor(R.color.blackTextColor), 18,
                            sportKcal, getResources().getColor(R.color.blackTextColor), 14));
                }
                // The step count is turned into text by string concatenation, so no grouping or
                // locale formatting is applied.
                if (mSportData.getStepNumber() != null) {
                    tv_sport_step.setText(TextUtils.setTitleText(this, getResources().getString(R.string.data_steps_title),
                            getResources().getColor(R.color.grayTextColor), 12, mSportData.getStepNumber() + "", false, true));
                }
                if (mSportData.getHeartRate() != null) {
                    tv_sport_bpm.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12, mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            sportHeart, getResources().getColor(R.color.blackTextColor), 14));
                }
                // step holds the run length string, which is the numerator of the speed
                // calculation below.
                String step = mSportData.getRunLength();
                if (!android.text.TextUtils.isEmpty(step) && mSportData.getRunTime() != null) {
                    // Divides run length by run time, both parsed from strings. For example, 5000
                    // over 1800 gives 2.78, and 2.78 * 3.6 prints as "10.00". Locale.US keeps the
                    // dot as the decimal separator whatever the device locale.
                    float pace = Float.parseFloat(step) / Float.parseFloat(mSportData.getRunTime());
                    tv_sport_speed.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.user_data_sport_speed),
                            getResources().getColor(R.color.grayTextColor), 12, String.format(Locale.US, "%.2f", pace * 3.6f), getResources().getColor(R.color.blackTextColor), 18,
                            getString(R.string.zalvotia_path_particle_speed_uint),
                            getResources().getColor(R.color.blackTextColor), 14));
                }
                break;
            }
            // Run type 4 uses calories as the headline at size 35. The kcal slot is reused for
            // heart rate with the heart icon, and the steps slot shows the step count.
            case 4: {
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories()) && Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                    String cal = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(mSportData.getRunCalories()) / 1000);
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this, cal, getResources().getColor(R.color.blackTextColor),
                            35, sportKcal));
                }
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_step_ic, 0, 0, 0);
                if (mSportData.getHeartRate() != null) {
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12, mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            sportHeart, getResources().getColor(R.color.blackTextColor), 14));
                }
                if (mSportData.getStepNumber() != null) {
                    tv_sport_step.setText(TextUtils.setTitleText(this, getResources().getString(R.string.data_steps_title),
                            getResources().getColor(R.color.grayTextColor), 12, mSportData.getStepNumber() + "", false, true));
                }
                break;
            }
            // Run type 18 uses the step count as the headline, with the user_data_ge label at size
            // 40. The kcal slot shows calories in this branch.
            case 18: {
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
                Integer totalNumber = mSportData.getStepNumber();
                if (totalNumber != null) {
                    // String.valueOf on the Integer gives plain digits, so 1200 is shown as
                    // "1200".
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this, String.valueOf(totalNumber),
                            ContextCompat.getColor(this, R.color.blackTextColor),
                            40, getResources().getString(R.string.user_data_ge)));
                }

                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories()) && Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                    String cal = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(mSportData.getRunCalories()) / 1000);
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_sport_calories),
                            getResources().getColor(R.color.grayTextColor), 12, cal, getResources().getColor(R.color.blackTextColor), 18,
                            sportKcal, ContextCompat.getColor(this, R.color.blackTextColor), 14));
                }
                break;
            }
            // Every other run type uses the same calories headline as type 4, with heart rate in
            // the kcal slot, but shows no steps.
            default: {
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories()) && Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                    String cal = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(mSportData.getRunCalories()) / 1000);
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this, cal, getResources().getColor(R.color.blackTextColor),
                            35, sportKcal));
                }
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                if (mSportData.getHeartRate() != null) {
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12, mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            sportHeart, getResources().getColor(R.color.blackTextColor), 14));
                }
                break;
            }
        }
    }

    @Override
    protected void initView() {
        // Every view reference is assigned here, before initData reads them.
        tv_time = findViewById(R.id.tv_time);
        tv_sport_value = findViewById(R.id.tv_sport_value);
        tv_sport_time = findViewById(R.id.tv_sport_time);
        tv_sport_kcal = findViewById(R.id.tv_sport_kcal);
        tv_sport_step = findViewById(R.id.tv_sport_step);
        tv_sport_bpm = findViewById(R.id.tv_sport_bpm);
        tv_sport_speed = findViewById(R.id.tv_sport_speed);
        rbg = findViewById(R.id.rbg);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_sport_type = findViewById(R.id.tv_sport_type);
        ll_logo = findViewById(R.id.ll_logo);
        cl_content = findViewById(R.id.cl_content);
        tv_share = findViewById(R.id.tv_share);
        // The share button's clicks go to onClick, which is the only click handling this screen
        // registers.
        tv_share.setOnClickListener(this);
        // The text views that receive the shared typeface. The avatar, the two layouts and the
        // share button are not included.
        List<TextView> mTextViewList = new ArrayList<>();
        mTextViewList.add(tv_time);
        mTextViewList.add(tv_sport_value);
        mTextViewList.add(tv_sport_time);
        mTextViewList.add(tv_sport_kcal);
        mTextViewList.add(tv_sport_step);
        mTextViewList.add(tv_sport_bpm);
        mTextViewList.add(tv_sport_speed);
        mTextViewList.add(tv_nickname);
        mTextViewList.add(tv_sport_type);
        for (TextView textView : mTextViewList) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext, textView);
        }
    }

    /**
     * Left empty because the share listener is attached in initView.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Left empty because this screen sends no handler messages.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the share button is matched. Clicks on any other view do nothing.
        if (v.getId() == R.id.tv_share) {
            initShard();
        }
    }

    /**
     * Delegates directly to createPicture. Each tap starts a new capture and save.
     */
    private void initShard() {
        createPicture();
    }

    private void createPicture() {
        // The views are drawn on the UI thread. Writing the PNG runs off the main thread so the UI
        // does not block while the file is written.
        Bitmap picture = BitmapScreenUtils.getScreenBitmap(cl_content, ll_logo);
        // A null capture becomes an empty array rather than an array holding null, so savePicToPng
        // receives zero pictures instead of a null element.
        final Bitmap[] pictures = picture == null ? new Bitmap[0] : new Bitmap[]{picture};
        // A new thread is started on each tap. No thread is reused, and repeated taps are not
        // blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onFailure posts its toast through runOnUiThread. onSuccess starts the share
                // activity directly from whatever thread the callback runs on.
                BitmapScreenUtils.savePicToPng(mContext, new BitmapScreenUtils.OnSaveListener() {
                    @Override
                    public void onSuccess(String s) {
                        // The string passed to onSuccess goes to getSystemShare, which builds the
                        // intent that is then launched.
                        Intent systemShare = SystemShareUtils.getSystemShare(mContext, s);
                        startActivity(systemShare);
                    }

                    @Override
                    public void onFailure() {
                        // The toast uses the share_failed_tips string, and nothing else on the
                        // screen changes when saving fails.
                        runOnUiThread(() -> MyToast.makeText(mContext, getString(R.string.share_failed_tips)));
                    }
                }, pictures);
            }
        }).start();
    }
}
