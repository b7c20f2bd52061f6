/*
 * Settings screen for a connected ring: it shows and edits the step goal, an anti-lost switch, the
 * main user's profile and a do-not-disturb summary. initView hides each row the ring does not
 * support. initData then reads the device from the intent and fills every row from SPSportRing and
 * the database. Edits are sent to the ring through mSportRingData and stored in SPSportRing. When
 * the ring answers a disturb, step-target or anti-lost command, the screen re-runs initData after
 * 500 ms. onServiceSuccess registers this class for ring and disconnect callbacks, and
 * unbindServices removes both.
 */
package com.solretro.modulesportring.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.activity.set.SportRingNotDisturbSetActivity;
import com.solretro.modulewatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.modulesportring.bean.SportRingNoDisturbBeanAll;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * = 设置
 */
public class SportRingSettingActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    //显示头像
    private final int REFRESH_AVATAR = 3;
    /**
     * Request codes for child screens; onActivityResult matches them together with REFRESH_AVATAR,
     * so the three values must stay distinct.
     */
    private static final int REMIND_REQUEST_CODE = 1;
    private static final int DISTURB_REQUEST_CODE = 2;
    private static final int REFRESH_SHOW = 4;
    private String mDeviceMac;
    /**
     * Fallback goal: onClick replaces a goal of 0 with 5000, and initData replaces any goal of 0
     * or less with 5000.
     */
    private int mGoal = 5000;
    private RoundBgTextView img_watch_user_avatar;
    private MyTextHintImage ll_watch_set_goal;
    private MyTextHintImage ll_watch_set_user_info;
     private MyTextHintImage ll_watch_set_disturb;
    private LinearLayoutCompat ll_watch_set_goal_parent, ll_watch_set_anti_lost_parent;
    private SwitchCompat sw_watch_set_anti_lost;

    private LinearLayoutCompat ll_watch_set_disturb_parent;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_setting;
    }

    @Override
    protected void initListener() {
        ll_watch_set_goal.setOnClickListener(this);
        ll_watch_set_user_info.setOnClickListener(this);
         ll_watch_set_disturb.setOnClickListener(this);
        // Only acts while the ring link is live, so toggling while disconnected moves the switch
        // but changes neither the ring nor SPSportRing. It also fires when initData calls
        // setChecked with a value that differs from the current state.
        sw_watch_set_anti_lost.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mSportRingData != null) {
                mSportRingData.appSetAntiLost(isChecked);
                SPSportRing.getInstance().setAntiLost(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_watch_set_goal) {
            //目标
            if (mGoal == 0) {
                mGoal = 5000;
            }
            ChargingCaseSetGoalDialogFragment.newInstance()
                    .setGoal(mGoal)
                    .setScope(2000, 30000, 1000)
                    .setUnitName(getString(R.string.zalvotia_0061_unit_step))
                    .setTitle(getString(R.string.zalvotia_0061_target_steps))
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int value) {
                            // The label, the ring command, the stored goal and mGoal are updated
                            // together and only while connected; after a disconnect the dialog
                            // result is dropped and the old goal stays.
                            if (mSportRingData != null) {
                                ll_watch_set_goal.setTextHint(String.valueOf(value));
                                mSportRingData.appSetStepTarget(value);
                                SPSportRing.getInstance().setSportsGoal(value);
                                mGoal = value;
                            }
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.ll_watch_set_user_info) {
            //用户信息
            Intent intent = new Intent(mContext, WatchPeopleInfoActivity.class);
            // The user-info screen uses REFRESH_AVATAR as its request code, so a RESULT_OK return
            // redraws the avatar and resends the profile to the ring.
            startActivityForResult(intent, REFRESH_AVATAR);
        }
         else if (id == R.id.ll_watch_set_disturb) {
            //勿扰模式设置
            Intent intent = new Intent(mContext, SportRingNotDisturbSetActivity.class);
            // On RESULT_OK the disturb summary is re-read from SPSportRing.
            startActivityForResult(intent, DISTURB_REQUEST_CODE);

        }
    }


    /**
     * Makes sure the stored reminder list holds an entry of type 3. The loop does not break, so if
     * several entries match, the last one is kept. A missing entry is built with 540 and 1080 and
     * added to the local list only.
     */
    private void initRemindData() {
        List<SportRingRemindBean> list = SPSportRing.getInstance().getWatchRemindData();
        if (list == null) {
            list = new ArrayList<>();
        }
        SportRingRemindBean sportRingRemindBean = null;
        for (SportRingRemindBean bean : list) {
            if (bean.getType() == 3) {
                sportRingRemindBean = bean;
            }
        }
        if (sportRingRemindBean == null) {
            sportRingRemindBean = new SportRingRemindBean(3, false, 540, 1080);
            list.add(sportRingRemindBean);

        }
    }

    /**
     * Loads the stored do-not-disturb settings, then sets the row's hint text. When nothing is
     * stored, or the stored list is null or empty, it builds and saves a default with one closed
     * period (false, 22, 0, 9, 0). Only the first period in the list is ever read.
     */
    private void initDisturbData() {
        SportRingNoDisturbBeanAll bean = SPSportRing.getInstance().getWatchNoDisturbData();
        SportRingNoDisturbBean sportRingNoDisturbBean = null;
        if (bean == null) {
            bean = new SportRingNoDisturbBeanAll();
            bean.setAllDay(false);
            List<SportRingNoDisturbBean> beanList = new ArrayList<>();
            sportRingNoDisturbBean = new SportRingNoDisturbBean(false, 22, 0, 9, 0);
            beanList.add(sportRingNoDisturbBean);

            bean.setList(beanList);
            SPSportRing.getInstance().setWatchNoDisturbData(bean);
        } else {
            List<SportRingNoDisturbBean> beanList = bean.getList();
            // A non-empty list supplies its first period; otherwise the default below is added and
            // saved.
            if (beanList != null && beanList.size() > 0) {
                sportRingNoDisturbBean = beanList.get(0);
            }
            if (sportRingNoDisturbBean == null) {
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                sportRingNoDisturbBean = new SportRingNoDisturbBean(false, 22, 0, 9, 0);
                beanList.add(sportRingNoDisturbBean);
                bean.setList(beanList);
                SPSportRing.getInstance().setWatchNoDisturbData(bean);
            }
        }


        int text = R.string.zalvotia_0061_closed;
        // Reads "closed" only when both the first period and the all-day flag are off; for
        // example, all-day on with the period off still shows "turned on".
        if (!sportRingNoDisturbBean.isOpen() && !bean.isAllDay()) {
            text = R.string.zalvotia_0061_closed;
        } else {
            text = R.string.zalvotia_0061_turned_on;
        }
        ll_watch_set_disturb.setTextHint(getString(text));
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0061_setting);
        }
        // Both extras are required: an empty mac, or a device_id (default 0) that is not in the
        // database, finishes the screen before any row is filled.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        long device_id = getIntent().getLongExtra("device_id", 0);

        Device device = DBHelper.getInstance().findDevice(device_id);
        if (TextUtils.isEmpty(mDeviceMac) || device == null) {
            myFinish();
            return;
        }
        // A stored goal of 0 or less is shown as 5000, but the 5000 is not written back to
        // SPSportRing.
        mGoal = SPSportRing.getInstance().getSportsGoal();
        if (mGoal <= 0) {
            mGoal = 5000;
        }
        ll_watch_set_goal.setTextHint(String.valueOf(mGoal));
        boolean antiLost = SPSportRing.getInstance().getAntiLost();
        // If the stored value differs from the switch state, setChecked fires the anti-lost
        // listener, which resends the value to the ring when connected.
        sw_watch_set_anti_lost.setChecked(antiLost);


        // false refreshes only the display; the profile is pushed to the ring only after the
        // user-info screen returns RESULT_OK.
        showAvatar(false);
        initRemindData();
        initDisturbData();


        new CustomizeLayoutUtils().init(this, device.getType(), device.getVid(), device.getPid());
    }

    /**
     * Draws the main user's avatar and nickname. With sync true and a live ring, it also sends
     * sex, age, height and weight. It does nothing when there is no main user.
     */
    private void showAvatar(boolean sync) {

        User user = DBHelper.getInstance().findUserMain();

        if (user != null) {
            if (mSportRingData != null && sync) {
                try {

                    int age = TimeUtils.getAge(user.getBirthday());

                    // Height and weight are converted to cm and kg as text with 2 decimals,
                    // parsed, then truncated: 175.60 becomes 175. A parse error skips only the
                    // ring update; the avatar below is still drawn.
                    float heightCm = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 2));
                    float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(user.getWeightUnit()), user.getWeight(), 2));
                    mSportRingData.appSetUser(user.getSex(), age, (int) heightCm, (int) weightKg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String nickname = user.getNickname();
            String photo = user.getPhoto();
            try {
                AvatarUtils.showAvatar(mContext, img_watch_user_avatar, 60, photo, user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ll_watch_set_user_info.setTextTitle(nickname);
        }
    }

    @Override
    protected void initView() {
        img_watch_user_avatar = findViewById(R.id.img_watch_user_avatar);
        ll_watch_set_user_info = findViewById(R.id.ll_watch_set_user_info);
        ll_watch_set_goal = findViewById(R.id.ll_watch_set_goal);
        ll_watch_set_goal_parent = findViewById(R.id.ll_watch_set_goal_parent);
        // Each parent row is hidden when SportRingCmdConfig reports that the ring lacks that
        // function. The child views are still looked up, so the listeners and initData can use
        // them.
        boolean supportGoal = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_STEP_TARGET);
        ll_watch_set_goal_parent.setVisibility(supportGoal ? View.VISIBLE : View.GONE);
        sw_watch_set_anti_lost = findViewById(R.id.sw_watch_set_anti_lost);
        ll_watch_set_anti_lost_parent = findViewById(R.id.ll_watch_set_anti_lost_parent);
        boolean supportLost = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_ANTI_LOST);
        ll_watch_set_anti_lost_parent.setVisibility(supportLost ? View.VISIBLE : View.GONE);
        ll_watch_set_disturb = findViewById(R.id.ll_watch_set_disturb);
        ll_watch_set_disturb_parent = findViewById(R.id.ll_watch_set_disturb_parent);
         boolean supportDisturb=SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_DISTURB);
        ll_watch_set_disturb_parent.setVisibility(supportDisturb?View.VISIBLE:View.GONE);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            // No ring data means the link is gone: the dialog is shown, and the return also skips
            // adding the disconnect listener below.
            if (mSportRingData == null) {
                //连接断开
                HintConnectDisDialog();
                return;
            }
            // Lets onCallbackDisturb, onCallbackStepTarget and onCallbackSetAntiLost reach this
            // screen.
            mSportRingData.addOnCallback(this);
        }
        //添加连接状态监听
        CallbackDisIm.getInstance().addListListener(this);
    }

    @Override
    public void unbindServices() {
        //移除连接状态监听
        CallbackDisIm.getInstance().removeListener(this);
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int i) {
        // Disconnects of other devices are ignored, and the mac is matched case-insensitively.
        // Clearing mSportRingData turns every later edit on this screen into a no-op.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            mSportRingData = null;
            HintConnectDisDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESH_AVATAR:
                    showAvatar(true);
                    break;
                case REMIND_REQUEST_CODE:
                    //提醒界面
                    initRemindData();
                    break;
                case DISTURB_REQUEST_CODE:
                    initDisturbData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    private void refreshShowUi() {
        // Re-runs the whole initData after 500 ms, so the goal, switch, avatar and disturb summary
        // are reloaded from storage. Each callback posts its own rerun, so three callbacks run it
        // three times.
        mHandler.postDelayed(() -> initData(), 500);
    }

    @Override
    public void onCallbackDisturb(int status, boolean allDayOpen, List<SportRingNoDisturbBean> list) {
        // status and list are not read; the refreshed summary comes from SPSportRing.
        refreshShowUi();
    }

    @Override
    public void onCallbackStepTarget(int status, int target) {
        refreshShowUi();
    }
    @Override
    public void onCallbackSetAntiLost(int status, int localAntiLostSwitch) {
        refreshShowUi();
    }

}
