/*
 * Runs the main screen of a body-fat scale, with a measure, a history and a personal tab, each a
 * fragment in R.id.main_fl. Tabs are switched by hiding the current fragment and showing or adding
 * the next one, and the `fragment` field tracks which one is on screen. MainModelNetwork is built
 * in initData and reports through showData, which posts Messages to mHandler. uiHandlerMessage
 * handles device, user, offline-record and refresh codes, while fragments call back through
 * refreshFromFragment and the tabs share mUser and the SPbodyfat preferences. initView must run
 * before initData, because initData reaches addFragment, which uses fm.
 */
package cn.net.zalvotia.modulebodyfatscale.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatAppBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.UseHelpDialog;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.MainModelNetwork;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.DialogSetStringAdapter;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BodyFatMainNetworkActivity extends BodyFatAppBaseActivity implements BaseModel, ToRefreshActivity {

    private static String TAG = BodyFatMainNetworkActivity.class.getName();

    /**
     * The fragment now on screen. It is null until the first tab is shown, so the first
     * hideFragment call does nothing.
     */
    private Fragment fragment;


    private NetworkTestFragment testFragment;
    private HistoryFragment historyFragment;
    private NetworkMeFragment meFragment;

    private FragmentManager fm;

    private DrawerLayout mDrFamily;
    private MainModelNetwork mMainModelNetwork;
    private Typeface typeface;
    private MenuUtils mMenuUtils;
    private User mUser;
    private List<DialogSetStringAdapter.DialogStringBean> list;
    private Device device;
    /**
     * Starts at -1 so that the first refreshUserData call brings it to 0, and the help dialog
     * there is shown only from the second call on.
     */
    private int refreshUserDataCount = -1;
    private BodyFatRecord bodyFatRecord;
    /**
     * Sub-user id last set through setSubUserId. refreshUserData compares it with curSubUserId to
     * notice a user switch.
     */
    private long mSubUerId = -1;


    /**
     * Sub-user id for which refreshUserData last checked the help dialog.
     */
    private long curSubUserId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_main;
    }

    @Override
    protected void initView() {
        // Registers the listener below, so moves reported to MoveListener fade the top title.
        MoveListener.init(onMoveActionListener);
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        setTitle(getResources().getString(R.string.body_fat_scale_connecting), Theme_color,
                getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // 禁用滑动手势
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        registerBroadcast();
        // Shows the measure tab at startup. fragment is still null here, so nothing is hidden and
        // the test fragment is added.
        bottomMeasureClick();
        // The extra defaults to false when absent, and the model is then built without the switch
        // to the main user.
        boolean toMainUser = getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
        mMainModelNetwork = new MainModelNetwork(this, deviceid, toMainUser);
        if (SPbodyfat.getInstance().getShowUseHelpDialog()) {
            if (mDrFamily != null) {
                // Posts the help dialog 300 ms later on the drawer view's queue. When there is no
                // drawer it is shown at once instead.
                mDrFamily.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUseHelpDialog();
                    }
                }, 300);
            } else {
                showUseHelpDialog();
            }
        }
    }

    /**
     * 使用指南
     */
    public void showUseHelpDialog() {

        new UseHelpDialog.Builder(this).create().show();
    }


    private void initTestFragment() {
        // Created once and reused. Later calls keep the same instance, with its typeface and
        // refresh callback already set.
        if (testFragment == null) {
            testFragment = new NetworkTestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
        }
    }


    private void initHistoryFragment() {
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTypeface(typeface);
        }
    }

    private void initMeFragment() {
        if (meFragment == null) {
            meFragment = new NetworkMeFragment();
        }
    }

    @Override
    protected void bottomMeasureClick() {
        // Only the measure tab shows the right title icon. The other tabs hide it, and onClick
        // opens the menu only while the test fragment is current.
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        initTestFragment();
        hideFragment(fragment);
        addFragment(testFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        showrighticon(false, 0);
        initHistoryFragment();
        hideFragment(fragment);
        addFragment(historyFragment);
    }

    @Override
    protected void bottomPersonalClick() {
        showrighticon(false, 0);
        initMeFragment();
        hideFragment(fragment);
        addFragment(meFragment);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.title_back) {
            myFinish();
        }

        if (id == R.id.title_right) {
            // The menu entries are built once. Their types 0, 1 and 2 pick the branch in the
            // dialog listener below.
            if (list == null) {
                list = new ArrayList<>();
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_wifi_manual_input), 0));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_share), 1));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_vs), 2));
            }

            if (fragment instanceof NetworkTestFragment) {
                SetListDialogFragment.newInstance().setList(list).setOnDialogListener(position -> {
                    switch (list.get(position).getType()) {
                        case 0:
                            // Request code 120 makes onActivityResult refresh the record and
                            // history views when the manual input page returns.
                            startActivityforreslut(AddRecordActivity.class, 120);
                            break;
                        case 1:
                            // 分享
                            if (testFragment == null || testFragment.getRecordId() == -1) {
                                Toast.makeText(BodyFatMainNetworkActivity.this, getResources().getString(R.string.body_fat_scale_no_data_share), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(BodyFatMainNetworkActivity.this, ShareActivity.class);
                                intent.putExtra("share_data_id", testFragment.getRecordId());
                                startActivity(intent);
                            }

                            break;
                        case 2:
                            // 跳转日历
                            BodyFatRecord bodyFat = DBHelper.getInstance().getBodyFat().getLastData(mUser.getSubUserId(), deviceid, mUser.getAppUserId());
                            Intent intent = new Intent(BodyFatMainNetworkActivity.this, HistoryCalendarShareActivity.class);
                            // The calendar gets the last record's creation time only when one
                            // exists and is non-zero. Otherwise it opens without the extra.
                            if (bodyFat != null && bodyFat.getCreateTime() != 0) {
                                intent.putExtra("shijan", bodyFat.getCreateTime());
                            }
                            startActivity(intent);

                            break;
                    }
                }).show(getSupportFragmentManager());
            }
        }

    }

    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float f) {
            // Alpha is 1 minus the reported value, so 0.25 gives 0.75 and 1 makes the title fully
            // transparent.
            mTvTopTitle.setAlpha(1 - f);
        }
    };

    /**
     * 家庭菜单栏
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        // Needs testFragment and its user to be set. The menu is built around that user's sub-user
        // id.
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User data) {
                // A null item stands for adding a member. With 7 users stored the add page opens
                // with request code 404, and at 8 a toast refuses it.
                if (data == null) {
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, 404, "AcToSFg", MeActivity.PAGE_ADD_USER);
                    } else {
                        MyToast.makeText(BodyFatMainNetworkActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Stores the chosen member as the data sub-user and menu position, so later
                    // reads through getDataSubUserId return this user.
                    SPbodyfat.getInstance().setDataSubUserId(data.getSubUserId());
                    SPbodyfat.getInstance().setUserBodyId(position);
                    mUser = data;
                    testFragment.refreshUser(mUser);
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);

        mMenuUtils.refreshData();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case 3:
                device = (Device) msg.obj;
                if (device != null) {
                    mac = device.getMac();
                    // 页面初始化单位界面
                    if (SPbodyfat.getInstance().getWeightUnit() == -1) {
                        SPbodyfat.getInstance().setWeightUnit(0);
                    }
                }
                break;
            case 8:
                mUser = (User) msg.obj;
                // Each new user triggers a Fitbit token refresh for that user and device.
                setRefreshThirdShard();
                break;
            case 213:
                if (testFragment != null) {
                    testFragment.showOfflineRecord(213, (int) msg.obj);
                }
                break;
            case 214:
                if (testFragment != null) {
                    testFragment.showOfflineRecord(214, (int) msg.obj);
                }
                break;
            case 121:
                // Tells other local receivers to reload device data, then redraws the record view
                // if the measure fragment exists.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                if (testFragment != null)
                    testFragment.refreshRecordUi();
                break;
            default:
                break;
        }
    }

    private void showTipNoadcDialog() {
        NoDataDialog.newInstance()
                .setTitle("")
                .setContent("", false)
                .setOk("",
                        0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                .setCancel("", 0).setBackground(true)
                .setOnClickListener(new NoDataDialog.OnDialogListener() {
                    @Override
                    public void cancel() {
                        if (testFragment != null) {
                            updateSelectUser();
                            if (bodyFatRecord != null) {
                                // The selected-user update is queued first, then the held record
                                // is saved through the test fragment. Without a record only a
                                // failure toast appears.
                                testFragment.toSaveData(bodyFatRecord);
                            } else {
                                MyToast.makeText(BodyFatMainNetworkActivity.this, R.string.body_fat_scale_save_data_fail, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void nextShow(boolean currentChecked) {
                        // Stores the dialog's check box state.
                        SPbodyfat.getInstance().putDialogIsNotTips(currentChecked);
                    }
                }).show(getSupportFragmentManager());
    }


    @Override
    public void showData(int type, Object data) {
        try {
            Message msg = new Message();
            msg.what = type;
            msg.obj = data;
            // Type 217 is debounced. Each call drops the pending 217 and queues the new one 800 ms
            // out, so a burst delivers only its last message, 800 ms after the final call.
            if (type == 217) {
                mHandler.removeMessages(type);
                mHandler.sendMessageDelayed(msg, 800);
            } else {
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Failures while posting are printed and swallowed, so the model's caller never sees
            // them.
            e.printStackTrace();
        }

    }


    @Override
    public void downDataSuccess() {
        // Adds the measure fragment only when none exists yet. Otherwise the current tab is left
        // as it is.
        if (testFragment == null) {
            initTestFragment();
            addFragment(testFragment);
        }
    }

    /**
     * 隐藏当前显示的fragment
     */
    private void hideFragment(Fragment removeFragment) {
        // Null is allowed and skipped.
        if (removeFragment != null) {
            fm.beginTransaction().hide(removeFragment).commit();
        }
    }

    /**
     * 显示新的fragment
     */
    private void addFragment(Fragment showFragment) {
        // Set before the branch, so the field already points to the new fragment when the
        // transaction commits.
        fragment = showFragment;
        if (showFragment.isAdded()) {
            // An already added fragment is shown and then refreshed. A newly added one gets no
            // refresh call here.
            fm.beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            fm.beginTransaction().add(R.id.main_fl, fragment).commit();
        }
    }


    /**
     * 每个界面刷新自己的数据
     */
    private void refreshFragment(Fragment replaceFragment) {
        // Dispatches on the fragment's class to its own refresh method. A fragment of any other
        // class is left untouched.
        if (replaceFragment instanceof NetworkMeFragment) {
            meFragment.refreshUserInfo();
        } else if (replaceFragment instanceof HistoryFragment) {
            historyFragment.refreshUi();
        } else if (replaceFragment instanceof NetworkTestFragment) {
            testFragment.refreshRecordUi();
        }
    }


    @Override
    public void refreshFromFragment(int code, Fragment fragment, Object object) {
        switch (code) {
            // 710 rebuilds the family menu every time, then toggles the drawer: open closes it and
            // closed opens it.
            case 710:
                initMenu();
                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }
                break;
            case 711:
                // Takes the user only when the sender is a MeFragment. Other fragments sending 711
                // are ignored.
                if (fragment instanceof MeFragment) {
                    mUser = (User) object;
                    if (testFragment != null) {
                        testFragment.refreshUser(mUser);
                    }
                }
                break;
            case 122:
                // Reloads the user from the stored data sub-user id and passes it to the measure
                // fragment only when found. History is refreshed in either case.
                mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                if (mUser != null) {
                    testFragment.refreshUser(mUser);
                }
                if (historyFragment != null) {
                    historyFragment.refreshUi();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 only refreshes the weight unit and returns early. 120 and 404 are checked
        // separately, so each runs its own branch.
        if (requestCode == 4) {
            if (testFragment != null)
                testFragment.refreshWeightUnit();
            return;
        }
        if (requestCode == 120) {
            if (testFragment != null)
                testFragment.refreshRecordUi();
            if (historyFragment != null)
                historyFragment.refreshUi();
        }
        if (requestCode == 404) {
            // 404 is the add-member page started from the drawer, so the user is reloaded from the
            // stored data sub-user id.
            mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            if (mUser != null) {
                testFragment.refreshUser(mUser);
            }
        }
    }


    /**
     * 刷新用户数据
     */
    public void refreshUserData() {
        if (mMainModelNetwork != null) {
            // Asks the model for user data. Results come back through showData.
            mMainModelNetwork.getUserData();
            refreshUserDataCount++;
            // While the first-use help is unseen, a switch to another user (set through
            // setSubUserId) shows it; the first load is skipped, initData shows it then.
            if (SPbodyfat.getInstance().getShowUseHelpDialog() && curSubUserId != mSubUerId) {
                curSubUserId = mSubUerId;
                if (refreshUserDataCount > 0) {
                    // Example: after setSubUserId(5) the second call sees 5 differing from
                    // curSubUserId, records 5 and shows the dialog. A later call with 5 unchanged
                    // does not show it again.
                    new UseHelpDialog.Builder(this).create().show();
                }
            }
        }
    }

    public void setSubUserId(long mSubUerId) {
        this.mSubUerId = mSubUerId;
    }

    @Override
    protected void changeTheme() {
        super.changeTheme();
        // Only fragments already added get the new theme color. Fragments not yet created are
        // skipped.
        if (testFragment != null && testFragment.isAdded()) {
            testFragment.changeTheme(Theme_color);
        }
        if (historyFragment != null && historyFragment.isAdded()) {
            historyFragment.changeTheme(Theme_color);
        }
        if (meFragment != null && meFragment.isAdded()) {
            meFragment.changeTheme(Theme_color);
        }
    }


    /**
     * 更新选中用户
     */
    private void updateSelectUser() {
        // Debounced: repeated calls within 200 ms leave a single 118 message pending.
        mHandler.removeMessages(118);
        mHandler.sendEmptyMessageDelayed(118, 200);
    }


    private void setRefreshThirdShard() {
        // Does nothing unless Fitbit is turned on for this sub-user and device. mUser must be set
        // before this runs.
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), deviceid)) {
            FitbitToken mFitTokenBean = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            // A stored token that fails to parse stops the refresh silently.
            if (mFitTokenBean == null) {
                return;
            }
            FitbitUtils.getInstance().refreshToken(mFitTokenBean.getRefresh_token(), new PlatformActionListener<FitbitToken>() {

                @Override
                public void onComplete(FitbitToken fitbitToken) {
                    // Replaces the stored token with the refreshed one.
                    SPThird.getInstance().saveFitBitToken(fitbitToken.toString());
                }

                @Override
                public void onError(int errorCode) {
                    // A failed or cancelled refresh turns Fitbit off for this sub-user and device,
                    // so the next user load skips it.
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }

                @Override
                public void onCancel(int errorCode) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }
            });
        }
    }

    /**
     * 前台后台
     */
    private BroadcastReceiver viewHideBroadCast;

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.APP_FRONT_DESK);
        // The receiver is created once and reused, but it is registered again on every call.
        if (viewHideBroadCast == null) {
            viewHideBroadCast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Objects.equals(intent.getAction(), BroadcastConfig.APP_FRONT_DESK)) {
                        boolean data = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, false);
                        // Each broadcast replaces any pending 126. A true extra schedules it after
                        // 5 × 60 × 1000 = 300000 ms and false after 30 × 1000 = 30000 ms, with
                        // false as the default.
                        mHandler.removeMessages(126);
                        if (data) {
                            mHandler.sendEmptyMessageDelayed(126, 5 * 60 * 1000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(126, 30 * 1000);
                        }
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(viewHideBroadCast, filter);
    }

    private void isHasAdc(BodyFatRecord data) {
        // Saves the record first, then queues the debounced selected-user update.
        testFragment.toSaveData(data);
        updateSelectUser();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback and message, including the delayed 126, 118
        // and 217, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the receiver added in registerBroadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(viewHideBroadCast);

    }
}
