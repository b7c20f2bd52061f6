/*
 * Sends a chosen network's mac and password to the scale over BLE, then waits for the scale to
 * join and report a serial number. Each step arms a fail timer on the base Handler, and device
 * callbacks rearm it or cancel it. A successful connect report starts polling for the serial; a
 * non-zero serial shows success, and after two seconds the screen finishes with RESULT_CONFIGURED.
 * An error reply, an expired timer, or a fourth zero serial shows the failure view, where the user
 * can restart from WiFiInfoListActivity or cancel. The connecting, success and failure states
 * share one layout and are switched by visibility.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatBleUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.wifi.WifiBleDeviceData;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.AnimationTextView;

/**
 * <pre>
 *     desc   : WiFi配置界面
 * </pre>
 */

public class WifiConfigNewActivity extends WifiBaseActivity implements WifiBleDeviceData.OnWiFiBleCallback {
    private TextView tv_name, tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4,fail_title;
    private Button tv_again;
    private TextView tv_cancel;
    /**
     * wifi mac
     */
    private String wifiMac;
    private ImageView iv_anim, iv_icon;
    private WifiBleDeviceData mWifiBleDeviceData;
    /**
     * Counts zero-serial replies. It is never reset, so at most three re-polls happen over this
     * screen's life before failure.
     */
    private int mCheckFail;
    /**
     * Wi-Fi连接失败
     */
    private final int CONNECTWIFIFAIL = 404;
    /**
     * Wi-Fi连接成功
     */
    private final int CONNECTSUCCESS = 405;
    /**
     * 成功回退
     */
    private final int SUCCESSBack = 406;
    /**
     * 连接状态检测
     */
    private final int CHECKUP = 407;
    /**
     * 2000 ms serves three purposes: the step timeout for each BLE reply, the delay before the
     * first serial poll, and how long the success view stays before the screen closes.
     */
    private final int CONNECT_TIME_OUT = 2 * 1000;
    private String wifiPassword;
    /**
     * This is null when the stored device id has no database record; the image url and the restart
     * extra are then skipped.
     */
    private Device mDevice;
    private String wifiName;
    private AnimationTextView tv_status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configur_wifii;
    }

    @Override
    protected void initData() {
        // This 40 s limit stands only when no BLE device is available. Otherwise sendWifiMac below
        // replaces it with the 2 s step timer.
        mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 40 * 1000);
        BodyFatBleUtils instance = BodyFatBleUtils.getInstance();
        if (instance != null && instance.getBleDevice() != null){
            // The listener is registered before sendWifiMac so that replies to the request are
            // delivered here. onDestroy removes this same listener.
            mWifiBleDeviceData = WifiBleDeviceData.getInstance(instance.getBleDevice());
            mWifiBleDeviceData.addOnWiFiBleCallback(this);
            sendWifiMac();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiBleDeviceData != null) {
            mWifiBleDeviceData.removeOnWiFiBleCallback(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mDevice = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        Intent intent = getIntent();
        // These extras come from the starting screen. wifi_name must be present, because replace
        // is called on it without a null check; its double quotes are stripped for display.
        wifiMac = intent.getStringExtra("wifi_mac");
        wifiPassword = intent.getStringExtra("wifi_password");
        wifiName = intent.getStringExtra("wifi_name");
        wifiName = wifiName.replace("\"","");
        addConnectingView();
    }

    @Override
    protected void onClick(int viewId) {
        // Restarting opens WiFiInfoListActivity and closes this screen. device_id is passed only
        // when the device record was found.
        if (viewId == R.id.tv_again) {
            /*重新配网*/

            Intent intent = new Intent(WifiConfigNewActivity.this, WiFiInfoListActivity.class);
            if (mDevice != null) {
                intent.putExtra("device_id", mDevice.getDeviceId());
            }
            startActivity(intent);
            finish();
        } else if (viewId == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CHECKUP:
                if (mWifiBleDeviceData!=null){
                    mWifiBleDeviceData.getDeviceSn();
                }

                break;
            case SUCCESSBack:
                // The calling screen receives RESULT_CONFIGURED as this screen's result.
                setResult(WiFiInfoListActivity.RESULT_CONFIGURED);
                finish();
                break;
            case CONNECTSUCCESS:
                // Cancelling both any pending poll and the fail timer keeps a late message from
                // replacing the success view.
                mHandler.removeMessages(CHECKUP);
                mHandler.removeMessages(CONNECTWIFIFAIL);
                addConnectSuccessView();
                mHandler.sendEmptyMessageDelayed(SUCCESSBack, CONNECT_TIME_OUT);
                break;
            case CONNECTWIFIFAIL:
                // Stops serial polling so the failure view stays on screen.
                mHandler.removeMessages(CHECKUP);
                addConnectFailView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetWifiNameOrPwdOrConnectCallback(int tag, int state) {
        switch (tag) {
            // For the mac reply, state 0 restarts the 2 s window for the next reply, and any other
            // state fails at once.
            case 132:
                L.i("设置mac:" + state);
                if (state == 0) {
                    mHandler.removeMessages(CONNECTWIFIFAIL);
                    mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, CONNECT_TIME_OUT);
                } else {
                    mHandler.removeMessages(CONNECTWIFIFAIL);
                    mHandler.sendEmptyMessage(CONNECTWIFIFAIL);
                }
                break;
            // The password reply is handled the same way as the mac reply.
            case 134:
                L.i("设置密码:" + state);
                if (state == 0) {
                    mHandler.removeMessages(CONNECTWIFIFAIL);
                    mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, CONNECT_TIME_OUT);
                } else {
                    mHandler.removeMessages(CONNECTWIFIFAIL);
                    mHandler.sendEmptyMessage(CONNECTWIFIFAIL);
                }
                break;
            case 136:
                L.i("连接wifi:" + state);
                // The fail timer is dropped whatever the state. On state 0 the serial is polled 2
                // s later, and from then on the outcome rests only on onDeviceSn, with no fail
                // timer pending.
                mHandler.removeMessages(CONNECTWIFIFAIL);
                if (state == 0) {
                    mHandler.sendEmptyMessageDelayed(CHECKUP, CONNECT_TIME_OUT);
                } else {
                    mHandler.sendEmptyMessage(CONNECTWIFIFAIL);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceSn(long sn) {
        if (sn != 0) {
            mHandler.sendEmptyMessage(CONNECTSUCCESS);
        } else {
            mCheckFail++;
            // The wait grows with each zero serial: re-polls come after 1, 2 and 3 s, and the
            // fourth zero shows failure.
            if (mCheckFail <= 3) {
                mHandler.sendEmptyMessageDelayed(CHECKUP, mCheckFail * 1000);
            } else {
                mHandler.sendEmptyMessage(CONNECTWIFIFAIL);
            }
        }
    }

    /**
     * 添加连接中布局
     */
    private void addConnectingView() {
        // The views are looked up on the first call only, with iv_icon serving as the marker.
        if (iv_icon == null) {
            iv_icon = findViewById(R.id.iv_icon);
            tv_name = findViewById(R.id.tv_name);
            tv_status = findViewById(R.id.tv_status);
            tv_tip_1 = findViewById(R.id.tv_tip_1);
            tv_tip_2 = findViewById(R.id.tv_tip_2);
            tv_tip_3 = findViewById(R.id.tv_tip_3);
            iv_anim = findViewById(R.id.iv_anim);
        }

        //显示设备图片
        GlideShowImgUtil.showDefaultImg(this, R.drawable.body_fat_scale_setting_device, mDevice == null ? "" : mDevice.getBindUrl(), iv_icon);
        hideConnectFailView();
        hideConnectSuccessView();
        tv_status.setTextColor(getResources().getColor(R.color.blue));
        tv_status.setText(getString(R.string.body_fat_scale_blewifi_configuring_title));
        tv_status.stopAnim();
        // The image in iv_anim must be an AnimationDrawable for this cast; starting it runs the
        // frame animation.
        AnimationDrawable drawable = (AnimationDrawable) iv_anim.getDrawable();
        drawable.start();
        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_4));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_device_tip_1));
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.body_fat_scale_blewifi_currently_configured_txt, wifiName));
    }

    /**
     * 隐藏连接中布局
     */
    private void hideConnectingView() {
        // A non-null tv_name shows that addConnectingView has already looked up these views.
        if (tv_name != null) {
            tv_name.setVisibility(View.GONE);
            iv_anim.setVisibility(View.GONE);
        }

    }

    /**
     * 添加连接成功布局
     */
    private void addConnectSuccessView() {

        // hideConnectingView hides tv_name, so it is shown again just below. The success view
        // reuses the views found by addConnectingView.
        hideConnectingView();
        hideConnectFailView();
        tv_name.setVisibility(View.VISIBLE);
        tv_status.setTextColor(getResources().getColor(R.color.blue));
        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_4));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_device_tip_1));
        tv_status.stopAnim();
        tv_status.setText(getResources().getString(R.string.body_fat_scale_blewifi_wifi_configure_succeeded_tips));
        tv_name.setText(getString(R.string.body_fat_scale_blewifi_currently_configured_txt, wifiName));
    }

    /**
     * 隐藏连接成功布局
     */
    private void hideConnectSuccessView() {

        if (tv_name != null) {
            tv_name.setVisibility(View.GONE);

        }
    }

    /**
     * 添加连接失败布局
     */
    private void addConnectFailView() {

        // The failure views are found and wired on the first failure only, and their clicks reach
        // onClick(int) through the base listener. tv_tip_4 is made visible only during this first
        // lookup.
        if (fail_title == null) {
            fail_title = findViewById(R.id.fail_title);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_again = findViewById(R.id.tv_again);
            tv_tip_4 = findViewById(R.id.tv_tip_4);
            tv_tip_4.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(this);
            tv_again.setOnClickListener(this);
        }
        hideConnectSuccessView();
        hideConnectingView();
        fail_title.setVisibility(View.VISIBLE);
        tv_again.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_status.setTextColor(getResources().getColor(R.color.red));
        tv_status.stopAnim();
        tv_status.setText(getResources().getString(R.string.body_fat_scale_blewifi_wifi_configure_failed_tips));

        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_2));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_3));
        tv_tip_4.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_4));

    }

    /**
     * 隐藏连接失败布局
     */
    private void hideConnectFailView() {
        // These views stay null until the first failure, so before then there is nothing to hide.
        if (fail_title != null) {
            fail_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_again.setVisibility(View.GONE);
            tv_tip_4.setVisibility(View.GONE);
        }

    }

    /**
     * 连接wifi
     */
    private void sendWifiMac() {

        // With an empty mac nothing is sent, but the timer below is still armed, so the screen
        // shows failure after 2 s.
        if (mWifiBleDeviceData != null && !TextUtils.isEmpty(wifiMac)) {
            mWifiBleDeviceData.setConnectWifiMac(wifiMac, wifiPassword);
        }

        //设置时间限时，这期间特征通道会返回对应设置结果
        mHandler.removeMessages(CONNECTWIFIFAIL);
        // Removing the pending message first drops the 40 s timer from initData, so only one fail
        // timer is pending.
        mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, CONNECT_TIME_OUT);
    }


}
