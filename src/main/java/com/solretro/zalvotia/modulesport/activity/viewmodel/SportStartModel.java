/*
 * Runs the checks that must pass before a sport session starts and reports the go-ahead through
 * mSportStatus. checkLicense picks a "not supported" message from the sport type and asks
 * LicenseHttpUtils about the license. It then chains location, background and, on Android 10 and
 * later, activity-recognition permission requests, and only after all of them succeed does
 * getBleSportStatus run. If the watch supports function 47 and is held, a loading dialog is shown
 * and the watch is asked for its sport data; the reply in onCallbackSportData either warns that a
 * sport is already running or posts SPORT_STATUS_START. initModel must come first, because every
 * dialog casts mContext to FragmentActivity and connection events re-fetch or drop the watch.
 */
package com.solretro.zalvotia.modulesport.activity.viewmodel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.bean.SportTypeBean;
import com.normevik.modulebase.utils.SingleLiveData;
import com.solretro.modulepermission.permission.CheckActivityRecognitionPermissionUtils;
import com.solretro.modulepermission.permission.CheckBackgroundPermissionUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.OnSportDataCallback;
import com.solretro.modulewatch.ble.WatchCmdConfig;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.license.LicenseHttpUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

public class SportStartModel extends ViewModel implements OnCallbackDis, OnSportDataCallback {
    public static final int SPORT_STATUS_START=1;
    public static final int SPORT_STATUS_ERR=2;

    /**
     * Observers receive SPORT_STATUS_START when the session may begin; postValue is used so watch
     * and network callbacks can set it from any thread.
     */
    private final SingleLiveData<Integer> mSportStatus = new SingleLiveData<>();

    public SingleLiveData<Integer> getSportStatus() {
        return mSportStatus;
    }

    /**
     * Set by initModel and nulled in onCleared. It must be a FragmentActivity: the hint dialogs
     * catch the failed cast, but showLoading does not.
     */
    private Context mContext;

    private CheckLocationPermissionUtils mCheckLocationPermissionUtils;
    private CheckBackgroundPermissionUtils mCheckBackgroundPermissionUtils;
    private CheckActivityRecognitionPermissionUtils mCheckActivityRecognitionPermissionUtils;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    /**
     * Watch address taken when the watch was fetched; disconnect and service events for other
     * addresses are ignored.
     */
    private String mMac;
    /**
     * Main-looper handler, so the delayed re-registration runs on the UI thread; its pending work
     * is dropped in onCleared.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingIosDialogFragment mDialogFragment;



    public void initModel(Context context) {
        mContext = context;
        // The listener stays registered with the CallbackDisIm singleton until onCleared removes
        // it.
        CallbackDisIm.getInstance().addListListener(this);
        initWatchData();
    }

    private void initWatchData(){
        // getInstance can return null, which this class treats as no connected watch.
        mZalvoTiaWatchData = ZalvoTiaWatchData.getInstance();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.addSportDataCallback(this);
            mMac = mZalvoTiaWatchData.getMac();
        }
    }

    public boolean isConnectWatch() {
        // Re-fetches the singleton on each call, so a watch connected after initModel is still
        // found.
        initWatchData();
        return mZalvoTiaWatchData != null;
    }


    /**
     * Shown when the watch reports a sport in progress; exceptions are printed and swallowed, so
     * no status is posted then.
     */
    public void showSportingDialog() {
        try {
            HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.zalvotia_path_particle_alert))
                    .setContent(mContext.getString(R.string.zalvotia_path_particle_device_be_in_motiont), true)
                    .setCancel(null, 0)
                    .setOk(mContext.getString(R.string.zalvotia_path_particle_know), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            HintDataDialogFragment.OnDialogListener.super.onSucceedListener(view);

                        }
                    }).show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same dialog pattern as showSportingDialog, with the no-bound-device text.
     */
    public void showNotBindDevice() {
        try {
            HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.zalvotia_path_particle_alert))
                    .setContent(mContext.getString(R.string.zalvotia_path_particle_no_blind_device_alert_title), true)
                    .setCancel(null, 0)
                    .setOk(mContext.getString(R.string.zalvotia_path_particle_know), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {

                        }
                    }).show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog pattern, with the device-disconnected text.
     */
    public void showNotConnectDevice() {
        try {
            HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.zalvotia_path_particle_alert))
                    .setContent(mContext.getString(R.string.zalvotia_path_particle_device_disconnect), true)
                    .setCancel(null, 0)
                    .setOk(mContext.getString(R.string.zalvotia_path_particle_know), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {

                        }
                    }).show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private LicenseHttpUtils mLicenseHttpUtils;
    /**
     * Re-entry guard, true from the start of checkLicense until the chain ends. A permission
     * failure, the not-supported dialog or getBleSportStatus resets it; if the license callback
     * never arrives, later calls return at once.
     */
    private boolean mCheckStatus=false;
    public void checkLicense(Fragment fragment,Integer type, SportTypeBean sportTypeBean){
        if (mCheckStatus)return;
        mCheckStatus=true;
        if (mLicenseHttpUtils == null) {
            mLicenseHttpUtils = new LicenseHttpUtils();
        }
        String content;
        // The message is chosen before the license call, so the null-type path and the
        // refused-license path show the same text; types other than 1, 2 and 3 get the generic
        // device-not-supported text.
        switch (sportTypeBean.getType()){
            case 1:
                content=fragment.getString(R.string.zalvotia_path_particle_no_outdoor_running);
                break;
            case 2:
                content=fragment.getString(R.string.zalvotia_path_particle_no_onfoot);
                break;
            case 3:
                content=fragment.getString(R.string.zalvotia_path_particle_no_riding);
                break;
            default:
                content=fragment.getString(R.string.zalvotia_path_particle_device_nonsupport);
                break;
        }
        // A null type skips the network call and is treated as not supported.
        if (type==null){
            showNotSupportDialog(content);
            return;
        }
        // True continues to the permission chain; false shows the chosen not-supported message.
        mLicenseHttpUtils.getLicenseToMap(type, new LicenseHttpUtils.OnLicenseListener() {
            @Override
            public void onLicense(boolean b) {
                if (b){
                    checkPermissions(fragment);
                }else {
                    showNotSupportDialog(content);
                }
            }
        });
    }

    /**
     * Each request starts only from the previous one's success callback, so the order is fixed:
     * location, background, then activity recognition. A failure at any stage clears mCheckStatus
     * so the user can try again. The helpers are built lazily and reused, so they stay tied to the
     * first fragment passed in.
     */
    private void checkPermissions(Fragment fragment) {
        if (mCheckLocationPermissionUtils == null) {
            mCheckLocationPermissionUtils = new CheckLocationPermissionUtils(fragment);
        }
        mCheckLocationPermissionUtils.checkPermissions(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permission) {
                if (mCheckBackgroundPermissionUtils == null) {
                    mCheckBackgroundPermissionUtils = new CheckBackgroundPermissionUtils(fragment);
                }
                mCheckBackgroundPermissionUtils.checkPermissions(new OnPermissionListener() {
                    @Override
                    public void onPermissionsSuccess(String[] permission) {
                        // Activity recognition became a runtime permission in API 29 (Q), so older
                        // devices skip that step.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                            if (mCheckActivityRecognitionPermissionUtils == null) {
                                mCheckActivityRecognitionPermissionUtils = new CheckActivityRecognitionPermissionUtils(fragment);
                            }
                            mCheckActivityRecognitionPermissionUtils.checkPermissions(new OnPermissionListener() {
                                @Override
                                public void onPermissionsSuccess(String[] permission) {
                                    getBleSportStatus();
                                }

                                @Override
                                public void onPermissionsFailure() {
                                    mCheckStatus=false;
                                }
                            });
                        }else {
                           getBleSportStatus();
                        }
                    }

                    @Override
                    public void onPermissionsFailure() {
                        mCheckStatus=false;
                    }
                });
            }

            @Override
            public void onPermissionsFailure() {
                mCheckStatus=false;
            }
        });
    }
    private void showNotSupportDialog(String content) {
        try {
            // The guard is cleared before the dialog is built, so a dialog failure still lets the
            // user retry.
            mCheckStatus=false;
            HintDataDialogFragment.newInstance()
                    .setTitle(mContext.getString(R.string.zalvotia_path_particle_alert))
                    .setContent(content, true)
                    .setCancel(null, 0)
                    .setOk(mContext.getString(R.string.zalvotia_path_particle_know), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            HintDataDialogFragment.OnDialogListener.super.onSucceedListener(view);
                        }
                    }).show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showLoading() {
        // One loading dialog is reused across calls, each time with 10 passed to setTimeOut.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    public boolean getWatchSupportSport(){
         // Capability flag 47 decides whether the watch is queried at all; without it the start
         // goes ahead at once.
         return WatchCmdConfig.getSupportFunction(47);
    }

    public void getBleSportStatus() {
        // The permission chain ends here, so the guard is released before the query.
        mCheckStatus=false;
        if (getWatchSupportSport()) {
            if (mZalvoTiaWatchData != null) {
                showLoading();
                mZalvoTiaWatchData.appGetSportData();
            }else {
                // Without a held watch, no reply could arrive, so the start is posted directly.
                mSportStatus.postValue(SPORT_STATUS_START);
            }
        }else {
            mSportStatus.postValue(SPORT_STATUS_START);
        }
    }



    @Override
    public void onCallbackSportData(int sportStatus, int sportType, WatchSportDataBean bean) {
        // 16: reply to the app's sport status query; 4: the watch is not in a sport
        if (sportStatus== 16){
            // Dismissed before either branch so the loading dialog does not stay over the result;
            // other statuses leave it until its timeout.
            dismissLoading();
            if (sportType!= 4){
                showSportingDialog();
            }else {
                mSportStatus.postValue(SPORT_STATUS_START);
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int disConnectReason) {
        // mMac may be null, which makes this false; the address passed in must be non-null.
        if (mac.equalsIgnoreCase(mMac)) {
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.removeSportDataCallback(this);
            }
            mZalvoTiaWatchData=null;
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mMac)) {
            // Waits one second before re-fetching the watch and re-subscribing; mMac is not
            // updated here.
            mHandler.postDelayed(()->{
                mZalvoTiaWatchData = ZalvoTiaWatchData.getInstance();
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.addSportDataCallback(this);
                }
            },1000);
        }
    }

    @Override
    public void bleClose() {
        // Drops the watch whatever its address, so isConnectWatch must re-fetch it later.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeSportDataCallback(this);
        }
        mZalvoTiaWatchData=null;
    }



    @Override
    protected void onCleared() {
        // Unregisters from both sources, releases the activity context and cancels any pending
        // re-registration, so nothing calls back into a cleared model.
        super.onCleared();
        if (mZalvoTiaWatchData!=null){
            mZalvoTiaWatchData.removeSportDataCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
        mContext = null;
        mHandler.removeCallbacksAndMessages(null);
    }



}
