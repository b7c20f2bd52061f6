/*
 * Lets a screen pick an image from the camera or the gallery, optionally crop it to a ratio,
 * shrink it, and receive the resulting Uri. The builder returned by with() collects options.
 * select() attaches it as a view-less child fragment, asks for permissions through the permission
 * module and, once they are granted, prepares two target Uris and starts the camera or picker
 * activity. Results come back through onActivityResult: copying, measuring, cropping and
 * compressing run on the fragment's single background thread, and the OnCallback methods are
 * called on the main thread. The static helpers read a file path from a media Uri, read image
 * dimensions, and read a system property to detect an OS version.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureSelectUtil {

    /**
     * Both methods have empty defaults, so a caller overrides whichever it needs. Each delivery
     * calls both in turn, the second with a width and height array, which is {0, 0} after an
     * uncropped camera shot.
     */
    public interface OnCallback {
        default void onCallback(Uri uri) {
        }

        default void onCallback(Uri uri, int[] whs) {
        }
    }

    /**
     * Only builds the fragment. Nothing is attached or started until select() is called.
     */
    public static PictureSelectFragment with(AppCompatActivity activity) {
        return new PictureSelectFragment(activity);
    }

    /**
     * mContext comes from fragment.getContext() at this moment, so the fragment must already be
     * attached for the path and permission checks to have a context.
     */
    public static PictureSelectFragment with(Fragment fragment) {
        return new PictureSelectFragment(fragment);
    }

    /**
     * A headless fragment that owns one selection. The chained builder methods set its fields, and
     * initPath, startCrop and onActivityResult read them later, so options must be set before
     * select().
     */
    public static class PictureSelectFragment extends Fragment implements OnPermissionListener {

        private static final int REQUEST_PERMISSION = 1000;
        /**
         * These three codes are handed to startActivityForResult and matched in the switch in
         * onActivityResult. A result with any other code is ignored there.
         */
        private static final int REQUEST_CAMERA_SELECT = 1001;
        private static final int REQUEST_GALLERY_SELECT = 1002;
        private static final int REQUEST_CROP = 1003;

        private AppCompatActivity mActivity;
        private Fragment mFragment;

        private ExecutorService mExecutorService;
        private Context mContext;

        private boolean mIsCamera = false;//为true拍照，false相册
        private boolean mIsGallery = false;//为true只相册，false相机、相册都有
        /**
         * -1 means no crop. onActivityResult skips cropping when either value is negative, and
         * startCrop passes them to the crop activity as aspectX/aspectY.
         */
        private int mCropX = -1, mCropY = -1;//裁剪比例
        /**
         * compressImage compares this limit with the JPEG byte count divided by 1024.
         */
        private int mImageMaxSize = 500;//图片保存最大大小
        /**
         * 0 leaves outputX/outputY unset. On the device branch in startCrop both may be rewritten,
         * and the new values stay in these fields for later crops by the same instance.
         */
        private int mImageX = 0;//限制裁剪宽高小于这里
        private int mImageY = 0;//限制裁剪宽高小于这里
        /**
         * The default is the enum name JPEG. The value is used as the file extension, as the MIME
         * subtype in getContentUriByFile, and as the crop activity's outputFormat extra.
         */
        private String mOutputFormat = Bitmap.CompressFormat.JPEG.toString();//输出文件格式
        private String mOutImagePath;//指定保存图片路径
        /**
         * initPath sets this to a MediaStore content Uri, or to a plain file Uri on the isHuawei()
         * gallery path.
         */
        private Uri mPublicUri;//相机拍照或裁剪成功后公用Uri
        /**
         * A file Uri in the external cache directory or at mOutImagePath. It is the final copy
         * target for camera and crop results.
         */
        private Uri mPrivateUri;//自定义路径Uri
        /**
         * startCrop points this at mPublicUri on Android R and later and at mPrivateUri before
         * that. On R and later the REQUEST_CROP handler resets it to mPrivateUri.
         */
        private Uri mCropOutUri;//裁剪成功后的Uri
        private OnCallback mOnCallback;
        /**
         * Bound to the main looper, so runOnMainThread can post callbacks from the executor
         * thread.
         */
        private final Handler threadHandler = new Handler(Looper.getMainLooper());

        /**
         * This constructor leaves both hosts and mContext null. Only the private constructors used
         * by with() set them.
         */
        public PictureSelectFragment() {
        }

        private PictureSelectFragment(AppCompatActivity activity) {
            this.mActivity = activity;
            mContext = activity;
        }

        private PictureSelectFragment(Fragment fragment) {
            this.mFragment = fragment;
            mContext = fragment.getContext();
        }

        /**
         * 设置为拍照
         *
         * @return
         */
        public PictureSelectFragment camera() {
            // Only mIsCamera selects the camera path in select(). Without it, the gallery path
            // runs.
            mIsCamera = true;
            return this;
        }

        /**
         * 设置为相册
         *
         * @return
         */
        public PictureSelectFragment gallery() {
            mIsGallery = true;
            return this;
        }

        /**
         * 裁剪，1比1
         *
         * @return
         */
        public PictureSelectFragment crop() {
            return crop(1, 1);
        }

        /**
         * 裁剪
         *
         * @param x
         * @param y
         * @return
         */
        public PictureSelectFragment crop(int x, int y) {
            // Any negative value disables cropping. The numbers form a ratio, so crop(4, 3) asks
            // for a 4:3 frame. onActivityResult also compares them with the picked image's pixel
            // size.
            this.mCropX = x;
            this.mCropY = y;
            return this;
        }

        /**
         * 设置图片最大值，单位：K，默认：500
         *
         * @param maxSize
         * @return
         */
        public PictureSelectFragment setImageMaxSize(int maxSize) {
            this.mImageMaxSize = maxSize;
            return this;
        }

        /**
         * Caps the crop output through outputX/outputY. A 0 leaves that side unset, and
         * cropSize(800, 600) asks for an 800 by 600 result.
         */
        public PictureSelectFragment cropSize(int x, int y) {
            this.mImageX = x;
            this.mImageY = y;
            return this;
        }

        /**
         * 输出文件格式
         *
         * @param format
         * @return
         */
        public PictureSelectFragment outputFormat(String format) {
            // The string is used unchanged, case included, so the default gives file names ending
            // in .JPEG and the MIME type image/JPEG.
            this.mOutputFormat = format;
            return this;
        }

        /**
         * 保存图片路径
         *
         * @param path
         * @return
         */
        public PictureSelectFragment setOutImagePath(String path) {
            // A non-empty path replaces the generated cache file for mPrivateUri. The file is
            // created or overwritten when a result is written.
            this.mOutImagePath = path;
            return this;
        }

        /**
         * 回调Uri
         *
         * @param callback
         * @return
         */
        public PictureSelectFragment setCallback(OnCallback callback) {
            // Held until a result arrives. It is read on the background thread and invoked on the
            // main thread.
            this.mOnCallback = callback;
            return this;
        }

        /**
         * 开启
         */
        public void select() {
            // The fragment is attached first, with container id 0 so no view is used.
            // executePendingTransactions then makes it added before startActivityForResult is
            // called below. On a second call, for example from onPermissionsSuccess, this step is
            // skipped.
            if (!isAdded()) {
                if (mActivity != null) {
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(0, this)
                            .commitAllowingStateLoss();
                    mActivity.getSupportFragmentManager().executePendingTransactions();
                } else {
                    // Without an activity host, the wrapped fragment's child manager is used, so
                    // mFragment must be non-null here.
                    mFragment.getChildFragmentManager()
                            .beginTransaction()
                            .add(0, this)
                            .commitAllowingStateLoss();
                    mFragment.getChildFragmentManager().executePendingTransactions();
                }
            }
            // select() makes one single-thread executor per instance and reuses it, so the result
            // steps of one selection run in order.
            if (mExecutorService == null || mExecutorService.isShutdown()) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            // From API 29 the camera path needs only the camera permission. Below that it needs
            // the camera and storage permissions together.
            if (mIsCamera) {
                if (Build.VERSION.SDK_INT>=29){
                    if (hasCameraPermission()) {
                        // initPath runs only after the check, so each started capture or pick gets
                        // fresh timestamped targets.
                        initPath();
                        openCamera();
                    } else {
                        requestCameraPermission();
                    }
                }else {
                    if (hasCameraPermission()&&hasStoragePermission()) {
                        initPath();
                        openCamera();
                    } else {
                        requestCameraAndStoragePermission();
                    }
                }
            } else {
                if (hasStoragePermission()) {
                    initPath();
                    openGallery();
                } else {
                    // Each request passes this fragment as the listener. When permission is
                    // granted, onPermissionsSuccess calls select() again, which re-checks and
                    // continues.
                    requestStoragePermission();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // shutdown lets queued result tasks finish but accepts no new ones. select() creates a
            // new executor if it is called again.
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled or failed activity ends here without a callback. On the camera path on
            // isHuawei() devices, the MediaStore entry that initPath inserted is deleted.
            if (resultCode != Activity.RESULT_OK) {
                if (isHuawei() && mIsCamera) {//华为拍照失败处理
                    mContext.getContentResolver().delete(mPublicUri, null, null);
                }
                return;
            }
            // An executor is created here only when none exists and the fragment is attached.
            if (getActivity() != null && mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            switch (requestCode) {
                case REQUEST_CAMERA_SELECT://拍照
                    mExecutorService.execute(() -> {
                        // Without a crop ratio, the capture is copied from the MediaStore item
                        // into mPrivateUri, and that file Uri is delivered with a zero-size array.
                        // Otherwise the crop activity reads mPublicUri.
                        if (mCropX < 0 || mCropY < 0) {//不裁剪
                            moveUri(mPublicUri, mPrivateUri);
                            runOnMainThread(() -> {
                                if (mOnCallback != null) {
                                    mOnCallback.onCallback(mPrivateUri);
                                    mOnCallback.onCallback(mPrivateUri, new int[2]);
                                }
                            });
                        } else {//需裁剪
                            startCrop(mPublicUri);
                        }
                    });
                    break;
                case REQUEST_GALLERY_SELECT://相册
                    mExecutorService.execute(() -> {
                        if (data != null) {
                            // data.getData() is the picked item's Uri. getImageWidthHeight reads
                            // only its bounds, through the ContentResolver.
                            Uri u = data.getData();
                            int[] whs = getImageWidthHeight(mContext, u);
                            // Cropping is skipped when no ratio is set or when the image is
                            // smaller in pixels than the ratio numbers. With crop(1, 1), any image
                            // that measures at least 1 x 1 is cropped, while a probe that yields
                            // {0, 0} returns the original Uri, uncopied and uncompressed.
                            if (mCropX < 0 || mCropY < 0 || whs[0] < mCropX || whs[1] < mCropY) {
                                runOnMainThread(() -> {
                                    if (mOnCallback != null) {
                                        mOnCallback.onCallback(u);
                                        mOnCallback.onCallback(u, whs);
                                    }
                                });
                            } else {
                                startCrop(u);
                            }
                        }
                    });
                    break;
                case REQUEST_CROP://剪切完成
                    mExecutorService.execute(() -> {
                        if (mOnCallback != null) {
                            // On Android R and later the crop activity wrote to mPublicUri (see
                            // startCrop). A Bitmap in the data extra is preferred and saved as
                            // JPEG into mPrivateUri; otherwise the written item is copied there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Bitmap b = null;
                                if (data != null && data.getExtras() != null) {
                                    b = data.getExtras().get("data") == null ? null : (Bitmap) data.getExtras().get("data");
                                }
                                if (b != null) {//直接写入
                                    bitmapConvertUri(b, mPrivateUri);
                                } else {
                                    moveUri(mPublicUri, mPrivateUri);
                                }
                                // After this step mCropOutUri is the private file on every
                                // version, which compressImage needs because it decodes through
                                // uri.getPath().
                                mCropOutUri = mPrivateUri;
                            }
                            // Dimensions are measured before compressImage rewrites the file.
                            // Compression changes only JPEG quality, not pixel size.
                            int[] whs = getImageWidthHeight(mContext, mCropOutUri);
                            compressImage(mCropOutUri);
                            runOnMainThread(() -> {
                                if (mOnCallback != null) {
                                    mOnCallback.onCallback(mCropOutUri);
                                    mOnCallback.onCallback(mCropOutUri, whs);
                                }
                            });
                        }
                    });
                    break;
            }
        }

        private void runOnMainThread(Runnable runnable) {
            // Runs inline when already on the main thread and otherwise posts to the main looper,
            // so OnCallback always runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                threadHandler.post(runnable);
            }
        }

        /**
         * 初始化保存路径
         */
        private void initPath() {
            // Both file names are the current time in milliseconds plus "." and mOutputFormat, for
            // example <millis>.JPEG, placed in the public Pictures directory.
            File publicPicsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + "." + mOutputFormat);
            File privateFile;
            if (TextUtils.isEmpty(mOutImagePath)) {
                // Falls back to the app's external cache directory when no path was set.
                File privateFileDir = mContext.getExternalCacheDir();
                privateFile = new File(privateFileDir, System.currentTimeMillis() + "." + mOutputFormat);
            } else {
                privateFile = new File(mOutImagePath);
            }
            // On isHuawei() gallery picks, mPublicUri is a plain file Uri and no MediaStore row is
            // inserted. Every other case inserts a row through getContentUriByFile, including
            // ordinary gallery picks, where the row serves as the crop output on Android R and
            // later.
            if (isHuawei() && !mIsCamera) {
                mPublicUri = Uri.fromFile(publicPicsDir);
            } else {
                mPublicUri = getContentUriByFile(publicPicsDir);
            }
            mPrivateUri = Uri.fromFile(privateFile);
        }

        /**
         * 是否是华为设备
         *
         * @return
         */
        private boolean isHuawei() {
            // Compares the lowercased Build.BRAND with three names. A null brand counts as no
            // match.
            if (Build.BRAND == null) {
                return false;
            } else {
                return Build.BRAND.toLowerCase().equals("huawei") ||
                        Build.BRAND.toLowerCase().equals("honor") ||
                        Build.BRAND.toLowerCase().equals("ptac");
            }
        }

        /**
         * 打开相机
         */
        private void openCamera() {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app writes the full image to mPublicUri, so the
            // result handler reads mPublicUri rather than the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPublicUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA_SELECT);
        }

        /**
         * 打开相册
         */
        private void openGallery() {
            // The picked item comes back as data.getData(). The prepared Uris matter only if
            // cropping follows.
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, REQUEST_GALLERY_SELECT);
        }

        /**
         * 开始裁剪
         */
        private void startCrop(Uri uri) {
            // Any failure while building or starting the crop intent is only logged, so that
            // selection delivers no callback.
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // On Android R and later the crop activity writes into the item in mPublicUri;
                // before R it writes straight into the private file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    mCropOutUri = mPublicUri;
                } else {
                    mCropOutUri = mPrivateUri;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
                intent.setDataAndType(uri, "image/*");
                // These are the extras read by the crop activity: crop turns cropping on,
                // aspectX/aspectY carry the ratio, and outputFormat carries the format string.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", mCropX);
                intent.putExtra("aspectY", mCropY);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("outputFormat", mOutputFormat);
                // When getEMUI() or PhoneDeviceUtils.isHuaweiOrHonorDevice() is true, the output
                // is capped to 360 on the longer side and the bitmap is also requested back in
                // data. For example, crop(3, 4) with no cropSize gives mImageY 360 and mImageX
                // 3*360/4 = 270. cropSize(800, 600) with crop(1, 1) falls through to the last
                // branch and gives mImageX 360 and mImageY 600*360/800 = 270.
                if (PictureSelectUtil.getEMUI() || PhoneDeviceUtils.isHuaweiOrHonorDevice()) {//华为裁剪避免缩略图
                    if (mImageY == 0 && mCropX <= mCropY) {
                        mImageY = 360;
                        mImageX = (int) ((float) mCropX * 360 / mCropY);
                    } else if (mImageY > 360 && mImageX <= mImageY) {
                        mImageX = (int) ((float) mImageX * 360 / mImageY);
                        mImageY = 360;
                    } else if (mImageX == 0 && mCropX >= mCropY) {
                        mImageX = 360;
                        mImageY = (int) ((float) mCropY * 360 / mCropX);
                    } else if (mImageX > 360) {
                        mImageY = (int) ((float) mImageY * 360 / mImageX);
                        mImageX = 360;
                    }
                    intent.putExtra("return-data", true);
                } else {
                    intent.putExtra("return-data", false);
                }
                // A 0 on either side leaves that extra out of the intent.
                if (mImageX != 0)
                    intent.putExtra("outputX", mImageX);
                if (mImageY != 0)
                    intent.putExtra("outputY", mImageY);
                startActivityForResult(intent, REQUEST_CROP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 是否有相机权限
         *
         * @return
         */
        private boolean hasCameraPermission() {
            return CheckCameraPermissionUtils.checkPermissionIsOk(mContext);
        }

        /**
         * 是否有读写权限
         *
         * @return
         */
        private boolean hasStoragePermission() {
            return CheckStoragePermissionUtils.checkPermissionIsOk(mContext);
        }

        /**
         * 申请读写权限
         */
        private void requestStoragePermission() {
            // With neither host set, nothing is requested and no callback follows. The two
            // requests below behave the same way.
            if (mActivity != null) {
                new CheckStoragePermissionUtils(mActivity).checkPermissions(this);
            } else if (mFragment != null) {
                new CheckStoragePermissionUtils(mFragment).checkPermissions(this);
            }
        }

        /**
         * 申请相机、读写权限
         */
        private void requestCameraAndStoragePermission() {
            if (mActivity != null) {
                new CheckCameraAndStoragePermissionUtils(mActivity).checkPermissions(this);
            } else if (mFragment != null) {
                new CheckCameraAndStoragePermissionUtils(mFragment).checkPermissions(this);
            }

        }

        /**
         * 申请相机权限
         */
        private void requestCameraPermission() {
            if (mActivity != null) {
                new CheckCameraPermissionUtils(mActivity).checkPermissions(this);
            } else if (mFragment != null) {
                new CheckCameraPermissionUtils(mFragment).checkPermissions(this);
            }
        }

        @Override
        public void onPermissionsSuccess(String[] permissions) {
            // Re-enters select(), which now passes the permission check and runs initPath and the
            // open step.
            select();
        }

        /**
         * 移动图片
         *
         * @param fromUri
         * @param toUri
         */
        private void moveUri(Uri fromUri, Uri toUri) {
            // Copies bytes from a content or file Uri into the file at toUri.getPath(), so toUri
            // must be a file Uri such as mPrivateUri.
            try {
                if (mContext == null) {
                    return;
                }
                // A null context or a null stream returns without writing. IOExceptions are only
                // logged, so the caller still reports toUri.
                InputStream inputStream = mContext.getContentResolver().openInputStream(fromUri);
                if (inputStream == null) return;
                FileOutputStream fileOutputStream = null;
                try {
                File out = new File(toUri.getPath());
                if (!out.exists()) out.delete();
                out.createNewFile();
                // On Android R and later FileUtils.copy streams directly. Before R the whole image
                // is buffered in memory, and when it is empty nothing is written, leaving the file
                // created above empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fileOutputStream = new FileOutputStream(out);
                    FileUtils.copy(inputStream, fileOutputStream);
                } else {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[10 * 1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    byteArrayOutputStream.close();
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    if (bytes.length > 0) {
                        fileOutputStream = new FileOutputStream(out);
                        fileOutputStream.write(bytes);
                    }
                }
                } finally {
                    // The finally block closes both streams even when copying throws.
                    if (fileOutputStream != null) fileOutputStream.close();
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * bitmap转uri
         *
         * @param bitmap
         * @param uri
         */
        private void bitmapConvertUri(Bitmap bitmap, Uri uri) {
            try {
                // Always writes JPEG at quality 100 to the file path of uri, whatever
                // mOutputFormat is. compressImage then lowers the quality if needed.
                File out = new File(uri.getPath());
                if (!out.exists()) out.delete();
                out.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 压缩图片
         *
         * @param uri
         */
        private void compressImage(Uri uri) {
            try {
                // Decodes from uri.getPath(), so uri must be a file Uri. A file that cannot be
                // decoded returns early and stays unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 100;
                if (bitmap == null) {
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Quality drops by 5 from 100 until the size in whole KB (bytes / 1024) is at most
                // mImageMaxSize or the quality reaches 0, for at most 21 encodes. With the default
                // of 500, 512000 bytes stops the loop and 513024 bytes continues it. The last
                // attempt is written even if it is still too large.
                while ((baos.toByteArray().length / 1024) > mImageMaxSize && options > 0) {
                    baos.reset();
                    options -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // The file is rewritten even when the first encode was small enough, so any
                // decodable source ends up as JPEG bytes under its existing name.
                FileOutputStream fos = new FileOutputStream(uri.getPath());
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取文件的Uri
         *
         * @param imageFile
         * @return
         */
        private Uri getContentUriByFile(@NonNull File imageFile) {
            ContentValues values = new ContentValues();
            // Below Android Q the row points at the absolute path through DATA. From Q on,
            // RELATIVE_PATH places it under Pictures. insert() returns the new item's content Uri,
            // or null if the provider does not create a row.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            } else {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + mOutputFormat);
            return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }


    /**
     * 获取uri文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getFileFromMediaUri(Context context, Uri uri) {
        try {
            // Returns an empty string for a null Uri, a null scheme, a scheme other than content
            // or file, or any exception.
            if (uri == null || uri.getScheme() == null) {
                return "";
            }
            String fileUrl = "";
            String scheme = uri.getScheme();
            //可以根据scheme不同分为不同的逻辑
            if (scheme.compareTo("content") == 0) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        // Uses the DATA column when present and column 0 otherwise. An empty
                        // cursor makes getString throw, which ends in the catch and returns an
                        // empty string.
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        columnIndex = columnIndex < 0 ? 0 : columnIndex;
                        fileUrl = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
            } else if (scheme.compareTo("file") == 0) {  //file:///开头的uri
                fileUrl = uri.toString();
                fileUrl = fileUrl.replace("file://", "");
            }
            return fileUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否为EMUI 13及以上（MagicOS版本按加10计算）
     *
     * @return
     */
    public static boolean getEMUI() {
        boolean bln;
        int emuiVersionInt = 0;
        String emuiVersion = getOriginalEMUI();
        // Reads the major version after the first underscore of the property value, and the second
        // marker adds 10. A value whose part after the underscore is 12.0.0 therefore gives 12
        // (false) on the first branch and 22 (true) on the second. An empty property matches
        // neither marker and returns false.
        if (emuiVersion.contains("EmotionUI")) {//emui
            String emuiStr = emuiVersion.split("_")[1];
            if (!TextUtils.isEmpty(emuiStr)) {
                emuiVersionInt = Integer.parseInt(emuiStr.split("\\.")[0]);
            }
        } else if (emuiVersion.contains("MagicOS")) {
            String emuiStr = emuiVersion.split("_")[1];
            if (!TextUtils.isEmpty(emuiStr)) {
                emuiVersionInt = Integer.parseInt(emuiStr.split("\\.")[0]) + 10;
            }
        } else {
            return false;
        }
        if (emuiVersionInt >= 13) {//高于13版本做处理
            bln = true;
        } else {
            bln = false;
        }
        return bln;
    }

    /**
     * 定义常量
     */
    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";

    /**
     * 获取原生版本
     *
     * @return
     */
    public static String getOriginalEMUI() {
        String version = "";
        try {
            // A null from getSystemProperty, or any exception, leaves the empty default.
            String version_get = getSystemProperty(KEY_EMUI_VERSION_CODE);
            if (version_get != null) {
                version = version_get;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * 获取系统属性
     *
     * @param propName
     * @return
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps only the first output line. The result is
            // null when the command prints nothing or an IOException occurs.
            Process p = Runtime.getRuntime()
                    .exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 获取图片宽高
     *
     * @param uri
     * @return
     */
    public static int[] getImageWidthHeight(Uri uri) {
        int[] whs = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Decodes only the bounds from uri.getPath(), so this overload suits file Uris. An
            // exception leaves {0, 0}.
            BitmapFactory.decodeFile(uri.getPath(), options);
            whs[0] = options.outWidth;
            whs[1] = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whs;
    }

    /**
     * 获取图片宽高
     *
     * @param context
     * @param uri
     * @return
     */
    public static int[] getImageWidthHeight(Context context, Uri uri) {
        int[] whs = new int[2];
        if (context == null) {
            return whs;
        }
        try {
            // Reads through the ContentResolver, so content and file Uris both work. A null
            // context or null stream gives {0, 0}, and an IOException returns whatever had been
            // filled in.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            whs[0] = options.outWidth;
            whs[1] = options.outHeight;
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return whs;
    }
}
