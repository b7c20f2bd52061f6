/*
 * Shows one watch dial's logo, name in the app language and size, and installs that dial on the
 * connected watch when the install label is tapped. A tap downloads the dial file, then dialUpdate
 * picks a transfer path from the stored update type. The first path either reports success at
 * once, switches to a dial already on the watch, or asks the watch for permission and starts the
 * transfer in onCallbackUpdateStatus. The other paths flash the file directly or fail. Progress
 * callbacks go through refreshDialProgress, which posts SUCCESS or FAILURE messages to
 * uiHandlerMessage; that method sets the final label and clears mUpdateStatus, which blocks new
 * taps and closing while an install runs.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.ota.ZalvoTiaWatchOtaManager;
import com.solretro.modulewatch.ble.ota.OnBleFlashListener;
import com.normevik.mbluetoothlib.ota.jl.JLManager;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulewatch.utils.WatchDownloadFirmwareUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchDialInfoActivity extends WatchBleAppBaseActivity implements OnCallbackDis, View.OnClickListener, OnBleFlashListener, OnWatchDataCallback {

    /**
     * Handler message codes. Every install attempt is meant to end in one of these two, handled in
     * uiHandlerMessage.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_info_name;
    private TextView tv_watch_dial_info_size;
    private TextView tv_watch_dial_info_install;
    private SeekBar sb_watch_dial_info_install;
    /**
     * Dial shown on this screen, read from the DIAL_INFO extra. initData finishes the activity
     * when it is missing, so later methods use it without a null check.
     */
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    /**
     * Dials on the watch other than the current one. It is loaded from SPWatch with its last entry
     * removed, then replaced by each onCallbackDialList.
     */
    private List<Long> mDialList;
    /**
     * Stays 0 when no stored dial list exists, until onCallbackCurrentDial sets it.
     */
    private long mCurrentDialId;
    /**
     * Last value given to refreshDialProgress. It starts at -2 so that a first call with 0 or -1
     * is not skipped as a repeat.
     */
    private int mProgress = -2;
    private ZalvoTiaWatchOtaManager mZalvoTiaWatchOtaManager;
    /**
     * Raw string ids from the DIAL_ID_LIST extra, parsed on each lookup in getDialIdIsMy.
     */
    private String[] mMyDialId;
    /**
     * True from the start of the download until a SUCCESS or FAILURE message is handled. While
     * set, onClick ignores taps and myFinish does not close the screen.
     */
    private boolean mUpdateStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                try {

                    // Clears the busy flag first, so the back action and the install label work
                    // again even if a later step throws.
                    mUpdateStatus = false;
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_installed);
                    if (mHttpWatchDialInfoBean != null) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        // A non-null tag other than -1 makes later taps on the label do nothing in
                        // onClick, so an installed dial is not installed again.
                        tv_watch_dial_info_install.setTag(dialId);
                        // Only dials not already in DIAL_ID_LIST are reported to the server. A
                        // successful report sets RESULT_OK for the calling screen.
                        if (!getDialIdIsMy(dialId)) {

                            new WatchHttpUtils().postSetDialInfoInstallStatus(dialId, 0, new OnHttpListener<HttpWatchDialMoveBean>() {
                                @Override
                                public void onSuccess(HttpWatchDialMoveBean httpBaseBean) {
                                    setResult(RESULT_OK);
                                }

                                @Override
                                public void onFailed(HttpWatchDialMoveBean httpBaseBean) {

                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILURE:
                mUpdateStatus = false;
                // Tag -1 turns the next tap into a reset to the sync label rather than a new
                // download.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        tv_watch_dial_info_install.setOnClickListener(this);
        sb_watch_dial_info_install.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The label's tag holds its state. Null starts an install, -1 resets after a failure, and
        // any other value ignores the tap.
        if (v.getId() == R.id.tv_watch_dial_info_install) {
            if (mUpdateStatus) {
                return;
            }
            if (tv_watch_dial_info_install.getTag() == null) {
                showWatchDialUpdateDialog(mHttpWatchDialInfoBean.getDialUrl());
            } else if ((int) tv_watch_dial_info_install.getTag() == -1) {
                tv_watch_dial_info_install.setTag(null);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
            }
        }
    }


    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_dial_info_title);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        String dialIdList = intent.getStringExtra("DIAL_ID_LIST");
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }
        // The list is split on commas. A single id gives a one-element array; an empty list
        // leaves mMyDialId null, so getDialIdIsMy returns false for every dial.
        if (!TextUtils.isEmpty(dialIdList)) {
            mMyDialId = dialIdList.split(",");
        }
        String dialLogo = mHttpWatchDialInfoBean.getDialLogo();
        String dialName = mHttpWatchDialInfoBean.getDialName();
        Map<String, String> dialNameMap;
        try {
            // The name is a JSON object keyed by web language code. For example, {"en":"Sport"}
            // with web language "en" shows "Sport". Unparseable JSON leaves the name empty instead
            // of throwing.
            dialNameMap = new Gson().fromJson(dialName, Map.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            dialNameMap = null;
        }

        String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        String dialNameLanguage;
        if (dialNameMap != null) {
            dialNameLanguage = dialNameMap.get(webLanguage);
        } else {
            dialNameLanguage = "";
        }

        GlideShowImgUtil.showDefaultImg(mContext, R.mipmap.watch_dial_networkanomaly_ic, dialLogo, img_watch_dial_info_logo);
        // A language missing from the map gives null, which is shown as an empty name.
        tv_watch_dial_info_name.setText(dialNameLanguage != null ? dialNameLanguage : "");
        // Shows the size string as given. zalvotiaUpdate parses the same value as a float number
        // of kilobytes.
        tv_watch_dial_info_size.setText(mHttpWatchDialInfoBean.getDialSize() + "KB");

        //存储表盘列表
        mDialList = SPWatch.getInstance().getWatchDialList();
        // Removing the last entry leaves mDialList with only the other dials. onCallbackDialList
        // appends mCurrentDialId again before saving, which keeps this last-is-current layout.
        if (mDialList.size() > 0) {
            //最后一项为当前表盘
            mCurrentDialId = mDialList.remove(mDialList.size() - 1);
        }
    }

    /**
     * Linear scan that parses each entry with Integer.parseInt. An entry such as " 12" or "abc"
     * throws NumberFormatException; in the SUCCESS branch the surrounding catch absorbs it and the
     * server report is skipped.
     */
    private boolean getDialIdIsMy(int dialId) {
        if (mMyDialId != null) {
            for (String s : mMyDialId) {
                int myDialId = Integer.parseInt(s);
                if (myDialId == dialId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showWatchDialUpdateDialog(String dialURL) {
        // Without watch data the tap does nothing and mUpdateStatus stays false.
        if (mZalvoTiaWatchData != null) {
            mUpdateStatus = true;
            // Progress 0 shows the preparing-file label and leaves the seek bar unchanged.
            refreshDialProgress(0);
            // The download result drives the next step: success continues in dialUpdate with the
            // local file path, and failure posts FAILURE at once.
            new WatchDownloadFirmwareUtils(mContext).getDownloadFile(dialURL, "watch9", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    dialUpdate(filePath);
                }

                @Override
                public void onDownloadFail() {
                    mHandler.sendEmptyMessage(FAILURE);
                }
            });
        }
    }


    /**
     * If the DIAL flag is 1 the ZalvoTia transfer is used; otherwise the IC type picks the path.
     * With no IC type stored yet, the watch is asked for it and this attempt fails after 2 s, so
     * the user retries once it has arrived.
     */
    private void dialUpdate(String filePath) {
        //获取升级方式
        Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();
        String icType = watchUpdateType.get("IC_TYPE");
        if (TextUtils.isEmpty(icType)) {
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appGetIcType();
            }
            // Removing any pending FAILURE before posting keeps at most one failure message
            // queued.
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
            return;
        }
        String dialFlag = watchUpdateType.get("DIAL");
        boolean dialType = false;
        try {
            // A missing DIAL flag reaches parseInt as null, which throws NumberFormatException.
            // The flag then stays false and the IC type chooses the path.
            int dialTypeInt = Integer.parseInt(dialFlag);
            dialType = dialTypeInt == 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (dialType) {
            zalvotiaUpdate(filePath);
        } else {
            switch (icType) {
                case "JL":
                    jlUpdate(filePath);
                    break;
                // This path never transfers a file; bkUpdate ends the attempt in FAILURE after 2
                // s.
                case "BK":
                    bkUpdate(filePath);
                    break;
                default:
                    L.i("未识别的指令:" + icType);
                    mHandler.removeMessages(FAILURE);
                    mHandler.sendEmptyMessage(FAILURE);
                    break;
            }
        }
    }

    private void zalvotiaUpdate(String filePath) {
        try {

            // Makes the id a long so that mDialList.contains below boxes it to Long. A boxed
            // Integer would never equal the stored Long values.
            long dialId = Long.parseLong(mHttpWatchDialInfoBean.getDialId() + "");
            //如果本地已经有了，并且是当前表盘就直接显示成功
            if (mCurrentDialId == dialId) {
                mHandler.sendEmptyMessage(SUCCESS);
                return;
            }

            // The dial is already stored on the watch, so the watch is only told to switch to it.
            // SUCCESS follows after 3 s, or sooner when onCallbackCurrentDial reports status 0.
            if (mDialList.contains(dialId)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appSetCurrentDial(dialId);
                }
                mHandler.sendEmptyMessageDelayed(SUCCESS, 3000);
                return;
            }

            if (mZalvoTiaWatchData != null) {
                // Building the manager does not start the transfer. startOta runs only after the
                // watch answers appGetUpdateStatus with type 3 and status 0 in
                // onCallbackUpdateStatus.
                mZalvoTiaWatchOtaManager = ZalvoTiaWatchOtaManager.newBuilder()
                        .setFilePath(filePath)
                        .setBleFlashListener(this)
                        .setOtaType(3)//表盘升级
                        .build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
                if (mZalvoTiaWatchOtaManager != null) {

                    // When the manager reports 0, the size falls back to the server's kilobyte
                    // value. For example, "245.5" gives 245.5 × 1024 = 251392 bytes.
                    int available = mZalvoTiaWatchOtaManager.getAvailable();
                    if (available == 0) {
                        //单位：B
                        available = (int) (Float.parseFloat(mHttpWatchDialInfoBean.getDialSize()) * 1024);
                    }
                    L.i("表盘大小:" + available);
                    // Type 3 matches setOtaType(3) above and the type that onCallbackUpdateStatus
                    // checks.
                    mZalvoTiaWatchData.appGetUpdateStatus(3, dialId, available);
                    //3秒内没回复则视为失败
                    mHandler.sendEmptyMessageDelayed(FAILURE, 3000);

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void bkUpdate(String filePath) {
        // Ends the attempt at once: the failed label is shown now, and FAILURE clears
        // mUpdateStatus 2 s later.
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
        tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
    }

    private void jlUpdate(String filePath) {
        // The manager flashes the file over the watch's device connection. If build returns null,
        // nothing further happens for this attempt.
        JLManager build = JLManager.newBuilder(mContext)
                .setFilePath(filePath)
                .setOnBleFlashListener(this)
                .setType(2)
                .build(mZalvoTiaWatchData.getBleDevice());
        if (build != null) {
            build.startFlash();
        }
    }

    @Override
    public void onFlashSuccess() {
        // The JL and ZalvoTia transfers both report back through these listener methods.
        L.i("表盘升级成功");
        refreshDialProgress(100);
    }

    @Override
    public void onFlashFailure(int i, String s) {
        L.i("表盘升级失败:" + s);
        // -1 selects the FAILURE branch of refreshDialProgress.
        refreshDialProgress(-1);
    }

    @Override
    public void onFlashProgress(float percent, int position, int size) {
        // Scales percent by position / size. For example, percent = 80, position = 2, size = 4 gives 40.
        refreshDialProgress((int) (percent * (position * 1f / size)));
    }

    @Override
    public void onFlashStatus(int status) {
        // Status reports are only logged and do not change progress or end the attempt.
        L.i("表盘升级失败:" + status);
    }

    /**
     * Maps a progress value to the UI. 0 shows the preparing label, 1 to 99 shows the installing
     * text with a percentage (42 gives the label plus "42%"), 100 or more posts SUCCESS after 2 s,
     * and a negative value posts FAILURE after 2 s. The seek bar moves only for positive values.
     */
    public void refreshDialProgress(int progress) {
        // Repeated values are dropped, so frequent equal callbacks neither redraw the label nor
        // post a second final message.
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        if (sb_watch_dial_info_install != null && progress > 0) {
            sb_watch_dial_info_install.setProgress(mProgress);
        }
        if (mProgress == 0) {
            tv_watch_dial_info_install.setText(R.string.watch_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            tv_watch_dial_info_install.setText(getString(R.string.watch_dial_installing) + mProgress + "%");
        } else if (mProgress >= 100) {
            // Removing before posting ensures that several calls with 100 leave only one SUCCESS
            // queued.
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 2000);
        } else {
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
        }
    }

    @Override
    protected void initView() {
        img_watch_dial_info_logo = (ImageView) findViewById(R.id.img_watch_dial_info_logo);
        tv_watch_dial_info_name = (TextView) findViewById(R.id.tv_watch_dial_info_name);
        tv_watch_dial_info_size = (TextView) findViewById(R.id.tv_watch_dial_info_size);
        tv_watch_dial_info_install = (TextView) findViewById(R.id.tv_watch_dial_info_install);
        sb_watch_dial_info_install = (SeekBar) findViewById(R.id.sb_watch_dial_info_install);
    }

    @Override
    public void onServiceSuccess() {
        // Registers for watch and disconnection callbacks and requests the dial list, whose reply
        // arrives in onCallbackDialList. With no watch data, only the disconnection dialog is
        // shown.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            mZalvoTiaWatchData.appGetDialList();
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        // Undoes the registrations made in onServiceSuccess.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int cid) {
        // Only the disconnection of this watch, matched by MAC address ignoring case, shows the
        // dialog.
        if (mZalvoTiaWatchData != null
                && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void onCallbackUpdateStatus(int type, int status) {
        // Only type 3 with status 0 cancels the 3 s timeout from zalvotiaUpdate and starts the
        // transfer. Any other reply posts another FAILURE after 1 s without removing the pending
        // one.
        if (type == 3
                && status == 0
                && mZalvoTiaWatchOtaManager != null) {
            mHandler.removeMessages(FAILURE);
            mZalvoTiaWatchOtaManager.startOta();
        } else {
            mHandler.sendEmptyMessageDelayed(FAILURE, 1000);
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // Closing is ignored while an install is running.
        if (!mUpdateStatus) {
            super.myFinish();
        }
    }

    @Override
    public void onCallbackCurrentDial(int status, long dialId) {
        // Rebuilds the list of dials that are not current: the new current dial is removed and the
        // previous one is added back. For example, the list [5, 7] with current 3 and dialId 7
        // becomes [5, 3], and the list is saved as [5, 3, 7].
        long previousDialId = mCurrentDialId;
        mCurrentDialId = dialId;
        if (dialId != 0) {
            List<Long> dialList = new ArrayList<>(mDialList);
            dialList.remove(Long.valueOf(dialId));
            if (previousDialId != 0 && previousDialId != dialId) {
                dialList.add(previousDialId);
            }
            // The status argument is not read by onCallbackDialList; -1 only fills the parameter.
            onCallbackDialList(-1, dialList);
        }
        if (status == 0) {
            // Replaces any delayed SUCCESS, such as the 3 s one from zalvotiaUpdate, with an
            // immediate one.
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessage(SUCCESS);
        }
    }

    @Override
    public void onCallbackDialList(int status, List<Long> list) {
        // mDialList keeps only the received ids. The given list then gets the current dial
        // appended and is saved, so the stored list ends with the current dial as initData
        // expects. An empty list clears mDialList but saves nothing.
        mDialList.clear();
        mDialList.addAll(list);

        if (list.size() > 0) {
            list.add(mCurrentDialId);
            SPWatch.getInstance().setWatchDialList(list);
        }
    }
}
