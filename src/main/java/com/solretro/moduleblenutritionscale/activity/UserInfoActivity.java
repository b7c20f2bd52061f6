/*
 * Shows and edits the profile of the sub-user whose id is stored in SpBleNutritionScale, and only
 * enables Next once that profile is complete. onCreate loads the User from the local database and
 * fills in any missing cached height and weight from that record. It then calls refresh, which
 * redraws every field from mUser and the preferences. Nickname, gender, birthday and avatar edits
 * change mUser and are posted through httpUpdateUser, while height, weight and activity level
 * edits only change the preferences and redraw. Next returns RESULT_OK to the caller, which in
 * UserSelectActivity confirms the selection.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.util.DialogUtil;
import com.solretro.moduleblenutritionscale.util.RniUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.solretro.moduleblenutritionscale.util.UnitUtil;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for RniActivity; onActivityResult redraws on any return with this code,
     * whatever the result code.
     */
    private static final int REQUEST_CHANGE_RNI = 100;
    private ImageView iv_back;
    private ConstraintLayout cons_avatar;
    private RoundBgTextView iv_avatar;
    private ConstraintLayout cons_nick;
    private TextView tv_nick;
    private ConstraintLayout cons_gender;
    private TextView tv_gender;
    private ConstraintLayout cons_birthday;
    private TextView tv_birthday;
    private ConstraintLayout cons_height;
    private TextView tv_height;
    private ConstraintLayout cons_weight;
    private TextView tv_weight;
    private ConstraintLayout cons_activity_level;
    private TextView tv_activity_level;
    private ConstraintLayout cons_recommend_intake;
    private TextView tv_recommend_intake;
    private TextView tv_pls_add_information;
    private TextView tv_next;
    private TextView tv_height_title;
    private TextView tv_weight_title;
    private TextView tv_activity_level_title;

    /**
     * Record of the sub-user being edited, loaded once in onCreate and changed in place by the
     * edit dialogs before it is sent to the server and saved to the database.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blens_activity_user_info);

        // 绑定
        iv_back = findViewById(R.id.iv_back);
        cons_avatar = findViewById(R.id.cons_avatar);
        cons_nick = findViewById(R.id.cons_nick);
        cons_gender = findViewById(R.id.cons_gender);
        cons_birthday = findViewById(R.id.cons_birthday);
        cons_height = findViewById(R.id.cons_height);
        cons_weight = findViewById(R.id.cons_weight);
        cons_activity_level = findViewById(R.id.cons_activity_level);
        cons_recommend_intake = findViewById(R.id.cons_recommend_intake);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nick = findViewById(R.id.tv_nick);
        tv_gender = findViewById(R.id.tv_gender);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);
        tv_activity_level = findViewById(R.id.tv_activity_level);
        tv_recommend_intake = findViewById(R.id.tv_recommend_intake);
        tv_pls_add_information = findViewById(R.id.tv_pls_add_information);
        tv_next = findViewById(R.id.tv_next);
        tv_height_title = findViewById(R.id.tv_height_title);
        tv_weight_title = findViewById(R.id.tv_weight_title);
        tv_activity_level_title = findViewById(R.id.tv_activity_level_title);

        ScreenUtil.setViewTopMargin(iv_back);

        // 设置点击
        iv_back.setOnClickListener(this);
        cons_avatar.setOnClickListener(this);
        cons_nick.setOnClickListener(this);
        cons_gender.setOnClickListener(this);
        cons_birthday.setOnClickListener(this);
        cons_height.setOnClickListener(this);
        cons_weight.setOnClickListener(this);
        cons_activity_level.setOnClickListener(this);
        cons_recommend_intake.setOnClickListener(this);
        tv_pls_add_information.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // 获取数据
        long subUserId = SpBleNutritionScale.getSubUserId();
        // The id has to be stored before this screen starts, as UserSelectActivity.next does. An
        // unknown id closes the screen without setting a result, so the caller receives
        // RESULT_CANCELED.
        mUser = DBHelper.getInstance().findUserId(subUserId);
        if (mUser == null) {
            finish();
            return;
        }

        // A cached weight of 0 means none is stored yet, so it is seeded from the database record.
        // The value is always cached in kg, and the record's unit code is cached separately for
        // display. For example, unit 1 with weight "150" caches getKgByLb(150) together with unit
        // 1.
        float weight = SpBleNutritionScale.getWeight();
        if (weight == 0) {
            int weightUnit = 0;
            try {
                weightUnit = Integer.parseInt(mUser.getWeightUnit());
                // 单位 1 为 lb，需转换为 kg
                if (weightUnit == 1) {
                    weight = UnitUtil.getKgByLb(Float.parseFloat(mUser.getWeight()));
                } else {
                    weight = Float.parseFloat(mUser.getWeight());
                }
            } catch (Exception e) {
                Log.i("Tag1", e.toString());

            }
            SpBleNutritionScale.setWeight(weight);
            SpBleNutritionScale.setWeightUnit(weightUnit);
        }

        // Same seeding as for weight: a cached height of 0 is filled from the record and always
        // cached in cm. Unit 2 means the record's height string goes through getCmByFeetStr before
        // parsing.
        float height = SpBleNutritionScale.getHeight();
        if (height == 0) {
            int heightUnit = 0;
            try {
                heightUnit = Integer.parseInt(mUser.getHeightUnit());
                // 单位 2 为英尺，需转换为 cm
                if (heightUnit == 2) {
                    height = Float.parseFloat(UnitUtil.getCmByFeetStr(mUser.getHeight()));
                } else {
                    height = Float.parseFloat(mUser.getHeight());
                }
            } catch (Exception e) {
                Log.i("Tag1", e.toString());

            }
            SpBleNutritionScale.setHeight(height);
            SpBleNutritionScale.setHeightUnit(heightUnit);
        }

        // Gender and birthday are always overwritten from the record. Height and weight, by
        // contrast, keep any non-zero cached value from an earlier visit.
        SpBleNutritionScale.setGender(mUser.getSex());
        SpBleNutritionScale.setBirthday(mUser.getBirthday());

        // The asterisk marks the three values that the recommended intake needs.
        tv_height_title.setText("*" + getString(R.string.blens_height));
        tv_weight_title.setText("*" + getString(R.string.blens_weight));
        tv_activity_level_title.setText("*" + getString(R.string.blens_activity_level));

        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws so that the intake line reflects whatever RniUtil returns after RniActivity
        // closes.
        if (requestCode == REQUEST_CHANGE_RNI) {
            refresh();
        }
    }

    /**
     * Created lazily on the first profile update and reused afterwards.
     */
    private SubUserHttpUtils mSubUserHttpUtils;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.cons_avatar) {
            changeAvatar();

        } else if (id == R.id.cons_nick) {
            changeNick();

        } else if (id == R.id.cons_gender) {
            changeGender();

        } else if (id == R.id.cons_birthday) {
            changeBirthday();

        } else if (id == R.id.cons_height) {
            changeHeight();

        } else if (id == R.id.cons_weight) {
            changeWeight();

        } else if (id == R.id.cons_activity_level) {
            changeActivityLevel();

        } else if (id == R.id.cons_recommend_intake) {
            changeRecommendIntake();

        } else if (id == R.id.tv_pls_add_information) {
            showIntakeHelp();

        } else if (id == R.id.tv_next) {
            next();

        }
    }

    /**
     * Redraws every field from two sources. Height, weight, activity level, gender and age come
     * from SpBleNutritionScale; nickname, photo, sex and the displayed birthday come from mUser.
     * Any edit must therefore update the source it affects before calling this.
     */
    private void refresh() {
        // Stays 0 if the birthday cannot be turned into an age, and an age of 0 keeps Next
        // disabled below.
        int age = 0;
        // 刷新数据
        try {
            age = TimeUtils.getAge(SpBleNutritionScale.getBirthday());
            AvatarUtils.showAvatar(mContext, iv_avatar, 45, mUser.getPhoto(), SpBleNutritionScale.getGender(), age);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_nick.setText(mUser.getNickname());

        // 性别 2 为未设置
        int sex = mUser.getSex();
        // Sex 2 marks gender as unset. Otherwise the label follows the cached gender, where 1
        // shows male and any other value female.
        if (sex == 2) {
            tv_gender.setText(getString(R.string.blens_not_set));
        } else {
            tv_gender.setText(getString(SpBleNutritionScale.getGender() == 1 ?
                    R.string.blens_gender_male : R.string.blens_gender_female));
        }

        String birthday = mUser.getBirthday();
        // The placeholder birthday counts as not set here, in changeBirthday and in the Next
        // check.
        if (TextUtils.isEmpty(birthday) || birthday.equals("1900-01-01")) {
            tv_birthday.setText(getString(R.string.blens_not_set));
        } else {
            tv_birthday.setText(birthday);
        }

        if (SpBleNutritionScale.getHeight() == 0) {
            tv_height.setText(getString(R.string.blens_not_set));
        } else {
            tv_height.setText(TextUtil.getHeightStr(mContext, SpBleNutritionScale.getHeight(), SpBleNutritionScale.getHeightUnit()));
        }

        if (SpBleNutritionScale.getWeight() == 0) {
            tv_weight.setText(getString(R.string.blens_not_set));
        } else {
            tv_weight.setText(TextUtil.getWeightStr(mContext, SpBleNutritionScale.getWeight(), SpBleNutritionScale.getWeightUnit()));
        }

        if (SpBleNutritionScale.getActivityLevel() == 0) {
            tv_activity_level.setText(getString(R.string.blens_not_set));
        } else {
            tv_activity_level.setText(TextUtil.getActivityLevelStr(mContext, SpBleNutritionScale.getActivityLevel()));
        }

        // The intake needs height, weight and activity level to all be non-zero. Otherwise a dash
        // placeholder is shown, and changeRecommendIntake refuses to open RniActivity.
        if (SpBleNutritionScale.getHeight() == 0 || SpBleNutritionScale.getWeight() == 0 || SpBleNutritionScale.getActivityLevel() == 0) {
            tv_recommend_intake.setText("--" + getString(R.string.blens_unit_kcal));
        } else {
            tv_recommend_intake.setText(Math.round(RniUtil.getRni(0)) + getString(R.string.blens_unit_kcal));
        }

        // Next is enabled only when birthday, gender, a non-zero age, height, weight and activity
        // level are all present. For example, a valid birthday that yields age 0 still disables
        // it.
        if (TextUtils.isEmpty(birthday) || birthday.equals("1900-01-01") || sex == 2 || age == 0 ||
                SpBleNutritionScale.getHeight() == 0 || SpBleNutritionScale.getWeight() == 0 || SpBleNutritionScale.getActivityLevel() == 0) {
            tv_next.setEnabled(false);
        } else {
            tv_next.setEnabled(true);
        }

    }

    /**
     * 修改头像、
     */
    private void changeAvatar() {
        // The dialog reports 0 for the gallery and 1 for the camera. Both paths crop the picture
        // and then upload it, and the dialogs are dismissed as soon as the picker starts. Any
        // other value only dismisses them.
        DialogUtil.showCameraDialog(mActivity, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int value) {
                if (value == 0) {
                    PictureSelectUtil.with(mActivity).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri pictureUri) {
                            String path = getFileFromMediaUri(mContext, pictureUri);
                            httpUploadOss(path);
                        }
                    }).select();

                } else if (value == 1) {
                    PictureSelectUtil.with(mActivity).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri pictureUri) {
                            String path = getFileFromMediaUri(mContext, pictureUri);
                            httpUploadOss(path);
                        }
                    }).select();
                }
                DialogUtil.dismissAllDialog();
            }
        });
    }

    /**
     * 修改昵称
     */
    private void changeNick() {
        String oldNickname = mUser.getNickname();
        DialogUtil.showInputDialog(mActivity, getString(R.string.blens_input_nickname), oldNickname, oldNickname, new DialogUtil.DialogListener() {
            @Override
            public void onString(String newNickname) {
                // An unchanged nickname sends no request.
                if (newNickname.equals(mUser.getNickname())) return;

                // mUser is changed before the request. It is saved to the database either after a
                // code 200 response or when the request fails.
                mUser.setNickname(newNickname);

                httpUpdateUser();
            }
        });
    }

    /**
     * 修改性别
     */
    private void changeGender() {
        // An unset gender (2) is offered to the dialog as 0. Picking 0 then still counts as a
        // change, because the comparison below is made against the stored 2.
        int gender = mUser.getSex();
        if (gender == 2) {
            gender = 0;
        }
        DialogUtil.showGenderDialog(mActivity, gender, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int value) {
                if (value == mUser.getSex()) return;

                mUser.setSex(value);
                SpBleNutritionScale.setGender(value);

                httpUpdateUser();
            }
        });
    }

    /**
     * 修改生日
     */
    private void changeBirthday() {
        String timeStr = mUser.getBirthday();
        // 当没设置时，使用默认时间
        if (TextUtils.isEmpty(timeStr) || timeStr.equals("1900-01-01")) {
            // With no usable birthday, the picker opens on a default built from
            // TimeUtils.getStartTime(18) with a fixed month and day appended.
            timeStr = TimeUtils.getStartTime(18) + "-06-15";
        }

        DialogUtil.showBirthdayDialog(mActivity, timeStr, new DialogUtil.DialogListener() {
            @Override
            public void onString(String str) {
                // An unchanged birthday sends no request; otherwise both mUser and the cache are
                // updated before posting.
                if (str.equals(mUser.getBirthday())) return;

                mUser.setBirthday(str);
                SpBleNutritionScale.setBirthday(str);

                httpUpdateUser();
            }
        });
    }

    /**
     * 修改身高
     */
    private void changeHeight() {
        float height = SpBleNutritionScale.getHeight();
        int heightUnit = SpBleNutritionScale.getHeightUnit();
        DialogUtil.showHeightDialog(mActivity, height, heightUnit, new DialogUtil.DialogListener() {
            @Override
            public void onUnit(float f, int i) {
                // Height edits only touch the preferences. mUser's height and unit are left as
                // they were, so httpUpdateUser still sends the record's values.
                SpBleNutritionScale.setHeight(f);
                SpBleNutritionScale.setHeightUnit(i);
                refresh();
            }
        });
    }

    /**
     * 修改体重
     */
    private void changeWeight() {
        float weight = SpBleNutritionScale.getWeight();
        int weightUnit = SpBleNutritionScale.getWeightUnit();
        DialogUtil.showWeightDialog(mActivity, weight, weightUnit, new DialogUtil.DialogListener() {
            @Override
            public void onUnit(float f, int i) {
                // Like height, weight edits stay in the preferences and are not posted from this
                // screen.
                SpBleNutritionScale.setWeight(f);
                SpBleNutritionScale.setWeightUnit(i);
                refresh();
            }
        });
    }

    /**
     * 修改活动水平
     */
    private void changeActivityLevel() {
        // The dialog passes no value back here; refresh on dismiss reads the activity level from
        // SpBleNutritionScale.
        DialogUtil.showActivityLevelDialog(mActivity, new DialogUtil.DialogListener() {
            @Override
            public void onDismiss() {
                refresh();
            }
        });
    }

    /**
     * 修改建议摄入
     */
    private void changeRecommendIntake() {
        // Does nothing until height, weight and activity level are all set, matching the dash
        // shown by refresh.
        if (SpBleNutritionScale.getHeight() == 0 || SpBleNutritionScale.getWeight() == 0 || SpBleNutritionScale.getActivityLevel() == 0) {
            return;
        }
        Intent intent = new Intent(mContext, RniActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_RNI);
    }

    /**
     * 帮助
     */
    private void showIntakeHelp() {

        // The help page is chosen by a web language code derived from the app's language setting.
        String wl = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        String url = "https://help.example/nutrition.html?lang=" + wl;

        // Opened through the ARouter web view route with an empty title and jsCode 0.
        ARouter.getInstance().build("/app/WebViewActivity")
                .withString("url", url)
                .withString("title", "")
                .withInt("jsCode", 0)
                .navigation();
    }

    /**
     * 下一步
     */
    private void next() {
        // RESULT_OK is what makes UserSelectActivity mark the user as selected and close.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上传服务器，修改用户信息
     */
    private void httpUpdateUser() {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Sends the whole current mUser, so height and weight come from the record and not from
        // the cached preference values.
        mSubUserHttpUtils.postUpdateSubUser(appUserId, token, mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(),
                mUser.getSex(), mUser.getBirthday(),
                mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        // Only code 200 saves and redraws. Other codes are handed to HttpCodeIm,
                        // which leaves mUser changed in memory but unsaved and not redrawn.
                        if (updateSubUserBean.getCode() == 200) {
                            DBHelper.getInstance().updateUser(mUser);
                            refresh();
                        } else {
                            HttpCodeIm.getInstance().onCode(updateSubUserBean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        // If the request fails, the changed record is still written locally but
                        // the screen is not redrawn.
                        DBHelper.getInstance().updateUser(mUser);
                    }
                });
    }

    /**
     * 根据 Uri 获取文件路径
     *
     * @param context 上下文
     * @param uri     文件 Uri
     * @return 文件路径
     */
    private String getFileFromMediaUri(Context context, Uri uri) {
        String path = null;
        // content URIs are resolved through the "_data" column, file URIs by their decoded path.
        // Any other scheme returns null.
        if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (null != cursor) {
                try {
                    // Returns null if the provider has no "_data" column or the cursor is empty.
                    int index = cursor.getColumnIndex("_data");
                    if (index >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }

        } else if (uri.getScheme() != null && uri.getScheme().toString().compareTo("file") == 0) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Created lazily on the first avatar upload and reused afterwards.
     */
    private UploadFilesUtils uploadFilesUtils;

    /**
     * 上传到OSS
     */
    private void httpUploadOss(String photoPath) {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }
        // A remote image name is generated before the path is checked. A null or empty path, which
        // getFileFromMediaUri returns for unsupported URIs, uploads nothing.
        String photo = uploadFilesUtils.newImagePath();
        if (TextUtils.isEmpty(photoPath)) return;
        uploadFilesUtils.upFileToCloud(mContext, photo, photoPath, new OnUploadListener() {
            @Override
            public void onSuccess() {
                // The photo field is set only after the upload succeeds, and the profile update
                // then sends the new name.
                mUser.setPhoto(photo);
                httpUpdateUser();
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onUploading(long progress, long total) {

            }
        });
    }


}
