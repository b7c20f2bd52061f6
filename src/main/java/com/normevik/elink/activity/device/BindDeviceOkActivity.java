/*
 * Takes the found device's type, ids, MAC, units, version and icon URLs from the intent, and lets
 * the user rename it and, where rooms are shown, pick a room. Add sends all of it with the chosen
 * room id to postAddDevice. On a 200 reply with data, the returned device gets the local icon URLs
 * and room, is stored, three local broadcasts announce it, and its module opens in place of this
 * screen. mRoomId is shared by initData, the room list and the request.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityBindDeviceOkBinding;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定成功: the found device with its name (editable) and the room to put it in. "Add" adds it to
 * the account on the server and to the database, refreshes the device tab and opens its module.
 */
public class BindDeviceOkActivity extends AppBaseActivity {
    private ActivityBindDeviceOkBinding mBinding;
    private int mCid, mVid, mPid;
    private String mMac, mIconUrl, mBindIconUrl, mSupportUnit, mVersion;
    private final List<Room> mRooms = new ArrayList<>();
    /**
     * 0 until initData finds the family's main room, then whatever room the user taps; it stays 0
     * when the family has no main room.
     */
    private long mRoomId = 0;
    /**
     * Created on the first Add and reused for every later one.
     */
    private LoadingIosDialogFragment mLoading;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_ok;
    }

    @Override
    protected void initView() {
        mBinding = ActivityBindDeviceOkBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.tvBindDeviceOkInfo.setText(R.string.bind_device_ok_info);
        mBinding.tvAddDeviceNext.setText(R.string.add_device_bt);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing ints default to 0 and missing strings to null; both go to the server unchanged.
        mCid = intent.getIntExtra("deviceCid", 0);
        mVid = intent.getIntExtra("deviceVid", 0);
        mPid = intent.getIntExtra("devicePid", 0);
        mMac = intent.getStringExtra("deviceMac");
        mSupportUnit = intent.getStringExtra("deviceUnitAll");
        mVersion = intent.getStringExtra("device_version");
        mIconUrl = intent.getStringExtra("IconUrl");
        mBindIconUrl = intent.getStringExtra("BingIconUrl");
        String name = intent.getStringExtra("device_name");
        // A type's bind name carries its connection on a second line; the device is named by the first.
        mBinding.llBindDeviceName.setTextHint(name == null ? "" : name.split("\n")[0]);
        GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(mCid), mBindIconUrl, mBinding.imgBindDeviceOkLogo);

        // Default room is the selected family's main room, so a device added without picking a
        // room still lands in it.
        long homeId = SP.getInstance().getSelectedHomeId();
        Room main = DBHelper.getInstance().findRoomMain(homeId);
        if (main != null) {
            mRoomId = main.getRoomId();
        }
        // The room row appears only when AppConfig enables rooms and the family has at least one;
        // otherwise it is hidden and mRoomId stays the main room or 0.
        List<Room> rooms = AppConfig.INSTANCE.getSHOW_ROOM() ? DBHelper.getInstance().findRoomListAndDevice(homeId) : null;
        if (rooms == null || rooms.isEmpty()) {
            mBinding.layoutRoom.getRoot().setVisibility(View.GONE);
        } else {
            mRooms.addAll(rooms);
            mBinding.layoutRoom.rvRoomData.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mBinding.layoutRoom.rvRoomData.setAdapter(new RoomAdapter());
        }
    }

    @Override
    protected void initListener() {
        // Rename dialog prefilled with the current name; an empty answer keeps the old name, and
        // the dialog closes either way.
        mBinding.llBindDeviceName.setOnClickListener(v -> {
            MoveDataDialogFragment dialog = MoveDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.rename_input), null)
                    .setContent(mBinding.llBindDeviceName.getText(), "", 1).setCancel("", 0).setOk("", 0);
            dialog.setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                @Override
                public void tvSucceedListener(View view, String content) {
                    if (!TextUtils.isEmpty(content)) {
                        mBinding.llBindDeviceName.setTextHint(content);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager());
        });
        mBinding.tvAddDeviceNext.setOnClickListener(v -> addDevice(mBinding.llBindDeviceName.getText()));
    }

    /**
     * Returns without any request or message when no user id (0) or token is stored, or when the
     * name is empty.
     */
    private void addDevice(String deviceName) {
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        if (appUserId == 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceName)) {
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingIosDialogFragment();
        }
        mLoading.show(getSupportFragmentManager());
        new DeviceHttpUtils().postAddDevice(appUserId, token, mRoomId, deviceName, mMac, mCid, mVid, mPid, mSupportUnit, mVersion,
                new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        // Closed before the reply is checked, so the loading dialog does not stay
                        // open on any path.
                        mLoading.dismiss();
                        HttpDevice httpDevice = bean.getData();
                        // A reply with a code other than 200, or without device data, is handed to
                        // HttpCodeIm and nothing is stored.
                        if (bean.getCode() != 200 || httpDevice == null) {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                            return;
                        }
                        // The server's device gets the icon URLs from the intent and the room
                        // chosen here before it becomes a database row.
                        httpDevice.setIconUrl(mIconUrl);
                        httpDevice.setBingIconUrl(mBindIconUrl);
                        httpDevice.setRoomId(mRoomId);
                        Device device = DeviceTableUtils.getDevice(httpDevice);
                        DBHelper.getInstance().addDevice(device);
                        // The broadcasts follow the database insert, so receivers that re-read the
                        // database see the new device; DevicesFragment refreshes on
                        // REFRESH_DEVICE_DATA.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_LIST));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        // Announces the add with status true.
                        Intent added = new Intent("add_device_broadcast");
                        added.putExtra("add_device_broadcast_status", true);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(added);
                        // Opens the new device's module and finishes, so back does not return to
                        // this screen.
                        AppStart.startModuleActivity(mContext, device, false);
                        finish();
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                        mLoading.dismiss();
                        // A failed request always reports code 400, whatever the reply carries.
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }

    /**
     * Horizontal list of room names; the selected room is the one whose id equals mRoomId.
     */
    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 12 dp in pixels: at density 2.0 this gives 24 px left and right and 12 px above and
            // below.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Room room = mRooms.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(room.getRoomName());
            // Only the row matching mRoomId gets the main colour; every other row is dark grey.
            textView.setTextColor(room.getRoomId() == mRoomId ? getResources().getColor(R.color.colorMain) : Color.DKGRAY);
            textView.setOnClickListener(v -> {
                mRoomId = room.getRoomId();
                // Redraws every row so the old choice loses its colour and the new one gains it.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mRooms.size();
        }
    }
}
