/*
 * Collects a feedback report of up to 500 characters of text, a problem type, a contact number and
 * up to four gallery images, then uploads the images and a device log and posts the feedback. A
 * picked image is copied on a worker thread into one of four fixed cache files, and a CROP_RETURN
 * message adds it to two parallel lists: remote names in mList and local paths in mListPhoto. On
 * submit, upAvatarOss rebuilds the upload lists with the log file appended last, and onClick joins
 * those remote names into the comma-separated path string passed to postFeedback. The Boolean tag
 * on the submit button, kept by showBtn, decides whether a tap does anything.
 */
package cn.net.zalvotia.modulecustomize;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.adapter.CustomizeProblemImageAdapter;
import cn.net.zalvotia.modulecustomize.adapter.CustomizeProblemTypeAdapter;

import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;
import com.normevik.modulebase.widget.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomizeProblemAndSuggestActivity extends CustomizeAppBaseActivity implements View.OnClickListener, CustomizeProblemImageAdapter.OnItemClickListener {

    /**
     * Feedback text; afterTextChanged caps its trimmed length at mProblemSize.
     */
    private EditText mEtSuggestData;
    private TextView mTvSuggestOk;
    private TextView mTvUpDataSize, et_suggest_data_size;
    private RecyclerView mRecyclerView;
    /**
     * Remote names of attached images, index-aligned with mListPhoto; every add or remove touches
     * both lists at the same index.
     */
    private List<String> mList;
    /**
     * Local cache paths of attached images, the list the image adapter displays.
     */
    private List<String> mListPhoto;
    private CustomizeProblemImageAdapter mAdapter;
    private RecyclerView rv_problem_type_data;
    private List<CustomizeProblemTypeAdapter.ProblemTypeBean> mProblemTypeBeanList;
    /**
     * Currently selected problem type; starts as the first entry (type 1) and changes only on an
     * in-range tap.
     */
    private CustomizeProblemTypeAdapter.ProblemTypeBean mProblemTypeBean;
    private CustomizeProblemTypeAdapter mCustomizeProblemTypeAdapter;
    private EditText et_problem_phone;
    private LoadingIosDialogFragment mDialogFragment;
    private HintDataDialog mHintDataDialog;

    /**
     * Device ids read from the launching intent, -1 when an extra is absent, and sent unchanged
     * with the feedback.
     */
    private int mCid, mVid, mPid;

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CROP_RETURN:
                mList.add(mOssUploadFilesUtils.newImagePath());
                mListPhoto.add(mListPhotoNull.get(mPosition));
                // The counter's maximum of 4 matches the four cache slots built in initData.
                mTvUpDataSize.setText(mList.size() + "/4");
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customize_problem_suggest;
    }

    @Override
    protected void initListener() {
        mTvSuggestOk.setOnClickListener(this);
        mEtSuggestData.addTextChangedListener(mTextWatcher);
        // Sets the button state and counter for whatever text is already present before any
        // typing.
        showBtn(mEtSuggestData.getText().toString().trim());
    }

    private int mProblemSize = 500;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Truncation happens on the trimmed text, so leading and trailing spaces are dropped only
        // when the limit is exceeded. Pasting 520 characters leaves the first 500, and the cursor
        // moves to the end.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            int length = str.length();
            if (length > mProblemSize) {
                // setText calls this watcher again, but the second pass is at most 500 long and
                // skips this branch.
                mEtSuggestData.setText(str.substring(0, mProblemSize));
                mEtSuggestData.setSelection(mEtSuggestData.getText().length());
            }
            showBtn(mEtSuggestData.getText().toString().trim());
        }
    };

    /**
     * The tag set here is read back as a Boolean in onClick, so it must be set before the first
     * click; initListener does this. One non-blank character enables the button, and the counter
     * reads, for example, "12/500".
     */
    private void showBtn(String str) {
        int length = str.length();
        if (length >= 1) {
            mTvSuggestOk.setBackgroundColor(getResources().getColor(R.color.public_can_press));
            mTvSuggestOk.setTag(true);
        } else {
            mTvSuggestOk.setTag(false);
            mTvSuggestOk.setBackgroundColor(getResources().getColor(R.color.btnDisenableColor));
        }
        et_suggest_data_size.setText(length + "/" + mProblemSize);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_suggest_ok) {
            // A false tag, meaning blank text, ignores the tap.
            boolean tag = (boolean) mTvSuggestOk.getTag();
            if (tag) {
                upAvatarOss();
                StringBuilder imagePaths = new StringBuilder();
                // needToNetList always ends with the log entry added in upAvatarOss, so the loop
                // runs at least once and the trailing comma removed below exists. With two images
                // the result is base+a,base+b,base+log.
                for (String s : needToNetList) {
                    imagePaths.append(ServerConfig.HTTP_UPDATE_BASE);
                    imagePaths.append(s);
                    imagePaths.append(",");
                }
                String content = mEtSuggestData.getText().toString().trim();
                imagePaths.deleteCharAt(imagePaths.length() - 1);
                postFeedback(et_problem_phone.getText().toString().trim(), content, imagePaths.toString());
            }
        }
    }

    private UploadFilesUtils mOssUploadFilesUtils;
    private List<String> mListPhotoNull;
    private long appUserId;
    private String token;

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.frame_feedback_title);
        }
        mList = new ArrayList<>();
        mListPhoto = new ArrayList<>();
        needToNetList = new ArrayList<>();
        needToNetLocalList = new ArrayList<>();
        mListPhotoNull = new ArrayList<>();

        // The adapter is given mListPhoto itself, so changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new CustomizeProblemImageAdapter(mListPhoto, this, mContext);
        mRecyclerView.setAdapter(mAdapter);

        mProblemTypeBeanList = new ArrayList<>();
        // Type codes 1 to 6 follow list order, and getType() of the selection is what postFeedback
        // sends.
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_about_app), 1));
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_about_ui), 2));
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_about_connect), 3));
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_about_device), 4));
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_about_thoers), 5));
        mProblemTypeBeanList.add(new CustomizeProblemTypeAdapter.ProblemTypeBean(getResources().getString(R.string.frame_feedback_type_suggestions), 6));
        mProblemTypeBean = mProblemTypeBeanList.get(0);
        mCustomizeProblemTypeAdapter = new CustomizeProblemTypeAdapter(mProblemTypeBeanList, new CustomizeProblemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < mProblemTypeBeanList.size()) {
                    mProblemTypeBean = mProblemTypeBeanList.get(position);
                }
            }
        }, mContext);
        rv_problem_type_data.setAdapter(mCustomizeProblemTypeAdapter);

        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new UploadFilesUtils();
        }

        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();

        // Four fixed cache files act as attachment slots; a reused slot is overwritten by the next
        // copy into it. With no external cache dir the list stays empty.
        if (getExternalCacheDir() != null) {
            String path = getExternalCacheDir().getAbsolutePath() + File.separator;
            mListPhotoNull.add(path + "feedback0.jpg");
            mListPhotoNull.add(path + "feedback1.jpg");
            mListPhotoNull.add(path + "feedback2.jpg");
            mListPhotoNull.add(path + "feedback3.jpg");
        }
        Intent intent = getIntent();
        mCid = intent.getIntExtra("deviceCid", -1);
        mVid = intent.getIntExtra("deviceVid", -1);
        mPid = intent.getIntExtra("devicePid", -1);
    }

    @Override
    protected void initView() {
        mEtSuggestData = findViewById(R.id.et_suggest_data);
        mTvSuggestOk = findViewById(R.id.tv_suggest_ok);
        mTvUpDataSize = findViewById(R.id.tv_suggest_img_hint);
        mRecyclerView = findViewById(R.id.rv_suggest_img_data);
        // Five grid columns leave room for four images plus the add tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        rv_problem_type_data = findViewById(R.id.rv_problem_type_data);
        rv_problem_type_data.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_problem_type_data.addItemDecoration(new MyItemDecoration(mContext, 1, 1, getResources().getColor(R.color.btnDisenableColor)));
        et_problem_phone = findViewById(R.id.et_problem_phone);
        et_suggest_data_size = findViewById(R.id.et_suggest_data_size);
    }


    @Override
    public void onItemClick(int position) {
        if (position == mList.size()) {
            // Without permission, getPermissions only starts a request, and the user has to tap
            // again once it is granted.
            if (getPermissions()) {
                openPhoto();
            }
            // Chosen right after the picker is launched and before its result arrives, so the
            // worker thread in onActivityResult copies into this slot.
            mPosition = getNewPosition(mListPhoto);
        } else {
            mList.remove(position);
            mListPhoto.remove(position);
            mTvUpDataSize.setText(mList.size() + "/4");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first cache slot whose path is not already attached. With feedback0 and
     * feedback2 in use, it returns 1. A null list, or all slots in use, gives 0.
     */
    private int getNewPosition(List<String> mListNew) {
        if (mListNew == null) {
            return 0;
        }
        for (int i = 0; i < mListPhotoNull.size(); i++) {
            if (!mListNew.contains(mListPhotoNull.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Used both as request codes for startActivityForResult and, for CROP_RETURN, as the handler
     * message code.
     */
    private final int PHOTO_RETURN = 3;
    private final int CROP_RETURN = 4;
    private int mPosition;

    /**
     * 打开相册
     */
    private void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_RETURN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_RETURN:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The copy runs off the UI thread, and the list update is left to the
                            // handler message. The thread reads mPosition when it runs.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PhotoUtils.CopyImageToCatch(mContext, uri, mListPhotoNull.get(mPosition));
                                    mHandler.sendEmptyMessage(CROP_RETURN);
                                }
                            }).start();
                        }
                    }
                    break;
                case CROP_RETURN:
                    // A CROP_RETURN result skips the copy and just posts the message.
                    mHandler.sendEmptyMessage(CROP_RETURN);
                    break;
            }
        }
    }


    /**
     * 申请读写权限
     */
    private boolean getPermissions() {
        final CheckStoragePermissionUtils checkStoragePermissionUtils;
        // Returns true only when storage permission is already held; otherwise it asks for it with
        // no callback and returns false.
        if (!CheckStoragePermissionUtils.checkPermissionIsOk(this)) {
            checkStoragePermissionUtils = new CheckStoragePermissionUtils(CustomizeProblemAndSuggestActivity.this);
            checkStoragePermissionUtils.checkPermissions(null);
            return false;
        } else {
            return true;
        }
    }

    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new UploadFilesUtils();
        }
        // Rebuilds both upload lists on every submit: remote names first, then the log file last,
        // keeping index i of each list paired.
        needToNetList.clear();
        needToNetList.addAll(mList);
        needToNetList.add(mOssUploadFilesUtils.logPath(appUserId));
        needToNetLocalList.clear();
        needToNetLocalList.addAll(mListPhoto);
        needToNetLocalList.add(getLogPath());
        mOssUploadFilesUtils.upFileToCloud(mContext, needToNetList, needToNetLocalList);
    }

    private List<String> needToNetList;
    private List<String> needToNetLocalList;

    /**
     * Writes app, account, device, battery and feedback-text details into the log through L.iw,
     * then returns the default log file path, which becomes the last upload.
     */
    private String getLogPath() {
        String content = mEtSuggestData.getText().toString().trim();
        L.iw("包名:" + AppUtils.getPackageName(mContext) + "\n"
                + "App版本:" + AppUtils.getVersionName(mContext) + "\n"
                + "账号:" + SP.getInstance().getEmail() + "\n"
                + "AppUserID:" + SP.getInstance().getAppUserId() + "\n"
                + "语言:" + AppUtils.getLanguage() + "\n"
                + "手机型号:" + AppUtils.getPhoneInfo() + "\n"
                + "手机系统:" + AppUtils.getSystemVersionString() + "\n"
                + "当前电量:" + AppUtils.getSystemBattery(mContext) + "\n"
                + "反馈的内容:" + content);

        String path = L.getDefaultLogPath(this);
        String name = L.getDefaultLogName();
        return path + name;
    }

    /**
     * 发送反馈请求
     */
    public void postFeedback(String phone, String context, String path) {
        FeedbackHttpUtils feedbackHttpUtils = new FeedbackHttpUtils();
        // With no user id or token, the request is dropped without a loading dialog or any
        // message.
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        showLoading();
        String version = AppUtils.getVersionName(mContext);
        // The argument order must match FeedbackHttpUtils.postFeedback: user, token, text, phone
        // model and OS version, app version, language, joined image paths, type code, contact
        // number, then the three device ids.
        feedbackHttpUtils.postFeedback(appUserId, token, context,
                AppUtils.getPhoneModel(), AppUtils.getPhoneVersion(),
                version, AppUtils.getPhoneLanguage(), path, mProblemTypeBean.getType(),
                phone, mCid, mVid, mPid,
                new FeedbackHttpUtils.OnFeedbackListener() {
                    @Override
                    public void onSuccess(FeedbackDataBean feedbackDataBean) {
                        dismissLoading();
                        int code = feedbackDataBean.getCode();
                        // Only code 200 counts as success and closes the screen; other server
                        // codes go to the shared HttpCodeIm handler.
                        if (code == 200) {
                            Toast.makeText(mContext, R.string.feedback_successfully_tips, Toast.LENGTH_SHORT).show();
                            myFinish();
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                        }
                    }

                    @Override
                    public void onFailed(FeedbackDataBean feedbackDataBean) {
                        dismissLoading();
                        // A transport failure is reported as code 400 through the same handler.
                        HttpCodeIm.getInstance().onCode(400);
                    }

                });
    }

    private void showLoading() {
        // The dialog is created lazily and reused across submits.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference so dismissLoading does nothing for a callback that arrives
        // after destroy.
        mDialogFragment = null;
    }
}
