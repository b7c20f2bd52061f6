/*
 * Runs an indoor workout screen. It reads a sport type from the launching intent, hands it to an
 * activity-scoped SportDataModel, and mirrors the model's live data into five metric text views
 * and the pause, start and stop buttons. Start and pause are plain clicks, while stop needs the
 * button held for a full rotation of a ring before stopPlay runs. initListener uses the views
 * found in initView and the model created in initData, so it relies on both having run first.
 */
package com.solretro.zalvotia.modulesport.activity.indoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.viewmodel.SportDataModel;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

public class IndoorSportActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView tv_sport_data_distance, tv_sport_data_time, tv_sport_data_kcal, tv_sport_data_pace, tv_sport_data_heart_rate;
    private ImageView iv_sport_data_pause, iv_sport_data_start, iv_sport_data_stop;
    private ImageView iv_sport_data_stop_bg;
    private SportDataModel mSportDataModel;
    /**
     * Stays 0 until initData reads the intent extra; a missing extra yields -1 and the screen
     * finishes instead.
     */
    private int mSportType = 0;
    private TextView tv_sport_data_kcal_title, tv_sport_data_heart_rate_title;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_indoor_sport;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void addInit(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initListener() {
        iv_sport_data_start.setOnClickListener(this);
        iv_sport_data_pause.setOnClickListener(this);
        iv_sport_data_start.setOnClickListener(this);
        // Returning true consumes every touch, so stop never fires a click; only the
        // hold-and-release logic below controls it.
        iv_sport_data_stop.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    iv_sport_data_stop_bg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zalvotia_path_particle_oval_bg_color_gradient));
                    // Sweeps from -90 to 269 degrees, a 359-degree turn about the view's centre,
                    // over 2500 ms.
                    RotateAnimation rotateAnimation = new RotateAnimation(-90, 360 - 1 - 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(2500L);
                    // One repeat means onAnimationRepeat fires once the first 2.5 s pass ends;
                    // that callback, not onAnimationEnd, is where stopping happens.
                    rotateAnimation.setRepeatCount(1);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        // Reached only if the finger stayed down for the whole first pass. The
                        // ring is cleared and the animation cancelled so the second pass never
                        // plays, then the session is stopped.
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if (iv_sport_data_stop_bg != null) {
                                iv_sport_data_stop_bg.setImageDrawable(null);
                            }
                            if (animation != null) {
                                animation.cancel();
                            }
                            stopPlay();
                        }
                    });
                    iv_sport_data_stop_bg.startAnimation(rotateAnimation);
                    break;
                // Lifting the finger before 2.5 s cancels the sweep and hides the ring, so
                // onAnimationRepeat never runs and nothing is stopped.
                case MotionEvent.ACTION_UP:
                    Animation animation = iv_sport_data_stop_bg.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    iv_sport_data_stop_bg.setAnimation(null);
                    iv_sport_data_stop_bg.setImageDrawable(null);
                    break;
            }
            return true;
        });
        // The model is null when initData finished the screen early, and then no observers are
        // attached.
        if (mSportDataModel != null) {
            mSportDataModel.setSportType(mSportType);
            initSportData();
            initSportStatus();
        }
        // A session starts as soon as the screen is set up, without a tap on start.
        startPlay();
    }

    private void initSportStatus() {
        // Status 3 shows start and stop and hides pause. Status 0 dismisses the loading dialog
        // opened by stopPlay and closes the screen. Any other value shows only pause.
        mSportDataModel.getSportStatus().observe(this, integer -> {
            if (integer == null) {
                return;
            }
            if (integer == 3) {
                iv_sport_data_pause.setVisibility(View.GONE);
                iv_sport_data_start.setVisibility(View.VISIBLE);
                iv_sport_data_stop.setVisibility(View.VISIBLE);
                iv_sport_data_stop_bg.setVisibility(View.VISIBLE);
            } else if (integer == 0) {
                L.i("停止运动,保存数据,退出当前界面");
                mSportDataModel.dismissLoading();
                IndoorSportActivity.this.finish();
            } else {
                iv_sport_data_pause.setVisibility(View.VISIBLE);
                iv_sport_data_start.setVisibility(View.GONE);
                iv_sport_data_stop.setVisibility(View.GONE);
                iv_sport_data_stop_bg.setVisibility(View.GONE);
            }
        });
    }

    private void initSportData() {
        // Each non-null bean pushes its display strings into the five value views; a null bean
        // leaves the last values on screen.
        mSportDataModel.getSportDataBeanMutableLiveData().observe(this, sportDataBean -> {
            if (sportDataBean == null) {
                return;
            }
            tv_sport_data_distance.setText(sportDataBean.getDistanceShow());
            tv_sport_data_time.setText(sportDataBean.getTimeShow());
            tv_sport_data_kcal.setText(sportDataBean.getKcalShow());
            tv_sport_data_pace.setText(sportDataBean.getPaceShow());
            tv_sport_data_heart_rate.setText(sportDataBean.getHeartRateShow());
        });
    }

    @Override
    public void onClick(View v) {
        // Only start and pause arrive here, because the stop button's touch listener consumes its
        // events.
        int id = v.getId();
        if (id == R.id.iv_sport_data_start) {
            startPlay();
        } else if (id == R.id.iv_sport_data_pause) {
            pausePlay();
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent there is no sport type, so the screen closes before any model is
        // created.
        if (intent == null) {
            finish();
            return;
        }
        mSportType = intent.getIntExtra("sport_type", -1);
        if (mSportType == -1) {
            finish();
            return;
        }
        // Scoped to this activity, so the same model instance is returned if the activity is
        // recreated, for example on rotation.
        mSportDataModel = new ViewModelProvider(this).get(SportDataModel.class);
        mSportDataModel.initModel(mContext, HttpConfig.sAppId);
        // Unit suffixes are appended to the localized labels; the null checks skip a label the
        // layout lacks.
        if (tv_sport_data_kcal_title != null) {
            tv_sport_data_kcal_title.setText(getString(R.string.zalvotia_path_particle_heat) + "(Kcal)");
        }
        if (tv_sport_data_heart_rate_title != null) {
            tv_sport_data_heart_rate_title.setText(getString(R.string.zalvotia_path_particle_heart) + "(BPM)");
        }
    }

    @Override
    protected void initView() {
        tv_sport_data_distance = findViewById(R.id.tv_sport_data_distance);
        tv_sport_data_time = findViewById(R.id.tv_sport_data_time);
        tv_sport_data_kcal = findViewById(R.id.tv_sport_data_kcal);
        tv_sport_data_pace = findViewById(R.id.tv_sport_data_pace);
        tv_sport_data_heart_rate = findViewById(R.id.tv_sport_data_heart_rate);

        iv_sport_data_pause = findViewById(R.id.iv_sport_data_pause);
        iv_sport_data_start = findViewById(R.id.iv_sport_data_start);
        iv_sport_data_stop = findViewById(R.id.iv_sport_data_stop);
        iv_sport_data_stop_bg = findViewById(R.id.iv_sport_data_stop_bg);

        tv_sport_data_kcal_title = findViewById(R.id.tv_sport_data_kcal_title);
        tv_sport_data_heart_rate_title = findViewById(R.id.tv_sport_data_heart_rate_title);

        // The typeface is refreshed only on the five value views, not on the two title views.
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv_sport_data_distance);
        textViewList.add(tv_sport_data_time);
        textViewList.add(tv_sport_data_kcal);
        textViewList.add(tv_sport_data_pace);
        textViewList.add(tv_sport_data_heart_rate);
        for (TextView textView : textViewList
        ) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext, textView);
        }
    }

    @Override
    protected void myFinish() {

    }

    /**
     * 开始运动
     */
    public void startPlay() {
        if (mSportDataModel != null) {
            mSportDataModel.startPlay(false);
        }
    }

    /**
     * 暂停运动
     */
    public void pausePlay() {
        if (mSportDataModel != null) {
            mSportDataModel.pausePlay(false);
        }
    }

    /**
     * 停止运动
     */
    public void stopPlay() {
        if (mSportDataModel != null) {
            // The loading dialog shown here stays up until the status observer sees 0 and
            // dismisses it.
            mSportDataModel.showLoading(getSupportFragmentManager());
            mSportDataModel.stopPlay(false);
        }
    }
}
