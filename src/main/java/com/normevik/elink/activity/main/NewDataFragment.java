/*
 * Shows the home list of health cards, one card per measurement type, each filled from the local
 * database or marked as having no data. An activity-scoped HealthDataViewModel drives the screen.
 * A theme emission builds a new adapter over the shared mList. A user emission runs
 * refreshListData, which queries every metric, reorders the cards by the saved card configuration
 * and refills mList in place. A step emission rebuilds only the steps card. Tapping a card calls
 * selectData, which opens that type's detail screen. The fragment also handles a dismissible
 * keep-alive tip card, pull-to-refresh and a title bar that fades in on scroll.
 */
package com.normevik.elink.activity.main;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.alarmlib.AlarmUtils;
import com.solretro.datacenter.medical.height.HeightDataUtilKt;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity;
import com.solretro.moduledatacentersecondary.emotion.EmotionSecondaryActivity;
import com.solretro.moduledatacentersecondary.emotion.EmotionStatusUtils;
import com.solretro.moduledatacentersecondary.emotion.bean.EmotionUserDataBean;
import com.solretro.moduledatacentersecondary.heartRate.HeartRateSecondaryActivity;
import com.solretro.moduledatacentersecondary.height.HeightExtensionKt;
import com.solretro.moduledatacentersecondary.height.HeightSecondaryActivity;
import com.solretro.moduledatacentersecondary.hrv.HRVSecondaryActivity;
import com.solretro.moduledatacentersecondary.menstrualCycle.pre.PreMenstrualCycleActivity;
import com.solretro.moduledatacentersecondary.microcirculation.MicrocirculationSecondaryActivity;
import com.solretro.moduledatacentersecondary.sleep.SleepDataHandleUtilKt;
import com.solretro.moduledatacentersecondary.sleep.SleepSecondaryActivity;
import com.solretro.moduledatacentersecondary.step.StepSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressStatusUtils;
import com.solretro.moduledatacentersecondary.stress.bean.UserDataStressBean;
import com.solretro.moduledatacentersecondary.temperature.TemperatureSecondaryActivity;
import com.solretro.moduledatacentersecondary.tired.TiredSecondaryActivity;
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils;
import com.solretro.moduledatacentersecondary.tired.bean.TiredUserDataBean;
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils;
import com.solretro.moduledatacentersecondary.util.SpSecondary;
import com.solretro.moduledatacentersecondary.weight.WeightSecondaryActivity;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.viewlib.other.ElinkBarChartBaselineType;
import com.solretro.viewlib.other.ElinkBarChartBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevik.elink.Broad.AlarmReceiver;
import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.data.NewEditCardActivity;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.elink.activity.main.model.HealthDataViewModel;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.adapter.Theme10UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme1UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme2UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme3UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme4UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme5UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme6UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme7UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme8UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme9UserDataAdapter;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.bean.ElinkBarChartData;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataHelperKt;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.utils.UserDataUtils;
import com.normevik.elink.views.NewUserDataItemDecoration;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataMenstrualCycle;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click listener for the edit button and for the two buttons on the keep-alive tip
 * card. The integer card types used throughout are the third-from-last constructor argument of
 * each UserMeasuringDataBean built in refreshListData, such as 8 for the steps card.
 */
public class NewDataFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_bg;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * 一天的毫秒数
     */
    private long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    //刷新手环数据的时间，限制5秒刷新一次
    private long mRefreshWatchDataTime;

    private TextView tv_edit;

    /**
     * The last user delivered by getRefreshUser; it stays null until the first emission.
     * refreshListDataStep returns early while it is null, and selectData reads the sub-user extras
     * from it.
     */
    private User mUser;
    /**
     * Created once in onCreateView and passed by reference to every adapter getAdapter builds, so
     * refreshes must clear and refill this same list rather than assign a new one.
     */
    private List<UserMeasuringDataBean> mList;
    /**
     * Null until the first theme emission and replaced on every later one; refreshListData
     * publishes its cards only while this is set.
     */
    private ThemeBaseAdapter mAdapter;
    /**
     * Obtained from the activity's ViewModelProvider, so this fragment shares one instance with
     * anything else using the same activity.
     */
    private HealthDataViewModel healthDataViewModel;
    private RecyclerView rv_data;

    private View view_home_top_title_bg;
    private ConstraintLayout cons_content;
    private NestedScrollView scroll_view;
    private View view_theme4_top;
    private View viewTopEmpty;
    /**
     * Looked up only when the keep-alive tip has not been dismissed before, so it can stay null;
     * every use checks for that.
     */
    private CardView cv_home_keep_alive;
    private TextView tv_layout_keep_alive_tips_set;
    private TextView tv_layout_keep_alive_tips_close;
    private TextView tv_layout_keep_alive_tips_title;

    //10样式卡片需要调整
    private boolean needAdjustKeepAlive = false;
    //标题样式 主题10
    private boolean isLightNickColor = false;

    /**
     * Nickname color the parent is given while the scroll fade is at or below half;
     * checkNickColorLight replaces it with the theme's text color for theme id 9.
     */
    private int nickColorOri = Color.WHITE;

    /**
     * Dark nickname color used once the title background fade passes half.
     */
    private int nickColorNew = Color.parseColor("#3c3c3c");

    /**
     * Reads and writes the saved card-order JSON in refreshListOrder.
     */
    private Gson mGson;

    /**
     * Creating Gson in the constructor makes it ready before any observer can reach
     * refreshListOrder.
     */
    public NewDataFragment() {
        mGson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run before initListener, because the listeners attach to tv_edit,
        // swipe_refresh, scroll_view and view_home_top_title_bg, which initView looks up.
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_data_new, container, false);
        initView(view);
        initListener();
        mList = new ArrayList<>();
        initKeepAliveView(view);
        checkNickColorLight();
        return view;
    }

    /**
     * Repositions the keep-alive tip card for theme id 9 and then shows it. The work is posted to
     * the card so it runs after layout, when getHeight returns the measured height instead of 0.
     * It pins rv_data's top to the bottom of viewTopEmpty. The card's top margin is
     * theme10_step_height minus the card height, plus the decoration offset, minus 4 dp. For
     * example, with a 200 px dimension, a 120 px card, a 45 px decoration offset and 12 px for 4
     * dp, the margin is 200 - 120 + 45 - 12 = 113 px.
     */
    private void adjustCardConstraint() {
        // The posted code uses all three views to build the constraint, so nothing is done unless
        // every one was found.
        if (cons_content == null || viewTopEmpty == null || null == rv_data) {
            return;
        }
        if (cv_home_keep_alive == null) {
            return;
        }
        cv_home_keep_alive.post(() -> {
            cv_home_keep_alive.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = cv_home_keep_alive.getLayoutParams();
            // The margin is changed only when the card sits directly inside a ConstraintLayout,
            // since only then does it have ConstraintLayout parameters.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) layoutParams;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(cons_content);
                constraintSet.connect(rv_data.getId(), ConstraintSet.TOP, viewTopEmpty.getId(), ConstraintSet.BOTTOM);
                constraintSet.applyTo(cons_content);
                //调整卡片距离顶部
                float decorationPadding = 0f;
                // refreshTheme adds NewUserDataItemDecoration at most once. If no decoration is
                // present when this posted code runs, the 15 dp offset is left at 0.
                if (rv_data.getItemDecorationCount() > 0 && (rv_data.getItemDecorationAt(0) instanceof NewUserDataItemDecoration)) {
                    decorationPadding = DisplayUtils.dpToPixel(15f);
                }

                float dp2Px2 = DisplayUtils.dpToPixel(4f);
                int appStartTopMargin = getResources().getDimensionPixelSize(R.dimen.theme10_step_height);
                int cardHeight = cv_home_keep_alive.getHeight();
                int newMargin = (int) (appStartTopMargin - cardHeight + decorationPadding - dp2Px2);
                layoutParams1.topMargin = newMargin;
            }
        });

    }

    /**
     * Only theme id 9 turns on the nickname recoloring. For every other theme isLightNickColor
     * stays false, so the scroll listener never calls updateNickColor. The theme is read once from
     * ThemeConfig.sCurrentThemeBean when the view is created; a later theme emission does not
     * re-run this check.
     */
    private void checkNickColorLight() {
        if (ThemeConfig.sCurrentThemeBean != null && ThemeConfig.sCurrentThemeBean.getThemeId() == 9) {
            //更新nickName颜色
            isLightNickColor = true;
            nickColorOri = ThemeConfig.sCurrentThemeBean.getThemeTextColor();
            nickColorNew = getResources().getColor(R.color.blackTextColor);
        }
    }

    /**
     * Registers the view-model observers against the view lifecycle, which removes them when the
     * view is destroyed. It also wires the edit button, pull-to-refresh and the scroll fade.
     */
    private void initListener() {
        healthDataViewModel = new ViewModelProvider(requireActivity()).get(HealthDataViewModel.class);
        // Each theme emission rebuilds the adapter and layout manager through refreshTheme.
        healthDataViewModel.getThemeData().observe(getViewLifecycleOwner(), this::refreshTheme);
        // A new user is stored first so that later health-data and step emissions, which do not
        // carry a user, can rebuild the list for it.
        healthDataViewModel.getRefreshUser().observe(getViewLifecycleOwner(), user -> {
            mUser = user;
            refreshListData(user);
        });
        // Reuses the stored user; refreshListData returns at once if that user is still null.
        healthDataViewModel.getRefreshUserHealthData().observe(getViewLifecycleOwner(), org -> refreshListData(mUser));
        // Refreshes only the steps card without querying the other metrics.
        healthDataViewModel.getRefreshStepData().observe(getViewLifecycleOwner(), org -> refreshListDataStep());
        tv_edit.setOnClickListener(this);
        swipe_refresh.setOnRefreshListener(() -> {
            // Throttles real refreshes to one per 5000 ms. For example, a pull at 0 ms refreshes,
            // a pull at 3000 ms only logs, and a pull at 6000 ms refreshes again. Both branches
            // still stop the spinner below.
            if (System.currentTimeMillis() - mRefreshWatchDataTime > 5000) {
                mRefreshWatchDataTime = System.currentTimeMillis();
                refreshListData(mUser);
                mRefreshWatchDataTime = System.currentTimeMillis();
                // Sent through LocalBroadcastManager, so it reaches only receivers registered in
                // this app process that listen for REFRESH_WATCH_DATE.
                Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
                intent.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, 1);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else {
                L.i("刷新间隔过短,最短间隔5秒");
            }

            // Stops the spinner a fixed 2000 ms after the pull, whether or not any data arrived.
            // The guard skips the call once the fragment has no activity, is being removed or is
            // detached.
            swipe_refresh.postDelayed(() -> {
                if (getActivity() == null || isRemoving() || isDetached()) {
                    return;
                }
                swipe_refresh.setRefreshing(false);
            }, 2000);
        });
        // View.setOnScrollChangeListener exists only from API 23. On older devices the title
        // background keeps the alpha of 0 that refreshTheme sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fades the title background over the first 100 px of scroll: scrollY 30 gives
                    // 0.3, 50 gives 0.5, and 250 is capped at 1.
                    float paddingHeight = 100f;
                    float alpha = scrollY / paddingHeight;
                    alpha = Math.min(alpha, 1f);
                    if (isLightNickColor) {
                        //0-0.5设置颜色为原始
                        if (getParentFragment() instanceof HealthDataManagerFragment) {
                            //大于0.5修改颜色为深色
                            int newColor = alpha <= 0.5 ? nickColorOri : nickColorNew;
                            ((HealthDataManagerFragment) getParentFragment()).updateNickColor(newColor);
                        }
                    }

                    view_home_top_title_bg.setAlpha(alpha);
                }
            });
        }
        //设置为可点击，点击不做处理
        view_home_top_title_bg.setOnClickListener(null);
    }

    /**
     * Looks up the main views; the keep-alive card views are looked up separately in
     * initKeepAliveView.
     */
    private void initView(View view) {
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        view_home_top_title_bg = view.findViewById(R.id.view_home_top_title_bg);

        cons_content = view.findViewById(R.id.cons_content);
        scroll_view = view.findViewById(R.id.scroll_view);
        // Stretches the scroll content to the viewport's height, so cons_content and its themed
        // background fill the screen even when there are few cards.
        scroll_view.setFillViewport(true);
        iv_bg = view.findViewById(R.id.iv_bg);
        rv_data = view.findViewById(R.id.rv_data);
        tv_edit = view.findViewById(R.id.tv_edit);
        view_theme4_top = view.findViewById(R.id.view_theme4_top);
        viewTopEmpty = view.findViewById(R.id.top_empty);
    }

    /**
     * A stored keep-alive status above 0 means the tip was closed earlier, since the close button
     * increments it. In that case the card views are never looked up and no listeners are set. Any
     * exception during setup is caught and printed, which leaves the card in whatever state it had
     * reached.
     */
    private void initKeepAliveView(View view) {
        try {
            // On a freshly inflated view cv_home_keep_alive has not been assigned yet, so this
            // branch usually only returns.
            if (SPKeepAlive.getInstance().getKeepAliveStatusKey() > 0) {
                if (cv_home_keep_alive != null) {
                    //不显示
                    cv_home_keep_alive.setVisibility(View.GONE);
                }
                return;
            }
            if (view != null) {
                // For theme id 9 the card starts INVISIBLE rather than GONE. It still takes part
                // in layout, so adjustCardConstraint can read its real height before making it
                // visible.
                needAdjustKeepAlive = ThemeConfig.sCurrentThemeBean != null && ThemeConfig.sCurrentThemeBean.getThemeId() == 9;
                cv_home_keep_alive = view.findViewById(R.id.cv_home_keep_alive);
                //先隐藏 10主题调整位置后再显示
                cv_home_keep_alive.setVisibility(needAdjustKeepAlive ? View.INVISIBLE : View.VISIBLE);
                tv_layout_keep_alive_tips_title = view.findViewById(R.id.tv_layout_keep_alive_tips_title);
                tv_layout_keep_alive_tips_close = view.findViewById(R.id.tv_layout_keep_alive_tips_close);
                tv_layout_keep_alive_tips_close.setOnClickListener(this);
                tv_layout_keep_alive_tips_set = view.findViewById(R.id.tv_layout_keep_alive_tips_set);
                tv_layout_keep_alive_tips_set.setOnClickListener(this);
                //卡片需要动态调整
                if (needAdjustKeepAlive) {
                    adjustCardConstraint();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The set button opens the keep-alive tips screen and hides the card on this view only,
     * leaving the stored status unchanged. The close button hides the card and increments the
     * stored status, so later initKeepAliveView calls skip the card entirely.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            startActivity(new Intent(mContext, NewEditCardActivity.class));
        } else if (v.getId() == R.id.tv_layout_keep_alive_tips_set) {
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
            if (cv_home_keep_alive != null) {
                cv_home_keep_alive.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_layout_keep_alive_tips_close) {
            if (cv_home_keep_alive != null) {
                cv_home_keep_alive.setVisibility(View.GONE);
                SPKeepAlive.getInstance().addKeepAliveStatusKey();
            }
        }
    }

    /**
     * Rebuilds only the steps card (type 8) and writes it back at that card's index in mList. It
     * uses the same merge of stored and watch step data as refreshListData, so the two copies have
     * to change together.
     */
    public void refreshListDataStep() {
        if (mUser == null) {
            L.e("mUser==null");
            return;
        }
        UserMeasuringDataBean data = null;
        int declaredPosition = 0;
        // Finds the steps card's current index; the order comes from refreshListOrder, which puts
        // steps first when present.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getType() == 8) {
                declaredPosition = i;
                break;
            }
        }
        List<WatchRecord> list = new ArrayList<>();
        int watchSteps = 0;
        long watchCalory = 0L;
        long watchDuration = 0L;
        if (SPWatch.getInstance() != null) {
            // Reads today's totals from the watch store. Element 0 is used as steps, element 1
            // divided by 1000 as duration (90000 becomes 90) and element 2 as calories.
            long[] todayAllData = SPWatch.getInstance().getTodayAllData();
            watchSteps = (int) todayAllData[0];
            watchDuration = todayAllData[1] / 1000;
            watchCalory = todayAllData[2];
        }


        String timeDayAll = TimeUtils.getTimeDayAll(System.currentTimeMillis());

        WatchRecord sportDataByStepDayAll = UserDataHelper.getInstance().getSportDataByStepDayAll(mUser.getAppUserId(), mUser.getSubUserId(), timeDayAll);

        if (sportDataByStepDayAll != null) {
            // A stored record is kept only when its step count is larger than the watch count. For
            // example, stored 5000 with watch 6200 gives a record built from the watch values, and
            // stored 7000 with watch 6200 keeps the stored record.
            if (sportDataByStepDayAll.getStepNumber() == null || sportDataByStepDayAll.getStepNumber() <= watchSteps) {
                sportDataByStepDayAll = UserDataSportUtil.getWatchRecordDay(watchSteps, watchDuration, watchCalory, System.currentTimeMillis());
            }
        } else {
            // With no stored record, a record is built from the watch values only when the watch
            // reports steps. With watch steps 0 the record stays null and the no-data card is
            // used.
            if (watchSteps > 0) {
                sportDataByStepDayAll = UserDataSportUtil.getWatchRecordDay(watchSteps, watchDuration, watchCalory, System.currentTimeMillis());
            }
        }
        if (sportDataByStepDayAll != null) {
            list.add(sportDataByStepDayAll);
            String timeFormat = TimeUtil.getDataDate(sportDataByStepDayAll.getCreateTime());
            String content;
            // A record without a step count shows "0"; otherwise the count is shown with a
            // trailing space, so 6200 becomes "6200 ".
            if (sportDataByStepDayAll.getStepNumber() == null) {
                content = "0";
            } else {
                content = sportDataByStepDayAll.getStepNumber() + " ";
            }
            // The populated card carries a one-element list holding the chosen record; the no-data
            // card below uses a constructor without a record list.
            data = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "", timeFormat, content,
                    R.drawable.data_sport_ic_on, 0, 8, list);

        } else {
            data = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_sport_ic_off, R.drawable.date_step_icon, 8);
        }

        // The card is replaced only when the index is inside the list. If the list is still empty
        // because no full refresh has been published, nothing changes.
        if (mList.size() > declaredPosition) {
            mList.set(declaredPosition, data);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one card per metric in a fixed order, each either populated from the newest stored
     * data or flagged as no data. refreshListOrder then filters and reorders the cards. The result
     * replaces mList's contents only when an adapter exists; otherwise the built cards are
     * discarded, although the menstrual alarm is still scheduled or cancelled.
     */
    public void refreshListData(User user) {
        if (user == null) {
            //登录失效，用户异常
            return;
        }
        // The adapter gets the new user before the list is rebuilt, so rows drawn after the notify
        // see the same user as the data.
        if (mAdapter != null) {
            mAdapter.setUser(user);
        }

        List<UserMeasuringDataBean> listData = new ArrayList<>();

        //体重
        List<UserDataWeight> weights = UserDataHelper.getInstance().getUserWeightdata(user.getAppUserId(), user.getSubUserId(), 7);
        // The first element supplies the shown value, unit and time, and the whole list is
        // attached to the card.
        if (weights != null && !weights.isEmpty()) {
            UserDataWeight weight = weights.get(0);
            listData.add(new UserMeasuringDataBean(mContext.getString(R.string.weight), BabyUnitUtils.getWeightUnitStr(weight.getWeightUnit()),
                    TimeUtil.getDataDate(weight.getUploadTime()), weight.getWeight(),
                    R.drawable.data_weight_ic_on, R.drawable.elinkhealth_home_weight_ic, 7, weights));
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.weight), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_weight_ic_off, R.drawable.elinkhealth_home_weight_ic, 7, true));
        }

        //身材指数
        List<UserDataBodyindex> indices = UserDataHelper.getInstance().getUserUserDataBodyIndexNoZero(user.getAppUserId(), user.getSubUserId(), 1);
        if (indices != null && !indices.isEmpty()) {
            UserDataBodyindex index = indices.get(0);
            // Only the BMI is shown for the body index card, with a trailing space, and the record
            // itself is attached.
            listData.add(new UserMeasuringDataBean(getContext().getResources().getString(R.string.user_data_bodyfat_item_title), "",
                    TimeUtil.getDataDate(index.getUploadTime()), index.getBmi() + " ", R.drawable.data_body_index_ic_on, 0,
                    9, index));
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.user_data_bodyfat_item_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_body_index_ic_off, R.drawable.date_index_icon, 9, true));
        }
        //心率
        List<UserDataHeartRate> heartRates = UserDataHelper.getInstance().getUserHearRate(user.getAppUserId(), user.getSubUserId(), 1);
        if (heartRates != null && !heartRates.isEmpty()) {
            UserDataHeartRate heartRate = heartRates.get(0);
            listData.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result), mContext.getString(R.string.bpm),
                    TimeUtil.getDataDate(heartRate.getUploadTime()), "" + heartRate.getHrValue(), R.drawable.data_hr_ic_on, 0,
                    2));
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_hr_ic_off, R.drawable.ealinkhealth_home_hr_ic, 2, true));
        }
        //血压
        List<UserDataBPM> bpms = UserDataHelper.getInstance().getUserBPM(user.getAppUserId(), user.getSubUserId(), 1);
        if (bpms != null && !bpms.isEmpty()) {
            UserDataBPM bpm = bpms.get(0);
            String timeFormat = TimeUtil.getDataDate(bpm.getUploadTime());
            // Shows the standard systolic and diastolic values joined by a slash, for example 120
            // and 80 as "120/80". The record is attached through a setter because this constructor
            // has no slot for it.
            UserMeasuringDataBean item = new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title), "mmHg",
                    timeFormat, bpm.getSbpStandard() + "/" + bpm.getDbpStandard(), R.drawable.data_blood_pressure_ic_on,
                    R.drawable.elinkhealth_home_sp_ic, 1);
            item.setUserDataBPM(bpm);
            listData.add(item);
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_blood_pressure_ic_off,
                    R.drawable.elinkhealth_home_sp_ic, 1, true));
        }
        //身高
        List<UserDataHeight> heights = UserDataHelper.getInstance().getUserHeight(user.getAppUserId(), user.getSubUserId(), 7);
        if (heights != null && !heights.isEmpty()) {
            UserDataHeight height = heights.get(0);
            String timeFormat = TimeUtil.getDataDate(height.getUploadTime());
            String unit = HeightDataUtilKt.getHeightUnitStr(height.getHeightUnit());
            // The populated card uses the height string as its title, while the no-data card uses
            // the height data title string.
            listData.add(new UserMeasuringDataBean(mContext.getString(R.string.height), unit, timeFormat, HeightExtensionKt.formatHeightFtStr(height.getHeight()), R.drawable.data_height_ic_on,
                    R.drawable.elinkhealth_home_height_ic, 6, heights));
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_height_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_height_ic_off, R.drawable.elinkhealth_home_height_ic, 6, true));
        }
        //体温
        List<UserDataTemp> temps = UserDataHelper.getInstance().getUserTemp(user.getAppUserId(), user.getSubUserId(), 1);
        if (temps != null && !temps.isEmpty()) {
            UserDataTemp temp = temps.get(0);
            String timeFormat = TimeUtil.getDataDate(temp.getUploadTime());
            String unitStr = TempGunUtil.getUnitString(temp.getTemperatureUnit());
            // The text shows the stored value with its own unit, and the numeric format value is
            // always in Celsius. For example, "98.6" with a non-zero unit code is converted by
            // UnitUtils.FToC (98.6 °F is 37 °C), while a unit code of 0 is used as it is.
            float temperatureC = Float.parseFloat(temp.getTemperatureValue());
            if (temp.getTemperatureUnit() != 0) {
                temperatureC = UnitUtils.FToC(temperatureC);
            }
            UserMeasuringDataBean item = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title), unitStr,
                    timeFormat, temp.getTemperatureValue(), R.drawable.data_temperature_ic_on, R.drawable.elinkhealth_home_tem_ic, 3);
            item.setFormatValue(temperatureC);
            listData.add(item);
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_temperature_ic_off, R.drawable.elinkhealth_home_tem_ic, 3, true));
        }
        //运动记录
        List<WatchRecord> watchRecords = UserDataHelper.getInstance().getUserSport(user.getAppUserId(), user.getSubUserId(), 1);

        // The query asks for one record, and a populated sport card is built only when exactly one
        // comes back; any other size gives the no-data card. Construction of the populated card is
        // wrapped so that an exception drops the card instead of ending the refresh.
        if (watchRecords.size() == 1) {
            WatchRecord watchRecord = watchRecords.get(0);
            String timeFormat = TimeUtil.getDataDate(watchRecord.getUploadTime());
            try {
                listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record), "",
                        timeFormat, " ", R.drawable.data_list_motion_ic_on,
                        R.drawable.elinkhealth_home_activity_ic, 10, watchRecord));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record), "",
                    getString(R.string.no_data), "", R.drawable.data_list_motion_ic, R.drawable.elinkhealth_home_activity_ic, 10, true));

        }

        // Same merge as refreshListDataStep: stored daily step record against today's watch
        // totals, keeping the stored record only when its count is higher.
        int watchSteps = 0;
        List<WatchRecord> list = new ArrayList<>();
        long watchCalory = 0L;
        long watchDuration = 0L;
        if (SPWatch.getInstance() != null) {
            long[] todayAllData = SPWatch.getInstance().getTodayAllData();
            watchSteps = (int) todayAllData[0];
            watchDuration = todayAllData[1] / 1000;
            watchCalory = todayAllData[2];
        }


        String timeDayAll = TimeUtils.getTimeDayAll(System.currentTimeMillis());

        WatchRecord sportDataByStepDayAll = UserDataHelper.getInstance().getSportDataByStepDayAll(user.getAppUserId(), user.getSubUserId(), timeDayAll);

        if (sportDataByStepDayAll != null) {
            if (sportDataByStepDayAll.getStepNumber() == null || sportDataByStepDayAll.getStepNumber() <= watchSteps) {
                sportDataByStepDayAll = UserDataSportUtil.getWatchRecordDay(watchSteps, watchDuration, watchCalory, System.currentTimeMillis());
            }
        } else {
            if (watchSteps > 0) {
                sportDataByStepDayAll = UserDataSportUtil.getWatchRecordDay(watchSteps, watchDuration, watchCalory, System.currentTimeMillis());
            }
        }

        if (sportDataByStepDayAll != null) {
            list.add(sportDataByStepDayAll);
            String timeFormat = TimeUtil.getDataDate(sportDataByStepDayAll.getCreateTime());
            String content;
            if (sportDataByStepDayAll.getStepNumber() == null) {
                content = "0";
            } else {
                content = sportDataByStepDayAll.getStepNumber() + " ";
            }
            UserMeasuringDataBean data = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "", timeFormat, content,
                    R.drawable.data_sport_ic_on, 0, 8, list);
            listData.add(data);
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_sport_ic_off, R.drawable.date_step_icon, 8, true));

        }

        //睡眠
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(user.getAppUserId(), user.getSubUserId());
        // Takes the newest sleep record, then loads every sleep record from that record's calendar
        // day, from its zero stamp Z to Z + DAY_MILLIS - 1 (Z + 86,399,999 ms). Each record is
        // passed through dealNotNull, and getFixSleepRecord reduces them to the single record
        // shown. The sleep card uses a constructor with no unit field.
        if (sleepRecord != null) {
            long date = sleepRecord.getUploadTime();
            long startTime = TimeUtils.getZeroStamp(date);
            long endTime = startTime + DAY_MILLIS - 1;
            List<SleepRecord> sleepRecordList = DBHelper.getInstance().getSleep().getSleepData(user.getAppUserId(), user.getSubUserId(), startTime, endTime);
            for (SleepRecord record : sleepRecordList) {
                SleepDataHandleUtilKt.dealNotNull(record);
            }
            SleepRecord record = SleepDataHandleUtilKt.getFixSleepRecord(sleepRecordList);
            String timeFormat = TimeUtil.getDataDate(record.getUploadTime());
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title), timeFormat, " ",
                    R.drawable.elinkhealth_home_sleep_ic, record, 5));
        } else {
            // The no-data sleep card passes null for the record and is marked with setNoData,
            // because this constructor takes no no-data flag.
            UserMeasuringDataBean data = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title), getString(R.string.no_data), null,
                    R.drawable.elinkhealth_home_sleep_ic, null, 5);
            data.setNoData(true);
            listData.add(data);
        }
        //血氧
        List<UserDataBloodOxygen> oxygens = UserDataHelper.getInstance().getUserDataBloodOxygenList(user.getAppUserId(), user.getSubUserId(), 7);
        // The list is used without a null check, and a populated card is added only when its first
        // element is non-null. A list whose first element is null therefore adds no blood-oxygen
        // card at all, and refreshListOrder then has nothing to place for type 11.
        if (!oxygens.isEmpty()) {
            UserDataBloodOxygen oxygen = oxygens.get(0);
            if (oxygen != null) {
                String timeFormat = TimeUtil.getDataDate(oxygen.getStamp());
                listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title_2), "SpO₂(%)",
                        timeFormat, oxygen.getSpo2() + "", R.drawable.oximeter_spo2_icon2, R.drawable.date_oximeter_icon,
                        11, oxygens));
            }
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title_2), "",
                    getString(R.string.no_data), "", R.drawable.oximeter_spo2_icon2, R.drawable.date_oximeter_icon,
                    11, true));
        }
        //血糖
        List<UserDataGlu> glus = UserDataHelper.getInstance().getUserGlu(user.getAppUserId(), user.getSubUserId(), 1);
        if (glus != null && !glus.isEmpty()) {
            UserDataGlu glu = glus.get(0);
            String timeFormat = TimeUtil.getDataDate(glu.getUploadTime());
            String dataUnit = BloodUnit.unitToString(glu.getBsUnit());
            UserMeasuringDataBean item = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title), dataUnit,
                    timeFormat, "" + glu.getBsValue(), R.drawable.data_blood_sugar_ic_on, R.drawable.elinkhealth_home_blood_sugar_ic, 4);
            // Attaches the normal-range list chosen by the reading's time type and unit, next to
            // the unit string from BloodUnit.
            item.setList(UserDataUtils.getInstance().getNormalBloodGlucoseList(glu.getTimeType(), glu.getBsUnit()));
            listData.add(item);
        } else {
            listData.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_blood_sugar_ic_off, R.drawable.elinkhealth_home_blood_sugar_ic, 4, true));
        }

        //微循环
        UserDataMicrocirculation bean = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMicrocirculationHelper().getUserDataLatest(user.getAppUserId(), user.getSubUserId());
        // For microcirculation, stress, emotion and fatigue, the unit slot holds a space followed
        // by the level text derived from the value, not a measurement unit.
        String time;
        String unit;
        String value;
        boolean isNoData = false;
        if (bean != null) {
            value = bean.getMicrocirculation();
            unit = " " + UserDataHelperKt.getMicrocirculationDataLevel(value, mContext);
            time = TimeUtil.getDataDate(bean.getUploadTime());
        } else {
            isNoData = true;
            unit = "";
            time = getString(R.string.no_data);
            value = "";
        }
        // The last argument is the no-data flag for this card, so no setNoData call is needed
        // here.
        listData.add(new UserMeasuringDataBean(getString(R.string.data_microcirculation_title), unit, time, value, R.drawable.zalvotia_healthy_theme2_microcirculation_ic,
                R.drawable.zalvotia_healthy_theme1_microcirculation_ic, 12, isNoData));

        //心率变异性
        UserDataHRV hrvBean = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHRVHelper().getUserDataLatest(user.getAppUserId(), user.getSubUserId());
        String hrvTime;
        String hrvUnit;
        String hrvValue;
        boolean hrvNoData = false;
        if (hrvBean != null) {
            hrvValue = hrvBean.getHrv();
            hrvUnit = "ms";
            hrvTime = TimeUtil.getDataDate(hrvBean.getUploadTime());
        } else {
            hrvNoData = true;
            hrvUnit = "";
            hrvTime = getString(R.string.no_data);
            hrvValue = "";
        }
        // HRV values are shown in ms; when absent, the card shows the no-data text and empty value
        // and unit.
        listData.add(new UserMeasuringDataBean(getString(R.string.data_heart_rate_variability_title), hrvUnit, hrvTime,
                hrvValue, R.drawable.zalvotia_healthy_theme2_hpv_ic, R.drawable.zalvotia_healthy_theme1_hpv_ic, 13, hrvNoData));

        //压力
        UserDataStress stressBean = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataStressHelper().getUserDataLatest(user.getAppUserId(), user.getSubUserId());
        String stressTime;
        String stressUnit;
        String stressValue;
        boolean stressNoData = false;

        // Bars come from all stress readings on the newest reading's day, in the window [Z, Z +
        // DAY_MILLIS - 1]. They are filtered by StressStatusUtils.filterDataWithInterval and then
        // converted to chart beans. The chart data is attached even without data, with an empty
        // bar list.
        List<ElinkBarChartBean> stressBarList = new ArrayList<>();
        if (stressBean != null) {
            long date = stressBean.getUploadTime();
            long startTime = TimeUtils.getZeroStamp(date);
            long endTime = startTime + DAY_MILLIS - 1;
            List<UserDataStress> userDataStresses = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataStressHelper().getUserData(user.getAppUserId(), user.getSubUserId(), startTime, endTime);
            List<UserDataStressBean> dataList = StressStatusUtils.INSTANCE.filterDataWithInterval(userDataStresses);
            List<ElinkBarChartBean> chartList = StressStatusUtils.INSTANCE.getElinkBarChartList(dataList);
            stressBarList.addAll(chartList);
            stressValue = stressBean.getStress();
            stressUnit = " " + StressStatusUtils.INSTANCE.getDataStatusStr(mContext, stressValue);
            stressTime = TimeUtil.getDataDate(stressBean.getUploadTime());

        } else {
            stressNoData = true;
            stressUnit = "";
            stressTime = getString(R.string.no_data);
            stressValue = "";
        }
        // This card shows the icon passed here with 0 as its second icon, and gets its no-data
        // flag through setNoData below.
        UserMeasuringDataBean dataBean = new UserMeasuringDataBean(getString(R.string.frame_data_center_stress_title), stressUnit, stressTime, stressValue, R.drawable.zalvotia_firend_height_ic, 0, 14);
        dataBean.setElinkBarChartData(new ElinkBarChartData(ContextCompat.getColor(mContext, R.color.secondary_theme_stress), 4, 16,
                ElinkBarChartBaselineType.BOTTOM, 100, ContextCompat.getColor(mContext, R.color.colorSBg2), stressBarList));
        dataBean.setNoData(stressNoData);
        listData.add(dataBean);

        UserDataEmotion emotionBean = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataEmotionHelper().getUserDataLatest(user.getAppUserId(), user.getSubUserId());
        String emotionTime;
        String emotionUnit;
        String emotionValue;
        boolean emotionNoData = false;
        //情绪
        List<ElinkBarChartBean> emotionBarList = new ArrayList<>();
        // Same day-window chart build as stress. The emotion value must parse as an integer
        // because the status text lookup takes an int.
        if (emotionBean != null) {
            long date = emotionBean.getUploadTime();
            long startTime = TimeUtils.getZeroStamp(date);
            long endTime = startTime + DAY_MILLIS - 1;
            List<UserDataEmotion> userDataEmotions = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataEmotionHelper().getUserData(user.getAppUserId(), user.getSubUserId(), startTime, endTime);
            List<EmotionUserDataBean> dataList = EmotionStatusUtils.INSTANCE.filterDataWithInterval(userDataEmotions);
            List<ElinkBarChartBean> chartList = EmotionStatusUtils.INSTANCE.getElinkBarChartList(dataList);
            emotionBarList.addAll(chartList);
            emotionValue = emotionBean.getEmotion();
            emotionUnit = " " + EmotionStatusUtils.INSTANCE.getDataStatusStr(mContext, Integer.parseInt(emotionValue));
            emotionTime = TimeUtil.getDataDate(emotionBean.getUploadTime());

        } else {
            emotionNoData = true;
            emotionUnit = "";
            emotionTime = getString(R.string.no_data);
            emotionValue = "";
        }

        UserMeasuringDataBean emotionDataBean = new UserMeasuringDataBean(getString(R.string.data_emotion_title), emotionUnit, emotionTime, emotionValue,
                R.drawable.zalvotia_theme2_emotion_ic, 0, 16);
        emotionDataBean.setElinkBarChartData(new ElinkBarChartData(ContextCompat.getColor(mContext, R.color.secondary_theme_emotion), 4, 16,
                ElinkBarChartBaselineType.BOTTOM, 100, ContextCompat.getColor(mContext, R.color.colorSBg2), emotionBarList));
        emotionDataBean.setNoData(emotionNoData);
        listData.add(emotionDataBean);

        UserDataTired tiredBean = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataTiredHelper().getUserDataLatest(user.getAppUserId(), user.getSubUserId());
        String tiredTime;
        String tiredUnit;
        String tiredValue;
        boolean tiredNoData = false;
        //疲劳
        List<ElinkBarChartBean> tiredBarList = new ArrayList<>();
        // Same day-window chart build as stress and emotion, using the fatigue helpers and color.
        if (tiredBean != null) {
            long date = tiredBean.getUploadTime();
            long startTime = TimeUtils.getZeroStamp(date);
            long endTime = startTime + DAY_MILLIS - 1;
            List<UserDataTired> userDataTireds = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataTiredHelper().getUserData(user.getAppUserId(), user.getSubUserId(), startTime, endTime);
            List<TiredUserDataBean> dataList = TiredStatusUtils.INSTANCE.filterDataWithInterval(userDataTireds);
            List<ElinkBarChartBean> chartList = TiredStatusUtils.INSTANCE.getElinkBarChartList(dataList);
            tiredBarList.addAll(chartList);
            tiredValue = tiredBean.getTired();
            tiredUnit = " " + TiredStatusUtils.INSTANCE.getDataStatusStr(mContext, tiredValue);
            tiredTime = TimeUtil.getDataDate(tiredBean.getUploadTime());

        } else {
            tiredNoData = true;
            tiredUnit = "";
            tiredTime = getString(R.string.no_data);
            tiredValue = "";
        }

        UserMeasuringDataBean tiredDataBean = new UserMeasuringDataBean(getString(R.string.data_fatigue_title), tiredUnit, tiredTime, tiredValue,
                R.drawable.zalvotia_theme2_fatigue_ic, 0, 15);
        tiredDataBean.setElinkBarChartData(new ElinkBarChartData(ContextCompat.getColor(mContext, R.color.secondary_tired_home), 4, 16,
                ElinkBarChartBaselineType.BOTTOM, 100, ContextCompat.getColor(mContext, R.color.colorSBg2), tiredBarList));
        tiredDataBean.setNoData(tiredNoData);
        listData.add(tiredDataBean);

        //经期
        List<UserDataMenstrualCycle> lists = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper().getDataList(user.getAppUserId(), user.getSubUserId());
        // The time argument given here is overwritten by setTime(tip) below. The card finally
        // shows either today's date or the not-filled tip.
        UserMeasuringDataBean menstrualCycleUser = new UserMeasuringDataBean(getString(R.string.data_menstrual_cycle_title), "", tiredTime, "", R.drawable.zalvotia_menstrual_manage_theme2_home_ic, 0, 17);
        String tip = getString(R.string.personal_information_not_fill_tips);
        boolean menstrucalNoData = false;
        // With stored cycles, the user's cycle days and period are read, the dot-line data is
        // built, and an alarm is set for the next period start. That start is computed from the
        // first record's start time and the period. If SpSecondary is unavailable, none of this
        // happens and the card keeps the not-filled tip with no list while not being flagged as no
        // data.
        if (!lists.isEmpty()) {
            //开启经期预测闹钟
            SpSecondary instance = SpSecondary.Companion.getInstance(mContext);
            if (instance != null) {
                int menstrualCycleDays = instance.getMenstrualCycleDays(user.getAppUserId());
                int menstrualCyclePeriod = instance.getMenstrualCyclePeriod(user.getAppUserId());
                tip = TimeUtil.getDateDefaultDay(System.currentTimeMillis());
                menstrualCycleUser.setList(SecondaryMenstrualUtils.INSTANCE.menstrualCycleData2DotLineBean((lists), menstrualCycleDays, menstrualCyclePeriod, mContext));
                long menstrualCycleStartTime = lists.get(0).getStartTime();
                long nextPeriodStartTime = SecondaryMenstrualUtils.INSTANCE.getNextPeriodStartTime(menstrualCycleStartTime, menstrualCyclePeriod);
                AlarmUtils.getInstance(mContext).startMenstrualAlarm(nextPeriodStartTime, AlarmReceiver.class);
            }
        } else {
            // Without any cycle records, the card gets an empty list and any pending menstrual
            // alarm is cancelled. This runs on every full refresh.
            menstrucalNoData = true;
            menstrualCycleUser.setList(new ArrayList<>());
            AlarmUtils.getInstance(mContext).cancelMenstrualAlarm(AlarmReceiver.class);
        }

        menstrualCycleUser.setTime(tip);
        menstrualCycleUser.setNoData(menstrucalNoData);
        listData.add(menstrualCycleUser);

        //处理排序
        List<UserMeasuringDataBean> orderedList = refreshListOrder(listData);
        // mList is refilled in place rather than reassigned, because the adapter holds the same
        // list object.
        if (mAdapter != null) {
            mList.clear();
            mList.addAll(orderedList);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the cards to display in the saved order. A missing or empty saved list is replaced
     * by the default order from UserDataConfig and saved. When the saved count differs from the
     * default count, each default type missing from the saved list is appended and the result
     * saved again. The steps card always comes first, whatever its isShow flag. The other cards
     * follow in sorted order, and only visible types that have a card are included. For example,
     * defaults [8, 7, 2] and saved [7 shown, 2 hidden] give [steps, weight].
     */
    private List<UserMeasuringDataBean> refreshListOrder(List<UserMeasuringDataBean> listData) {
        List<UserMeasuringDataBean> listHas = new ArrayList<>();
        String json = SP.getInstance().getUserDataCardJson();
        List<DataTypeBean> cardList = UserDataConfig.getDataTypeOrder(mContext);
        List<DataTypeBean> listPos = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic element type, so Gson builds DataTypeBean objects
            // instead of maps.
            listPos.addAll(mGson.fromJson(json, new TypeToken<List<DataTypeBean>>() {
            }.getType()));
        }
        if (listPos.isEmpty()) {
            listPos.addAll(cardList);
            String toJson = mGson.toJson(cardList);
            SP.getInstance().setUserDataCardJson(toJson);
        }

        if (listPos.size() != cardList.size()) {
            for (DataTypeBean cardType : cardList) {
                boolean has = false;
                for (DataTypeBean typeBeanPo : listPos) {
                    if (cardType.getType() == typeBeanPo.getType()) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    listPos.add(cardType);
                }
            }
            String toJson = mGson.toJson(listPos);
            SP.getInstance().setUserDataCardJson(toJson);
        }
        // The order comes from DataTypeBean's own comparison, applied after any appended types
        // were saved.
        Collections.sort(listPos);

        for (UserMeasuringDataBean bean : listData) {
            if (bean.getType() == 8) {
                //步数需要在第一个
                listHas.add(bean);
                break;
            }
        }
        // Type 8 is skipped here because it was already placed first; each remaining visible type
        // takes the first card of that type.
        for (DataTypeBean cardList1 : listPos) {
            if (cardList1.isShow()) {
                if (cardList1.getType() == 8) {
                    continue;
                }
                for (UserMeasuringDataBean bean : listData) {
                    if (bean.getType() == cardList1.getType()) {
                        listHas.add(bean);
                        break;
                    }
                }
            }
        }
        return listHas;
    }


    /**
     * 根据type选择详情界面
     *
     * @param pos pos
     */
    private void selectData(int pos) {
        // pos indexes mList, whose order matches the adapter's rows because both share the same
        // list. A card with empty data is ignored unless its type is 8, 17, 3, 6 or 7. For
        // example, a no-data heart-rate card (type 2) does nothing, while a no-data weight card
        // (type 7) still opens.
        UserMeasuringDataBean userMeasuringDataBean = mList.get(pos);
        //无数据时不进入详情
        if (TextUtils.isEmpty(userMeasuringDataBean.getData()) && userMeasuringDataBean.getType() != 8
                && userMeasuringDataBean.getType() != 17
                && userMeasuringDataBean.getType() != 3
                && userMeasuringDataBean.getType() != 6
                && userMeasuringDataBean.getType() != 7
        ) {
            return;
        }
        Intent intent = null;
        switch (userMeasuringDataBean.getType()) {
            case 1:
                //血压
                intent = new Intent(mContext, BloodPressureSecondaryActivity.class);
                break;
            case 2:
                //心率
                intent = new Intent(mContext, HeartRateSecondaryActivity.class);
                break;
            case 4:
                //血糖
                intent = new Intent(mContext, BloodGlucoseSecondaryActivity.class);
                break;
            case 7:
                //体重
                intent = new Intent(mContext, WeightSecondaryActivity.class);
                break;
            case 3:
                //体温
                intent = new Intent(mContext, TemperatureSecondaryActivity.class);
                break;
            case 9:
                //身材指数
                intent = new Intent(mContext, UserBodyfatDataActivity.class);
                break;
            case 8:
                //步数
                intent = new Intent(mContext, StepSecondaryActivity.class);
                break;
            case 6:
                //身高
                intent = new Intent(mContext, HeightSecondaryActivity.class);
                break;
            case 5:
                //睡眠
                intent = new Intent(mContext, SleepSecondaryActivity.class);
                break;
            case 11:
                //血氧
                intent = new Intent(mContext, BloodOxygenSecondaryActivity.class);
                break;
            case 12:
                //微循环
                intent = new Intent(mContext, MicrocirculationSecondaryActivity.class);
                break;
            case 13:
                //心率变异性
                intent = new Intent(mContext, HRVSecondaryActivity.class);
                break;
            case 17:
                //经期
                SpSecondary spSecondary = SpSecondary.Companion.getInstance(mContext);
                Class clazz;
                if (spSecondary != null) {
                    clazz = spSecondary.getMenstrualCycleMain(SP.getInstance().getAppUserId());
                } else {
                    clazz = PreMenstrualCycleActivity.class;
                }
                intent = new Intent(mContext, clazz);
                break;
            case 14:
                //压力
                intent = new Intent(mContext, StressSecondaryActivity.class);
                break;

            case 15:
                //疲劳
                intent = new Intent(mContext, TiredSecondaryActivity.class);
                break;
            case 16:
                //情绪
                intent = new Intent(mContext, EmotionSecondaryActivity.class);
                break;
            case 10:
                //运动记录
                intent = AppStart.getSportDataIntent(mContext);
                break;
        }
        // Types not in the switch leave the intent null, and nothing starts. appUserId is read
        // from SP, while the sub-user id, name and birthday come from mUser.
        if (intent != null) {
            intent.putExtra("appUserId", SP.getInstance().getAppUserId());
            intent.putExtra("subUserId", mUser.getSubUserId());
            intent.putExtra("subUserName", mUser.getNickname());
            intent.putExtra("subUserBirthday", mUser.getBirthday());
            startActivity(intent);
        }
    }


    /**
     * Called on every theme emission. It builds a fresh adapter over the same mList, hooks tapping
     * up to selectData, and applies the background. A background resource takes priority over a
     * color, and the title bar color is set only in the color case. The title bar alpha is reset
     * to 0 until the next scroll event. The item decoration is added only once, while the layout
     * manager is replaced every time.
     */
    private void refreshTheme(ThemeBean themeBean) {
        if (themeBean == null) {
            return;
        }
        int themeId = themeBean.getThemeId();
        iv_bg.setImageDrawable(themeBean.getThemeTopBgImage());
        mAdapter = getAdapter(themeBean);
        mAdapter.setOnSelectListener(this::selectData);
        rv_data.setAdapter(mAdapter);
        if (themeBean.getThemeBgRes() != 0) {
            cons_content.setBackgroundResource(themeBean.getThemeBgRes());
        } else if (themeBean.getThemeBgColor() != 0) {
            cons_content.setBackgroundColor(themeBean.getThemeBgColor());
            view_home_top_title_bg.setBackgroundColor(themeBean.getThemeBgColor());
        }
        view_home_top_title_bg.setAlpha(0);
        RecyclerView.LayoutManager layoutManager = ThemeConfig.getThemeCustomLayoutManager(getContext(), themeId);
        //添加间距 用于区分内容模块和背景
        if (rv_data.getItemDecorationCount() == 0) {
            rv_data.addItemDecoration(new NewUserDataItemDecoration());
        }
        rv_data.setLayoutManager(layoutManager);

    }

    /**
     * Asks the adapter to re-read the step target each time the fragment resumes; this has no
     * effect before the first theme emission.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGoalStep();
    }

    private void refreshGoalStep() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.refreshStepTarget();
    }

    /**
     * Reads the sports goal from SP and returns the adapter for the theme. Custom themes get
     * theirs from ThemeConfig, with id 3 also showing view_theme4_top. Built-in ids 0 to 9 map to
     * Theme1 through Theme10 adapters, so each id is one less than the adapter number. Id 3 also
     * shows view_theme4_top, and id 7 first sets viewTopEmpty to 10 dp high. Any other built-in id
     * returns null.
     */
    private ThemeBaseAdapter getAdapter(ThemeBean themeBean) {
        // This local variable hides the field; refreshTheme assigns the returned adapter to the
        // field.
        ThemeBaseAdapter mAdapter = null;
        //运动目标
        int goals = SP.getInstance().getSportsGoal();
        int themeId = themeBean.getThemeId();
        if (themeBean.getThemeCustom()) {
            //自定义主题
            if (3 == themeId) {
                view_theme4_top.setVisibility(View.VISIBLE);
            }
            return ThemeConfig.getThemeAdapter(mContext, mList, goals);
        }

        switch (themeId) {
            case 0:
                mAdapter = new Theme1UserDataAdapter(mContext, mList, goals);
                break;
            case 1:
                mAdapter = new Theme2UserDataAdapter(mContext, mList, goals);
                break;
            case 2:
                mAdapter = new Theme3UserDataAdapter(mContext, mList, goals);
                break;
            case 3:
                mAdapter = new Theme4UserDataAdapter(mContext, mList, goals);
                view_theme4_top.setVisibility(View.VISIBLE);
                break;
            case 4:
                mAdapter = new Theme5UserDataAdapter(mContext, mList, goals);
                break;
            case 5:
                mAdapter = new Theme6UserDataAdapter(mContext, mList, goals);
                break;
            case 6:
                mAdapter = new Theme7UserDataAdapter(mContext, mList, goals);
                break;
            case 7:
                // The height is changed on the existing layout parameters before the adapter is
                // attached and the list is laid out.
                viewTopEmpty.getLayoutParams().height = (int) DisplayUtils.dpToPixel(10f);
                mAdapter = new Theme8UserDataAdapter(mContext, mList, goals);
                break;
            case 8:
                mAdapter = new Theme9UserDataAdapter(mContext, mList, goals);
                break;
            case 9:
                mAdapter = new Theme10UserDataAdapter(mContext, mList, goals);
                break;
            default:
                break;
        }
        return mAdapter;
    }


}
