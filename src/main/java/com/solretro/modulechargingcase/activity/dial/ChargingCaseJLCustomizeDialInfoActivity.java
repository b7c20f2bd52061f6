/*
 * Lets the user pick or shoot a picture cropped to the charging case's screen size, upload it to
 * cloud storage, then download it back and flash it to the device as a custom dial. The screen
 * width and height come from a JLManager that is built once the Bluetooth service delivers the
 * device data, and picture selection waits until they are known. Upload, download and flash
 * callbacks post message codes to mHandler, and uiHandlerMessage turns them into progress bar,
 * button text and button tag changes. The install button's tag and mUpdateStatus together hold the
 * install state: a null tag lets an install start, -1 makes the next click retry, and a dial id
 * marks a finished install.
 */
package com.solretro.modulechargingcase.activity.dial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseCustomizeDialBean;
import com.solretro.modulechargingcase.utils.ChargingCaseDownloadFirmwareUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.mbluetoothlib.ota.OnBleFlashListener;
import com.normevik.mbluetoothlib.ota.jl.JLManager;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for button clicks, device disconnects and flash progress from JLManager, and all three
 * feed the same handler-driven install state.
 */
public class ChargingCaseJLCustomizeDialInfoActivity extends ChargingCaseBleAppBaseActivity implements OnCallbackDis, View.OnClickListener, OnBleFlashListener {

    private static final int SUCCESS = 1;    //升级成功
    private static final int FAILURE = 2;    //升级失败
    private static final int RESET_UPDATE = 3;    //重新升级
    private static final int REFRESH_UI = 4;    //更新进度UI
    private static final int UPLOAD_IMAGE = 5;    //上传图片
    private static final int HTTP_DATA = 6;    //网络数据
    private static final long SEND_TIME_OUT = 5 * 1000;
    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_select_img, tv_watch_dial_info_name, tv_watch_dial_info_install;
    private SeekBar sb_watch_dial_info_install;
    private RecyclerView rv_watch_dial_element;
    private OpenPhotoDialog mOpenPhotoDialog;
    private String mImagePath;
    private JLManager mJLManager;
    /**
     * Busy flag, set when a download starts and cleared on success, on failure, on flash failure,
     * when Bluetooth closes or after an upload finishes; while it is true, install and picture
     * clicks are ignored and myFinish does nothing.
     */
    private boolean mUpdateStatus;
    private LoadingIosDialogFragment mDialogFragment;
    // 用于区别进度
    private int mProgress = -2;
    /**
     * Local path of the last downloaded dial file, reused by RESET_UPDATE; a failed download sets
     * it to null so the retry downloads again.
     */
    private String mPath;
    private WatchHttpUtils mWatchHttpUtils;
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    private UploadFilesUtils uploadFilesUtils;
    /**
     * Device screen size reported by JLManager. While either value is 0, picture selection is
     * refused and the manager is asked again, and both values are used as the crop size.
     */
    private int mViewW = 0;
    private int mViewH = 0;
    private List<ChargingCaseCustomizeDialBean> mChargingCaseCustomizeDialBeanList = new ArrayList<>();
    /**
     * URL of the dial picture: it starts as the bean's private logo URL, becomes the new cloud
     * path after an upload, and is the URL the install button downloads.
     */
    private String mDialPhoto = "";

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_customize_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case UPLOAD_IMAGE:
                // mImagePath is set by the picker callback; if the file is missing, only the
                // loading dialog is closed.
                if (new File(mImagePath).exists()) {
                    L.i("文件存在,去上传图片");
                    showLoading();
                    upAvatarOss();
                } else {
                    L.i("文件不存在:" + mImagePath);
                    dismissLoading();
                }
                break;
            case HTTP_DATA:
                dismissLoading();
                // Sets GlideShowImgUtil.key to the current time before the image view is reloaded
                // from the new local file.
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    GlideShowImgUtil.showRoundImg(mContext, R.mipmap.zalvotia_0063_dial_diy_colour_ic, mImagePath, img_watch_dial_info_logo, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(Activity.RESULT_OK);
                mUpdateStatus = false;
                // Clearing the tag lets the next install click download and flash the freshly
                // uploaded picture.
                tv_watch_dial_info_install.setTag(null);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_theme_sync);
                break;
            case SUCCESS:
                try {
                    mUpdateStatus = false;
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_installed);
                    // SUCCESS arrives 500 ms after refreshDialProgress first sees a value of 100
                    // or more.
                    if (mZalvoTiaChargingCaseData != null) {
                        //记录最后一次安装的自定义表盘信息
                        mZalvoTiaChargingCaseData.appSetCustomizeDialInfo(mChargingCaseCustomizeDialBeanList);

                    }
                    if (mHttpWatchDialInfoBean != null) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        // A dial-id tag matches neither null nor -1 in onClick, so further install
                        // clicks do nothing until a new upload clears the tag.
                        tv_watch_dial_info_install.setTag(dialId);
                        mHttpWatchDialInfoBean.setDialLogoUrlPrivate(mDialPhoto);
                        // Saves the uploaded picture URL on the server without showing a loading
                        // dialog.
                        updateDail(mHttpWatchDialInfoBean, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESET_UPDATE:
                // Re-flashes the file already downloaded. Without one, it clears the busy flag and
                // the retry tag and runs the install click handler again, which downloads it.
                if (!TextUtils.isEmpty(mPath)) {
                    dialUpdate(mPath);
                } else {
                    mUpdateStatus = false;
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.performClick();
                }
                break;
            case FAILURE:
                mUpdateStatus = false;
                // -1 is the retry state: the next install click posts RESET_UPDATE instead of
                // starting a fresh download.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_sync_failed);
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
        tv_watch_dial_select_img.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        img_watch_dial_info_logo = findViewById(R.id.img_watch_dial_info_logo);
        tv_watch_dial_select_img = findViewById(R.id.tv_watch_dial_select_img);
        tv_watch_dial_info_install = findViewById(R.id.tv_watch_dial_info_install);
        sb_watch_dial_info_install = findViewById(R.id.sb_watch_dial_info_install);
        rv_watch_dial_element = findViewById(R.id.rv_watch_dial_element);
        rv_watch_dial_element.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_dial_element.addItemDecoration(new MyItemDecoration(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.public_transparent)));
        rv_watch_dial_element.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_custom);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Both the intent and its DIAL_INFO bean are required; without either the screen closes at
        // once.
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }
        mDialPhoto = mHttpWatchDialInfoBean.getDialLogoUrlPrivate();
        GlideShowImgUtil.showRoundImgNoCache(mContext, R.mipmap.zalvotia_0063_dial_diy_colour_ic, mDialPhoto, img_watch_dial_info_logo, 10);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_watch_dial_info_install) {
            if (mUpdateStatus) {
                return;
            }
            if (tv_watch_dial_info_install.getTag() == null) {// 未安装可能为-1
                // The local copy shadows the field. An empty value means no picture is provided or
                // uploaded yet.
                String mDialPhoto = this.mDialPhoto;
                if (TextUtils.isEmpty(mDialPhoto)) {
                    MyToast.makeText(mContext, getString(R.string.zalvotia_0063_please_select_picture), Toast.LENGTH_SHORT);
                    return;
                }
                showWatchDialUpdateDialog(mDialPhoto);
            } else if (((Integer) tv_watch_dial_info_install.getTag()) == -1) {
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_theme_sync);
                // Removing any pending RESET_UPDATE first keeps rapid clicks from queuing several
                // retries.
                mHandler.removeMessages(RESET_UPDATE);
                mHandler.sendEmptyMessage(RESET_UPDATE);
            }

        } else if (viewId == R.id.tv_watch_dial_select_img) {
            if (mUpdateStatus) {
                return;
            }
            //没有会去获取，需要有宽高才能选取图片
            if (mViewW == 0 || mViewH == 0) {
                // initJLManager either builds the manager or reconnects it, and its screen
                // listener fills in the size; the user has to tap again afterwards.
                initJLManager();
                return;
            }
            new CheckCameraAndStoragePermissionUtils(this).checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    showOpenPhotoDialog();
                }

            });
        }
    }

    private class OpenPhotoListener implements OpenPhotoDialog.DialogListener {

        @Override
        public void onCancelListener(View view) {
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenPhotoListener(View view) {
            openPhoto();
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenCameraListener(View view) {
            openCamera();
            mOpenPhotoDialog.dismiss();
        }
    }

    private void showOpenPhotoDialog() {
        try {
            // Picks a fixed local file path for the picture; the picker callback later replaces it
            // with the real file behind the chosen Uri.
            mImagePath = PhotoUtils.getImagePath(getApplicationContext(), "watch_customize_dial.png");
            if (mOpenPhotoDialog == null) {
                mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener());
            }
            mOpenPhotoDialog.show();
            // Deletes any leftover file at that path so an earlier picture is not mistaken for the
            // new one.
            File file = new File(mImagePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        try {
            PictureSelectUtil.with(this)
                    .camera()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            // The resolved file path is checked for existence by UPLOAD_IMAGE
                            // before the upload starts.
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPhoto() {
        try {
            PictureSelectUtil.with(ChargingCaseJLCustomizeDialInfoActivity.this)
                    .gallery()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 上传自定义表盘图片
     */
    private void upAvatarOss() {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // Kept so a failed upload leaves the last uploaded picture to install.
        String lastDialPhoto = mDialPhoto;
        // The remote path is built from the app user id and the bean's cid, vid and pid, and
        // mDialPhoto points at it before the upload finishes.
        mDialPhoto = uploadFilesUtils.watchCustomizeDialPath(SP.getInstance().getAppUserId(), mHttpWatchDialInfoBean.getCid(), mHttpWatchDialInfoBean.getVid(), mHttpWatchDialInfoBean.getPid());
        L.i(TAG, "上传的链接:" + mDialPhoto + "||本地链接:" + mImagePath);
        uploadFilesUtils.upFileToCloud(mContext, mDialPhoto, mImagePath, new OnUploadListener() {
            @Override
            public void onUploading(long currentSize, long fileSize) {

            }

            @Override
            public void onSuccess() {
                L.i(TAG, "上传成功:" + mDialPhoto);
                // Prefixing HTTP_UPDATE_BASE turns the stored path into a full URL that the
                // install download can fetch; the startsWith check stops the prefix being added
                // twice.
                if (!mDialPhoto.startsWith(ServerConfig.HTTP_UPDATE_BASE)) {
                    mDialPhoto = ServerConfig.HTTP_UPDATE_BASE + mDialPhoto;
                }
                // The UI work is done in uiHandlerMessage under HTTP_DATA, not in this callback.
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed() {
                L.i(TAG, "上传失败");
                // Restores the previous URL. The loading dialog is not dismissed here, so it stays
                // until its own time-out.
                mDialPhoto = lastDialPhoto;
                runOnUiThread(() -> MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT));
            }
        });
    }

    private void updateDail(HttpWatchDialInfoBean bean, boolean isShow) {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (isShow) {
            showLoading();
        }
        mWatchHttpUtils.postUpdateDialInfo(bean.getId(), bean.getCid(), bean.getVid(), bean.getPid(), bean.getDialLogoUrlPrivate(), bean.getDialName(), "", new OnHttpListener<HttpWatchDialMoveBean>() {
            @Override
            public void onSuccess(HttpWatchDialMoveBean obj) {
                if (isShow) {
                    dismissLoading();
                }
                // Stores the id returned by the server into the activity's bean, so later saves
                // refer to the same server record.
                mHttpWatchDialInfoBean.setId(obj.getData().getId());
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailed(HttpWatchDialMoveBean obj) {
                if (isShow) {
                    dismissLoading();
                }
            }
        });
    }

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // The time-out is set again on every show, so a dialog that is never dismissed still
        // closes on its own.
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());

    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    /**
     * 下载表盘文件并开始更新
     */
    private void showWatchDialUpdateDialog(String url) {
        // With no device data, the method returns before the busy flag is set, so the click has no
        // effect.
        if (mZalvoTiaChargingCaseData == null) {
            return;
        }
        mUpdateStatus = true;
        // Progress 0 switches the button text to the preparing-file string.
        refreshDialProgress(0);
        new ChargingCaseDownloadFirmwareUtils(mContext).getDownloadFile(url, "watchName.png", new ChargingCaseDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String mPath) {
                // The parameter shadows the field; copying it into the field lets RESET_UPDATE
                // flash the same file again without downloading it.
                ChargingCaseJLCustomizeDialInfoActivity.this.mPath = mPath;
                dialUpdate(ChargingCaseJLCustomizeDialInfoActivity.this.mPath);

            }

            @Override
            public void onDownloadFail() {
                mPath = null;
                mHandler.sendEmptyMessage(FAILURE);
            }
        });
    }

    private void dialUpdate(String path) {
        try {
            // IC_TYPE is read from the update-type map stored by SPCharging.
            String IcType = SPCharging.getInstance().getUpdateType().get("IC_TYPE");
            if (TextUtils.isEmpty(IcType)) {
                if (mZalvoTiaChargingCaseData != null) {
                    // Asks the device for its chip type, then reports failure after 2 s; that puts
                    // the button in the retry state, so a later click can use the stored type.
                    mZalvoTiaChargingCaseData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                return;
            }
            // Only type 19020 is flashed. Other types are logged and reported as a failed install.
            // A non-numeric value is caught below.
            switch (Integer.parseInt(IcType)) {// 杰理芯片走JLManager更新
                case 19020:
                    jlUpdate(path);
                    break;
                default:
                    L.i("未识别的指令:" + IcType);
                    mHandler.sendEmptyMessage(FAILURE);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initJLManager() {
        // The loading dialog is dismissed by the screen-size listener; if there is no device data,
        // it stays up until its time-out.
        showLoading();
        if (mZalvoTiaChargingCaseData == null) {
            return;
        }
        if (mJLManager == null) {
            // Built only once; the manager receives the device's MTU and Bluetooth device, and
            // flash events come back to this activity.
            mJLManager = JLManager.newBuilder(mContext)
                    .setOnBleFlashListener(this)
                    .setType(3)
                    .setMtu(mZalvoTiaChargingCaseData.getMtu())
                    .build(mZalvoTiaChargingCaseData.getBleDevice());
            if (mJLManager != null) {
                mJLManager.setOnDeviceScreenListener((viewW, viewH) -> {
                    mViewW = viewW;
                    mViewH = viewH;// 连接后就获取了
                    dismissLoading();
                });
            }
        } else {
            // An existing manager is reconnected to the current device instead of being rebuilt.
            mJLManager.onBtDeviceConnection(mZalvoTiaChargingCaseData.getBleDevice());
        }
    }

    private void jlUpdate(String path) {
        if (mJLManager != null) {
            mJLManager.startCustomizeWatch(path);
        }
    }

    private void clearManager() {
        if (mJLManager != null) {
            // Nulling the manager after release makes the next initJLManager build a fresh one.
            mJLManager.release();
            mJLManager = null;
        }
    }

    @Override
    public void onFlashSuccess() {
        L.i("表盘升级成功");
        refreshDialProgress(100);
    }

    @Override
    public void onFlashFailure(int status, String message) {
        L.i("表盘升级失败:" + message);
        // -1 makes refreshDialProgress post FAILURE after 500 ms, while the busy flag is cleared
        // at once.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    @Override
    public void onFlashProgress(float progress, int number, int amount) {
        // Scales the reported progress by the share of finished files; for example, progress 80
        // with number 2 of amount 4 gives 80 × 0.5 = 40. An amount of 0 gives a float infinity or
        // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int p = (int) (progress * ((number * 1.0f) / amount));
        refreshDialProgress(p);
    }

    @Override
    public void onFlashStatus(int status) {
        L.i("表盘升级失败:" + status);
    }

    /**
     * 刷新进度条和按钮状态
     *
     * @param progress 进度
     */
    public void refreshDialProgress(int progress) {
        // mProgress starts at -2, so the first call with 0 or -1 is not skipped; a repeated value
        // returns early, which also keeps SUCCESS or FAILURE from being posted twice in a row.
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        // 升级进度
        if (sb_watch_dial_info_install != null && mProgress > 0) {
            sb_watch_dial_info_install.setProgress(mProgress);
        }
        // 需在获取状态的地方设置状态
        if (mProgress == 0) {
            tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            tv_watch_dial_info_install.setText(getString(R.string.zalvotia_0063_dial_installing));
        } else if (mProgress >= 100) {
            // Removing before sending leaves only one delayed SUCCESS pending if values of 100 or
            // more arrive in quick succession.
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
        } else {
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 500);
        }

    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Without device data, no manager is built and the disconnect hint is shown.
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            if (mZalvoTiaChargingCaseData == null) {
                HintConnectDisDialog();
                return;
            }
            initJLManager();
            // Registers for disconnect callbacks, which unbindServices removes again.
            CallbackDisIm.getInstance().addListListener(this);
        }

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mZalvoTiaChargingCaseData != null) {
            // Only a disconnect of this device's MAC, compared ignoring case, shows the hint.
            if (mZalvoTiaChargingCaseData.getMac().equalsIgnoreCase(mac)) {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void bleClose() {
        // Clears the busy flag so the screen can be closed, and releases the manager before the
        // hint is shown.
        mUpdateStatus = false;
        clearManager();
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // While an install is running, finishing the screen is refused.
        if (mUpdateStatus) {
            return;
        }
        super.myFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released after the base class has finished its own teardown.
        clearManager();
    }
}
