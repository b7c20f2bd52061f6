/*
 * Lets the user build a custom charging-case dial. It reads the saved configuration from the
 * intent, then asks the connected device for its picture size and for the locations each element
 * supports, and shows one row per element plus a font-colour row. Each location or colour choice
 * is sent to the device, and the device's confirmation posts the configuration as JSON to the
 * server. A picked picture is cropped to the device size and uploaded; installing downloads it and
 * transfers it through ZalvotiaOtaFileManager or JLManager, chosen from stored update types.
 * Callbacks and the handler share mUpdateStatus, mPath and mProgress, and a delayed FAILURE
 * message acts as the timeout that later replies cancel or push back.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseCustomizeInfoBean;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseCustomizeLocationBean;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseCustomizeUtils;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseDialCustomizeAdapter;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseCustomizeDialBean;
import com.solretro.modulechargingcase.utils.ChargingCaseDownloadFirmwareUtils;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.mbluetoothlib.ota.ZalvotiaOtaFileManager;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as its own click listener, adapter item listener, flash listener for both transfer
 * managers, and receiver of device data and disconnect callbacks, so every result lands back in
 * this instance's fields.
 */
public class ChargingCaseCustomizeDialInfoActivity extends ChargingCaseBleAppBaseActivity implements OnCallbackDis, View.OnClickListener,
        OnBleFlashListener, OnChargingCaseDataCallback, ChargingCaseDialCustomizeAdapter.OnItemClickListener {

    private ChargingCaseDialCustomizeAdapter mChargingCaseDialCustomizeAdapter;

    /**
     * Message codes handled by uiHandlerMessage. FAILURE doubles as a timeout: it is posted with a
     * delay and removed when the awaited device reply arrives.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int RESET_UPDATE = 3;
    private static final int REFRESH_UI = 4;
    private static final int UPLOAD_IMAGE = 5;
    /**
     * Posted after the picked picture is uploaded; the handler then shows the local file and
     * re-arms the install button.
     */
    private static final int HTTP_DATA = 6;
    /**
     * Milliseconds the Zalvotia path waits for the device's reply before reporting FAILURE.
     */
    private static final long SEND_TIME_OUT = 5000;

    private RecyclerView rv_watch_dial_element;

    private ImageView img_watch_dial_info_logo;

    private TextView tv_watch_dial_select_img;

    private TextView tv_watch_dial_info_name;

    /**
     * Its tag holds the install state read by onClick: null means a new install may start, -1
     * means the last attempt failed and a click retries, and after success it holds the dial id,
     * so further clicks do nothing unless that id is -1.
     */
    private TextView tv_watch_dial_info_install;

    private SeekBar sb_watch_dial_info_install;

    /**
     * Last value accepted by refreshDialProgress; starting at -2 means a first call with 0, 100 or
     * -1 is not dropped as a repeat.
     */
    private int mProgress = -2;

    private LoadingIosDialogFragment mDialogFragment;

    /**
     * Transfer manager for IC type 19020; built by the first jlUpdate and released by
     * clearManager.
     */
    private JLManager mJLManager;

    /**
     * Transfer manager for the DIAL type 1 path; its startOta runs only after the device accepts
     * the update request in onCallbackUpdateStatus.
     */
    private ZalvotiaOtaFileManager mWatchDialManager;

    private Gson mGson;

    /**
     * Dial record from the intent; its dialConfPrivate and dialLogoUrlPrivate are rewritten here
     * and posted back to the server by updateDail.
     */
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;

    private WatchHttpUtils mWatchHttpUtils;
    /**
     * Local picture path: first a fixed file name from PhotoUtils, then the cropped file returned
     * by the picker.
     */
    private String mImagePath;
    private OpenPhotoDialog mOpenPhotoDialog;
    /**
     * Picture size reported in onCallbackCustomizeDial; while either is 0 the picker and the DIAL
     * type 1 install request it again instead of going on.
     */
    private int mViewW = 0;
    private int mViewH = 0;
    /**
     * Rows shown by the adapter; refreshUi clears and refills this list in place and then calls
     * notifyDataSetChanged, so the list object given to the adapter is never replaced.
     */
    private List<ChargingCaseCustomizeInfoBean> mChargingCaseCustomizeInfoBeanList = null;
    /**
     * Current selection, one bean per element with its location and colour. Colours here carry a
     * full alpha byte; the server copy is stored without it.
     */
    private List<ChargingCaseCustomizeDialBean> mChargingCaseCustomizeDialBeanList = new ArrayList<>();

    /**
     * Element id to the location ids the device supports, set in onCallbackCustomizeDial; the
     * TreeMap keeps rows in ascending element id order. While null, refreshUi adds no rows.
     */
    private TreeMap<Integer, List<Integer>> mElementAndLocation;
    //当前手表升级类型
    private int mCmdType = 3;

    //表盘本地所在文件
    private String mPath;
    //更新表盘中
    private boolean mUpdateStatus;

    private UploadFilesUtils uploadFilesUtils;
    /**
     * Remote address of the dial picture; the install button refuses to start while it is empty.
     */
    private String mDialPhoto = "";
    private long mDeviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_customize_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS://表盘安装成功
                try {
                    mUpdateStatus = false;
                    mChargingCaseDialCustomizeAdapter.setUpdateStatus(false);
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_installed);

                    // Sends the selection to the device again; its confirmation arrives in
                    // onCallbackCustomizeDialInfo, which posts the configuration to the server
                    // with the loading dialog.
                    if (mZalvoTiaChargingCaseData != null) {
                        mZalvoTiaChargingCaseData.appSetCustomizeDialInfo(mChargingCaseCustomizeDialBeanList);
                    }

                    // Records the installed picture address on the dial record and posts it
                    // without the loading dialog; the dial id tag stops further install clicks.
                    if (mHttpWatchDialInfoBean != null) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        tv_watch_dial_info_install.setTag(dialId);
                        mHttpWatchDialInfoBean.setDialLogoUrlPrivate(mDialPhoto);
                        updateDail(mHttpWatchDialInfoBean, false);
                    }

                    clearManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILURE://表盘安装失败
                mUpdateStatus = false;
                mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                // Tag -1 lets the next install click retry through RESET_UPDATE; the bar is filled
                // to 100 here too, so only the text shows the outcome.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_sync_failed);
                clearManager();
                break;
            case RESET_UPDATE://重置更新状态
                // A retry reuses the downloaded file when mPath is set; otherwise the tag is
                // cleared and a simulated click starts again from downloading mDialPhoto.
                if (!TextUtils.isEmpty(mPath)) {
                    dialUpdate(mPath);
                } else {
                    mUpdateStatus = false;
                    mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.performClick();
                }
                break;
            case REFRESH_UI:
                refreshUi();
                break;
            case UPLOAD_IMAGE://上传图片到oss
                // Uploads only when the cropped file is on disk; otherwise just closes the loading
                // dialog.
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
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    GlideShowImgUtil.showRoundImg(mContext, R.mipmap.zalvotia_0063_dial_diy_colour_ic, mImagePath, img_watch_dial_info_logo, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //设置结果,表盘更新成功
                setResult(Activity.RESULT_OK);

                mUpdateStatus = false;
                mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                // A null tag re-arms the install button, so the next click downloads and installs
                // the newly uploaded picture.
                tv_watch_dial_info_install.setTag(null);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_theme_sync);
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
        //Logo
        img_watch_dial_info_logo = findViewById(R.id.img_watch_dial_info_logo);
        //选择图片
        tv_watch_dial_select_img = findViewById(R.id.tv_watch_dial_select_img);
        //安装表盘
        tv_watch_dial_info_install = findViewById(R.id.tv_watch_dial_info_install);
        //安装进度
        sb_watch_dial_info_install = findViewById(R.id.sb_watch_dial_info_install);
        rv_watch_dial_element = findViewById(R.id.rv_watch_dial_element);
        rv_watch_dial_element.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_dial_element.addItemDecoration(new MyItemDecoration(mContext, 1, 10, getResources().getColor(R.color.public_transparent)));
        //设置全局常亮模式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_custom);
        }

        Intent intent = getIntent();
        // Without an intent or a DIAL_INFO record there is nothing to edit, so the screen closes
        // at once.
        if (intent == null) {
            finish();
            return;
        }

        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        mDeviceId = intent.getLongExtra("device_id", 0);
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }
        //显示自定义信息
        mChargingCaseCustomizeInfoBeanList = new ArrayList<>();

        // The adapter starts empty; rows are filled only after the device reports its elements.
        mChargingCaseDialCustomizeAdapter = new ChargingCaseDialCustomizeAdapter(mContext, mChargingCaseCustomizeInfoBeanList, this);
        rv_watch_dial_element.setAdapter(mChargingCaseDialCustomizeAdapter);
        mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);

        try {
            mGson = new Gson();
            String customize = mHttpWatchDialInfoBean.getDialConfPrivate();
            // Empty or "[]" configurations are skipped; malformed JSON is caught below and leaves
            // the selection empty.
            if (!TextUtils.isEmpty(customize) && !customize.equals("[]")) {
                //尝试获取原来的表盘配置是什么样子的并反显上来
                List<ChargingCaseCustomizeDialBean> s = mGson.fromJson(customize, new TypeToken<List<ChargingCaseCustomizeDialBean>>() {
                }.getType());
                for (ChargingCaseCustomizeDialBean chargingCaseDialBean : s) {
                    // Server copies store colours without alpha; OR-ing 0xFF000000 makes them
                    // opaque again, e.g. 16711680 (0xFF0000) becomes 0xFFFF0000.
                    chargingCaseDialBean.setColorCode(chargingCaseDialBean.getColorCode() | 0xFF000000);
                }

                mChargingCaseCustomizeDialBeanList.addAll(s);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // The stored picture address seeds mDialPhoto, so an install can run without picking a new
        // picture.
        mDialPhoto = mHttpWatchDialInfoBean.getDialLogoUrlPrivate();
        GlideShowImgUtil.showRoundImgNoCache(mContext, R.mipmap.zalvotia_0063_dial_diy_colour_ic, mDialPhoto, img_watch_dial_info_logo, 10);

        // mElementAndLocation is still null here, so this only notifies the adapter.
        refreshUi();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_watch_dial_info_install) {
            // Clicks on either control are ignored while a transfer runs.
            if (mUpdateStatus) {
                return;
            }
            Object object = tv_watch_dial_info_install.getTag();
            if (object == null) {
                String customImagePath = mDialPhoto;
                if (TextUtils.isEmpty(customImagePath)) {
                    MyToast.makeText(mContext, getString(R.string.zalvotia_0063_please_select_picture), Toast.LENGTH_SHORT);
                    return;
                }

                showWatchDialUpdateDialog(customImagePath);
            } else if ((int) object == -1) {
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_theme_sync);
                // Removing first leaves at most one queued retry when the button is tapped
                // repeatedly.
                mHandler.removeMessages(RESET_UPDATE);
                mHandler.sendEmptyMessage(RESET_UPDATE);
            }
        } else if (id == R.id.tv_watch_dial_select_img) {
            if (mUpdateStatus) {
                return;
            }
            // The photo dialog opens only after camera and storage permissions are granted.
            new CheckCameraAndStoragePermissionUtils(this).checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    showOpenPhotoDialog();
                }
            });
        }
    }

    private void showOpenPhotoDialog() {
        try {
            //拿不到宽高就重新拉取
            if (!(mViewW != 0 && mViewH != 0)) {
                getCustomizeDialInfo();
                return;
            }

            mImagePath = PhotoUtils.getImagePath(getApplicationContext(), "watch_customize_dial.png");
            if (mOpenPhotoDialog == null)
                mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener());
            mOpenPhotoDialog.show();

            File file = new File(mImagePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each choice closes the dialog; the two picking choices start the gallery or camera flow,
     * both cropped to the device size.
     */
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

    private void openCamera() {
        try {
            PictureSelectUtil.with(this)
                    .camera()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri fileUri, int[] whInfo) {
                            // Results smaller than the device size in either dimension are
                            // rejected with a toast naming the size, e.g. 200x240 fails for a
                            // 240x240 device and the toast ends in "240x240".
                            if (whInfo[0] >= mViewW && whInfo[1] >= mViewH) {
                                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, fileUri);
                                mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                            } else {
                                MyToast.makeText(mContext, getString(R.string.zalvotia_0063_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                            }
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openPhoto() {
        try {
            PictureSelectUtil.with(this)
                    .gallery()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri fileUri, int[] whInfo) {
                            // Same size check as the camera path; an accepted picture is uploaded
                            // through UPLOAD_IMAGE.
                            if (whInfo[0] >= mViewW && whInfo[1] >= mViewH) {
                                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, fileUri);
                                mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                            } else {
                                MyToast.makeText(mContext, getString(R.string.zalvotia_0063_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                            }
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads mImagePath to a remote path built from the user id and the dial's cid, vid and pid;
     * the callbacks set mDialPhoto and report success through HTTP_DATA.
     */
    private void upAvatarOss() {
        if (uploadFilesUtils == null)
            uploadFilesUtils = new UploadFilesUtils();

        // Kept so a failed upload leaves the last uploaded picture to install.
        String lastDialPhoto = mDialPhoto;
        mDialPhoto = uploadFilesUtils.watchCustomizeDialPath(SP.getInstance().getAppUserId(), mHttpWatchDialInfoBean.getCid(), mHttpWatchDialInfoBean.getVid(), mHttpWatchDialInfoBean.getPid());

        L.i(TAG, "上传的链接:" + mDialPhoto + "||本地链接:" + mImagePath);

        uploadFilesUtils.upFileToCloud(mContext, mDialPhoto, mImagePath, new OnUploadListener() {
            @Override
            public void onSuccess() {
                L.i(TAG, "上传成功:" + mDialPhoto);
                // When the path lacks the ServerConfig.HTTP_UPDATE_BASE prefix it is prepended, so
                // the stored address begins with that base.
                if (!mDialPhoto.startsWith(ServerConfig.HTTP_UPDATE_BASE)) {
                    //补齐图片地址
                    mDialPhoto = ServerConfig.HTTP_UPDATE_BASE + mDialPhoto;
                }

                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed() {
                L.i(TAG, "上传失败");
                mDialPhoto = lastDialPhoto;
                // Failure sends no handler message; only the toast is shown, through
                // runOnUiThread.
                runOnUiThread(() -> MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT));
            }

            @Override
            public void onUploading(long total, long update) {

            }
        });
    }

    /**
     * 更新表盘
     */
    private void updateDail(HttpWatchDialInfoBean model, boolean isInstall) {
        if (mWatchHttpUtils == null)
            mWatchHttpUtils = new WatchHttpUtils();

        if (isInstall) {
            showLoading();
        }

        String dialConfPrivate = model.getDialConfPrivate();

        // Colours are cut to their low 24 bits before posting, e.g. 0xFFFF0000 is sent as
        // 16711680. The beans are fresh objects parsed from the JSON, so
        // mChargingCaseCustomizeDialBeanList keeps its alpha.
        if (!TextUtils.isEmpty(dialConfPrivate)) {
            List<ChargingCaseCustomizeDialBean> s = mGson.fromJson(dialConfPrivate, new TypeToken<List<ChargingCaseCustomizeDialBean>>() {
            }.getType());

            for (ChargingCaseCustomizeDialBean chargingCaseDialBean : s) {
                // 最高位为透明度  忽略透明度
                chargingCaseDialBean.setColorCode(chargingCaseDialBean.getColorCode() & 0xFFFFFF);
            }
            dialConfPrivate = mGson.toJson(s);
            // The stripped JSON is written to mHttpWatchDialInfoBean, which is the same object as
            // model at both call sites.
            mHttpWatchDialInfoBean.setDialConfPrivate(dialConfPrivate);
        }

        // isInstall only controls the loading dialog; both outcomes close it when it was shown.
        mWatchHttpUtils.postUpdateDialInfo(model.getId(), model.getCid(), model.getVid(), model.getPid(), model.getDialLogoUrlPrivate(),
                model.getDialName(), dialConfPrivate, new OnHttpListener<HttpWatchDialMoveBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialMoveBean response) {
                        if (isInstall) {
                            dismissLoading();
                        }
                        HttpWatchDialMoveBean watchDialInfoBean = response;
                        // The server's id replaces the record's id for later posts, and setResult
                        // tells the caller the dial changed.
                        mHttpWatchDialInfoBean.setId(watchDialInfoBean.getData().getId());

                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailed(HttpWatchDialMoveBean response) {
                        if (isInstall) {
                            dismissLoading();
                        }
                    }
                });
    }


    /**
     * 显示加载
     */
    private void showLoading() {
        // One dialog fragment is reused across calls.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 影藏加载
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * itemSub is passed as the element id. For an id above 0 only that element's location changes;
     * the colour argument is used only if the selection list is null and a new bean is created.
     */
    @Override
    public void onItemClickLocation(int section, int itemSub, int location) {
        showLoading();
        upDataWatchCustomizeDial(itemSub, location, ContextCompat.getColor(mContext, R.color.zalvotia_0063_customize_color_1));
    }

    /**
     * Location -1 is not stored: with an element id of 0 or below every bean is recoloured, and
     * refreshUi gives the font-colour row id -1.
     */
    @Override
    public void onItemClickColor(int section, int itemSub, int colorId) {
        showLoading();
        upDataWatchCustomizeDial(itemSub, -1, colorId);
    }

    /**
     * Rebuilds rows from mElementAndLocation: each element lists location 0 first, then its
     * supported ids, e.g. {1:[2,3], 4:[5]} gives rows [0,2,3] and [0,5], followed by the
     * font-colour row.
     */
    private void refreshUi() {
        mChargingCaseCustomizeInfoBeanList.clear();
        //显示自定义信息
        ChargingCaseCustomizeUtils chargingCaseCustomizeUtils = new ChargingCaseCustomizeUtils();
        List<Integer> colorList = chargingCaseCustomizeUtils.getColorList(mContext);

        if (mElementAndLocation != null) {
            int saveLocationId;
            int saveColor = ContextCompat.getColor(mContext, R.color.zalvotia_0063_customize_color_1);
            for (Integer elementId : mElementAndLocation.keySet()) {
                List<ChargingCaseCustomizeLocationBean> chargingCaseCustomizeLocationBeanList = new ArrayList<>();
                String elementName = chargingCaseCustomizeUtils.getElementName(mContext, elementId);
                List<Integer> locationIdList = mElementAndLocation.get(elementId);
                if (locationIdList == null) {
                    continue;
                }
                chargingCaseCustomizeLocationBeanList.add(new ChargingCaseCustomizeLocationBean(0, chargingCaseCustomizeUtils.getLocationName(mContext, 0)));

                for (Integer locationId : locationIdList) {
                    String locationName = chargingCaseCustomizeUtils.getLocationName(mContext, locationId);
                    chargingCaseCustomizeLocationBeanList.add(new ChargingCaseCustomizeLocationBean(locationId, locationName));
                }

                // Also appends a default bean for an element missing from the selection, so each
                // shown element is in the list later sent to the device.
                int[] saveLocation = getSaveElementLocationId(elementId);
                saveLocationId = saveLocation[0];
                // saveColor is overwritten per element, so the colour row shows the last element's
                // colour; with no elements it stays customize_color_1.
                saveColor = saveLocation[1];

                ChargingCaseCustomizeInfoBean chargingCaseCustomizeInfoBean = new ChargingCaseCustomizeInfoBean(elementId, elementName, chargingCaseCustomizeLocationBeanList, null);
                chargingCaseCustomizeInfoBean.setSelectLocationId(saveLocationId);
                mChargingCaseCustomizeInfoBeanList.add(chargingCaseCustomizeInfoBean);
            }

            // Element id -1 marks the colour row, which carries the colour list instead of
            // locations.
            ChargingCaseCustomizeInfoBean chargingCaseCustomizeInfoBeanFontColor = new ChargingCaseCustomizeInfoBean(-1, getString(R.string.zalvotia_0063_font_color), null, colorList);
            chargingCaseCustomizeInfoBeanFontColor.setSelectColorCode(saveColor);
            mChargingCaseCustomizeInfoBeanList.add(chargingCaseCustomizeInfoBeanFontColor);
        }

        if (mChargingCaseDialCustomizeAdapter != null) {
            mChargingCaseDialCustomizeAdapter.notifyDataSetChanged();
        }
    }


    //找到保存元素中的位置
    private int[] getSaveElementLocationId(int elementId) {
        int locationId = 0;
        int colorId = ContextCompat.getColor(mContext, R.color.zalvotia_0063_customize_color_1);
        boolean noVip = true;
        //找到当前已选中列表中的位置和颜色
        if (mChargingCaseCustomizeDialBeanList != null) {
            for (ChargingCaseCustomizeDialBean dialBean : mChargingCaseCustomizeDialBeanList) {
                if (dialBean.getElementId() == elementId) {
                    locationId = dialBean.getLocationId();
                    colorId = dialBean.getColorCode();
                    noVip = false;
                    break;
                }
            }
        }

        if (mChargingCaseCustomizeDialBeanList == null) {
            mChargingCaseCustomizeDialBeanList = new ArrayList<>();
        }

        // A missing element with id above 0 is appended with those defaults; ids of 0 or below are
        // not added here.
        if (noVip && elementId > 0) {
            ChargingCaseCustomizeDialBean dialBean = new ChargingCaseCustomizeDialBean(elementId, locationId, colorId);
            mChargingCaseCustomizeDialBeanList.add(dialBean);
        }
        return new int[]{locationId, colorId};
    }

    //更新自定义信息
    private void upDataWatchCustomizeDial(int elementId, int locationId, int colorId) {
        if (mChargingCaseCustomizeDialBeanList != null) {
            if (elementId <= 0) {
                for (ChargingCaseCustomizeDialBean dialBean : mChargingCaseCustomizeDialBeanList) {
                    dialBean.setColorCode(colorId);
                }
            } else {
                for (ChargingCaseCustomizeDialBean dialBean : mChargingCaseCustomizeDialBeanList) {
                    if (elementId == dialBean.getElementId()) {
                        dialBean.setLocationId(locationId);
                        break;
                    }
                }
            }
        } else if (elementId > 0) {
            mChargingCaseCustomizeDialBeanList = new ArrayList<>();
            ChargingCaseCustomizeDialBean dialBean = new ChargingCaseCustomizeDialBean(elementId, locationId, colorId);
            mChargingCaseCustomizeDialBeanList.add(dialBean);
        }

        // The whole list is sent each time; the device's reply in onCallbackCustomizeDialInfo
        // posts it to the server, and that post closes the loading dialog opened by the click.
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.appSetCustomizeDialInfo(mChargingCaseCustomizeDialBeanList);
        }
    }

    /**
     * 显示手表表盘更新对话框
     */
    private void showWatchDialUpdateDialog(String url) {
        if (mZalvoTiaChargingCaseData != null) {
            mUpdateStatus = true;
            mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
            refreshDialProgress(0);
            // A finished download sets mPath, which RESET_UPDATE reuses to retry without
            // downloading again; a failed download clears it.
            new ChargingCaseDownloadFirmwareUtils(mContext).getDownloadFile(url, "watchName", new ChargingCaseDownloadFirmwareUtils.OnDownloadFileListener() {
                @Override
                public void onDownloadSuccess(String file) {
                    mPath = file;
                    dialUpdate(mPath);
                }

                @Override
                public void onDownloadFail() {
                    mPath = null;
                    mHandler.sendEmptyMessage(FAILURE);
                }
            });
        }
    }

    /**
     * 手表表盘安装
     *
     * @param path 表盘路径
     */
    private void dialUpdate(String path) {
        try {
            Map<String, String> updateMap = SPCharging.getInstance().getUpdateType();
            String icType = updateMap.get("IC_TYPE");
            // Without a stored IC_TYPE the device is asked for it and FAILURE follows after 2 s; a
            // retry from the failure state runs this check again.
            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaChargingCaseData != null) {
                    mZalvoTiaChargingCaseData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                return;
            }

            String updateType = updateMap.get("DIAL");
            //表盘类型为1时走Aicare方式,否则按IC类型升级
            boolean zalvotiaDial = false;
            try {
                // A missing or non-numeric DIAL entry throws here, which leaves zalvotiaDial false.
                zalvotiaDial = Integer.parseInt(updateType) == 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (zalvotiaDial) {
                // DIAL type 1 needs the device picture size; without it the size is requested and
                // FAILURE fires after 2 s unless onCallbackCustomizeDial removes it first.
                if (mViewW != 0 && mViewH != 0) {
                    mUpdateStatus = true;
                    zalvotiaUpdate(path);
                } else {
                    getCustomizeDialInfo();
                    mHandler.removeMessages(FAILURE);
                    mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                }
                return;
            }
            // Other update types go by IC type: only 19020 uses jlUpdate, and any other value
            // reports FAILURE at once.
            switch (Integer.parseInt(icType)) {
                case 19020:
                    jlUpdate(path);
                    break;
                default:
                    L.i("未识别的指令:" + icType);
                    mHandler.sendEmptyMessage(FAILURE);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Aicare方式升级
     *
     * @param path 升级文件路径
     */
    private void zalvotiaUpdate(String path) {
        try {
            if (mZalvoTiaChargingCaseData != null) {
                ZalvotiaOtaFileManager.Builder builder = ZalvotiaOtaFileManager.newBuilder()
                        .setFilePath(path)
                        .setBleFlashListener(this)
                        .setOtaType(mCmdType);
                builder.setFileType(1);
                mWatchDialManager = builder.build(mZalvoTiaChargingCaseData, mZalvoTiaChargingCaseData.getMtu());
                if (mWatchDialManager != null) {
                    // The size sent to the device comes from the manager; if it reports 0 the dial
                    // record's size times 1024 is used, e.g. "12.5" gives 12800.
                    int chunk = mWatchDialManager.getAvailable();
                    if (chunk == 0) {
                        chunk = (int) (Float.parseFloat(mHttpWatchDialInfoBean.getDialSize()) * 1024);
                    }
                    L.i("表盘大小:" + chunk);
                    // Asks the device to accept the update; its answer in onCallbackUpdateStatus
                    // starts the transfer, and onCallbackUpdateTime can replace the 5 s timeout
                    // set below.
                    mZalvoTiaChargingCaseData.appGetUpdateStatus(mCmdType, 0, chunk);
                    long crc32 = mWatchDialManager.getCrc32();
                    // A CRC of 0 is not sent.
                    if (crc32 != 0) {
                        mZalvoTiaChargingCaseData.appSetCrc32(mCmdType, crc32);
                        L.iw("发送crc32:" + crc32);
                    }
                    mHandler.sendEmptyMessageDelayed(FAILURE, SEND_TIME_OUT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * JL方式更新
     *
     * @param path 升级文件路径
     */
    private void jlUpdate(String path) {
        // The first call builds the manager with the device MTU and starts flashing; a call while
        // a manager is still held only passes it the current Bluetooth device.
        if (mJLManager == null) {
            if (mZalvoTiaChargingCaseData == null) {
                return;
            }
            //自行判断MTU， 直接赋值
            int mtu = mZalvoTiaChargingCaseData.getMtu();
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(path)
                    .setOnBleFlashListener(this)
                    .setType(3)
                    .setMtu(mtu)
                    .build(mZalvoTiaChargingCaseData.getBleDevice());
            if (mJLManager != null) {
                mJLManager.startFlash();
            }
        } else {
            mJLManager.onBtDeviceConnection(mZalvoTiaChargingCaseData.getBleDevice());
        }
    }

    /**
     * Only the JLManager is released and nulled, so the next jlUpdate builds a fresh one.
     */
    private void clearManager() {
        if (mJLManager != null) {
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
    public void onFlashFailure(int errCode, String msg) {
        L.i("表盘升级失败:" + msg);
        // Progress -1 schedules FAILURE; mUpdateStatus is already cleared here, before the handler
        // runs.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    @Override
    public void onFlashProgress(float percent, int progress, int max) {
        // Scales percent by progress/max, e.g. percent 100, progress 50, max 200 gives 25; the int
        // cast drops any fraction.
        refreshDialProgress((int) (percent * ((float) progress / (float) max)));
    }

    @Override
    public void onFlashStatus(int msg) {
        L.i("表盘升级失败:" + msg);
    }

    /**
     * Repeated values are ignored. Values above 0 move the bar; 0 shows the ready text and 1 to 99
     * the installing text, while 100 or more schedules SUCCESS and negatives schedule FAILURE,
     * each after 500 ms with any pending copy removed first.
     */
    public void refreshDialProgress(int progress) {

        if (mProgress == progress)
            return;

        mProgress = progress;
        if (sb_watch_dial_info_install != null) {
            if (mProgress > 0) {
                sb_watch_dial_info_install.setProgress(mProgress);
            }
        }

        switch (mProgress) {
            case 0:
                tv_watch_dial_info_install.setText(R.string.zalvotia_0063_dial_ready_file);
                break;
            default:
                if (0 <= mProgress && mProgress < 100) {
                    tv_watch_dial_info_install.setText(getString(R.string.zalvotia_0063_dial_installing));
                } else if (mProgress >= 100) {
                    mHandler.removeMessages(SUCCESS);
                    mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
                } else {
                    mHandler.removeMessages(FAILURE);
                    mHandler.sendEmptyMessageDelayed(FAILURE, 500);
                }
                break;
        }
    }

    /**
     * Device data exists only once the service binds; registering here lets device replies reach
     * this screen, and getCustomizeDialInfo fetches the size and elements right away.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            if (mZalvoTiaChargingCaseData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaChargingCaseData.addOnCallback(this);
            getCustomizeDialInfo();
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    /**
     * Removes both registrations made in onServiceSuccess.
     */
    @Override
    public void unbindServices() {
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Only a disconnect of this screen's device, its MAC compared ignoring case, shows the
        // hint.
        if (mZalvoTiaChargingCaseData == null || !mZalvoTiaChargingCaseData.getMac().equalsIgnoreCase(mac)) {
            return;
        }

        HintConnectDisDialog();
    }

    @Override
    public void onCallbackUpdateStatus(int type, int status) {
        if (type == mCmdType && status == 0) {
            if (mWatchDialManager != null) {
                // Zalvotia path only: device status 0 for type mCmdType means it accepted the update
                // request, so the pending timeout is cancelled and the transfer starts. Any other
                // reply, or no Zalvotia manager, reports FAILURE after 1 s.
                mHandler.removeMessages(FAILURE);

                mWatchDialManager.startOta();
                return;
            }
        }
        mHandler.sendEmptyMessageDelayed(FAILURE, 1000);
    }

    @Override
    public void bleClose() {
        // Closing also aborts an Zalvotia transfer and clears the updating flag so the screen can be
        // left.
        mUpdateStatus = false;
        mChargingCaseDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
        if (mWatchDialManager != null) {
            mWatchDialManager.close();
        }
        HintConnectDisDialog();
    }

    /**
     * Leaving is blocked while a transfer runs; bleClose and the SUCCESS and FAILURE handlers
     * clear the flag.
     */
    @Override
    protected void myFinish() {
        if (!mUpdateStatus) {
            super.myFinish();
        }
    }

    @Override
    public void onServiceErr() {

    }


    /**
     * The reply arrives in onCallbackCustomizeDial, which closes the loading dialog shown here.
     */
    private void getCustomizeDialInfo() {
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.appGetCustomizeDialInfo();
            showLoading();
        }
    }

    /**
     * The local selection is serialised with alpha included, and updateDail strips the alpha
     * before posting with the loading dialog.
     */
    @Override
    public void onCallbackCustomizeDialInfo(List<ChargingCaseCustomizeDialBean> dialBeanList) {
        L.i("设置自定义表盘信息成功.");

        if (mHttpWatchDialInfoBean != null) {
            String dialConfPrivate = mGson.toJson(mChargingCaseCustomizeDialBeanList);
            mHttpWatchDialInfoBean.setDialConfPrivate(dialConfPrivate);

            updateDail(mHttpWatchDialInfoBean, true);
        }
    }

    /**
     * Receiving the size cancels a pending FAILURE from the size checks in dialUpdate, and the
     * rows are rebuilt through REFRESH_UI.
     */
    @Override
    public void onCallbackCustomizeDial(int w, int h, TreeMap<Integer, List<Integer>> map) {
        dismissLoading();
        mViewW = w;
        mViewH = h;
        mElementAndLocation = map;
        //自定义元素刷新UI
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessage(REFRESH_UI);
        L.i("手表W=" + mViewW + "  H=" + mViewH + "  支持的元素:" + Arrays.toString(mElementAndLocation.keySet().toArray(new Integer[0])));
    }

    /**
     * The device reports how long the transfer may take; FAILURE is rescheduled to that many
     * seconds, e.g. 30 gives 30000 ms.
     */
    @Override
    public void onCallbackUpdateTime(int type, int time) {
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessageDelayed(FAILURE, time * 1000);
    }

}
