/*
 * Lets the user build a custom watch dial: pick a camera or gallery image cropped to the watch
 * screen size, upload it to cloud storage, choose a location for each dial element and one shared
 * font colour, then install the image on the watch over Bluetooth. onServiceSuccess asks the watch
 * for its screen size and its element-to-location map, and onCallbackCustomizeDial stores both and
 * queues REFRESH_UI to rebuild the adapter rows. Each element or colour choice is sent to the
 * watch at once through upDataWatchCustomizeDial, and the watch's reply in
 * onCallbackCustomizeDialInfo saves the configuration to the server. Install downloads the
 * uploaded image, dialUpdate picks a transfer manager from the stored IC settings, and flash
 * callbacks feed refreshDialProgress, which posts SUCCESS or FAILURE to the UI handler.
 * mUpdateStatus is the shared busy flag that blocks clicks, adapter edits and leaving the screen
 * while a transfer runs.
 */
package com.solretro.modulewatch.activity.dial;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeInfoBean;
import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeLocationBean;
import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeUtils;
import com.solretro.modulewatch.activity.dial.adapter.WatchDialCustomizeAdapter;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.modulewatch.ble.ota.OnBleFlashListener;
import com.solretro.modulewatch.ble.ota.WatchFileManager;
import com.normevik.mbluetoothlib.ota.jl.JLManager;
import com.solretro.modulewatch.ble.ota.zhlx.ZKLXFileManager;
import com.solretro.modulewatch.utils.SPWatch;
import com.solretro.modulewatch.utils.WatchDownloadFirmwareUtils;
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
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.NumUtils;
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
 * Registers itself as a data callback on mZalvoTiaWatchData and as a disconnect listener on
 * CallbackDisIm in onServiceSuccess, and removes both in unbindServices.
 */
public class WatchCustomizeDialInfoActivity extends WatchBleAppBaseActivity implements OnCallbackDis, View.OnClickListener, OnBleFlashListener, OnWatchDataCallback, WatchDialCustomizeAdapter.OnItemClickListener {
    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_select_img;
    private TextView tv_watch_dial_info_name;
    private TextView tv_watch_dial_info_install;
    private SeekBar sb_watch_dial_info_install;
    private RecyclerView rv_watch_dial_element;
    /**
     * Created on first use by showLoading and reused afterwards, so one dismissLoading closes
     * whichever show came last.
     */
    private LoadingIosDialogFragment mDialogFragment;

    /**
     * 升级成功
     */
    private static final int SUCCESS = 1;
    /**
     * 升级失败
     */
    private static final int FAILURE = 2;
    /**
     * 重置进度为进入前的状态
     */
    private static final int RESET_UPDATE = 3;
    /**
     * Message codes for mHandler, each handled in uiHandlerMessage; callbacks post these codes
     * instead of updating views themselves.
     */
    private static final int REFRESH_UI = 4;
    private static final int UPLOAD_IMAGE = 5;
    private static final int HTTP_DATA = 6;
    /**
     * Dial record passed in under "DIAL_INFO"; its DialConfPrivate JSON, logo URL and id are
     * rewritten here and posted back by updateDail.
     */
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    private JLManager mJLManager;
    private ZKLXFileManager mZKLXFileManager;
    private WatchFileManager mWatchDialManager;
    private String mPath;
    /**
     * Last value given to refreshDialProgress; it starts at -2 so the first call, whether 0 for a
     * start or -1 for a failure, is not dropped as a repeat.
     */
    private int mProgress = -2;
    private long mDeviceId;
    private Gson mGson;
    /**
     * True from the start of an install until SUCCESS, FAILURE, HTTP_DATA, a flash failure or
     * bleClose clears it; while true, clicks, adapter edits and myFinish are ignored.
     */
    private boolean mUpdateStatus;
    /**
     * 设备返回的屏幕尺寸
     */
    private int mViewW = 0, mViewH = 0;
    private WatchHttpUtils mWatchHttpUtils;
    private List<WatchCustomizeInfoBean> mWatchCustomizeInfoBeanList = null;
    /**
     * Element id to location and colour entries sent to the watch; colours are held with a forced
     * 0xFF alpha here and stripped to 24 bits only in the copy that updateDail sends to the
     * server.
     */
    private List<WatchCustomizeDialBean> mWatchCustomizeDialBeanList = new ArrayList<>();
    /**
     * Element id to allowed location ids, as reported by the watch; being a TreeMap, refreshUi
     * builds the rows in ascending element id order.
     */
    private TreeMap<Integer, List<Integer>> mElementAndLocation;
    private WatchDialCustomizeAdapter mWatchDialCustomizeAdapter;
    private OpenPhotoDialog mOpenPhotoDialog;
    private String mImagePath;
    private UploadFilesUtils mOssUploadFilesUtils;
    /**
     * Command type passed to both file managers and compared against the cmd in
     * onCallbackUpdateStatus.
     */
    private int mCmdType = 3;
    /**
     * Watchdog delay in milliseconds; FAILURE fires after 5000 ms unless onCallbackUpdateStatus or
     * onCallbackUpdateTime removes it first.
     */
    private static final long SEND_TIME_OUT = 5 * 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_customize_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                try {
                    // Clears the busy state, fills the bar, sends the current element settings to
                    // the watch again and then saves the record with the new logo URL without
                    // showing the loading dialog.
                    mUpdateStatus = false;
                    mWatchDialCustomizeAdapter.setUpdateStatus(false);
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_installed);
                    if (null != mZalvoTiaWatchData) {
                        mZalvoTiaWatchData.appSetCustomizeDialInfo(mWatchCustomizeDialBeanList);
                    }
                    if (null != mHttpWatchDialInfoBean) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        // A tag that is neither null nor -1 makes onClick ignore later taps on the
                        // install button, so a finished dial is not installed twice.
                        tv_watch_dial_info_install.setTag(dialId);
                        mHttpWatchDialInfoBean.setDialLogoUrlPrivate(mDialPhoto);
                        updateDail(mHttpWatchDialInfoBean,false);
                    }
                    clearManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case FAILURE:
                mUpdateStatus = false;
                mWatchDialCustomizeAdapter.setUpdateStatus(false);
                // Tag -1 marks a failed install; the next tap on the button posts RESET_UPDATE to
                // retry.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
                clearManager();
                break;
            case RESET_UPDATE:
                // With a downloaded file already at mPath the transfer restarts without
                // downloading again; otherwise the tag is cleared and a click is simulated so
                // onClick runs the full download path, which works only because mUpdateStatus was
                // set false just before.
                if (!TextUtils.isEmpty(mPath)) {
                    dialUpdate(mPath);
                } else {
                    mUpdateStatus = false;
                    mWatchDialCustomizeAdapter.setUpdateStatus(false);
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.performClick();
                }
                break;
            case REFRESH_UI:
                refreshUi();
                break;
            case UPLOAD_IMAGE:
                // Posted after a crop is accepted; the upload runs only if the cropped file exists
                // on disk.
                if (new File(mImagePath).exists()) {
                    L.i("文件存在,去上传图片");
                    showLoading();
                    upAvatarOss();
                } else {
                    L.i("文件不存在:" + mImagePath);
                    dismissLoading();
                }
                break;
            // Reached after a successful upload; GlideShowImgUtil.key takes the current time
            // before the logo is reloaded from the local file at mImagePath rather than from the
            // uploaded URL.
            case HTTP_DATA:
                dismissLoading();
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    GlideShowImgUtil.showRoundImg(mContext, R.mipmap.zalvotia_dial_diy_colour_ic, mImagePath, img_watch_dial_info_logo, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                mUpdateStatus = false;
                mWatchDialCustomizeAdapter.setUpdateStatus(false);
                // A null tag and the sync text put the button back in its first state, so the next
                // tap installs the newly uploaded image.
                tv_watch_dial_info_install.setTag(null);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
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
        rv_watch_dial_element.addItemDecoration(new MyItemDecoration(mContext, DividerItemDecoration.VERTICAL, 10, getResources().getColor(R.color.public_transparent)));
        //设置常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_custom);
        }
        // Without an intent or a dial record the screen closes, and each return stops the setup
        // below from running with null data.
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        mDeviceId = intent.getLongExtra("device_id", 0);
        if (null == mHttpWatchDialInfoBean) {
            finish();
            return;
        }
        mWatchCustomizeInfoBeanList = new ArrayList<>();
        mWatchDialCustomizeAdapter = new WatchDialCustomizeAdapter(mContext, mWatchCustomizeInfoBeanList, this);
        rv_watch_dial_element.setAdapter(mWatchDialCustomizeAdapter);
        mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
        try {
            mGson = new Gson();
            String dialConfPrivate = mHttpWatchDialInfoBean.getDialConfPrivate();
            // An empty string or the literal "[]" leaves the list empty, and refreshUi later fills
            // in defaults.
            if (!TextUtils.isEmpty(dialConfPrivate) && !dialConfPrivate.equals("[]")) {
                List<WatchCustomizeDialBean> dialBeanList = mGson.fromJson(dialConfPrivate, new TypeToken<List<WatchCustomizeDialBean>>() {
                }.getType());
                for (WatchCustomizeDialBean dialBean : dialBeanList) {
                    // ORing in 0xFF000000 makes stored colours opaque, so 0x00FF0000 becomes
                    // 0xFFFF0000 and can match the colours read from resources in the adapter.
                    dialBean.setColorCode(dialBean.getColorCode() | 0xFF000000);
                }
                mWatchCustomizeDialBeanList.addAll(dialBeanList);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // The server logo URL is the install source until an upload replaces it; an empty value
        // makes the install button show a toast instead.
        mDialPhoto = mHttpWatchDialInfoBean.getDialLogoUrlPrivate();
        GlideShowImgUtil.showRoundImgNoCache(mContext,R.mipmap.zalvotia_dial_diy_colour_ic,mDialPhoto,img_watch_dial_info_logo,10);
        // mElementAndLocation is still null here, so this only clears the rows and notifies the
        // adapter; real rows appear after onCallbackCustomizeDial.
        refreshUi();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_watch_dial_info_install) {
            if (mUpdateStatus) {
                return;
            }
            // The button tag is a small state machine: null means ready to install, -1 means
            // failed and retryable, and any other value is a dial id after success, which falls
            // through and does nothing.
            if (null == tv_watch_dial_info_install.getTag()) {
                String dialLogo = mDialPhoto;
                if (TextUtils.isEmpty(dialLogo)) {
                    MyToast.makeText(mContext, getString(R.string.watch_please_select_picture), Toast.LENGTH_SHORT);
                    return;
                }

                showWatchDialUpdateDialog(dialLogo);
            } else {
                if ((int) tv_watch_dial_info_install.getTag() == -1) {
                    tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
                    mHandler.removeMessages(RESET_UPDATE);
                    mHandler.sendEmptyMessage(RESET_UPDATE);
                }
            }
        } else if (i == R.id.tv_watch_dial_select_img) {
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
            // Without a known screen size the crop cannot be set, so this only asks the watch for
            // it and returns; the user has to tap again after the answer arrives.
            if (mViewW == 0 || mViewH == 0) {
                getCustomizeDialInfo();
                return;
            }
            // Fixed target path for the image; any file left there from before is deleted after
            // the dialog is shown.
            mImagePath = PhotoUtils.getImagePath(getApplicationContext(), "watch_customize_dial.png");
            if (null == mOpenPhotoDialog) {
                mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener());
            }
            mOpenPhotoDialog.show();
            File mImg = new File(mImagePath);
            if (mImg.exists()) {
                mImg.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        try {
            // Crops to exactly the watch size; the callback rejects a result smaller in either
            // dimension, so for a 240x280 screen a 200x280 image gives a toast ending in "240x280"
            // and nothing is uploaded.
            PictureSelectUtil.with(this)
                    .camera()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri, int[] wh) {
                            if (wh[0] >= mViewW && wh[1] >= mViewH) {
                                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                            } else {
                                MyToast.makeText(mContext, getString(R.string.watch_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                            }
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    private void openPhoto() {
        try {
            // Same crop, size check and UPLOAD_IMAGE hand-off as openCamera, starting from the
            // gallery.
            PictureSelectUtil.with(this)
                    .gallery()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    //裁剪输出图片格式
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri, int[] wh) {
                            if (wh[0] >= mViewW && wh[1] >= mViewH) {
                                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                            } else {
                                MyToast.makeText(mContext, getString(R.string.watch_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                            }
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL of the current dial image; set from the server record in initData and replaced by a full
     * URL after each successful upload.
     */
    private String mDialPhoto = "";
    /**
     * Time of the last update-status reply, used only to log how long the delayed ZKLX start took.
     */
    private long time = 0;

    /**
     * The cloud path comes from the app user id and the record's cid, vid and pid; on success
     * HTTP_UPDATE_BASE is prepended when missing, so mDialPhoto is a full URL that both the
     * download and the server save can use.
     */
    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new UploadFilesUtils();
        }
        final String dialPhoto = mOssUploadFilesUtils.watchCustomizeDialPath(SP.getInstance().getAppUserId(), mHttpWatchDialInfoBean.getCid(), mHttpWatchDialInfoBean.getVid(), mHttpWatchDialInfoBean.getPid());
        L.i(TAG, "上传的链接:" + dialPhoto + "||本地链接:" + mImagePath);
        mOssUploadFilesUtils.upFileToCloud(mContext, dialPhoto, mImagePath, new OnUploadListener() {
            @Override
            public void onSuccess() {
                L.i(TAG, "上传成功:" + dialPhoto);
                mDialPhoto = dialPhoto;
                if (!mDialPhoto.startsWith(ServerConfig.HTTP_UPDATE_BASE)) {
                    mDialPhoto = ServerConfig.HTTP_UPDATE_BASE + mDialPhoto;
                }
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed() {
                L.i(TAG, "上传失败");
                // The upload listener may run off the main thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(() -> MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT));
            }

            @Override
            public void onUploading(long byteCount, long totalBytes) {

            }
        });
    }

    /**
     * Each choice starts the picker and then dismisses the dialog; cancel only dismisses it.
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


    /**
     * Parses the record's JSON into a fresh list, masks each colour with 0x00FFFFFF (0xFFFF0000
     * becomes 0x00FF0000) and writes the JSON back, leaving the in-memory list opaque; mGson must
     * already exist from initData. The server reply's id is kept on the record so later saves
     * reuse it, and RESULT_OK tells the caller to refresh.
     */
    private void updateDail(HttpWatchDialInfoBean httpWatchDialInfoBean, boolean isLoading) {
        if (null == mWatchHttpUtils) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (isLoading){
            showLoading();
        }
        String dialConfPrivate = httpWatchDialInfoBean.getDialConfPrivate();
        if (!TextUtils.isEmpty(dialConfPrivate)) {
            List<WatchCustomizeDialBean> dialBeanList = mGson.fromJson(dialConfPrivate, new TypeToken<List<WatchCustomizeDialBean>>() {
            }.getType());
            for (WatchCustomizeDialBean calendar : dialBeanList) {
                int colorCode = calendar.getColorCode();
                calendar.setColorCode(colorCode & 0x00FFFFFF);
            }
            dialConfPrivate = mGson.toJson(dialBeanList);
            mHttpWatchDialInfoBean.setDialConfPrivate(dialConfPrivate);

        }
        mWatchHttpUtils.postUpdateDialInfo(httpWatchDialInfoBean.getId(), httpWatchDialInfoBean.getCid(), httpWatchDialInfoBean.getVid(), httpWatchDialInfoBean.getPid(),
                httpWatchDialInfoBean.getDialLogoUrlPrivate(), httpWatchDialInfoBean.getDialName(),
                dialConfPrivate, new OnHttpListener<HttpWatchDialMoveBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialMoveBean basicsBean) {
                        if (isLoading){
                            dismissLoading();
                        }
                        mHttpWatchDialInfoBean.setId(basicsBean.getData().getId());
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onFailed(HttpWatchDialMoveBean basicsBean) {
                        if (isLoading){
                            dismissLoading();
                        }
                    }
                });
    }

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // The timeout is applied on every show, not only when the fragment is first created.
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null){
            mDialogFragment.dismiss();
        }
    }

    /**
     * For an element that already has an entry only the location changes; the default colour
     * passed here is used only when the list is null and a new entry is created.
     */
    @Override
    public void onItemClickLocation(int viewId, int elementId, int locationIdViewId) {
        showLoading();
        upDataWatchCustomizeDial(elementId, locationIdViewId, ContextCompat.getColor(mContext, R.color.watch_customize_color_1));
    }

    /**
     * The colour row is built with element id -1, so upDataWatchCustomizeDial applies this colour
     * to every element entry.
     */
    @Override
    public void onItemClickColor(int viewId, int elementId, int colorCode) {
        showLoading();
        upDataWatchCustomizeDial(elementId, -1, colorCode);
    }


    /**
     * Rebuilds the rows from the device map: one row per element with location 0 listed first and
     * then the device's locations, followed by one colour row with element id -1.
     */
    private void refreshUi() {
        mWatchCustomizeInfoBeanList.clear();
        WatchCustomizeUtils watchCustomizeUtils = new WatchCustomizeUtils();
        List<Integer> colorList = watchCustomizeUtils.getColorList(mContext);
        if (null != mElementAndLocation) {
            int colorCode = ContextCompat.getColor(mContext, R.color.watch_customize_color_1);
            for (Integer elementId : mElementAndLocation.keySet()) {
                List<WatchCustomizeLocationBean> locationBeanList = new ArrayList<>();
                String elementName = watchCustomizeUtils.getElementName(mContext, elementId);
                List<Integer> locationList = mElementAndLocation.get(elementId);
                // Elements without a location list get no row and no saved entry.
                if (null == locationList) {
                    continue;
                }
                locationBeanList.add(new WatchCustomizeLocationBean(0,watchCustomizeUtils.getLocationName(mContext,0)));
                for (Integer locationId : locationList) {
                    locationBeanList.add(new WatchCustomizeLocationBean(locationId, watchCustomizeUtils.getLocationName(mContext, locationId)));
                }
                // Besides reading the saved values, this adds a default entry for any element not
                // yet saved, so after one refresh each supported element with a positive id has an
                // entry.
                int[] saveElementLocationId = getSaveElementLocationId((int) elementId);
                int locationId = saveElementLocationId[0];
                // colorCode is overwritten for each element, so the colour row shows the colour
                // saved for the last element in ascending id order, or the default colour when the
                // map is empty.
                colorCode = saveElementLocationId[1];
                WatchCustomizeInfoBean watchCustomizeInfoBean = new WatchCustomizeInfoBean((int) elementId, elementName, locationBeanList, null);
                watchCustomizeInfoBean.setSelectLocationId(locationId);
                mWatchCustomizeInfoBeanList.add(watchCustomizeInfoBean);
            }
            WatchCustomizeInfoBean watchCustomizeInfoBean = new WatchCustomizeInfoBean(-1, getString(R.string.watch_font_color), null, colorList);
            watchCustomizeInfoBean.setSelectColorCode(colorCode);
            mWatchCustomizeInfoBeanList.add(watchCustomizeInfoBean);
        }
        if (null != mWatchDialCustomizeAdapter) {
            mWatchDialCustomizeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取保存的元素index
     *
     * @param elementId
     */
    private int[] getSaveElementLocationId(int elementId) {
        boolean err = true;
        int locationId = 0;
        int colorCode = ContextCompat.getColor(mContext, R.color.watch_customize_color_1);
        if (null != mWatchCustomizeDialBeanList) {
            for (WatchCustomizeDialBean watchCustomizeDialBean : mWatchCustomizeDialBeanList) {
                if (watchCustomizeDialBean.getElementId() == elementId) {
                    locationId = watchCustomizeDialBean.getLocationId();
                    colorCode = watchCustomizeDialBean.getColorCode();
                    err = false;
                    break;
                } else {
                    // err is set on each non-matching pass, but the break on a match means only
                    // the match decides the final value; an empty list leaves it true.
                    err = true;
                }
            }
        } else {
            err = true;
        }
        if (null == mWatchCustomizeDialBeanList) {
            mWatchCustomizeDialBeanList = new ArrayList<>();
        }
        if (err && elementId > 0) {
            WatchCustomizeDialBean watchCustomizeDialBean = new WatchCustomizeDialBean(elementId, locationId, colorCode);
            mWatchCustomizeDialBeanList.add(watchCustomizeDialBean);
        }
        return new int[]{locationId, colorCode};
    }

    /**
     * 更新设置 locationId:位置index
     *
     * @param elementId
     * @param locationId
     * @param colorCode
     */
    private void upDataWatchCustomizeDial(int elementId, int locationId, int colorCode) {
        if (null != mWatchCustomizeDialBeanList) {
            if (elementId > 0) {
                for (WatchCustomizeDialBean dialInfoBean : mWatchCustomizeDialBeanList) {
                    if (elementId == dialInfoBean.getElementId()) {
                        dialInfoBean.setLocationId(locationId);
                        break;
                    }
                }
            } else {
                for (WatchCustomizeDialBean dialInfoBean : mWatchCustomizeDialBeanList) {
                    dialInfoBean.setColorCode(colorCode);
                }
            }
        } else if (elementId > 0) {
            mWatchCustomizeDialBeanList = new ArrayList<>();
            WatchCustomizeDialBean watchCustomizeDialBean = new WatchCustomizeDialBean(elementId, locationId, colorCode);
            mWatchCustomizeDialBeanList.add(watchCustomizeDialBean);
        }
        if (null != mZalvoTiaWatchData) {
            mZalvoTiaWatchData.appSetCustomizeDialInfo(mWatchCustomizeDialBeanList);
        }
    }


    /**
     * 安装升级
     *
     * @param mBinFilePath
     */
    private void showWatchDialUpdateDialog(String mBinFilePath) {
        if (null != mZalvoTiaWatchData) {
            mUpdateStatus = true;
            mWatchDialCustomizeAdapter.setUpdateStatus(true);
            refreshDialProgress(0);
            new WatchDownloadFirmwareUtils(mContext).getDownloadFile(mBinFilePath, "watchName", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    mPath = path;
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
     * 开始升级以及检测是哪个系统
     *
     * @param filePath
     */
    private void dialUpdate(String filePath) {
        try {
            Map<String, String> watchUpdateTypeMap = SPWatch.getInstance().getWatchUpdateType();
            String icType = watchUpdateTypeMap.get("IC_TYPE");
            String icCode = watchUpdateTypeMap.get("IC_CODE");
            if (TextUtils.isEmpty(icType)) {
                if (null != mZalvoTiaWatchData) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                return;
            }
            String dialType = watchUpdateTypeMap.get("DIAL");
            try {
                // A missing or non-numeric DIAL value throws here, and any value other than 1 also
                // falls through to the IC type switch below.
                int dialT = Integer.parseInt(dialType);
                if (dialT == 1) {
                    // This path needs the screen size; if it is missing, FAILURE is armed for 2 s,
                    // and onCallbackCustomizeDial cancels it and calls dialUpdate again once the
                    // size arrives.
                    if (mViewW == 0 || mViewH == 0) {
                        getCustomizeDialInfo();
                        mHandler.removeMessages(FAILURE);
                        mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                    } else {
                        // The IC code alone picks the ZKLX manager; every other code uses
                        // WatchFileManager.
                        if ("AB5681".equalsIgnoreCase(icCode)) {
                            zklxUpdate(filePath);
                            return;
                        }
                        zalvotiaUpdate(filePath);
                        return;
                    }
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int icT = Integer.parseInt(icType);
            // The same split by IC code applies to one IC type, a second type uses the JL manager,
            // and any other type fails at once.
            switch (icT) {
                case 23116:
                    if ("AB5681".equalsIgnoreCase(icCode)) {
                        zklxUpdate(filePath);
                        break;
                    }
                    zalvotiaUpdate(filePath);
                    break;
                case 19020:
                    jlUpdate(filePath);
                    break;
                default:
                    L.i("未识别的指令:" + icT);
                    mHandler.sendEmptyMessage(FAILURE);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WatchFileManager with file type 1 and asks the watch whether it can take a file of
     * this size, sending the CRC32 when it is non-zero. When the manager reports size 0, the
     * record's dial size is multiplied by 1024, so "120.5" gives 123392. The transfer itself
     * starts only in onCallbackUpdateStatus, and FAILURE fires after SEND_TIME_OUT if no reply
     * comes.
     */
    private void zalvotiaUpdate(String filePath) {
        try {
            if (null != mZalvoTiaWatchData) {
                mUpdateStatus = true;
                WatchFileManager.Builder builder = WatchFileManager.newBuilder()
                        .setFilePath(filePath)
                        .setBleFlashListener(this).setOtaType(mCmdType);

                builder.setFileType(1);
                mWatchDialManager = builder.build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
                if (null != mWatchDialManager) {
                    int available = mWatchDialManager.getAvailable();
                    available = available == 0 ? (int) (NumUtils.getFloatValueOrZero(mHttpWatchDialInfoBean.getDialSize()) * 1024) : available;
                    L.i("表盘大小:" + available);
                    mZalvoTiaWatchData.appGetUpdateStatus(mCmdType, 0L, available);
                    long crc32 = mWatchDialManager.getCrc32();
                    if (crc32 != 0) {
                        mZalvoTiaWatchData.appSetCrc32(mCmdType, crc32);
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
     * Same size query, CRC32 and timeout handshake as zalvotiaUpdate, using the ZKLX manager
     * without a file type; onCallbackUpdateStatus starts it one second after the reply.
     */
    private void zklxUpdate(String filePath) {
        try {
            if (null != mZalvoTiaWatchData) {
                mUpdateStatus = true;
                mZKLXFileManager = ZKLXFileManager.newBuilder()
                        .setFilePath(filePath)
                        .setBleFlashListener(this).setOtaType(mCmdType).build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
                if (null != mZKLXFileManager) {
                    int available = mZKLXFileManager.getAvailable();
                    available = available == 0 ? (int) (NumUtils.getFloatValueOrZero(mHttpWatchDialInfoBean.getDialSize()) * 1024) : available;
                    L.i("表盘大小:" + available);
                    mZalvoTiaWatchData.appGetUpdateStatus(mCmdType, 0L, available);
                    long crc32 = mZKLXFileManager.getCrc32();
                    if (crc32 != 0) {
                        mZalvoTiaWatchData.appSetCrc32(mCmdType, crc32);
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
     * The JL manager is built once with type 3 and the current MTU and starts flashing at once,
     * with no size query. If one already exists, it is given the BLE device again instead of being
     * rebuilt.
     */
    private void jlUpdate(String filePath) {
        if (null == mJLManager) {
            if (null == mZalvoTiaWatchData) {
                return;
            }
            int mtu = mZalvoTiaWatchData.getMtu();
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(filePath)
                    .setOnBleFlashListener(this)
                    .setType(3)
                    .setMtu(mtu)
                    .build(mZalvoTiaWatchData.getBleDevice());
            if (null != mJLManager) {
                mJLManager.startFlash();
            }
        } else {
            mJLManager.onBtDeviceConnection(mZalvoTiaWatchData.getBleDevice());
        }
    }

    /**
     * Only the JL manager is released and nulled here, so the next install builds a fresh one; the
     * other managers are replaced when they are next built.
     */
    private void clearManager() {
        if (null != mJLManager) {
            mJLManager.release();
            mJLManager = null;
        }
    }

    /**
     * 固件升级过程中升级成功
     */
    @Override
    public void onFlashSuccess() {
        L.i("表盘升级成功");
        // Progress 100 makes refreshDialProgress post SUCCESS after 500 ms.
        refreshDialProgress(100);
    }

    /**
     * 固件升级失败途中发生的
     *
     * @param code     错误码
     * @param errorMsg 升级出错信息
     */
    @Override
    public void onFlashFailure(int code, String errorMsg) {
        L.i("表盘升级失败:" + errorMsg);
        // Progress -1 posts FAILURE after 500 ms, but the busy flag is cleared at once.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    /**
     * 表盘升级进度
     *
     * @param progress 当前部分的升级进度
     * @param fileLen  当前部分的大小
     * @param allLen   总共的大小
     */
    @Override
    public void onFlashProgress(float progress, int fileLen, int allLen) {
        // Scales the current part's progress by that part's share of the total, so progress 50
        // with fileLen 2000 and allLen 8000 gives 12.5, shown as 12.
        progress = (float) (progress * ((float) fileLen / allLen));
        refreshDialProgress((int) (progress));
    }

    /**
     * 固件升级状态
     *
     * @param state
     */
    @Override
    public void onFlashStatus(int state) {
        // Only logs the state; it does not change the progress or the busy flag.
        L.i("表盘升级失败:" + state);
    }

    /**
     * 刷新进度条
     *
     * @param progress 进度
     */
    @SuppressLint("StringFormatInvalid")
    public void refreshDialProgress(int progress) {
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        if (null != sb_watch_dial_info_install) {
            if (mProgress > 0) {
                sb_watch_dial_info_install.setProgress(mProgress);
            }
        }
        if (mProgress == 0) {
            tv_watch_dial_info_install.setText(R.string.watch_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            tv_watch_dial_info_install.setText(getString(R.string.watch_dial_installing));
        } else if (mProgress >= 100) {
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
        } else {
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 500);
        }
    }


    @Override
    public void onServiceSuccess() {
        // Without a watch data object the disconnect hint is shown and no callbacks are
        // registered; otherwise the size and element request goes out as soon as the service is
        // bound.
        if (null != mBluetoothService) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (null == mZalvoTiaWatchData) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            getCustomizeDialInfo();
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        if (null != mZalvoTiaWatchData) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String disMac, int type) {
        // Reacts only when the disconnected MAC matches the watch this screen is using.
        if (null != mZalvoTiaWatchData && mZalvoTiaWatchData.getMac().equalsIgnoreCase(disMac)) {
            dismissLoading();
            HintConnectDisDialog();
        }
    }

    @Override
    public void onCallbackUpdateStatus(int cmd, int otaVersion) {
        time = System.currentTimeMillis();
        L.i("收到设备返回的查询升级条件:0x0006");
        // Only a reply for mCmdType with otaVersion 0 starts a transfer, and it cancels the
        // watchdog first; WatchFileManager is checked before ZKLX, which starts one second later.
        // Any other reply arms FAILURE after 1.5 s.
        if (cmd == mCmdType) {
            if (otaVersion == 0) {
                if (null != mWatchDialManager) {
                    mHandler.removeMessages(FAILURE);
                    mWatchDialManager.startOta();
                }else if (null != mZKLXFileManager){
                    mHandler.removeMessages(FAILURE);
                    mHandler.postDelayed(() -> {
                        mZKLXFileManager.startOta();
                        L.i("开始发送表盘数据:"+(System.currentTimeMillis()-time)+"ms");
                    },1000);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(FAILURE, 1500);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(FAILURE, 1500);
        }
    }

    @Override
    public void bleClose() {
        // Clears the busy state and closes whichever of the two handshake managers exists before
        // showing the disconnect hint.
        mUpdateStatus = false;
        mWatchDialCustomizeAdapter.setUpdateStatus(false);
        if (null != mWatchDialManager) {
            mWatchDialManager.close();
        } else if (null != mZKLXFileManager) {
            mZKLXFileManager.close();
        }
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // While a transfer is running, the finish request is ignored so the transfer is not cut
        // off.
        if (!mUpdateStatus) {
            super.myFinish();
        }
    }

    /**
     * The loading dialog is shown only if the request could be sent; onCallbackCustomizeDial
     * dismisses it.
     */
    private void getCustomizeDialInfo() {
        if (null != mZalvoTiaWatchData) {
            mZalvoTiaWatchData.appGetCustomizeDialInfo();
            showLoading();
        }
    }

    @Override
    public void onCallbackCustomizeDialInfo(List<WatchCustomizeDialBean> list) {
        L.i("设置自定义表盘信息成功.");
        if (mHttpWatchDialInfoBean != null) {
            // The watch's reply saves the local list, with its opaque colours, to the server;
            // updateDail strips the alpha and dismisses the loading dialog shown by the item
            // click.
            String json = mGson.toJson(mWatchCustomizeDialBeanList);
            mHttpWatchDialInfoBean.setDialConfPrivate(json);
            updateDail(mHttpWatchDialInfoBean,true);
        }
    }

    @Override
    public void onCallbackCustomizeDial(int W, int H, TreeMap<Integer, List<Integer>> elementMap) {
        dismissLoading();
        // Worked out before the sizes are overwritten: true only when an install is running, the
        // size was unknown and a file is already downloaded, which is the case where dialUpdate
        // asked for the size.
        boolean waitingSize = mUpdateStatus && (mViewW == 0 || mViewH == 0) && !TextUtils.isEmpty(mPath);
        mViewW = W;
        mViewH = H;
        mElementAndLocation = elementMap;
        // Cancels the 2 s FAILURE armed while waiting for the size; the rerun of dialUpdate is
        // posted so it runs on the handler after this callback returns.
        mHandler.removeMessages(FAILURE);
        if (waitingSize) {
            mHandler.post(() -> dialUpdate(mPath));
        }
        mHandler.sendEmptyMessageDelayed(REFRESH_UI, 1000);
        L.i("手表W=" + mViewW + "  H=" + mViewH + "  支持的元素:" + Arrays.toString(elementMap.keySet().toArray(new Integer[0])));
    }

    @Override
    public void onCallbackUpdateTime(int cmd, int gapTime) {
        mHandler.removeMessages(FAILURE);
        // The watch supplies the next wait in seconds, so gapTime 3 resets the watchdog to 3000
        // ms.
        mHandler.sendEmptyMessageDelayed(FAILURE, gapTime * 1000);
    }

    @Override
    public void onServiceErr() {

    }
}
