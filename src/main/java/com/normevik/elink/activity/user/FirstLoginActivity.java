/*
 * Collects a sub-user's nickname, birthday, sex and avatar after first login, sends them to the
 * server and then opens the main screen. initData loads the User record from the local database by
 * the "subUserId" intent extra, or creates a blank one, and reads the app user id and token from
 * SP. Each picker or dialog writes its choice into a mirror field and into mUser, then calls
 * showBtn to decide whether Next is active. A picked avatar is uploaded to cloud storage first,
 * and the HTTP_DATA handler message redraws it and sends an update without finishing. Next sends
 * the update again and, on code 200, saves mUser locally and finishes.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideRoundTransform;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public class FirstLoginActivity extends AppBaseActivity implements View.OnClickListener {

    private ImageView mImgAvatar;
    private MyTextHintImage mLayoutCompatName, mLayoutCompatBirthday, mLayoutCompatSex;
    private TextView mTvNext, mTvUserId;
    /**
     * Message code posted after an avatar upload succeeds; uiHandlerMessage reacts to no other
     * value.
     */
    private final int HTTP_DATA = 6;
    /**
     * 2 means no sex chosen: showBtn keeps Next disabled for it, and initData maps a null stored
     * sex to 2.
     */
    private int sex = 2;
    /**
     * Mirrors of mUser's nickname and birthday that feed showBtn; "1900-01-01" counts as an unset
     * birthday there too.
     */
    private String nickname = "", birthday = "1900-01-01";
    private MoveDataDialog moveDataDialog;
    /**
     * mSubUserId becomes -1 when the intent has no "subUserId" extra; updateUser sends nothing
     * while appUserId is 0.
     */
    private long appUserId, mSubUserId = 0;
    private SubUserHttpUtils mSubUserHttpUtils;
    private String token;
    private LoadingIosDialogFragment mDialogFragment;
    private OpenPhotoDialog mOpenPhotoDialog;
    private UploadFilesUtils uploadFilesUtils;
    private RoundBgTextView roundBgTextView;
    /**
     * Record being edited; replaced in initData, and every picker listener and the upload callback
     * write into it.
     */
    private User mUser = null;

    /**
     * Set in the constructor so the value is in place before any lifecycle callback runs.
     */
    public FirstLoginActivity() {
        mStatusBarColor = R.color.public_white;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == HTTP_DATA) {
            if (mUser.getPhoto() != null) {
                mImgAvatar.setVisibility(View.INVISIBLE);
                roundBgTextView.setVisibility(View.VISIBLE);
                try {
                    AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(),
                            TimeUtils.getAge(mUser.getBirthday()));
                } catch (Exception e) {
                    AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto(), mUser.getSex() == null ? 1 : mUser.getSex(),
                            20);
                }
            } else {
                mImgAvatar.setVisibility(View.VISIBLE);
                roundBgTextView.setVisibility(View.INVISIBLE);
            }
            // finish is false, so no loading dialog is shown and a 200 reply changes nothing on
            // screen; other codes still reach HttpCodeIm.
            updateUser(mUser, false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_login;
    }


    @Override
    protected void initListener() {
        mImgAvatar.setOnClickListener(this);
        mLayoutCompatName.setOnClickListener(this);
        mLayoutCompatBirthday.setOnClickListener(this);
        mLayoutCompatSex.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_first_login_avatar || v.getId() == R.id.roundBgTextView) {
            showOpenPhotoDialog();
        } else if (v.getId() == R.id.ll_first_login_name) {
            showMoveName(nickname);
        } else if (v.getId() == R.id.ll_user_info_birthday) {
            showBirthPop();
        } else if (v.getId() == R.id.ll_user_info_sex) {
            showSexPop();
        } else if (v.getId() == R.id.tv_first_login_next) {
            // The tag is the Boolean set by showBtn, which initData calls before any click can
            // arrive.
            if ((boolean) mTvNext.getTag()) {
                next();
            }

        }
    }

    private void next() {
        updateUser(mUser, true);
    }


    /**
     * Creates the HTTP helper lazily and sends every field of user, including height, weight and
     * their units. With finish true, a 200 reply saves mUser to the database, opens MainActivity
     * and closes this screen. Any other code goes to httpDataProcess.
     */
    private void updateUser(User user, boolean finish) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Checked before showLoading, so an early return never leaves the loading dialog on
        // screen.
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        if (finish) {
            showLoading();
        }
        mSubUserHttpUtils.postUpdateSubUser(appUserId, token, user.getSubUserId(), user.getNickname(), user.getPhoto(),
                user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(), user.getHeightUnit(), user.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        dismissLoading();
                        int code = bean.getCode();
                        if (code == 200) {
                            if (finish) {
                                // Saves mUser rather than the user parameter; next() passes mUser,
                                // so they are the same object.
                                DBHelper.getInstance().updateUser(mUser);
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        } else {
                            httpDataProcess(code);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        // A failed request is reported as code 400, so HttpCodeIm handles it like
                        // a server error code.
                        httpDataProcess(400);
                    }
                });
    }


    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }


    private void showLoading() {
        // Created once and reused for every later show.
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

    private void showOpenPhotoDialog() {
        // The dialog and its listener are built once. Gallery and camera both crop the image, turn
        // the result Uri into a file path and hand it to uploadOss.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(this, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(FirstLoginActivity.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String file = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(file);
                                }
                            })
                            .select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(FirstLoginActivity.this)
                            .camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String file = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(file);
                                }
                            })
                            .select();
                }
            });
        }
        mOpenPhotoDialog.show();
    }

    private void uploadOss(String sPath) {
        // mPhoto is the remote image name and is captured by the listener. On success it becomes
        // mUser's photo, and HTTP_DATA is posted so the redraw and the server update run through
        // the handler. On failure a toast is shown and mUser keeps its old photo. Upload progress
        // is ignored.
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        String mPhoto = uploadFilesUtils.newImagePath();
        // An empty path from the picker ends here with no upload and no change to mUser.
        if (TextUtils.isEmpty(sPath)) {
            dismissLoading();
            return;
        }
        uploadFilesUtils.upFileToCloud(mContext, mPhoto, sPath, new OnUploadListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // Stores the remote name, not the local file path passed in as sPath.
                mUser.setPhoto(mPhoto);
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed() {
                MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, Toast.LENGTH_SHORT);
                dismissLoading();
            }

            @Override
            public void onUploading(long progress, long sum) {
            }
        });
    }


    /**
     * "1900-01-01" marks an unset birthday. The picker opens at "1992-06-15" instead; the birthday
     * field changes only when a date is chosen.
     */
    private void showBirthPop() {
        String startBirthday = birthday;
        // An empty birthday also opens the picker at the default date.
        if ("1900-01-01".equalsIgnoreCase(birthday) || TextUtils.isEmpty(birthday)) {
            startBirthday = "1992-06-15";
        }
        SetBirthPopupWindow setBirthPopupWindow = new SetBirthPopupWindow(mContext, startBirthday, new BirthListener(), getString(R.string.birthday));
        // Dims the window while the popup is open; the dismiss listener restores it however the
        // popup closes.
        isShowPop(true);
        setBirthPopupWindow.setOnDismissListener(() -> isShowPop(false));
        setBirthPopupWindow.showAtLocation(mLayoutCompatBirthday, Gravity.CENTER, 0, 0);
    }

    /**
     * Keeps the mirror field, the label and mUser in step with the picked date, then re-checks
     * Next.
     */
    private class BirthListener implements SetBirthPopupWindow.OnBirthChangeListener {
        @Override
        public void onBirthChanged(String birth) {
            birthday = birth;
            showBirthday(birth);
            mUser.setBirthday(birth);
            showBtn(sex, nickname, birthday, mTvNext);
        }
    }

    private void showSexPop() {
        // Reads the value showSex last stored in the tag, so the popup opens on the sex currently
        // shown.
        sex = (int) mLayoutCompatSex.getTag();
        SetSexPopupWindow setSexPop = new SetSexPopupWindow(mContext, sex, new SexListener(), getString(R.string.gender));
        isShowPop(true);
        setSexPop.setOnDismissListener(() -> isShowPop(false));
        setSexPop.showAtLocation(mLayoutCompatSex, Gravity.CENTER, 0, 0);
    }

    /**
     * The parameter hides the field, so the field is named through FirstLoginActivity.this.
     */
    private class SexListener implements SetSexPopupWindow.OnSexChangedListener {
        @Override
        public void onSexListener(int sex) {
            FirstLoginActivity.this.sex = sex;
            showSex(FirstLoginActivity.this.sex);
            mUser.setSex(FirstLoginActivity.this.sex);
            showBtn(FirstLoginActivity.this.sex, nickname, birthday, mTvNext);
        }
    }


    /**
     * The dialog is built on the first call. Later calls refill it through initData with the
     * current nickname before showing it again.
     */
    private void showMoveName(String nickname) {
        if (moveDataDialog == null) {
            moveDataDialog = new MoveDataDialog(mContext, new MoveNameListener(), getString(R.string.nickname), "", nickname, InputType.TYPE_CLASS_TEXT);
            moveDataDialog.show();
        } else {
            moveDataDialog.initData(getString(R.string.nickname), "", nickname, InputType.TYPE_CLASS_TEXT);
            moveDataDialog.show();
        }
    }

    private class MoveNameListener implements MoveDataDialog.DialogListener {
        @Override
        public void tvCancelListener(View view) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String nickname) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
            // The parameter hides the field; showBtn below gets the dialog's value, which now
            // equals the field.
            FirstLoginActivity.this.nickname = nickname;

            FirstLoginActivity.this.mUser.setNickname(FirstLoginActivity.this.nickname);
            mLayoutCompatName.setTextHint(FirstLoginActivity.this.nickname);
            showBtn(sex, nickname, birthday, mTvNext);
        }

        @Override
        public void etModifyName(EditText editText) {
        }
    }


    /**
     * Alpha 0.6 dims the whole activity window behind a popup, and 1 restores it.
     */
    private void isShowPop(boolean isShow) {
        WindowManager.LayoutParams lp;
        if (isShow) {
            lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
        } else {
            lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(), so the new intent must be stored first or the old
        // "subUserId" would be read again.
        setIntent(intent);
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
        }
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
        }
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();

        // With no extra the lookup uses -1; a null result gives a blank User that is still saved
        // below.
        User user = DBHelper.getInstance().findUserId(mSubUserId);
        if (user != null) {
            mUser = user;
        } else {
            mUser = new User();
        }


        if (mTvTopTitle != null) {
            mTvTopTitle.setVisibility(View.GONE);
        }
        if (mTvNext == null) {
            return;
        }
        mTvNext.setVisibility(View.VISIBLE);
        mTvUserId.setText("ID:" + appUserId);
        mTvUserId.setTextColor(getResources().getColor(R.color.btnDisenableColor));
        mTvNext.setText(R.string.next_bt);
        //头像保存的是文件名字，需要根据名字去获取头像，然后放到本地文件夹
        sex = mUser.getSex() == null ? 2 : mUser.getSex();
        nickname = mUser.getNickname();
        birthday = mUser.getBirthday();

        String newLocalAvatarPath = null;
        try {
            if (mUser.getPhoto() != null) {
                // Called with no target view and size 100 to get a local avatar path. A non-null
                // result replaces the stored photo. An exception, for example from getAge, is
                // printed and the photo is kept.
                newLocalAvatarPath = AvatarUtils.showAvatarNoFlash(mContext, null, 100, mUser.getPhoto(), mUser.getSex(),
                        TimeUtils.getAge(mUser.getBirthday()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newLocalAvatarPath != null) {
            mUser.setPhoto(newLocalAvatarPath);
            //保存本地头像路径
        }
        // Saves the record whether or not the photo changed, which also stores a freshly created
        // User.
        DBHelper.getInstance().updateUser(mUser);
        mLayoutCompatName.setTextHint(nickname);
        showBirthday(birthday);
        showSex(sex);
        showBtn(sex, nickname, birthday, mTvNext);
    }

    /**
     * Next is enabled only when sex is not 2, the nickname is not empty and the birthday is
     * neither empty nor "1900-01-01". For example, sex 1, "Ann" and "1992-06-15" give the blue
     * background and tag true. The same values with birthday "1900-01-01" give gray and false.
     * onClick reads the tag.
     */
    private void showBtn(int sex, String nickname, String birthday, View view) {
        if (sex == 2 || nickname.equals("") || birthday.equals("") || birthday.equals("1900-01-01")) {
            view.setTag(false);
            view.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        } else {
            view.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            view.setTag(true);
        }
    }

    private void showSex(int sex) {
        // The local named nickname holds the sex label; the tag keeps the int for showSexPop.
        String notFillTips = mContext.getString(R.string.personal_information_not_fill_tips);
        String nickname = UserDataUtils.showSex(sex, mContext.getString(R.string.male), mContext.getString(R.string.female), notFillTips);
        mLayoutCompatSex.setTextHint(nickname);
        mLayoutCompatSex.setTag(sex);
    }

    private void showBirthday(String birthday) {
        // The "not filled" tip is passed so UserDataUtils has text to show for an unset birthday.
        String birthdayText = UserDataUtils.showBirthday(birthday, mContext.getString(R.string.personal_information_not_fill_tips));
        mLayoutCompatBirthday.setTextHint(birthdayText);
    }

    private void showAvatar(String photo, boolean isFlashData) {
        // When isFlashData is true and photo is a non-empty name without "http", the configured
        // base URL is prepended. The image is loaded with the avatar placeholder, no memory or
        // disk cache, and a round transform of 100.
        RequestOptions options = new RequestOptions();
        String url = photo;
        if (isFlashData && !url.contains("http") && !url.equals("")) {
            url = AppConfig.INSTANCE.getHTTP_UPDATE_URL_BASE() + photo;
        }
        options.placeholder(R.drawable.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(mContext, 100));
        Glide.with(mContext).load(url).apply(options).into(mImgAvatar);
    }

    @Override
    protected void initView() {
        if (null != mToolbar) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
        mImgAvatar = (ImageView) findViewById(R.id.img_first_login_avatar);
        mTvUserId = (TextView) findViewById(R.id.tv_first_login_userId);
        mLayoutCompatName = (MyTextHintImage) findViewById(R.id.ll_first_login_name);
        mLayoutCompatBirthday = (MyTextHintImage) findViewById(R.id.ll_user_info_birthday);
        mLayoutCompatSex = (MyTextHintImage) findViewById(R.id.ll_user_info_sex);
        mTvNext = (TextView) findViewById(R.id.tv_first_login_next);
        roundBgTextView = findViewById(R.id.roundBgTextView);
    }

    @Override
    protected void myFinish() {

    }
}
