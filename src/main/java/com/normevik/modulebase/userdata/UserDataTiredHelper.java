/*
 * Syncs fatigue ("tired") records between the local database helper and the HTTP service. save
 * stores a record with dataId -1 and uploads it, and a success reply carrying a record makes the
 * bean take the server's id and be stored again. saveAll, on a new thread, stores the batch, reads
 * the local list back and uploads it item by item through a recursive callback chain that
 * continues past failures. The two download methods pass the highest local dataId to the server
 * query and store what comes back before calling the listener, and deleteRecord only calls the
 * server.
 */
package com.normevik.modulebase.userdata;

import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.BaseUserData;
import com.normevik.httplib.userdata.bean.HttpAddTiredBean;
import com.normevik.httplib.userdata.bean.HttpTiredBean;
import com.normevik.httplib.userdata.bean.HttpUserTiredBean;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：疲劳度数据上传帮助类
 */
public class UserDataTiredHelper {
    private static final String TAG = UserDataTiredHelper.class.getSimpleName();
    /**
     * Gives access to the fatigue table helper used for every local read and write here.
     */
    private DBUserDataHelper mDBUserDataHelper;
    /**
     * Performs all server requests, with answers delivered to OnHttpListener callbacks.
     */
    private UserDataHttpUtils mUserDataHttpUtils;

    public UserDataTiredHelper(DBUserDataHelper dbUserDataHelper, UserDataHttpUtils userDataHttpUtils) {
        mDBUserDataHelper = dbUserDataHelper;
        mUserDataHttpUtils = userDataHttpUtils;
    }

    /**
     * The local write happens first, so the record is kept even if the upload that follows fails.
     */
    public void save(long appUserId, long subUserId,UserDataTired bean, OnUserDataUpdateListener listener) {
        L.i(TAG, "saveMicrocirculation: " + bean.toString());
        // dataId -1 stands for "no server id yet" and is replaced in uploadRecord only when the
        // success reply carries data.
        bean.setDataId(-1L);
        mDBUserDataHelper.getDBUserDataTiredHelper().addUserData(bean);
        // The listener gets the upload result: onUpdateSuccess for any success reply, with or
        // without data, and onUpdateFailure when the request fails.
        uploadRecord(bean, listener);

    }

    /**
     * Everything runs on a new thread, so the caller returns immediately and hears back through
     * the listener later.
     */
    public void saveAll(long appUserId, long subUserId,List<UserDataTired> list, OnUserDataUpdateListener listener) {
        L.i(TAG, "saveMicrocirculationAll");
        new Thread(() -> {
            // The batch is written in one call before the local list is fetched, so the fetch
            // happens after the write.
            mDBUserDataHelper.getDBUserDataTiredHelper().addUserData(list.toArray(new UserDataTired[0]));
            //本地中没有保存的接口数据上传
            List<UserDataTired> localList = mDBUserDataHelper.getDBUserDataTiredHelper().getLocalUserData(appUserId);
            // The chain begins at index 0 of the list fetched from the database, not the list
            // passed in, and ends with one onUpdateSuccess.
            uploadRecordAll(subUserId, localList, 0, listener);
        }).start();
    }

    /**
     * 查询疲劳度记录
     *
     * @param subUserId 子账号ID
     * @param pageSize  每页记录数
     * @param pageNum   页码
     */
    public void downloadRecord(long appUserId, long subUserId, int pageSize, int pageNum, OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadRecord");
        new Thread(() -> {
            // The highest dataId stored for this appUserId and subUserId pair is sent to
            // getTiredRecord with the page size and number.
            long dataMaxId = mDBUserDataHelper.getDBUserDataTiredHelper().getUserDataMaxId(appUserId, subUserId);

            mUserDataHttpUtils.getTiredRecord(subUserId, dataMaxId, pageSize, pageNum, new OnHttpListener<HttpUserTiredBean>() {
                @Override
                public void onSuccess(HttpUserTiredBean value) {
                    if (value != null) {
                        BaseUserData<HttpTiredBean> baseUserData = value.getData();

                        if (baseUserData != null) {
                            List<HttpTiredBean> list = baseUserData.getList();

                            // When the response, its data or its list is null, onUpdateSuccess
                            // is called with nothing stored. An empty list still ends in onUpdateSuccess.
                            if (list != null) {

                                // The database write runs on a further new thread, which then
                                // reports onUpdateSuccess itself.
                                new Thread(() -> {
                                    //有数据，存在数据库中
                                    List<UserDataTired> userList = getUserData(list.toArray(new HttpTiredBean[0]));
                                    mDBUserDataHelper.getDBUserDataTiredHelper().addUserData(userList.toArray(new UserDataTired[0]));
                                    if (listener != null) {
                                        listener.onUpdateSuccess();
                                    }
                                }).start();
                                // Without this return the onUpdateSuccess below would also run,
                                // giving the listener two success calls.
                                return;
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailed(HttpUserTiredBean value) {
                    if (listener != null) {
                        listener.onUpdateFailure();
                    }
                }
            });

        }).start();
    }

    /**
     * 查询疲劳度记录
     *
     * @param subUserId 子账号ID
     * @param pageSize  每页记录数
     * @param pageNum   页码
     */
    public void downloadFriendsRecord(long appUserId, long subUserId, int pageSize, int pageNum, OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadFriendsRecord");
        new Thread(() -> {
            long dataMaxId = mDBUserDataHelper.getDBUserDataTiredHelper().getUserDataMaxId(appUserId, subUserId);

            // The friend query takes appUserId too, but still uses the local max dataId for this
            // pair as its id value.
            mUserDataHttpUtils.getFriendTiredRecord(appUserId, subUserId, dataMaxId, pageSize, pageNum, new OnHttpListener<HttpUserTiredBean>() {
                @Override
                public void onSuccess(HttpUserTiredBean value) {
                    if (value != null) {
                        BaseUserData<HttpTiredBean> baseUserData = value.getData();

                        if (baseUserData != null) {
                            List<HttpTiredBean> list = baseUserData.getList();

                            // Here the rows are stored on the callback's thread rather than a new
                            // one, and onUpdateSuccess follows below in every success case.
                            if (list != null) {
                                //有数据，存在数据库中
                                List<UserDataTired> userList = getUserData(list.toArray(new HttpTiredBean[0]));
                                mDBUserDataHelper.getDBUserDataTiredHelper().addUserData(userList.toArray(new UserDataTired[0]));
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailed(HttpUserTiredBean value) {
                    if (listener != null) {
                        listener.onUpdateFailure();
                    }
                }
            });

        }).start();
    }

    /**
     * Only the server delete is requested; no local row is removed in this method, and dataId and
     * deviceUserId are passed through unchanged.
     */
    public void deleteRecord(long appUserId, long subUserId, long dataId, long deviceUserId, OnUserDataUpdateListener listener) {
        L.i(TAG, "deleteRecord");
        mUserDataHttpUtils.deleteTiredRecord(subUserId, dataId, deviceUserId, new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean value) {
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onFailed(BaseHttpBean value) {
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }

    /**
     * 上传数据
     *
     * @param list
     * @param listener
     */
    private void uploadRecordAll(long subUserId, List<UserDataTired> list, int number, OnUserDataUpdateListener listener) {
        // Stops when the index reaches the list size or the list is null; for two records, uploads
        // run with 0 and 1, and the call with number 2 reports success.
        if (list == null || list.size() <= number) {
            if (listener != null) {
                listener.onUpdateSuccess();
            }
            return;
        }
        UserDataTired userData = list.get(number);

        // The next index is started from inside the upload callback, so uploads run one after
        // another in list order.
        uploadRecord(userData, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {

                uploadRecordAll(subUserId, list, number + 1, listener);
            }

            @Override
            public void onUpdateFailure() {
                // Failures advance the chain just like successes, so one bad record does not stop
                // the rest and the caller's listener only ever gets onUpdateSuccess.
                uploadRecordAll(subUserId, list, number + 1, listener);
            }
        });
    }

    /**
     * 上传疲劳度记录
     *
     * @param dataBean 上传的的数据
     * @param listener
     */
    private void uploadRecord(UserDataTired dataBean, OnUserDataUpdateListener listener) {
        // The request carries just subUserId, deviceId, uploadTime and the tired value.
        mUserDataHttpUtils.uploadTiredRecord(dataBean.getSubUserId(), dataBean.getDeviceId(), dataBean.getUploadTime(), dataBean.getTired(), new OnHttpListener<HttpAddTiredBean>() {
            @Override
            public void onSuccess(HttpAddTiredBean value) {
                if (value != null) {
                    HttpTiredBean httpTiredBean = value.getData();
                    if (httpTiredBean != null) {
                        // The server's id is written onto the same bean, which is passed to
                        // addUserData again; a reply with no data keeps the old dataId.
                        dataBean.setDataId(httpTiredBean.getId());
                        mDBUserDataHelper.getDBUserDataTiredHelper().addUserData(dataBean);
                    }
                }
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onFailed(HttpAddTiredBean value) {
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }


    /**
     * Field-by-field copy in which the server id becomes dataId, so stored downloads hold the
     * server's ids, not -1.
     */
    private UserDataTired getUserData(HttpTiredBean dataBean) {
        UserDataTired userData = new UserDataTired();
        userData.setAppUserId(dataBean.getAppUserId());
        userData.setCreateTime(dataBean.getCreateTime());
        userData.setDeviceId(dataBean.getDeviceId());
        userData.setTired(dataBean.getTired());
        userData.setSubUserId(dataBean.getSubUserId());
        userData.setUploadTime(dataBean.getUploadTime());
        userData.setDataSource(dataBean.getDataSource());
        userData.setDataId(dataBean.getId());
        return userData;
    }

    private List<UserDataTired> getUserData(HttpTiredBean... beans) {
        // A null array gives an empty list, which the callers then pass to addUserData as an empty
        // array.
        if (beans == null) {
            return new ArrayList<>();
        }
        List<UserDataTired> list = new ArrayList<>();

        // The returned list keeps the array order, one converted record per element.
        for (HttpTiredBean bean : beans) {
            UserDataTired userData = getUserData(bean);
            list.add(userData);
        }
        return list;
    }

}
