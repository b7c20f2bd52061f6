/*
 * Collects a new user's profile through a series of pickers and submits it through UserViewModel.
 * onCreate first lets the base class inflate the layout and resolve the device, then binds the
 * views, seeds a blank User and subscribes to three LiveData streams. Each picker in UserInfoUtil
 * gets the current mUser and reports back through MyUserListener, which replaces mUser and redraws
 * the rows. The add button stays disabled until nickname, gender, height and birthday are all set.
 * Tapping it shows a loading dialog and calls addUser, and a true result returns RESULT_OK with
 * EVENT_CODE 2 and closes the screen.
 */
package com.solretro.modulebleweightscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.model.UserViewModel;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.UserInfoUtil;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.utils.SPThird;

/**
 * 添加用户页面
 */
public class AddUserActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddUserActivity";

    /**
     * Each row shows its chosen value as hint text, which initUserInfo replaces once a value
     * exists.
     */
    private MyTextHintImage tvNickName, tvGender, tvHeight, tvBirthday, tvGoal;
    private TextView tvGoogleFit, tvFitbit, tvAdd;

    private RoundBgTextView imgAvatar;
    /**
     * The profile being edited. It is swapped for a new object by updateUser and by the view
     * model's user stream, so pickers and addUser must read this field at the time of use.
     */
    private User mUser;
    private UserViewModel mUserViewModel;

    /**
     * Set to true when the Fitbit or Google Fit row is tapped, never reset in this class, and
     * passed to addUser as chosen sync options.
     */
    private boolean isOpenFitBit = false, isOpenGoogleFit = false;
    
    private MyUserListener mUserListener;

    @Override
    protected long getMyDeviceId() {
        return SPWeightScale.getInstance().getDeviceId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before registerEvent so that mUser exists before the avatar observer calls
        // mUser.setPhoto.
        initView();
        initData();
        registerEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_add_user;
    }

    private void initView() {
        imgAvatar = findViewById(R.id.img_avatar);
        tvNickName = findViewById(R.id.tv_nickname);
        tvGender = findViewById(R.id.tv_gender);
        tvHeight = findViewById(R.id.tv_height);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvGoogleFit = findViewById(R.id.tv_google_fit);
        tvFitbit = findViewById(R.id.tv_fit_bit);
        tvGoal = findViewById(R.id.tv_goal);
        tvAdd = findViewById(R.id.tv_add);
        imgAvatar.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvHeight.setOnClickListener(this);
        tvGoal.setOnClickListener(this);
        tvGoogleFit.setOnClickListener(this);
        tvFitbit.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        // Stays disabled until initUserInfo finds every required field filled.
        tvAdd.setEnabled(false);
        //设置 back颜色
        ivBack.setColorFilter(ContextCompat.getColor(mContext, R.color.ailink_0056_white));
        int color = ContextCompat.getColor(this, R.color.ailink_0056_theme);
        tvGoogleFit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ailink_weight_scale_cid_86_google_fit_ic), null,
                ContextCompat.getDrawable(this, R.drawable.arrow_next), null);
        tvFitbit.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(this, R.drawable.ailink_weight_scale_cid_86_fitbit_ic, color), null,
                ContextCompat.getDrawable(this, R.drawable.arrow_next), null);

        // The Google Fit row is shown only when the stored preference allows it and
        // HealthConnectUtil.canUseSDK() returns true; otherwise it takes no space.
        tvGoogleFit.setVisibility(SPThird.getInstance().isShowGoogleFit() && HealthConnectUtil.canUseSDK() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // Sex -1 and empty strings mark "not chosen yet", and initUserInfo and onClick test for
        // exactly these values.
        mUser = new User();
        mUser.setNickname("");
        mUser.setBirthday("");
        mUser.setSex(-1);
        mUser.setHeight("");
        mUser.setHeightUnit("");
        mUser.setWeight("");
        mUser.setPhoto("");

        // The unit starts from the global setting, turned into a string, for example 1 becomes
        // "1".
        mUser.setWeightUnit("" + WeightUnitHelper.getInstance().getWeightUnit());
        mUser.setWieghtGoal("");
        mUser.setWeightGoalUnit("");
        mUserListener = new MyUserListener();
    }

    private void registerEvent() {
        mUserViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(UserViewModel.class);
        // A user emitted by the view model replaces the local copy entirely before the rows are
        // redrawn.
        mUserViewModel.getUser().observe(this, user -> {
            L.i(TAG, "更新用户信息...");
            hideLoadingDialog();
            mUser = user;
            initUserInfo(user);
        });

        // 更新头像
        mUserViewModel.getAvatarPath().observe(this, s -> {
            L.i(TAG, "更新头像...");
            hideLoadingDialog();
            // An empty or null path is treated as a failed upload, and the old photo is kept.
            if (TextUtils.isEmpty(s)) {
                MyToast.makeText(mContext, mContext.getString(R.string.upload_failed_tips));
            } else {
                mUser.setPhoto(s);
                AvatarUtils.showAvatar(this, imgAvatar, 160, mUser.getPhoto(), mUser.getSex(), 18);
            }
        });

        // 添加用户
        mUserViewModel.getAddUserData().observe(this, aBoolean -> {
            L.i(TAG, "添加用户回调...");
            hideLoadingDialog();
            // A null or false result only hides the loading dialog and leaves the screen open so
            // the user can retry.
            if (aBoolean != null && aBoolean) {
                Intent intent = new Intent();
                // The caller reads EVENT_CODE from the result Intent. Here it is 2.
                intent.putExtra("EVENT_CODE", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initUserInfo(User user) {
        if (user != null) {
            try {
                // Age 18 is the fallback used to pick the default avatar when no birthday is set
                // yet.
                int age = 18;
                String birthday = user.getBirthday();
                if (!TextUtils.isEmpty(birthday)) {
                    tvBirthday.setTextHint(birthday);
                    age = TimeUtils.getAge(user.getBirthday());
                }
                if (!TextUtils.isEmpty(user.getNickname())) {
                    tvNickName.setTextHint(user.getNickname());
                }
                // The avatar is redrawn only once a gender is known, because showAvatar takes the
                // sex to choose the default image.
                if (user.getSex() != -1) {
                    tvGender.setTextHint(UnitUtil.getGenderStr(this, user.getSex()));
                    //显示默认头像
                    AvatarUtils.showAvatar(this, imgAvatar, 160, mUser.getPhoto(), mUser.getSex(), age);
                }
                if (!TextUtils.isEmpty(user.getHeight()) && !TextUtils.isEmpty(user.getHeight())) {
                    tvHeight.setTextHint(user.getHeight() + UnitUtil.heightUnitToString(user.getHeightUnit()));
                }
                // The goal unit is stored as a string and parsed to an int. A value that does not
                // parse skips only the goal row, and the remaining checks still run.
                if (!TextUtils.isEmpty(user.getWieghtGoal()) && !TextUtils.isEmpty(user.getWeightGoalUnit())) {
                    try {
                        tvGoal.setTextHint(user.getWieghtGoal() + UnitUtil.getWeightUnitStr(this, Integer.parseInt(user.getWeightGoalUnit())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Weight goal is not required. Once enabled, the button is not disabled again
                // here.
                if (user.getSex() != -1 &&
                        !TextUtils.isEmpty(user.getHeight()) &&
                        !TextUtils.isEmpty(user.getBirthday()) &&
                        !TextUtils.isEmpty(user.getNickname())) {
                    tvAdd.setEnabled(true);
                }
            } catch (Exception e) {
                // Any failure while redrawing leaves the rows that were already updated and the
                // button state unchanged.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_avatar) {
            UserInfoUtil.showOpenPhotoDialog(this, mUserListener);
        } else if (viewId == R.id.tv_nickname) {
            UserInfoUtil.showEditNickName(this, mUser,mUserListener);
        } else if (viewId == R.id.tv_gender) {
            // tvNickName is passed to the gender, height, birthday and goal pickers, whichever row
            // was tapped.
            UserInfoUtil.showGenderSelect(this, tvNickName, mUser, mUserListener);
        } else if(viewId == R.id.tv_height) {
            UserInfoUtil.showHeightSelect(this, tvNickName, mUser, "", mUserListener);
        } else if(viewId == R.id.tv_birthday) {
            UserInfoUtil.showBirthdaySelect(this, tvNickName, mUser, mUserListener);
        } else if(viewId == R.id.tv_google_fit) {
            isOpenGoogleFit = true;
            UserInfoUtil.checkGooleFitPermissionAndJump(this, mUser);
        } else if(viewId == R.id.tv_fit_bit) {
            isOpenFitBit = true;
            UserInfoUtil.openFitBit(this, mUser);
        } else if(viewId == R.id.tv_add) {
            if(mUserViewModel != null) {
                showLoadingDialog();
                // Sends the current mUser together with the two sync flags. The result comes back
                // through the getAddUserData observer, which hides the dialog.
                mUserViewModel.addUser(mUser, isOpenFitBit, isOpenGoogleFit);
            }
        } else if(viewId == R.id.tv_goal) {
            // A goal can be chosen only after height and birthday are set. Each missing value
            // shows its own toast and stops here.
            if (TextUtils.isEmpty(mUser.getHeight())) {
                MyToast.makeText(this, getString(R.string.ailink_0056_please_set_height));
                return;
            }
            if (TextUtils.isEmpty(mUser.getBirthday())) {
                MyToast.makeText(this, getString(R.string.ailink_0056_please_set_brithday));
                return;
            }
            UserInfoUtil.showWeightGoalSelect(this, tvNickName, mUser, mUserListener);
        }
    }

    /**
     * Receives results from the UserInfoUtil dialogs and routes them back into this activity's
     * state.
     */
    class MyUserListener implements UserInfoUtil.OnUserListener {

        @Override
        public void updateUser(User user) {
            AddUserActivity.this.mUser = user;
            initUserInfo(AddUserActivity.this.mUser);
        }

        @Override
        public void updateAvatar(String path) {
            // An empty path is ignored. Otherwise the upload result arrives through the
            // getAvatarPath observer, which hides the loading dialog.
            if (mUserViewModel != null && !TextUtils.isEmpty(path)) {
                showLoadingDialog();
                mUserViewModel.updateUserAvatar(path);
            }
        }
    }
}
