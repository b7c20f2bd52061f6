/*
 * Shows one family member, loaded from the local database by the "subUserId" extra, and lets the
 * nickname, birthday and sex be edited through a dialog and two popups. Each edit is written into
 * the in-memory User first, and then the whole record is posted to the server. On a 200 reply the
 * record is saved to the database and a local REFRESH_DEVICE_DATA broadcast is sent. On any other
 * reply, or on failure, the User is reloaded from the database to undo the edit. Every path
 * redraws the screen through showUser.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityUserDataBinding;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;

/**
 * 成员资料 (extra "subUserId"): nickname, birthday and sex of a family member. Each change is sent
 * to the server and, once accepted, stored and shown on the health tab.
 */
public class UserDataActivity extends AppBaseActivity {
    /**
     * Bound to the view that the base class inflated from getLayoutId.
     */
    private ActivityUserDataBinding mBinding;
    /**
     * The member being edited; edits change it before the server answers, and a rejected update
     * replaces it with the stored copy.
     */
    private User mUser;
    private MoveDataDialog mNameDialog;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void initView() {
        // The layout is inflated elsewhere from getLayoutId, so the binding is attached to the
        // first child of the content frame instead of inflating a second copy.
        mBinding = ActivityUserDataBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.ivCamera.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.user_data_title);
        }
        // The value -1 is passed when the extra is absent; when no User is found the screen closes
        // instead of showing empty fields.
        mUser = DBHelper.getInstance().findUserId(getIntent().getLongExtra("subUserId", -1));
        if (mUser == null) {
            finish();
            return;
        }
        mBinding.tvFirstLoginUserId.setText("ID:" + SP.getInstance().getAppUserId());
        showUser();
    }

    private void showUser() {
        String notFill = getString(R.string.personal_information_not_fill_tips);
        // Values are shown as hints; a missing nickname shows an empty hint.
        mBinding.llUserInfoName.setTextHint(mUser.getNickname() == null ? "" : mUser.getNickname());
        mBinding.llUserInfoBirthday.setTextHint(UserDataUtils.showBirthday(mUser.getBirthday(), notFill));
        // A missing sex is shown as 2, which showSex maps to the "not filled" text or to one of
        // the two sex labels; the sex popup instead starts from 1.
        int sex = mUser.getSex() == null ? 2 : mUser.getSex();
        mBinding.llUserInfoSex.setTextHint(UserDataUtils.showSex(sex, getString(R.string.male), getString(R.string.female), notFill));
        // Any exception while drawing the avatar, which depends on photo, sex and age, is printed;
        // the text hints above are already set by then.
        try {
            AvatarUtils.showAvatar(this, mBinding.imgFirstLoginAvatar, 80, mUser.getPhoto(), sex, TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // No member means no listeners, so the edit handlers below can rely on mUser being set.
        if (mUser == null) {
            return;
        }
        mBinding.llUserInfoName.setOnClickListener(v -> {
            // The dialog is kept in a field so its own callbacks can dismiss it.
            mNameDialog = new MoveDataDialog(mContext, new MoveDataDialog.DialogListener() {
                @Override
                public void tvCancelListener(View view) {
                    mNameDialog.dismiss();
                }

                @Override
                public void tvSucceedListener(View view, String data) {
                    mNameDialog.dismiss();
                    // Input is trimmed, and blank input is ignored, so the dialog cannot clear the
                    // nickname and spaces alone send no request.
                    if (!data.trim().isEmpty()) {
                        mUser.setNickname(data.trim());
                        updateUser();
                    }
                }

                @Override
                public void etModifyName(EditText editText) {
                }
            }, getString(R.string.nickname), "", mUser.getNickname(), InputType.TYPE_CLASS_TEXT);
            mNameDialog.show();
        });
        // The picked birthday replaces the one in mUser before updateUser runs; a rejected update
        // restores it from the database.
        mBinding.llUserInfoBirthday.setOnClickListener(v -> new SetBirthPopupWindow(mContext, mUser.getBirthday(), birth -> {
            mUser.setBirthday(birth);
            updateUser();
        }, getString(R.string.birthday)).showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0));
        // A member with no sex starts the popup at 1.
        mBinding.llUserInfoSex.setOnClickListener(v -> new SetSexPopupWindow(mContext, mUser.getSex() == null ? 1 : mUser.getSex(), sex -> {
            mUser.setSex(sex);
            updateUser();
        }, getString(R.string.gender)).showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0));
    }

    /**
     * Sends every field of the member, not only the edited one, so the server record matches mUser
     * after success.
     */
    private void updateUser() {
        new SubUserHttpUtils().postUpdateSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(),
                mUser.getNickname(), mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(), mUser.getHeight(), mUser.getWeight(),
                mUser.getHeightUnit(), mUser.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        // Only a 200 reply is written to the database; the broadcast tells other
                        // screens, such as the health tab, to reload.
                        if (bean.getCode() == 200) {
                            DBHelper.getInstance().updateUser(mUser);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                            // The edit was not accepted, so the stored copy replaces the changed
                            // one before the screen is redrawn.
                            mUser = DBHelper.getInstance().findUserId(mUser.getSubUserId());
                        }
                        showUser();
                    }

                    @Override
                    public void onFailed() {
                        // A failed request is reported as code 400, and the edit is rolled back as
                        // for a rejected one.
                        HttpCodeIm.getInstance().onCode(400);
                        mUser = DBHelper.getInstance().findUserId(mUser.getSubUserId());
                        showUser();
                    }
                });
    }
}
