/*
 * Each page gets a family id and a room id as arguments, with -1 for an absent one. refresh
 * rebuilds the shared mDeviceList from the database, filtered by room when a room id is set, and
 * shows the add-device view when the list is empty. It runs when the view is created, on every
 * resume and on each REFRESH_DEVICE_DATA local broadcast, which the receiver gets only between
 * onViewCreated and onDestroyView.
 */
package com.normevik.elink.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.normevik.elink.activity.device.adapter.DeviceListAdapter;
import com.normevik.elink.databinding.FragmentDeviceBinding;
import com.normevik.elink.databinding.LayoutAddDeviceBinding;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The devices of one family (homeId, the "all" page) or of one room (roomId) on the device tab. A
 * tap opens the device's module; an empty list shows the add-device view.
 */
public class DevicesFragment extends Fragment {
    private static final String HOME_ID = "homeId";
    private static final String ROOM_ID = "roomId";
    private FragmentDeviceBinding mBinding;
    private LayoutAddDeviceBinding mAddBinding;
    private DeviceListAdapter mAdapter;
    private final List<Device> mDeviceList = new ArrayList<>();
    /**
     * -1 when missing; a room id other than -1 selects room mode, and the family id is then not
     * used for the query.
     */
    private long mHomeId, mRoomId;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it follows the view rather
     * than the fragment.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public static DevicesFragment newInstance(long homeId, long roomId) {
        DevicesFragment fragment = new DevicesFragment();
        Bundle args = new Bundle();
        args.putLong(HOME_ID, homeId);
        args.putLong(ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDeviceBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        mHomeId = args == null ? -1L : args.getLong(HOME_ID, -1L);
        mRoomId = args == null ? -1L : args.getLong(ROOM_ID, -1L);
        // Layout mode from preferences, grid by default: two columns in grid mode, a single list
        // otherwise; the adapter gets the same mode.
        int mode = (int) SP.getInstance().get(UserConfig.HOME_MODE, UserConfig.HOME_MODE_GRID);
        mBinding.recyclerView.setLayoutManager(mode == UserConfig.HOME_MODE_GRID
                ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        mAdapter = new DeviceListAdapter(requireContext(), mDeviceList, new HashMap<Long, HomeRecord>(), mode,
                position -> AppStart.startModuleActivity(getContext(), mDeviceList.get(position), false));
        mBinding.recyclerView.setAdapter(mAdapter);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReceiver, new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA));
        refresh();
    }

    private void refresh() {
        if (mBinding == null) {
            return;
        }
        // Cleared and refilled in place because the adapter holds this same list object.
        mDeviceList.clear();
        List<Device> devices;
        if (mRoomId != -1L) {
            devices = new ArrayList<>();
            // Room mode loads all of the user's devices and keeps those whose room id equals
            // mRoomId; with mRoomId 5, a device in room 5 stays, while one in room 7 or with no
            // room is dropped.
            List<Device> all = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId());
            if (all != null) {
                for (Device device : all) {
                    // The null check comes first because comparing a null Long with a long would
                    // unbox it and throw.
                    if (device.getRoomId() != null && device.getRoomId() == mRoomId) {
                        devices.add(device);
                    }
                }
            }
        } else {
            devices = DBHelper.getInstance().findFamilyDeviceListSQL(mHomeId);
        }
        // A null result from the database is treated as an empty list.
        if (devices != null) {
            mDeviceList.addAll(devices);
        }
        mAdapter.notifyDataSetChanged();
        if (mDeviceList.isEmpty()) {
            // The add view comes from a ViewStub that inflates only once, so its binding is kept
            // and later only shown or hidden.
            if (mAddBinding == null) {
                mAddBinding = LayoutAddDeviceBinding.bind(mBinding.addView.inflate());
                mAddBinding.btnAddDevice.setOnClickListener(v -> AppStart.jumpAddDeviceActivity(getActivity()));
            }
            mAddBinding.getRoot().setVisibility(View.VISIBLE);
        } else if (mAddBinding != null) {
            mAddBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also picks up changes made while another screen was in front; on first show it repeats
        // the refresh from onViewCreated.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver);
        mBinding = null;
        mAddBinding = null;
    }
}
