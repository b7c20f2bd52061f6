/*
 * Declares the user health-record API: for most kinds of measurement there are calls to save or
 * update, delete, and fetch a page of records. Most calls send their parameters as query pairs
 * taken from the caller's map; the batch temperature delete and the bound-device lookup send an
 * object as the body instead. Emotion, HRV, stress, tiredness and microcirculation all share the
 * same three ring report paths and differ only in the bean each reply is parsed into.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddEmotionBean;
import com.normevik.httplib.userdata.bean.AddMicrocirculationBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.BeanBindDevice;
import com.normevik.httplib.userdata.bean.BeanDeleteTemperature;
import com.normevik.httplib.userdata.bean.EmotionListBean;
import com.normevik.httplib.userdata.bean.HttpAddHRVBean;
import com.normevik.httplib.userdata.bean.HttpAddStressBean;
import com.normevik.httplib.userdata.bean.HttpAddTiredBean;
import com.normevik.httplib.userdata.bean.HttpUserHRVBean;
import com.normevik.httplib.userdata.bean.HttpUserMicrocirculationBean;
import com.normevik.httplib.userdata.bean.HttpUserStressBean;
import com.normevik.httplib.userdata.bean.HttpUserTiredBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;
import com.normevik.httplib.userdata.param.ParamBindDevices;
import com.normevik.httplib.userdata.param.ParamDeleteTemperature;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;


public interface UserDataAPIService {
    /**
     * 身高
     */
    @POST("api/reportHeight/saveOrUpdateReportHeight")
    Call<AddUserHeighBean> uploadHeightRecord(@QueryMap Map<String, Object> map);

    /**
     * Which record is deleted depends only on the keys in the map; the reply is parsed as
     * BaseHttpBean, as it is for most deletes here.
     */
    @POST("api/reportHeight/deleteReportHeight")
    Call<BaseHttpBean> delHeightRecord(@QueryMap Map<String, Object> map);

    /**
     * Paging and filter keys are whatever the map holds; nothing here sets defaults.
     */
    @POST("api/reportHeight/getReportHeightPage")
    Call<UserHeighBean> getHeightRecord(@QueryMap Map<String, Object> map);


    /**
     * 体温
     */
    @POST("api/reportTemperature/saveOrUpdateReportTemperature")
    Call<AddUserTempBean> uploadTempRecord(@QueryMap Map<String, Object> map);

    /**
     * Same query-map delete pattern as height, on the temperature path.
     */
    @POST("api/reportTemperature/deleteReportTemperature")
    Call<BaseHttpBean> delTempRecord(@QueryMap Map<String, Object> map);

    /**
     * Paged temperature fetch, parsed into UserTempBean.
     */
    @POST("api/reportTemperature/getReportTemperaturePage")
    Call<UserTempBean> getTempRecord(@QueryMap Map<String, Object> map);

    /**
     * Unlike the other temperature calls, this one sends ParamDeleteTemperature as the request
     * body and parses the reply as BeanDeleteTemperature.
     */
    @POST("api/reportTemperature/deleteReportTemperatureBatch")
    Call<BeanDeleteTemperature> deleteReportTemperatureBatch(@Body ParamDeleteTemperature map);

    /**
     * 心率
     */
    @POST("api/reportHr/saveOrUpdateReportHr")
    Call<AddUserHeartRateBean> uploadHeartRateRecord(@QueryMap Map<String, Object> map);

    /**
     * Heart rate follows the same save, delete and page trio as height.
     */
    @POST("api/reportHr/deleteReportHr")
    Call<BaseHttpBean> delHeartRateRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportHr/getReportHrPage")
    Call<UserHeartRateBean> getHeartRateRecord(@QueryMap Map<String, Object> map);



    /**
     * 血压
     */
    @POST("api/reportBp/saveOrUpdateReportBp")
    Call<AddUserBPMBean> uploadBPMRecord(@QueryMap Map<String, Object> map);

    /**
     * Blood pressure uses the reportBp paths with the same three-call pattern.
     */
    @POST("api/reportBp/deleteReportBp")
    Call<BaseHttpBean> delBPMRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportBp/getReportBpPage")
    Call<UserBPMBean> getBPMRecord(@QueryMap Map<String, Object> map);



    /**
     * 体重
     */
    @POST("api/reportWeight/saveOrUpdateReportWeight")
    Call<AddUserWeightBean> UploadWeightRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportWeight/deleteReportWeight")
    Call<BaseHttpBean> delWeightRecord(@QueryMap Map<String, Object> map);

    /**
     * Paged weight fetch, parsed into UserWeightBean.
     */
    @POST("api/reportWeight/getReportWeightPage")
    Call<UserWeightBean> getWeightRecord(@QueryMap Map<String, Object> map);



    /**
     * 身体指数
     */
    @POST("api/reportBodyMass/saveOrUpdateReportBodyMass")
    Call<AddUserBodyindexBean> uploadBodyIndexRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportBodyMass/deleteReportBodyMass")
    Call<BaseHttpBean> delBodyIndexRecord(@QueryMap Map<String, Object> map);

    /**
     * The body-mass paths back the body index calls.
     */
    @POST("api/reportBodyMass/getReportBodyMassPage")
    Call<UserBodyIndexBean> getBodyIndexRecord(@QueryMap Map<String, Object> map);


    /**
     * 运动数据
     */
    @POST("api/reportRun/saveOrUpdateReportRun")
    Call<AddSportsBean> uploadSportRecord(@QueryMap Map<String, Object> map);

    /**
     * Sport records have only save and paged fetch calls here.
     */
    @POST("api/reportRun/getReportRunPage")
    Call<UserSportsBean> getSportRecord(@QueryMap Map<String, Object> map);

    /**
     * 血氧
     */
    @POST("api/reportOximeter/save")
    Call<AddBloodOxygenBean> uploadBloodOxygenRecord(@QueryMap Map<String, Object> map);

    /**
     * Blood oxygen uses save and getList paths rather than the saveOrUpdate and Page names.
     */
    @POST("api/reportOximeter/getList")
    Call<UserBloodOxygenBean> getBloodOxygenRecord(@QueryMap Map<String, Object> map);

    /**
     * Friend blood oxygen has its own path; for the ring kinds below, friend fetches reuse the
     * own-record path.
     */
    @POST("api/reportOximeter/getListOfFriend")
    Call<UserBloodOxygenBean> getFriendBloodOxygenRecord(@QueryMap Map<String, Object> map);



    /**
     * 血糖数据
     */
    @POST("api/reportGlu/saveOrUpdateReportGlu")
    Call<AddBloodsugarBean> uploadReportGlu(@QueryMap Map<String, Object> map);

    /**
     * The glucose beans come from the device package, not userdata.bean.
     */
    @POST("api/reportGlu/getReportGluPage")
    Call<ListBloodSugarBean> getReportGlu(@QueryMap Map<String, Object> map);

    @POST("api/reportGlu/deleteReportGlu")
    Call<BaseHttpBean> deleteReportGlu(@QueryMap Map<String, Object> map);
    /**
     * 睡眠记录
     */
    @POST("api/reportSleep/saveOrUpdateReportSleep")
    Call<AddSleepBean> uploadSleepRecord(@QueryMap Map<String, Object> map);

    /**
     * Sleep delete posts to the batch delete path with the same map-based parameters.
     */
    @POST("api/reportSleep/deleteBatchReportSleep")
    Call<BaseHttpBean> deleteSleepRecord(@QueryMap Map<String, Object> map);


    @POST("api/reportSleep/getReportSleepPage")
    Call<UserSleepBean> getSleepRecord(@QueryMap Map<String, Object> map);

    /**
     * 绑定设备
     */
    @POST("api/device/getDeviceAppUserHistory")
    Call<BeanBindDevice> getBindDevices(@Body ParamBindDevices params);


    /**
     * 情绪
     */
    @POST("api/reportRing/saveOrUpdateReportRing")
    Call<AddEmotionBean> uploadEmotionRecord(@QueryMap Map<String, Object> map);

    /**
     * Emotion delete posts to the ring batch update path, not a delete path; what changes depends
     * on the map.
     */
    @POST("api/reportRing/updateBatchReportRing")
    Call<BaseHttpBean> deleteEmotionRecord(@QueryMap Map<String, Object> map);

    /**
     * Own and friend fetches hit the same path, so only the map's keys decide whose records come
     * back.
     */
    @POST("api/reportRing/getReportRingPage")
    Call<EmotionListBean> getEmotionRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportRing/getReportRingPage")
    Call<EmotionListBean> getFriendEmotionRecord(@QueryMap Map<String, Object> map);


    /**
     * 心率变异性
     */
    @POST("api/reportRing/saveOrUpdateReportRing")
    Call<HttpAddHRVBean> uploadHRVRecord(@QueryMap Map<String, Object> map);

    /**
     * As with emotion, HRV delete goes through the ring batch update path.
     */
    @POST("api/reportRing/updateBatchReportRing")
    Call<BaseHttpBean> deleteHRVRecord(@QueryMap Map<String, Object> map);

    /**
     * The page path is shared with emotion; only the reply type, HttpUserHRVBean, differs at this
     * level.
     */
    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserHRVBean> getHRVRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserHRVBean> getFriendHRVRecord(@QueryMap Map<String, Object> map);


    /**
     * 压力
     */
    @POST("api/reportRing/saveOrUpdateReportRing")
    Call<HttpAddStressBean> uploadStressRecord(@QueryMap Map<String, Object> map);

    /**
     * Stress delete uses the shared ring batch update path.
     */
    @POST("api/reportRing/updateBatchReportRing")
    Call<BaseHttpBean> deleteStressRecord(@QueryMap Map<String, Object> map);

    /**
     * Shared ring page path, parsed as HttpUserStressBean.
     */
    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserStressBean> getStressRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserStressBean> getFriendStressRecord(@QueryMap Map<String, Object> map);


    /**
     * 疲劳
     */
    @POST("api/reportRing/saveOrUpdateReportRing")
    Call<HttpAddTiredBean> uploadTiredRecord(@QueryMap Map<String, Object> map);

    /**
     * Tiredness delete uses the shared ring batch update path.
     */
    @POST("api/reportRing/updateBatchReportRing")
    Call<BaseHttpBean> deleteTiredRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserTiredBean> getTiredRecord(@QueryMap Map<String, Object> map);

    /**
     * The friend tiredness fetch is identical to the own fetch apart from the caller's map.
     */
    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserTiredBean> getFriendTiredRecord(@QueryMap Map<String, Object> map);


    /**
     * 微循环
     */
    @POST("api/reportRing/saveOrUpdateReportRing")
    Call<AddMicrocirculationBean> uploadMicrocirculationRecord(@QueryMap Map<String, Object> map);

    /**
     * Microcirculation delete, like the other ring kinds, posts to the batch update path.
     */
    @POST("api/reportRing/updateBatchReportRing")
    Call<BaseHttpBean> deleteMicrocirculationRecord(@QueryMap Map<String, Object> map);

    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserMicrocirculationBean> getMicrocirculationRecord(@QueryMap Map<String, Object> map);

    /**
     * Both microcirculation fetches share the ring page path with each other and with every other
     * ring kind.
     */
    @POST("api/reportRing/getReportRingPage")
    Call<HttpUserMicrocirculationBean> getFriendMicrocirculationRecord(@QueryMap Map<String, Object> map);


}
