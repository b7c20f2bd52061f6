/*
 * Keeps stress records in step between the local database helper and the HTTP service. A new
 * record is written locally with dataId -1 and then uploaded, and when the server replies with a
 * record, its id is set on the same bean, which is written again. Batch saves run on a new thread
 * and upload the locally listed records one after another through a recursive callback chain that
 * moves on after both success and failure. Downloads pass the highest local dataId to the server
 * query and store the converted results before telling the listener, while deletes go only to the
 * server.
 */
package com.normevik.modulebase.userdata;

import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.BaseUserData;
import com.normevik.httplib.userdata.bean.HttpAddStressBean;
import com.normevik.httplib.userdata.bean.HttpStressBean;
import com.normevik.httplib.userdata.bean.HttpUserStressBean;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：压力数据上传帮助类
 */
public class UserDataStressHelper {
    private static final String TAG = UserDataStressHelper.class.getSimpleName();
    /**
     * Supplies the stress table helper that every local read and write in this class goes through.
     */
    private DBUserDataHelper mDBUserDataHelper;
    /**
     * Carries every server call in this class, with results returned through OnHttpListener
     * callbacks.
     */
    private UserDataHttpUtils mUserDataHttpUtils;

    public UserDataStressHelper(DBUserDataHelper dbUserDataHelper, UserDataHttpUtils userDataHttpUtils) {
        mDBUserDataHelper = dbUserDataHelper;
        mUserDataHttpUtils = userDataHttpUtils;
    }

    /**
     * Writes the record locally before uploading it, so a row exists even when the upload fails.
     */
    public void save(long appUserId, long subUserId,UserDataStress bean, OnUserDataUpdateListener listener) {
        L.i(TAG, "saveMicrocirculation: " + bean.toString());
        // -1 marks a record with no server id yet; uploadRecord sets the server's id only on a
        // success reply that carries data, otherwise it stays -1.
        bean.setDataId(-1L);
        mDBUserDataHelper.getDBUserDataStressHelper().addUserData(bean);
        // The listener reports the upload's outcome, not the local write's: onUpdateSuccess for
        // any success reply, even one with no data, and onUpdateFailure otherwise.
        uploadRecord(bean, listener);

    }

    /**
     * Runs the write and the uploads on a new thread, so this returns at once and the listener is
     * called later.
     */
    public void saveAll(long appUserId, long subUserId,List<UserDataStress> list, OnUserDataUpdateListener listener) {
        L.i(TAG, "saveMicrocirculationAll");
        new Thread(() -> {
            // The whole batch is stored in one call before the local list is read back, so that
            // read happens after the write.
            mDBUserDataHelper.getDBUserDataStressHelper().addUserData(list.toArray(new UserDataStress[0]));
            //本地中没有保存的接口数据上传
            List<UserDataStress> localList = mDBUserDataHelper.getDBUserDataStressHelper().getLocalUserData(appUserId);
            // Uploads start at index 0 of the list read back from the database, not the list
            // passed in, and the listener gets a single onUpdateSuccess once the chain ends.
            uploadRecordAll(subUserId, localList, 0, listener);
        }).start();
    }

    /**
     * 查询压力记录
     *
     * @param subUserId 子账号ID
     * @param pageSize  每页记录数
     * @param pageNum   页码
     */
    public void downloadRecord(long appUserId, long subUserId, int pageSize, int pageNum, OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadRecord");
        new Thread(() -> {
            // The highest stored dataId for this appUserId and subUserId pair is sent to
            // getStressRecord along with the paging values.
            long dataMaxId = mDBUserDataHelper.getDBUserDataStressHelper().getUserDataMaxId(appUserId, subUserId);
            mUserDataHttpUtils.getStressRecord(subUserId, dataMaxId, pageSize, pageNum, new OnHttpListener<HttpUserStressBean>() {
                @Override
                public void onSuccess(HttpUserStressBean value) {
                    if (value != null) {
                        BaseUserData<HttpStressBean> baseUserData = value.getData();

                        if (baseUserData != null) {
                            List<HttpStressBean> list = baseUserData.getList();

                            // If the response, its data or its list is null, success is
                            // reported with nothing stored. An empty list still reports success.
                            if (list != null) {

                                // Conversion and storage move to another new thread, and the
                                // listener is called from there after the write finishes.
                                new Thread(() -> {
                                    //有数据，存在数据库中
                                    List<UserDataStress> userList = getUserData(list.toArray(new HttpStressBean[0]));
                                    mDBUserDataHelper.getDBUserDataStressHelper().addUserData(userList.toArray(new UserDataStress[0]));
                                    if (listener != null) {
                                        listener.onUpdateSuccess();
                                    }
                                }).start();
                                // Returning here keeps the fall-through onUpdateSuccess below from
                                // firing a second time, so the inner thread makes the only call.
                                return;
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailed(HttpUserStressBean value) {
                    if (listener != null) {
                        listener.onUpdateFailure();
                    }
                }
            });

        }).start();
    }
    /**
     * 查询压力记录
     *
     * @param subUserId 子账号ID
     * @param pageSize  每页记录数
     * @param pageNum   页码
     */
    public void downloadFriendsRecord(long appUserId, long subUserId, int pageSize, int pageNum, OnUserDataUpdateListener listener) {
        L.i(TAG, "downloadFriendsRecord");
        new Thread(() -> {
            long dataMaxId = mDBUserDataHelper.getDBUserDataStressHelper().getUserDataMaxId(appUserId, subUserId);
            // Friend records are queried with appUserId as well as subUserId, still using the
            // local max dataId for this pair.
            mUserDataHttpUtils.getFriendStressRecord(appUserId, subUserId, dataMaxId, pageSize, pageNum, new OnHttpListener<HttpUserStressBean>() {
                @Override
                public void onSuccess(HttpUserStressBean value) {
                    if (value != null) {
                        BaseUserData<HttpStressBean> baseUserData = value.getData();

                        if (baseUserData != null) {
                            List<HttpStressBean> list = baseUserData.getList();

                            // Unlike downloadRecord, the rows are written on the callback's own
                            // thread, and the listener below is called after that write in every
                            // success case.
                            if (list != null) {

                                //有数据，存在数据库中
                                List<UserDataStress> userList = getUserData(list.toArray(new HttpStressBean[0]));
                                mDBUserDataHelper.getDBUserDataStressHelper().addUserData(userList.toArray(new UserDataStress[0]));

                            }
                        }
                    }
                    if (listener != null) {
                        listener.onUpdateSuccess();
                    }
                }

                @Override
                public void onFailed(HttpUserStressBean value) {
                    if (listener != null) {
                        listener.onUpdateFailure();
                    }
                }
            });

        }).start();
    }

    /**
     * Sends the delete to the server only; this method removes no local row, and dataId and
     * deviceUserId go into the request as given.
     */
    public void deleteRecord(long appUserId, long subUserId, long dataId, long deviceUserId, OnUserDataUpdateListener listener) {
        L.i(TAG, "deleteRecord");
        mUserDataHttpUtils.deleteStressRecord(subUserId, dataId, deviceUserId, new OnHttpListener<BaseHttpBean>() {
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
    private void uploadRecordAll(long subUserId, List<UserDataStress> list, int number, OnUserDataUpdateListener listener) {
        // Ends the chain when the index is past the last element or the list is null; with three
        // records, uploads run for 0, 1 and 2, and the call with number 3 reports success.
        if (list == null || list.size() <= number) {
            if (listener != null) {
                listener.onUpdateSuccess();
            }
            return;
        }
        UserDataStress userData = list.get(number);

        // Each upload's callback starts the next index, so records go out one at a time in list
        // order.
        uploadRecord(userData, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {

                uploadRecordAll(subUserId, list, number + 1, listener);
            }

            @Override
            public void onUpdateFailure() {
                // A failed item is skipped rather than retried, so a failure never stops the
                // chain, and the caller's listener only ever receives onUpdateSuccess.
                uploadRecordAll(subUserId, list, number + 1, listener);
            }
        });
    }

    /**
     * 上传压力记录
     *
     * @param dataBean 上传的的数据
     * @param listener
     */
    private void uploadRecord(UserDataStress dataBean, OnUserDataUpdateListener listener) {
        // Only subUserId, deviceId, uploadTime and stress are sent; the other fields of the bean
        // stay local.
        mUserDataHttpUtils.uploadStressRecord(dataBean.getSubUserId(), dataBean.getDeviceId(), dataBean.getUploadTime(), dataBean.getStress(), new OnHttpListener<HttpAddStressBean>() {
            @Override
            public void onSuccess(HttpAddStressBean value) {
                if (value != null) {
                    HttpStressBean httpStressBean = value.getData();
                    if (httpStressBean != null) {
                        // The server's id is set on the same bean before it is passed to
                        // addUserData again; a reply without data leaves dataId as it was.
                        dataBean.setDataId(httpStressBean.getId());
                        mDBUserDataHelper.getDBUserDataStressHelper().addUserData(dataBean);
                    }
                }
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onFailed(HttpAddStressBean value) {
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }


    /**
     * Copies the server fields one to one, with the server id becoming dataId, so downloaded rows
     * carry the server's ids rather than -1.
     */
    private UserDataStress getUserData(HttpStressBean dataBean) {
        UserDataStress userData = new UserDataStress();
        userData.setAppUserId(dataBean.getAppUserId());
        userData.setCreateTime(dataBean.getCreateTime());
        userData.setDeviceId(dataBean.getDeviceId());
        userData.setStress(dataBean.getStress());
        userData.setSubUserId(dataBean.getSubUserId());
        userData.setUploadTime(dataBean.getUploadTime());
        userData.setDataSource(dataBean.getDataSource());
        userData.setDataId(dataBean.getId());
        return userData;
    }

    private List<UserDataStress> getUserData(HttpStressBean... beans) {
        // A null array yields an empty list, which the callers then pass on to addUserData as an
        // empty array.
        if (beans == null) {
            return new ArrayList<>();
        }
        List<UserDataStress> list = new ArrayList<>();

        // Order is kept, so element i of the array becomes element i of the returned list.
        for (HttpStressBean bean : beans) {
            UserDataStress userData = getUserData(bean);
            list.add(userData);
        }
        return list;
    }

}
