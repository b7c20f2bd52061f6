/*
 * Shared base for screen models that talk to the earphone over BLE. On construction it binds the
 * model to either an activity or a fragment, keeps the target device MAC, creates the packet
 * builder that subclasses use for outgoing data, and registers the model as the BLE manager's
 * callback. The loading and disconnect dialogs are shown through the activity's fragment manager
 * when there is one, and otherwise through the fragment's child manager. clear() is meant to be
 * called when the screen goes away: it drops the builder, dismisses both dialogs and unregisters
 * the callback.
 */
package com.solretro.moduleearphone.activity.model;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.EarphoneSendDataUtils;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

public abstract class BaseModel implements OnCallbackBle {

    /**
     * MAC of the device this model serves; onDisConnected compares the reported address against it
     * without regard to case.
     */
    protected String mMac;
    private LoadingIosDialogFragment mDialogFragment;
    private HintDataDialogFragment mHintDataDialogFragment;

    protected EarphoneSendDataUtils mEarphoneSendDataUtils;
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected Fragment mFragment;

    /**
     * Activity-backed form: the activity also serves as the Context, and mFragment stays null.
     */
    public BaseModel(AppCompatActivity activity, String mac) {
        if (mEarphoneSendDataUtils == null) {
            mEarphoneSendDataUtils = new EarphoneSendDataUtils();
        }
        this.mActivity = activity;
        mContext = activity;
        this.mMac = mac;
        init();
    }

    /**
     * Fragment-backed form: mActivity stays null, so every branch that finishes the activity does
     * nothing, and the Context is null if the fragment is not yet attached.
     */
    public BaseModel(Fragment fragment, String mac) {
        if (mEarphoneSendDataUtils == null) {
            mEarphoneSendDataUtils = new EarphoneSendDataUtils();
        }
        this.mFragment = fragment;
        mContext = fragment.getContext();
        this.mMac = mac;
        init();
    }

    private void init() {
        AILinkBleManager.getInstance().setOnCallbackBle(this);
    }

    public void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // Timeout and background are set again on each show because the same dialog instance is
        // reused.
        mDialogFragment.setTimeOut(5);
        mDialogFragment.setBackground(true);
        if (mActivity != null)
            mDialogFragment.show(mActivity.getSupportFragmentManager());
        else
            mDialogFragment.show(mFragment.getChildFragmentManager());
    }

    public void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onDisConnected(String mac, int reason) {
        if (mMac.equalsIgnoreCase(mac)) {
        }
    }


    @Override
    public void bleClose() {
        // When BLE shuts down, the user is told the link is gone and the shared device state is
        // cleared.
        hintConnectDisDialog();
        if (EarphoneDevice.getInstance() != null) {
            EarphoneDevice.getInstance().clear();
        }
    }

    public void hintConnectDisDialog() {
        // Built once and reused; its OK button finishes the host only when the model is
        // activity-backed.
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.ailink_0057_tips))
                    .setContent(mContext.getString(R.string.ailink_0057_disconnect), true)
                    .setOk("", 0)
                    .setCancel(null, 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            if (mActivity != null)
                                mActivity.finish();
                        }

                    });
        }
        if (mActivity != null) {
            mHintDataDialogFragment.show(mActivity.getSupportFragmentManager());
        } else if (mFragment != null && mFragment.isAdded()) {
            mHintDataDialogFragment.show(mFragment.getChildFragmentManager());

        }
    }

    public void clear() {

        if (mEarphoneSendDataUtils != null) {
            // After this, anything that builds packets through mEarphoneSendDataUtils cannot run,
            // so clear() has to be the last call on the model.
            mEarphoneSendDataUtils = null;
        }
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        if (mHintDataDialogFragment != null) {
            mHintDataDialogFragment.dismiss();
        }

        // Unregistering stops further BLE callbacks from reaching this model once its dialogs are
        // dismissed.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
    }

}
