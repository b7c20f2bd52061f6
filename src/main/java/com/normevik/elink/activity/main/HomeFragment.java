/*
 * Home screen that shows the selected family's devices, split into one ViewPager page per room and
 * led by an "All" page. initList rebuilds the room and page lists from the local database and
 * resets the pager to the first tab. A local broadcast receiver either marks the pages for a
 * rebuild on the next onResume or updates the shown family name. When no rebuild is pending,
 * resuming or becoming visible fetches devices shared with the user, stores them and broadcasts a
 * device-data refresh. A family-selection dialog reports back through selected(homeId).
 */
package com.normevik.elink.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.device.DevicesFragment;
import com.normevik.elink.activity.main.adapter.HomePagerAdapter;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.ShareDevice;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements AddHomeDialog.onSelected {

    private static String TAG = HomeFragment.class.getName();
    private Context mContext;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomePagerAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private List<Room> mRoomList;
    private TextView addHome;
    private LinearLayout addHome_ll;
    private ImageView addDevice;
    private ImageView iv_home;
    private HomeReceiver homeReceiver;
    /**
     * Id of the family whose rooms are currently shown, resolved by initList.
     */
    private long homeId;
    /**
     * Set by the receiver when the device list changes and consumed by the next onResume.
     */
    private boolean homeRefresh = false;
    private LinearLayout ll_add_device;

    public HomeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        init(view);
        // Must run after init, because initView is what assigns these views.
        ScreenUtil.setViewTopMargin(ll_add_device);
        ScreenUtil.setViewTopMargin(addHome_ll);
        ScreenUtil.setViewTopMargin(tabLayout);
        ScreenUtil.setViewTopMargin(viewPager);
    }


    /**
     * 初始化
     */
    private void init(View view) {

        initView(view);
        initData();
        initListener();
    }

    private void initListener() {

        // With the family feature enabled, tapping the family row opens the selection dialog,
        // which calls selected with the chosen id. Otherwise the home icon is hidden and a fixed
        // label is shown.
        if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
            addHome_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddHomeDialog addHomeDialog = new AddHomeDialog();
                    addHomeDialog.setOnSelected(HomeFragment.this);
                    addHomeDialog.show(getChildFragmentManager(), null);
                }
            });
        } else {
            iv_home.setVisibility(View.GONE);
            addHome.setText(getString(R.string.home));
        }

        addDevice.setOnClickListener(view -> {
            AppStart.jumpAddDeviceActivity(getActivity());

        });
    }

    @Override
    public void selected(long homeId) {
        initList(homeId);
    }

    private void initData() {

        //添加fragment
        mFragmentList = new ArrayList<>();
        mRoomList = new ArrayList<>();
        // The adapter does not exist yet during this first build, so initList skips its notify.
        // The adapter is then created over the already-filled lists.
        initList(-1);
        initHomeReceiver();
        mAdapter = new HomePagerAdapter(mContext, getChildFragmentManager(), mFragmentList, mRoomList);
        //关联viewpager
        tabLayout.setupWithViewPager(viewPager);
        //设置adapter
        viewPager.setAdapter(mAdapter);
    }


    /**
     * 通过家庭ID进行查询数据
     *
     * @param homeId
     */
    private void initList(long homeId) {
        // The lists are cleared in place rather than replaced, so the same list objects passed to
        // the adapter are refilled.
        if (mRoomList == null) {
            mRoomList = new ArrayList<>();
        } else {
            mRoomList.clear();
        }
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        } else {
            mFragmentList.clear();
        }
        // -1 means "use the stored selection".
        if (homeId != -1) {
            this.homeId = homeId;
        } else {
            this.homeId = SP.getInstance().getSelectedHomeId();
        }
        Family family = DBHelper.getInstance().findFamily(this.homeId);
        // If the family is not in the database, the code falls back to the main family and stores
        // its id as the new selection. If neither exists, the id keeps the value it already had.
        if (family != null) {
            if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
                addHome.setText(family.getHomeName() == null ? "" : family.getHomeName());
            }
        } else {
            Family familyDefault = DBHelper.getInstance().findFamilyMain();
            if (familyDefault != null) {
                if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
                    addHome.setText(familyDefault.getHomeName() == null ? "" : familyDefault.getHomeName());
                }
                this.homeId = familyDefault.getHomeId();
                SP.getInstance().putSelectedHomeId(this.homeId);
            }
        }
        DevicesFragment fragment;
        List<Room> roomList = null;
        // Rooms are loaded only when the room feature is on. Otherwise only the "All" page is
        // built.
        if (AppConfig.INSTANCE.getSHOW_ROOM()) {
            roomList = DBHelper.getInstance().findRoomListAndDevice(this.homeId);
            roomList = RoomNameUtils.updateMainRoomNameList(mContext, roomList);
        }

        // A synthetic room with id -1 is always added first, so tab 0 lists every device of the
        // family.
        Room allRoom = new Room();
        allRoom.setRoomId(-1L);
        allRoom.setRoomName(mContext.getString(R.string.all));
        allRoom.setHomeId(this.homeId);
        allRoom.setRoomFlag(0);
        allRoom.setCreateTime(TimeUtil.getDateDefault(System.currentTimeMillis()));
        mRoomList.add(allRoom);
        if (roomList != null) {
            mRoomList.addAll(roomList);
        }
        for (Room room : mRoomList) {
            // For example, family 5 with rooms 11 and 12 gives pages built as (5, -1), (-1, 11)
            // and (-1, 12).
            if (room.getRoomId() == -1L) {
                //房间id为-1的时候则为“全部”fragment
                fragment = DevicesFragment.newInstance(room.getHomeId(), -1L);
            } else {
                fragment = DevicesFragment.newInstance(-1L, room.getRoomId());
            }
            mFragmentList.add(fragment);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Every rebuild returns the pager to the "All" tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * 房间分享设备
     */
    private void getShareDeviceList() {
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        DeviceHttpUtils deviceHttpUtils = new DeviceHttpUtils();
        deviceHttpUtils.postShareDeviceList(appUserId, token, new DeviceHttpUtils.OnShareDeviceListListener() {
            @Override
            public void onSuccess(ShareDeviceListBean shareDeviceListBean) {
                if (shareDeviceListBean.getCode() == 200) {
                    L.i("网络请求刷新分享的设备");
                    List<ShareDevice> data = shareDeviceListBean.getData();
                    // An empty result stops here, so no device-data broadcast is sent.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Saves the shared devices locally and then tells listeners to reload device
                    // data at once.
                    DBHelper.getInstance().addDevice(DeviceTableUtils.getShareDevice(data));
                    Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                    intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.REFRESH_NOW);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                } else {//其他错误
                    HttpCodeIm.getInstance().onCode(shareDeviceListBean.getCode(), shareDeviceListBean.getMsg());
                }
            }

            @Override
            public void onFailed(ShareDeviceListBean shareDeviceListBean) {
            }
        });
    }

    /**
     * Registered when the view is created and unregistered in onDestroyView.
     */
    private void initHomeReceiver() {
        homeReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastConfig.REFRESH_DEVICE_LIST);
        intentFilter.addAction(BroadcastConfig.REFRESH_FAMILY_LIST);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(homeReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs either a full rebuild from the database or a server fetch of shared devices, never
        // both in the same call.
        if (homeRefresh) {
            initList(-1);
            homeRefresh = false;
        }else {
            getShareDeviceList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown, it re-fetches shared devices and reapplies the theme
        // background.
        if (!hidden) {
            getShareDeviceList();
            ThemeConfig.changeFragmentBackground(getView(), getContext());
        }
    }


    private void initView(View view) {
        addHome = view.findViewById(R.id.add_home);
        addHome_ll = view.findViewById(R.id.family_ll);
        ll_add_device = view.findViewById(R.id.ll_add_device);
        iv_home = view.findViewById(R.id.iv_home);
        addDevice = view.findViewById(R.id.add_device);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(homeReceiver);
        }
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            L.i(TAG, "intentAction =" + intentAction);
            if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_DEVICE_LIST)) {//接收到刷新列表的广播
                L.i(TAG, "刷新列表的广播");
                // The rebuild is deferred: it happens in the next onResume, not here.
                homeRefresh = true;
            } else if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_FAMILY_LIST)) {//刷新家庭列表
                L.i(TAG, "刷新家庭列表");
                // Updates the label only when the broadcast names the family currently shown. A
                // missing extra defaults to -1 and is ignored.
                long homeId = intent.getLongExtra("homeId", -1);
                if (homeId != -1) {
                    if (homeId == HomeFragment.this.homeId) {
                        Family family = DBHelper.getInstance().findFamily(homeId);
                        if (family != null) {
                            addHome.setText(family.getHomeName() == null ? "" : family.getHomeName());
                        }
                    }
                }
            }
        }
    }
}
