/*
 * Drives the body fat scale's home measurement screen. It shows the selected user's latest record,
 * a comparison with the previous record, the goal weight, the connection status and a heart rate
 * and blood oxygen panel. TestModel is built with this fragment as its BaseModel and delivers
 * results through showData. showData posts each result as a Message to mHandler, and
 * uiHandlerMessage routes each message code to a UI updater. A finished scale reading enters
 * through toSaveData and is stored as infant data, or completed by todealWithData and then saved
 * and uploaded or handed to TestModel; TestModel answers later with REFRESH_UI or an error dialog.
 * mUser is shared by nearly every path and has to be set through refreshUser before goals or
 * readings are handled, and initData relies on the views and adapter created in findView.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ReportBodyFatActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.TestResultAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.ExtensionsKt;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.FourElectrodesMainAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainGridLayoutManager;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.ErrorDialogFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.TestModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.SaveDataUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.ValueShowUtil;
import cn.net.zalvotia.modulebodyfatscale.View.AnimationTextView;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5ParseUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeViewModel;
import cn.net.zalvotia.modulebodyfatscale.infantmode.SaveInfantDataUtil;

import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseModel so that the TestModel created in initData can push results back through
 * showData, which hands them to the UI thread via mHandler.
 */
public class TestFragment extends BaseFragment implements BaseModel {

    /**
     * Backing list for the grid adapter, passed to it in findView; setOneHistory clears and
     * refills it in place and then calls notifyDataSetChanged.
     */
    private final ArrayList<MainItemBean> dataList = new ArrayList<>();
    private TextView test_weightunit;
    /**
     * Latest record's weight in kilograms, or 0 when there is no record; setOneHistory and
     * setViewHide reset it before anything else.
     */
    private float mLastWeightKg = 0;
    private TextView test_weight;
    private ImageView iv_help;
    private LinearLayout test_user_ll;
    private AnimationTextView test_status;
    private RelativeLayout test_v;
    private ImageView test_offline_history;
    private RoundBgTextView user_heard_iv;
    private RecyclerView recyclerView;
    private FourElectrodesMainAdapter mainAdapter;
    private TextView user_name;
    /**
     * Text size currently applied to test_weight, kept so setTextSize is only called when the size
     * really switches between the big and small dimension.
     */
    private float weightsize = 0;
    private float textsizebig;
    private float textsizesmall;
    /**
     * Last weight unit synced from the scale; refreshWeight compares incoming units against it,
     * refreRecordUi reloads it from preferences, and it starts at 0.
     */
    private int mWeightUnit;
    /**
     * Current user, set only by refreshUser and refreshUserUnit; setGoal, toSaveData,
     * todealWithData and setTwoHistory dereference it without a null check.
     */
    private User mUser;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;
    private TestModel testModel;
    private RelativeLayout test_twohistory_rl;
    private TextView test_twohistory_time, test_twohistory_bmi, test_twohistory_weight, test_twohistory_bfr, test_offline_history_tv;
    private TextView main_tv;
    private LinearLayout main_nodata_ll;
    private ImageView progress_view;
    private Animation animation;

    private int theme_color;
    private BodyFatRecord mLastBodyFatRecord = null;
    /**
     * Stays -1 while no record is shown, which makes the report lookup in onclickEvent find
     * nothing; the value is also passed as share_data_id to the report screen.
     */
    private long recordId = -1;//最新一次测量的数据时间戳
    /**
     * Filled by setTwoHistory with its display sign already added, for example "+1.2", and cleared
     * to null whenever the comparison row is hidden; it is forwarded to the report screen as
     * weight_vs.
     */
    private String mWeight_vs = null;//两次体重测量差值
    private LinearLayout result_time_ll;//测量时间ll
    private TextView result_time_tv;//测量时间tv
    /**
     * refreshBleStatus stores the text here before its view null check, so that a status reported
     * before the views exist is replayed by initData.
     */
    private String mTestStatus = "";
    /**
     * Guards startTestAnima so that a running rotation is not restarted; stopTestAnima clears it.
     */
    private boolean mStartAnima = false;
    private TextView test_goal;
    private LinearLayout test_twohistory_bfr_ll;
    private View test_twohistory_bfr_view;
    private TextView tv_home_report;
    private TestResultAdapter testResultAdapter;
    private Typeface typeface;
    /**
     * A fresh Message is created on every showData call, so this field only holds the most recent
     * one and never overwrites a message already queued.
     */
    private Message message;



    private HealthStatusUtils healthStatusUtils;
    /**
     * Created lazily from the host activity's ViewModelProvider the first time an infant reading
     * is saved, so it is shared with the activity scope.
     */
    private InfantModeViewModel infantModeViewModel;

    //BM40 Start
    private ConstraintLayout clBM41;
    private TextView tvHr;
    private TextView tvBo;
    private ImageView imgHr;
    private ImageView imgBo;
    //BM40 End

    public TestFragment() {
        // Selects the layout resource through the inherited LayoutId field.
        LayoutId = R.layout.fragment_test;
    }

    /**
     * Binds every view, registers this fragment as click listener for the clickable ones, builds
     * the grid adapter and prepares the rotation animation. changeTheme is called only after
     * test_v, test_offline_history_tv, imgHr and imgBo are bound, because it tints all of them.
     */
    @Override
    protected void findView(View view) {
        if (healthStatusUtils == null) {
            healthStatusUtils = new HealthStatusUtils(getContext());
        }
        // Dimensions come back in pixels; the weight text starts at the big size, and
        // setOneHistory and refreshWeight switch to the small one for long values.
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        weightsize = textsizebig;
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        // The adapter receives the typeface loaded just above and a column count of 3, which
        // matches the span count MainGridLayoutManager gets in initData.
        mainAdapter = new FourElectrodesMainAdapter(dataList, 3, typeface);
        test_v = view.findViewById(R.id.test_v);
        progress_view = view.findViewById(R.id.mycenter);
        recyclerView = view.findViewById(R.id.main_rl);
        tv_home_report = view.findViewById(R.id.tv_home_report);
        tv_home_report.setOnClickListener(this);
        user_heard_iv = view.findViewById(R.id.test_user_iv);
        test_user_ll = view.findViewById(R.id.test_user_ll);
        main_nodata_ll = view.findViewById(R.id.main_nodata_ll);
        user_name = view.findViewById(R.id.test_user_tv);
        test_status = view.findViewById(R.id.test_status);
        test_weight = view.findViewById(R.id.test_weight);
        test_weight.setTypeface(typeface);
        result_time_ll = view.findViewById(R.id.result_time_ll);
        result_time_tv = view.findViewById(R.id.result_time_tv);
        test_weightunit = view.findViewById(R.id.test_weightunit);
        test_twohistory_rl = view.findViewById(R.id.test_twohistory_rl);
        test_twohistory_time = view.findViewById(R.id.test_twohistory_time);
        test_twohistory_weight = view.findViewById(R.id.test_twohistory_weight);
        test_twohistory_bmi = view.findViewById(R.id.test_twohistory_bmi);
        test_twohistory_bfr = view.findViewById(R.id.test_twohistory_bfr);
        test_offline_history_tv = view.findViewById(R.id.test_offline_history_tv);
        test_offline_history = view.findViewById(R.id.test_offline_history);
        main_tv = view.findViewById(R.id.main_tv);
        test_goal = view.findViewById(R.id.test_goal);
        test_goal.setOnClickListener(this);
        test_twohistory_bfr_ll = view.findViewById(R.id.test_twohistory_bfr_ll);
        test_twohistory_bfr_view = view.findViewById(R.id.test_twohistory_bfr_view);
        test_user_ll.setOnClickListener(this);
        test_offline_history.setOnClickListener(this);
        iv_help = view.findViewById(R.id.iv_help);
        iv_help.setOnClickListener(this);

        //BM40
        clBM41 = view.findViewById(R.id.cl_bm41);
        tvHr = view.findViewById(R.id.tv_hr);
        tvBo = view.findViewById(R.id.tv_bo);
        imgHr = view.findViewById(R.id.img_hr);
        imgBo = view.findViewById(R.id.img_bo);

        // The heart rate and blood oxygen panel stays hidden until a record linked to BM40 data
        // arrives or showHeartRateAndBloodOxygen(true) is called.
        clBM41.setVisibility(View.GONE);

        // The stored theme index selects one entry of the theme_color array; an index outside the
        // array would throw here.
        theme_color = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        changeTheme(theme_color);
        // The rotation runs 3600000 degrees over 10000000 ms, which is 0.36 degrees per ms, so one
        // full turn per second. Repeating it without end keeps the spinner turning until
        // stopTestAnima clears it.
        animation = new RotateAnimation(0, 3600000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(Animation.INFINITE);

        // A linear interpolator keeps the turning speed constant instead of easing in and out.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);// 设置循环
        animation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Only replaces the field; the adapter built in findView keeps the typeface it was given
     * there.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Attaches a three-column grid manager tied to mainAdapter, sets the item change and move
     * animations to 300 ms, shows the preferred weight unit, creates TestModel once and replays
     * any connection status cached in mTestStatus.
     */
    @Override
    protected void initData() {
        MainGridLayoutManager manager = new MainGridLayoutManager(
                requireContext(),
                3,
                mainAdapter
        );
        recyclerView.setLayoutManager(manager);   //设置布局显示样式
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(mainAdapter);
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));   //单位显示
        // Created only when absent, so calling initData again keeps the same model and whatever
        // state it holds.
        if (testModel == null) {
            testModel = new TestModel(this, false);
        }
        refreshBleStatus(mTestStatus);
    }


    /**
     * Dispatches clicks by view id; every branch either defers to the host activity, opens another
     * screen or shows a popup.
     */
    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.test_user_ll) {
            if (toRefreshActivity != null) {
                // Forwards the request code 710 together with this fragment to the registered
                // refresh callback, if one is set.
                toRefreshActivity.refreshFromFragment(710, this, null);
            }

        } else if (id == R.id.test_offline_history) {
            // The offline badge and its count are hidden before the offline list opens;
            // showOfflineRecord shows them again on the next count.
            test_offline_history.setVisibility(View.GONE);
            test_offline_history_tv.setVisibility(View.GONE);
            if (getActivity() != null) {
                // The cast assumes the host is BodyFatMainActivity.
                BodyFatMainActivity bodyFatMainActivity = (BodyFatMainActivity) getActivity();
                bodyFatMainActivity.startOfflineRecordActivity();
            }
        } else if (id == R.id.tv_home_report) {
            // Looks up the record shown on screen by sub-user id, device id and recordId. Records
            // without a body fat rate, such as weight-only or pregnant-mode readings whose bfr
            // todealWithData sets to null, get a toast instead of the report.
            User selectUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getOneData(selectUser.getSubUserId(),
                    SPbodyfat.getInstance().getDeviceId(), getRecordId());
            if (bodyFatRecord == null || bodyFatRecord.getBfr() == null || bodyFatRecord.getBfr() == 0) {
                MyToast.makeText(mContext, getString(R.string.body_fat_scale_scale_report_no_data), 0);
            } else {
                Intent intent = new Intent(mContext, ReportBodyFatActivity.class);
                intent.putExtra("share_data_id", getRecordId());
                intent.putExtra("weight_vs", mWeight_vs);
                startActivity(intent);
            }
        } else if (id == R.id.iv_help) {
            if (getActivity() != null) {
                BodyFatMainActivity bodyFatMainActivity = (BodyFatMainActivity) getActivity();
                bodyFatMainActivity.showUseHelpDialog();
            }
        } else if (id == R.id.test_goal) {
            // Any exception from setGoal, such as a goal unit or height unit that does not parse
            // as an integer, is only logged and no popup is shown.
            try {
                setGoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 123 and 122 reload the latest records and resync the weight
        // unit; other results are ignored.
        if (requestCode == 123 || requestCode == 122) {
            refreRecordUi();
        }
    }


    /**
     * Listener for the height popup opened through message 2. A change writes the new height and
     * unit onto mUser, and refreshUser then persists the user because the height is now set.
     */
    private SetHeightPopupWindow_Body.OnChangeListener onChangeListener = new SetHeightPopupWindow_Body.OnChangeListener() {
        @Override
        public void onChanged(String height, String unit) {
            mUser.setHeight(height);

            // The popup reports its unit as text; the user stores it as the integer code in string
            // form.
            mUser.setHeightUnit(UnitUtil.heightUnittoInt(unit) + "");
            refreshUser(mUser);
        }

        @Override
        public void onCancel() {
            // Cancelling also calls refreshUser, which posts message 2 again while the height is
            // still missing, so the popup keeps reappearing until a height is chosen.
            refreshUser(mUser);
        }
    };

    /**
     * Runs the messages that showData and refreshUser post to mHandler; each code maps to exactly
     * one updater.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Code 2 is posted by refreshUser and refreshUserUnit when the user has no usable
            // height.
            case 2:
                showHeightSelect();
                break;
            case TestModel.USERDATA:
                refreshUser((User) msg.obj);
                break;
            case TestModel.HISTORY_DATA:
                // Exceptions while filling the latest record, for example from unit conversion or
                // building the grid items, are logged and leave the screen partly updated.
                try {
                    setOneHistory((BodyFatRecord) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TestModel.HISTORY_SECOND_DATA:
                setTwoHistory((VslastRecordBean) msg.obj);
                break;
            // No record exists: resetting recordId makes the report button find nothing, and
            // setViewHide switches to the empty state.
            case TestModel.NULLDATA:
                recordId = -1;
                setViewHide();
                break;
            case TestModel.HIED_HISTORY_SECOND_DATA:
                hideTwoHistory();
                break;
            // Posted once a reading has been stored, so the screen reloads and the data is shared
            // onward.
            case TestModel.REFRESH_UI:
                refreshUI((BodyFatRecord) msg.obj);
                break;
            // The three error codes each open a dialog that lets the user discard the record or
            // keep it; the record travels in msg.obj.
            case TestModel.SHOW_BM41_DATA_ERROR_DIALOG:
                showBM41DataErrorDialog((BodyFatRecord) msg.obj);
                break;
            case TestModel.SHOW_NET_ERROR_DIALOG:
                showNetErrorDialog((BodyFatRecord) msg.obj);
                break;
            case TestModel.SHOW_BM41_RESPONSE_ERROR_DIALOG:
                showBM41ResponseErrorDialog((BodyFatRecord) msg.obj);
                break;
        }
    }

    /**
     * Stores the colour so the error dialogs can tint their buttons with it, then tints the header
     * background, the offline badge count and the two circles behind the heart rate and blood
     * oxygen icons.
     */
    @Override
    public void changeTheme(int theme_color) {
        this.theme_color = theme_color;
        test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, theme_color));
        test_offline_history_tv.setTextColor(theme_color);

        //移动心率、血氧 Start
        int colorCir = ColorUtils.setAlphaComponent(theme_color, (int) (0.9 * 255));
        // The circles use the theme colour at 90% alpha: 0.9 × 255 = 229.5, which the int cast
        // truncates to 229.
        imgHr.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_cir_59d19b, colorCir));
        imgBo.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_cir_59d19b, colorCir));
        //移动心率、血氧 End
    }

    @Override
    public void showData(int what, Object object) {
        // Building the Message here and sending it through mHandler moves the result onto the
        // handler's thread before any view is touched.
        message = new Message();
        message.what = what;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    /**
     * Switches to the empty state: it hides the grid, the comparison row, the measurement time and
     * the heart rate panel, and it clears the weight and the comparison value.
     */
    private void setViewHide() {
        // Returns early while the views are not yet bound.
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.INVISIBLE);
        main_tv.setVisibility(View.VISIBLE);
        mWeight_vs = null;
        test_twohistory_rl.setVisibility(View.GONE);
        test_weight.setText("--");
        mLastWeightKg = 0;
        result_time_ll.setVisibility(View.GONE);
        main_nodata_ll.setVisibility(View.VISIBLE);
        clBM41.setVisibility(View.GONE);
    }

    /**
     * Fills the main area from the latest record. It returns without changing any view when the
     * record or its weight is null, but mLastWeightKg has already been reset to 0 by then.
     */
    private void setOneHistory(BodyFatRecord mLastBodyFatRecord) throws Exception {
        mLastWeightKg = 0;
        if (mLastBodyFatRecord != null && mLastBodyFatRecord.getWeight() != null) {
            if (main_nodata_ll.getVisibility() == View.VISIBLE) {
                main_nodata_ll.setVisibility(View.GONE);
            }
            // Converts with the record's own unit, so getLastWeightKg is in kilograms whatever
            // unit the scale used.
            mLastWeightKg = UnitUtil.getKg(mLastBodyFatRecord.getWeight(), mLastBodyFatRecord.getWeightUnit());
            this.mLastBodyFatRecord = mLastBodyFatRecord;
            result_time_ll.setVisibility(View.VISIBLE);
            main_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The creation time becomes the record key, the same value todealWithData sets from
            // the clock when a reading is saved.
            recordId = mLastBodyFatRecord.getCreateTime();

            // Weights of five or more characters use the small text size, for example "100.5";
            // shorter ones such as "65.2" use the big size.
            float length = 5;
            if (mLastBodyFatRecord.getWeight().length() >= length) {
                if (weightsize != textsizesmall) {
                    weightsize = textsizesmall;
                    test_weight.setTextSize(weightsize);
                }
            } else {
                if (weightsize != textsizebig) {
                    weightsize = textsizebig;
                    test_weight.setTextSize(weightsize);
                }
            }


            // The number is shown only when the record's unit equals the preferred unit; with any
            // other preferred unit the screen shows "--".
            int weightunit = SPbodyfat.getInstance().getWeightUnit();
            if (mLastBodyFatRecord.getWeightUnit() == weightunit) {
                test_weight.setText(mLastBodyFatRecord.getWeight());
            } else {
                if (weightunit == 4) {
                    test_weight.setText("--");
                } else {
                    test_weight.setText("--");
                }
            }
            // The second setText wins, so the label always shows the preferred unit that the
            // displayed number is tied to.
            test_weightunit.setText(UnitUtil.weightUnitToString(mLastBodyFatRecord.getWeightUnit()));
            test_weightunit.setText(UnitUtil.weightUnitToString(weightunit));

            // Shows the record's creation time formatted by Tools.longtostr.
            result_time_tv.setText(Tools.longtostr(mLastBodyFatRecord.getCreateTime()));

            //BM40问题测量优化 Start
            Long bm40Id = mLastBodyFatRecord.getBm40Id();
            // A positive BM40 id links this record to a stored heart rate and blood oxygen row,
            // which makes the panel visible.
            if (bm40Id != null && bm40Id > 0) {
                clBM41.setVisibility(View.VISIBLE);
                BM40Data bm40Data = DBHelper.getInstance().getDbBm40Helper().getData(bm40Id);
                // Both values fall back to 0 when no BM40Data row exists for the id, and
                // refreshHeartRateAndBloodOxygen decides whether 0 is shown as "--".
                int heartRate = 0;
                int bloodOxygen = 0;
                if (bm40Data != null) {
                    heartRate = ValueShowUtil.getIntValue(bm40Data.getHtrate());
                    bloodOxygen = ValueShowUtil.getIntValue(bm40Data.getSpo());
                }
                refreshHeartRateAndBloodOxygen(heartRate, bloodOxygen);
            } else {
                clBM41.setVisibility(View.GONE);
            }
            //BM40问题测量优化 End

            dataList.clear();
            // The grid items are rebuilt from the record and the current user; the only-weight
            // flag from InfantModeUtil is passed to the item builder as its last argument.
            dataList.addAll(ExtensionsKt.toMainItemBeanList(mLastBodyFatRecord, requireContext(), mUser, InfantModeUtil.checkOnlyWeight(mLastBodyFatRecord)));
            mainAdapter.notifyDataSetChanged();
        }
    }

    private void refreshAdapterList(BodyFatRecord record) throws Exception {
        if (InfantModeUtil.checkOnlyWeight(record)) {
            testResultAdapter.setList(InfantModeUtil.getOnlyWeightList(record, getContext(), mUser));
        } else {
            testResultAdapter.setList(healthStatusUtils.getDataList(record, mUser));
        }

    }

    /**
     * Clears the comparison value along with hiding its row, so the report screen never receives a
     * stale difference.
     */
    private void hideTwoHistory() {
        mWeight_vs = null;
        test_twohistory_rl.setVisibility(View.GONE);
    }

    /**
     * Shows the difference to the previous record. It returns early when there is no weight
     * difference, when the fragment is detached or when the views are not bound.
     */
    private void setTwoHistory(VslastRecordBean vslastRecordBean) {
        if (vslastRecordBean.getWeight() == null) return;
        if (getContext() == null) return;
        if (test_twohistory_rl == null) return;
        test_twohistory_rl.setVisibility(View.VISIBLE);
        test_twohistory_time.setText(vslastRecordBean.getTime());
        String weidht = vslastRecordBean.getWeight();
        // Positive non-zero differences get a leading "+": "1.2" becomes "+1.2", "-0.8" stays as
        // it is, and "0", "0.0" and "0:0.0" get no sign.
        if (weidht != null && !(weidht.equals("0.0") || weidht.equals("0:0.0") || weidht.equals("0"))) {
            if (weidht != null && !vslastRecordBean.getWeight().contains("-")) {
                weidht = "+" + weidht;
            }
        }
        mWeight_vs = weidht;
        // The difference is drawn at size 19 in white with the unit label from the comparison bean
        // appended.
        test_twohistory_weight.setText(Tools.setTextbignadsmall(getActivity(), weidht, getContext().getResources().getColor(R.color.white), 19, UnitUtil.weightUnitToString(vslastRecordBean.getWeightunit())));
        // For weight-only comparisons the BMI and body fat columns stay visible but show "/"
        // instead of a value.
        if (vslastRecordBean.isHasOnlyWeightData()) {
            test_twohistory_bfr_ll.setVisibility(View.VISIBLE);
            test_twohistory_bfr_view.setVisibility(View.VISIBLE);
            test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), "/", -1, 19, ""));
            test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), "/", -1, 19, ""));
        } else {
            String bmi = vslastRecordBean.getBmi();
            // BMI differences follow the same sign rule without the zero variants, so "0.5"
            // becomes "+0.5" while "0.0" is left alone.
            if (!bmi.equals("0.0")) {
                if (!bmi.contains("-")) {
                    bmi = "+" + bmi;
                }
            }
            test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), bmi + "", getContext().getResources().getColor(R.color.white), 19, ""));

            // For users whose mode type is 3 the body fat column and its divider are hidden.
            if (mUser.getModeType() != null && mUser.getModeType() == 3) {
                test_twohistory_bfr_ll.setVisibility(View.GONE);
                test_twohistory_bfr_view.setVisibility(View.GONE);
            } else {
                if (test_twohistory_bfr_ll.getVisibility() == View.GONE) {
                    test_twohistory_bfr_ll.setVisibility(View.VISIBLE);
                    test_twohistory_bfr_view.setVisibility(View.VISIBLE);
                }
                String bfr = vslastRecordBean.getBfr();
                // Positive body fat differences get a "+" and are shown with a " %" suffix.
                if (!bfr.equals("0.0") && !bfr.contains("-")) {
                    bfr = "+" + bfr;
                }
                test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), bfr, getResources().getColor(R.color.white), 19, " %"));
            }
        }

    }

    /**
     * Takes a user as the current one and redraws the avatar, name and goal. A null user is
     * ignored, and the user is only persisted when it has a usable height.
     */
    public void refreshUser(User mUser) {
        if (mUser == null) return;
        this.mUser = mUser;
        if (user_heard_iv != null && getActivity() != null) {
            // Avatar loading failures, such as a birthday that cannot be turned into an age, are
            // logged and the rest of the refresh still runs.
            try {
                AvatarUtils.showAvatar(getContext(), user_heard_iv, 30, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            user_name.setText(mUser.getNickname() != null ? mUser.getNickname() : "");
        }
        // A null mode type is set to 0 so that later comparisons such as getModeType() == 1 in
        // todealWithData do not unbox null.
        if (mUser.getModeType() == null) {
            mUser.setModeType(0);
        }

        String wieghtGoal = mUser.getWieghtGoal();
        String weightGoalUnit = mUser.getWeightGoalUnit();

        // The goal text is the value followed by the unit label, for example "60" plus the label
        // of the stored unit code; with no goal or no unit it shows the not-set text.
        if (TextUtils.isEmpty(wieghtGoal) || TextUtils.isEmpty(weightGoalUnit)) {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        } else {
            test_goal.setText(mUser.getWieghtGoal() + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
        }


        String height = mUser.getHeight();
        // A height that is empty, "0" or "0.0" counts as missing; this check blocks saving the
        // user, and toSaveData uses the same check to reject readings.
        if (TextUtils.isEmpty(height) || height.equals("0.0") || height.equals("0")) {
            mHandler.sendEmptyMessage(2);  //显示Popup窗口补充身高
        } else {  //用户数据有效则更新用户数据
            // With a valid height the user is written to the local database, sent to the server,
            // the family list is told to refresh and the latest two records are reloaded.
            DBHelper.getInstance().updateUser(mUser);
            HttpUtil.getHttpUtil().updateUser(mUser);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
            testModel.getNewTwoData();
        }
        // Only while the fragment is visible does the activity receive the sub-user id and refresh
        // its user data.
        if (getActivity() instanceof BodyFatMainActivity) {//赋值全局的user的SubUserId
            if (isVisible()) {
                BodyFatMainActivity bodyFatMainActivity = (BodyFatMainActivity) getActivity();
                bodyFatMainActivity.setSubUserId(mUser.getSubUserId());
                bodyFatMainActivity.refreshUserData();
            }
        }
    }

    /**
     * Variant of refreshUser used after a unit change from the scale. It updates the same views
     * and persistence, but puts a space between goal and unit, does not reload records and does
     * not notify the activity.
     */
    private void refreshUserUnit(User mUser) {
        if (mUser == null) return;
        this.mUser = mUser;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                AvatarUtils.showAvatar(getContext(), user_heard_iv, 30, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            user_name.setText(mUser.getNickname() != null ? mUser.getNickname() : "");
        }
        if (mUser.getModeType() == null) {
            mUser.setModeType(0);
        }

        // Same goal rule as refreshUser: both the goal and its unit must be non-null and non-empty
        // before the unit code is parsed.
        if (mUser.getWieghtGoal() != null && mUser.getWeightGoalUnit() != null && !mUser.getWieghtGoal().isEmpty() && !mUser.getWeightGoalUnit().isEmpty()) {
            test_goal.setText(mUser.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
        } else {
            test_goal.setText(mContext.getString(R.string.body_fat_scale_not_set));
        }


        // A missing height again routes to the height popup instead of persisting the user.
        if (TextUtils.isEmpty(mUser.getHeight()) || mUser.getHeight().equals("0.0") || mUser.getHeight().equals("0")) {
            mHandler.sendEmptyMessage(2);  //显示Popup窗口补充身高
        } else {
            DBHelper.getInstance().updateUser(mUser);
            HttpUtil.getHttpUtil().updateUser(mUser);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
        }
    }

    /**
     * Redraws only the unit label from preferences; it does nothing before the views are bound.
     */
    public void refreshWeightUnit() {
        if (test_weightunit == null) return;
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));

    }

    private void showHeightSelect() {    //显示补充身高的Popup
        // The popup is built once with 170 cm as its start value and then reused, so later calls
        // keep whatever the earlier popup held.
        if (setHeightPopupWindow == null) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), onChangeListener, "170", "cm", getResources().getString(R.string.body_fat_scale_height), getResources().getString(R.string.body_fat_scale_about_height), ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()));
        }
        // Anchored to the grid view and centred on screen.
        showPopup(recyclerView, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * Opens the goal weight popup. The start value is the existing goal or, without one, the
     * standard weight for the user's sex and height, and the range bands come from the user's
     * height.
     */
    private void setGoal() throws Exception {
        //设置目标体重，计算理想体重
        if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {//如果为空或是空格
            // A missing goal unit, an empty one or one containing a quote character is replaced by
            // the preferred weight unit code.
            mUser.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");
        }
        // Without a usable height the suggested goal stays the text "50"; with one it is the
        // standard weight converted to the goal unit at one decimal.
        String result = "50";
        if (mUser.getHeight() != null && !mUser.getHeight().isEmpty() && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {

            float heiKg = HealthyStatusUtil.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
            // parseInt throws for a unit code that is not numeric; the exception reaches
            // onclickEvent, which logs it.
            result = UnitUtil.kgToOther(heiKg, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
        }
        String goal = "50";
        if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {
            goal = mUser.getWieghtGoal();
        } else {
            goal = result;
        }
        String unit = "0";
        if (mUser.getWeightGoalUnit() != null) {
            unit = mUser.getWeightGoalUnit();
        }
        int weightUnit = SPbodyfat.getInstance().getWeightUnit();
        //设置参考值
        float defValue = 50;
        // If the goal text or its unit does not parse, the start value stays 50 kg.
        try {
            defValue = UnitUtil.getKg(goal, Integer.valueOf(unit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The popup's current value is the goal in kilograms converted to the preferred unit, and
        // its upper limit is 180 kg in that same unit.
        float value = UnitUtil.kgToOtherFloat(defValue, weightUnit);
        //设置最大值
        float maxValue = UnitUtil.kgToOtherFloat(180, weightUnit);

        // Returns the band boundaries for this height; ScheduleViewBeans reads five of them.
        // Integer.valueOf throws for a null or non-numeric height unit.
        float[] weightStandardSection = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(mUser.getHeightUnit()), mUser.getHeight(), 1);

        String[] stringArray = getContext().getResources().getStringArray(R.array.weight_status);
        // A new popup is built on every call. Its callback stores the chosen weight and unit on
        // the user, with an empty unit stored as "0", and refreshUser then persists the user and
        // redraws the goal.
        setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(), goal, weightUnit, defValue, getContext().getResources().getString(R.string.body_fat_scale_set_goal_title), mUser, ThemeUtils.getThemeColor(SPbodyfat.getInstance().getThemeColor()), stringArray, UnitUtil.weightUnitToString(weightUnit), maxValue, value, ScheduleViewBeans(weightStandardSection, weightUnit, stringArray), new SetWeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String weight, String unit) {
                mUser.setWieghtGoal(weight + "");
                mUser.setWeightGoalUnit(unit.equals("") ? "0" : unit);
                refreshUser(mUser);
            }
        });

        showPopup(recyclerView, setWeightPopupWindow_body, Gravity.BOTTOM);
    }

    /**
     * Builds four coloured bands from five boundaries: band i runs from weightStandardSection[i]
     * to weightStandardSection[i + 1] and carries status[i]. Each band keeps both the raw boundary
     * values and their conversions to the display unit at one decimal.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] weightStandardSection, int weightUnit, String[] status) {
        List<ScheduleViewBean> result = new ArrayList<>();
        result.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one), status[0], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[0] + "", 1), weightStandardSection[0], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[1] + "", 1), weightStandardSection[1]));
        result.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two), status[1], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[1] + "", 1), weightStandardSection[1], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[2] + "", 1), weightStandardSection[2]));
        result.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three), status[2], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[2] + "", 1), weightStandardSection[2], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[3] + "", 1), weightStandardSection[3]));
        result.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four), status[3], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[3] + "", 1), weightStandardSection[3], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[4] + "", 1), weightStandardSection[4]));
        return result;
    }


    /**
     * Shows a live weight coming from the scale, using the same five-character rule for the text
     * size as setOneHistory; it does nothing before the views are bound.
     */
    public void refreshWeight(int from, String weight, int unit) {
        if (test_weight == null) return;
        float length = 5;
        if (weight.length() >= length) {
            if (weightsize != textsizesmall) {
                weightsize = textsizesmall;
                test_weight.setTextSize(weightsize);
            }
        } else {
            if (weightsize != textsizebig) {
                weightsize = textsizebig;
                test_weight.setTextSize(weightsize);
            }
        }
        test_weight.setText(weight);
        String unitStr = UnitUtil.getWeightUnitStr(unit);
        test_weightunit.setText(unitStr);
        //来源不是94时同步本地单位与蓝牙秤单位
        if (from != 94) {
            if (unit != mWeightUnit) {
                SPbodyfat.getInstance().setWeightUnit(unit);
                mWeightUnit = unit;
                mUser.setWeightUnit(String.valueOf(unit));
                refreshUserUnit(mUser);
            }
        }

    }

    /**
     * The status text is cached before the view check so initData can replay it later. The help
     * icon appears only when the text equals the connect-failed string, ignoring case.
     */
    public void refreshBleStatus(String data) {
        mTestStatus = data;
        if (test_status == null) return;
        test_status.setText(data);
        if (data.equalsIgnoreCase(getResources().getString(R.string.body_fat_scale_connect_failed_tips))) {
            iv_help.setVisibility(View.VISIBLE);
        } else {
            iv_help.setVisibility(View.GONE);
        }

    }

    //设置连接状态栏的动画效果
    public void setRefreshStatusAnima(boolean isl) {
        // Does nothing until the status view is bound.
        if (test_status == null) return;
        if (isl) {
            test_status.startAnim();
        } else {
            test_status.stopAnim();
        }
    }

    /**
     * Switches the ring image and starts the infinite rotation, at most once until stopTestAnima
     * resets the flag.
     */
    public void startTestAnima() {

        if (animation != null && progress_view != null) {
            if (!mStartAnima) {
                progress_view.setImageResource(R.mipmap.body_fat_out_circle_3);
                mStartAnima = true;
                progress_view.startAnimation(animation);
            }

        }
    }

    /**
     * Shows the first ring image; stopTestAnima also returns to it.
     */
    public void connectSuccess() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    /**
     * Uses the second ring image to mark the disconnected state.
     */
    public void disconnect() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_2);
        }
    }

    /**
     * Always clears the animation and restores the first ring image, even when no rotation was
     * running.
     */
    public void stopTestAnima() {
        if (animation != null && progress_view != null) {
            if (mStartAnima) {
                mStartAnima = false;
            }
            progress_view.clearAnimation();
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    /**
     * Needs findView to have run first; test_status is used without a null check.
     */
    public void setTestStatusOnclick(View.OnClickListener onclick) {
        test_status.setOnClickListener(onclick);
    }

    public void showadc(int adc) {
    }

    //蓝牙称测量完成后保存数据
    public void toSaveData(BodyFatRecord bodyFatRecord) {
        // Stores a finished reading. Without a usable height the reading is rejected with a toast
        // and a failure status; users younger than 6 go through the infant saver, and everyone
        // else gets todealWithData and then either BM40 processing or a direct save. Any exception
        // along the way is turned into the failure toast.
        if (mUser.getHeight() == null || mUser.getHeight().isEmpty() || mUser.getHeight().equals("0.0") || mUser.getHeight().equals("0")) {
            T.showShort(getContext(), getString(R.string.body_fat_test_fail_tip));
            test_status.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            iv_help.setVisibility(View.VISIBLE);
            return;
        }
        iv_help.setVisibility(View.GONE);

        try {
            //婴儿模式
            if (InfantModeUtil.getUserAge(mUser) < 6) {
                // The view model is taken from the activity scope, so it is shared with the other
                // infant-mode screens of that activity.
                if (infantModeViewModel == null) {
                    infantModeViewModel = new ViewModelProvider(getActivity()).get(InfantModeViewModel.class);
                }
                SaveInfantDataUtil.saveData(getActivity(), mUser, bodyFatRecord, infantModeViewModel);
                // Infant readings are saved by SaveInfantDataUtil, after which only the latest
                // records are reloaded.
                testModel.getNewTwoData();
            } else {
                BodyFatRecord saveData = todealWithData(bodyFatRecord);
                // Readings carrying BM40 cache data go to TestModel together with the collection
                // start time; TestModel later answers with REFRESH_UI or one of the error dialogs.
                if (!TextUtils.isEmpty(saveData.getBm40CacheData())) {//BM40问题测量优化
                    testModel.requestDealBm41Info(mUser, saveData, startCollectingTime);
                } else {
                    // Readings without cache data are stored and uploaded right away, with no
                    // extra refresh data.
                    saveAndUploadData(saveData, null);
                }
            }
        } catch (Exception e) {
            MyToast.makeText(getContext(), R.string.body_fat_scale_measurement_failed_tips, 1);
        }

    }

    /**
     * Completes a raw reading in place and returns it. It stamps ownership and time, fills BMI if
     * missing, clears body composition in weight and pregnant modes, and otherwise derives
     * standard weight, weight control, obesity level and body composition from the scale's ADC
     * value.
     */
    private BodyFatRecord todealWithData(BodyFatRecord bodyFatRecord) {
        int weightUnit = bodyFatRecord.getWeightUnit();
        float weightKg = UnitUtil.getKg(bodyFatRecord.getWeight(), weightUnit);
        int weightPoint = bodyFatRecord.getWeightPoint();
        // Captures the BMI that came from the scale before the app may fill it below; the
        // algorithm-0 path receives this original value, possibly null or 0.
        Float parameterValue = bodyFatRecord.getBmi();
        // The user's mode type is copied onto the record unless the record is already in weight
        // mode, with null treated as 0.
        if (!SaveDataUtil.isWeightMode(bodyFatRecord)) {
            bodyFatRecord.setDataMode(mUser.getModeType() != null ? mUser.getModeType() : 0);
        }
        bodyFatRecord.setDataFrom(0);
        bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());
        bodyFatRecord.setSubUserId(SPbodyfat.getInstance().getDataSubUserId());
        bodyFatRecord.setAppUserId(mUser.getAppUserId());
        bodyFatRecord.setIsofflineRecord(0);
        bodyFatRecord.setSource(0L);
        // The creation time comes from the clock and later becomes recordId on screen.
        bodyFatRecord.setCreateTime(System.currentTimeMillis());
        bodyFatRecord.setBodyFatId(-1L);

        //如果协议没有BMI，则需要APP进行计算
        if (bodyFatRecord.getBmi() == null || bodyFatRecord.getBmi() == 0) {
            // Both a null and a zero BMI trigger the calculation from the user's height and the
            // reading's weight.
            bodyFatRecord.setBmi(HealthyStatusUtil.getBMI(mUser.getHeight(), mUser.getHeightUnit(), bodyFatRecord.getWeight(), weightUnit));
        }

        // Weight and pregnant mode records keep only weight and BMI: the ADC is set to 0, all
        // composition fields become null, and the method returns before standard weight or weight
        // control are set.
        if (SaveDataUtil.isWeightOrPregnantMode(bodyFatRecord)) {
            bodyFatRecord.setAdc(0f);

            bodyFatRecord.setBfr(null);   //体脂率
            bodyFatRecord.setSfr(null);  //皮下脂肪
            bodyFatRecord.setUvi(null);    //内脏脂肪等级
            bodyFatRecord.setRom(null);  //肌肉率
            bodyFatRecord.setBmr(null);  //基础代谢
            bodyFatRecord.setBodyAge(null);     //身体年龄
            bodyFatRecord.setBm(null);        //骨量
            bodyFatRecord.setVwc(null);   //水分
            bodyFatRecord.setPp(null); //蛋白率
            return bodyFatRecord;
        }

        //得到标准体重
        float standardsWeightKg = HealthyStatusUtil.getStandardsWeightKg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());

        // The standard weight is stored in the reading's unit with the reading's number of
        // decimals.
        bodyFatRecord.setStandardWeight(UnitUtil.kgToOther(standardsWeightKg, weightUnit, weightPoint));// 标准体重


        //更新体重控制
        String toOther;
        // Weight control is usually the text difference between weight and standard weight,
        // rounded to the reading's decimals, for example 72.4 - 65.0 = 7.4. Unit 4, or a missing
        // value, uses the kilogram calculation instead, converted back to the reading's unit.
        if (!TextUtils.isEmpty(bodyFatRecord.getWeight()) && !TextUtils.isEmpty(bodyFatRecord.getStandardWeight()) && weightUnit != 4) {
            toOther = String.valueOf(UnitUtils.getHoldDecimal(weightPoint, Float.parseFloat(bodyFatRecord.getWeight()) - Float.parseFloat(bodyFatRecord.getStandardWeight())));
        } else {
            float weightControlKg = HealthyStatusUtil.getWeightControl(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit(), weightKg, weightUnit);
            toOther = UnitUtil.kgToOther(weightControlKg, weightUnit, weightPoint);
        }
        // Normalises the sign so the result has at most one leading "-": "-3.2" stays "-3.2" and
        // positive values stay unsigned.
        if (toOther.contains("-")) {
            bodyFatRecord.setWeightControl("-" + toOther.replace("-", ""));
        } else {
            bodyFatRecord.setWeightControl(toOther);
        }


        // The obesity level compares the reading's weight with the standard weight in kilograms.
        bodyFatRecord.setFatLevel(HealthyStatusUtil.obesityLevelsStatus(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), standardsWeightKg));


        // A non-zero algorithm id selects the algorithm-specific overload, fed with height in cm,
        // weight in kg, age and the ADC as an int. A failure there is logged and the record keeps
        // its earlier values; a non-numeric id throws out to toSaveData.
        if (bodyFatRecord.getDeviceAlgorithm() != null && bodyFatRecord.getAdc() != null && Integer.parseInt(bodyFatRecord.getDeviceAlgorithm()) != 0) {
            try {
                bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord, Integer.valueOf(bodyFatRecord.getDeviceAlgorithm()), mUser.getSex(), UnitUtil.SynHeightUnit(mUser.getHeightUnit(), "cm", mUser.getHeight()), UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()), Tools.getAge(mUser.getBirthday()), bodyFatRecord.getAdc().intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For mode type 1 the results are shifted and rounded to one decimal: with sex value
            // 1, bfr drops by 3.9, so 25.34 becomes 21.44, times 10 is 214.4, rounded 214, giving
            // 21.4. A null field here throws during unboxing, and toSaveData shows the failure
            // toast.
            if (mUser.getModeType() == 1) {
                if (mUser.getSex() == 1) {
                    bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.9f) * 10f) / 10f);
                    bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.8f) * 10f) / 10f);
                    bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() + 2.2f) * 10f) / 10f);
                } else {
                    bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.5f) * 10f) / 10f);
                    bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.6f) * 10f) / 10f);
                    bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() - 2f) * 10f) / 10f);
                }
                // Visceral fat values of 3 or less become 1; higher ones drop by 2, so 9 becomes
                // 7.0.
                if (bodyFatRecord.getUvi() <= 3)
                    bodyFatRecord.setUvi(1f);
                else
                    bodyFatRecord.setUvi(Math.round((bodyFatRecord.getUvi() - 2f) * 10f) / 10f);
            }
        } else if (bodyFatRecord.getDeviceAlgorithm() != null && bodyFatRecord.getAdc() != null && Integer.parseInt(bodyFatRecord.getDeviceAlgorithm()) == 0) {
            // Algorithm id 0 uses the overload that also takes the scale's original BMI, followed
            // by the same mode type 1 adjustment.
            try {
                bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord, mUser.getSex(), UnitUtil.SynHeightUnit(mUser.getHeightUnit(), "cm", mUser.getHeight()), UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()), Tools.getAge(mUser.getBirthday()), bodyFatRecord.getAdc().intValue(), parameterValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mUser.getModeType() == 1) {
                if (mUser.getSex() == 1) {
                    bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.9f) * 10f) / 10f);
                    bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.8f) * 10f) / 10f);
                    bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() + 2.2f) * 10f) / 10f);
                } else {
                    bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.5f) * 10f) / 10f);
                    bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.6f) * 10f) / 10f);
                    bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() - 2f) * 10f) / 10f);
                }
                if (bodyFatRecord.getUvi() <= 3)
                    bodyFatRecord.setUvi(1f);
                else
                    bodyFatRecord.setUvi(Math.round((bodyFatRecord.getUvi() - 2f) * 10f) / 10f);
            }
        }
        // The derived masses need body fat rate, muscle rate and protein rate; if any of them is
        // missing the record is returned without them.
        if (bodyFatRecord.getBfr() == null || bodyFatRecord.getRom() == null || bodyFatRecord.getPp() == null)
            return bodyFatRecord;
        // Each mass is computed in kilograms and stored in the reading's unit with the reading's
        // number of decimals.
        bodyFatRecord.setWeightWithoutFat(UnitUtil.kgToOther(HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), weightKg), weightUnit, weightPoint));   //去脂体重
        bodyFatRecord.setFatMass(UnitUtil.kgToOther(HealthyStatusUtil.getFatMass(weightKg, bodyFatRecord.getBfr()), weightUnit, weightPoint)); //脂肪量
        bodyFatRecord.setMusleMass(UnitUtil.kgToOther(HealthyStatusUtil.getMuscleMass(weightKg, bodyFatRecord.getRom()), weightUnit, weightPoint));//肌肉量
        bodyFatRecord.setProteinMass(UnitUtil.kgToOther(HealthyStatusUtil.getProteinMass(weightKg, bodyFatRecord.getPp()), weightUnit, weightPoint));//蛋白质量
        return bodyFatRecord;
    }


    /**
     * Shares a stored reading with external health services that are enabled for this sub-user and
     * device.
     */
    private void shareThird(BodyFatRecord bodyFatRecord) {
        // Health Connect receives only the weight in kilograms, stamped with the current time
        // rather than the record's creation time.
        if (SPThird.getInstance().isOpenHealthkit(mUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            float kg = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
            HealthConnectUtil.getInstance().addWeightData(getActivity(), kg, System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            // The saved Fitbit token is parsed from JSON; if it cannot be read, nothing is sent to
            // Fitbit.
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) return;
            float kg = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
            // Fitbit gets the date and time of the record's creation, the weight in kilograms as
            // text and the body fat rate, which may be null.
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()), Tools.longtotime_1(bodyFatRecord.getCreateTime()), kg + "", bodyFatRecord.getBfr(), fitbitToken);
        }
    }

    /**
     * Resyncs mWeightUnit with preferences before reloading the records, so the next refreshWeight
     * compares against the current setting.
     */
    public void refreRecordUi() {
        mWeightUnit = SPbodyfat.getInstance().getWeightUnit();
        if (testModel != null) {
            testModel.getNewTwoData();
        }


    }

    @Override
    public void downDataSuccess() {
    }

    //离线数据相关
    public void showOfflineRecord(int count) {
        // Both badge views must be bound; until then the count is dropped.
        if (test_offline_history_tv == null) return;
        if (test_offline_history == null) return;
        // Counts of 100 and above are shown as "..."; smaller counts are shown as numbers, so 7
        // appears as "7" and 150 as "...".
        if (count >= 100) {
            test_offline_history_tv.setText("...");
        } else {
            test_offline_history_tv.setText(count + "");
        }
        if (test_offline_history.getVisibility() == View.GONE) {
            test_offline_history.setVisibility(View.VISIBLE);
            test_offline_history_tv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Clears the badge text and hides both badge views if they are showing.
     */
    public void hideOfflineRecord() {
        if (test_offline_history_tv == null) return;
        if (test_offline_history == null) return;
        test_offline_history_tv.setText("");
        if (test_offline_history.getVisibility() == View.VISIBLE) {
            test_offline_history.setVisibility(View.GONE);
            test_offline_history_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Kilograms of the latest shown record, or 0 when none is shown.
     */
    public float getLastWeightKg() {
        return mLastWeightKg;
    }


    /**
     * Keeps the last record setOneHistory accepted; setViewHide does not clear it.
     */
    public BodyFatRecord getLastBodyFatRecord() {
        return mLastBodyFatRecord;
    }

    public User getUser() {
        return mUser;
    }


    /**
     * Creation time of the shown record, or -1 when no record is shown.
     */
    public long getRecordId() {
        return recordId;
    }


    /**
     * Runs after a reading has been stored: the latest records are reloaded, the reading is shared
     * with the enabled health services and other screens are told to refresh their device data.
     */
    private void refreshUI(BodyFatRecord bodyFatRecord) {
        testModel.getNewTwoData();
        shareThird(bodyFatRecord);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
    }


    public void refreshHeartRateAndBloodOxygen(int heartRate, int bloodOxygen) {

        // Values that A5ParseUtil flags as errors are shown as "--"; any other value is shown as a
        // plain integer.
        String strHr = A5ParseUtil.isErrorHeartRate(heartRate) ? "--" : "" + heartRate;
        String strBo = A5ParseUtil.isErrorBloodOxygen(bloodOxygen) ? "--" : "" + bloodOxygen;
        tvHr.setText(strHr);
        tvBo.setText(strBo);
    }

    /**
     * @param isShow 是否显示心率血氧
     * @desc 显示外设数据
     */
    public void showHeartRateAndBloodOxygen(boolean isShow) {
        // Showing the panel resets both values to 0 first, so readings from an earlier measurement
        // never stay on screen.
        if (clBM41 != null) {
            clBM41.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                refreshHeartRateAndBloodOxygen(0, 0);
            }
        }
    }

    /**
     * Collection start time for BM40 processing, in the format TimeUtils.getTimeSecondAll
     * produces; it stays null until setBM40StartCollectingTime is called.
     */
    private String startCollectingTime;

    public void setBM40StartCollectingTime() {
        startCollectingTime = TimeUtils.getTimeSecondAll(System.currentTimeMillis());
    }

    private void saveAndUploadData(BodyFatRecord saveData, String bm41RefreshData) {
        // The record is written to the local database before the upload, so it is kept even if the
        // upload fails.
        DBHelper.getInstance().getBodyFat().addBabyData(saveData);
        testModel.uploadRecord(mUser, saveData, bm41RefreshData);
    }

    /**
     * Shown for a BM40 data error. The ignore button only closes the dialog, so the reading is
     * dropped; the save button stores and uploads it without cache data.
     */
    private void showBM41DataErrorDialog(BodyFatRecord bodyFatRecord) {
        if (getContext() == null) return;
        final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance();
        errorDialogFragment.setTitle(getString(R.string.ailink_0039_pop_top_alert_title), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.body_fat_scale_measurement_timeout_hint_message), true)
                .setOk(getString(R.string.body_fat_scale_ignore_this_data), ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_green), theme_color))
                .setCancel(getString(R.string.body_fat_scale_save_data), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor))
                .initInfo(bodyFatRecord).setOnDialogListener(new ErrorDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view, Object o) {
                    }

                    @Override
                    public void onCancelListener(View view, Object o) {
                        // The record comes back through the dialog's info object; anything that is
                        // not a BodyFatRecord is ignored.
                        if (!(o instanceof BodyFatRecord)) return;
                        saveAndUploadData((BodyFatRecord) o, null);
                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * Shown on a network error. Saving stores the record only locally and then runs refreshUI
     * directly, without calling TestModel's upload.
     */
    private void showNetErrorDialog(BodyFatRecord bodyFatRecord) {
        if (getContext() == null) return;
        final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance();
        errorDialogFragment.setTitle(getString(R.string.ailink_0039_pop_top_alert_title), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.body_fat_scale_network_is_abnormal_hint_message), true)
                .setOk(getString(R.string.body_fat_scale_ignore_this_data), ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_green), theme_color))
                .setCancel(getString(R.string.body_fat_scale_save_data), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor))
                .initInfo(bodyFatRecord).setOnDialogListener(new ErrorDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view, Object o) {
                    }

                    @Override
                    public void onCancelListener(View view, Object o) {
                        if (!(o instanceof BodyFatRecord)) return;
                        BodyFatRecord saveData = (BodyFatRecord) o;
                        DBHelper.getInstance().getBodyFat().addBabyData(saveData);
                        refreshUI(saveData);
                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * Shown when BM40 processing returns an abnormal response. The OK button opens the activity's
     * measuring guide, and saving uploads the record together with its BM40 cache data.
     */
    private void showBM41ResponseErrorDialog(BodyFatRecord bodyFatRecord) {
        if (getContext() == null) return;
        final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance();
        errorDialogFragment.setTitle(getString(R.string.ailink_0039_pop_top_alert_title), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor), 16)
                .setContent(getString(R.string.body_fat_scale_measurement_response_exception_message), true)
                .setOk(getString(R.string.body_fat_scale_how_to_measure), ContextCompat.getColor(getContext(), R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_green), theme_color))
                .setCancel(getString(R.string.body_fat_scale_save_data), ContextCompat.getColor(getContext(), R.color.lightGrayTextColor))
                .initInfo(bodyFatRecord).setOnDialogListener(new ErrorDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view, Object o) {
                        // Only works when the host is BodyFatMainActivity; otherwise the button
                        // does nothing.
                        if (getActivity() instanceof BodyFatMainActivity) {
                            BodyFatMainActivity activity = (BodyFatMainActivity) getActivity();
                            activity.showBm41MeasureDialog(true);
                        }
                    }

                    @Override
                    public void onCancelListener(View view, Object o) {
                        if (!(o instanceof BodyFatRecord)) return;
                        BodyFatRecord saveData = (BodyFatRecord) o;
                        saveAndUploadData(saveData, saveData.getBm40CacheData());
                    }
                })
                .show(getChildFragmentManager());
    }
}
