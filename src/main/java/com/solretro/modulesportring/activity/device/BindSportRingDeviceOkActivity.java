package com.solretro.modulesportring.activity.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;

/**
 * The last step of binding a sport ring: name it, register it on the server and in the database,
 * acknowledge the bind on the ring and open the ring's home screen.
 */
public class BindSportRingDeviceOkActivity extends SportRingBleAppBaseActivity implements View.OnClickListener {
    /**
     * Flow: initData fills the fields from the launching intent, the next button posts the device
     * to the server, and on success the ring home screen opens; when that screen returns
     * RESULT_OK this one finishes too.
     */
    private SportRingData mZalvoTiaWatchData;

    private LoadingIosDialogFragment mDialogFragment;
    private ImageView img_bind_device_ok_logo;
    private MyTextHintImage ll_bind_device_name;
    private TextView tv_add_device_next;


    private String mDeviceName;
    private String bindiconUrl;
    private String iconUrl;
    private String mac;
    private int deviceType;
    private int deviceVid;
    private int devicePid;
    private String mSupportUnit;
    private String mVersion;


    private long appUserId;
    private String toKen;
    private DeviceHttpUtils mDeviceHttpUtils;

    /**
     * Request code for the ring home screen; onActivityResult finishes this screen only for this
     * code with RESULT_OK.
     */
    private static final int BIND_SUCCESS = 200;//绑定成功

    private MoveDataDialogFragment mMoveDataDialogFragment;
    /**
     * Stays 0 when the selected home has no main room, and 0 is then sent to the server as the
     * room.
     */
    private long mRoomId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_bind_device_ok;
    }

    @Override
    protected void initListener() {
        ll_bind_device_name.setOnClickListener(this);
        tv_add_device_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_bind_device_name) {
            showMoveDeviceName(ll_bind_device_name.getText());
        } else if (i == R.id.tv_add_device_next) {
            /*将设备添加到服务器和数据库中*/
            addDevice(mRoomId, mac,
                    ll_bind_device_name.getText(), deviceType, deviceVid, devicePid, mSupportUnit, mVersion);
        }
    }


    /**
     * 设备重命名
     * name 名称
     */
    private void showMoveDeviceName(String name) {
        // The dialog is prefilled with the name currently shown, so confirming without edits keeps
        // it.
        mMoveDataDialogFragment = MoveDataDialogFragment.newInstance().setTitle(getString(R.string.rename_input),
                null).setContent(name, "", 1).setCancel("", 0).setOk("", 0);
        mMoveDataDialogFragment.setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View v, String content) {
                // An empty entry only closes the dialog; the previous name stays.
                if (TextUtils.isEmpty(content)) {
                    if (mMoveDataDialogFragment != null) {
                        mMoveDataDialogFragment.dismiss();
                    }
                    return;
                }
                if (mMoveDataDialogFragment != null) {
                    mMoveDataDialogFragment.dismiss();
                }
                // The name passed to addDevice is read back from this view in onClick.
                ll_bind_device_name.setTextHint(content);

            }
        });
        mMoveDataDialogFragment.show(getSupportFragmentManager());
    }


    /**
     * Returns silently, with no loading and no message, when the user id is 0 or the token or name
     * is empty.
     */
    private void addDevice( long roomId, String mac,String deviceName, int deviceType,int deviceVid,
                            int devicePid, String supportUnit, String version) {
        //如果用户id、token或设备名称为空，则不能添加设备
        if (appUserId==0|| TextUtils.isEmpty(toKen) || TextUtils.isEmpty(deviceName)) {
            return;
        }
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // The loading dialog stays up until an error or the delayed step in selectActivity.
        showLoading();
        mDeviceHttpUtils.postAddDevice(appUserId, toKen,roomId, deviceName,mac,
                deviceType, deviceVid,devicePid, supportUnit, version, new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        int code = bean.getCode();
                        // Only code 200 with a device counts as success; anything else goes to
                        // HttpCodeIm and hides the loading dialog.
                        if (code == 200 && bean.getData() != null) {
                            HttpDevice httpDevice = bean.getData();
                            L.i("添加设备成功" + JsonHelper.toJsonString(httpDevice));
                            L.i("房间号" + roomId);
                            // Icon URLs come from the launching intent and are set before the
                            // local save, so the stored row carries them.
                            httpDevice.setBingIconUrl(bindiconUrl);
                            httpDevice.setIconUrl(iconUrl);

                            /*roomId*/
                            httpDevice.setRoomId(roomId);
                            // Saved locally before selectActivity, so the list refresh broadcast
                            // there already finds the new row.
                            DBHelper.getInstance().addDevice(DeviceTableUtils.getDevice(httpDevice));
                            selectActivity(bean);
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                            dismissLoading();
                        }


                    }

                    @Override
                    public void onFailed(AddDeviceBean throwable) {
                        dismissLoading();
                        // Any request failure is reported as code 400, whatever the actual cause.
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }



    /**
     * 绑定成功后进入戒指首页
     */
    public void selectActivity(AddDeviceBean addDeviceBean) {
        HttpDevice httpDevice = addDeviceBean.getData();
        if (httpDevice == null) {
            L.e("绑定失败:" + addDeviceBean.toString());
            return;
        }
        if(mZalvoTiaWatchData!=null){
            // Set only in onServiceSuccess; if the service never connected, the ring gets no bind
            // ack.
            mZalvoTiaWatchData.appBindAck();
        }
        Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_LIST);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // The loading dialog stays visible for 1000 ms before the home screen opens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                String mac = httpDevice.getMac();
                // The MAC is stored before initWatchStatus is called.
                SPSportRing.getInstance().setDeviceMac(mac);
                mBluetoothService.initWatchStatus();

                /*进入戒指首页 SportRingHomeActivity*/
                Intent intent = new Intent(mContext, SportRingHomeActivity.class);
                intent.putExtra("device_id",httpDevice.getDeviceId());
                intent.putExtra("device_name",httpDevice.getDeviceName());
                startActivityForResult(intent, BIND_SUCCESS);
                /*添加设备成功的广播*/
                Intent intent2 = new Intent("add_device_broadcast");
                intent2.putExtra("add_device_broadcast_status", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent2);
            }
        }, 1000);

    }

    private void showLoading() {
        // One loading dialog is created and reused for every show.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void myFinish() {
        finish();
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData= SportRingData.getInstance();
            // RESULT_OK is set only once the Bluetooth service is connected.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();

    }

    @Override
    protected void initData() {

        appUserId = SP.getInstance().getAppUserId();
        toKen = SP.getInstance().getToken();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra named deviceCid fills deviceType; missing numeric extras become 0.
            deviceType = intent.getIntExtra("deviceCid", 0);
            deviceVid = intent.getIntExtra("deviceVid", 0);
            devicePid = intent.getIntExtra("devicePid", 0);
            mac = intent.getStringExtra("deviceMac");
            mSupportUnit = intent.getStringExtra("deviceUnitAll");
            mVersion = intent.getStringExtra("device_version");

            bindiconUrl = intent.getStringExtra("BingIconUrl");
            iconUrl = intent.getStringExtra("IconUrl");
            mDeviceName = intent.getStringExtra("device_name");

        }


        //设备名称
        if (ll_bind_device_name != null) {
            // Falls back to the default bind name for the device type.
            if (mDeviceName == null || mDeviceName.isEmpty()) {
                mDeviceName = DeviceTypeUtils.getDeviceBindName(mContext, deviceType);
            }
            if (!TextUtils.isEmpty(mac)) {
                // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and "EEFF" is appended; the
                // MAC needs at least 4 characters once colons are stripped.
                String mac2 = mac.replaceAll(":", "");
                mDeviceName += mac2.substring(mac2.length() - 4);
            }
            // Newlines and the text of the device_property_* strings are removed only from the
            // shown name; mDeviceName itself keeps them.
            ll_bind_device_name.setTextHint(mDeviceName.replaceAll("\n", "")
                    .replace(getResources().getString(R.string.device_property_ble), "")
                    .replace(getResources().getString(R.string.device_property_wifi), "")
                    .replace(getResources().getString(R.string.device_property_wifi_ble), "")
                    .replace(getResources().getString(R.string.device_property_4g), ""));
        }


        // If no main room is found, mRoomId keeps its previous value.
        long selectedHomeId = SP.getInstance().getSelectedHomeId();
        // 查询主房间
        Room roomMain = DBHelper.getInstance().findRoomMain(selectedHomeId);
        if (roomMain != null) {
            mRoomId = roomMain.getRoomId();
        }


        //设备显示
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), iconUrl, img_bind_device_ok_logo);

    }

    @Override
    protected void initView() {
        img_bind_device_ok_logo = findViewById(R.id.img_bind_device_ok_logo);
        ll_bind_device_name = findViewById(R.id.ll_bind_device_name);
        tv_add_device_next = findViewById(R.id.tv_add_device_next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from the home screen keeps this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BIND_SUCCESS:
                myFinish();
                break;
        }
    }


}
