/*
 * Runs the main measuring screen of a body composition scale: it shows the current user, the
 * connection status, a live weight, a body diagram with fat and muscle for each limb and the
 * trunk, and a grid of result items for the newest stored record. A finished measurement enters
 * through FinishTest, passes a weight-gap check and then checkAdc, and saveData builds an
 * EightBodyFatRecord from the scale's own values or from the local algorithm. Records that carry
 * BM40 samples are sent to a server before they are stored; others are stored at once, uploaded,
 * and shared with Health Connect or Fitbit. After a save, refreshUI reloads the newest record
 * through getTwoHistoryRecord and showData, which also sets lastWeightKg for the next gap check.
 * The hosting activity drives the public setters (status, user, animations, heart rate) and is
 * told of changes through toRefreshActivity codes.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;
import zalvotia.net.eightscale.Adapter.main.EightElectrodesMainAdapter;
import zalvotia.net.eightscale.Adapter.main.ExtensionsKt;
import zalvotia.net.eightscale.Adapter.main.MainGridLayoutManager;
import zalvotia.net.eightscale.Adapter.main.MainItemBean;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Bean.AddHistoryBean;
import zalvotia.net.eightscale.EightBodyFatBean;
import zalvotia.net.eightscale.NoAdcTipDialog;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.AlgorithmsUnit;
import zalvotia.net.eightscale.Utils.FrameAnimation;
import zalvotia.net.eightscale.Utils.HealthStatusUtils;
import zalvotia.net.eightscale.Utils.HttpUtil;
import zalvotia.net.eightscale.Utils.JsonHelper;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.Utils.ValueShowUtil;
import zalvotia.net.eightscale.View.HeaderTopBehavior;
import zalvotia.net.eightscale.ble.A5ParseUtil;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleview.ThemeUtils;
import com.google.gson.Gson;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.device.bm40.Bm40HttpUtils;
import com.normevik.httplib.device.bm40.bean.AddBm40Bean;
import com.normevik.httplib.device.bm40.bean.HttpBm40Bean;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindowNew_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.config.DeviceConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    /**
     * Bound device, loaded lazily from the saved device id; checkAdc, showWeightByUnit,
     * showWeightGoal and shareThird read it without a null check, so it must be set before a
     * measurement arrives.
     */
    private Device mDevice;
    /**
     * Current sub-user; showUser loads it only while it is null, so setmUser is the way to switch
     * to another user.
     */
    private User mUser;
    /**
     * Status click handler given to setConnectStatus; findView attaches whatever value it holds
     * when the view is built.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * One rotation shared by all the spinning body-part icons so they turn in step; onDestroy sets
     * it to null, which turns stopTestAnima into a no-op.
     */
    private Animation animation;
    private TextView result_time_tv;
    private TextView tvToTop, tvHideTop;
    /**
     * Both animators are built on first click and then reused.
     */
    private ObjectAnimator toTopAnimator, hideTopAnimator;
    /**
     * Guards startTestAnima against stacking a second run and lets setDisConnectedView stop only a
     * running animation.
     */
    private boolean isstartAnima;
    private TextView test_goal;
    private TextView test_weight;
    private ImageView mycenter_test_finish;
    private TextView test_weightunit;
    private ConstraintLayout test_v;
    private LinearLayout pack_up_ll;
    private RoundBgTextView user_heard_iv;
    private TextView user_name;
    private AnimationTextView test_status;
    private ImageView progress_view;
    /**
     * Current theme colour, also used to tint dialog buttons.
     */
    private int color_2;
    private int colorBg;
    private Typeface typeface;

    private ImageView iv_right_top;
    private ImageView iv_right_bottom;
    private ImageView iv_left_top;
    private ImageView iv_left_bottom;
    private ImageView iv_center;
    private ImageView iv_no_adc_tip;

    private TextView tv_right_top_fat;
    private TextView tv_right_bottom_fat;
    private TextView tv_left_top_fat;
    private TextView tv_left_bottom_fat;
    private TextView tv_center_fat;

    private TextView tv_right_top_muscle;
    private TextView tv_right_bottom_muscle;
    private TextView tv_left_top_muscle;
    private TextView tv_left_bottom_muscle;
    private TextView tv_center_muscle;
    private Group groupBM41;
    private ImageView iv_left_center;
    private TextView tv_left_center_hr;
    private TextView tv_left_center_bo;

    private LinearLayout test_user_ll;
    private LinearLayout main_nodata_ll;
    private FrameAnimation frameAnimation;
    private RecyclerView recyclerView;
    private EightElectrodesMainAdapter electrodesMainAdapter;
    private final ArrayList<MainItemBean> dataList = new ArrayList<>();

    private float textsizebig;
    private float textsizesmall;
    /**
     * Text size now applied to the weight; showWeight resizes only when this differs from the size
     * it needs.
     */
    private float weightsize = 0;
    /**
     * Creation time of the record on screen, 0 when there is none; exposed to the host through
     * getShareId.
     */
    private long shareId = 0;
    /**
     * Last status text, kept so initData can restore it when the view is built after
     * setConnectStatus was called.
     */
    private String text = "";
    /**
     * Weight text followed by its unit string, as last passed to showWeight.
     */
    private String showWeight = "";
    private String weightUnit = "";
    /**
     * Newest stored weight in kg, set by getTwoHistoryRecord; 0 means no earlier record and turns
     * the two-kilogram gap check off.
     */
    private float lastWeightKg = 0;
    private NoAdcTipDialog noAdcTipDialog;
    /**
     * Record now on screen, or null when the user has no records.
     */
    private EightBodyFatRecord reportEightBodyFatRecord;
    /**
     * Timestamp set by setBM40StartCollectingTime and sent with the BM40 upload; it stays null
     * until that method is called.
     */
    private String startCollectingTime;
    /**
     * A dual-frequency scale (cid 82/104): its results carry the extra cards.
     */
    private boolean isDualScale;

    public MainFragment() {
        LayoutId = R.layout.fragment_eight_main;
    }

    @Override
    protected void findView(View view) {
        // Both sizes are read once here; showWeight chooses between them by the length of the
        // value.
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        weightsize = textsizebig;
        // The font is passed to the result adapter so its values use the same typeface.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");

        test_v = view.findViewById(R.id.test_v);

        progress_view = view.findViewById(R.id.mycenter_animation);

        recyclerView = view.findViewById(R.id.main_rl);
        // The 3 here matches the 3 spans given to MainGridLayoutManager in initData.
        electrodesMainAdapter = new EightElectrodesMainAdapter(dataList, 3, typeface);

        user_heard_iv = view.findViewById(R.id.test_user_iv);
        test_user_ll = view.findViewById(R.id.test_user_ll);
        main_nodata_ll = view.findViewById(R.id.main_nodata_ll);
        user_name = view.findViewById(R.id.test_user_tv);
        test_status = view.findViewById(R.id.test_status);
        test_weight = view.findViewById(R.id.test_weight);
        pack_up_ll = view.findViewById(R.id.pack_up_ll);

        result_time_tv = view.findViewById(R.id.result_time_tv);
        test_weightunit = view.findViewById(R.id.test_weightUnit);

        iv_right_top = view.findViewById(R.id.iv_right_top);
        iv_right_bottom = view.findViewById(R.id.iv_right_bottom);
        iv_left_top = view.findViewById(R.id.iv_left_top);
        iv_left_bottom = view.findViewById(R.id.iv_left_bottom);
        iv_center = view.findViewById(R.id.iv_center);
        test_goal = view.findViewById(R.id.test_goal);
        mycenter_test_finish = view.findViewById(R.id.mycenter_test_finish);

        tv_right_bottom_fat = view.findViewById(R.id.tv_right_bottom_fat);
        tv_left_bottom_fat = view.findViewById(R.id.tv_left_bottom_fat);
        tv_right_top_fat = view.findViewById(R.id.tv_right_top_fat);
        tv_left_top_fat = view.findViewById(R.id.tv_left_top_fat);
        tv_center_fat = view.findViewById(R.id.tv_center_fat);

        tv_right_bottom_muscle = view.findViewById(R.id.tv_right_bottom_muscle);
        tv_left_bottom_muscle = view.findViewById(R.id.tv_left_bottom_muscle);
        tv_right_top_muscle = view.findViewById(R.id.tv_right_top_muscle);
        tv_left_top_muscle = view.findViewById(R.id.tv_left_top_muscle);
        tv_center_muscle = view.findViewById(R.id.tv_center_muscle);

        iv_no_adc_tip = view.findViewById(R.id.iv_no_adc_tip);

        groupBM41 = view.findViewById(R.id.group_bm41);
        iv_left_center = view.findViewById(R.id.iv_left_center);
        tv_left_center_hr = view.findViewById(R.id.tv_left_center_hr);
        tv_left_center_bo = view.findViewById(R.id.tv_left_center_bo);

        // The heart rate and oxygen group stays hidden until a BM41 record or live reading asks
        // for it.
        groupBM41.setVisibility(View.GONE);
        tvToTop = view.findViewById(R.id.tv_to_top);
        // Slides the header back to its resting position.
        tvToTop.setOnClickListener(v -> {
            if (toTopAnimator == null) {
                toTopAnimator = ObjectAnimator.ofFloat(test_v, "translationY", 0);
                toTopAnimator.setDuration(400);
            }
            toTopAnimator.start();
        });
        tvHideTop = view.findViewById(R.id.tv_hide_top);
        // Slides the header up by its own height; that height is read on the first click and then
        // kept in the animator, so later size changes are not picked up.
        tvHideTop.setOnClickListener(v -> {
            if (hideTopAnimator == null) {
                int y = test_v.getMeasuredHeight();
                hideTopAnimator = ObjectAnimator.ofFloat(test_v, "translationY", -y);
                hideTopAnimator.setDuration(400);
            }
            hideTopAnimator.start();
        });
        test_goal.setOnClickListener(this);
        // mOnClickListener is null here unless setConnectStatus ran before the view was created.
        test_status.setOnClickListener(mOnClickListener);

        user_name.setOnClickListener(this);
        user_heard_iv.setOnClickListener(this);
        test_weight.setOnClickListener(this);
        test_weightunit.setOnClickListener(this);
        iv_no_adc_tip.setOnClickListener(this);
        // The saved theme index selects an entry from the theme colour array.
        color_2 = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        colorBg = ContextCompat.getColor(getContext(), R.color.public_transparent);
        changeTheme(color_2);

        // 3600000 degrees over 10000000 ms is 0.36 degrees per ms, one full turn per second,
        // pivoting on each view's centre.
        animation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        // INFINITE has the value -1, so the count set above is the same; with RESTART each cycle
        // starts again from 0 degrees.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The device-change flag is shared; it is cleared before the work so the reload runs once
        // for each change.
        if(!hidden && BaseConfig.ISCHANGEDEVICE){
            BaseConfig.ISCHANGEDEVICE = false;
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
            // refreshUnit redraws only the empty placeholder, so a record already on screen keeps
            // its stored unit.
            refreshUnit();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initData() {
        MainGridLayoutManager itemMainLayoutManager = new MainGridLayoutManager(requireContext(), 3, electrodesMainAdapter);
        recyclerView.setLayoutManager(itemMainLayoutManager);
        // Grid changes fade and move over 300 ms when showData replaces the items.
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(electrodesMainAdapter);
        if (mDevice == null) {
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        }
        // Without a device the user, status and history are not shown at all.
        if (mDevice == null) {
            return;
        }
        showUser();
        // Restores the status text set through setConnectStatus before the view existed.
        test_status.setText(text);
        test_weightunit.setText(UnitUtil.weightUnitToString(mDevice.getUnit1()));
        getTwoHistoryRecord();
    }

    public EightBodyFatRecord getReportEightBodyFatRecord() {
        return reportEightBodyFatRecord;
    }

    /**
     * Draws one stored record: it reveals the result area if it was hidden, clears the body
     * diagram to "--", then fills the weight, time, grid and per-part values; any exception is
     * only printed, so the screen can stay partly updated.
     */
    private void showData(EightBodyFatRecord data) {
        L.i("\u5237\u65b0\u6570\u636e:" + data.toString());
        // tvHideTop is GONE only after getTwoHistoryRecord found no records, so this reveals the
        // result area for the first record.
        if (tvHideTop.getVisibility() == View.GONE) {
            tvHideTop.setVisibility(View.VISIBLE);
            result_time_tv.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.VISIBLE);
            pack_up_ll.setVisibility(View.VISIBLE);
            setTopBehaviorEnable(true);
        }
        try {
            Long bm40Id = data.getBm40Id();
            // A positive BM40 id marks a record measured with the heart rate and oxygen unit,
            // which switches the diagram to the BM41 layout.
            boolean is41 = bm40Id != null && bm40Id > 0;
            // Called first so every label starts at "--" and a value missing from this record does
            // not keep the previous record's text.
            setAllFoursView(is41);
            shareId = data.getCreateTime();
            reportEightBodyFatRecord = data;
            // showWeight hides the no-ADC tip, which is why the ROM check below runs after it.
            showWeight(data.getWeight(), data.getWeightUnit());
            result_time_tv.setText(TimeUtils.getTimeMinuteAll(data.getCreateTime()));

            dataList.clear();
            // The grid items are rebuilt from the record; isDualScale adds the extra cards for
            // those scales.
            dataList.addAll(ExtensionsKt.toMainItemBeanList(data, requireContext(), mUser, isDualScale));
            electrodesMainAdapter.notifyDataSetChanged();
            // Part masses are shown in the record's own weight unit, not the device's current
            // unit.
            String unitStr = UnitUtil.weightUnitToString(data.getWeightUnit());
            tv_center_fat.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_fat, data.getFatMassBody(), unitStr));
            tv_center_muscle.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_muscle, data.getMusleMassBody(), unitStr));

            tv_left_bottom_fat.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_fat, data.getFatMassLeftBottom(), unitStr));
            tv_left_bottom_muscle.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_muscle, data.getMusleMassLeftBottom(), unitStr));

            tv_left_top_fat.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_fat, data.getFatMassLeftTop(), unitStr));
            tv_left_top_muscle.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_muscle, data.getMusleMassLeftTop(), unitStr));

            tv_right_bottom_fat.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_fat, data.getFatMassRightBottom(), unitStr));
            tv_right_bottom_muscle.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_muscle, data.getMusleMassRightBottom(), unitStr));

            tv_right_top_fat.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_fat, data.getFatMassRightTop(), unitStr));
            tv_right_top_muscle.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_muscle, data.getMusleMassRightTop(), unitStr));

            if (is41) {
                // Heart rate and oxygen come from the stored BM40 row; if it is missing the labels
                // keep the "--" set above.
                BM40Data bm40Data = DBHelper.getInstance().getDbBm40Helper().getData(bm40Id);
                if (bm40Data != null) {
                    tv_left_center_hr.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_heartRate_value_unit, bm40Data.getHtrate(), "BPM"));
                    tv_left_center_bo.setText(ValueShowUtil.getShowValueNoneEmptyUnit(getContext(), R.string.eight_body_fat_scale_spo2_value_unit, bm40Data.getSpo(), "%"));
                }
            }

            // A null or zero ROM value shows the no-ADC tip and makes the weight clickable to
            // explain it.
            if (data.getRom() == null || data.getRom() == 0) {
                setNoAdcShow();
            } else {
                setNoAdcHide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsDualScale(boolean isDualScale) {
        this.isDualScale = isDualScale;
    }

    public long getShareId() {
        return shareId;
    }

    /**
     * Fills the name, avatar and goal from mUser, loading it from the saved sub-user id when
     * unset; it returns quietly if there is no user or the views are not bound yet.
     */
    private void showUser() {
        try {
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
            }
            if (mUser == null) {
                return;
            }
            // user_heard_iv is null until findView runs, so setmUser can be called before the view
            // exists.
            if (user_heard_iv == null) {
                return;
            }
            user_name.setText(mUser.getNickname());
            AvatarUtils.showAvatarNoFlash(getContext(), user_heard_iv, 45, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {
                // The goal is shown as value and unit string; a goal unit that does not parse as
                // an integer throws and is only printed.
                test_goal.setText(String.format("%s %s", mUser.getWieghtGoal(), UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit()))));
            } else {
                test_goal.setText(getResources().getText(R.string.eight_body_fat_scale_set_goal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void OnclickEvent(int v) {
        // Code 8 asks the activity to handle a tap on the user name or avatar.
        if (v == R.id.test_user_tv || v == R.id.test_user_iv) {
            if(toRefreshActivity!=null){
                toRefreshActivity.refreshFromFragment(8, MainFragment.this,null);
            }
        }else if(v == R.id.test_goal){
            try {
                showWeightGoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeTheme(int color) {
        this.color_2 = color;
        if (test_v == null || pack_up_ll == null) {
            return;
        }
        test_v.setBackgroundColor(color);
        // The collapse area fades from the theme colour at the top to transparent at the bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color,
                        colorBg});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        pack_up_ll.setBackground(drawable);
    }

    /**
     * Cross-fades the two header buttons as the header scrolls: above 0.5 only tvToTop shows, at
     * its own alpha, otherwise tvHideTop shows at 1 - alpha, so 0.3 gives it 0.7. Both are
     * clickable only near 0 or 1 (below 0.01 or above 0.99), so a half-moved header can't start an
     * animator.
     */
    public void setViewAlpha(float alpha) {
        boolean enabled = alpha < 0.01 || alpha > 0.99;
        tvToTop.setEnabled(enabled);
        tvHideTop.setEnabled(enabled);
        if (alpha > 0.5) {
            tvToTop.setAlpha(alpha);
            tvHideTop.setAlpha(0);
        } else {
            tvToTop.setAlpha(0);
            tvHideTop.setAlpha(1 - alpha);
        }
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
        showUser();
    }

    /**
     * Stores the text and click handler even before the view exists; findView and initData apply
     * them later. The activity title gets the same text.
     */
    public void setConnectStatus(String statusText, boolean isHaveAnima, View.OnClickListener onClickListener) {
        this.text = statusText;
        mOnClickListener = onClickListener;
        if (test_status != null && getContext() != null) {
            test_status.setText(statusText);
            if (isHaveAnima) {
                test_status.startAnim();
            } else {
                test_status.stopAnim();
            }
            test_status.setOnClickListener(mOnClickListener);
        }
        if (getActivity() instanceof EightBodyFatScaleMainActivity) {
            ((EightBodyFatScaleMainActivity) getActivity()).setTitleStatus(statusText);
        }
    }

    /**
     * Resets the diagram to the plain layout with every value at "--".
     */
    public void setConnectedView() {
        if (progress_view != null) {
            setAllFoursView(false);
        }
    }

    /**
     * Chooses the BM41 or plain diagram image, shows or hides the heart rate and oxygen group, and
     * resets all ten fat and muscle labels plus the two BM41 labels to "--".
     */
    private void setAllFoursView(boolean is41) {
        mycenter_test_finish.setImageResource(is41 ? R.drawable.ailink_005d_bm41_character_line : R.mipmap.eight_body_fat_character_line);
        groupBM41.setVisibility(is41 ? View.VISIBLE : View.GONE);
        String noData = getString(R.string.eight_body_fat_scale_fat, "--", "");
        String noData2 = getString(R.string.eight_body_fat_scale_muscle, "--", "");
        tv_right_bottom_fat.setText(noData);
        tv_left_bottom_fat.setText(noData);
        tv_right_top_fat.setText(noData);
        tv_left_top_fat.setText(noData);
        tv_center_fat.setText(noData);

        tv_right_bottom_muscle.setText(noData2);
        tv_left_bottom_muscle.setText(noData2);
        tv_right_top_muscle.setText(noData2);
        tv_left_top_muscle.setText(noData2);
        tv_center_muscle.setText(noData2);
        tv_left_center_hr.setText(getString(R.string.eight_body_fat_scale_heartRate_value_unit, "--", ""));
        tv_left_center_bo.setText(getString(R.string.eight_body_fat_scale_spo2_value_unit, "--", ""));
    }

    public void setDisConnectedView() {
        if (progress_view != null) {
            if (isstartAnima)
                stopTestAnima();
        }
    }

    /**
     * Reads the frame drawables of the progress animation; an entry that is not a resource becomes
     * -1. The TypedArray must be recycled once read.
     */
    private int[] getRes() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.animation);
        final int length = typedArray.length();
        final int[] resId = new int[length];
        for (int i = 0; i < length; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }

    /**
     * Starts the measuring animation: it needs a bound view and an attached fragment, and the
     * isstartAnima flag ignores repeated calls until stopTestAnima clears it.
     */
    public void startTestAnima() {
        if (progress_view == null || !isAdded() || isstartAnima) {
            return;
        }
        isstartAnima = true;

        initAnimation();
        if (progress_view.getVisibility() == View.GONE) {
            progress_view.setVisibility(View.VISIBLE);
        }
        frameAnimation.restartAnimation();

        // After onDestroy the rotation is null and the icons stay still while the frame animation
        // still plays.
        if (animation != null) {
            iv_right_top.setAnimation(animation);
            iv_right_bottom.setAnimation(animation);
            iv_left_top.setAnimation(animation);
            iv_left_bottom.setAnimation(animation);
            iv_center.setAnimation(animation);
        }
    }

    /**
     * The frame animation is built only once and restarted on later runs; its listener callbacks
     * are empty.
     */
    private void initAnimation() {
        if (frameAnimation == null) {
            frameAnimation = new FrameAnimation(progress_view, getRes(), 40, true);
            frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationRepeat() {
                }

                @Override
                public void onAnimationEnd() {
                }
            });
        }
    }

    /**
     * Stops both animations, hides the progress view and clears its image; the whole method is
     * skipped when the rotation is null or the view is unbound.
     */
    public void stopTestAnima() {
        if (animation != null && progress_view != null) {
            if (isstartAnima) {
                isstartAnima = false;
            }
            if (frameAnimation != null) {
                frameAnimation.release();
            }
            if (progress_view.getVisibility() == View.VISIBLE) {
                progress_view.setVisibility(View.GONE);
            }
            progress_view.setImageResource(0);
            iv_right_top.clearAnimation();
            iv_right_bottom.clearAnimation();
            iv_left_top.clearAnimation();
            iv_left_bottom.clearAnimation();
            iv_center.clearAnimation();
            // The left-centre icon spins only after showHeartRateAndBloodOxygen, so it is cleared
            // separately.
            if (iv_left_center != null) {
                iv_left_center.clearAnimation();
            }
        }
    }

    public String getConnectText() {
        return text;
    }

    /**
     * Switches the screen to the heart rate and oxygen layout during a live BM41 reading and spins
     * its icon with the shared rotation.
     */
    public void showHeartRateAndBloodOxygen() {
        if (groupBM41 != null) {
            groupBM41.setVisibility(View.VISIBLE);
            mycenter_test_finish.setImageResource(R.drawable.ailink_005d_bm41_character_line);
            iv_left_center.setAnimation(animation);
        }
    }

    /**
     * Values the parser flags as errors show "--"; otherwise, for example, 72 becomes "72 BPM".
     * The string resources get an empty second argument because the unit is already in the value.
     */
    public void refreshHeartRateAndBloodOxygen(int heartRate, int spo) {
        String hrStr = A5ParseUtil.isErrorHeartRate(heartRate) ? "--" : heartRate + " BPM";
        String spoStr = A5ParseUtil.isErrorBloodOxygen(spo) ? "--" : spo + " %";
        tv_left_center_hr.setText(getString(R.string.eight_body_fat_scale_heartRate_value_unit, hrStr, ""));
        tv_left_center_bo.setText(getString(R.string.eight_body_fat_scale_spo2_value_unit, spoStr, ""));
    }

    public void showWeight(String value, int unitCode) {
        if (test_weight == null || !isAdded()) {
            return;
        }
        // Values of five or more characters, e.g. "100.5" or "0:0.0", select the small text size.
        // As on the other scales' test pages, the size is set only when it changes.
        float size = value.length() >= 5 ? textsizesmall : textsizebig;
        if (size != weightsize) {
            weightsize = size;
            test_weight.setTextSize(weightsize);
        }
        // The unit label follows the code passed in, not the device's current unit.
        weightUnit = UnitUtil.weightUnitToString(unitCode);
        test_weight.setText(value);
        test_weightunit.setText(weightUnit);
        showWeight = value + weightUnit;
        // A shown weight hides the no-ADC tip; showData shows it again afterwards when the record
        // lacks ROM.
        setNoAdcHide();
    }

    public String getShowWeight() {
        return showWeight;
    }

    public void refreshUnit() {
        String value = test_weight.getText().toString();
        // Only the empty placeholder weight is redrawn in the new unit
        if (mDevice != null && (value.equals("0.0") || value.equals("0:0.0"))) {
            showWeightByUnit();
        }
    }


    /**
     * Entry point for a finished measurement: a missing weight shows an error, a jump of two or
     * more kilograms from the last record asks the user first, and anything else goes straight to
     * checkAdc.
     */
    public void FinishTest(EightBodyFatBean eightBodyFatBean) {
        L.i("\u6d4b\u91cf\u5b8c\u6210:" + eightBodyFatBean.toString());
        if (getContext() == null) return;
        if (ValueShowUtil.isNullValue(eightBodyFatBean.getWeight())) {
            testError();
            return;
        }
        // For example, a last record of 70 kg and a new reading of 72.5 kg differ by 2.5 kg and
        // open the dialog.
        if (twoWeightGap(eightBodyFatBean.getWeight(), eightBodyFatBean.getWeightUnit(), lastWeightKg)) {
            twoWeightGapDialog(eightBodyFatBean);
            return;
        }
        checkAdc(eightBodyFatBean);

    }

    /**
     * Whether the new weight differs from the last record by 2 kg or more.
     */
    private boolean twoWeightGap(String weight, int weightUnit, float lastWeightKg) {
        // 0 stands for no earlier record, so a user's first reading is never flagged.
        if (lastWeightKg == 0) return false;
        float thisKg = UnitUtil.getKg(weight, weightUnit);
        float abs = Math.abs(thisKg - lastWeightKg);
        return abs >= 2;
    }

    /**
     * Asks whether to keep a reading that jumped from the last one: the button labelled save
     * continues to checkAdc, and the button labelled delete does nothing further, so the reading
     * is not stored.
     */
    private void twoWeightGapDialog(EightBodyFatBean eightBodyFatBean) {
        HintDataDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.deactivate_tips_title))
                .setContent(getResources().getString(R.string.eight_body_fat_scale_data_exception_tips), true)
                .setCancel(getResources().getString(R.string.eight_body_fat_scale_save)
                        , 0)
                .setOk(getResources().getString(R.string.eight_body_fat_scale_del)
                        , 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), color_2))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        checkAdc(eightBodyFatBean);
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                })
                .show(getFragmentManager());
    }

    /**
     * Chooses how the record is computed from the device type and the reading: saveData's second
     * argument says whether body values are calculated, and its third whether they come from the
     * scale instead of the local algorithm. A type outside the four below takes no branch, so
     * nothing is saved.
     */
    private void checkAdc(EightBodyFatBean eightBodyFatBean) {
        // Standard scale: the local algorithm runs only with a nonzero algorithm id and a complete
        // set of ADC values.
        if (mDevice.getType() == DeviceConfig.EIGHT_BODY_FAT_SCALE) {
            if (eightBodyFatBean.getArithmetic() != 0) {
                if (eightBodyFatBean.isExistAllAdc()) {
                    saveData(eightBodyFatBean, true, false);
                } else {
                    isShowNoAdcTip(eightBodyFatBean, false);
                }
            } else {
                isShowNoAdcTip(eightBodyFatBean, false);
            }
        } else if (mDevice.getType() == DeviceConfig.EIGHT_BODY_FAT_SCALE_MCU) {
            if (eightBodyFatBean.getArithmetic() != 0) {
                if (eightBodyFatBean.isExistAllAdc()) {
                    saveData(eightBodyFatBean, true, false);
                } else {
                    isShowNoAdcTip(eightBodyFatBean, false);
                }
            } else {
                if (eightBodyFatBean.isExistAllAdc()) {
                    saveData(eightBodyFatBean, true, true);
                } else {
                    isShowNoAdcTip(eightBodyFatBean, true);
                }
            }
        } else if (mDevice.getType() == DeviceConfig.DUAL_EIGHT_BODY_FAT_SCALE ||
                mDevice.getType() == DeviceConfig.DUAL_EIGHT_BODY_FAT_SCALE_MCU) {
            // Dual scales always take the scale's own results, provided their ADC set is complete.
            if (eightBodyFatBean.isDualExistAllAdc()) {
                saveData(eightBodyFatBean, true, true);
            } else {
                isShowNoAdcTip(eightBodyFatBean, false);
            }
        }
    }

    /**
     * Shows the no-ADC dialog only while the reminder is on, then saves with calculation off, so
     * the record keeps weight-derived values but no body composition.
     */
    private void isShowNoAdcTip(EightBodyFatBean eightBodyFatBean, boolean isA5Calculate) {
        if (SPEightbodyfat.getInstance().getRemindState()) {
            noAdcDialog();
        }
        saveData(eightBodyFatBean, false, isA5Calculate);
    }

    /**
     * Builds and stores the record for a finished reading; it needs a user height that is neither
     * empty nor "0.0", otherwise it shows a toast and saves nothing. Any exception, such as a
     * height unit that is not an integer, is only printed and also saves nothing.
     */
    private void saveData(EightBodyFatBean eightBodyFatBean, boolean b, boolean isA5Calculate) {
        if (!(mUser != null && !TextUtils.isEmpty(mUser.getHeight()) && !TextUtils.equals("0.0", mUser.getHeight()))) {
            Toast.makeText(getContext(), getString(R.string.eight_body_fat_scale_no_height_data), Toast.LENGTH_SHORT).show();
            return;
        }
        if (eightBodyFatBean == null) return;
        try {
            EightBodyFatRecord eightBodyFatRecord = new EightBodyFatRecord();
            // hight holds the height in cm and the local weightUnit holds the weight converted to
            // kg, both as strings; later steps parse them as floats.
            String hight = AllUnitUtils.getHeightToCm(Integer.parseInt(mUser.getHeightUnit()),
                    mUser.getHeight(), 1);
            String weightUnit = AllUnitUtils.getWeightToKg(eightBodyFatBean.getWeightUnit(), eightBodyFatBean.getWeight(), eightBodyFatBean.getWeightPoint());

            eightBodyFatRecord.setDeviceId(mDevice.getDeviceId());
            eightBodyFatRecord.setSubUserId(mUser.getSubUserId());
            eightBodyFatRecord.setAppUserId(mUser.getAppUserId());
            eightBodyFatRecord.setCreateTime(System.currentTimeMillis());
            // -1 marks a record that has no server id yet; the server reply replaces it in
            // saveAndUploadData.
            eightBodyFatRecord.setBodyFatId(-1L);
            eightBodyFatRecord.setWeight(eightBodyFatBean.getWeight());
            eightBodyFatRecord.setWeightUnit(eightBodyFatBean.getWeightUnit());
            eightBodyFatRecord.setWeightPoint(eightBodyFatBean.getWeightPoint());
            float standardsWeightKg = HealthStatusUtils.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
            // The standard weight is worked out in kg and stored in the reading's own unit and
            // precision.
            eightBodyFatRecord.setStandardWeight(AllUnitUtils.getWeightKgToOther(eightBodyFatRecord.getWeightUnit(), standardsWeightKg + "", eightBodyFatRecord.getWeightPoint()));
            eightBodyFatRecord.setWeightControl(AllUnitUtils.getWeightKgToOther(eightBodyFatRecord.getWeightUnit(), HealthStatusUtils.getWeightControl(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit(),
                    Float.parseFloat(weightUnit), eightBodyFatRecord.getWeightUnit()) + "", eightBodyFatRecord.getWeightPoint()));
            eightBodyFatRecord.setFatLevel(HealthStatusUtils.obesityLevelsStatus(eightBodyFatRecord.getWeight(), eightBodyFatRecord.getWeightUnit(), standardsWeightKg));
            // With scale-computed results BMI is taken from the scale in isMcuBleDataToNetData
            // instead.
            if (!isA5Calculate) {
                eightBodyFatRecord.setBmi(HealthStatusUtils.getBMI(mUser.getHeight(), mUser.getHeightUnit(), eightBodyFatRecord.getWeight(), eightBodyFatRecord.getWeightUnit()));
            }
            // 0 means the reading has no heart rate, so the field stays unset.
            if (eightBodyFatBean.getHeartRate() != 0) {
                eightBodyFatRecord.setHeartRate(eightBodyFatBean.getHeartRate());
            }

            // Values computed by the scale itself, or by the local algorithm otherwise
            if (isA5Calculate) {
                if (b) {
                    isMcuBleDataToNetData(weightUnit, hight, eightBodyFatRecord, eightBodyFatBean);
                }
            } else if (b) {
                // The height is cut to whole cm before it reaches the algorithm, so 170.9 cm is
                // passed as 170.
                AlgorithmsUnit.getInstance().getAlgorithmsData(eightBodyFatBean.getArithmetic(), mUser.getSex(), (int) Float.parseFloat(hight), Float.parseFloat(weightUnit), TimeUtils.getAge(mUser.getBirthday()), eightBodyFatBean, eightBodyFatRecord);
                if (eightBodyFatRecord.getPp() != null) {
                    eightBodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthStatusUtils.getProteinMass(Float.parseFloat(weightUnit), eightBodyFatRecord.getPp()), eightBodyFatBean.getWeightUnit()));
                }
            }
            // Water mass is derived when only the water percentage is known, e.g. 70 kg at 55 %
            // gives 38.5 kg, rounded half up to one decimal.
            if (eightBodyFatRecord.getWaterKg() == null && eightBodyFatRecord.getVwc() != null) {
                eightBodyFatRecord.setWaterKg(NumUtils.getFloatRoundHalfUp(Float.parseFloat(weightUnit) * eightBodyFatRecord.getVwc() / 100f, 1));
            }

            // Each of the ten impedance values is stored only when it passes the validity check,
            // so an invalid one stays unset rather than saved.
            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ20KhzLeftArmDeCode()))
                eightBodyFatRecord.setZ20KhzLeftArmDeCode(eightBodyFatBean.getZ20KhzLeftArmDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ20KhzRightArmDeCode()))
                eightBodyFatRecord.setZ20KhzRightArmDeCode(eightBodyFatBean.getZ20KhzRightArmDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ20KhzLeftLegDeCode()))
                eightBodyFatRecord.setZ20KhzLeftLegDeCode(eightBodyFatBean.getZ20KhzLeftLegDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ20KhzRightLegDeCode()))
                eightBodyFatRecord.setZ20KhzRightLegDeCode(eightBodyFatBean.getZ20KhzRightLegDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ20KhzTrunkDeCode()))
                eightBodyFatRecord.setZ20KhzTrunkDeCode(eightBodyFatBean.getZ20KhzTrunkDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ100KhzLeftArmDeCode()))
                eightBodyFatRecord.setZ100KhzLeftArmDeCode(eightBodyFatBean.getZ100KhzLeftArmDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ100KhzRightArmDeCode()))
                eightBodyFatRecord.setZ100KhzRightArmDeCode(eightBodyFatBean.getZ100KhzRightArmDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ100KhzLeftLegDeCode()))
                eightBodyFatRecord.setZ100KhzLeftLegDeCode(eightBodyFatBean.getZ100KhzLeftLegDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ100KhzRightLegDeCode()))
                eightBodyFatRecord.setZ100KhzRightLegDeCode(eightBodyFatBean.getZ100KhzRightLegDeCode());

            if (!ValueShowUtil.isInvalidBiaValue(eightBodyFatBean.getZ100KhzTrunkDeCode()))
                eightBodyFatRecord.setZ100KhzTrunkDeCode(eightBodyFatBean.getZ100KhzTrunkDeCode());

            // A reading with BM40 samples is sent to the server first and stored only after a
            // reply or a user choice in an error dialog.
            if (eightBodyFatBean.getBm40CollectionData() != null && eightBodyFatBean.getBm40CollectionData().size() > 0) {
                List bm40CollectionData = eightBodyFatBean.getBm40CollectionData();
                // Fewer than 3072 samples stops here; the record is stored only if the user picks
                // save in the dialog.
                if (bm40CollectionData.size() < 3072) {
                    showBM41DataErrorDialog(eightBodyFatRecord);
                    return;
                }
                // Keep only the first 3072 samples
                for (int i = bm40CollectionData.size() - 1; i >= 3072; i--) {
                    bm40CollectionData.remove(i);
                }
                String json = new Gson().toJson(bm40CollectionData);
                // The cache holds the sample JSON followed by "_" and the count, e.g.
                // "[...]_3072".
                eightBodyFatRecord.setBm40CacheData(json + "_" + bm40CollectionData.size());
                if (bm40HttpUtils == null) {
                    bm40HttpUtils = new Bm40HttpUtils();
                }
                // -1 from the scale means no value and is sent as an empty string.
                String heartRate = eightBodyFatBean.getBmHeartRate() == -1 ? "" : String.valueOf(eightBodyFatBean.getBmHeartRate());
                String spo = eightBodyFatBean.getBmSpo() == -1 ? "" : String.valueOf(eightBodyFatBean.getBmSpo());
                // Height and weight are sent as whole numbers, with any fraction cut off.
                bm40HttpUtils.saveData(eightBodyFatRecord.getAppUserId(), eightBodyFatRecord.getSubUserId(), SP.getInstance().getToken(),
                        eightBodyFatRecord.getDeviceId(), TimeUtils.getAge(mUser.getBirthday()), mUser.getSex(),
                        (int) Float.parseFloat(hight), (int) Float.parseFloat(weightUnit),
                        startCollectingTime, json, "FEFEFEFEFEFEFEFE", bm40CollectionData.size(),
                        heartRate, spo, new OnHttpNewListener() {
                            @Override
                            public <T> void onSuccess(T data) {
                                // A reply of another type is ignored, so no dialog shows and
                                // nothing is stored.
                                if (data instanceof AddBm40Bean) {
                                    AddBm40Bean addBm40Bean = (AddBm40Bean) data;
                                    if (addBm40Bean.getCode() == 200) {
                                        // A 200 reply with missing or zero results still lets the
                                        // user choose to save; a non-200 code is treated like a
                                        // network failure.
                                        if (isInvalidData(addBm40Bean.getData())) {
                                            showBM41ResponseErrorDialog(eightBodyFatRecord, addBm40Bean.getData());
                                        } else {
                                            String json = new Gson().toJson(addBm40Bean.getData(), HttpBm40Bean.class);
                                            saveAndUploadData(eightBodyFatRecord, json);
                                        }
                                    } else {
                                        showNetErrorDialog(eightBodyFatRecord);
                                    }
                                }
                            }

                            @Override
                            public <T> void onFailed(T data) {
                                showNetErrorDialog(eightBodyFatRecord);
                            }
                        });
            } else {
                L.i("\u4e0d\u662fBM40\u6d4b\u91cf");
                saveAndUploadData(eightBodyFatRecord, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any of the four server results is empty or parses to 0; a value that does
     * not parse as an integer ends the checks and the method returns false.
     */
    private boolean isInvalidData(HttpBm40Bean data) {
        boolean isInvalid = false;
        try {
            if (TextUtils.isEmpty(data.getSpo()) || TextUtils.isEmpty(data.getHtrate()) || TextUtils.isEmpty(data.getDbp()) || TextUtils.isEmpty(data.getSbp())) {
                return true;
            }
            if (Integer.parseInt(data.getSpo()) == 0 || Integer.parseInt(data.getHtrate()) == 0 || Integer.parseInt(data.getDbp()) == 0 || Integer.parseInt(data.getSbp()) == 0) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isInvalid;
    }

    /**
     * Tells the activity the measurement has ended so it can leave its measuring state.
     */
    private void refreshFinishStatus() {
        if (getActivity() instanceof EightBodyFatScaleMainActivity) {
            ((EightBodyFatScaleMainActivity) getActivity()).refreshMeasureFinishStatus();
        }
    }

    /**
     * Shown when the BM40 upload fails: the button labelled save stores the record locally without
     * uploading it and refreshes the screen, while the button labelled ignore drops it.
     * refreshFinishStatus runs before the dialog so the measuring state ends whatever the user
     * picks.
     */
    private void showNetErrorDialog(EightBodyFatRecord eightBodyFatRecord) {
        if (getContext() == null) return;
        refreshFinishStatus();
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.eight_body_fat_scale_hint), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.eight_body_fat_scale_network_is_abnormal_hint_message), true)
                .setOk(getString(R.string.eight_body_fat_scale_ignore_this_data),
                        ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.bg_btn_green), color_2)
                )
                .setCancel(getString(R.string.eight_body_fat_scale_save_data),
                        ContextCompat.getColor(getContext(),
                                R.color.lightGrayTextColor)
                ).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        if (eightBodyFatRecord != null) {
                            DBHelper.getInstance().getEightBodyFat().addEightBodyFat(eightBodyFatRecord);
                            refreshUI(eightBodyFatRecord);
                        }
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * Shown when the server's BM40 results are empty or zero: save stores and uploads the record
     * with those results, and the other button asks the activity to show how to measure, storing
     * nothing.
     */
    private void showBM41ResponseErrorDialog(EightBodyFatRecord eightBodyFatRecord, HttpBm40Bean data) {
        if (getContext() == null) return;
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.eight_body_fat_scale_hint), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.eight_body_fat_scale_measurement_response_exception_message), true)
                .setOk(getString(R.string.eight_body_fat_scale_how_to_measure),
                        ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_green), color_2)
                )
                .setCancel(getString(R.string.eight_body_fat_scale_save_data),
                        ContextCompat.getColor(getContext(), R.color.lightGrayTextColor)
                ).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        if (eightBodyFatRecord != null) {
                            String json = new Gson().toJson(data, HttpBm40Bean.class);
                            saveAndUploadData(eightBodyFatRecord, json);
                        }
                    }

                    @Override
                    public void onSucceedListener(View view) {
                        if (getActivity() instanceof EightBodyFatScaleMainActivity) {
                            ((EightBodyFatScaleMainActivity) getActivity()).showBM40MeasureDialog(true);
                        }
                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * Shown when too few BM40 samples arrived: save stores and uploads the record without BM40
     * results, the other button drops it.
     */
    private void showBM41DataErrorDialog(EightBodyFatRecord eightBodyFatRecord) {
        if (getContext() == null) return;
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.eight_body_fat_scale_hint), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.eight_body_fat_scale_measurement_timeout_hint_message), true)
                .setOk(getString(R.string.eight_body_fat_scale_ignore_this_data),
                        ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.bg_btn_green), color_2)
                )
                .setCancel(getString(R.string.eight_body_fat_scale_save_data),
                        ContextCompat.getColor(getContext(),
                                R.color.lightGrayTextColor)
                ).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        if (eightBodyFatRecord != null) {
                            saveAndUploadData(eightBodyFatRecord, null);
                        }
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * Stores the record locally, then uploads it and, on success, replaces the local row with the
     * server's copy. Without BM40 JSON the screen refreshes and shares at once and refreshes again
     * when the upload ends; with it the screen waits for the upload so it can show the server's
     * results.
     */
    private void saveAndUploadData(EightBodyFatRecord eightBodyFatRecord, String bm40Json) {
        L.i("\u4fdd\u5b58\u6570\u636e\u5230\u672c\u5730:" + eightBodyFatRecord.toString());
        DBHelper.getInstance().getEightBodyFat().addEightBodyFat(eightBodyFatRecord);
        if (TextUtils.isEmpty(bm40Json)) {
            refreshUI(eightBodyFatRecord);
        }
        HttpUtil.getHttpUtil().addHistoryRecord(eightBodyFatRecord, SP.getInstance().getToken(), bm40Json, new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object addHistoryBean) {
                AddHistoryBean addHistoryBean1 = (AddHistoryBean) addHistoryBean;
                if (addHistoryBean1 != null && addHistoryBean1.getData() != null) {
                    // The server copy carries the server ids, including the BM40 id that showData
                    // uses to load heart rate and oxygen.
                    DBHelper.getInstance().getEightBodyFat().updateEightBodyFat(addHistoryBean1.getData());
                    if (mUser != null) {
                        UserDataHelper.getInstance().saveUserEightBodyFat(addHistoryBean1.getData(), mUser);
                        Long bm40Id = addHistoryBean1.getData().getBm40Id();
                        if (bm40Id != null) {
                            BM40Data bm40Data = DBHelper.getInstance().getDbBm40Helper().getData(bm40Id);
                            if (bm40Data != null) {
                                // The last argument is true when the scale itself gave no heart
                                // rate (null or below 1).
                                UserDataHelper.getInstance().saveHeartRateSpoBo(bm40Data, mUser, eightBodyFatRecord.getHeartRate() == null || eightBodyFatRecord.getHeartRate() < 1);
                            }
                        }
                    }
                }
                // The UI refreshes on both success and failure so the measurement state always
                // ends. Without BM40 JSON the weight was shared already, so it is not shared again.
                refreshUI(eightBodyFatRecord, !TextUtils.isEmpty(bm40Json));
            }

            @Override
            public void onFailed() {
                refreshUI(eightBodyFatRecord, !TextUtils.isEmpty(bm40Json));
            }
        });
    }

    /**
     * Refreshes and also shares the weight with the connected services.
     */
    private void refreshUI(EightBodyFatRecord eightBodyFatRecord) {
        refreshUI(eightBodyFatRecord, true);
    }

    /**
     * Ends the measuring state, tells the activity (code 9), redraws the newest record, and slides
     * the header up when its hide button is showing; sharing is optional because saveAndUploadData
     * may refresh twice for one record.
     */
    private void refreshUI(EightBodyFatRecord eightBodyFatRecord, boolean share) {
        refreshFinishStatus();
        if (toRefreshActivity != null) {
            toRefreshActivity.refreshFromFragment(9, MainFragment.this, null);
        }
        getTwoHistoryRecord();
        if (tvHideTop != null && tvHideTop.getAlpha() != 0) {
            tvHideTop.performClick();
        }
        if (share) {
            shareThird(eightBodyFatRecord);
        }
    }

    /**
     * Copies the values computed by the scale into the record.
     */
    private void isMcuBleDataToNetData(String weightUnit, String hight, EightBodyFatRecord eightBodyFatRecord, EightBodyFatBean eightBodyFatBean) throws Exception {
        eightBodyFatRecord.setBmi(eightBodyFatBean.getBmi());
        eightBodyFatRecord.setBfr(eightBodyFatBean.getBfr());
        eightBodyFatRecord.setRom(eightBodyFatBean.getRom());
        eightBodyFatRecord.setVwc(eightBodyFatBean.getVwc());
        eightBodyFatRecord.setBm(eightBodyFatBean.getBm());
        eightBodyFatRecord.setBmr(eightBodyFatBean.getBmr());
        eightBodyFatRecord.setPp(eightBodyFatBean.getPp());
        eightBodyFatRecord.setBodyAge((float) eightBodyFatBean.getBodyAge());
        eightBodyFatRecord.setUvi(eightBodyFatBean.getUvi());
        eightBodyFatRecord.setSfr(eightBodyFatBean.getSfr());
        eightBodyFatRecord.setFatMassBody(eightBodyFatBean.getFatMassBody());
        eightBodyFatRecord.setFatMassLeftTop(eightBodyFatBean.getFatMassLeftTop());
        eightBodyFatRecord.setFatMassLeftBottom(eightBodyFatBean.getFatMassLeftBottom());
        eightBodyFatRecord.setFatMassRightTop(eightBodyFatBean.getFatMassRightTop());
        eightBodyFatRecord.setFatMassRightBottom(eightBodyFatBean.getFatMassRightBottom());
        // Total fat and muscle masses arrive in kg and are stored in the reading's unit.
        eightBodyFatRecord.setFatMass(UnitUtil.KgtoOther(eightBodyFatBean.getFatMassKg(), eightBodyFatBean.getWeightUnit()));

        eightBodyFatRecord.setMusleMassBody(eightBodyFatBean.getMusleMassBody());
        eightBodyFatRecord.setMusleMassLeftTop(eightBodyFatBean.getMusleMassLeftTop());
        eightBodyFatRecord.setMusleMassLeftBottom(eightBodyFatBean.getMusleMassLeftBottom());
        eightBodyFatRecord.setMusleMassRightTop(eightBodyFatBean.getMusleMassRightTop());
        eightBodyFatRecord.setMusleMassRightBottom(eightBodyFatBean.getMusleMassRightBottom());
        eightBodyFatRecord.setMusleMass(UnitUtil.KgtoOther(eightBodyFatBean.getMuscleMassKg(), eightBodyFatBean.getWeightUnit()));
        eightBodyFatRecord.setSkeletalMuscleMass(eightBodyFatBean.getSkeletalMuscleMass());
        eightBodyFatRecord.setBodyFatKgCon(eightBodyFatBean.getBodyFatKgCon());
        eightBodyFatRecord.setMuscleKgCon(eightBodyFatBean.getMuscleKgCon());
        eightBodyFatRecord.setWaterKg(eightBodyFatBean.getWaterKg());
        eightBodyFatRecord.setCellMassKg(eightBodyFatBean.getCellMassKg());
        eightBodyFatRecord.setWaterECWKg(eightBodyFatBean.getWaterECWKg());
        eightBodyFatRecord.setWaterICWKg(eightBodyFatBean.getWaterICWKg());
        eightBodyFatRecord.setMineralKg(eightBodyFatBean.getMineralKg());
        eightBodyFatRecord.setWhr(eightBodyFatBean.getWhr());
        eightBodyFatRecord.setDci(eightBodyFatBean.getDci());
        eightBodyFatRecord.setMineralKgStand(eightBodyFatBean.getMineralKgStand());
        eightBodyFatRecord.setWaterECWKgStand(eightBodyFatBean.getWaterECWKgStand());
        eightBodyFatRecord.setCellMassKgStand(eightBodyFatBean.getCellMassKgStand());
        eightBodyFatRecord.setWaterICWKgStand(eightBodyFatBean.getWaterICWKgStand());
        eightBodyFatRecord.setBodyScore(eightBodyFatBean.getBodyScore());
        // The rate fields are strings in the record; a null stays null rather than becoming
        // "null".
        eightBodyFatRecord.setFatMassRightTopRate(getStringOrNull(eightBodyFatBean.getFatMassRightTopRate()));
        eightBodyFatRecord.setFatMassRightBottomRate(getStringOrNull(eightBodyFatBean.getFatMassRightBottomRate()));
        eightBodyFatRecord.setFatMassLeftTopRate(getStringOrNull(eightBodyFatBean.getFatMassLeftTopRate()));
        eightBodyFatRecord.setFatMassLeftBottomRate(getStringOrNull(eightBodyFatBean.getFatMassLeftBottomRate()));
        eightBodyFatRecord.setFatMassBodyRate(getStringOrNull(eightBodyFatBean.getFatMassBodyRate()));

        eightBodyFatRecord.setMusleMassRightTopRate(getStringOrNull(eightBodyFatBean.getMusleMassRightTopRate()));
        eightBodyFatRecord.setMusleMassRightBottomRate(getStringOrNull(eightBodyFatBean.getMusleMassRightBottomRate()));
        eightBodyFatRecord.setMusleMassLeftTopRate(getStringOrNull(eightBodyFatBean.getMusleMassLeftTopRate()));
        eightBodyFatRecord.setMusleMassLeftBottomRate(getStringOrNull(eightBodyFatBean.getMusleMassLeftBottomRate()));
        eightBodyFatRecord.setMusleMassBodyRate(getStringOrNull(eightBodyFatBean.getMusleMassBodyRate()));

        if (eightBodyFatRecord.getPp() != null) {
            eightBodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthStatusUtils.getProteinMass(Float.parseFloat(weightUnit), eightBodyFatRecord.getPp()), eightBodyFatBean.getWeightUnit()));
        }
        // Limb muscle divided by height squared in cm, times 100000, rounded, then divided by 10
        // gives kg per square metre with one decimal: 20 kg at 170 cm gives 20 / 28900 * 100000 =
        // 69.2, rounded to 69, so 6.9.
        if (eightBodyFatBean.getLimbsMuscle() != 0) {
            float weightHeigth = Float.parseFloat(hight);
            eightBodyFatRecord.setMusleMassLimbs(Math.round(eightBodyFatBean.getLimbsMuscle() / (weightHeigth * weightHeigth) * 100000) / 10.0f);
        }
        // Fat-free weight is the weight in kg minus fat mass in kg, computed only when the scale
        // reports a body fat rate.
        if (eightBodyFatBean.getBfr() != 0) {
            eightBodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(Float.parseFloat(weightUnit) - eightBodyFatBean.getFatMassKg(), eightBodyFatBean.getWeightUnit()));
        }
        // When the scale sends no skeletal muscle mass, it is estimated from weight, fat mass, age
        // and sex; a failure is logged and the field stays as copied.
        if (eightBodyFatBean.getSkeletalMuscleMass() <= 0) {
            try {
                eightBodyFatRecord.setSkeletalMuscleMass(AlgorithmsUnit.calcMmsw(Float.parseFloat(weightUnit), eightBodyFatBean.getFatMassKg(), TimeUtils.getAge(mUser.getBirthday()), mUser.getSex()));
            } catch (Exception e) {
                L.e("SkeletalMuscleMass error: " + e.getMessage());
            }
        }
    }

    private String getStringOrNull(Float value) {
        return value == null ? null : value.toString();
    }

    /**
     * Shares the weight with Health Connect and Fitbit when enabled.
     */
    private void shareThird(EightBodyFatRecord item) {
        if (SPThird.getInstance().isOpenHealthkit(mUser.getSubUserId(), mDevice.getDeviceId())) {
            HealthConnectUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(item.getWeight(), item.getWeightUnit()), System.currentTimeMillis());
        }

        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), mDevice.getDeviceId())) {
            String token_json = SPThird.getInstance().getFitBitToken();
            FitbitToken token = JsonHelper.transToObject(token_json, FitbitToken.class);
            // Without a stored Fitbit token that parses, nothing is sent to Fitbit.
            if (token == null) return;
            FitbitUtils.logData(TimeUtils.getTimeDayAll(item.getCreateTime()), TimeUtils.longToTime(item.getCreateTime()),
                    UnitUtil.getKg(item.getWeight(), item.getWeightUnit()) + "", item.getBfr(), token);

        }

    }

    /**
     * The dialog is created once and reused; its checkbox writes the reminder setting, and before
     * each show it is set to match the saved value.
     */
    private void noAdcDialog() {
        try {
            if (noAdcTipDialog == null) {
                noAdcTipDialog = new NoAdcTipDialog(true, new NoAdcTipDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(boolean isRemind) {
                        SPEightbodyfat.getInstance().saveRemindState(isRemind);
                    }
                });
            }
            noAdcTipDialog.setRemindAgain(SPEightbodyfat.getInstance().getRemindState());
            noAdcTipDialog.show(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user the reading had no weight; the dialog has only a confirm button, tinted with
     * the theme colour.
     */
    private void testError() {
        Drawable selectIcon = ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_rectangle_blue);
        DrawableCompat.setTint(selectIcon, color_2);
        HintDataDialogFragment.newInstance()
                .setTitle(getContext().getString(R.string.deactivate_tips_title))
                .setContent(getString(R.string.eight_body_fat_scale_no_weight_data), true)
                .setOk(getContext().getResources().getString(R.string.got_bt), 0, selectIcon)
                .setCancel(null, 0)
                .show(getFragmentManager());

    }

    /**
     * Opens the weight goal picker. A goal unit that is null, empty or holds a quote is replaced
     * by the device unit first. The starting goal is the saved goal, otherwise the standard weight
     * for the user's height, otherwise 50.
     */
    private void showWeightGoal() {
        if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
            mUser.setWeightGoalUnit(mDevice.getUnit1() + "");
        }
        String standardWeight = "50";
        if (mUser.getHeight() != null && !mUser.getHeight().isEmpty()
                && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {
            standardWeight = UnitUtil.KgtoOther(HealthStatusUtils.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit()), Integer.parseInt(mUser.getWeightGoalUnit()), 1);
        }
        String weightGoal = standardWeight;

        if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {
            weightGoal = mUser.getWieghtGoal();
        }
        String weightGoalUnit = "0";
        if (mUser.getWeightGoalUnit() != null) {
            weightGoalUnit = mUser.getWeightGoalUnit();
        }
        int weightUnit = mDevice.getUnit1();
        // Stays 50 kg when the goal or its unit does not parse.
        float weightgoalKg = 50;
        try {
            weightgoalKg = UnitUtil.getKg(weightGoal, Integer.valueOf(weightGoalUnit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        float defaultWeight = UnitUtil.KgtoOther_float(weightgoalKg, weightUnit);
        // The picker's upper limit is 180 kg, converted to the device unit.
        float maxWeight = UnitUtil.KgtoOther_float(180, weightUnit);
        List<ScheduleViewBean> bmiList = ScheduleViewBeanUtil.getInstance().getWeight(getContext(), new ArrayList<>(),
                null, mUser, weightUnit, getContext().getResources().getStringArray(R.array.eight_weight_status));
        setWeightPopupWindow_body = new SetWeightPopupWindowNew_Body(getContext(), weightGoal,
                weightUnit, weightgoalKg, getContext().getResources().getString(R.string.eight_body_fat_scale_set_goal),
                ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()),
                UnitUtil.weightUnitToString(weightUnit), maxWeight, defaultWeight, bmiList, new SetWeightPopupWindowNew_Body.OnChangeListener() {
            @Override
            public void onChanged(String moderation, String moderationUnit) {
                mUser.setWieghtGoal(moderation + "");
                mUser.setWeightUnit(mDevice.getUnit1() + "");
                mUser.setWeightGoalUnit(moderationUnit.equals("") ? "0" : moderationUnit);
                DBHelper.getInstance().updateUser(mUser);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                upDataUesr(mUser);
                if (toRefreshActivity != null) {
                    toRefreshActivity.refreshFromFragment(1, MainFragment.this, null);
                }
            }
        });
        showPopup(test_goal, setWeightPopupWindow_body, 80);
    }

    private SetWeightPopupWindowNew_Body setWeightPopupWindow_body;

    private SubUserHttpUtils mSubUserHttpUtils;

    /**
     * Sends the user's profile to the server; success and failure both only dismiss the loading
     * indicator.
     */
    public void upDataUesr(User mUser) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postUpdateSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                mUser.getSubUserId(), mUser.getNickname(),
                mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(),
                mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(),
                mUser.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        dismissLoading();
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Loads the newest stored record for the saved sub-user and device and shows it, or resets the
     * screen to an empty placeholder when there is none. Only the first item of the returned list
     * is used.
     */
    public void getTwoHistoryRecord() {
        if (getView() == null) {
            return;
        }
        // The broadcast lets other screens reload device data whenever this screen reloads its
        // own.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        List<EightBodyFatRecord> data = DBHelper.getInstance().getEightBodyFat().getNewSecondData(SPEightbodyfat.getInstance().getCurrenSubUserId(),
                SPEightbodyfat.getInstance().getDeviceId());
        if (data == null || data.size() == 0) {
            reportEightBodyFatRecord = null;
            shareId = 0;
            tvHideTop.setVisibility(View.GONE);
            result_time_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            pack_up_ll.setVisibility(View.GONE);
            // With nothing to show, the header can't be collapsed by scrolling.
            setTopBehaviorEnable(false);
            setAllFoursView(false);
            lastWeightKg = 0;
            showWeightByUnit();
        } else {
            // The newest weight in kg becomes the baseline for the next two-kilogram gap check.
            lastWeightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(
                    data.get(0).getWeightUnit(),
                    data.get(0).getWeight(), data.get(0).getWeightPoint()));
            showData(data.get(0));
        }
    }

    /**
     * Applies only when the header sits in a CoordinatorLayout with a HeaderTopBehavior; otherwise
     * it does nothing.
     */
    private void setTopBehaviorEnable(boolean enabled) {
        if (test_v.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) test_v.getLayoutParams();
            Object behavior = params.getBehavior();
            if (behavior instanceof HeaderTopBehavior) {
                ((HeaderTopBehavior) behavior).setEnabled(enabled);
            }
        }
    }

    /**
     * Shows the zero placeholder in the device unit: unit code 4 uses the "0:0.0" form and every
     * other code "0.0", and a null unit falls back to code 0. refreshUnit recognises exactly these
     * two strings.
     */
    private void showWeightByUnit() {
        if (mDevice.getUnit1() != null) {
            if (mDevice.getUnit1() == 4) {
                showWeight("0:0.0", mDevice.getUnit1());
            } else {
                showWeight("0.0", mDevice.getUnit1());
            }

        } else {
            showWeight("0.0", 0);
        }
    }

    @Override
    public void onDestroy() {
        if (test_status != null) {
            test_status.stopAnim();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so later animation calls skip the rotation.
        animation = null;
    }

    /**
     * Removes the tip and the click handlers it put on the weight text and unit.
     */
    private void setNoAdcHide() {
        if (iv_no_adc_tip == null) return;
        iv_no_adc_tip.setVisibility(View.GONE);
        test_weight.setOnClickListener(null);
        test_weightunit.setOnClickListener(null);
        iv_no_adc_tip.setOnClickListener(null);
    }

    /**
     * Lets a tap on the weight, its unit or the tip icon explain that the reading lacked ADC data.
     */
    private void setNoAdcShow() {
        if (iv_no_adc_tip == null) return;
        iv_no_adc_tip.setVisibility(View.VISIBLE);
        test_weight.setOnClickListener(noAdcListener);
        test_weightunit.setOnClickListener(noAdcListener);
        iv_no_adc_tip.setOnClickListener(noAdcListener);
    }

    private Bm40HttpUtils bm40HttpUtils;

    /**
     * Marks when BM40 sample collection began; saveData sends this time with the upload.
     */
    public void setBM40StartCollectingTime() {
        startCollectingTime = TimeUtils.getTimeSecondAll(System.currentTimeMillis());
    }

    private View.OnClickListener noAdcListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noAdcDialog();
        }
    };
}
