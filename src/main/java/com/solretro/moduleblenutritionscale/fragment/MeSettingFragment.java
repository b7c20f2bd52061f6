/*
 * Shows the profile of the current sub-user of the nutrition scale and edits it through dialogs.
 * Values come from two stores: the User row loaded from the local database (nickname, photo, sex,
 * birthday) and the SpBleNutritionScale preferences (gender, birthday, height, weight, units,
 * activity level, beep). Edits to the nickname, gender, birthday and avatar change mUser and go
 * through httpUpdateUser, which posts the whole user and then saves it to the database. Edits to
 * height, weight and activity level are written only to preferences and redrawn by refresh. The
 * third-party sync switches mirror SPThird flags that are re-read on every resume, and their rows
 * open separate activities.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.RniActivity;
import com.solretro.moduleblenutritionscale.util.DialogUtil;
import com.solretro.moduleblenutritionscale.util.RniUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.HealthConnectUtil;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

/**
 * 我的-设置
 */
public class MeSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for RniActivity; onActivityResult refreshes on it whatever the result code is,
     * so an edited intake shows even if the activity reports no result.
     */
    private static final int REQUEST_CHANGE_RNI = 100;
    private static final int REQUEST_ACTIVITY_PERMISSION = 200;

    private ConstraintLayout cons_avatar;
    private ConstraintLayout cons_nick;
    private ConstraintLayout cons_gender;
    private ConstraintLayout cons_birthday;
    private ConstraintLayout cons_height;
    private ConstraintLayout cons_weight;
    private ConstraintLayout cons_activity_level;
    private ConstraintLayout cons_recommend_intake;

    private RoundBgTextView iv_avatar;
    private TextView tv_nick;
    private TextView tv_gender;
    private TextView tv_birthday;
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tv_activity_level;
    private TextView tv_recommend_intake;

    private Switch sw_beep;
    private ConstraintLayout cons_fitbit;
    private ConstraintLayout cons_google_fit;
    private Switch sw_fitbit;
    private Switch sw_google_fit;

    /**
     * Sub-user row looked up by the stored sub-user id. It is null when no row matches: init then
     * stops early, refresh does nothing, and the avatar, nickname, gender and birthday rows ignore
     * clicks.
     */
    private User mUser;
    private SubUserHttpUtils mSubUserHttpUtils;//用户修改
    private UploadFilesUtils uploadFilesUtils;//头像修改

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_me_setting;
    }

    @Override
    protected void init(View view) {
        cons_avatar = view.findViewById(R.id.cons_avatar);
        cons_nick = view.findViewById(R.id.cons_nick);
        cons_gender = view.findViewById(R.id.cons_gender);
        cons_birthday = view.findViewById(R.id.cons_birthday);
        cons_height = view.findViewById(R.id.cons_height);
        cons_weight = view.findViewById(R.id.cons_weight);
        cons_activity_level = view.findViewById(R.id.cons_activity_level);
        cons_recommend_intake = view.findViewById(R.id.cons_recommend_intake);

        iv_avatar = view.findViewById(R.id.avatar_view);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_gender = view.findViewById(R.id.tv_gender);
        tv_birthday = view.findViewById(R.id.tv_birthday);
        tv_height = view.findViewById(R.id.tv_height);
        tv_weight = view.findViewById(R.id.tv_weight);
        tv_activity_level = view.findViewById(R.id.tv_activity_level);
        tv_recommend_intake = view.findViewById(R.id.tv_recommend_intake);

        cons_fitbit = view.findViewById(R.id.cons_fitbit);
        cons_google_fit = view.findViewById(R.id.cons_google_fit);

        sw_fitbit = view.findViewById(R.id.sw_fitbit);
        sw_google_fit = view.findViewById(R.id.sw_google_fit);

        sw_beep = view.findViewById(R.id.sw_beep);

        cons_avatar.setOnClickListener(this);
        cons_nick.setOnClickListener(this);
        cons_gender.setOnClickListener(this);
        cons_birthday.setOnClickListener(this);
        cons_height.setOnClickListener(this);
        cons_weight.setOnClickListener(this);
        cons_activity_level.setOnClickListener(this);
        cons_recommend_intake.setOnClickListener(this);

        cons_fitbit.setOnClickListener(this);
        cons_google_fit.setOnClickListener(this);

        sw_beep.setOnClickListener(this);

        long subId = SpBleNutritionScale.getSubUserId();
        mUser = DBHelper.getInstance().findUserId(subId);
        // Returning here skips the Google Fit visibility, the beep state and the first refresh.
        // The click listeners are already set, so rows that only use preferences still respond.
        if (mUser == null) {
            return;
        }

        // The row appears only when the SPThird flag and HealthConnectUtil.canUseSDK are both
        // true; otherwise it is GONE and takes no space.
        if (SPThird.getInstance().isShowGoogleFit() && HealthConnectUtil.canUseSDK()) {
            cons_google_fit.setVisibility(View.VISIBLE);
        } else {
            cons_google_fit.setVisibility(View.GONE);
        }

        sw_beep.setChecked(SpBleNutritionScale.isBeepOpen());

        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the switches pick up changes made in FitbitActivity or
        // HealthKitActivity once the user comes back.
        refreshThird();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_RNI) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these four rows read or change mUser. Height, weight, activity level, intake, the
        // sync rows and beep work from preferences alone, so they stay usable without a user.
        if (mUser == null && (id == R.id.cons_avatar || id == R.id.cons_nick
                || id == R.id.cons_gender || id == R.id.cons_birthday)) {
            return;
        }
        if (id == R.id.cons_avatar) {// 头像
            changeAvatar();
        } else if (id == R.id.cons_nick) {// 昵称
            changeNick();
        } else if (id == R.id.cons_gender) {// 性别
            changeGender();
        } else if (id == R.id.cons_birthday) {// 生日
            changeBirthday();
        } else if (id == R.id.cons_height) {// 身高
            changeHeight();
        } else if (id == R.id.cons_weight) {// 体重
            changeWeight();
        } else if (id == R.id.cons_activity_level) {// 运动量
            changeActivityLevel();
        } else if (id == R.id.cons_recommend_intake) {// 推荐摄入
            changeRecommendIntake();
        } else if (id == R.id.cons_fitbit) {
            openFitbit();
        } else if (id == R.id.cons_google_fit) {
            openHealthConnect();
        } else if (id == R.id.sw_beep) {//按键声音
            beepControl();
        }
    }


    /**
     * 刷新成员数据
     */
    private void refresh() {
        if (mUser == null) {
            return;
        }
        // Any exception from the age computation or from loading the avatar is only printed, so
        // the text fields below are still filled.
        try {
            int age = TimeUtils.getAge(SpBleNutritionScale.getBirthday());
            AvatarUtils.showAvatar(mContext, iv_avatar, 45, mUser.getPhoto(), SpBleNutritionScale.getGender(), age);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_nick.setText(mUser.getNickname());
        // Gender value 1 shows male; any other value, including 0, shows female.
        tv_gender.setText(getString(SpBleNutritionScale.getGender() == 1 ? R.string.blens_gender_male : R.string.blens_gender_female));
        // The birthday text comes from mUser, but the age used for the avatar comes from
        // preferences; changeBirthday writes both so the two agree.
        tv_birthday.setText(mUser.getBirthday());
        // A stored value of zero means the field was never set, for height, weight and activity
        // level alike.
        if (SpBleNutritionScale.getHeight() == 0.0F) {
            tv_height.setText(getString(R.string.blens_not_set));
        } else {
            tv_height.setText(TextUtil.getHeightStr(mContext, SpBleNutritionScale.getHeight(), SpBleNutritionScale.getHeightUnit()));
        }
        if (SpBleNutritionScale.getWeight() == 0.0F) {
            tv_weight.setText(getString(R.string.blens_not_set));
        } else {
            tv_weight.setText(TextUtil.getWeightStr(mContext, SpBleNutritionScale.getWeight(), SpBleNutritionScale.getWeightUnit()));
        }
        if (SpBleNutritionScale.getActivityLevel() == 0) {
            tv_activity_level.setText(getString(R.string.blens_not_set));
        } else {
            tv_activity_level.setText(TextUtil.getActivityLevelStr(mContext, SpBleNutritionScale.getActivityLevel()));
        }
        // Intake needs all three inputs. For example, height 170 with weight 0 shows "--" plus the
        // kcal unit. With all three set, RniUtil.getRni(0) is rounded to a whole number, so 1834.6
        // shows as 1835.
        if (SpBleNutritionScale.getHeight() == 0.0F
                || SpBleNutritionScale.getWeight() == 0.0F
                || SpBleNutritionScale.getActivityLevel() == 0) {
            tv_recommend_intake.setText("--" + getString(R.string.blens_unit_kcal));
        } else {
            tv_recommend_intake.setText(Math.round(RniUtil.getRni(0)) + getString(R.string.blens_unit_kcal));
        }

    }

    /**
     * 刷新第三方标记
     */
    private void refreshThird() {
        // Both flags are kept per sub-user and per device, so switching either one changes which
        // stored state is shown.
        boolean fitBit = SPThird.getInstance().IsOpenFitBit(SpBleNutritionScale.getSubUserId(), SpBleNutritionScale.getDeviceId());
        boolean health = SPThird.getInstance().isOpenHealthkit(SpBleNutritionScale.getSubUserId(), SpBleNutritionScale.getDeviceId());
        sw_fitbit.setChecked(fitBit);
        sw_google_fit.setChecked(health);
    }

    /********************** 头像修改 *********************************/
    private void changeAvatar() {
        // The dialog reports 0 for the gallery and 1 for the camera. Each path crops the image,
        // turns the Uri into a file path and uploads it. Any other value only closes the dialogs.
        DialogUtil.showCameraDialog(getActivity(), new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int integer) {
                if (integer == 0) {// 相册选择
                    PictureSelectUtil.with(mFragment).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri fileUri) {
                            // The path is null for Uri schemes other than content and file, or
                            // when no _data column is found; httpUploadOss then returns without
                            // uploading.
                            String newFile = getFileFromMediaUri(mContext, fileUri);
                            httpUploadOss(newFile);
                        }
                    }).select();
                } else if (integer == 1) {// 拍照
                    PictureSelectUtil.with(mFragment).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri fileUri) {
                            String newFile = getFileFromMediaUri(mContext, fileUri);
                            httpUploadOss(newFile);
                        }
                    }).select();
                }
                // Runs after the picker is started, whichever option was chosen.
                DialogUtil.dismissAllDialog();
            }
        });
    }

    /********************** 昵称修改 *********************************/
    private void changeNick() {
        // The current nickname is passed as both of the dialog's text arguments.
        final String nick = mUser.getNickname();
        DialogUtil.showInputDialog(getActivity(), getString(R.string.blens_input_nickname), nick, nick, new DialogUtil.DialogListener() {
            @Override
            public void onString(String s) {
                // If the text is unchanged, no request is sent.
                if (s.equals(mUser.getNickname())) {
                    return;
                }
                mUser.setNickname(s);
                // 请求网络修改
                httpUpdateUser();
            }
        });
    }

    /********************** 性别修改 *********************************/
    private void changeGender() {
        // Compares against the sex held when the dialog opened, so picking the same option sends
        // nothing.
        final int gender = mUser.getSex();
        DialogUtil.showGenderDialog(getActivity(), gender, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int integer) {
                if (integer == gender) {
                    return;
                }
                mUser.setSex(integer);
                // Also written to preferences, because refresh and the avatar read gender from
                // there and not from mUser.
                SpBleNutritionScale.setGender(integer);
                // 请求网络修改
                httpUpdateUser();
            }
        });
    }

    /********************** 生日修改 *********************************/
    private void changeBirthday() {
        final String birthday = mUser.getBirthday();
        DialogUtil.showBirthdayDialog(getActivity(), birthday, new DialogUtil.DialogListener() {
            @Override
            public void onString(String s) {
                // An unchanged date is ignored. A new date goes to both mUser and preferences
                // before the request, since the age for the avatar is computed from preferences.
                if (s.equals(birthday)) {
                    return;
                }
                mUser.setBirthday(s);
                SpBleNutritionScale.setBirthday(s);
                // 请求网络修改
                httpUpdateUser();
            }
        });
    }

    /********************** 身高修改 *********************************/
    private void changeHeight() {
        float height = SpBleNutritionScale.getHeight();
        int heightUnit = SpBleNutritionScale.getHeightUnit();
        DialogUtil.showHeightDialog(getActivity(), height, heightUnit, new DialogUtil.DialogListener() {
            @Override
            public void onUnit(float height, int index) {
                // Height and its unit are stored only in preferences and no request is sent;
                // refresh then redraws the height and the intake that depends on it.
                SpBleNutritionScale.setHeight(height);
                SpBleNutritionScale.setHeightUnit(index);
                refresh();
            }
        });
    }

    /********************** 体重修改 *********************************/
    private void changeWeight() {
        float weight = SpBleNutritionScale.getWeight();
        int weightUnit = SpBleNutritionScale.getWeightUnit();
        DialogUtil.showWeightDialog(getActivity(), weight, weightUnit, new DialogUtil.DialogListener() {
            @Override
            public void onUnit(float weight, int index) {
                // Same as height: weight and unit stay in preferences, and refresh recomputes the
                // intake line.
                SpBleNutritionScale.setWeight(weight);
                SpBleNutritionScale.setWeightUnit(index);
                refresh();
            }
        });
    }

    /********************** 运动量修改 *********************************/
    private void changeActivityLevel() {
        // No value comes back through the listener. refresh runs on every dismissal and reads
        // whatever activity level is then in preferences.
        DialogUtil.showActivityLevelDialog(getActivity(), new DialogUtil.DialogListener() {
            @Override
            public void onDismiss() {
                refresh();
            }
        });
    }

    /********************** 推荐摄入 *********************************/
    private void changeRecommendIntake() {
        // The same three checks that make refresh show "--"; while any of them is zero, tapping
        // the intake row does nothing.
        boolean unValid = SpBleNutritionScale.getHeight() == 0.0F
                || SpBleNutritionScale.getWeight() == 0.0F
                || SpBleNutritionScale.getActivityLevel() == 0;
        if (!unValid) {
            startActivityForResult(new Intent(mContext, RniActivity.class), REQUEST_CHANGE_RNI);
        }
    }

    /********************* 网络请求 ********************************/
    private void httpUpdateUser() {
        // Created on first use and kept for later requests from this fragment.
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Posts every field of mUser at once. Height, weight and units are the values held on
        // mUser, not the preference values edited on this screen.
        mSubUserHttpUtils.postUpdateSubUser(appUserId, token,
                mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(),
                mUser.getSex(), mUser.getBirthday(),
                mUser.getHeight(), mUser.getWeight(),
                mUser.getHeightUnit(), mUser.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        // Only code 200 saves the user to the database and redraws. Other codes go
                        // to HttpCodeIm, and the edit stays in mUser in memory without being
                        // saved.
                        if (updateSubUserBean.getCode() == 200) {
                            DBHelper.getInstance().updateUser(mUser);
                            refresh();
                        } else {
                            HttpCodeIm.getInstance().onCode(updateSubUserBean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        // When the request itself fails, the edit is still written to the local
                        // database, but the view is not redrawn.
                        DBHelper.getInstance().updateUser(mUser);
                    }
                });
    }

    /** Get a file path from a content or file Uri, using the _data column
     * for content Uris.
     *
     * @param context The context. */
    private String getFileFromMediaUri(Context context, Uri uri) {
        // compareTo returning 0 means an exact, case-sensitive match with "content".
        if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                try {
                    // getColumnIndex gives -1 when the provider has no _data column, and
                    // moveToFirst is false for an empty cursor; both fall through to return null.
                    // The finally block closes the cursor even on the early return.
                    int index = c.getColumnIndex("_data");
                    if (index >= 0 && c.moveToFirst()) {
                        return c.getString(index);
                    }
                } finally {
                    c.close();
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().toString().compareTo("file") == 0) {
            // A file Uri already holds the path, so no query is needed.
            return uri.getPath();
        }
        return null;
    }

    private void httpUploadOss(String fileName) {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // A new remote path is generated on every call, before the empty-name check, and the
        // upload is stored under it.
        String newImagePath = uploadFilesUtils.newImagePath();
        if (TextUtils.isEmpty(fileName)) return;
        uploadFilesUtils.upFileToCloud(mContext, newImagePath, fileName, new OnUploadListener() {
            @Override
            public void onUploading(long progress, long total) {

            }

            @Override
            public void onSuccess() {
                // The photo is switched to the remote path only after the upload succeeds;
                // httpUpdateUser then posts it along with the rest of the user.
                mUser.setPhoto(newImagePath);
                httpUpdateUser();
            }

            // On upload failure the photo on mUser stays as it was and nothing is posted.
            @Override
            public void onFailed() {

            }
        });
    }

    /********************* fitbit设置 ************************************/
    private void openFitbit() {
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        // The current stored state is passed so the activity starts from it; changes made there
        // are shown on resume through refreshThird.
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(SpBleNutritionScale.getSubUserId(), SpBleNutritionScale.getDeviceId()));
        intent.putExtra("describe", getString(R.string.blens_fitbit_describe));
        intent.putExtra("deviceid", SpBleNutritionScale.getDeviceId());
        intent.putExtra("subiD", SpBleNutritionScale.getSubUserId());

        startActivity(intent);
    }

    /********************* google fit设置 ************************************/
    private void openHealthConnect() {

        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        intent.putExtra("openhe_googlefit", SPThird.getInstance().isOpenHealthkit(SpBleNutritionScale.getSubUserId(), SpBleNutritionScale.getDeviceId()));
        intent.putExtra("error_tip", getString(R.string.blens_google_fit_err));
        intent.putExtra("describe", getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", SpBleNutritionScale.getDeviceId());
        intent.putExtra("subiD", SpBleNutritionScale.getSubUserId());
        // The Health Connect nutrition write permission is handed to HealthKitActivity as a String
        // array.
        intent.putExtra("permission", new String[]{"android.permission.health.WRITE_NUTRITION"});
        startActivity(intent);
    }

    /********************* 按键声音 ************************************/
    private void beepControl() {
        // A Switch toggles before its click listener runs, so isChecked already gives the new
        // state that is stored here.
        SpBleNutritionScale.setBeepOpen(sw_beep.isChecked());
    }

}
