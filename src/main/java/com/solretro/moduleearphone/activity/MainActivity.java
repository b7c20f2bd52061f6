/*
 * Hosts the home, location and setting tabs for one stored device, and starts Bluetooth work once
 * setHomeModel is called. initData loads the device by the intent's id, stores its MAC, adds all
 * three fragments hidden and shows the home one; the bottom navigation then switches which one is
 * visible. setHomeModel initialises AILinkBleManager. On success, the permission check leads to
 * the home model being registered as the BLE callback and a scan being started. Back goes to the
 * home tab first, and the screen closes only from there.
 */
package com.solretro.moduleearphone.activity;

import android.content.Intent;
import android.os.Message;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solretro.moduleearphone.EarphoneAppBaseActivity;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.activity.model.HomeModel;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends EarphoneAppBaseActivity {
    private BottomNavigationView bottomNavigationView_earphone_main;
    private Device mDevice;
    private User mUserMain;
    private List<Fragment> mList;
    private Fragment mCurrentFragment;
    /**
     * Menu id of the visible tab. It is used to ignore picking the same tab again, and by
     * myFinish.
     */
    private int mOldFragmentId;
    public ConstraintLayout clMain;
    private HomeModel mHomeModel;

    private LoadingIosDialogFragment mDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_activity_main;
    }

    {
        // Set in an instance initializer, so the value is in place before any lifecycle method
        // runs.
        mStatusBarColor = R.color.ailink_0057_color_bg;

    }

    @Override
    protected void initListener() {
        bottomNavigationView_earphone_main.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showFragment(item.getItemId());
                // Returning true lets the navigation view mark the item as selected.
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        long deviceId = intent.getLongExtra("device_id", -1);
        // The default of -1 and the check against zero reject an id that is missing or not
        // positive.
        if (deviceId <= 0) {
            finish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        // The device's MAC is stored in SPEarphone before the fragments are built.
        SPEarphone.getInstance().setDeviceMac(mDevice.getMac());
        mUserMain = DBHelper.getInstance().findUserMain();
        // Must run before mList is read on the next line.
        initFragment();
        mCurrentFragment = mList.get(0);
        // The cast works because initFragment always adds HomeFragment first.
        mHomeModel = ((HomeFragment) mCurrentFragment).getHomeModel();
        mOldFragmentId = R.id.earphone_menu_home;
        // A separate transaction makes the home fragment visible after initFragment has added all
        // three hidden.
        getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commit();
    }

    public void setHomeModel(HomeModel homeModel) {
        mHomeModel = homeModel;
        // An exception thrown by init is printed and then ignored, so neither callback runs.
        try {
            AILinkBleManager.getInstance().init(mContext, new AILinkBleManager.onInitListener() {
                @Override
                public void onInitSuccess() {
                    onServiceSuccess();
                }

                @Override
                public void onInitFailure() {
                    onServiceErr();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        bottomNavigationView_earphone_main = findViewById(R.id.bottomNavigationView_earphone_main);
        // A null tint keeps each menu icon's own colours.
        bottomNavigationView_earphone_main.setItemIconTintList(null);

        clMain = findViewById(R.id.cl_main);

    }

    private void initFragment() {
        mList = new ArrayList<>();
        mList.add(HomeFragment.newInstance(mDevice.getDeviceId()));
        mList.add(LocationFragment.newInstance(mDevice.getDeviceId()));
        mList.add(SettingFragment.newInstance(mDevice.getDeviceId()));
        // All three fragments are added hidden in one transaction. Switching tabs then only
        // changes visibility, and each fragment keeps its state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mList) {
            fragmentTransaction.add(R.id.fl_earphone_main, fragment)
                    .hide(fragment);
        }
        fragmentTransaction.commit();
    }

    private void showFragment(int itemId) {
        // Picking the tab that is already shown does nothing.
        if (mOldFragmentId == itemId) {
            return;
        }
        mOldFragmentId = itemId;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        Fragment fragment = null;
        // Menu ids map to list indexes in the order initFragment adds them: home 0, location 1,
        // setting 2.
        if (itemId == R.id.earphone_menu_home) {
            fragment = mList.get(0);
        } else if (itemId == R.id.earphone_menu_location) {
            fragment = mList.get(1);
        } else if (itemId == R.id.earphone_menu_setting) {
            fragment = mList.get(2);
        }

        if (fragment != null) {
            fragmentTransaction.show(fragment)
                    .commit();
        }
        mCurrentFragment = fragment;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void myFinish() {
        // Back on another tab selects home, which goes through the listener and showFragment. Only
        // back on the home tab falls through to closing.
        if (mOldFragmentId != R.id.earphone_menu_home) {
            bottomNavigationView_earphone_main.setSelectedItemId(R.id.earphone_menu_home);
            return;
        }
        super.myFinish();
    }

    public void showLoading() {
        // One dialog instance is made and reused, and each show sets its timeout again.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    public void onServiceSuccess() {
        checkBluePermission();
    }

    public void checkBluePermission() {
        // If permissions are already granted it goes on at once. Otherwise the request callback
        // goes on without looking at the result.
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            onPermissionOk();
        } else {
            new CheckBluetoothPermissionUtils(this).checkPermissions(result -> onPermissionOk());
        }
    }

    private void onPermissionOk() {
        // Nothing happens until a home model has been set. The model becomes the BLE callback
        // before the scan starts, so it receives the results.
        if (mHomeModel != null) {
            AILinkBleManager.getInstance().setOnCallbackBle(mHomeModel);
            mHomeModel.startScan();
        }
    }

    public void onServiceErr() {
        if (mDevice != null) {
            // When Bluetooth init fails, the stored device's MAC is disconnected.
            AILinkBleManager.getInstance().disconnect(mDevice.getMac());
        }
    }

    private final int SCAN_TIME_OUT = 30000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The home model is torn down together with the activity, if it was ever set.
        if (mHomeModel != null) {
            mHomeModel.onDestroy();
        }
    }
}
