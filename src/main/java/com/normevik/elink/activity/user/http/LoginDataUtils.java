/*
 * Turns a login response into stored app state and then loads the account's homes. saveLoginData
 * writes the user id, token and login name to preferences and the sub-users to the database, then
 * asks the server for the family list and adds a push alias. The family reply flows into
 * saveFamily, which stores the families, then each family's rooms, then each room's devices. Along
 * the way it rebuilds the comma-joined list of bound ring ids and requests custom icons for each
 * device. The listener hears OnSuccess whenever saveFamily runs, whether or not it had data to
 * store.
 */
package com.normevik.elink.activity.user.http;

import zalvotia.net.ailipushlibrary.AliPushUtils;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.google.gson.Gson;
import com.normevik.elink.MyApplication;
import com.normevik.elink.db.TableUtils;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.FamilyDataBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.ListFamilyBean;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.RoomDataBean;
import com.normevik.httplib.app.family.FamilyHttpUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

import java.util.List;
import java.util.Locale;

public class LoginDataUtils {
    private String TAG = LoginDataUtils.class.getName();

    public void setListener(LoginListener listener) {
        mListener = listener;
    }

    /**
     * Set through setListener and may stay null, in which case saveFamily finishes without
     * notifying anyone.
     */
    private LoginListener mListener;


    /**
     * Does nothing, not even a listener call, when the response has no data entity; the token
     * comes from the outer bean, while the user id and name come from its data entity.
     */
    public void saveLoginData(LoginBean loginBean) {
        LoginBean.DataEntity dataBean = loginBean.getData();
        if (dataBean != null) {
            // User id and token are stored first because registerAli and getCustom read them back
            // from preferences rather than from the bean.
            SP.getInstance().putAppUserId(dataBean.getAppUserId());
            SP.getInstance().putToken(loginBean.getToken());
            if (VerificationNamePwdUtils.isEmailOk(dataBean.getUsername().toLowerCase(Locale.US)) || VerificationNamePwdUtils.isMobilePhone(dataBean.getUsername())) {
                //邮箱或手机号
                SP.getInstance().putEmail(dataBean.getUsername().toLowerCase(Locale.US));
            } else {
                //其他账号
                SP.getInstance().remove(UserConfig.USER_EMAIL);
            }
            // Sub-users are written only when the converted list is non-empty.
            List<User> userList = TableUtils.getUser(dataBean.getSubUserList());
            L.iwJson(TAG, loginBean, LoginBean.class);
            if (userList.size() > 0) {
                DBHelper.getInstance().addUser(userList);
            }
            // The family request is sent before the push alias is added; its reply is handled by
            // the callback in getFamilyList.
            getFamilyList(dataBean.getAppUserId(), loginBean.getToken());
            registerAli();
        }

    }

    private void registerAli() {
        String prefix = HttpConfig.PUSHPREFIX;
        String storedPrefix = SP.getInstance().getString(HttpConfig.PUSHPREFIX);
        long appUserId = SP.getInstance().getAppUserId();
        // The alias joins the PUSHPREFIX constant itself, the string stored in preferences under
        // that same constant as key, and "_" plus the user id, then trims outer whitespace; for
        // user id 42 it ends in "_42".
        String alias = (prefix + storedPrefix + "_" + appUserId).trim();
        AliPushUtils.getInstance().addAlias(alias);
    }


    /**
     * 获取主用户Id
     *
     * @param loginBean
     */
    public long getSubUserMain(LoginBean loginBean) {
        LoginBean.DataEntity dataBean = loginBean.getData();
        // Stays -1 when the data, the list or an entry with flag 1 is missing; if several entries
        // carry flag 1 the loop keeps overwriting, so the last one wins.
        long mainId = -1;
        if (dataBean != null) {
            List<HttpUser> httpUsers = dataBean.getSubUserList();
            if (httpUsers != null && httpUsers.size() > 0) {
                for (HttpUser bean : httpUsers) {
                    if (bean.getUserFlag() != null && bean.getUserFlag() == 1) {
                        mainId = bean.getSubUserId();
                    }
                }
            }
        }
        return mainId;
    }


    /**
     * 获取当前用户的家庭信息
     */
    private FamilyHttpUtils mFamilyHttpUtils;

    /**
     * The HTTP helper is created on first use and reused. A user id of 0 or a null or empty token
     * returns before any request, so the listener gets no call in that case.
     */
    private void getFamilyList(long userId, String token) {
        if (mFamilyHttpUtils == null) {
            mFamilyHttpUtils = new FamilyHttpUtils();
        }
        if (userId == 0 || token == null || token.equals("")) {
            return;
        }
        mFamilyHttpUtils.getListFamily(userId, token, new FamilyHttpUtils.OnListFamilyListener() {
            @Override
            public void onSuccess(ListFamilyBean bean) {
                int code = bean.getCode();
                // Only code 200 saves data and notifies the listener; any other code goes to the
                // shared code handler and the listener is not called.
                if (code == 200) {
                    saveFamily(bean);
                } else {
                    httpDataProcess(code);
                }
            }

            @Override
            public void onFailed(ListFamilyBean bean) {
                // A failed request stores nothing, but saveFamily(null) still calls the listener.
                saveFamily(null);
            }
        });
    }

    /**
     * 按返回码统一处理
     *
     * @param code
     */
    private void httpDataProcess(int code) {
        // Passes the code to the shared HttpCodeIm singleton so response codes are handled in one
        // place.
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * 保存家庭信息
     *
     * @param listFamilyBean
     */
    public void saveFamily(ListFamilyBean listFamilyBean) {
        if (listFamilyBean != null) {
            // 没有存储过就把首次查询出来的家庭设置为当前选择的家庭
            if (SP.getInstance().getSelectedHomeId() == 0) {
                // A selected home id of 0 means none was chosen yet, so the first family in the
                // reply becomes the selected home; an empty list leaves it at 0.
                if (listFamilyBean.getData() != null && listFamilyBean.getData().size() > 0) {
                    long mainHomeId = listFamilyBean.getData().get(0).getHomeId();
                    SP.getInstance().putSelectedHomeId(mainHomeId);
                }
            }
            if (listFamilyBean.getData() != null) {
                // The ring id list must be emptied here, because saveBindHealthRingId appends to
                // the stored value for every room; without this, ids from an earlier save would
                // remain and repeat.
                SP.getInstance().setBindHealthRingId("");
                // Families are stored as one batch first, then rooms per family, then devices per
                // room.
                DBHelper.getInstance().addFamily(TableUtils.getFamily(listFamilyBean.getData(), 0));
                for (FamilyDataBean familyDataBean : listFamilyBean.getData()) {
                    saveRoom(familyDataBean);
                    for (RoomDataBean roomDataBean : familyDataBean.getRoomList()) {
                        saveDevice(roomDataBean);
                    }
                }
            }

            // The whole reply is logged as JSON only after it has been stored.
            Gson gson = new Gson();
            String json = gson.toJson(listFamilyBean, ListFamilyBean.class);
            L.iw(TAG, "保存家庭,房间,设备" + json);
        }
        if (mListener != null) {
            mListener.OnSuccess();
        }
    }

    /**
     * 跟进家庭信息 保存房间信息
     *
     * @param familyDataBean
     */
    private void saveRoom(FamilyDataBean familyDataBean) {
        if (familyDataBean != null) {
            DBHelper.getInstance().addRoom(TableUtils.getRoom(familyDataBean.getRoomList()));
        }
    }

    /**
     * 根据房间信息保存该房间下的设备
     *
     * @param roomDataBean
     */
    private void saveDevice(RoomDataBean roomDataBean) {
        if (roomDataBean != null) {
            // Each room's devices are saved before the custom-info requests, which later write the
            // same device objects again with icon URLs filled in.
            List<Device> deviceslist = DeviceTableUtils.getDevice(roomDataBean.getDeviceList());
            DBHelper.getInstance().addDevice(deviceslist);
            getCustom(deviceslist);
            saveBindHealthRingId(deviceslist);
        }
    }

    /**
     * 保存绑定的/手环设备ID
     * @param deviceslist
     */
    private void saveBindHealthRingId(List<Device> deviceslist) {
        // Joins the ids of type 93 devices with commas, so ids 5 and 8 give "5,8". This runs once
        // per room and adds the room's ids to the stored value, which saveFamily empties before
        // the first room. An empty list leaves it unchanged.
        if (deviceslist != null && !deviceslist.isEmpty()) {
            StringBuilder bindHealthRingId = new StringBuilder(SP.getInstance().getBindHealthRingId());
            for (Device device : deviceslist) {
                if (device.getType() != null && device.getType() == 93) {
                    if (bindHealthRingId.length() == 0) {
                        bindHealthRingId.append(device.getDeviceId());
                    } else {
                        bindHealthRingId.append(",").append(device.getDeviceId());
                    }
                }
            }
            SP.getInstance().setBindHealthRingId(bindHealthRingId.toString());
        }
    }


    /**
     * 保存自定义信息
     *
     * @param deviceslist
     */
    private void getCustom(List<Device> deviceslist) {
        if (deviceslist == null) {
            return;
        }
        for (Device device : deviceslist) {
            //type、vid、pid组成唯一标识
            int type = 0;
            if (device.getType() != null) {
                type = device.getType();
            }
            int vid = device.getVid() == null ? 0 : device.getVid();
            int pid = device.getPid() == null ? 0 : device.getPid();
            // Devices with a null or zero vid or pid get no request, e.g. vid 3 with pid 0 is
            // skipped.
            if (vid == 0 || pid == 0) {
                continue;
            }
            // The request uses the user id and token that saveLoginData stored in preferences.
            CustomizeInfoUtils.getInstance(MyApplication.getInstance()).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), device.getType(), device.getVid() == null ? 0 : device.getVid(), device.getPid() == null ? 0 : device.getPid(), new CustomizeInfoUtils.onCustomizeInfoListener() {
                @Override
                public void onSuccess(CustomizeInfo customizeInfo) {
                    // On success the captured device gets both icon URLs, both images are
                    // preloaded through Glide, and the device is written again so the stored row
                    // carries the URLs; on failure the device stays as first saved.
                    device.setBindUrl(customizeInfo.getBindIcon());
                    device.setIconUrl(customizeInfo.getIcon());
                    GlideShowImgUtil.prestrain(MyApplication.getInstance(), customizeInfo.getIcon());
                    GlideShowImgUtil.prestrain(MyApplication.getInstance(), customizeInfo.getBindIcon());
                    DBHelper.getInstance().addDevice(device);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }


    /**
     * Called at the end of saveFamily, including when there was no family data.
     */
    public interface LoginListener {
        void OnSuccess();
    }

}
