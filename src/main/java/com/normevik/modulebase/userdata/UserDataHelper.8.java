package com.normevik.modulebase.userdata;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBSleepHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCycleHelper;
import com.normevik.greendaolib.db.DBUserDataMenstrualCyclePhysicalHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.BeanBindDevice;
import com.normevik.httplib.userdata.bean.BindDeviceItem;
import com.normevik.httplib.userdata.param.ParamBindDevices;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.ExtensionsKt;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户数据助手
 * 用户健康数据更新
 */
public class UserDataHelper {
    //用于广播的刷新
    private Intent intent;


    //步数数据
    private List<WatchRecord> watchRecordList;

    //外部UI刷新接口
    private OnRefreshUIListener mOnRefreshUIListener;
    private int refreshStatus;
    private MHandler mHandler;


    // 睡眠数据接口
    private List<SleepRecord> sleepRecordList;
    private DBSleepHelper mSleepHelper;
    private UserDataHttpUtils userDataHttpUtils;
    private DBUserDataHelper dbUserDataHelper;
    private UserDataHRVHelper mUserDataHRVHelper;
    private UserDataEmotionHelper mUserDataEmotionHelper;
    private UserDataStressHelper mUserDataStressHelper;
    private UserDataTiredHelper mUserDataTiredHelper;
    private DBUserDataMenstrualCycleHelper dbUserDataMenstrualCycleHelper;
    private DBUserDataMenstrualCyclePhysicalHelper dbUserDataMenstrualCyclePhysicalHelper;


    /**
     * 上传微循环数据
     */
    public void uploadMicrocirculationRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataMicrocirculation> list, OnUserDataUpdateListener listener) {
        getUserDataMicrocirculationHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                // Cancelling message 1 before queueing it again debounces refreshes. Every path
                // that queues 1 cancels the pending one first, so a burst of completions gives one
                // broadcast and the last delay wins. For example, an upload at t=0 queues the
                // broadcast for t=500; a download finishing at t=100 moves it to t=2100.
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                // Failure only runs the interface's default handling and queues no refresh.
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取微循环数据
     */
    public void downloadMicrocirculationRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataMicrocirculationHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                // Downloads wait 2000 ms, longer than uploads, so pages that finish close together
                // share one broadcast.
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除微循环数据
     */
    public void deleteMicrocirculationRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        getUserDataMicrocirculationHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // The caller hears of success only after the refresh is queued. A failed delete
                // queues no refresh.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友微循环数据
     */
    public void downloadMicrocirculationFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataMicrocirculationHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                // Friend data refreshes through message 2, the UI listener, not the device
                // broadcast. Removing 2 first debounces it on its own, apart from message 1.
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * HRV
     */
    private UserDataHRVHelper getUserDataHRVHelper() {
        // Built on first use from dbUserDataHelper and userDataHttpUtils as they are at that
        // moment. Replacing those fields later does not reach the cached helper.
        if (mUserDataHRVHelper == null) {
            mUserDataHRVHelper = new UserDataHRVHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataHRVHelper;
    }

    /**
     * 上传HRV数据
     */
    public void uploadHRVRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataHRV> list, OnUserDataUpdateListener listener) {
        getUserDataHRVHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取HRV数据
     */
    public void downloadHRVRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataHRVHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除HRV数据
     */
    public void deleteHRVRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        getUserDataHRVHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友HRV数据
     */
    public void downloadHRVFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataHRVHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 情绪
     */
    private UserDataEmotionHelper getUserDataEmotionHelper() {
        // Cached the same way as the HRV helper, from the fields as they are on first call.
        if (mUserDataEmotionHelper == null) {
            mUserDataEmotionHelper = new UserDataEmotionHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataEmotionHelper;
    }

    /**
     * 上传情绪数据
     */
    public void uploadEmotionRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataEmotion> list, OnUserDataUpdateListener listener) {
        // Unlike the other uploads here, this one forwards both outcomes to the caller's listener.
        // On success the broadcast is queued before the caller is told.
        getUserDataEmotionHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
                if (listener != null) {
                    listener.onUpdateFailure();
                }
            }
        });
    }

    /**
     * 拉取情绪数据
     */
    public void downloadEmotionRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataEmotionHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除情绪数据
     */
    public void deleteEmotionRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        getUserDataEmotionHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友情绪数据
     */
    public void downloadEmotionFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataEmotionHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 压力
     */
    private UserDataStressHelper getUserDataStressHelper() {
        // Cached the same way as the HRV helper, from the fields as they are on first call.
        if (mUserDataStressHelper == null) {
            mUserDataStressHelper = new UserDataStressHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataStressHelper;
    }

    /**
     * 上传压力数据
     */
    public void uploadStressRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataStress> list, OnUserDataUpdateListener listener) {
        getUserDataStressHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取压力数据
     */
    public void downloadStressRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataStressHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除压力数据
     */
    public void deleteStressRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        getUserDataStressHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友压力数据
     */
    public void downloadStressFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataStressHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    /**
     * 疲劳
     */
    private UserDataTiredHelper getUserDataTiredHelper() {
        // Cached the same way as the HRV helper, from the fields as they are on first call.
        if (mUserDataTiredHelper == null) {
            mUserDataTiredHelper = new UserDataTiredHelper(dbUserDataHelper, userDataHttpUtils);
        }
        return mUserDataTiredHelper;
    }

    /**
     * 上传疲劳数据
     */
    public void uploadTiredRecordAll(long uploadTimeStart, long uploadTimeEnd, List<UserDataTired> list, OnUserDataUpdateListener listener) {
        getUserDataTiredHelper().saveAll(uploadTimeStart, uploadTimeEnd, list, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                //更新数据库和前台界面数据
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 拉取疲劳数据
     */
    public void downloadTiredRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataTiredHelper().downloadRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }

    /**
     * 删除疲劳数据
     */
    public void deleteTiredRecord(long userId, long subuserId, long uploadTimeStart, long uploadTimeEnd, OnDelOnListener listener) {
        getUserDataTiredHelper().deleteRecord(userId, subuserId, uploadTimeStart, uploadTimeEnd, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onUpdateFailure() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 拉取亲友疲劳数据
     */
    public void downloadTiredFriendsRecord(long uploadTimeStart, long uploadTimeEnd, int page, int checkSumCRC32) {
        getUserDataTiredHelper().downloadFriendsRecord(uploadTimeStart, uploadTimeEnd, page, checkSumCRC32, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                // 拉取亲友数据
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 2000);
            }

            @Override
            public void onUpdateFailure() {
                OnUserDataUpdateListener.super.onUpdateFailure();
            }
        });
    }


    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 获取绑定设备列表
     */
    public void getBindDevices(long toSubUserId) {
        //获取token
        String token = SP.getInstance().getToken();
        //设计参数
        ParamBindDevices paramBindDevices = new ParamBindDevices(toSubUserId, token, null);
        // Only a non-null result with code 200 and a non-empty data list is stored. A failed call
        // or another code is dropped with no callback.
        userDataHttpUtils.getBindDevices(paramBindDevices, new UserDataHttpUtils.OnUserDataListener<BeanBindDevice>() {
            @Override
            public void onSuccess(BeanBindDevice result) {
                if (result == null) {
                    return;
                }
                if (result.getCode() == 200) {
                    // A null or empty data list stores nothing and leaves existing device rows as
                    // they are.
                    List<BindDeviceItem> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        List userDataDeviceList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            // Each item is converted with toSubUserId, so the stored rows belong
                            // to the subuser the request was made for.
                            userDataDeviceList.add(ExtensionsKt.toUserDataDevice(data.get(i), toSubUserId));
                        }
                        if (userDataDeviceList.isEmpty()) {
                            return;
                        }
                        //保存数据, 会根据数据库里的数据进行处理
                        dbUserDataHelper.getDBUserDataDeviceHelper().insertList(userDataDeviceList);
                    }
                }
            }

            @Override
            public void onFailed(BeanBindDevice result) {

            }
        });
    }


    /**
     * 获取生理周期助手
     */
    private DBUserDataMenstrualCycleHelper getDbUserDataMenstrualCycleHelper() {
        // Taken from dbUserDataHelper on first call and kept, so dbUserDataHelper must be set
        // before the first use.
        if (dbUserDataMenstrualCycleHelper == null) {
            dbUserDataMenstrualCycleHelper = dbUserDataHelper.getDBUserDataMenstrualCycleHelper();
        }
        return dbUserDataMenstrualCycleHelper;
    }

    /**
     * 获取生理期助手
     */
    private DBUserDataMenstrualCyclePhysicalHelper getDBUserDataMenstrualCyclePhysicalHelper() {
        // Taken from dbUserDataHelper on first call and kept, like the cycle helper above.
        if (dbUserDataMenstrualCyclePhysicalHelper == null) {
            dbUserDataMenstrualCyclePhysicalHelper = dbUserDataHelper.getDBUserDataMenstrualCyclePhysicalHelper();
        }
        return dbUserDataMenstrualCyclePhysicalHelper;
    }

    /**
     * 获取睡眠数据助手
     */
    private DBSleepHelper getUserDataSleepHelper() {
        if (mSleepHelper == null) {
            // Comes from the DBHelper singleton, not from dbUserDataHelper, which stores sleep
            // data in case 4.
            mSleepHelper = DBHelper.getInstance().getSleep();
        }
        return mSleepHelper;
    }

    /**
     * 删除睡眠数据, 在数据库和网上删除
     */
    public void deleteSleepRecord(List<SleepRecord> list, OnDelOnListener listener) {
        // An empty list returns without calling either listener method. A null list is not
        // accepted.
        if (list.isEmpty()) {
            return;
        }
        //开始删除, 先删网络, 再删本地
        long startTime = TimeUtils.getZeroStamp(list.get(0).getUploadTime());
        //结束时间是当天最后一毫秒
        long endTime = startTime + 86399999;
        // The server range comes only from the first record: its subuser and its calendar day.
        // 86399999 is 24 × 3600 × 1000 − 1, so from a midnight stamp S the range is S to S +
        // 86399999 inclusive, the last millisecond of that day.
        userDataHttpUtils.delSleepData(list.get(0).getSubUserId(), startTime, endTime, new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                // The server is called first. Local rows are removed only when the reply is
                // non-null with code 200. Any other reply, or a failed call, leaves the database
                // unchanged and reports onFailed.
                if (result != null && result.getCode() == 200) {
                    // The local delete takes the whole list, while the server call above used only
                    // the first record's day and subuser.
                    getUserDataSleepHelper().deleteSleepRecord(list);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(BaseHttpBean result) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });

    }

    /**
     * 设置刷新UI接口
     */
    public void setOnRefreshUIListener(OnRefreshUIListener listener) {
        // The listener is read when message 2 runs. Setting null before then drops a pending UI
        // refresh.
        mOnRefreshUIListener = listener;
    }

    /**
     * 刷新UI接口
     */
    public interface OnRefreshUIListener {
        /**
         * Receives the refreshStatus field as it is when message 2 is handled, not when it was
         * queued.
         */
        void onRefresh(int refreshStatus);
    }

    /**
     * 插入手表步数数据
     */
    public void insertStepRecords(List<WatchRecord> watchRecords) {
        // The write happens at once on the calling thread. The broadcast follows 2000 ms later
        // through message 1.
        dbUserDataHelper.addStepData(watchRecords);
        //更新手表数据刷新
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    public interface OnDelOnListener {
        void onSuccess();

        void onFailed();
    }


    /**
     * Runs refresh work on the Looper passed to the constructor. 1 sends the shared intent as a
     * local broadcast, 2 calls the UI listener, and 3 and 4 write the buffered step or sleep list
     * to the database and then queue 1.
     */
    private class MHandler extends Handler {
        public MHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //刷新通知刷新设备
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                    break;
                case 2:
                    //延迟刷新前台
                    if (mOnRefreshUIListener != null) {
                        mOnRefreshUIListener.onRefresh(refreshStatus);
                    }
                    break;
                case 3:
                    //开始插入步数数据
                    if (watchRecordList != null) {
                        // putExtra changes the one shared intent, so this extra stays set for
                        // every later broadcast of message 1, not just this one.
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        //插入新的数据
                        dbUserDataHelper.addStepData(watchRecordList);
                        //开始刷新
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        //插入数据库完成, 清空原数据集合
                        watchRecordList.clear();
                    }
                    break;
                case 4:
                    // Same steps as case 3 for sleep records. The list is cleared only after the
                    // insert, so a later 4 does not write these records again.
                    if (sleepRecordList != null) {
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        dbUserDataHelper.addSleepData(sleepRecordList);
                        //开始刷新
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        //插入数据库完成, 清空原数据集合
                        sleepRecordList.clear();
                    }
                    break;
            }
        }
    }
}
