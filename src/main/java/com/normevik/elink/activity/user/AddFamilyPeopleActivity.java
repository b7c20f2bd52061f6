/*
 * Builds a new family member (nickname, sex, birthday, relation and avatar) in a User object on
 * one screen, then posts it to the server as a sub-user. initData fills mUser from the default
 * field values and picks a relation list from the "deviceCid" extra. Clicks open popups and
 * dialogs whose listeners update both the matching field and mUser. Nickname, sex and birthday
 * changes also re-run showBtn, which stores a Boolean tag on the confirm button that onClick
 * checks before calling addUser. An avatar is picked through PictureSelectUtil, uploaded with
 * UploadFilesUtils, and redrawn when the HTTP_DATA message reaches uiHandlerMessage. A successful
 * add saves the returned user through DBHelper and finishes with RESULT_OK and the new subUserId.
 */
package com.normevik.elink.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.UserRelationAdapter;
import com.normevik.elink.db.TableUtils;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulebase.widget.SpaceItemDecoration;

/**
 * 添加亲人
 */
public class AddFamilyPeopleActivity extends AppBaseActivity implements View.OnClickListener, UserRelationAdapter.OnItemClickListener {
    private static String TAG = com.normevik.elink.activity.user.AddFamilyPeopleActivity.class.getName();
    /**
     * Message code that uploadOss posts after a successful avatar upload; uiHandlerMessage acts on
     * no other value.
     */
    private final int HTTP_DATA = 6;
    private ImageView img_add_people_avatar;
    private TextView tv_add_people_ok;
    private MyTextHintImage mLayoutCompatSex;
    private MyTextHintImage mLayoutCompatBirthday;
    private MyTextHintImage mLayoutCompatNickName;
    /**
     * 加载对话框
     */
    private LoadingIosDialogFragment mDialogFragment;

    /**
     * 2 is the unset value: showBtn keeps the confirm button disabled while sex is 2, and initData
     * copies it into mUser as the start value.
     */
    private int sex = 2;
    /**
     * An empty nickname also keeps the confirm button disabled until MoveNameListener stores text.
     */
    private String nickname = "";
    /**
     * "1900-01-01" marks an unset birthday. showBtn treats it like an empty string, and
     * showBirthPop opens the picker on a default instead.
     */
    private String birthday = "1900-01-01";

    /**
     * initData turns these floats into strings by concatenation, so the default height and weight
     * are sent as "0.0".
     */
    private float height = 0;
    private String heightUnit = "";
    private float weight = 0;

    private String weightUnit = "";
    /**
     * Index into mListRelation of the selected relation; 0 preselects the first entry, and the
     * last index means the custom relation typed into moveRelationDialog.
     */
    private int mSelectId = 0;

    private RecyclerView mRecyclerView;
    private UserRelationAdapter mAdapter;
    private String[] mListRelation;
    private SubUserHttpUtils mSubUserHttpUtils;
    private MoveDataDialog moveDataDialog;
    private MoveDataDialog moveRelationDialog;
    /**
     * The User being assembled and later sent by addUser; initData replaces it with a fresh
     * instance built from the current field values.
     */
    private User mUser;
    /**
     * Read from the "deviceCid" extra; 4 switches both the relation list and the birthday picker's
     * start value.
     */
    private int mDeviceType;
    private OpenPhotoDialog mOpenPhotoDialog;
    private UploadFilesUtils uploadFilesUtils;
    private RoundBgTextView roundBgTextView;

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == HTTP_DATA) {
            dismissLoading();
            // A non-null photo swaps the plain image for the round avatar view; the null branch
            // restores the plain image.
            if (mUser.getPhoto() != null) {
                img_add_people_avatar.setVisibility(View.INVISIBLE);
                roundBgTextView.setVisibility(View.VISIBLE);
                try {
                    AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto(),
                            mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
                } catch (Exception e) {
                    // If TimeUtils.getAge throws, for example on a birthday it cannot parse, the
                    // avatar is drawn with a fixed age of 20 and sex 1 when sex is null.
                    AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto(),
                            mUser.getSex() == null ? 1 : mUser.getSex(), 20);
                }
            } else {
                img_add_people_avatar.setVisibility(View.VISIBLE);
                roundBgTextView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_people;
    }

    @Override
    protected void initListener() {
        img_add_people_avatar.setOnClickListener(this);
        mLayoutCompatNickName.setOnClickListener(this);
        mLayoutCompatBirthday.setOnClickListener(this);
        mLayoutCompatSex.setOnClickListener(this);
        tv_add_people_ok.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Both avatar views open the same camera/gallery dialog, so either one can replace the
        // photo.
        if (vId == R.id.img_add_people_avatar || vId == R.id.roundBgTextView) {
            showOpenPhotoDialog();
        } else if (vId == R.id.ll_add_people_name) {
            showMoveName(nickname);
        } else if (vId == R.id.ll_user_info_birthday) {
            showBirthPop();

        } else if (vId == R.id.ll_user_info_sex) {
            showSexPop();
        } else if (vId == R.id.tv_add_people_ok) {
            // The tag is the Boolean written by showBtn; it is true only once sex, nickname and
            // birthday are all set.
            if ((boolean)tv_add_people_ok.getTag()) {
                addUser(mUser);
            }
        }
    }

    /**
     * 关系选择
     * @param position position
     */
    @Override
    public void onItemClick(int position) {
        // The last relation entry is the custom slot: tapping it opens a text dialog instead of
        // selecting. With 8 entries, positions 0 to 6 select directly and position 7 is selected
        // only after MoveRelationListener accepts the text.
        if (position == mListRelation.length - 1) {
            showMoveRelation(mListRelation[position]);
        } else {
            mSelectId = position;
            mAdapter.setSelectId(position);
            mAdapter.notifyDataSetChanged();
            mUser.setRelation(mListRelation[position]);
        }
    }

    /**
     * 添加子用户
     */
    private void addUser(User user) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Without a stored user id or token the method returns silently, before the loading dialog
        // appears, so nothing is sent.
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        showLoading();
        // Every value comes from mUser, so any edits made through the listeners must already be
        // stored there before this call.
        mSubUserHttpUtils.postAddSubUser(
                appUserId,
                token,
                user.getNickname(),
                user.getPhoto(),
                user.getSex(),
                user.getBirthday(),
                user.getHeight(),
                user.getWeight(),
                user.getHeightUnit(),
                user.getWeightUnit(),
                user.getRelation(),
                user.getWieghtGoal(),
                user.getWeightGoalUnit(),
                new OnHttpListener<SubUserDataBean>() {
                    @Override
                    public void onSuccess(SubUserDataBean subUserDataBean) {
                        dismissLoading();
                        int code = subUserDataBean.getCode();
                        // On code 200, TableUtils converts the response data into a User and
                        // DBHelper stores it. The launching intent is then reused as the result,
                        // carrying the new subUserId.
                        if (code == 200) {
                            User user = TableUtils.getUser(subUserDataBean.getData());
                            DBHelper.getInstance().addUser(user);
                            Intent intent = getIntent();
                            intent.putExtra("subUserId", user.getSubUserId());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // Non-200 codes are handed to HttpCodeIm; the screen stays open so the
                            // user can retry.
                            httpDataProcess(code);
                        }
                    }

                    @Override
                    public void onFailed(SubUserDataBean subUserDataBean) {
                        dismissLoading();
                        // Transport failures are reported to HttpCodeIm as code 400.
                        httpDataProcess(400);
                    }
                });
    }

    /**
     * 请求数据返回处理
     */
    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    private void showLoading() {
        // Created lazily and reused, so dismissLoading can safely run before any loading was
        // shown.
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

    /**
     * 上传头像
     * 显示打开相机，相册对话框
     */
    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            // Built once; later taps show the same dialog, and both choices dismiss it before
            // starting the picker.
            mOpenPhotoDialog = new OpenPhotoDialog(this, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(com.normevik.elink.activity.user.AddFamilyPeopleActivity.this).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            // The cropped image Uri is resolved to a local file path before the
                            // upload.
                            String pathFromUri = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(pathFromUri);
                        }
                    }).select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(com.normevik.elink.activity.user.AddFamilyPeopleActivity.this).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            String pathFromUri = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(pathFromUri);
                        }
                    }).select();
                }

            });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * 上传头像
     * @param path 本地图片路径
     */
    private void uploadOss(String path) {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // The remote name is generated first and captured by the listener, so onSuccess stores
        // exactly the path it uploaded to.
        String newImagePath = uploadFilesUtils.newImagePath();
        // An empty path (nothing usable picked) ends the flow without uploading and leaves the
        // photo unchanged.
        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        uploadFilesUtils.upFileToCloud(mContext, newImagePath, path, new OnUploadListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // mUser's photo becomes the remote path. The avatar redraw goes through mHandler
                // to uiHandlerMessage rather than touching views here.
                mUser.setPhoto(newImagePath);
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onUploading(long max, long currentSize) {

            }

            @Override
            public void onFailed() {
                // On failure only a toast is shown; mUser keeps its previous photo.
                MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, Toast.LENGTH_SHORT);
                dismissLoading();
            }
        });
    }

    /**
     * 显示生日选择对话
     */
    private void showBirthPop() {
        // For device type 4 the picker always starts from an empty birthday. For other types an
        // unset birthday starts it on June 15 of the year string returned by getStartTime(18).
        // The birthday itself changes only when a date is chosen.
        String startBirthday = birthday;
        if (mDeviceType == 4) {
            //宝宝设备
            startBirthday = "";
        } else {
            if (birthday.equals("") || birthday.equals("1900-01-01")) {
                String stTime = TimeUtils.getStartTime(18);
                startBirthday = stTime + "-06-15";
            }
        }
        // The same bound from getBabyStartTime(100) is passed to the picker for every device type.
        String naviTime = TimeUtils.getBabyStartTime(100);
        SetBirthPopupWindow mPopupWindow = new SetBirthPopupWindow(mContext, startBirthday, naviTime, new BirthListener(),
                getString(R.string.birthday));

        // Dims the window while the popup is open; the dismiss listener restores full opacity
        // however the popup closes.
        isShowPop(true);
        mPopupWindow.setOnDismissListener(() -> {
            isShowPop(false);

        });
        //显示PopupWindow
        View rootView = mLayoutCompatBirthday;
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * 显示性别选择
     */
    private void showSexPop() {
        // Reads sex back from the tag set by showSex, so the picker opens on the value last shown.
        sex = (int) mLayoutCompatSex.getTag();
        SetSexPopupWindow mPopupWindow = new SetSexPopupWindow(mContext, sex, new SexListener(), getString(R.string.gender));
        isShowPop(true);
        mPopupWindow.setOnDismissListener(() -> {
            isShowPop(false);
        });
        //显示PopupWindow
        View rootView = mLayoutCompatBirthday;
        // Anchored on the birthday row as in showBirthPop; Gravity.CENTER with zero offsets places
        // it in the middle of the window.
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * 修改名字
     */
    private void showMoveName(String name) {
        // The dialog is created once and reused; initData refills its title and the current
        // nickname on each later open.
        if (moveDataDialog == null) {
            moveDataDialog = new MoveDataDialog(mContext, new MoveNameListener(), getString(R.string.nickname), "", name, 1);
            moveDataDialog.show();
        } else {
            moveDataDialog.initData(getString(R.string.nickname), "", name, 1);
            moveDataDialog.show();
        }
    }

    /**
     * 修改关系
     */
    private void showMoveRelation(String relation) {
        // Kept separate from moveDataDialog because it reports to MoveRelationListener rather than
        // MoveNameListener.
        if (moveRelationDialog == null) {
            moveRelationDialog = new MoveDataDialog(mContext, new MoveRelationListener(), getString(R.string.relationship_txt), relation, "", 1);
            moveRelationDialog.show();
        } else {
            moveRelationDialog.initData(getString(R.string.relationship_txt), relation, "", 1);
            moveRelationDialog.show();
        }
    }

    /**
     * 是否显示遮罩
     *
     * @param isShow 是否显示
     */
    private void isShowPop(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 0.6 alpha dims the whole activity window behind a popup; 1.0 restores it.
            lp.alpha = (float) 0.6;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = (float) 1.0;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        getWindow().setStatusBarColor(getResources().getColor(R.color.public_white));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extra. initData then rebuilds mUser and the
        // adapter from the current fields, so a photo uploaded earlier is replaced by the default
        // avatar.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        // A missing extra gives -1. Only 4 picks the baby relation list, and the same value also
        // starts the birthday picker empty in showBirthPop.
        mDeviceType = getIntent().getIntExtra("deviceCid", -1);
        if (mDeviceType == 4) {
            // Device type 4 gets its own relation array; any other value, including the -1
            // default, uses the general list.
            mListRelation = mContext.getResources().getStringArray(R.array.user_relation_bady);
        } else {
            mListRelation = mContext.getResources().getStringArray(R.array.user_relation);
        }
        mUser = new User();
        mUser.setNickname(nickname);
        mUser.setBirthday(birthday);
        mUser.setSex(sex);
        mUser.setHeight(height + "");
        mUser.setHeightUnit(heightUnit);
        mUser.setWeight(weight + "");
        mUser.setWeightUnit(weightUnit);
        mUser.setUserFlag(0);
        // The relation is taken from mSelectId, which keeps its value across onNewIntent.
        mUser.setRelation(mListRelation[mSelectId]);
        // New users start with the default avatar from AvatarUtils.addFamily, so the upload flow
        // only replaces it.
        mUser.setPhoto(AvatarUtils.addFamily(mContext));
        // The nickname row's text is only set once a nickname exists, leaving the layout's own
        // text otherwise.
        if (!TextUtils.isEmpty(nickname)) {
            mLayoutCompatNickName.setTextHint(nickname);
        }
        showBirthday(birthday);
        showSex(sex);
        mAdapter = new UserRelationAdapter(mListRelation, this, mContext, mSelectId);
        mRecyclerView.setAdapter(mAdapter);
        // Runs last so the confirm button has its Boolean tag before the user can press it.
        showBtn(sex, nickname, birthday, tv_add_people_ok);
    }

    /**
     * Enables the button only when all three values are set. For example, sex 1, nickname "Mum"
     * and birthday "2010-03-02" give tag true and a blue background, while the same values with
     * birthday "1900-01-01" give tag false and gray.
     */
    private void showBtn(int sex, String nickname, String birthday, View tvBtn) {
        if ((sex == 2) || (nickname.equals("")) || (birthday.equals("")) || (birthday.equals("1900-01-01"))) {
            tvBtn.setTag(false);
            tvBtn.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        } else {
            tvBtn.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            tvBtn.setTag(true);
        }
    }

    /**
     * 展示性别
     *
     * @param sex 性别
     */
    private void showSex(int sex) {
        String notFilled = mContext.getString(R.string.personal_information_not_fill_tips);
        // UserDataUtils picks the male, female or not-filled label for the sex value.
        String showSex = UserDataUtils.showSex(sex, mContext.getString(R.string.male), mContext.getString(R.string.female), notFilled);

        mLayoutCompatSex.setTextHint(showSex);
        // The tag keeps the displayed sex so showSexPop can read it back.
        mLayoutCompatSex.setTag(sex);
    }


    /**
     * 展示生日
     *
     * @param birthday 生日
     */
    private void showBirthday(String birthday) {
        String notFilled = mContext.getString(R.string.personal_information_not_fill_tips);
        String birthdayStr = UserDataUtils.showBirthday(birthday, notFilled);
        // UserDataUtils receives the not-filled text to show in place of an unset birthday.
        mLayoutCompatBirthday.setTextHint(birthdayStr);
    }

    @Override
    protected void SaveActivityData(Bundle bundle) {
        super.SaveActivityData(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        // Lets ARouter inject any routed fields before the views are looked up.
        ARouter.getInstance().inject(this);
        img_add_people_avatar = (ImageView) findViewById(R.id.img_add_people_avatar);
        mLayoutCompatNickName = (MyTextHintImage) findViewById(R.id.ll_add_people_name);
        mLayoutCompatBirthday = (MyTextHintImage) findViewById(R.id.ll_user_info_birthday);
        mLayoutCompatSex = (MyTextHintImage) findViewById(R.id.ll_user_info_sex);
        tv_add_people_ok = (TextView) findViewById(R.id.tv_add_people_ok);
        mRecyclerView = findViewById(R.id.rv_relation_data);
        // Relations are laid out four per row in a vertical grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        roundBgTextView = findViewById(R.id.roundBgTextView);
    }

    /**
     * 性别响应
     */
    private class SexListener implements SetSexPopupWindow.OnSexChangedListener {

        @Override
        public void onSexListener(int sex) {
            // The field is updated first because showSex and showBtn read it; mUser is updated
            // last so addUser sends the same value.
            AddFamilyPeopleActivity.this.sex = sex;
            showSex(AddFamilyPeopleActivity.this.sex);
            showBtn(AddFamilyPeopleActivity.this.sex, nickname, birthday, tv_add_people_ok);
            mUser.setSex(AddFamilyPeopleActivity.this.sex);
        }
    }

    /**
     * 修改名字
     */
    private class MoveNameListener implements MoveDataDialog.DialogListener {

        @Override
        public void tvCancelListener(View view) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String str) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
            // The text is stored as given; an empty string disables the confirm button again
            // through showBtn.
            nickname = str;
            mLayoutCompatNickName.setTextHint(nickname);
            mUser.setNickname(nickname);
            showBtn(sex, nickname, birthday, tv_add_people_ok);
        }

        @Override
        public void etModifyName(EditText view) {

        }

    }

    /**
     * 修改关系
     */
    private class MoveRelationListener implements MoveDataDialog.DialogListener {

        @Override
        public void tvCancelListener(View view) {
            if (moveRelationDialog != null) {
                moveRelationDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String str) {
            // Empty input is ignored and the dialog stays open.
            if (str.isEmpty()) {
                return;
            }
            // Text equal to a fixed entry shows a toast and keeps the dialog open, while text
            // equal to the current last entry breaks out and is accepted. With [A, B, Other],
            // typing "A" is rejected and typing "Other" is accepted.
            for (String s : mListRelation) {
                if (s.equals(str)) {
                    if (mListRelation[mListRelation.length - 1].equals(s)) {
                        break;
                    }
                    MyToast.makeText(mContext, R.string.relationship_exists_tips, Toast.LENGTH_SHORT);
                    return;
                }
            }
            if (moveRelationDialog != null) {
                moveRelationDialog.dismiss();
            }
            // Overwrites the last array entry in place, so the grid shows the typed text in the
            // custom slot. Later taps on that slot reopen the dialog with this text.
            mListRelation[mListRelation.length - 1] = str;
            // Selecting the custom slot keeps mSelectId and the adapter's highlight in step with
            // mUser's relation.
            mAdapter.setSelectId(mListRelation.length - 1);
            mSelectId = mListRelation.length - 1;
            mAdapter.notifyDataSetChanged();
            mUser.setRelation(str);
        }

        @Override
        public void etModifyName(EditText view) {

        }
    }

    /**
     * 生日响应
     */
    private class BirthListener implements SetBirthPopupWindow.OnBirthChangeListener {
        @Override
        public void onBirthChanged(String time) {
            // The picker's date string is stored as given; showBtn then decides whether the
            // confirm button can be enabled.
            birthday = time;
            showBirthday(birthday);
            showBtn(sex, nickname, birthday, tv_add_people_ok);
            mUser.setBirthday(birthday);
        }
    }


}
