/*
 * Keeps microcirculation records in step between the local database and the server. A single save
 * stores the row with a data id of -1, uploads it, and on a response with data writes the server
 * id onto the same bean and adds it to the database again. A batch save stores all given rows on a
 * background thread, then uploads the account's local rows one after another, each started from
 * the previous callback and skipping failures. The own-records download requests a page with no
 * local id, while the friends download first reads the largest stored id; both convert the
 * returned beans and add them locally. Results go to an optional OnUserDataUpdateListener, ignored
 * when null.
 */
package com.normevik.modulebase.userdata;

import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddMicrocirculationBean;
import com.normevik.httplib.userdata.bean.BaseUserData;
import com.normevik.httplib.userdata.bean.HttpMicrocirculationBean;
import com.normevik.httplib.userdata.bean.HttpUserMicrocirculationBean;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

public class UserDataMicrocirculationHelper {
    private static final String TAG = UserDataMicrocirculationHelper.class.getSimpleName();
    /**
     * Database access shared by every method; all writes go through
     * getDBUserDataMicrocirculationHelper().
     */
    private DBUserDataHelper mDBUserDataHelper;
    /**
     * Server client; each network method answers through an OnHttpListener callback instead of a
     * return value.
     */
    private UserDataHttpUtils mUserDataHttpUtils;

    /**
     * Both collaborators are kept as given for the life of the helper and shared by all calls.
     */
    public UserDataMicrocirculationHelper(DBUserDataHelper mDBUserDataHelper, UserDataHttpUtils mUserDataHttpUtils) {
        this.mDBUserDataHelper = mDBUserDataHelper;
        this.mUserDataHttpUtils = mUserDataHttpUtils;
    }

    /**
     * 保存记录
     *
     * @param appUserId 当前账号
     * @param subUserId 子用户 id
     * @param dataBean  数据
     * @param listener  上传监听
     */
    public void save(long appUserId, long subUserId, UserDataMicrocirculation dataBean, OnUserDataUpdateListener listener) {
        // Runs on the caller's thread: the insert is finished before this returns, and the upload
        // outcome comes later through listener.
        L.i(TAG, "saveMicrocirculation: " + dataBean.toString());
        // The -1 is replaced only when uploadRecord gets a response carrying data; after a failed
        // upload the stored row keeps -1.
        dataBean.setDataId((long) -1);//表示数据没有上传服务器
        mDBUserDataHelper.getDBUserDataMicrocirculationHelper().addUserData(dataBean);
        // Passing the stored bean itself means the server id set in uploadRecord is written onto
        // the same object.
        uploadRecord(dataBean, listener);
    }

    /**
     * 保存多条记录
     *
     * @param appUserId    当前账号
     * @param subUserId    子用户 id
     * @param dataBeanList 数据集合
     * @param listener     上传监听
     */
    public void saveAll(long appUserId, long subUserId, List<UserDataMicrocirculation> dataBeanList, OnUserDataUpdateListener listener) {
        L.i(TAG, "saveMicrocirculationAll");
        // Moves the insert and the whole upload chain off the caller's thread; listener is called
        // from there or from later callbacks.
        new Thread(() -> {
            //保存数据
            mDBUserDataHelper.getDBUserDataMicrocirculationHelper().addUserData(dataBeanList.toArray(new UserDataMicrocirculation[0]));
            //取出本地数据逐条上传
            List<UserDataMicrocirculation> dataList = mDBUserDataHelper.getDBUserDataMicrocirculationHelper().getLocalUserData(appUserId);
            // Starts at index 0; subUserId only travels along, since uploadRecord reads the
            // sub-user id from each record.
            uploadRecordAll(subUserId, dataList, 0, listener);
        }).start();
    }

    /**
     * 下载记录
     *
     * @param appUserId       当前账号
     * @param subUserId       子用户 id
     * @param downloadStart   下载起始页
     * @param downloadPagSize 下载每页数量
     * @param listener        更新监听
     */
    public void downloadRecord(long appUserId, long subUserId, int downloadStart, int downloadPagSize,
                               OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadRecord");
        // Unlike the friends download, no local max id is looked up here: null is sent in its
        // place, so the request does not depend on what is already stored.
        new Thread(() -> mUserDataHttpUtils.getMicrocirculationRecord(subUserId, null, downloadStart, downloadPagSize,
                new OnHttpListener<HttpUserMicrocirculationBean>() {
                    @Override
                    public void onSuccess(HttpUserMicrocirculationBean bean) {
                        // A null bean, data or list is not an error; the code falls through to
                        // onUpdateSuccess with nothing stored.
                        if (bean != null) {
                            BaseUserData<HttpMicrocirculationBean> data = bean.getData();
                            if (data != null) {
                                List<HttpMicrocirculationBean> dataList = data.getList();
                                if (dataList != null) {
                                    // Conversion and insert run on another new thread, and
                                    // listener hears of success only after the insert is done.
                                    new Thread(() -> {
                                        //保存数据
                                        List<UserDataMicrocirculation> userDataBeanList = getUserDataMicrocirculation(dataList.toArray(new HttpMicrocirculationBean[0]));
                                        mDBUserDataHelper.getDBUserDataMicrocirculationHelper().addUserData(userDataBeanList.toArray(new UserDataMicrocirculation[0]));
                                        if (listener != null) {
                                            listener.onUpdateSuccess();
                                        }
                                    }).start();
                                    // Stops the fall-through success call below, which would
                                    // otherwise fire too, possibly before the insert ends.
                                    return;
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(HttpUserMicrocirculationBean thr) {
                        // Listener gets no detail about the failure; the response bean thr is not
                        // used.
                        if (listener != null) {
                            listener.onUpdateFailure();
                        }
                    }
                })).start();
    }

    /**
     * 下载好友的记录
     *
     * @param appUserId       主用户id
     * @param subUserId       子用户 id
     * @param downloadStart   下载起始页
     * @param downloadPagSize 下载每页数量
     * @param listener        更新监听
     */
    public void downloadFriendsRecord(long appUserId, long subUserId, int downloadStart, int downloadPagSize,
                                      OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadFriendsRecord");
        new Thread(() -> {
            // 拿到本地数据库最大的数据id
            long dataId = mDBUserDataHelper.getDBUserDataMicrocirculationHelper().getUserDataMaxId(appUserId, subUserId);
            // appUserId is sent as well, so this request targets the friend's records rather than
            // the account's own.
            mUserDataHttpUtils.getFriendMicrocirculationRecord(appUserId, subUserId, dataId, downloadStart, downloadPagSize, new OnHttpListener<HttpUserMicrocirculationBean>() {
                @Override
                public void onSuccess(HttpUserMicrocirculationBean bean) {
                    if (bean != null) {
                        BaseUserData<HttpMicrocirculationBean> data = bean.getData();
                        if (data != null) {
                            List<HttpMicrocirculationBean> dataList = data.getList();
                            // Conversion and insert run directly on the callback's thread, with no
                            // extra thread as in downloadRecord.
                            if (dataList != null) {
                                //保存数据
                                List<UserDataMicrocirculation> userDataBeanList = getUserDataMicrocirculation(dataList.toArray(new HttpMicrocirculationBean[0]));
                                mDBUserDataHelper.getDBUserDataMicrocirculationHelper().addUserData(userDataBeanList.toArray(new UserDataMicrocirculation[0]));
                            }
                        }
                    }
                    // Reached both after an insert and when no list came back, so success alone
                    // does not mean rows were added.
                    if (listener != null) {
                        listener.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailed(HttpUserMicrocirculationBean thr) {
                    if (listener != null) {
                        listener.onUpdateFailure();
                    }
                }
            });
        }).start();
    }

    /**
     * 删除记录
     *
     * @param appUserId 当前账号
     * @param subUserId 子用户id
     * @param dataId    数据记录
     * @param deviceId  设备id
     * @param listener  删除监听
     */
    public void deleteRecord(long appUserId, long subUserId, long dataId, long deviceId, OnUserDataUpdateListener listener) {
        L.i(TAG, "deleteRecord");
        // Deletes on the server only; no local row is removed here.
        mUserDataHttpUtils.deleteMicrocirculationRecord(subUserId, dataId, deviceId, new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onFailed(BaseHttpBean thr) {
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }

    /**
     * 数据逐条上传
     *
     * @param subUserId 子用户id
     * @param dataList  数据集合
     * @param index     逐条上传的下标
     * @param listener  更新监听
     */
    private void uploadRecordAll(long subUserId, List<UserDataMicrocirculation> dataList, int index, OnUserDataUpdateListener listener) {
        // Recursion stops once index equals the size: with two records it uploads indices 0 and 1,
        // then index 2 fails the check and listener gets one onUpdateSuccess. A null or empty list
        // succeeds at once.
        if (dataList != null && dataList.size() > index) {
            uploadRecord(dataList.get(index), new OnUserDataUpdateListener() {
                /**
                 * 成功
                 */
                @Override
                public void onUpdateSuccess() {
                    // Each next upload starts from this callback, so uploads run strictly in order
                    // and never overlap.
                    uploadRecordAll(subUserId, dataList, index + 1, listener);//成功和失败都继续上传下一条
                }

                /**
                 * 失败
                 */
                @Override
                public void onUpdateFailure() {
                    // Failures are skipped, so the batch ends with onUpdateSuccess even if no
                    // record reached the server.
                    uploadRecordAll(subUserId, dataList, index + 1, listener);//成功和失败都继续上传下一条
                }
            });
        } else {
            if (listener != null) {
                listener.onUpdateSuccess();
            }
        }
    }

    /**
     * 上传记录
     *
     * @param dataBean 数据
     * @param listener 上传监听
     */
    private void uploadRecord(UserDataMicrocirculation dataBean, OnUserDataUpdateListener listener) {
        // Sends the bean's sub-user id, device id, upload time and microcirculation value; the
        // local dataId, including -1, is not sent.
        mUserDataHttpUtils.uploadMicrocirculationRecord(dataBean.getSubUserId(), dataBean.getDeviceId(), dataBean.getUploadTime()
                , dataBean.getMicrocirculation(), new OnHttpListener<AddMicrocirculationBean>() {
                    @Override
                    public void onSuccess(AddMicrocirculationBean bean) {
                        if (null != bean) {
                            // A response without data still reports success but leaves the row's
                            // dataId at -1.
                            if (null != bean.getData()) {
                                dataBean.setDataId(bean.getData().getId());//保存服务器返回的id
                                // Writes the bean back with its server id, on whichever thread
                                // delivers the callback.
                                mDBUserDataHelper.getDBUserDataMicrocirculationHelper().addUserData(dataBean);
                            }
                        }
                        if (listener != null) {
                            listener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(AddMicrocirculationBean bean) {
                        if (listener != null) {
                            listener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * HttpMicrocirculationBean 转 UserDataMicrocirculation
     *
     * @param body 原数据
     * @return 新数据
     */
    private UserDataMicrocirculation getUserDataMicrocirculation(HttpMicrocirculationBean body) {
        // Fields copy across one to one, and dataId takes the server id, so downloaded rows do not
        // carry the -1 marker.
        UserDataMicrocirculation userData = new UserDataMicrocirculation();
        userData.setAppUserId(body.getAppUserId());
        userData.setCreateTime(body.getCreateTime());
        userData.setDeviceId(body.getDeviceId());
        // The server's getBk() value fills the local microcirculation field.
        userData.setMicrocirculation(body.getBk());
        userData.setSubUserId(body.getSubUserId());
        userData.setUploadTime(body.getUploadTime());
        userData.setDataSource(body.getDataSource());
        userData.setDataId(body.getId());
        return userData;
    }

    /**
     * HttpMicrocirculationBean 转 UserDataMicrocirculation
     *
     * @param body 原数据
     * @return 新数据
     */
    private List<UserDataMicrocirculation> getUserDataMicrocirculation(HttpMicrocirculationBean... body) {
        // A null array gives an empty list; both callers pass a toArray result, which is never
        // null.
        if (body == null) {
            return new ArrayList<>();
        }
        List<UserDataMicrocirculation> list = new ArrayList<>();
        // Server order is kept; a null element would make the single-bean overload throw on its
        // first getter.
        for (HttpMicrocirculationBean httpMicrocirculationBean : body) {
            list.add(getUserDataMicrocirculation(httpMicrocirculationBean));
        }
        return list;
    }
}
