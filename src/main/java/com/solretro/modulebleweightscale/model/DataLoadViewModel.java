/*
 * Loads body-fat records from the local database into observable lists for weight charts, and
 * keeps local and server records in step. The three query methods read records, map them in
 * reverse order to LineDataBean items and post them to either the line list or the day-grouped
 * list. uploadRecord sends one new record and stores the server id it gets back. queryNetDataList
 * pulls server records and signals through getNewNetData. checkUploadFailData uploads pending
 * records one at a time, using the shared unUpDataList as a queue that MyConsumer advances after
 * each successful upload.
 */
package com.solretro.modulebleweightscale.model;

import android.os.Build;

import androidx.lifecycle.ViewModel;

import com.solretro.modulebleweightscale.bean.LineDataBean;
import com.solretro.modulebleweightscale.util.SaveDataUtil;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bodyFatScale.BodyFatScaleHttpUtils;
import com.normevik.httplib.device.bodyFatScale.bean.AddBodyFatBean;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;
import com.normevik.httplib.device.bodyFatScale.bean.ListBodyFatBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DataLoadViewModel extends ViewModel {
    private static final String TAG = "DataLoadViewModel";
    //线数据
    private SingleLiveData<List<LineDataBean>> lineDataList;
    //天数据，最新按照天分组
    private SingleLiveData<List<LineDataBean>> dayGroupLineDataList;
    private MyConsumer myConsumer;

    /**
     * Created lazily so observers and the query methods share one instance per ViewModel.
     */
    public SingleLiveData<List<LineDataBean>> getLineDataList() {
        if (null == lineDataList) {
            lineDataList = new SingleLiveData<>();
        }
        return lineDataList;
    }

    public SingleLiveData<List<LineDataBean>> getDayGroupLineDataList() {
        if (null == dayGroupLineDataList) {
            dayGroupLineDataList = new SingleLiveData<>();
        }
        return dayGroupLineDataList;
    }

    /**
     * limit caps how many records the database query returns. The loop runs from the last index
     * down, so beans come out in the reverse of the query's order: records [r1, r2, r3] become
     * [r3, r2, r1]. Each bean carries the unit, the weight, a month-day label from the create time
     * and the getWeightPoint value, plus the raw time and server id.
     */
    public void queryDataListLimit(long userId, long userPid, int limit) {
        List<BodyFatRecord> bodyDataSelfAndLimit = DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(userId, userPid, limit);
        List<LineDataBean> dataBeans = new ArrayList<>();
        for (int i = bodyDataSelfAndLimit.size() - 1; i >= 0; i--) {
            BodyFatRecord historyData = bodyDataSelfAndLimit.get(i);
            LineDataBean bean = new LineDataBean(historyData.getWeightUnit(),
                    historyData.getWeight(), TimeUtils.getTimeMDOne(historyData.getCreateTime()),
                    historyData.getWeightPoint());
            bean.setTime(historyData.getCreateTime());
            bean.setId(historyData.getBodyFatId());
            dataBeans.add(bean);
        }
        getLineDataList().postValue(dataBeans);
    }

    public void queryDataListTimeInterval(long userId, long userPid) {
        // Same mapping as queryDataListLimit, with the limit fixed at 7 records.
        List<BodyFatRecord> bodyDataSelfAndLimit = DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(userId, userPid, 7);
        List<LineDataBean> dataBeans = new ArrayList<>();
        for (int i = bodyDataSelfAndLimit.size() - 1; i >= 0; i--) {
            BodyFatRecord historyData = bodyDataSelfAndLimit.get(i);
            LineDataBean bean = new LineDataBean(historyData.getWeightUnit(),
                    historyData.getWeight(), TimeUtils.getTimeMDOne(historyData.getCreateTime()),
                    historyData.getWeightPoint());
            bean.setTime(historyData.getCreateTime());
            bean.setId(historyData.getBodyFatId());
            dataBeans.add(bean);
        }
        getLineDataList().postValue(dataBeans);
    }

    public void queryDataListChooseDayEnd(long userId, long userPid) {
        List<BodyFatRecord> bodyDataSelfAndLimit = DBHelper.getInstance().getBodyFat().getBodyDataSelfByDayEnd(userId, userPid);
        List<LineDataBean> dataBeans = new ArrayList<>();
        // A null result returns without posting, so observers keep their old value; an empty list
        // is still posted as an empty list.
        if (bodyDataSelfAndLimit == null) {
            return;
        }
        for (int i = bodyDataSelfAndLimit.size() - 1; i >= 0; i--) {
            BodyFatRecord historyData = bodyDataSelfAndLimit.get(i);
            LineDataBean bean = new LineDataBean(historyData.getWeightUnit(),
                    historyData.getWeight(), TimeUtils.getTimeMDOne(historyData.getCreateTime()),
                    historyData.getWeightPoint());
            bean.setTime(historyData.getCreateTime());
            bean.setId(historyData.getBodyFatId());
            dataBeans.add(bean);
        }
        // Posts to the day-grouped list rather than the line list.
        getDayGroupLineDataList().postValue(dataBeans);
    }


    /**
     * Created on first use by any of the upload or download methods and reused afterwards.
     */
    private BodyFatScaleHttpUtils mBodyFatScaleHttpUtils;

    /**
     * On success the server's body-fat id is written onto the same record object and saved
     * locally. The owning user's stored body-fat data is then refreshed if that sub-user exists
     * locally. A failure does nothing, so the record keeps no server id.
     */
    public void uploadRecord(BodyFatRecord bodyFatRecord) {
        if (mBodyFatScaleHttpUtils == null) {
            mBodyFatScaleHttpUtils = new BodyFatScaleHttpUtils();
        }
        HttpBodyFatBean bodyFatBean = SaveDataUtil.changeToHttpBean(bodyFatRecord);
        mBodyFatScaleHttpUtils.addHistoryRecord(bodyFatBean, SP.getInstance().getToken(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T result) {
                AddBodyFatBean addBodyFatBean = (AddBodyFatBean) result;
                if (addBodyFatBean.getData() != null && addBodyFatBean.getData() != null) {
                    bodyFatRecord.setBodyFatId(addBodyFatBean.getData().getBodyFatId());
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecord);
                    User user = DBHelper.getInstance().findUserId(bodyFatRecord.getSubUserId());
                    if (user != null) {
                        UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, user);
                    }
                }
            }

            @Override
            public <T> void onFailed(T error) {

            }
        });
    }

    /**
     * A null user returns at once. maxId is the server id of the last local record found for this
     * user and timeCreate. It is 0 when there is no such record or the record has no server id
     * yet.
     */
    public void queryNetDataList(User user, long timeCreate) {
        if (user == null) {
            return;
        }
        if (mBodyFatScaleHttpUtils == null) {
            mBodyFatScaleHttpUtils = new BodyFatScaleHttpUtils();
        }
        long maxId = 0L;
        BodyFatRecord lastData = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), timeCreate, user.getAppUserId());
        if (lastData != null && lastData.getBodyFatId() != null) {
            maxId = lastData.getBodyFatId();
        }

        mBodyFatScaleHttpUtils.getHistoryRecord(user.getAppUserId(), user.getSubUserId(), timeCreate,
                maxId, SP.getInstance().getToken(), false, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T result) {
                        ListBodyFatBean HistoryEntity = (ListBodyFatBean) result;
                        if (HistoryEntity != null && HistoryEntity.getData() != null && HistoryEntity.getData().size() > 0) {
                            L.i(TAG, "has new net data..." + HistoryEntity.getData().size());
                            List<BodyFatRecord> historys = new ArrayList<>();
                            for (int i = 0; i < HistoryEntity.getData().size(); i++) {
                                BodyFatRecord bodyFatRecord = SaveDataUtil.changeToLocalBean(HistoryEntity.getData().get(i));
                                // Records from the server are marked as not offline before being
                                // stored together in one batch.
                                bodyFatRecord.setIsofflineRecord(0);
                                historys.add(bodyFatRecord);
                            }
                            DBHelper.getInstance().getBodyFat().addBabyData(historys);
                            // Posts true so an observer can re-run one of the local queries.
                            getNewNetData().postValue(true);
                        } else {
                            L.i(TAG, "no new net data...");
                        }
                    }

                    @Override
                    public <T> void onFailed(T error) {

                    }
                });
    }

    //检查失败上传数据
    private List<BodyFatRecord> unUpDataList;

    /**
     * Returns early below API level 24 because MyConsumer implements java.util.function.Consumer,
     * which that level introduced. Otherwise it loads the records still needing upload for the
     * sub-user and app user into unUpDataList and starts uploading from its head. A second call
     * replaces both the list and the consumer.
     */
    public void checkUploadFailData(long subUserId, long appUserId) {
        if (Build.VERSION.SDK_INT >= 24) {
        } else {
            return;
        }
        if (mBodyFatScaleHttpUtils == null) {
            mBodyFatScaleHttpUtils = new BodyFatScaleHttpUtils();
        }
        unUpDataList = DBHelper.getInstance().getBodyFat().getAllDataNeedUpDate(subUserId, -1L, appUserId);
        if (unUpDataList != null && unUpDataList.size() > 0) {
            myConsumer = new MyConsumer();
            checkUnUpData(unUpDataList, myConsumer);
        }
    }

    /**
     * Uploads only the head; MyConsumer starts the next item once this one succeeds.
     */
    private void checkUnUpData(List<BodyFatRecord> unUpDataList, MyConsumer myConsumer) {
        BodyFatRecord bodyFatRecord = unUpDataList.get(0);
        uploadUnUpRecord(bodyFatRecord, myConsumer);
    }


    /**
     * mBodyFatScaleHttpUtils must already exist, which the other upload and query methods ensure.
     * The local id update uses the record rebuilt from the server reply, while the user's stored
     * body fat is refreshed from the record that was sent. The consumer gets the reply's create
     * time only when the reply has data. On failure it is not called, so a queue started by
     * checkUploadFailData stops at this record.
     */
    public void uploadUnUpRecord(BodyFatRecord bodyFatRecord, Consumer<Long> consumer) {
        HttpBodyFatBean bodyFatBean = SaveDataUtil.changeToHttpBean(bodyFatRecord);
        mBodyFatScaleHttpUtils.addHistoryRecord(bodyFatBean, SP.getInstance().getToken(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T result) {
                AddBodyFatBean addBodyFatBean = (AddBodyFatBean) result;
                if (addBodyFatBean.getData() != null) {
                    BodyFatRecord record = SaveDataUtil.changeToLocalBean(addBodyFatBean.getData());
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(record);
                    User user = DBHelper.getInstance().findUserId(record.getSubUserId());
                    if (user != null) {
                        UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, user);
                    }

                    if (consumer != null) {
                        consumer.accept(record.getCreateTime());
                    }
                }

            }

            @Override
            public <T> void onFailed(T error) {

            }
        });
    }

    /**
     * Advances the upload queue by removing the head only when the reported create time equals the
     * head's, then uploading the new head. For a queue of A, B, C, the reply for A removes A and
     * starts B, and the reply for B removes B and starts C. After C the queue is empty and nothing
     * more is sent. A time that does not match removes nothing and ends the chain.
     */
    class MyConsumer implements Consumer<Long> {

        @Override
        public void accept(Long aLong) {
            if (unUpDataList == null || unUpDataList.size() <= 0) {
                return;
            }
            if (aLong == unUpDataList.get(0).getCreateTime()) {
                unUpDataList.remove(0);
                if (unUpDataList.size() > 0) {
                    checkUnUpData(unUpDataList, myConsumer);
                }
            }
        }
    }

    /**
     * Set to true by queryNetDataList after new server records are stored.
     */
    private SingleLiveData<Boolean> hasNewData;

    public SingleLiveData<Boolean> getNewNetData() {
        if (hasNewData == null) {
            hasNewData = new SingleLiveData<>();
        }
        return hasNewData;
    }
}
