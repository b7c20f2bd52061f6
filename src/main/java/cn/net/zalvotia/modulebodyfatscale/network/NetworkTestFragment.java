/*
 * Runs the home screen of a 4G body-fat scale: it shows the current user, the latest measurement
 * in a grid, the change from the record before it, and the SIM and offline-record notices.
 * TestModel loads data and reports back through showData, which posts a Message to mHandler so
 * that uiHandlerMessage can route each result type to refreshUser, setOneHistory, setTwoHistory,
 * setViewHide or hideTwoHistory. The host activity drives the measurement through startTestAnima,
 * stopTestAnima, refreshWeight and toSaveData. toSaveData derives body-composition values in
 * toDealWithData, stores and uploads the record, and forwards it to Health Connect and Fitbit.
 * checkSimNormal, showOfflineRecord and the banner close button resize the collapsing header
 * through HeaderScrollingBehavior. initData relies on the adapter and views that findView creates.
 */
package cn.net.zalvotia.modulebodyfatscale.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.ReportBodyFatActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.TestResultAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.ExtensionsKt;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.FourElectrodesMainAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainGridLayoutManager;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NetworkTipDialog;
import cn.net.zalvotia.modulebodyfatscale.Fragment.BaseFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.TestModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.BodyFatTimeUtilsKt;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.AnimationTextView;
import cn.net.zalvotia.modulebodyfatscale.View.HeaderScrollingBehavior;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;

import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseModel so that TestModel, created with this fragment, can hand results back
 * through showData.
 */
public class NetworkTestFragment extends BaseFragment implements BaseModel {
    /**
     * Created lazily in initData; refreshUser, toSaveData and refreshRecordUi ask it to reload the
     * latest two records.
     */
    private TestModel testModel;

    private TestResultAdapter testResultAdapter;
    /**
     * Shares dataList with this fragment, so setOneHistory refills the list in place and then
     * notifies the adapter.
     */
    private FourElectrodesMainAdapter mainAdapter;

    private RelativeLayout test_v, test_twohistory_rl;
    private LinearLayout test_user_ll, result_time_ll, test_twohistory_bfr_ll, main_nodata_ll;
    private ImageView progress_view, iv_help, iv4gLogo;
    private RecyclerView recyclerView;

    private HeaderScrollingBehavior headerScrollingBehavior;
    private CoordinatorLayout coordinator;

    private RoundBgTextView user_heard_iv;
    private TextView user_name, result_time_tv, test_twohistory_time, test_twohistory_weight, test_twohistory_bmi,
            test_twohistory_bfr,  test_goal, tv_offline_record, tv_home_report;
    private View test_twohistory_bfr_view;

    // 4G相关控件
    private ConstraintLayout clSimStop;
    private TextView tvSimStopTitle;
    private ImageView ivSimStopClose;

    private HealthStatusUtils healthStatusUtils;
    private User mUser;
    private Animation animation;
    private AnimationTextView test_status;
    private TextView test_weight;
    private TextView test_weightunit;

    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;

    /**
     * Loaded from an asset in findView and passed to both the adapter and the large weight text.
     */
    private Typeface typeface;
    private int theme_color;
    private int weightunit;
    /**
     * Overwritten by every showData call, since a new Message is built each time.
     */
    private Message message;
    /**
     * Weight of the latest shown record in kg, or 0 when there is no record or it has no weight;
     * read through getLastWeight.
     */
    private float lastWeight = 0;
    /**
     * Text size currently applied to test_weight, so setTextSize runs only when the size class
     * actually changes.
     */
    private float weightsize = 0;//上次的体重输出效果
    /**
     * Create time of the latest displayed record, used as its key when opening the report; -1
     * means no record.
     */
    private long recordId = -1;

    /**
     * Signed weight difference from the previous record, such as "+1.2", passed to the report
     * screen; null when no comparison is shown.
     */
    private String mWeight_vs = null;
    /**
     * Guards startTestAnima so that repeated calls during one measurement do not restart the
     * rotation.
     */
    private boolean isstartAnima = false;
    private float textsizebig, textsizesmall;

    /**
     * The layout id is stored in the BaseFragment field for the base class to inflate.
     */
    public NetworkTestFragment() {
        LayoutId = R.layout.fragment_network_test;
    }

    @Override
    protected void findView(View view) {
        // Kept across view recreation, so it is built only on the first call.
        if (healthStatusUtils == null){
            healthStatusUtils = new HealthStatusUtils(requireContext());
        }
        /**************控件初始化 1、上部分控件******************/
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        // Starts in the big size class, matching the default size of the weight text.
        weightsize = textsizebig;//默认

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");

        // Built here before initData attaches it; the same 3 is also passed to
        // MainGridLayoutManager.
        mainAdapter = new FourElectrodesMainAdapter(dataList, 3, typeface);

        test_v = view.findViewById(R.id.test_v);
        progress_view = view.findViewById(R.id.mycenter);
        recyclerView = view.findViewById(R.id.main_rl);
        user_heard_iv = view.findViewById(R.id.test_user_iv);
        test_user_ll = view.findViewById(R.id.test_user_ll);
        main_nodata_ll = view.findViewById(R.id.main_nodata_ll);
        user_name = view.findViewById(R.id.test_user_tv);
        test_status = view.findViewById(R.id.test_status);
        test_weight = view.findViewById(R.id.test_weight);
        test_weight.setTypeface(typeface);//设置字体
        result_time_ll = view.findViewById(R.id.result_time_ll);
        result_time_tv = view.findViewById(R.id.result_time_tv);
        test_weightunit = view.findViewById(R.id.test_weightunit);
        test_twohistory_rl = view.findViewById(R.id.test_twohistory_rl);
        test_twohistory_time = view.findViewById(R.id.test_twohistory_time);
        test_twohistory_weight = view.findViewById(R.id.test_twohistory_weight);
        test_twohistory_bmi = view.findViewById(R.id.test_twohistory_bmi);
        test_twohistory_bfr = view.findViewById(R.id.test_twohistory_bfr);
        coordinator = view.findViewById(R.id.coordinator);
        tv_offline_record = view.findViewById(R.id.tv_offline_record);
        test_goal = view.findViewById(R.id.test_goal);
        clSimStop = view.findViewById(R.id.clSimStop);
        tvSimStopTitle = view.findViewById(R.id.tvSimStopTitle);
        ivSimStopClose = view.findViewById(R.id.ivSimStopClose);
        iv4gLogo = (ImageView) view.findViewById(R.id.iv4gLogo);
        // The 4G logo starts in its "on" image; checkSimNormal switches it to the "off" image when
        // the last record is more than seven days old.
        iv4gLogo.setVisibility(View.VISIBLE);
        iv4gLogo.setImageResource(R.mipmap.ailink_4g_scale_4g_on_ic);
        test_goal.setOnClickListener(this);

        test_twohistory_bfr_ll = view.findViewById(R.id.test_twohistory_bfr_ll);
        test_twohistory_bfr_view  = view.findViewById(R.id.test_twohistory_bfr_view);

        test_user_ll.setOnClickListener(this);
        tv_offline_record.setOnClickListener(this);
        ivSimStopClose.setOnClickListener(this);
        tv_home_report = view.findViewById(R.id.tv_home_report);
        tv_home_report.setOnClickListener(this);

        iv_help= view.findViewById(R.id.iv_help);
        iv_help.setOnClickListener(this);
        /**********************动画初始化**************************/
        theme_color = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        test_v.setBackground(ChangeIconColorUtil.getTintDrawable(requireContext(), R.drawable.bg_test_theme_1, theme_color));
        // Rotates 200 * 18000 = 3,600,000 degrees over 10,000,000 ms with a linear interpolator,
        // which is 0.36 degrees per ms, or one full turn per second, and restarts forever.
        animation = new RotateAnimation(0, 200 * 18000, Animation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    private final ArrayList<MainItemBean> dataList = new ArrayList<>();
    @Override
    protected void initData() {
        // The layout manager also receives the adapter, so both must exist before the RecyclerView
        // is wired.
        MainGridLayoutManager mainGridLayoutManager = new MainGridLayoutManager(requireContext(), 3, mainAdapter);
        recyclerView.setLayoutManager(mainGridLayoutManager);
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(mainAdapter);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        // Assumes the RecyclerView's CoordinatorLayout params carry a HeaderScrollingBehavior;
        // every header resize below uses it without a null check.
        headerScrollingBehavior = (HeaderScrollingBehavior) layoutParams.getBehavior();

        // Shows the stored unit label before any measurement arrives.
        test_weightunit.setText(UnitUtil.getWeightUnitStr(SPbodyfat.getInstance().getWeightUnit()));
        if (testModel == null){
            testModel = new TestModel(this, true);
        }
        // Sets the ring to its connected image as the initial state.
        connectSuccess();
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.test_user_ll) {//用户信息
            if (toRefreshActivity != null) {
                // Passes the user-header tap to the host with code 710 and no payload.
                toRefreshActivity.refreshFromFragment(710, this, null);
            }
        } else if (id == R.id.test_goal) {//目标设置
            // Exceptions from setGoal, such as parsing a null or non-numeric height or goal unit,
            // are printed instead of crashing the click.
            try {
                setGoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_home_report) {
            // Looks up the latest displayed record by recordId for the active sub user and device.
            User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getOneData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(), getRecordId());
            // The report opens only when that record has a nonzero body fat rate; records saved in
            // mode 3 have bfr null and get the toast instead.
            if (bodyFatRecord != null && bodyFatRecord.getBfr() != null && bodyFatRecord.getBfr() != 0) {
                Intent intent = new Intent(mContext, ReportBodyFatActivity.class);
                intent.putExtra("share_data_id", getRecordId());
                intent.putExtra("weight_vs", mWeight_vs);
                startActivity(intent);
            } else {
                MyToast.makeText(mContext, getString(R.string.body_fat_scale_scale_report_no_data), Toast.LENGTH_SHORT);
            }
        } else if (id == R.id.iv_help) {//使用帮助
            // Assumes the host activity is BodyFatMainNetworkActivity; the same cast appears in
            // refreshUser.
            if (getActivity() != null) {
                ((BodyFatMainNetworkActivity) getActivity()).showUseHelpDialog();
            }
        } else if (id == R.id.tv_offline_record) {//离线记录
            // Request code 122 is matched in onActivityResult to refresh the notice and data on
            // return.
            startActivityForResult(new Intent(getActivity(), NetworkOfflineRecordActivity.class), 122);
        } else if (id == R.id.ivSimStopClose) {
            if (clSimStop != null) {
                clSimStop.setVisibility(View.GONE);
                // Closing the SIM banner restores the normal header height and makes the behavior
                // lay out the RecyclerView against the header again.
                float itemHeight = requireContext().getResources().getDimension(R.dimen.bodyFatBehaviorViewHeight);
                headerScrollingBehavior.setCenterViewHeight(itemHeight);
                headerScrollingBehavior.onDependentViewChanged(coordinator, recyclerView, test_v);
            }
        }
    }

    /**
     * Set by showOfflineRecord; onActivityResult rewrites the count text only while it is 214.
     */
    private int offlineRecordType = 214; // 离线记录类型，默认214
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122) {
            // Only an OK result updates the offline notice; the refresh after this block runs for
            // any result code.
            if (resultCode == Activity.RESULT_OK) {
                int number = 0;
                if (data != null) {
                    // Defaults to 0 when no data comes back, which takes the branch that hides the
                    // notice.
                    number = data.getIntExtra("num", 0);
                }
                if (number == 0){
                    // 判断是否过期，过期需增加sim卡已停止提示
                    boolean checkSimNormal = checkSimNormal();
                    tv_offline_record.setVisibility(View.GONE);
                    float itemHeight;
                    if (checkSimNormal){
                        itemHeight = requireContext().getResources().getDimension(R.dimen.bodyFatBehaviorViewHeight);
                    }else {
                        itemHeight = requireContext().getResources().getDimension(R.dimen.bodyFatBehaviorViewHeightBig);
                    }
                    headerScrollingBehavior.setCenterViewHeight(itemHeight);
                    headerScrollingBehavior.onDependentViewChanged(coordinator, recyclerView, test_v);
                }else {
                    if (offlineRecordType == 214){
                        tv_offline_record.setText(getString(R.string.body_fat_scale_wifi_offline_data_tips, number+""));
                    }
                }
            }
            // Runs for every result on request code 122, so the shown records and the host are
            // refreshed even after a cancel.
            refreshRecordUi();
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshFromFragment(122, this, null);
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case 2:
                showHeightSelect();//身高选择
                break;
            case TestModel.USERDATA:
                refreshUser((User) msg.obj);
                break;
            case TestModel.HISTORY_DATA://最后一次测量数据
                // setOneHistory declares Exception, so failures while filling the views are
                // printed here.
                try {
                    setOneHistory((BodyFatRecord) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TestModel.HISTORY_SECOND_DATA://上上次结果
                setTwoHistory((VslastRecordBean) msg.obj);
                break;
            case TestModel.NULLDATA://用户还没有体脂数据
                // With no records, recordId goes back to -1, so the report button finds nothing
                // and shows the no-data toast.
                recordId = -1;
                setViewHide();
                break;
            case TestModel.HIED_HISTORY_SECOND_DATA://只有一次体重
                hideTwoHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeTheme(int theme_color) {
        // requireContext would throw while the fragment is detached, so theme changes are dropped
        // then.
        if (!isAdded()) {
            return;
        }
        this.theme_color = theme_color;
        test_v.setBackground(ChangeIconColorUtil.getTintDrawable(requireContext(), R.drawable.bg_test_theme_1, theme_color));
    }

    @Override
    public void showData(int type, Object obj) {
        // A fresh Message is created for each call, since a Message belongs to the handler's queue
        // until it is delivered.
        message = new Message();
        message.what = type;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    private void setViewHide() {
        // Returns before findView has run, when the views do not exist yet.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(View.INVISIBLE);
        test_twohistory_rl.setVisibility(View.GONE);
        // Resets the display to the "00.0" placeholder and clears the remembered weight and
        // comparison along with it.
        test_weight.setText("00.0");
        lastWeight = 0;
        mWeight_vs = null;
        result_time_tv.setVisibility(View.GONE);
        main_nodata_ll.setVisibility(View.VISIBLE);
    }

    /******************************体重历史************************************/
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setOneHistory(BodyFatRecord bodyFatRecord) throws Exception {
        // Reset first, so a null record or one without weight leaves lastWeight at 0.
        lastWeight = 0;
        if (bodyFatRecord != null && bodyFatRecord.getWeight() != null) {
            if (main_nodata_ll.getVisibility() == View.VISIBLE){ // 第一次测量
                main_nodata_ll.setVisibility(View.GONE);
            }

            // Stored in kg whatever unit the record uses.
            lastWeight = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
            result_time_ll.setVisibility(View.VISIBLE);

            result_time_tv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The record's create time doubles as its id for the report lookup.
            recordId = bodyFatRecord.getCreateTime();
            // Weight strings of five or more characters, such as "100.5", use the small size,
            // while "65.3" uses the big one; refreshWeight applies the same rule.
            if (bodyFatRecord.getWeight().length()>=5){
                if (weightsize !=textsizesmall){
                    weightsize = textsizesmall;
                    test_weight.setTextSize(textsizesmall);
                }
            }else {
                if (weightsize !=textsizebig){
                    weightsize = textsizebig;
                    test_weight.setTextSize(textsizebig);
                }
            }
            // Source 57 is not 94, so refreshWeight also syncs the user's weight and unit and
            // stores the unit.
            refreshWeight(57, bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
            result_time_tv.setText(Tools.longtostr(bodyFatRecord.getCreateTime()));
            dataList.clear();
            // Rebuilds all grid items from the record, the current user and the only-weight flag
            // from InfantModeUtil.
            dataList.addAll(ExtensionsKt.toMainItemBeanList(bodyFatRecord, requireContext(), mUser, InfantModeUtil.checkOnlyWeight(bodyFatRecord)));
            mainAdapter.notifyDataSetChanged();
        }
    }

    private void hideTwoHistory() {
        mWeight_vs = null;
        test_twohistory_rl.setVisibility(View.GONE);
    }

    private void setTwoHistory(VslastRecordBean vslastRecordBean) {
        // Nothing is shown when the comparison has no weight difference.
        if (vslastRecordBean.getWeight() == null || requireContext() == null) {
            return;
        }
        if (test_twohistory_rl == null) {
            return;
        }
        test_twohistory_rl.setVisibility(View.VISIBLE);
        test_twohistory_time.setText(vslastRecordBean.getTime());
        String weight = vslastRecordBean.getWeight();
        if (weight != null) {
            // Zero forms "0.0", "0:0.0" and "0" stay unsigned, and other values without a minus
            // get "+": "1.2" becomes "+1.2", while "-0.8" is kept.
            if (weight.equals("0.0") || weight.equals("0:0.0") || weight.equals("0")) {
            } else if (!weight.contains("-")) {
                weight = "+" + weight;
            }
        }
        mWeight_vs = weight;
        String bmi = vslastRecordBean.getBmi();
        // BMI uses the same sign rule, but only "0.0" counts as zero, and the value must be
        // non-null.
        if (bmi.equals("0.0")) {
        } else if (!bmi.contains("-")) {
            bmi = "+" + bmi;
        }

        // Each difference is rendered white; the weight gets the comparison record's unit as a
        // suffix and BMI gets none.
        test_twohistory_weight.setText(Tools.setTextbignadsmall(getActivity(), weight, requireContext().getResources().getColor(R.color.white), 19, UnitUtil.weightUnitToString(vslastRecordBean.getWeightunit())));
        test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), bmi, requireContext().getResources().getColor(R.color.white), 19, ""));

        // Reads mUser, so a USERDATA message must have set the user before this comparison
        // arrives.
        if (mUser.getModeType() != null && mUser.getModeType() == 3) {
            //宝宝模式隐藏体脂率
            test_twohistory_bfr_ll.setVisibility(View.GONE);
            test_twohistory_bfr_view.setVisibility(View.GONE);
        } else {
            // Only a row hidden by a previous mode 3 user is shown again, so visible rows are left
            // alone.
            if (test_twohistory_bfr_ll.getVisibility() == View.GONE) {
                test_twohistory_bfr_ll.setVisibility(View.VISIBLE);
                test_twohistory_bfr_view.setVisibility(View.VISIBLE);
            }
            String bfr = vslastRecordBean.getBfr();
            if (bfr.equals("0.0")) {
            } else if (!bfr.contains("-")) {
                bfr = "+" + bfr;
            }
            // Body fat rate follows the same sign rule as BMI and gets a " %" suffix.
            test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), bfr, getResources().getColor(R.color.white), 19, " %"));
        }
    }

    /**
     * 刷新用户头像信息
     *
     * @param user 用户
     */
    public void refreshUser(User user) {
        // Ignores null, so a missing user leaves the previous user and views in place.
        if (user == null)
            return;
        mUser = user;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                AvatarUtils.showAvatar(requireContext(), user_heard_iv, 30, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            String name = "";
            if (mUser.getNickname() != null) {
                name = mUser.getNickname();
            }
            user_name.setText(name);
        }
        // Filled in with 0 so that later unboxing comparisons such as getModeType()==3 in
        // toDealWithData cannot hit a null.
        if (mUser.getModeType() == null) {
            mUser.setModeType(0);
        }
        // The goal shows "not set" unless both goal and unit are non-empty; the unit is then
        // parsed as an int to pick its label.
        if (mUser.getWieghtGoal() == null || mUser.getWeightGoalUnit() == null || mUser.getWieghtGoal().isEmpty() || mUser.getWeightGoalUnit().isEmpty()) {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        } else {
            test_goal.setText(mUser.getWieghtGoal() + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
        }

        // With no usable height, message 2 opens the height picker; its confirm and cancel both
        // call back here, so cancelling without a height opens the picker again.
        if (TextUtils.isEmpty(mUser.getHeight()) || mUser.getHeight().equals("0.0") || mUser.getHeight().equals("0")) {
            mHandler.sendEmptyMessage(2);
        } else {
            // With a height present, the user is saved locally and remotely, the family list is
            // told to refresh, and the latest records are reloaded.
            DBHelper.getInstance().updateUser(mUser);
            HttpUtil.getHttpUtil().updateUser(mUser);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
            testModel.getNewTwoData();
        }

        // The host activity is updated only while this fragment is visible.
        if (getActivity() != null && isVisible()) {
            ((BodyFatMainNetworkActivity) getActivity()).setSubUserId(mUser.getSubUserId());
            ((BodyFatMainNetworkActivity) getActivity()).refreshUserData();
        }
    }

    public void refreshWeightUnit() {
        // Skips the update before the views exist.
        if (null == test_weightunit) return;
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
    }

    /**
     * @param number     数据来源类型
     * @param weight     体重数值
     * @param weightUnit 体重单位
     */
    public void refreshWeight(int number, String weight, int weightUnit) {
        // Skips the update before the views exist.
        if (null == test_weight) return;
        if (weight.length()>=5){ // 判断过长自动更新下字体
            if (weightsize !=textsizesmall){
                weightsize = textsizesmall;
                test_weight.setTextSize(textsizesmall);
            }
        }else {
            if (weightsize !=textsizebig){
                weightsize = textsizebig;
                test_weight.setTextSize(textsizebig);
            }
        }
        test_weight.setText(weight);
        test_weightunit.setText(UnitUtil.getWeightUnitStr(weightUnit));
        // Source 94 only updates the display; any other source also writes the weight and unit
        // into the user and the stored unit.
        if (number != 94) {
            // Compares the string forms; after the user is updated, a later call with the same
            // weight and unit finds no difference, so refreshUser is not called again.
            if (mUser != null && (!mUser.getWeight().equals(weight) || !mUser.getWeightUnit().equals(String.valueOf(weightUnit)))) {
                L.i("更新用户信息:weight:" + weight + " weightUnit:" + weightUnit);
                mUser.setWeight(weight);
                mUser.setWeightUnit(String.valueOf(weightUnit));
                refreshUser(mUser);
            }
            SPbodyfat.getInstance().setWeightUnit(weightUnit);
        }
    }

    /**
     * 选择身高
     */
    private void showHeightSelect() {
        // The picker is built once with a default of 170 cm and reused for later prompts.
        if (setHeightPopupWindow == null) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(String data, String unit) {
                    // Stores the picked height and its unit converted to an int, then refreshUser
                    // takes the save path because the height is now set.
                    mUser.setHeight(data);
                    mUser.setHeightUnit(String.valueOf(UnitUtil.heightUnittoInt(unit)));
                    refreshUser(mUser);
                }

                @Override
                public void onCancel() {
                    refreshUser(mUser);
                }
            }, "170", "cm", getResources().getString(R.string.body_fat_scale_height), getResources().getString(R.string.body_fat_scale_about_height), ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()));
        }
        showPopup(recyclerView, setHeightPopupWindow, Gravity.CENTER);
    }
    /**设置目标
     */
    private void setGoal() {

        // A goal unit that is null, empty or contains a double quote is replaced by the stored
        // display unit before any parsing.
        if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"")||mUser.getWeightGoalUnit().isEmpty()){
            mUser.setWeightGoalUnit(""+SPbodyfat.getInstance().getWeightUnit());
        }
        // Falls back to 50 when the height is unknown; otherwise the standard weight is computed
        // in kg from sex and height and converted into the goal unit.
        String standardWeight = "50";
        if (mUser.getHeight()!=null && !mUser.getHeight().isEmpty() && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {
            float standar = HealthyStatusUtil.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
            standardWeight = UnitUtil.kgToOther(standar, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
        }
        String goalWeight = standardWeight;
        // The user's own goal replaces the standard weight whenever it is non-empty.
        if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {//体重目标为空时使用标准体重
            goalWeight = mUser.getWieghtGoal();
        }
        String goalUnit = "0";
        if (mUser.getWeightGoalUnit() != null){
            goalUnit = mUser.getWeightGoalUnit();
        }

        // Starts the picker at 50 kg if the goal or its unit fails to parse.
        float value = 50.0f;
        try {
            value = UnitUtil.getKg(goalWeight, Integer.parseInt(goalUnit));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int weightUnit = SPbodyfat.getInstance().getWeightUnit();
        // The picker works in the display unit: the 180 kg maximum and the current goal are both
        // converted to it.
        float maxKg = UnitUtil.kgToOtherFloat(180, weightUnit);
        float standarKg = UnitUtil.kgToOtherFloat(value, weightUnit);
        // Integer.valueOf throws on a null or non-numeric height unit; onclickEvent catches that.
        float[] floats = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(mUser.getHeightUnit()), mUser.getHeight(), 1);
        // 获取数据
        String[] stringArray = requireContext().getResources().getStringArray(R.array.weight_status);
        // A new popup is built on every call, so it always starts from the current goal, unit and
        // bands.
        setWeightPopupWindow_body = new SetWeightPopupWindow_Body(requireContext(), goalWeight, weightUnit, value, requireContext().getResources().getString(R.string.body_fat_scale_set_goal_title), mUser, ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()), stringArray, UnitUtil.weightUnitToString(weightUnit), maxKg, standarKg, ScheduleViewBeans(floats,weightUnit,stringArray), new SetWeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String data, String unit) {
                mUser.setWieghtGoal(data);
                // An empty unit from the picker is stored as "0".
                if (unit.equals("")) unit = "0";
                mUser.setWeightGoalUnit(unit);
                refreshUser(mUser);
            }
        });
        showPopup(recyclerView, setWeightPopupWindow_body, Gravity.BOTTOM);
    }
    /**@param weight    体重区间(kg)
     * @param unit      体重单位
     * @param stringArray 区间名称
     * @return 区间列表
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] weight, int unit, String[] stringArray){
        // Turns five kg boundaries into four bands, where band i runs from weight[i] to
        // weight[i+1] with label stringArray[i]; each bound is kept both as raw kg and as a
        // display-unit string, so weight needs at least five entries and stringArray at least
        // four.
        List<ScheduleViewBean> mWeightList = new ArrayList<>();
        //偏轻体重
        int light = ContextCompat.getColor(requireContext(),R.color.user_data_weight_one);
        mWeightList.add(new ScheduleViewBean(light, stringArray[0], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[0]), 1),weight[0], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[1]), 1),weight[1]));
        //标准体重
        int standard = ContextCompat.getColor(requireContext(),R.color.user_data_weight_two);
        mWeightList.add(new ScheduleViewBean(standard, stringArray[1],AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[1]), 1),weight[1], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[2]), 1), weight[2]));
        //偏重体重
        int weightBias = ContextCompat.getColor(requireContext(),R.color.user_data_weight_three);
        mWeightList.add(new ScheduleViewBean(weightBias, stringArray[2], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[2]), 1),weight[2], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[3]), 1), weight[3]));
        //肥胖体重
        int obesity = ContextCompat.getColor(requireContext(),R.color.user_data_weight_four);
        mWeightList.add(new ScheduleViewBean(obesity, stringArray[3],AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[3]),1),weight[3], AllUnitUtils.getWeightKgToOther(unit, String.valueOf(weight[4]),1), weight[4]));
        return  mWeightList;
    }
    /*********
     * 测量状态文字动画
     *********/
    public void setRefreshtatusAnima(boolean openAnima) {
        // Safe to call before the views exist; it does nothing then.
        if (test_status == null) return;
        if (openAnima) {
            test_status.startAnim();//开启跳动动画
        } else {
            test_status.stopAnim();//关闭跳动动画
        }
    }


    /**
     * 测量动画开启
     */
    public void startTestAnima() {
        if (null != animation && null != progress_view) {
            // Only the first call in a measurement swaps to the active ring image and starts the
            // rotation.
            if (!isstartAnima) {
                progress_view.setImageResource(R.mipmap.body_fat_out_circle_3);
                isstartAnima = true;
                progress_view.startAnimation(animation);
            }
        }
    }

    /****
     * 已连接设备
     */
    public void connectSuccess() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    /****
     * 设备断开
     */
    public void disconnect() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_2);
        }
    }

    /**
     * 测量动画结束
     */
    public void stopTestAnima() {
        // Always clears the rotation and restores the connected ring, and resets the flag so the
        // next start runs again.
        if (null != animation && null != progress_view) {
            if (isstartAnima) {
                isstartAnima = false;
            }
            progress_view.clearAnimation();
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    public void setTestStatusOnclick(View.OnClickListener onClickListener) {
        // Needs findView to have run first, since test_status is used without a null check.
        test_status.setOnClickListener(onClickListener);
    }

    public void toSaveData(BodyFatRecord bodyFatRecord) {
        // Without a usable height, the measurement is not processed or saved; the failure text and
        // the help icon are shown instead.
        if (mUser.getHeight() == null || mUser.getHeight().isEmpty() || mUser.getHeight().equals("0.0") || mUser.getHeight().equals("0")) {
            cn.net.zalvotia.modulebodyfatscale.Util.T.showShort(requireContext(), getString(R.string.body_fat_test_fail_tip));
            test_status.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            iv_help.setVisibility(View.VISIBLE);
        } else {
            iv_help.setVisibility(View.GONE);
            try {
                // toDealWithData returns null only when it is given null, and then nothing is
                // saved.
                bodyFatRecord = toDealWithData(bodyFatRecord);
                if (bodyFatRecord != null) {
                    // The record is inserted before getNewTwoData is called, then uploaded, stored
                    // in the user data helper, broadcast to device listeners and sent to third
                    // parties, in that order.
                    DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
                    testModel.getNewTwoData();
                    testModel.uploadRecord(mUser, bodyFatRecord, "");
                    UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, mUser);
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    shareThird(bodyFatRecord);
                }
            } catch (Exception e) {
                // Any exception in this chain stops the steps after it and is only printed.
                e.printStackTrace();
            }
        }
    }

    //数据处理   体重、体脂
    private BodyFatRecord toDealWithData(BodyFatRecord data) {
        // Fills in the incoming record in place: identity fields, BMI and derived metrics are set
        // on the same object and returned.
        if (data != null) {
            int weightUnit = data.getWeightUnit(); // 设备体重单位
            float weightKg = UnitUtil.getKg(data.getWeight(), weightUnit); // 设备体重的kg
            int weightPoint = data.getWeightPoint();
            data.setDataMode(mUser.getModeType() == null ? 0 : mUser.getModeType().intValue());
            data.setDataFrom(0);
            data.setDeviceId(SPbodyfat.getInstance().getDeviceId());
            data.setSubUserId(SPbodyfat.getInstance().getDataSubUserId());
            data.setAppUserId(mUser.getAppUserId());
            data.setIsofflineRecord(0);
            data.setSource(0L);
            // The record gets the current time, which later becomes recordId when it is displayed.
            data.setCreateTime(System.currentTimeMillis());
            data.setBodyFatId(-1L);
            // BMI comes from the user's height and the measured weight in the device's unit.
            data.setBmi(HealthyStatusUtil.getBMI(mUser.getHeight(), mUser.getHeightUnit(), data.getWeight(), weightUnit));

            // Returns before any body-fat calculation, so mode 3 records keep only weight and BMI.
            if (mUser.getModeType()==3) {//宝宝模式下只保存体重和BMI
                data.setAdc(0f);
                data.setBfr(null);
                data.setSfr(null);
                data.setUvi(null);
                data.setRom(null);
                data.setBmr(null);
                data.setBodyAge(null);
                data.setBm(null);
                data.setVwc(null);
                data.setPp(null);
                return data;
            }
            /////////////////标准体重值
            data.setStandardWeight(UnitUtil.kgToOther(HealthyStatusUtil.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit()), weightUnit, weightPoint));
            // 减肥体重
            String weightControl = UnitUtil.kgToOther(HealthyStatusUtil.getWeightControl(mUser.getSex(),
                    mUser.getHeight(), mUser.getHeightUnit(), weightKg, weightUnit), weightUnit, weightPoint);
            // All minus signs are stripped and one is put back in front, so "-2.3" stays "-2.3"
            // and any extra signs collapse into one.
            if (weightControl.contains("-")) {
                weightControl = weightControl.replace("-", "");
                data.setWeightControl("-" + weightControl);
            } else {
                data.setWeightControl(weightControl);
            }
            int sex = mUser.getSex();
            String height = mUser.getHeight();
            String heightUnit = mUser.getHeightUnit();
            String weight = data.getWeight();
            int bmi;
            int weightUnit2 = data.getWeightUnit();
            ////////肥胖等级
            float standardsWeightKg = HealthyStatusUtil.getStandardsWeightKg(sex, height, heightUnit);
            // The value held in bmi is the obesity level from obesityLevelsStatus and is saved as
            // the fat level, not as BMI.
            bmi = HealthyStatusUtil.obesityLevelsStatus(weight, weightUnit2, standardsWeightKg);
            data.setFatLevel(bmi);
            // Recalculates only when an algorithm and an adc are present and the algorithm parses
            // to nonzero; a non-numeric algorithm string throws and is caught in toSaveData.
            if (data.getDeviceAlgorithm() != null && data.getAdc() != null && Integer.parseInt(data.getDeviceAlgorithm()) != 0) {
                //最新计算脂肪率等数据
                try {
                    // The algorithm takes height converted to cm, weight in kg, age from the
                    // birthday and adc as an int; on failure the device values are kept.
                    data = ArithmeticUtils.getInstance().getBodyFat(data,
                            Integer.valueOf(data.getDeviceAlgorithm()), mUser.getSex(),
                            UnitUtil.SynHeightUnit(mUser.getHeightUnit(), "cm", mUser.getHeight()),
                            UnitUtil.getKg(data.getWeight(), data.getWeightUnit().intValue()),
                            Tools.getAge(mUser.getBirthday()), data.getAdc().intValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Mode 1 shifts the results by sex and rounds each to one decimal with
                // Math.round(x*10)/10. For example, sex 1 with bfr 20.04 gives 20.04 - 3.9 =
                // 16.14, then round(161.4) = 161, so bfr becomes 16.1; uvi at or below 3 is fixed
                // at 1.
                if (mUser.getModeType() == 1) {
                    if (mUser.getSex() == 1) {
                        data.setBfr((float) (Math.round((data.getBfr() - 3.9f) * 10)) / 10);
                        data.setRom((float) (Math.round((data.getRom() + 2.8f) * 10)) / 10);
                        data.setVwc((float) (Math.round((data.getVwc() + 2.2f) * 10)) / 10);
                        if (data.getUvi() <= 3.0f) {
                            data.setUvi(1f);
                        } else {
                            data.setUvi((float) (Math.round((data.getUvi() - 2.0f) * 10)) / 10);
                        }
                    } else {
                        data.setBfr((float) (Math.round((data.getBfr() - 3.5f) * 10)) / 10);
                        data.setRom((float) (Math.round((data.getRom() + 2.6f) * 10)) / 10);
                        data.setVwc((float) (Math.round((data.getVwc() - 2.0f) * 10)) / 10);
                        if (data.getUvi() <= 3.0f) {
                            data.setUvi(1f);
                        } else {
                            data.setUvi((float) (Math.round((data.getUvi() - 2.0f) * 10)) / 10);
                        }
                    }
                }
            }
            // The masses are derived only when bfr, rom and pp all exist; each is computed in kg
            // and converted back to the device unit with the device's weightPoint.
            if (data.getBfr() != null && data.getRom() != null && data.getPp() != null) {
                data.setWeightWithoutFat(UnitUtil.kgToOther(HealthyStatusUtil.getWeightWithout(data.getBfr()
                        .floatValue(), weightKg), weightUnit, weightPoint));
                data.setFatMass(UnitUtil.kgToOther(HealthyStatusUtil.getFatMass(weightKg, data.getBfr()
                        .floatValue()), weightUnit, weightPoint));
                data.setMusleMass(UnitUtil.kgToOther(HealthyStatusUtil.getMuscleMass(weightKg, data.getRom()
                        .floatValue()), weightUnit, weightPoint));
                data.setProteinMass(UnitUtil.kgToOther(HealthyStatusUtil.getProteinMass(weightKg, data.getPp()
                        .floatValue()), weightUnit, weightPoint));
            }
        }
        return data;
    }


    /**
     * 同步到谷歌健康和fitbit
     *
     * @param bodyFatRecord 测量记录
     */
    private void shareThird(BodyFatRecord bodyFatRecord) {

        // Third-party sync settings are looked up per sub user and device.
        long userId = mUser.getSubUserId();
        long deviceId = SPbodyfat.getInstance().getDeviceId();

        if (SPThird.getInstance().isOpenHealthkit(userId, deviceId)) {
            L.i("同步数据到google:" + bodyFatRecord.getWeight() + "," + bodyFatRecord.getWeightUnit() + "," + bodyFatRecord.getCreateTime());
            // Health Connect receives the weight in kg, stamped with the current time rather than
            // the record's create time.
            HealthConnectUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()), System.currentTimeMillis());
        }
        boolean openFitBit = SPThird.getInstance().IsOpenFitBit(userId, deviceId);
        if (openFitBit) {
            // The Fitbit token is stored as JSON; if it does not parse to a token, the Fitbit
            // upload is skipped.
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }
            L.i("同步数据到fitbit:" + bodyFatRecord.getWeight() + "," + bodyFatRecord.getWeightUnit() + "," + bodyFatRecord.getCreateTime());
            // Fitbit gets the date and time taken from the record's create time, the weight in kg
            // as a string, and the body fat rate.
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()),Tools.longtotime_1(bodyFatRecord.getCreateTime()),UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit())+"",bodyFatRecord.getBfr(),fitbitToken);
        }
    }

    public void refreshRecordUi() {
        // Caches the stored unit and then reloads the latest two records, if the model already
        // exists.
        weightunit = SPbodyfat.getInstance().getWeightUnit();
        if (testModel != null){
            testModel.getNewTwoData();
        }
    }

    public void showOfflineRecord(int type, int count) {
        // Everything runs one second later on the notice view, so the fragment may be detached by
        // then; isAdded guards the body.
        tv_offline_record.postDelayed(()-> {
            offlineRecordType = type; // 记录下当前离线信息的类型
            // For type 214 the notice is always shown with the count, even 0, and hasData only
            // says whether the count is positive.
            boolean hasData = count > 0;
            if (tv_offline_record != null && isAdded()) {
                if (type == 214) {
                    tv_offline_record.setVisibility(View.VISIBLE);
                    tv_offline_record.setText(getString(R.string.body_fat_scale_wifi_offline_data_tips, String.valueOf(count)));
                }else if (type == 213){
                    hasData = count > 0;
                    tv_offline_record.setVisibility(hasData ? View.VISIBLE : View.GONE);
                    if (hasData){
                        tv_offline_record.setText(getString(R.string.body_fat_wifi_offline_history_tip_1, String.valueOf(count)));
                    }else {
                        // For type 213 with no records, hasData becomes whether the SIM looks
                        // expired, so the header still grows when checkSimNormal shows its banner.
                        hasData = !checkSimNormal();
                    }
                }
                result_time_ll.setVisibility(View.VISIBLE);
                // While the no-data panel is visible, the time row stays but its time text is
                // hidden.
                if (main_nodata_ll.getVisibility() == View.VISIBLE){ // 第一次测量
                    result_time_tv.setVisibility(View.GONE);
                }

                float defaultHeight = requireContext().getResources().getDimension(R.dimen.bodyFatBehaviorViewHeight);
                // When something extra is shown, the header height is measured from result_time_ll
                // after its next layout, or the big dimension is used if that height is 0;
                // otherwise the default height applies at once.
                if (hasData){
                    result_time_ll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            result_time_ll.removeOnLayoutChangeListener(this); // 移除监听器，避免重复回调
                            int behaviorHeight = result_time_ll.getHeight();
                            float centerHeight = behaviorHeight > 0 ? behaviorHeight
                                    : requireContext().getResources().getDimension(R.dimen.bodyFatBehaviorViewHeightBig);
                            headerScrollingBehavior.setCenterViewHeight(centerHeight);
                            headerScrollingBehavior.onDependentViewChanged(coordinator, recyclerView, test_v);
                        }
                    });
                }else {
                    headerScrollingBehavior.setCenterViewHeight(defaultHeight);
                    headerScrollingBehavior.onDependentViewChanged(coordinator, recyclerView, test_v);
                }
            }
        }, 1000);
    }
    //检查SIM卡是否过期
    public boolean checkSimNormal() {
        // Judges the SIM by the latest record for the current app user, sub user and device; with
        // no record at all it reports normal and changes nothing.
        long appId = SP.getInstance().getAppUserId();
        long subId = SPbodyfat.getInstance().getDataSubUserId();
        long deviceId = SPbodyfat.getInstance().getDeviceId();
        BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getLastData(subId, deviceId, appId);
        if (bodyFatRecord == null){
            return true;
        }
        long recordTime = bodyFatRecord.getCreateTime();
        if (recordTime == 0){ // 记录没有创建时间时使用设备创建时间
            // A record without a create time falls back to the device's create time string, which
            // must parse as a long.
            recordTime = Long.parseLong(DBHelper.getInstance().findDevice(deviceId).getCreateTime());
        }
        long time = BodyFatTimeUtilsKt.getDifferenceTimeToS(System.currentTimeMillis(), recordTime);
        // Over 3600 * 24 * 7 = 604,800 seconds since that time counts as expired: the banner and
        // the off logo are shown, the ring shows disconnected, and a dialog opens on every such
        // call.
        if (time > 3600 * 24 * 7){ // 距最后一条记录超过7天
            clSimStop.setVisibility(View.VISIBLE);
            iv4gLogo.setImageResource(R.mipmap.ailink_4g_scale_4g_off_ic);
            disconnect();

            String title = getString(R.string.ailink_0039_pop_top_alert_title);
            String content = getString(R.string.ailink_0039_SIM_expired_alert_title);
            NetworkTipDialog.newInstance().setTitle(title).setContent(content, true).setBackground(true).setCancelBlank(false).show(getChildFragmentManager());
            return false;
        }else {
            // Otherwise the banner is hidden and the ring returns to its connected image.
            clSimStop.setVisibility(View.GONE);
            connectSuccess();
            return true;
        }
    }

    /**
     * Weight in kg of the latest shown record, 0 when none.
     */
    public float getLastWeight() {
        return lastWeight;
    }

    public User getUser() {
        return mUser;
    }
    /**
     * No work is done for this BaseModel callback here.
     */
    @Override
    public void downDataSuccess() {

    }

    /**
     * Only replaces the field; the weight text and the adapter keep the typeface they received in
     * findView.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Create time of the latest displayed record, or -1 when there is none.
     */
    public long getRecordId() {
        return recordId;
    }
}
