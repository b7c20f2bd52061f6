/*
 * Loads one stored sport record and turns it into LiveData for a history detail screen: the sport
 * type and its icon, a summary bean, a list of metric cards, and the route points. initSportDataId
 * drives the flow. It reads the record from the local database, posts the type, starts the route
 * download, then builds the summary and the cards. The route is fetched over HTTP, its body is
 * read on a new thread, parsed as GeoJSON and flattened into latitude/longitude points. Route
 * failures post an empty list. An empty URL or a result that is not a ResponseBody posts nothing.
 */
package com.solretro.zalvotia.modulesport.activity.history.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.bean.MyLatLng;
import com.solretro.zalvotia.modulesport.activity.viewmodel.BaseSportViewModel;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.download.DownLoadFileHttpUtils;
import com.normevik.httplib.download.OnResponseDownloadListener;
import com.normevik.modulebase.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.geojson.Feature;
import org.geojson.FeatureCollection;
import org.geojson.GeoJsonObjectVisitor;
import org.geojson.LineString;
import org.geojson.LngLatAlt;

/**
 * 轨迹历史详情viewModel
 */
public class SportHistoryViewModel extends BaseSportViewModel {

    private final String TAG = SportHistoryViewModel.class.getSimpleName();

    /**
     * 运动类型
     */
    private final MutableLiveData<Integer> mSportType = new MutableLiveData<>();
    /**
     * 运动类型图片
     */
    private final MutableLiveData<Integer> mSportTypeImage = new MutableLiveData<>();

    /**
     * SportHistoryDataBean
     */
    private final MutableLiveData<SportHistoryDataBean> mSportHistoryDataBeanMutableLiveData = new MutableLiveData<>();

    // 轨迹数据
    private final MutableLiveData<List<MyLatLng>> mSportPathData = new MutableLiveData<>();

    /**
     * Metric cards in display order. They are published with setValue, unlike the other LiveData
     * here.
     */
    private final MutableLiveData<List<SportHistoryItemBean>> mListSportDataHistoryBean = new MutableLiveData<>();

    /**
     * Stored by initSportDataId and not read anywhere else in this class.
     */
    private long mSportDataId = 0;

    /**
     * The record loaded by initSportDataId and returned as is by getWatchRecord. It is null before
     * that call or when the database has no match.
     */
    private WatchRecord mWatchRecord;

    /**
     * Created on the first download with a non-empty URL and reused afterwards.
     */
    private DownLoadFileHttpUtils mDownLoadFileHttpUtils;

    public MutableLiveData<Integer> getSportType() {
        return mSportType;
    }

    public MutableLiveData<Integer> getSportTypeImage() {
        return mSportTypeImage;
    }

    public MutableLiveData<SportHistoryDataBean> getSportHistoryDataBeanMutableLiveData() {
        return mSportHistoryDataBeanMutableLiveData;
    }

    public MutableLiveData<List<SportHistoryItemBean>> getListSportDataHistoryBean() {
        return mListSportDataHistoryBean;
    }

    public MutableLiveData<List<MyLatLng>> getSportPathData() {
        return mSportPathData;
    }

    /**
     * Looks up the record by device, user and record id. If none is found, no LiveData is updated
     * at all.
     */
    public void initSportDataId(Context context, long deviceId, long userId, long sportDataId) {
        this.mSportDataId = sportDataId;
        mWatchRecord = DBHelper.getInstance().getSportHelper().getSportData(deviceId, userId, sportDataId);
        if (mWatchRecord != null) {
            int runType = mWatchRecord.getRunType();
            setSportType(runType);

            // The route download starts before the summary is built. Its points are posted from
            // the download callback, independently of the summary and cards.
            downloadSportPath(mWatchRecord.getMapTraceUrl());

            initSportHistoryData(context, mWatchRecord);

        }
    }

    public WatchRecord getWatchRecord() {
        return mWatchRecord;
    }

    /**
     * Public, so a caller can rebuild the views from any record. Because the card list uses
     * setValue, call it on the main thread. The summary bean is posted, so its observers may be
     * notified after the card observers.
     */
    public void initSportHistoryData(Context context, WatchRecord watchRecord) {

        // Without a run type nothing is posted, neither the summary nor the cards.
        if (watchRecord.getRunType() == null) {
            return;
        }

        SportHistoryDataBean sportHistoryDataBean = new SportHistoryDataBean();
        sportHistoryDataBean.setSportType(watchRecord.getRunType());
        // Each value goes through SportDataUtil, and each display string is made from the
        // converted value rather than from the raw record field.
        sportHistoryDataBean.setDistance(SportDataUtil.getDistance(watchRecord.getRunLength()));
        sportHistoryDataBean.setCalories(SportDataUtil.getCalories(watchRecord.getRunCalories()));
        sportHistoryDataBean.setStepNumber(SportDataUtil.getStepNumber(watchRecord.getStepNumber()));
        sportHistoryDataBean.setDistanceShow(getDistanceShow(sportHistoryDataBean.getDistance()));
        sportHistoryDataBean.setStartTime(watchRecord.getUploadTime());
        sportHistoryDataBean.setStartTimeShow(getStartTimeShow(sportHistoryDataBean.getStartTime()));
        // Speeds are truncated to whole numbers before they are formatted.
        sportHistoryDataBean.setSpeedMin((int) SportDataUtil.getSpeed(watchRecord.getSpeedMin()));
        sportHistoryDataBean.setSpeedMinShow(getSpeedShow(sportHistoryDataBean.getSpeedMin()));

        int speed = (int) SportDataUtil.getSpeed(watchRecord.getSpeed());
        int max = (int) SportDataUtil.getSpeed(watchRecord.getSpeedMax());
        // Takes the larger of the average and the maximum speed, so the shown maximum is never
        // below the average. For example, an average of 12 and a maximum of 10 gives 12.
        max = Math.max(speed, max);
        if (max == 0) {
            // No recorded speed: fall back to the average speed from distance and time
            String runLength = watchRecord.getRunLength();
            String runTime = watchRecord.getRunTime();
            if (!TextUtils.isEmpty(runLength) && !TextUtils.isEmpty(runTime)) {
                // Both strings are parsed as floats and truncated, so 1500.7 becomes 1500. A
                // non-numeric string throws NumberFormatException.
                max = SportDataUtil.getAvgSpeedKmH(Float.valueOf(runLength).longValue(), Float.valueOf(runTime).longValue());
            }
            max = Math.max(speed, max);
        }

        sportHistoryDataBean.setSpeedMax(max);
        sportHistoryDataBean.setSpeedMaxShow(getSpeedShow(sportHistoryDataBean.getSpeedMax()));
        mSportHistoryDataBeanMutableLiveData.postValue(sportHistoryDataBean);
        int runType = watchRecord.getRunType();

        // Card order is fixed, with kinds 1 to 8 whose titles name time, calories, steps, heart
        // rate, average speed, pace, cadence and stride.
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(2);

        // Run type 3 drops kinds 3, 7 and 8, which leaves 1, 2, 4, 5 and 6. Every other type gets
        // all eight cards.
        if (runType != 3) {
            typeList.add(3);
        }

        typeList.add(4);
        typeList.add(5);
        typeList.add(6);
        if (runType != 3) {
            typeList.add(7);
            typeList.add(8);
        }

        List<SportHistoryItemBean> list = new ArrayList<>();
        for (Integer integer : typeList) {
            list.add(getSportHistoryItemBean(context, integer, watchRecord));
        }
        // setValue notifies observers at once and must run on the main thread, unlike the
        // postValue calls above.
        mListSportDataHistoryBean.setValue(list);
    }

    /**
     * Builds one card for the given kind, formatting values with helpers inherited from the base
     * view model. A kind outside 1 to 8 returns a bean with only its type set.
     */
    private SportHistoryItemBean getSportHistoryItemBean(Context context, int type, WatchRecord watchRecord) {
        SportHistoryItemBean bean = new SportHistoryItemBean();
        bean.setType(type);

        // Distance, time and stride strings are parsed as doubles and truncated. An empty or null
        // string becomes 0, and a non-numeric one throws NumberFormatException. All three are
        // parsed for every kind, though only kinds 5 and 8 use them.
        long runLength = TextUtils.isEmpty(watchRecord.getRunLength()) ? 0 : (long) Double.parseDouble(watchRecord.getRunLength());
        long runTime = TextUtils.isEmpty(watchRecord.getRunTime()) ? 0 : (long) Double.parseDouble(watchRecord.getRunTime());
        int stride = TextUtils.isEmpty(watchRecord.getStride()) ? 0 : (int) Double.parseDouble(watchRecord.getStride());
        // A null step count counts as 0, which turns off the stride fallback in kind 8.
        int stepNumber = watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber();

        switch (type) {
            case 1:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_time_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_exercise_time);
                bean.setContent(getTimeShow(watchRecord.getRunTime()));
                break;
            case 2:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_kcal_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_heat);
                bean.setContent(getKcalShow(watchRecord.getRunCalories()));
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_kcal_uint));
                break;
            case 3:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_step_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_step_number);
                bean.setContent(getStepShow(watchRecord.getStepNumber()));
                break;
            case 4:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_heart_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_mean_heart_rate);
                bean.setContent(getHeartRateShow(watchRecord.getHeartRate()));
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_heart_uint));
                break;
            case 5:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_speed_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_average_velocity);
                // If the stored average speed converts to 0, it is recomputed from distance and
                // time. If that is also 0, the card shows the "- -" placeholder instead of a
                // formatted zero.
                int speed = (int) SportDataUtil.getSpeed(watchRecord.getSpeed());
                if (speed == 0) {
                    speed = SportDataUtil.getAvgSpeedKmH(runLength, runTime);
                }
                String contentShow = getSpeedShow(speed);
                contentShow = speed == 0 ? "- -" : contentShow;
                bean.setContent(contentShow);
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_speed_uint));
                break;
            case 6:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_pacing_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_average_pace);
                bean.setContent(getPaceShow(SportDataUtil.getPace(watchRecord.getPace())));
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_pace_uint));
                break;
            case 7:
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_cadence_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_average_step_frequency);
                bean.setContent(getCadenceShow(SportDataUtil.getCadence(watchRecord.getCadenceAvg())));
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_average_step_frequency_uint));
                break;
            case 8:
                // No recorded stride: derive it from distance and step count
                if (stride == 0) {
                    // Uses integer math: a distance of 1500 over 2000 steps gives 1500 * 100 /
                    // 2000 = 75. A zero distance or step count leaves stride at 0 and avoids
                    // dividing by zero.
                    stride = runLength == 0 || stepNumber == 0 ? stride : (int) (runLength * 100L / stepNumber);
                }
                bean.setResIdImage(R.drawable.zalvotia_path_particle_sp_hs_stride_ic);
                bean.setResIdTitle(R.string.zalvotia_path_particle_average_stride);
                bean.setContent(getStrideShow(stride));
                bean.setUnit(context.getString(R.string.zalvotia_path_particle_stride_uint));
                break;
        }
        return bean;
    }


    /**
     * Posts the type first and then its icon. Types 1, 2 and 3 map to their own drawables, and any
     * other type posts 0, which is not a valid resource id.
     */
    public void setSportType(int type) {
        mSportType.postValue(type);

        int sportTypeImage;
        switch (type) {
            case 1:
                sportTypeImage = R.drawable.zalvotia_path_particle_sp_run_ic;
                break;
            case 2:
                sportTypeImage = R.drawable.zalvotia_path_particle_sp_walk_ic;
                break;
            case 3:
                sportTypeImage = R.drawable.zalvotia_path_particle_sp_bike_ic;
                break;
            default:
                sportTypeImage = 0;
                break;
        }

        mSportTypeImage.postValue(sportTypeImage);
    }

    /**
     * An empty or null URL only logs and posts nothing, so route observers keep whatever value
     * they had.
     */
    public void downloadSportPath(String httpPath) {
        if (TextUtils.isEmpty(httpPath)) {
            L.i("轨迹为空");
            return;
        }
        // One downloader per view model, created lazily and reused for later calls.
        if (mDownLoadFileHttpUtils == null) {
            mDownLoadFileHttpUtils = new DownLoadFileHttpUtils();
        }

        mDownLoadFileHttpUtils.downloadFile(httpPath, new OnResponseDownloadListener() {
            @Override
            public <T> void onSuccess(T t) {
                // The body is read on a new thread because ResponseBody.string() reads the whole
                // stream. A result that is not a ResponseBody is ignored and posts nothing.
                new Thread(() -> {
                    if (t instanceof ResponseBody) {
                        try {
                            String string = ((ResponseBody) t).string();
                            getSportDataToGeoJson(string);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read error posts an empty route, so observers still receive a
                            // value.
                            mSportPathData.postValue(new ArrayList<>());
                        }
                    }
                }).start();
            }

            @Override
            public <T> void onFailed(T t) {
                // A failed download posts an empty route.
                List<MyLatLng> list = new ArrayList<>();
                mSportPathData.postValue(list);
            }
        });

    }

    /**
     * Parses GeoJSON text into one flat list of points and posts it. It runs on the download
     * thread, so it uses only postValue.
     */
    private void getSportDataToGeoJson(String geoJson) {
        try {
            if (TextUtils.isEmpty(geoJson)) {
                List<MyLatLng> list = new ArrayList<>();
                mSportPathData.postValue(list);
                return;
            }

            List<Feature> features;
            List<MyLatLng> list = new ArrayList<>();

            // A substring check decides the type: any text containing FeatureCollection is read as
            // a collection, and everything else as a single Feature.
            if (geoJson.contains("FeatureCollection")) {
                FeatureCollection featureCollection = new ObjectMapper().readValue(geoJson, FeatureCollection.class);
                features = featureCollection.getFeatures();
            } else {
                Feature feature = new ObjectMapper().readValue(geoJson, Feature.class);
                features = new ArrayList<>();
                features.add(feature);
            }
            for (Feature feature : features) {
                // The adapter returns null for any geometry other than LineString, so such
                // features add no points.
                LineString lineString = feature.getGeometry().accept(new GeoJsonObjectVisitor.Adapter<LineString>() {
                    @Override
                    public LineString visit(LineString lineString) {
                        return lineString;
                    }
                });

                if (lineString != null) {
                    // Points from all LineStrings are joined in order into one path, with no break
                    // between features.
                    List<LngLatAlt> coordinates = lineString.getCoordinates();
                    if (coordinates != null) {
                        for (LngLatAlt coordinate : coordinates) {
                            // GeoJSON stores longitude first, but MyLatLng takes latitude first,
                            // so the order is swapped here and any altitude is dropped.
                            double longitude = coordinate.getLongitude();
                            double latitude = coordinate.getLatitude();
                            list.add(new MyLatLng(latitude, longitude));
                        }
                    }
                }
            }
            mSportPathData.postValue(list);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            List<MyLatLng> list = new ArrayList<>();
            mSportPathData.postValue(list);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
