/*
 * Shows the latest locally stored health measurements of one friend's user, one row per
 * measurement kind. It also lets the viewer switch to another friend, edit the friend's remark
 * name, open a friend detail screen, or open a per-kind history screen. The friend's ids come from
 * the launch intent or the friend-list dialog, and initListData rebuilds the shared mList from the
 * database for those ids. With no local rows, downUserData asks UserDataHelper for a server fetch,
 * and mOnRefreshUIListener rebuilds the list when it reports back; with rows, delayed handler
 * messages fetch further pages in the background. The TIMEOUT messages stop spinners and dialogs
 * if no answer arrives, and finish unregisters the listener and drops pending messages.
 */
package com.normevik.elink.activity.friend;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.net.zalvotia.modulebodyfatscale.Util.T;

import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity;
import com.solretro.moduledatacentersecondary.emotion.EmotionSecondaryActivity;
import com.solretro.moduledatacentersecondary.emotion.EmotionStatusUtils;
import com.solretro.moduledatacentersecondary.heartRate.HeartRateSecondaryActivity;
import com.solretro.moduledatacentersecondary.height.HeightSecondaryActivity;
import com.solretro.moduledatacentersecondary.hrv.HRVSecondaryActivity;
import com.solretro.moduledatacentersecondary.microcirculation.MicrocirculationSecondaryActivity;
import com.solretro.moduledatacentersecondary.sleep.SleepDataHandleUtilKt;
import com.solretro.moduledatacentersecondary.sleep.SleepSecondaryActivity;
import com.solretro.moduledatacentersecondary.step.StepSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressStatusUtils;
import com.solretro.moduledatacentersecondary.temperature.TemperatureSecondaryActivity;
import com.solretro.moduledatacentersecondary.tired.TiredSecondaryActivity;
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils;
import com.solretro.moduledatacentersecondary.weight.WeightSecondaryActivity;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.friend.Adapter.FriendUserListAdapter;
import com.normevik.elink.activity.friend.Dialog.FriendUserListDialog;
import com.normevik.elink.activity.main.adapter.UserDataAdapter;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 好友用户数据
 */
public class FriendAllDataActivity extends AppBaseActivity implements UserDataAdapter.OnItemClickListener, View.OnClickListener, FriendUserListDialog.OnRefreshListener, FriendUserListAdapter.OnItemClickListener, SwipeRefreshLayout
        .OnRefreshListener {
    private RoundBgTextView roundBgTextView;
    private TextView tv_name;
    private TextView tv_account;
    private ImageView iv_arrow_next;
    private TextView tv_no_data;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout sw_refresh;
    private ImageView iv_close;
    /**
     * Age and sex feed only the avatar drawn in initData; OnItemClick passes the new friend's
     * values straight to the avatar and leaves these fields as they were.
     */
    private int age;
    /**
     * friendAppId and friendSubUserId select whose data every database query, download and history
     * screen uses. OnItemClick replaces them when another friend is picked.
     */
    private long friendAppId;
    private long friendSubUserId;
    private String photo;
    private String nickName;
    private int sex;
    private FriendUserListDialog friendUserListDialog;
    /**
     * Sent to remarkNickName when the remark is edited, separate from friendAppId, and replaced in
     * OnItemClick.
     */
    private long friendId;
    /**
     * A value of 1 shows the arrow that leads to FriendDetailActivity; any other value hides it.
     */
    private int mainFlag;
    /**
     * Stays null until the first successful friend-list fetch, so the dialog may first receive
     * null.
     */
    private List<FriendList> friendLists;
    private UserDataAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so initListData must clear and refill it
     * rather than assign a new list, or notifyDataSetChanged would show stale rows.
     */
    private List<UserMeasuringDataBean> mList;
    private AddfrienHttpUtils addfrienHttpUtils;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Forwarded unchanged as the subUserBirthday extra to every history screen.
     */
    private String mBirthday;

    /**
     * Dispatches the three handler codes declared further down. Any other what value is ignored.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        // TIMEOUT is posted 5500 ms after an immediate download starts. It only fires if
        // mOnRefreshUIListener has not removed it, so it stops the swipe spinner, closes the
        // loading dialog and reports the timeout.
        if(msg.what == TIMEOUT){
            sw_refresh.setRefreshing(false);
            dismissLoading();
            T.show(FriendAllDataActivity.this, getResources().getString(R.string.friend_friend_time_out),
                    Toast.LENGTH_SHORT);
        }else if(msg.what == TIMEOUT_MANUAL){
            sw_refresh.setRefreshing(false);
        }else if(msg.what == DelayRequestData){
            downUserData(BroadcastConfig.LAZY_LOADING_REFRESH);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_all_data;
    }

    @Override
    protected void initData() {
        // Armed so that, if the first initListData finds no local rows, it starts an immediate
        // download.
        isRefresh = true;
        // Registered before any download is started so the completion callback reaches this
        // screen. finish clears it again.
        UserDataHelper.getInstance().setOnRefreshUIListener(mOnRefreshUIListener);
        // Missing extras default the ids to 0, the age to 20 and the sex to 1.
        friendAppId = getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0);
        friendSubUserId = getIntent().getLongExtra(FriendConfig.ACTIVITY_SUDID, 0);
        friendId = getIntent().getLongExtra(FriendConfig.ACTIVITY_FRIENDID, 0);
        mainFlag = getIntent().getIntExtra(FriendConfig.ACTIVITY_MAINUSER, 0);
        photo = getIntent().getStringExtra(FriendConfig.ACTIVITY_PHOTO);
        nickName = getIntent().getStringExtra(FriendConfig.ACTIVITY_NICKNAME);
        age = getIntent().getIntExtra(FriendConfig.ACTIVITY_AGE, 20);
        sex = getIntent().getIntExtra(FriendConfig.ACTIVITY_SEX, 1);
        mBirthday = getIntent().getStringExtra("subUserBirthday");
        // Asynchronous. Until it answers, friendLists is null and the avatar dialog gets null as
        // its list.
        getFriendUserList();
        // Must exist before initListData below, and the adapter is later built on this same
        // instance.
        mList = new ArrayList<>();
        tv_name.setText(nickName);
        // Locale.US keeps the id in ASCII digits, for example the label, a colon, then 12345.
        tv_account.setText(String.format(Locale.US, "%s:%d", getResources().getString(R.string.friend_friend_id), friendAppId));
        AvatarUtils.showAvatar(this, roundBgTextView, 40, photo, sex, age);
        if (mainFlag == 1) {
            iv_arrow_next.setVisibility(View.VISIBLE);
        } else {
            iv_arrow_next.setVisibility(View.GONE);
        }
        // Depends on the views assigned in initView, which this method dereferences throughout.
        initListData(friendAppId, friendSubUserId);
    }

    /**
     * Looks up every view and wires the click and swipe listeners. initData dereferences these
     * fields, so this must have run before it.
     */
    @Override
    protected void initView() {
        iv_arrow_next = findViewById(R.id.iv_arrow_next);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        tv_no_data = findViewById(R.id.tv_no_data);
        roundBgTextView = findViewById(R.id.roundBgTextView);
        recyclerView = findViewById(R.id.recyclerView);
        iv_close = findViewById(R.id.close);
        sw_refresh = findViewById(R.id.sw_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        iv_close.setOnClickListener(this);
        iv_arrow_next.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        sw_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Routes clicks by view id. The close button, arrow, avatar and name label are the four views
     * registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (v.getId() == R.id.iv_arrow_next) {
            // Opened for a result with ACTIVITY_DELFRIEND as request code. onActivityResult closes
            // this screen when the same code comes back as result.
            Intent intent = new Intent(FriendAllDataActivity.this, FriendDetailActivity.class);
            intent.putExtra(FriendConfig.ACTIVITY_APPID, friendAppId);
            intent.putExtra(FriendConfig.ACTIVITY_SUDID, friendSubUserId);
            startActivityForResult(intent, FriendConfig.ACTIVITY_DELFRIEND);
        } else if (v.getId() == R.id.roundBgTextView) {
            // The dialog is built once and reused. setAppid runs before every show so it always
            // gets the current ids and the latest fetched list.
            if (friendUserListDialog == null) {
                friendUserListDialog = new FriendUserListDialog(friendAppId, friendSubUserId, friendLists,
                        FriendAllDataActivity.this, this);
            }
            friendUserListDialog.setAppid(friendAppId, friendSubUserId, friendLists);
            friendUserListDialog.show(getSupportFragmentManager());
        } else if (v.getId() == R.id.tv_name) {
            // Remark editor prefilled with the current nickName. Only the success callback is
            // handled here.
            MoveDataDialogFragment.newInstance()
                    .setTitle(getResources().getString(R.string.friend_add_friend_remark), null)
                    .setContent(nickName, "", 1)
                    .setCancel("", 0)
                    .setOk("", 0)
                    .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                        @Override
                        public void tvSucceedListener(View view, String data) {
                            // Only remarks of 1 to 32 characters are sent. A 33-character entry or
                            // an empty one only shows a toast. length counts UTF-16 units, so
                            // characters outside the basic plane count twice.
                            if (data.length() > 32) {
                                T.showShort(FriendAllDataActivity.this, getResources().getString(R.string.ed_input_out,
                                        getResources().getString(R.string.friend_add_friend_remark), "32"));
                            } else if (data.isEmpty()) {
                                T.showShort(FriendAllDataActivity.this,
                                        getResources().getString(R.string.friend_input_remark_placeholder));
                            } else {
                                // The loading dialog opened here is dismissed on success, on a
                                // non-200 code and on failure alike.
                                showLoading();
                                if (addfrienHttpUtils == null) {
                                    addfrienHttpUtils = new AddfrienHttpUtils();
                                }
                                // The remark is keyed by friendId, not friendAppId. The lambda
                                // captures data, which becomes the new name only on success.
                                addfrienHttpUtils.remarkNickName(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), friendId, data, new AddfrienHttpUtils.OnPostCallbackListener() {
                                    @Override
                                    public void onSuccess(BaseHttpBean baseHttpBean) {
                                        // Only code 200 applies the new name. Any other code goes
                                        // to HttpCodeIm and leaves the label and nickName
                                        // unchanged.
                                        if (baseHttpBean.getCode() == 200) {
                                            // Updating nickName also changes the subUserName extra
                                            // sent to history screens later.
                                            nickName = data;
                                            // 改名称修改朋友列表的
                                            setResult(FriendConfig.ACTIVITY_REFRESH);
                                            // 更新页面
                                            getFriendUserList();
                                            tv_name.setText(nickName);
                                        } else {
                                            HttpCodeIm.getInstance().onCode(baseHttpBean.getCode());
                                        }
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onFailed() {
                                        dismissLoading();
                                    }
                                });
                            }
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Opens the history screen for the tapped row. Rows whose data string is empty are ignored.
     */
    @Override
    public void onItemClick(int position) {
        UserMeasuringDataBean bean = mList.get(position);
        // TextUtils.isEmpty is false for the sport row's three-space placeholder, so that row
        // still opens its screen.
        if (TextUtils.isEmpty(bean.getData())) {
            return;
        }
        // The type codes are the last int each row receives in initListData, for example 7 for
        // weight and 5 for sleep.
        int type = bean.getType();
        Intent intent = null;
        // A code without a case leaves intent null, so the tap does nothing.
        switch (type) {
            case 1:
                intent = new Intent(mContext, BloodPressureSecondaryActivity.class);
                break;
            case 3:
                intent = new Intent(mContext, TemperatureSecondaryActivity.class);
                break;
            case 7:
                intent = new Intent(mContext, WeightSecondaryActivity.class);
                break;
            case 2:
                intent = new Intent(mContext, HeartRateSecondaryActivity.class);
                break;
            case 6:
                intent = new Intent(mContext, HeightSecondaryActivity.class);
                break;
            case 4:
                intent = new Intent(mContext, BloodGlucoseSecondaryActivity.class);
                break;
            case 9:
                intent = new Intent(mContext, UserBodyfatDataActivity.class);
                break;
            case 10:
                // The sport screen's intent comes from AppStart rather than a class named here.
                intent = AppStart.getSportDataIntent(mContext);
                break;
            case 5:
                intent = new Intent(mContext, SleepSecondaryActivity.class);
                break;
            case 8:
                intent = new Intent(mContext, StepSecondaryActivity.class);
                break;
            case 11:
                intent = new Intent(mContext, BloodOxygenSecondaryActivity.class);
                break;
            case 12:
                intent = new Intent(mContext, MicrocirculationSecondaryActivity.class);
                break;
            case 13:
                intent = new Intent(mContext, HRVSecondaryActivity.class);
                break;
            case 14:
                intent = new Intent(mContext, StressSecondaryActivity.class);
                break;
            case 15:
                intent = new Intent(mContext, TiredSecondaryActivity.class);
                break;
            case 16:
                intent = new Intent(mContext, EmotionSecondaryActivity.class);
                break;
        }
        if (intent != null) {
            // Every history screen receives the same four extras, taken from the currently
            // selected friend.
            intent.putExtra("appUserId", friendAppId);
            intent.putExtra("subUserId", friendSubUserId);
            intent.putExtra("subUserName", nickName);
            intent.putExtra("subUserBirthday", mBirthday);
            startActivity(intent);
        }
    }

    // 当选择朋友时
    @Override
    public void OnItemClick(FriendList bean) {
        // Dismissed first, so the list rebuild below happens with the dialog closed.
        friendUserListDialog.dismiss();
        friendAppId = bean.getAppUserId();
        friendSubUserId = bean.getSubUserId();
        friendId = bean.getId();
        mainFlag = bean.getUserFlag();
        nickName = bean.getRemarkName();
        mBirthday = bean.getSubUserBirthday();
        photo = bean.getSubUserPhoto();
        tv_name.setText(nickName);
        // The list is rebuilt before isRefresh is set. In this call an empty result triggers a
        // download only if isRefresh was already true. Setting it afterwards arms the next
        // initListData call.
        initListData(friendAppId, friendSubUserId);
        isRefresh = true;
        try {
            // The age is derived from the birthday string. Any exception from that or from drawing
            // leaves the previous avatar in place.
            AvatarUtils.showAvatar(this, roundBgTextView, 40, photo, bean.getSubUserSex(),
                    TimeUtils.getAge(bean.getSubUserBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainFlag == 1) {
            iv_arrow_next.setVisibility(View.VISIBLE);
        } else {
            iv_arrow_next.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshUser() {
        getFriendUserList();
    }

    @Override
    public void onRefresh() {
        // Swipe reloads are throttled to one per 600,000 ms (ten minutes). refreshTime starts at
        // 0, so the first swipe always reloads. A swipe five minutes after a reload does not
        // reload, and the spinner is stopped by TIMEOUT_MANUAL three seconds later.
        if ((System.currentTimeMillis() - refreshTime) >= (1000 * 60 * 10)) {
            refreshTime = System.currentTimeMillis();
            initListData(friendAppId, friendSubUserId);
        }
        // Always re-posted, so the spinner stops after 3 s even when no reload happened or the
        // rebuild found no rows.
        mHandler.removeMessages(TIMEOUT_MANUAL);
        mHandler.sendEmptyMessageDelayed(TIMEOUT_MANUAL, 3000);
    }

    /**
     * Rebuilds mList from the local database for the given ids, adding a row only for kinds that
     * have a record. The fixed order of the blocks below is the display order, and each row's last
     * int is the type code onItemClick switches on.
     */
    private void initListData(long appUserId, long subUserId) {
        // Cleared in place because the adapter holds this instance.
        mList.clear();
        // Weight passes 7 where most queries pass 1, and the whole returned list is handed to the
        // row. The first record returned is the one displayed.
        List<UserDataWeight> userDataWeightList = UserDataHelper.getInstance().getUserWeightdata(appUserId,
                subUserId, 7);
        if (userDataWeightList != null && userDataWeightList.size() > 0) {
            UserDataWeight userDataWeight = userDataWeightList.get(0);
            // The "/" prefix makes the row read as the value followed by "/unit".
            String unit = "/" + BabyUnitUtils.getWeightUnitStr(userDataWeight.getWeightUnit());
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.data_weight_title), unit,
                    TimeUtil.getDateDefaultMD(userDataWeight.getUploadTime()), userDataWeight.getWeight(),
                    R.drawable.data_weight_ic_on, R.drawable.elinkhealth_home_weight_ic, 7,
                    userDataWeightList));
        }
        List<UserDataHeartRate> userDataHeartRateList = UserDataHelper.getInstance().getUserHearRate(appUserId,
                subUserId, 1);
        if (userDataHeartRateList != null && userDataHeartRateList.size() > 0) {
            UserDataHeartRate userDataHeartRate = userDataHeartRateList.get(0);
            String unit = "/" + mContext.getString(R.string.bpm);
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result), unit,
                    TimeUtil.getDateDefaultMD(userDataHeartRate.getUploadTime()), userDataHeartRate.getHrValue() + "",
                    R.drawable.data_hr_ic_on, R.drawable.date_heartrate_icon, 2));
        }
        List<UserDataBPM> userDataBPMList = UserDataHelper.getInstance().getUserBPM(appUserId,
                subUserId, 1);
        if (userDataBPMList != null && userDataBPMList.size() > 0) {
            UserDataBPM userDataBPM = userDataBPMList.get(0);
            String uploadTime = TimeUtil.getDateDefaultMD(userDataBPM.getUploadTime());
            SphyUnitUtil.getBloodPressureUnitStr(userDataBPM.getBpUnit() == null? 0:userDataBPM.getBpUnit());
            // The value joins the two standard fields, for example 120 and 80 into "120/80". The
            // unit is the fixed text mmHg with no slash.
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title), "mmHg", uploadTime,
                    userDataBPM.getSbpStandard() + "/" + userDataBPM.getDbpStandard(),
                    R.drawable.data_blood_pressure_ic_on, R.drawable.date_bloodpressure_icon, 1));
        }
        List<UserDataHeight> userDataHeightList = UserDataHelper.getInstance().getUserHeight(appUserId,
                subUserId, 1);
        if (userDataHeightList != null && userDataHeightList.size() > 0) {
            UserDataHeight userDataHeight = userDataHeightList.get(0);
            String uploadTime = TimeUtil.getDateDefaultMD(userDataHeight.getUploadTime());
            String unitStr = HeightMeterUtil.getInstance().getHeightUnitStr(userDataHeight.getHeightUnit());
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.height), unitStr, uploadTime,
                    userDataHeight.getHeight(),
                    R.drawable.data_height_ic_on, R.drawable.date_height_icon, 6));
        }
        List<UserDataTemp> userDataTempList = UserDataHelper.getInstance().getUserTemp(appUserId,
                subUserId, 1);
        if (userDataTempList != null && userDataTempList.size() > 0) {
            UserDataTemp userDataTemp = userDataTempList.get(0);
            String uploadTime = TimeUtil.getDateDefaultMD(userDataTemp.getUploadTime());
            String unit = "/" + TempGunUtil.getUnitString(userDataTemp.getTemperatureUnit());
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title)
                    , unit, uploadTime, userDataTemp.getTemperatureValue(), R.drawable.data_temperature_ic_on, R
                    .drawable.date_bodytemperature_icon, 3));
        }
        List<WatchRecord> userDataSport = UserDataHelper.getInstance().getUserSport(appUserId, subUserId, 1);

        // The sport row is added only when exactly one record comes back. Its data is three
        // spaces, so it is not empty and stays clickable. An exception while building the row is
        // caught and the row is skipped.
        if (userDataSport != null && userDataSport.size() == 1) {
            String date = TimeUtil.getDate(userDataSport.get(0).getUploadTime(), "MM-dd");

            try {
                mList.add(new UserMeasuringDataBean(mContext.getResources()
                        .getString(R.string.frame_data_sport_record), "", date, "   ", R.drawable.data_list_motion_ic_on, R
                        .drawable.elinkhealth_home_activity_ic,
                        10, userDataSport.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<WatchRecord> userDataStepSportList = UserDataHelper.getInstance().getUserStepNoZero(appUserId,
                subUserId, 7);
        if (userDataStepSportList != null && userDataStepSportList.size() > 0) {
            WatchRecord userDataStepSport = userDataStepSportList.get(0);
            String date = TimeUtil.getDate(userDataStepSport.getUploadTime(), "MM-dd");
            // A null step count is shown as "0". The row gets 0 as its second icon.
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "", date,
                    userDataStepSport.getStepNumber() == null ? "0" : userDataStepSport.getStepNumber() + "",
                    R.drawable.data_sport_ic_on, 0, 8, userDataStepSportList));
        }

        // Sleep: take the latest record's day, load every record of that day, and show the day's
        // total in hours.
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(appUserId, subUserId);
        if(sleepRecord != null){
            long zeroStamp = TimeUtils.getZeroStamp(sleepRecord.getUploadTime());
            // endTime is the last millisecond of the day, zeroStamp + 86,400,000 − 1, so the range
            // covers exactly that day, both ends inclusive.
            long endTime = zeroStamp + DAY_MILLIS - 1;
            List<SleepRecord> sleepData = DBHelper.getInstance().getSleep().getSleepData(appUserId, subUserId, zeroStamp,
                    endTime);
            // Each record goes through dealNotNull before the day's records are handed to
            // getFixSleepRecord.
            for (SleepRecord record : sleepData) {
                SleepDataHandleUtilKt.dealNotNull(record);
            }
            SleepRecord fixSleepRecord = SleepDataHandleUtilKt.getFixSleepRecord(sleepData);
            String date = TimeUtil.getDate(fixSleepRecord.getUploadTime(), "MM-dd");
            // A null stage counts as 0, so a record with only light sleep still yields a total.
            long sum = (fixSleepRecord.getSleepHeavy() == null ? 0 : fixSleepRecord.getSleepHeavy()) +
                    (fixSleepRecord.getSleepLight() == null ? 0 : fixSleepRecord.getSleepLight()) +
                    (fixSleepRecord.getSleepREM() == null ? 0 : fixSleepRecord.getSleepREM());
            // The code treats the result as hours then minutes. [7, 30] gives 7.5, shown as "7.5",
            // and [6, 20] gives 6.333…, shown as "6.3". Locale.US keeps the decimal point a dot.
            Integer[] hourMinute = SleepDataHandleUtilKt.handleTimeToHM(sum);
            float sleepHour = (hourMinute[0] + (hourMinute[1] / (float) 60));

            String sleepHourResult = String.format(Locale.US, "%.1f", sleepHour);
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title), getResources().getString(R.string.user_data_hour), date,
                    sleepHourResult, R.drawable.data_sleep_ic_on, R.drawable.date_sleep_icon, 5));
        }

        List<UserDataGlu> userDataGluList = UserDataHelper.getInstance().getUserGlu(appUserId,
                subUserId, 1);
        if (userDataGluList != null && userDataGluList.size() > 0) {
            UserDataGlu userDataGlu = userDataGluList.get(0);
            String uploadTime = TimeUtil.getDateDefaultMD(userDataGlu.getUploadTime());
            String unit = "/" + BloodUnit.unitToString(userDataGlu.getBsUnit());
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    unit, uploadTime, userDataGlu.getBsValue() + "", R.drawable.data_blood_sugar_ic_on, R.drawable
                    .date_bloodsugar_icon, 4));
        }

        List<UserDataBloodOxygen> userDataBloodOxygenList = UserDataHelper.getInstance().getUserDataBloodOxygenList(appUserId,
                subUserId, 1);
        if (userDataBloodOxygenList.size() > 0) {
            UserDataBloodOxygen userDataBloodOxygen = userDataBloodOxygenList.get(0);
            if (userDataBloodOxygen != null) {
                // The date comes from getStamp rather than an upload time. This and the later rows
                // format it as MM/dd, while earlier rows use MM-dd or getDateDefaultMD.
                String date = TimeUtil.getDate(userDataBloodOxygen.getStamp(), "MM/dd");
                // The unit is the fixed "/%" and the value is the stored SpO2 number as text.
                mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title), "/%",
                        date, userDataBloodOxygen.getSpo2() + "", R.drawable.oximeter_spo2_icon2, R.drawable.date_oximeter_icon, 11));
            }
        }
        // Read through DBHelper directly; the stored microcirculation string is shown as is, with
        // "/%".
        List<UserDataMicrocirculation> microcirculations = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMicrocirculationHelper().getUserData(appUserId, subUserId, 1);
        if (microcirculations.size() > 0) {
            UserDataMicrocirculation userDataMicrocirculation = microcirculations.get(0);
            if (userDataMicrocirculation != null) {
                String microcirculation = userDataMicrocirculation.getMicrocirculation();
                String date = TimeUtil.getDate(userDataMicrocirculation.getUploadTime(), "MM/dd");
                String title = mContext.getResources().getString(R.string.data_microcirculation_title);
                mList.add(new UserMeasuringDataBean(title, "/%", date, microcirculation, R.drawable.zalvotia_firend_microcirculation_ic, R.drawable.zalvotia_healthy_theme1_microcirculation_ic, 12));
            }
        }
        // HRV, stress, emotion and fatigue each read one latest record, which is null when none
        // exists, so no row is added.
        UserDataHRV userDataHRV = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHRVHelper().getUserDataLatest(appUserId, subUserId);
        if (userDataHRV != null) {
            String hrv = userDataHRV.getHrv();
            String date = TimeUtil.getDate(userDataHRV.getUploadTime(), "MM/dd");
            String title = mContext.getResources().getString(R.string.data_heart_rate_variability_title);
            mList.add(new UserMeasuringDataBean(title, "/ms", date, hrv, R.drawable.zalvotia_firend_hpv_ic, R.drawable.zalvotia_healthy_theme1_hpv_ic, 13));
        }

        UserDataStress userDataStress = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataStressHelper().getUserDataLatest(appUserId, subUserId);
        if (userDataStress != null) {
            String stress = userDataStress.getStress();
            String date = TimeUtil.getDate(userDataStress.getUploadTime(), "MM/dd");
            // For stress, emotion and fatigue the unit slot carries a status text from the
            // matching StatusUtils, and the row gets 0 as its second icon.
            String dataStatusStr = StressStatusUtils.INSTANCE.getDataStatusStr(mContext, stress);
            String title = mContext.getResources().getString(R.string.frame_data_center_stress_title);
            mList.add(new UserMeasuringDataBean(title, dataStatusStr, date, stress, R.drawable.zalvotia_firend_height_ic, 0, 14));
        }

        UserDataEmotion userDataEmotion = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataEmotionHelper().getUserDataLatest(appUserId, subUserId);
        if (userDataEmotion != null) {
            String date = TimeUtil.getDate(userDataEmotion.getUploadTime(), "MM/dd");
            String emotion = userDataEmotion.getEmotion();
            // The emotion string is parsed as an int. A null or non-numeric value throws
            // NumberFormatException, which nothing here catches.
            String dataStatusStr = EmotionStatusUtils.INSTANCE.getDataStatusStr(mContext, Integer.parseInt(emotion));
            String title = getString(R.string.data_emotion_title);
            mList.add(new UserMeasuringDataBean(title, dataStatusStr, date, emotion, R.drawable.zalvotia_firend_emotion_ic, 0, 16));
        }

        UserDataTired userDataTired = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataTiredHelper().getUserDataLatest(appUserId, subUserId);
        if (userDataTired != null) {
            String date = TimeUtil.getDate(userDataTired.getUploadTime(), "MM/dd");
            String tired = userDataTired.getTired();
            String dataStatusStr = TiredStatusUtils.INSTANCE.getDataStatusStr(mContext, tired);
            String title = getString(R.string.data_fatigue_title);
            mList.add(new UserMeasuringDataBean(title, dataStatusStr, date, tired, R.drawable.zalvotia_firend_fatigue_ic, 0, 15));
        }

        if (mList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            // The adapter is created once on mList. Later rebuilds only notify it, since the same
            // instance was refilled.
            if (mAdapter == null) {
                mAdapter = new UserDataAdapter(mContext, mList, 1, this);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // A reload that produced rows ends the swipe, so the pending manual timeout is dropped
            // too.
            sw_refresh.setRefreshing(false);
            mHandler.removeMessages(TIMEOUT_MANUAL);

            // Removing first keeps a single pending lazy load. Each non-empty rebuild restarts the
            // 4000 ms wait.
            mHandler.removeMessages(DelayRequestData);
            mHandler.sendEmptyMessageDelayed(DelayRequestData, 4000);
        } else {
            // An immediate download happens only while isRefresh is true. downUserData clears it,
            // so when the completion callback rebuilds and still finds nothing, no second download
            // starts.
            if (isRefresh) {
                downUserData(BroadcastConfig.REFRESH_NOW);
            }
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the friend-user list for the current friendAppId, creating the shared
     * AddfrienHttpUtils on first use.
     */
    private void getFriendUserList() {
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.friendUserList(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), friendAppId,
                1, 500, new AddfrienHttpUtils.OnFriendListListener() {
                    @Override
                    public void onSuccess(FriendListBean friendListBean) {
                        // On code 200 the list is stored and pushed to the dialog if it exists.
                        // Other codes go to HttpCodeIm and keep the previous list.
                        if (friendListBean.getCode() == 200) {
                            friendLists = friendListBean.getData().getList();
                            if (friendUserListDialog != null) {
                                friendUserListDialog.setAppid(friendAppId, friendSubUserId, friendLists);
                            }
                        } else {
                            HttpCodeIm.getInstance().onCode(friendListBean.getCode());
                        }
                    }

                    // A failed fetch leaves friendLists unchanged and shows nothing.
                    @Override
                    public void onFailed(FriendListBean friendListBean) {

                    }
                });
    }

    /**
     * removeMessages works by what value, so the three codes must stay distinct.
     */
    private final int TIMEOUT = 400;
    private final int TIMEOUT_MANUAL = 402;
    private final int DelayRequestData = 403;
    /**
     * Gates the immediate download in initListData's empty branch. It is set in initData and
     * OnItemClick and cleared by downUserData.
     */
    private boolean isRefresh = false;
    /**
     * Starting at 0 makes the first swipe pass the ten-minute check.
     */
    private long refreshTime = 0;
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000. That is computed in int arithmetic but stays below
     * 2,147,483,647, so it does not overflow.
     */
    private long DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Starts a server fetch for the current friend through UserDataHelper, using the signed-in
     * user's id and token. Completion arrives through mOnRefreshUIListener with the same
     * refreshType.
     */
    public void downUserData(int refreshType) {
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Immediate mode shows the loading dialog, disarms isRefresh and arms the 5500 ms (4000 +
        // 1500) timeout. It then requests with 1 and 200.
        if (refreshType == BroadcastConfig.REFRESH_NOW) {
            showLoading();
            isRefresh = false;
            mHandler.removeMessages(TIMEOUT);
            mHandler.sendEmptyMessageDelayed(TIMEOUT, 4000 + 1500);
            UserDataHelper.getInstance().getUserAllData(appUserId, token, 0l, friendAppId, friendSubUserId, 1, 200, refreshType);
        } else {
            // Any other type requests with the current refreshCount and 1000, then increments it.
            // With the listener: the first lazy call sends 1 and count becomes 2, and the callback
            // sees 2 ≤ 2, so it schedules again after 5000 ms. The second call sends 2 and count
            // becomes 3, and the callback then stops.
            UserDataHelper.getInstance().getUserAllData(appUserId, token, 0l, friendAppId, friendSubUserId, refreshCount, 1000, refreshType);
            refreshCount++;
        }
    }


    /**
     * One loading dialog is created lazily and reused for every show.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * The first value sent in lazy mode. Only the increment in downUserData changes it.
     */
    private int refreshCount = 1;
    private UserDataHelper.OnRefreshUIListener mOnRefreshUIListener = new UserDataHelper.OnRefreshUIListener() {
        @Override
        public void onRefresh(int refreshType) {
            // Immediate download finished: rebuild from the database, cancel the timeout and close
            // the loading dialog.
            if (refreshType == BroadcastConfig.REFRESH_NOW) {
                initListData(friendAppId, friendSubUserId);
                mHandler.removeMessages(TIMEOUT);
                dismissLoading();
            }else {
                // The lazy branch does not call initListData. It reschedules only while
                // refreshCount ≤ 2, with a delay of refreshCount × 2500 ms, for example 5000 ms at
                // count 2.
                if(refreshCount <= 2){
                    mHandler.removeMessages(DelayRequestData);
                    mHandler.sendEmptyMessageDelayed(DelayRequestData, refreshCount * 2500);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request and the result code equal ACTIVITY_DELFRIEND does this screen
        // pass ACTIVITY_REFRESH on and close. Other results are ignored.
        if (requestCode == FriendConfig.ACTIVITY_DELFRIEND && resultCode == FriendConfig.ACTIVITY_DELFRIEND) {
            setResult(FriendConfig.ACTIVITY_REFRESH);
            finish();
        }
    }

    @Override
    public void finish() {
        // Drops the pending timeout and lazy-load messages and unregisters the listener, so no
        // callback rebuilds or dismisses anything after this screen has closed.
        mHandler.removeMessages(TIMEOUT);
        mHandler.removeMessages(DelayRequestData);
        UserDataHelper.getInstance().setOnRefreshUIListener(null);
        super.finish();
    }
}
