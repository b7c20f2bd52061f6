/*
 * Base for equalizer screen models that are tied to one device MAC and to either an activity or a
 * fragment. Construction registers the instance as the BLE callback of AILinkBleManager. clear()
 * must be called at teardown to unregister it, drop the sender and dismiss both dialogs. When
 * Bluetooth closes, it shows a disconnect hint and empties the shared charging case data. Dialogs
 * go through the activity's support fragment manager when an activity was given, else through the
 * fragment's child manager.
 */
package com.solretro.modulechargingcase.activity.equalizer.model;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.solretro.modulechargingcase.ble.SendChargingCaseData;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

public abstract class BaseModel implements OnCallbackBle {
    protected Context mContext;
    protected SendChargingCaseData mSendChargingCaseData;

    protected AppCompatActivity mActivity;
    protected Fragment mFragment;
    protected String mMac;
    private HintDataDialogFragment mHintDataDialogFragment;
    private LoadingIosDialogFragment mDialogFragment;


    public BaseModel(AppCompatActivity activity, String mac) {
        // Fields are still null inside a constructor, so this check always passes and each
        // instance gets its own sender.
        if (mSendChargingCaseData == null) {
            mSendChargingCaseData = new SendChargingCaseData();
        }
        mActivity = activity;
        mContext = mActivity;
        mMac = mac;
        init();

    }

    public BaseModel(Fragment fragment, String mac) {
        if (mSendChargingCaseData == null) {
            mSendChargingCaseData = new SendChargingCaseData();
        }
        // mActivity stays null in this variant, which is what makes the dialog methods use the
        // fragment's child manager.
        mFragment = fragment;
        mContext = mFragment.getContext();
        mMac = mac;
        init();
    }

    private void init() {
        // Registers this instance with the shared manager; clear() removes this same instance.
        AILinkBleManager.getInstance()
                .setOnCallbackBle(this);
    }

    public void showLoading() {
        // The dialog is reused across calls, and its timeout and background flag are set again
        // before each show.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(5);
        mDialogFragment.setBackground(true);
        if (mActivity != null) {
            mDialogFragment.show(mActivity.getSupportFragmentManager());
        } else {
            mDialogFragment.show(mFragment.getChildFragmentManager());
        }
    }

    public void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onDisConnected(String mac, int code) {
        //设备断开
        if (mMac.equalsIgnoreCase(mac)) {
        }
    }

    @Override
    public void bleClose() {
        // Shows the disconnect hint first, then empties the shared charging case data if that
        // singleton exists.
        hintConnectDisDialog();
        if (ZalvoTiaChargingCaseData.getInstance() != null) {
            ZalvoTiaChargingCaseData.getInstance().clear();
        }
    }

    public void hintConnectDisDialog() {
        // Built once and cached, so its title and text are read from mContext only on first use.
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.zalvotia_0063_weather_tips))
                    .setContent(mContext.getString(R.string.zalvotia_0063_disconnect), true)
                    .setOk("", 0).setCancel(null, 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            // Only the activity variant finishes the screen on OK; with a
                            // fragment, the listener does nothing.
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        }
                    });
        }
        if (mActivity != null) {
            mHintDataDialogFragment.show(mActivity.getSupportFragmentManager());
        } else {
            mHintDataDialogFragment.show(mFragment.getChildFragmentManager());
        }

    }


    public void clear() {
        if (mSendChargingCaseData != null) {
            // Once cleared, the sender is null, so subclasses must not send through it afterwards.
            mSendChargingCaseData = null;
        }

        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }

        if (mHintDataDialogFragment != null) {
            mHintDataDialogFragment.dismiss();
        }


        // Undoes the registration made in init().
        AILinkBleManager.getInstance().removeOnCallbackBle(this);


    }

}
