/*
 * Lets the user write feedback text, capped at 500 characters, attach gallery pictures, and send
 * both to the feedback service. Picked images are copied on a worker thread into fixed cache files
 * feedback0 to feedback3. A CROP_RETURN handler message then records each picture's local slot
 * path together with a cloud path from UploadFilesUtils. On submit, upAvatarOss starts uploading
 * the pictures plus the app log file. postFeedback then sends the text, the contact phone, the
 * comma-joined picture URLs, and the problemType and device ids that ProblemAndSuggestActivity put
 * in the launching intent.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.adapter.CustomizeProblemImageAdapter;

import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProblemAndSuggestEditActivity extends AppBaseActivity implements View.OnClickListener , CustomizeProblemImageAdapter.OnItemClickListener {

    private CustomizeProblemImageAdapter mAdapter;
    private UploadFilesUtils uploadFilesUtils;
    /**
     * mList and mListPhoto are kept parallel: index i in each describes the same picture. Every
     * add and remove touches both lists at the same index.
     */
    private List<String> mList,mListPhoto,needToNetList,needToNetLocalList,mListPhotoNull;//云端路径，本地照片，待上传的云端路径，待上传的本地路径，可用的本地照片路径
    /**
     * Request code for the gallery picker.
     */
    private final int PHOTO_RETURN =3;
    /**
     * Used both as an activity request code and as the handler message that records a finished
     * image copy.
     */
    private final int CROP_RETURN =4;

    private RecyclerView mRecyclerView;
    /**
     * Index into mListPhotoNull of the cache slot the next picked image is copied into.
     */
    private int mPosition;
    private TextView mTvSuggestOk, mTvUpDataSize,et_suggest_data_size;

    private EditText mEtSuggestData,et_problem_phone;
    private int mProblemSize = 500;
    private String token,logPath;
    private long appUserId;
    private HintDataDialog mHintDataDialog;
    private LoadingIosDialogFragment mDialogFragment;
    private int problemType,mCid,mVid,mPid;

    @Override
    protected void uiHandlerMessage(Message msg) {

        // Runs after the worker thread has written the image into slot mPosition. It appends a
        // fresh cloud path and that slot's local path together, then refreshes the count, for
        // example "2/4".
        if (msg.what == CROP_RETURN){
            mList.add(uploadFilesUtils.newImagePath());
            mListPhoto.add(mListPhotoNull.get(mPosition));
            mTvUpDataSize.setText(mList.size()+"/4");
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_problem_suggest_edit;
    }

    @Override
    protected void initListener() {
        mTvSuggestOk.setOnClickListener(this);
        mEtSuggestData.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(cn.net.zalvotia.modulecustomize.R.string.frame_feedback_title);
        }
        mList = new ArrayList<>();
        mListPhoto = new ArrayList<>();
        needToNetList = new ArrayList<>();
        needToNetLocalList = new ArrayList<>();
        mListPhotoNull=new ArrayList<>();
        mAdapter = new CustomizeProblemImageAdapter(mListPhoto,this,mContext);
        mRecyclerView.setAdapter(mAdapter);
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }

        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        // The four slot paths and logPath are set only when external cache storage is available.
        // Otherwise mListPhotoNull stays empty, and onActivityResult skips the copy because
        // mPosition is never below size 0.
        if ( getExternalCacheDir() != null){
            String path=getExternalCacheDir().getAbsolutePath()+File.separator;
            mListPhotoNull.add(path +"feedback0.jpg");
            mListPhotoNull.add(path +"feedback1.jpg");
            mListPhotoNull.add(path +"feedback2.jpg");
            mListPhotoNull.add(path +"feedback3.jpg");
            logPath = getFilesDir().getPath() + File.separatorChar + "logger" + File.separatorChar + "logs.txt";
        }
        Intent intent = getIntent();
        // Missing extras default to -1. This happens, for example, for the device ids when the
        // previous screen had no device.
        mCid = intent.getIntExtra("deviceCid", -1);
        mVid = intent.getIntExtra("deviceVid", -1);
        mPid = intent.getIntExtra("devicePid", -1);
        problemType = intent.getIntExtra("problemType", -1);
    }

    @Override
    protected void initView() {
        mEtSuggestData = (EditText) findViewById(R.id.et_suggest_data);
        mTvSuggestOk = (TextView) findViewById(R.id.tv_suggest_ok);
        mTvUpDataSize = (TextView) findViewById(R.id.tv_suggest_img_hint);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_suggest_img_data);
        // Five-column grid of attached pictures.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,5, RecyclerView.VERTICAL,false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        et_problem_phone = findViewById(R.id.et_problem_phone);
        et_suggest_data_size = findViewById(R.id.et_suggest_data_size);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_suggest_ok) {
            // Blank or whitespace-only text makes the submit tap do nothing.
            if (!mEtSuggestData.getText().toString().trim().isEmpty()) {
                // Fills needToNetList and starts the upload before the URL string is built from
                // it.
                upAvatarOss();
                StringBuilder stringBuilder = new StringBuilder();
                // Each cloud path is prefixed with the HTTP base URL and followed by a comma. For
                // example, pictures a and b plus log path L give "BASEa,BASEb,BASEL," before the
                // trim below.
                for (String s : needToNetList) {
                    stringBuilder.append(AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE())
                            .append(s).append(",");
                }
                String content = mEtSuggestData.getText().toString().trim();
                // Removes the trailing comma. needToNetList always holds at least the log path
                // after upAvatarOss, so the builder is never empty here.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                postFeedback(et_problem_phone.getText().toString().trim(),content,stringBuilder.toString());

            }

        }
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the picture count is handled as the add action. Any lower position
        // removes that picture from both parallel lists.
        if (position == mList.size()) {
            // Without storage permission, the picker is not opened on this tap. The permission
            // request starts instead, and the user has to tap again.
            if (getPermissions()) {
                openPhoto();
            }
            // Picks the slot before the picker result arrives, so onActivityResult copies into a
            // file not already in use.
            mPosition=getNewPosition(mListPhoto);
        } else {
            mList.remove(position);
            mListPhoto.remove(position);
            mTvUpDataSize.setText(mList.size()+"/4");
            mAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Returns the first of the four slot paths not already present in list. If all are taken, or
     * the list is null, it returns 0, the first slot.
     */
    private int getNewPosition(List<String> list){
        if (list==null) return 0;
        int index=0;
        for (int i = 0; i < mListPhotoNull.size(); i++) {
            if (!list.contains(mListPhotoNull.get(i))){
                return i;
            }
        }
        return index;
    }
    private void openPhoto() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, PHOTO_RETURN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case PHOTO_RETURN:
                    if (data != null){
                        final Uri uri = data.getData();
                        if ( uri != null && mPosition < mListPhotoNull.size()){
                            // The copy runs off the UI thread. Only after it finishes does the
                            // handler message record the paths, so mList never points at an
                            // unwritten file.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PhotoUtils.CopyImageToCatch(mContext, uri,mListPhotoNull.get(mPosition));
                                    mHandler.sendEmptyMessage(CROP_RETURN);
                                }
                            }).start();
                        }
                    }
                    break;
                case CROP_RETURN:
                    mHandler.sendEmptyMessage(CROP_RETURN);
                default:
                    break;
            }
        }
    }
    /**
     * Returns true only when storage permission is already granted. Otherwise it triggers the
     * request and returns false.
     */
    private boolean getPermissions() {
        if (!CheckStoragePermissionUtils.checkPermissionIsOk(this)) {
            CheckStoragePermissionUtils mCheckStoragePermissionUtils = new CheckStoragePermissionUtils(this);
            mCheckStoragePermissionUtils.checkPermissions(null);
            return false;
        } else {
            return true;
        }
    }
    /**
     * 上传反馈图片和日志到云端
     */
    private void upAvatarOss() {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // Both lists are rebuilt on each submit. Entry i of needToNetList is the cloud target for
        // entry i of needToNetLocalList, and the log file is appended last to each.
        needToNetList.clear();
        needToNetList.addAll(mList);
        needToNetList.add(uploadFilesUtils.logPath(appUserId));

        needToNetLocalList.clear();
        needToNetLocalList.addAll(mListPhoto);
        needToNetLocalList.add(logPath);
        uploadFilesUtils.upFileToCloud(mContext, needToNetList,needToNetLocalList);
    }
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // When the trimmed text exceeds 500 characters, it is replaced by its first 500 and the
        // cursor moves to the end. The setText call fires this watcher again, but that pass is
        // within the limit and stops.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            if (str.length() > mProblemSize) {
                mEtSuggestData.setText(str.substring(0, mProblemSize));
                mEtSuggestData.setSelection(mEtSuggestData.getText().length());
            }
        }
    };


    public void postFeedback(String phone,String content,String imageUrls) {
        FeedbackHttpUtils feedbackHttpUtils = new FeedbackHttpUtils();
        // Without a user id or token, the request is skipped silently: no loading dialog and no
        // message.
        if (appUserId == 0 || token == null||token.equals("")) {
            return;
        }
        showLoading();
        feedbackHttpUtils.postFeedback(appUserId, token, content, AppUtils.getPhoneModel(), AppUtils.getPhoneVersion(), AppUtils.getVersionName(mContext), AppUtils.getPhoneLanguage(), imageUrls, problemType, phone, mCid, mVid, mPid, new FeedbackHttpUtils.OnFeedbackListener() {
            @Override
            public void onSuccess(FeedbackDataBean bean) {
                dismissLoading();
                int code = bean.getCode();
                // Code 200 shows the success toast and closes the screen. Any other code is handed
                // to HttpCodeIm.
                if (code == 200) {
                    Toast.makeText(mContext, R.string.feedback_successfully_tips, Toast.LENGTH_SHORT).show();
                    myFinish();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
            }

            @Override
            public void onFailed(FeedbackDataBean bean) {
                dismissLoading();
                // A failed request is reported to HttpCodeIm as code 400.
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    /**
     * 等待框(只显示一个)
     */
    private void showLoading() {
        // Reuses one dialog fragment, so repeated submits show the same loading dialog.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 等待框取消
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference so a later dismissLoading call finds null and does nothing.
        mDialogFragment = null;
    }

}
