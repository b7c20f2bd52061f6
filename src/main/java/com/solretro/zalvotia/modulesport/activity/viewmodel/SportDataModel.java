/*
 * Runs a workout session for the sport screen and publishes its figures through LiveData. Live
 * data comes either from a connected watch through its callbacks or, when no watch data is
 * flowing, from the phone's step counter and accepted map track points. A main-looper handler
 * ticks once a second to advance the elapsed seconds and, in app mode, to rebuild the record by
 * adding what the phone measured to the watch figures captured when the phone took over. Start,
 * pause, resume and stop come either from the UI (isWatch false, which also sends the command to
 * the watch) or from watch status reports (isWatch true). All of these share
 * mCurrentSportDataBean, the record that is finally uploaded, and the status codes in
 * mSportStatus. On stop the track is written as a GeoJSON file and uploaded on a background
 * thread, then the record is saved through UserDataHelper, and initModel must run before anything
 * else because it sets the context, body sizes and watch registration the rest relies on.
 */
package com.solretro.zalvotia.modulesport.activity.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.bean.MyLatLng;
import com.solretro.zalvotia.modulesport.activity.bean.SportingBean;
import com.solretro.zalvotia.modulesport.config.SportConfig;
import com.solretro.zalvotia.modulesport.utils.FileUtils;
import com.normevik.modulebase.utils.SingleLiveData;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.modulewatch.ble.OnSportDataCallback;
import com.solretro.modulewatch.ble.OnWatchHeartRateCallback;
import com.solretro.modulewatch.ble.WatchCmdConfig;
import com.solretro.modulewatch.ble.bean.WatchSportDataBean;
import com.solretro.modulewatch.utils.SPWatch;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.UploadFilesUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geojson.Feature;
import org.geojson.FeatureCollection;
import org.geojson.LineString;
import org.geojson.LngLatAlt;

/**
 * Listens to four sources at once: Bluetooth disconnect and service-discovery events, watch
 * sport-status and final-record callbacks, the phone step counter sensor, and watch heart-rate
 * readings.
 */
public class SportDataModel extends BaseSportViewModel implements OnCallbackDis, OnSportDataCallback, SensorEventListener, OnWatchHeartRateCallback {
    private final String TAG = SportDataModel.class.getSimpleName();
    private final boolean TEST_HEART_RATE_TYPE = true;
    private final int REFRESH_TIME_KEY = 100;
    private final int PROCEED_SPORT_KEY = 101;
    /**
     * Milliseconds to wait for the watch's final record after a stop command, and also the delay
     * before resuming the heart-rate test after a reconnect.
     */
    private final int SEND_CMD_TIME_OUT = 3000;
    private final int TIME_ONE_SECOND = 1000;
    /**
     * A watch speed of zero or above this value is replaced by the app's GPS speed in
     * loadSportData.
     */
    private final int SPEED_MAX = 6000;
    private final String DIRECTORY_NAME = "track";
    private final int SPORT_TIME_MIN = 2 * 60;//判断是否运动的最短时间,(单位:秒)
    private final int SPORT_DISTANCE_MIN = 200;//判断是否运动的最短距离,(单位:米)
    private final int SPORT_STEP_MIN = 100;//判断是否运动的最少步数,(单位:步)
    private final MutableLiveData<SportingBean> mSportDataBeanMutableLiveData = new MutableLiveData<>();//原始运动数据
    private final MutableLiveData<Integer> mSportStepLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSportTypeImage = new MutableLiveData<>();
    /**
     * Status codes posted here: 1 started, 3 paused, 5 resumed, 0 finished or discarded.
     */
    private final SingleLiveData<Integer> mSportStatus = new SingleLiveData<>();
    private UploadFilesUtils uploadFilesUtils;
    private List<MyLatLng> mMyLatLngList;
    private String mSportDataFileName;
    private String mSportDataFilePath;
    /**
     * The record that is sent to the watch and finally uploaded; it is replaced by loadSportData,
     * appCalculate, startSport and onCallbackSportDataRecord, and created on demand by the stop,
     * pause and resume senders.
     */
    private volatile WatchSportDataBean mCurrentSportDataBean;//当前的运动数据
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private String mMac;
    private Context mContext;
    private long mAppUserId = 0;
    private long mSubUserId = 0;
    private long mAppId = 0;
    private long mDeviceId;//手表设备ID
    private double mUserHeightCm = 0;//用户身高CM
    private double mUserWeightKg = 0;//用户体重KG
    /**
     * Becomes true once the watch reports status 2; while it is false the one-second tick keeps
     * computing the app data.
     */
    private boolean mWatchData = false;//最新的数据是否是手表的
    private int mSportType = 0;//运动类型
    /**
     * Advanced by the tick, but overwritten by loadSportData with the sport time of whatever
     * record it receives.
     */
    private int mTime = 0;//时间，秒
    /**
     * Sum of the segment lengths of accepted track points from addLatLng.
     */
    private double mDistanceM = 0;//运动距离m
    /**
     * Value of mTime when the last track point was accepted; addLatLng divides the new segment by
     * the seconds since then.
     */
    private long mTimeOld = 0;//上一次的时间
    /**
     * Wall-clock reference for the tick; it may be moved back by the leftover milliseconds so
     * partial seconds are not lost.
     */
    private long mLastTime = 0;//上次刷新时间
    /**
     * Counts reconnects since initWatchData; once it is above zero, sendSportStatusAndData only
     * toggles the heart-rate test instead of sending the sport state.
     */
    private int mConnectNumber = 0;//连接手表次数,用于判断APP计算运动数据
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case PROCEED_SPORT_KEY:
                    L.i("重连成功,发送继续指令");
                    // Clears any duplicate queued resume so the heart-rate test is enabled once
                    // per reconnect burst.
                    mHandler.removeMessages(PROCEED_SPORT_KEY);
                    sendTestHeartRate(true);
                    break;
                case 4:
                    // Reached only when stopPlay sent a stop and onCallbackSportDataRecord did not
                    // remove this message within the timeout, so the session is saved with the
                    // record held locally.
                    L.e("发送停止成功但是没有回复0406指令,APP强制停止运动,按发送失败处理(超时:" + SEND_CMD_TIME_OUT + "ms)");
                    saveSportDataToGeoJson();
                    mSportStatus.postValue(0);
                    break;
                case REFRESH_TIME_KEY://刷新运动时间
                    // Returning here without rescheduling ends the tick chain once the sport type
                    // has been reset to 0.
                    if (mSportType == 0) return;
                    // Whole seconds are added and the remainder carried: elapsed 2030 ms adds 2 s
                    // with 30 ms left, while elapsed 1960 ms gives remainder 960, which is over
                    // 950, so it becomes -40 ms and 2 s are added.
                    long mLastTimeNew = System.currentTimeMillis() - mLastTime;//上次与这次的差值
                    long mAddTimeLong = mLastTimeNew / TIME_ONE_SECOND;//增加的时间
                    long mNextMs = mLastTimeNew - (mAddTimeLong * TIME_ONE_SECOND);//下次的毫秒时间
                    if (mNextMs % TIME_ONE_SECOND > 950) {
                        mNextMs -= 1000;
                        mAddTimeLong += 1;
                    }
                    mTime += mAddTimeLong;
                    setTime(mTime);
                    //APP计算数据
                    if ((mZalvoTiaWatchData == null || !mWatchData) && mAppSportDataBean != null) {
                        //步行计算方式
                        if (mSportType == 3) {//骑行
                            // Riding takes distance from the GPS track minus what the watch had
                            // already counted at takeover, never below zero: 1500 m tracked with a
                            // 400 m baseline gives 1100 m.
                            mAppSportDataBean.setStep(0);
                            appCalculate((long) Math.max(0, mDistanceM - (mWatchSportDataBean == null ? 0 : mWatchSportDataBean.getDistance())));
                        } else {
                            // Running and walking derive distance from sensor steps counted since
                            // takeover.
                            appCalculate(mAppSportDataBean.getStep());
                        }
                    }
                    // A remainder under 50 ms is dropped by resetting the reference to now;
                    // otherwise the reference is set that many ms earlier, so a 300 ms remainder
                    // is counted in the next tick.
                    if (Math.abs(mNextMs) < 50) {//增加50ms误差时间
                        mLastTime = System.currentTimeMillis();
                    } else {
                        mLastTime = System.currentTimeMillis() - mNextMs;
                    }
                    // Each tick schedules the next, so exactly one chain runs as long as callers
                    // remove REFRESH_TIME_KEY before starting a new one.
                    mHandler.sendEmptyMessageDelayed(REFRESH_TIME_KEY, TIME_ONE_SECOND);
                    break;
            }
        }
    };


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int mMaxSpeed = 0;//最大的速度
    private int mCurrentSpeed = 0;//当前的速度,每秒计算
    private boolean mAppCalculate = false;//app计算数据
    /**
     * -1 means the first sensor reading has not arrived yet; that reading becomes the baseline for
     * this session's steps.
     */
    private int mStepInit = -1;//APP计步初始值
    /**
     * Steps since the baseline, that is the cumulative counter value minus mStepInit.
     */
    private int mStepAdd = 0;//APP计步
    /**
     * Only what the phone measured after takeover; getWatchAddAppSportData adds it to
     * mWatchSportDataBean.
     */
    private WatchSportDataBean mAppSportDataBean;//app计算的数据
    /**
     * Copy of the watch record at the moment startAppStep took over, used as the baseline for
     * summed figures and subtracted from elapsed time.
     */
    private WatchSportDataBean mWatchSportDataBean;//程序启动获取手表运动状态的数据
    /**
     * Created once and reused by showLoading and dismissLoading.
     */
    private LoadingIosDialogFragment mDialogFragment;//等待首页检测结果
    private SensorManager mSensorManager;
    private Sensor mStepCounter;


    public MutableLiveData<Integer> getSportTypeImage() {
        return mSportTypeImage;
    }

    public MutableLiveData<SportingBean> getSportDataBeanMutableLiveData() {
        return mSportDataBeanMutableLiveData;
    }


    public MutableLiveData<Integer> getSportStepLiveData() {
        return mSportStepLiveData;
    }

    /**
     * 返回运动状态
     */
    public MutableLiveData<Integer> getSportStatus() {
        return mSportStatus;
    }

    /**
     * 初始化
     *
     * @param context
     * @param appId
     */
    public void initModel(Context context, long appId) {
        mContext = context;
        mAppId = appId;
        // Registers for disconnect and service-discovery events; onCleared removes the listener
        // again.
        CallbackDisIm.getInstance().addListListener(this);
        User user = DBHelper.getInstance().findUserMain();
        if (user != null) {
            mAppUserId = user.getAppUserId();
            mSubUserId = user.getSubUserId();
            //计算用户的公斤体重和cm身高
            double height = Double.parseDouble(AllUnitUtils.getHeightToCm(NumUtils.getIntValueOrZero(user.getHeightUnit()), user.getHeight(), 0));
            double weight = Double.parseDouble(AllUnitUtils.getWeightToKg(NumUtils.getIntValueOrZero(user.getWeightUnit()), user.getWeight(), 1));
            mUserHeightCm = height;
            mUserWeightKg = weight;
        }
        initWatchData();
    }

    /**
     * 注册监听
     */
    private void initWatchData() {
        mZalvoTiaWatchData = ZalvoTiaWatchData.getInstance();
        if (mZalvoTiaWatchData != null) {
            mConnectNumber = 0;
            mZalvoTiaWatchData.addSportDataCallback(this);
            mZalvoTiaWatchData.addWatchHeartRateCallback(this);
            mMac = mZalvoTiaWatchData.getMac();
        }
        // The stored device's id and mac are used when one is found for the current mac (none
        // while no watch is connected).
        Device deviceBean = mMac == null ? null : DBHelper.getInstance().findDevice(62, mMac);
        if (deviceBean != null) {
            mDeviceId = deviceBean.getDeviceId();
            mMac = deviceBean.getMac();
        }
    }

    /**
     * 开始定位
     */
    public void startPlay(boolean isWatch) {
        mLastTime = System.currentTimeMillis();
        // Removing first guarantees one tick chain even if start is pressed twice.
        mHandler.removeMessages(REFRESH_TIME_KEY);
        mHandler.sendEmptyMessageDelayed(REFRESH_TIME_KEY, TIME_ONE_SECOND);
        Integer value = mSportStatus.getValue();
        //如果当前是暂停状态，则继续
        if (value != null && 3 == value) {
            proceedPlay(false);
            return;
        }
        if (mSportType != 0 && !isWatch) {
            startSport(mSportType);
        }
        mTime = 0;
        mDistanceM = 0;
        mTimeOld = 0;
        mStepAdd = 0;
        mSportStatus.postValue(1);
    }

    /**
     * 继续运动
     */
    public void proceedPlay(boolean isWatch) {
        if (mSportType != 0 && !isWatch) {
            proceedSport(mSportType);
        }
        if (!mHandler.hasMessages(REFRESH_TIME_KEY)) {
            mLastTime = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(REFRESH_TIME_KEY, TIME_ONE_SECOND);
        }
        mSportStatus.postValue(5);
    }

    /**
     * 暂停运动
     */
    public void pausePlay(boolean isWatch) {
        if (mSportType != 0 && !isWatch) {
            pauseSport(mSportType);
        }
        mHandler.removeMessages(REFRESH_TIME_KEY);
        mSportStatus.postValue(3);
    }

    /**
     * 停止运动
     */
    public void stopPlay(boolean isWatch) {
        long distance = 0;
        if (mCurrentSportDataBean != null) {
            distance = mCurrentSportDataBean.getDistance();
        }
        //如果运动时间少于规定时间 提示
        if (mTime < SPORT_TIME_MIN && distance < SPORT_DISTANCE_MIN && mTime > 0) {
            if (!isWatch) {
                showStopSportDialog();
            } else {
                // A short session stopped from the watch is dropped: the type and status are reset
                // and nothing is saved.
                L.i("停止运动,设备返回,直接结束并且不保存数据");
                mSportType = 0;
                mSportStatus.postValue(0);
            }
            return;
        }
        boolean isSendStop = false;
        if (mSportType != 0 && !isWatch) {
            // When a stop reaches the watch, saving waits for onCallbackSportDataRecord, with
            // message 4 as the fallback after SEND_CMD_TIME_OUT.
            isSendStop = stopSport(mSportType);
            if (isSendStop) {
                mHandler.sendEmptyMessageDelayed(4, SEND_CMD_TIME_OUT);
            }
        }
        // With no watch the save happens now; when the stop came from the watch this method saves
        // nothing itself.
        if (!isSendStop && !isWatch) {
            saveSportDataToGeoJson();
        }
        // The phone sensor and the tick stop in every non-short case, and the last elapsed time is
        // pushed to the display.
        stopAppStep();
        mHandler.removeMessages(REFRESH_TIME_KEY);
        setTime(mTime);
    }

    /**
     * 发送心率测试指令,包括测试心率,和退出测试心率指令
     *
     * @param isAdd 是否增加心率测试
     */
    public void sendTestHeartRate(boolean isAdd) {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appSetTestHeartRate(isAdd, false);
        }
    }


    /**
     * 发送运动状态和数据到手表,重连后只发送心率测试指令
     */
    public void sendSportStatusAndData(int sportStatus) {
        if (!getWatchSupportSport()) return;
        if (mCurrentSportDataBean != null && mZalvoTiaWatchData != null) {
            if (mConnectNumber <= 0) {
                //未重连过,发送运动状态
                mZalvoTiaWatchData.appSetSportData(sportStatus, mCurrentSportDataBean);
            } else {
                if (sportStatus == 5) {
                    sendTestHeartRate(true);
                } else if (sportStatus == 4) {
                    sendTestHeartRate(false);
                }
            }
        } else {
            L.i("发送的数据为空");
        }
    }

    /**
     * 添加轨迹点,与上一个点的距离小于100米才有效
     *
     * @param lat
     * @param lon
     * @return 是否添加
     */
    public boolean addLatLng(double lat, double lon) {
        if (mMyLatLngList == null) {
            mMyLatLngList = new ArrayList<>();
        }
        MyLatLng myLatLng = new MyLatLng(lat, lon);
        boolean isRet = false;
        float lineDistance = 0;
        if (mMyLatLngList.size() >= 1) {
            MyLatLng myLatLngOld = mMyLatLngList.get(mMyLatLngList.size() - 1);
            lineDistance = AMapUtils.calculateLineDistance(new LatLng(myLatLngOld.getLatitude(), myLatLngOld.getLongitude()), new LatLng(myLatLng.getLatitude(), myLatLng.getLongitude()));
            isRet = lineDistance < 100;
        } else {
            isRet = true;
        }
        if (isRet) {
            // Speed is metres over seconds since the last accepted point: 30 m with mTime 20 and
            // mTimeOld 10 gives 3 m/s, and zero elapsed seconds gives 0 to avoid dividing by zero.
            double speed = mTime != mTimeOld ? lineDistance / (mTime - mTimeOld) : 0;
            setCurrentSpeed(speed);
            mTimeOld = mTime;
            mDistanceM += lineDistance;
            mMyLatLngList.add(myLatLng);
        }
        return isRet;
    }

    /**
     * 设置当前速度
     *
     * @param speedMs m/s 速度
     */
    public void setCurrentSpeed(double speedMs) {
        L.i("地图返回的速度:" + speedMs + "m/s");
        mCurrentSpeed = SportDataUtil.getSpeedMSToKmH(speedMs);
        if (mMaxSpeed < mCurrentSpeed) {
            mMaxSpeed = mCurrentSpeed;
        }
    }

    /**
     * 设置运动的图片
     *
     * @param sportType:运动类型
     */
    public void setSportType(int sportType) {
        L.i("运动类型:" + sportType);
        mSportType = sportType;
        int tipId = 0;
        // 添加不同运动项目提示
        switch (sportType) {
            case 1:
                tipId = R.drawable.zalvotia_path_particle_sp_run_ic;
                break;
            case 2:
                tipId = R.drawable.zalvotia_path_particle_sp_walk_ic;
                break;
            case 3:
                tipId = R.drawable.zalvotia_path_particle_sp_bike_ic;
                break;
            default:
                break;
        }
        mSportTypeImage.postValue(tipId);
    }

    /**
     * 设置当前时间
     *
     * @param time 秒
     */
    public void setTime(int time) {
        SportingBean sportingBean = mSportDataBeanMutableLiveData.getValue();
        if (sportingBean == null) {
            sportingBean = new SportingBean();
        }
        sportingBean.setTime(time);
        sportingBean.setTimeShow(getTimeShow(time));
        mSportDataBeanMutableLiveData.postValue(sportingBean);
    }

    /**
     * 将运动轨迹和运动数据保存，并将需要保存到OSS的数据传递出去
     */
    private void saveSportDataToGeoJson() {
        FeatureCollection featureCollection = null;
        if (mSportType == 13) {
            L.i("室内运动,没有运动轨迹");
            if (mCurrentSportDataBean != null) {
                mCurrentSportDataBean.setMapType(1);
                mCurrentSportDataBean.setMapTraceUrl("");
            }
            uploadSportData(mAppUserId, mSubUserId, mDeviceId, mCurrentSportDataBean);
        } else {
            ObjectMapper objectMapper;
            String string = "";
            try {
                //判断是否有有轨迹点
                if (mMyLatLngList != null) {
                    //创建geoJson对象
                    featureCollection = new FeatureCollection();
                    Feature feature = new Feature();

                    // The whole session is one LineString feature; GeoJSON positions are longitude
                    // first, hence LngLatAlt(lon, lat).
                    LineString lineString = new LineString();
                    for (int i = 0; i < mMyLatLngList.size(); i++) {
                        double lon = mMyLatLngList.get(i).getLongitude();
                        double lat = mMyLatLngList.get(i).getLatitude();
                        lineString.add(new LngLatAlt(lon, lat));
                    }

                    feature.setGeometry(lineString);
                    featureCollection.add(feature);
                    objectMapper = new ObjectMapper();
                    string = objectMapper.writeValueAsString(featureCollection);
                } else {
                    L.iw("没有运动轨迹:");
                }
                saveGeoJsonToOss(string, mCurrentSportDataBean);
                // Clearing the list makes the next session start a fresh track and restarts the
                // 100 m check from its first point.
                mMyLatLngList = null;
            } catch (JsonProcessingException jsonProcessingException) {
                // If serialization throws, the exception is only printed and neither
                // saveGeoJsonToOss nor uploadSportData runs.
                jsonProcessingException.printStackTrace();
            }
        }
    }

    /**
     * 将轨迹数据存到本地，并传递到服务器
     *
     * @param string
     * @param sportDataBean
     */
    private void saveGeoJsonToOss(String string, WatchSportDataBean sportDataBean) {
        if (sportDataBean == null) {
            uploadSportData(mAppUserId, mSubUserId, mDeviceId, null);
            return;
        }
        //开启线程

        new Thread(() -> {
            try {
                String path = "";
                //获取存储文件路径
                long l = sportDataBean.getStamp();
                // Index 0 is the remote directory and index 1 the file name; the name is keyed by
                // app id, user and the session start stamp.
                String[] sportDataPath = SportConfig.getSportDataPath(mAppId, mAppUserId, l);
                mSportDataFileName = sportDataPath[1];
                mSportDataFilePath = sportDataPath[0] + sportDataPath[1];
                String folderPath = FileUtils.getInstance(mContext).createFileDirectories(DIRECTORY_NAME);
                // The local copy is stored under the "track" directory with the same name as the
                // remote file.
                File sportFile = new File(folderPath + mSportDataFileName);
                if (!sportFile.exists()) {
                    //如果文件不存在则创建文件
                    boolean fileCreated = sportFile.createNewFile();
                    //判断文件是否创建成功
                    if (!fileCreated) {
                        Log.e(TAG, "创建文件失败!");
                    }
                }
                //创建文字流写入文件
                try (FileWriter fileWriterTemp = new FileWriter(sportFile)) {
                    fileWriterTemp.write(string);
                    fileWriterTemp.flush();
                }
                //上传文件到云平台
                if (uploadFilesUtils == null) {
                    uploadFilesUtils = new UploadFilesUtils();
                }
                path = sportFile.getPath();
                uploadFilesUtils.upFileToCloud(mContext, mSportDataFilePath, path, new OnUploadListener() {
                    @Override
                    public void onSuccess() {
                        // The trace URL is the fixed prefix plus the remote path; on failure the
                        // record is still saved, with an empty URL.
                        sportDataBean.setMapType(1);
                        sportDataBean.setMapTraceUrl(SportConfig.SPORT_DATA_PATH_PREFIX + mSportDataFilePath);
                        L.i(TAG, "onSuccess: 轨迹上传成功:" + sportDataBean.getMapTraceUrl());
                        uploadSportData(mAppUserId, mSubUserId, mDeviceId, sportDataBean);
                    }

                    @Override
                    public void onFailed() {
                        //上传失败
                        sportDataBean.setMapType(1);
                        sportDataBean.setMapTraceUrl("");
                        L.i(TAG, "onSuccess: 轨迹上传失败:" + sportDataBean.getMapTraceUrl());
                        uploadSportData(mAppUserId, mSubUserId, mDeviceId, sportDataBean);
                    }

                    @Override
                    public void onUploading(long progress, long max) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Any file error still saves the record, without a trace, through the main-thread
                // handler.
                mHandler.post(() -> {
                    sportDataBean.setMapType(1);
                    sportDataBean.setMapTraceUrl("");
                    uploadSportData(mAppUserId, mSubUserId, mDeviceId, sportDataBean);
                });
            }
        }).start();
    }


    /**
     * 上传运动数据
     */
    private void uploadSportData(long appUserId, long subUserId, long deviceId, WatchSportDataBean
            sportDataBean) {
        if (sportDataBean == null) {
            mSportType = 0;
            mSportStatus.setValue(0);
            return;
        }
        int stride = 0;
        // Stride is computed only when steps exist, keeping the step count out of any division by
        // zero.
        if (sportDataBean.getStep() > 0) {
            stride = Integer.parseInt(SportDataUtil.getStrideStr(sportDataBean.getStep(), sportDataBean.getDistance()));
        }
        //上传的步频
        int cadence = sportDataBean.getCadenceAvg();
        //如果步频为0或者步频65535,则根据步数和运动时间计算
        if (cadence <= 0 || cadence == 65535) {
            cadence = Integer.parseInt(SportDataUtil.getCadenceStr(sportDataBean.getStep(), sportDataBean.getSportTime()));
        }
        WatchRecord watchRecord = new WatchRecord();
        //上传数据到服务器
        //user
        watchRecord.setAppUserId(appUserId);
        watchRecord.setSubUserId(subUserId);
        watchRecord.setDeviceId(deviceId);
        watchRecord.setCreateTime(sportDataBean.getStamp());
        watchRecord.setUploadTime(sportDataBean.getStamp());
        watchRecord.setWatchId(-1L);
        watchRecord.setRunResult("1");
        //步数
        watchRecord.setStepNumber(sportDataBean.getStep());
        // The step target comes from the stored watch setting, not from the session.
        int sportsGoal = SPWatch.getInstance().getSportsGoal();
        watchRecord.setStepNumberTarget(sportsGoal);
        //距离，仅保存米(int),后续转化即可
        watchRecord.setRunLength(String.valueOf(sportDataBean.getDistance()));
        watchRecord.setRunLengthUnit(String.valueOf(3));
        //卡路里
        watchRecord.setRunCalories(String.valueOf(sportDataBean.getCal()));
        watchRecord.setRunCaloriesUnit(String.valueOf(0));
        //运动时间
        watchRecord.setRunTime(String.valueOf(sportDataBean.getSportTime()));
        watchRecord.setRunTimeUnit(String.valueOf(0));
        //配速
        watchRecord.setPace(String.valueOf(sportDataBean.getPace()));
        watchRecord.setPaceUnit(String.valueOf(1));
        //速度
        int speed = sportDataBean.getSpeed();
        // A zero speed is replaced by the average derived from distance and sport time.
        if (speed == 0) {
            speed = SportDataUtil.getAvgSpeedKmH(sportDataBean.getDistance(), sportDataBean.getSportTime());
        }
        watchRecord.setSpeed(String.valueOf(speed));
        watchRecord.setSpeedUnit(String.valueOf(1));
        //平均步频 步/分
        watchRecord.setCadenceAvg(String.valueOf(cadence));
        watchRecord.setCadenceUnit(String.valueOf(2));
        //运动类型
        watchRecord.setRunType(sportDataBean.getSportType());
        //平均心率 次/分
        watchRecord.setHeartRate(sportDataBean.getHeartRateAvg());
        // The month, full date and day fields all come from the session start stamp.
        watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(sportDataBean.getStamp()));
        watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(sportDataBean.getStamp()));
        watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(sportDataBean.getStamp())));
        //步幅值转成字符串
        watchRecord.setStride(String.valueOf(stride));
        watchRecord.setStrideUnit(String.valueOf(1));
        watchRecord.setMapType(String.valueOf(sportDataBean.getMapType()));
        watchRecord.setMapTraceUrl(sportDataBean.getMapTraceUrl());
        watchRecord.setSpeedMin(String.valueOf(sportDataBean.getSpeedMin()));
        watchRecord.setSpeedMax(String.valueOf(sportDataBean.getSpeedMax()));
        L.i("即将上传的运动数据:" + sportDataBean);
        // Both the success and the failure callbacks broadcast a refresh and reset the state, so
        // the screen leaves the sport either way.
        UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
            @Override
            public void onUpdateSuccess() {
                L.iw("上传运动数据成功:" + sportDataBean.toString());
                sendBroadcastRefreshData(2);
                mSportType = 0;
                mSportStatus.setValue(0);
            }

            @Override
            public void onUpdateFailure() {
                L.i(TAG, "onSuccess: 运动记录上传失败:" + watchRecord.toString());
                sendBroadcastRefreshData(2);
                mSportType = 0;
                mSportStatus.setValue(0);
            }
        });
    }

    /**
     * 发送刷新数据通知
     *
     * @param type 刷新数据类型
     */
    private void sendBroadcastRefreshData(int type) {
        Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
        intent.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, type);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 弹出提示
     */
    private void showStopSportDialog() {
        try {
            HintDataDialogFragment fragment = HintDataDialogFragment.newInstance();
            fragment.setTitle(mContext.getString(R.string.zalvotia_path_particle_alert)).setContent(mContext.getString(R.string.zalvotia_path_particle_end_exercise_prompt), true).setCancel(mContext.getString(R.string.zalvotia_path_particle_finish), 0).setOk(mContext.getString(R.string.zalvotia_path_particle_keep_moving), 0)
                    .setOnDialogListener(new HintDataDialogFragment
                            .OnDialogListener() {
                        @Override
                        public void onCancelListener(View view) {
                            // "Finish" discards the short session: the stop is sent to the watch,
                            // but this path neither saves nor schedules the stop timeout.
                            if (mSportType != 0) {
                                stopSport(mSportType);
                            }
                            stopAppStep();
                            mHandler.removeMessages(REFRESH_TIME_KEY);
                            mSportType = 0;
                            dismissLoading();
                            mSportStatus.postValue(0);
                        }

                        @Override
                        public void onSucceedListener(View view) {
                            dismissLoading();
                            // "Keep moving" resumes; the tick was never removed before the dialog,
                            // so proceedPlay sends the resume without restarting it.
                            proceedPlay(false);
                        }
                    });
            fragment.show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same dialog instance is reused, with its timeout reset on each show.
     */
    public void showLoading(FragmentManager fragmentManager) {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(fragmentManager);
    }

    public void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * 判断手表是否支持运动
     */
    public boolean getWatchSupportSport() {
        return WatchCmdConfig.getSupportFunction(47);
    }

    /**
     * 返回断开原因
     *
     * @param s mac地址
     * @param i 断开原因
     */
    @Override
    public void onDisConnected(String s, int i) {
        if (s.equalsIgnoreCase(mMac)) {
            if (i != -1) {
                startAppStep(mContext);
            }
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.removeSportDataCallback(this);
                mZalvoTiaWatchData.clear();
            }
            mZalvoTiaWatchData = null;
        }
    }

    /**
     * 服务发现后重新注册手表监听
     *
     * @param s mac地址
     */
    @Override
    public void onServicesDiscovered(String s) {
        if (s.equalsIgnoreCase(mMac)) {
            mHandler.postDelayed(() -> {
                mConnectNumber++;
                mZalvoTiaWatchData = ZalvoTiaWatchData.getInstance();
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.addSportDataCallback(this);
                    mZalvoTiaWatchData.addWatchHeartRateCallback(this);
                }
                mHandler.removeMessages(PROCEED_SPORT_KEY);
                mHandler.sendEmptyMessageDelayed(PROCEED_SPORT_KEY, SEND_CMD_TIME_OUT);
            }, TIME_ONE_SECOND);
        }
    }

    @Override
    public void bleClose() {
        if (mMac != null) {
            onDisConnected(mMac, 0);
        }
    }


    /**
     * 开始运动
     */
    public boolean startSport(int mSportType) {
        boolean isSendStart = false;
        if (mZalvoTiaWatchData != null) {
            isSendStart = true;
            mCurrentSportDataBean = new WatchSportDataBean(System.currentTimeMillis());
            mCurrentSportDataBean.setSportType(mSportType);
            sendSportStatusAndData(1);
        } else {
            mCurrentSportDataBean = null;
            mWatchSportDataBean = null;
            startAppStep(mContext);
        }
        return isSendStart;
    }

    /**
     * 停止运动
     */
    public boolean stopSport(int mSportType) {
        boolean isSendStop = false;
        if (mZalvoTiaWatchData != null) {
            isSendStop = true;
            if (mCurrentSportDataBean == null) {
                mCurrentSportDataBean = new WatchSportDataBean(System.currentTimeMillis());
                mCurrentSportDataBean.setSportType(mSportType);
            }
            sendSportStatusAndData(4);
        }
        return isSendStop;
    }

    /**
     * 暂停运动
     */
    public boolean pauseSport(int mSportType) {
        boolean isSendPause = false;
        if (mZalvoTiaWatchData != null) {
            isSendPause = true;
            if (mCurrentSportDataBean == null) {
                mCurrentSportDataBean = new WatchSportDataBean(System.currentTimeMillis());
                mCurrentSportDataBean.setSportType(mSportType);
            }
            // The pause carries the elapsed seconds the app has counted so far.
            mCurrentSportDataBean.setSportTime(mTime);
            sendSportStatusAndData(3);
        }
        return isSendPause;
    }

    /**
     * 继续运动
     */
    public boolean proceedSport(int mSportType) {
        boolean isSendProceed = false;
        if (mZalvoTiaWatchData != null) {
            isSendProceed = true;
            if (mCurrentSportDataBean == null) {
                mCurrentSportDataBean = new WatchSportDataBean(System.currentTimeMillis());
                mCurrentSportDataBean.setSportType(mSportType);
            }
            sendSportStatusAndData(5);
        }
        return isSendProceed;
    }

    /**
     * APP计算运动数据
     *
     * @param sportStatus   运动状态
     * @param watchDataBean
     */
    public void appCalculateSportData(int sportStatus, WatchSportDataBean watchDataBean) {
        mWatchData = false;
        loadSportData(sportStatus, watchDataBean);
    }


    /**
     * 手表APP运动状态变更
     *
     * @param type          0为发送成功，否则是发送失败的错误码
     * @param sportStatus
     * @param watchDataBean
     */
    @Override
    public void onCallbackSportData(int type, int sportStatus, WatchSportDataBean watchDataBean) {
        if (type == 0) {
            loadSportData(sportStatus, watchDataBean);
            if (sportStatus == 2) {
                if (!mWatchData) {//停止APP计步，使用手表的数据
                    stopAppStep();
                }
                mWatchData = true;
            }
        }
    }


    /**
     * 加载运动数据,刷新界面并按运动状态处理
     */

    private void loadSportData(int sportStatus, WatchSportDataBean
            watchDataBean) {
        int timeTemp;
        SportingBean sportingBean = mSportDataBeanMutableLiveData.getValue();
        if (sportingBean == null) {
            sportingBean = new SportingBean();
        }
        //运动时间
        timeTemp = (int) watchDataBean.getSportTime();
        mTime = timeTemp;
        //运动距离无效时使用APP计算的距离
        if (watchDataBean.getDistance() >= 4294967295L) {
            watchDataBean.setDistance((long) mDistanceM);
        }
        long distance = watchDataBean.getDistance();
        //速度为0或超过最大值时使用APP计算的速度
        int speed = watchDataBean.getSpeed();
        if (speed == 0 || speed > SPEED_MAX) {
            //APP计算最新速度
            speed = mCurrentSpeed;
        }
        // The maximum is raised by both the current and the average speed, so it never drops
        // during a session.
        if (sportingBean.getSpeedMax() < speed) {
            sportingBean.setSpeedMax(speed);
        }
        int avgSpeed = SportDataUtil.getAvgSpeedKmH(distance, timeTemp);
        if (sportingBean.getSpeedMax() < avgSpeed) {
            sportingBean.setSpeedMax(avgSpeed);
        }
        //设置运动平均配速
        if (watchDataBean.getPace() >= 65535) {//固件未计算配速，APP计算
            // Pace is computed by the app only when the watch left it unset, and is 0 for
            // distances of 1 m or less.
            int pace = watchDataBean.getDistance() <= 1 ? 0 : SportDataUtil.getPaceInt(timeTemp, watchDataBean.getDistance());
            L.i("不支持配速:" + pace);
            watchDataBean.setPace(pace);
        }
        //不支持步数与步频
        if (watchDataBean.getStep() >= 65535) {
            watchDataBean.setStep(0);
        }
        if (watchDataBean.getCadenceAvg() >= 65535) {
            watchDataBean.setCadenceAvg(0);
        }
        sportingBean.setSportStatus(sportStatus);
        //设置运动开始的时间戳
        sportingBean.setStartTime(watchDataBean.getStamp());
        sportingBean.setTime(timeTemp);
        sportingBean.setTimeShow(getTimeShow(sportingBean.getTime()));
        //设置运动后保存的距离
        sportingBean.setDistance(watchDataBean.getDistance());
        sportingBean.setDistanceShow(getDistanceShow(sportingBean.getDistance()));
        //设置运动后保存的卡路里
        sportingBean.setCal((int) watchDataBean.getCal());
        sportingBean.setKcalShow(getKcalShow(sportingBean.getCal()));
        //设置运动后保存的平均心率
        sportingBean.setHeartRate(watchDataBean.getHeartRateAvg());
        sportingBean.setHeartRateShow(getHeartRateShow(sportingBean.getHeartRate()));
        //设置运动后保存的速度
        sportingBean.setSpeed(speed);
        sportingBean.setSpeedMin(0);
        sportingBean.setSpeedShow(getSpeedShow(sportingBean.getSpeed()));
        //设置运动后平均配速
        sportingBean.setPace(watchDataBean.getPace());
        sportingBean.setPaceShow(getPaceShow(sportingBean.getPace()));
        //设置运动后步数
        sportingBean.setStep(watchDataBean.getStep());
        L.i("运动数据更新:" + sportingBean.toString());

        // The received object itself becomes the current record and is changed in place from here
        // on.
        mCurrentSportDataBean = watchDataBean;
        mCurrentSportDataBean.setSpeedMin(sportingBean.getSpeedMin());
        mCurrentSportDataBean.setSpeedMax(sportingBean.getSpeedMax());
        mSportType = watchDataBean.getSportType();
        mSportDataBeanMutableLiveData.setValue(sportingBean);
        // Status 2 only refreshes the display; the other codes call the matching play method with
        // isWatch true, so nothing is echoed to the watch.
        if (sportStatus == 4) {
            //保存数据
            L.i("停止运动");
            stopPlay(true);
        } else if (sportStatus == 3) {
            pausePlay(true);
        } else if (sportStatus == 1) {
            startPlay(true);
        } else if (sportStatus == 5) {
            proceedPlay(true);
        }
    }

    /**
     * 运动最后的状态数据
     *
     * @param type      返回当时的发送结果
     * @param arrayList
     * @return 是否找到当前运动的记录
     */
    @Override
    public boolean onCallbackSportDataRecord(int type, List<WatchSportDataBean> arrayList) {
        if (type == 0) {
            mHandler.removeMessages(4);//删除停止定时器中的消息
            mHandler.removeMessages(REFRESH_TIME_KEY);
            for (WatchSportDataBean watchDataBean : arrayList) {
                long stamp = watchDataBean.getStamp();
                if (mCurrentSportDataBean != null && mCurrentSportDataBean.getStamp() == stamp) {
                    L.iw("运动结束的数据:" + watchDataBean);
                    int mapType = mCurrentSportDataBean.getMapType();
                    String mapTraceUrl = mCurrentSportDataBean.getMapTraceUrl();
                    int speedMin = mCurrentSportDataBean.getSpeedMin();
                    int speedMax = mCurrentSportDataBean.getSpeedMax();
                    long distance = mCurrentSportDataBean.getDistance();
                    int pace = mCurrentSportDataBean.getPace();
                    int speed = mCurrentSportDataBean.getSpeed();

                    // The trace fields and speed range exist only locally, so they are carried
                    // over onto the watch's final record.
                    watchDataBean.setMapType(mapType);
                    watchDataBean.setMapTraceUrl(mapTraceUrl);
                    watchDataBean.setSpeedMin(speedMin);
                    watchDataBean.setSpeedMax(speedMax);
                    //获取到的距离
                    long distanceBean = watchDataBean.getDistance();
                    int paceBean = watchDataBean.getPace();
                    int speedBean = watchDataBean.getSpeed();

                    // For riding, the distance, pace and speed held locally replace the watch's
                    // values, and unset watch values are replaced in the same way.
                    if (3 == watchDataBean.getSportType()) {
                        watchDataBean.setDistance(distance);
                        watchDataBean.setPace(pace);
                        watchDataBean.setSpeed(speed);
                    }

                    if (distanceBean >= 4294967295L) {
                        watchDataBean.setDistance(distance);
                    }
                    if (paceBean >= 65535) {
                        watchDataBean.setPace(pace);
                    }

                    if (speedBean >= 65535) {
                        watchDataBean.setSpeed(speed);
                    }
                    mCurrentSportDataBean = watchDataBean;
                    saveSportDataToGeoJson();
                    mSportStatus.postValue(0);
                    return true;
                }
            }
            mSportStatus.postValue(0);
        }
        return false;
    }

    @Override
    public void onCallbackManyHeartRate(int manyHeartRateArray, long timeMillis, int heartRate) {
        L.i("收到的心率数据:" + heartRate);
        SportingBean sportingBean = mSportDataBeanMutableLiveData.getValue();
        if (sportingBean != null) {
            sportingBean.setHeartRate(heartRate);
        }
        if (mAppSportDataBean != null) {
            mAppSportDataBean.setHeartRateAvg(heartRate);
        }
        mSportDataBeanMutableLiveData.postValue(sportingBean);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appSetTestHeartRateProceed();
        }
    }

    /**
     * app计数
     */
    public void startAppStep(Context context) {
        if (mAppCalculate) return;
        mAppCalculate = true;
        long time = System.currentTimeMillis();
        int sportType = mSportType;
        if (mCurrentSportDataBean != null) {
            mWatchSportDataBean = mCurrentSportDataBean.copy();
            time = mCurrentSportDataBean.getStamp();
            sportType = mCurrentSportDataBean.getSportType();
        }
        mAppSportDataBean = new WatchSportDataBean(time);
        mAppSportDataBean.setSportType(sportType);
        // 手机设备支持计步传感器
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Riding never registers the step sensor, since its distance comes from the GPS track
        // instead.
        if (SportDataUtil.isSupportStepCountSensor(mSensorManager) && sportType != 3) {
            mStepInit = -1;
            mStepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mSensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * mAppSportDataBean is kept, so the tick can still use it while mWatchData is false.
     */
    public void stopAppStep() {
        mAppCalculate = false;
        if (mSensorManager != null && mStepCounter != null) {
            mSensorManager.unregisterListener(this, mStepCounter);
            mStepCounter = null;
        }
    }

    /**
     * 计步传感器监听
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            if (mAppSportDataBean == null) {
                return;
            }
            if (mStepInit == -1) {
                mStepInit = (int) sensorEvent.values[0];
            }
            mStepAdd = (int) (sensorEvent.values[0] - mStepInit);
            L.i("本次运动步数:" + mStepAdd);
            mAppSportDataBean.setStep(mStepAdd);
        }
    }


    /**
     * Walking and running turn steps into metres using the user's height.
     */
    private void appCalculate(int step) {
        mAppSportDataBean.setSportType(mSportType);
        mAppSportDataBean.setStep(step);
        long distanceT = SportDataUtil.getDistanceMToStep(step, mUserHeightCm);
        appCalculate(distanceT);
    }

    /**
     * Time counts only since takeover (mTime 900 with a 600 s baseline gives 300 s), distance and
     * calories never decrease, and the merged result is published as status 2.
     */
    private void appCalculate(long distanceT) {
        long timeT = mTime - (mWatchSportDataBean == null ? 0 : mWatchSportDataBean.getSportTime());
        mAppSportDataBean.setDistance(Math.max(mAppSportDataBean.getDistance(), distanceT));
        long calT = 0;
        if (mSportType == 3) {
            calT = SportDataUtil.getCalToRiding(mUserWeightKg, distanceT, timeT);
        } else {
            calT = SportDataUtil.getCalToDistance(mUserWeightKg, distanceT, timeT);
        }
        mAppSportDataBean.setCal(Math.max(mAppSportDataBean.getCal(), calT));
        int speedT = SportDataUtil.getAvgSpeedKmH(distanceT, timeT);
        mAppSportDataBean.setSpeed(speedT);
        int paceT = SportDataUtil.getPaceInt(timeT, distanceT);
        mAppSportDataBean.setPace(paceT);
        int cadence = Integer.parseInt(SportDataUtil.getCadenceStr(mAppSportDataBean.getStep(), timeT));
        mAppSportDataBean.setCadenceAvg(cadence);
        mAppSportDataBean.setSportTime(mTime);
        L.i("计算的数据:distanceM=" + distanceT + ",timeS=" + timeT + ",cal=" + calT + ",speed=" + speedT + ",pace=" + paceT + ",cadenceAvg=" + cadence);
        WatchSportDataBean calSport = getWatchAddAppSportData(mWatchSportDataBean, mAppSportDataBean);
        mCurrentSportDataBean = calSport;
        appCalculateSportData(2, calSport);
    }

    /**
     * 手表计算的数据加上APP计算的数据
     *
     * @param watchData
     * @param appData
     * @return
     */
    private WatchSportDataBean getWatchAddAppSportData(WatchSportDataBean watchData, WatchSportDataBean appData) {
        if (appData == null) {
            return watchData;
        }
        WatchSportDataBean calData = new WatchSportDataBean(appData.getStamp());
        calData.setSportType(appData.getSportType());
        //不是原始数据从当前计算
        calData.setSportTime(appData.getSportTime());
        calData.setMapType(appData.getMapType());
        calData.setMapTraceUrl(appData.getMapTraceUrl());
        calData.setHeartRateAvg(appData.getHeartRateAvg());
        long sportCal = watchData == null ? 0 : watchData.getCal();//手表开始运动的卡路里
        long sportDistance = watchData == null ? 0 : watchData.getDistance();//手表开始运动的距离
        int sportStep = watchData == null ? 0 : watchData.getStep();//手表开始运动的步数
        int sportSpeed = watchData == null ? 0 : watchData.getSpeed();//手表开始运动的速度
        int sportSpeedWatch = appData.getSpeed();
        int sportPace = watchData == null ? 0 : watchData.getPace();//手表开始运动的配速
        int sportPaceWatch = appData.getPace();

        calData.setCal(sportCal + appData.getCal());
        calData.setDistance(sportDistance + appData.getDistance());
        calData.setStep(sportStep + appData.getStep());
        calData.setSpeed(Math.max(sportSpeed, sportSpeedWatch));
        calData.setPace(Math.max(sportPace, sportPaceWatch));
        calData.setCadenceAvg(appData.getCadenceAvg());
        return calData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeSportDataCallback(this);
            mZalvoTiaWatchData.removeWatchHeartRateCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
        stopAppStep();
        mContext = null;
        mHandler.removeCallbacksAndMessages(null);
    }


}
