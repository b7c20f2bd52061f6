/*
 * Holds state for editing and adding sub-users. Profile edits and new sub-users go to the server
 * through SubUserHttpUtils, and avatar images are uploaded with UploadFilesUtils. Each outcome is
 * reported through one of three lazily created SingleLiveData holders. The app user id and token
 * are read once, when the ViewModel is built, and both server calls are skipped when either is
 * missing. After an edit the user is written to the local database and posted whether or not the
 * request succeeded. After an add, the server's copy is stored locally and this device's
 * third-party sync flags are moved to the new sub-user.
 */
package com.solretro.modulebleweightscale.model;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;
import com.normevik.modulethird.utils.SPThird;

public class UserViewModel extends AndroidViewModel {
    private Application mApplication;
    private SingleLiveData<User> mUser;
    private SingleLiveData<String> avatarPath;
    private SubUserHttpUtils mSubUserHttpUtils;
    /**
     * These values are read once at construction because the fields are final, so a login or token
     * change made afterwards is not seen by this instance.
     */
    private final long appUserId = SP.getInstance().getAppUserId();
    private final String token = SP.getInstance().getToken();
    private UploadFilesUtils uploadFilesUtils;
    private SingleLiveData<Boolean> addUserData;

    public UserViewModel(Application application) {
        super(application);
        mApplication = application;
    }

    /**
     * The holder is created on first use, and the same instance is returned after that. Callbacks
     * post through this getter, so their values reach the holder the UI observes even if the UI
     * has not asked for it yet.
     */
    public SingleLiveData<User> getUser() {
        if (mUser == null) {
            mUser = new SingleLiveData<>();
        }
        return mUser;
    }

    public SingleLiveData<String> getAvatarPath() {
        if (avatarPath == null) {
            avatarPath = new SingleLiveData<>();
        }
        return avatarPath;
    }

    public SingleLiveData<Boolean> getAddUserData() {
        if (addUserData == null) {
            addUserData = new SingleLiveData<>();
        }
        return addUserData;
    }

    public void updateUserInfo(User user) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }

        // With no logged-in id or token the method returns silently, so observers of getUser()
        // receive no value at all.
        if (appUserId == 0 || TextUtils.isEmpty(token)) {
            return;
        }

        // A null weight goal or goal unit is sent as "0"; every other field is passed as the User
        // holds it.
        mSubUserHttpUtils.postUpdateSubUser(appUserId, token,
                user.getSubUserId(),
                user.getNickname(),
                user.getPhoto(),
                user.getSex(),
                user.getBirthday(),
                user.getHeight(),
                user.getWeight(),
                user.getHeightUnit(),
                user.getWeightUnit(),
                user.getWieghtGoal() == null ? "0" : user.getWieghtGoal(),
                user.getWeightGoalUnit() == null ? "0" : user.getWeightGoalUnit(),
                user.getModeType(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        if (bean != null) {
                            // A non-200 code is handed to HttpCodeIm, but the local update below
                            // still runs, so the edit is kept on the device either way.
                            if (bean.getCode() != 200) {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        }
                        DBHelper.getInstance().updateUser(user);
                        // Only the success path broadcasts REFRESH_FAMILY_LIST; onFailed saves and
                        // posts the user without it.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                        getUser().postValue(user);
                    }

                    @Override
                    public void onFailed() {
                        DBHelper.getInstance().updateUser(user);
                        getUser().postValue(user);
                    }
                });
    }

    public void updateUserAvatar(String avatarFilePath) {
        if (uploadFilesUtils == null) {
            uploadFilesUtils = new UploadFilesUtils();
        }

        // The remote path is generated before the upload starts and captured by the callback. The
        // callback posts it only after a successful upload and posts null on failure, so observers
        // must accept null.
        String photo = uploadFilesUtils.newImagePath();

        uploadFilesUtils.upFileToCloud(mApplication, photo, avatarFilePath, new OnUploadListener() {
            @Override
            public void onSuccess() {
                getAvatarPath().postValue(photo);
            }

            @Override
            public void onFailed() {
                getAvatarPath().postValue(null);
            }

            @Override
            public void onUploading(long length, long total) {

            }
        });

    }

    public void addUser(User user, boolean isOpenFitBit, boolean isOpenGoogleFit) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }

        // The same guard as in updateUserInfo applies: with no id or token, getAddUserData() gets
        // no value, not even false.
        if (appUserId == 0 || TextUtils.isEmpty(token)) {
            return;
        }

        mSubUserHttpUtils.postAddSubUser(appUserId, token, user.getNickname(), user.getPhoto(), user.getSex(),
                user.getBirthday(), user.getHeight(), user.getWeight(),
                user.getHeightUnit(), user.getWeightUnit(), user.getRelation(),
                user.getWieghtGoal(), user.getWeightGoalUnit(), new OnHttpListener<SubUserDataBean>() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        // Success needs a non-null bean, non-null data and code 200. A non-200
                        // code is also passed to HttpCodeIm, and every other outcome, including a
                        // 200 with no data, falls through to post false.
                        if (bean != null && bean.getData() != null) {
                            if (bean.getCode() == 200) {
                                DBHelper.getInstance().addUser(httpUserToUser(bean.getData()));
                                long subUserId = bean.getData().getSubUserId();
                                long deviceId = SPWeightScale.getInstance().getDeviceId();
                                // The id of the sub-user just created is stored in SPWeightScale.
                                SPWeightScale.getInstance().setDataSubUserId(subUserId);

                                // A flag kept under sub-user 0 for this device is copied to the
                                // new sub-user only when the caller enables that service. These
                                // reads of the id-0 values run before clearZeroUserData below.
                                if (isOpenFitBit) {
                                    SPThird.getInstance().saveIsOpenFitBit(subUserId, deviceId,
                                            SPThird.getInstance().IsOpenFitBit(0, deviceId));
                                }
                                if (isOpenGoogleFit) {
                                    SPThird.getInstance().saveIsOpenHealthkit(subUserId, deviceId,
                                            SPThird.getInstance().isOpenHealthkit(0, deviceId));
                                }
                                SPThird.getInstance().clearZeroUserData(deviceId);

                                getAddUserData().postValue(true);
                                // Returning here stops the false post at the end from following
                                // the true one.
                                return;
                            } else {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        }

                        getAddUserData().postValue(false);
                    }

                    @Override
                    public void onFailed(SubUserDataBean bean) {
                        getAddUserData().postValue(false);
                    }
                });
    }

    /**
     * A null input yields an empty User rather than null. The server's getWeightGoal value is
     * stored through setWieghtGoal.
     */
    private User httpUserToUser(HttpUser user) {
        User localUser = new User();
        if (user != null) {
            localUser.setSubUserId(user.getSubUserId());
            localUser.setAppUserId(user.getAppUserId());
            localUser.setNickname(user.getNickname());
            localUser.setPhoto(user.getPhoto());
            localUser.setSex(user.getSex());
            localUser.setBirthday(user.getBirthday());
            localUser.setHeight(user.getHeight());
            localUser.setWeight(user.getWeight());
            localUser.setHeightUnit(user.getHeightUnit());
            localUser.setWeightUnit(user.getWeightUnit());
            localUser.setCreateTime(user.getCreateTime());
            localUser.setRelation(user.getRelation());
            localUser.setUserFlag(user.getUserFlag());
            localUser.setWeightGoalUnit(user.getWeightGoalUnit());
            localUser.setWieghtGoal(user.getWeightGoal());
        }
        return localUser;
    }

    /**
     * All three holders are reached through their getters, so each one exists after this call even
     * if it was never observed.
     */
    public void clearData() {
        getUser().call();
        getAddUserData().call();
        getAvatarPath().call();
    }
}
