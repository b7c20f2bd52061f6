/*
 * Runs one outdoor workout screen: it shows live figures and a map track, and drives a shared
 * SportDataModel that reports workout status and figures back through LiveData. initData creates
 * the model and sets up the map and location client, and initListener needs that model before it
 * can register its observers and call startPlay. The status observer chooses the buttons, starts
 * or stops location updates, and closes the screen when the status is 0. Each location fix is
 * filtered, passed to the model through addLatLng and, if accepted, added to a green polyline on
 * the map.
 */
package com.solretro.zalvotia.modulesport.activity.outdoor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.viewmodel.SportDataModel;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.viewlib.signal.GpsSignalStrengthView;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据显示页面
 */
public class OutdoorSportActivity extends AppBaseActivity implements AMapLocationListener, View.OnClickListener {

    /**
     * Name of the notification channel that locationNotification creates on API 26 and above.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "zalvotia_sport";
    /**
     * Total number of bars in the GPS signal view; onLocationChanged maps the accuracy status onto
     * 0..3 of these bars.
     */
    private final int SIGNAL_COUNT = 3;

    private TextView tv_sport_data_kcal_title;
    private TextView tv_sport_data_heart_rate_title;

    private TextView tv_sport_data_info;
    private MapView mapView_sport_data;
    private ConstraintLayout cl_sport_data;
    private TextView tv_sport_data_distance;
    private TextView tv_sport_data_time;
    private TextView tv_sport_data_kcal;
    private TextView tv_sport_data_pace;
    private TextView tv_sport_data_heart_rate;
    private ImageView iv_sport_data_pause;
    private ImageView iv_sport_data_start;
    private ImageView iv_sport_data_stop;
    private ImageView iv_sport_data_stop_bg;

    private ConstraintLayout cl_sport_data_min;
    private TextView tv_sport_data_distance_min;
    private TextView tv_sport_data_time_min;
    private ImageView iv_change_show_data_min;
    private ImageView iv_change_show_data;
    private GpsSignalStrengthView gpsv_sport_data;
    private TextView tv_gps;

    /**
     * Drawable id of the start marker, taken from the model; 0 means no id has arrived yet, and
     * then no start marker is drawn.
     */
    private int mSportTypeImage = 0;
    /**
     * Read from the "sport_type" intent extra; the default of -1 closes the screen in initData.
     */
    private int mSportType = 0;

    private SportDataModel mSportDataModel;


    //轨迹
    private AMap mAMap;
    private MyLocationStyle mMyLocationStyle;
    private AMapLocationClientOption mAMapLocationClientOption;
    private AMapLocationClient mAMapLocationClient;

    private NotificationManager notificationManager = null;
    /**
     * Makes sure the notification channel is created only once for each activity instance.
     */
    boolean isCreateChannel = false;
    //定位标识符
    private boolean locationStatus = false;

    //轨迹
    private PolylineOptions mPolylineOptions;
    /**
     * "lat;lon" of the last accepted fix; while empty, no fix has been accepted yet, which turns
     * on the first-point quality check and the start marker.
     */
    private String mOldLocation = "";

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_outdoor_sport;
    }

    @Override
    protected void addInit(Bundle savedInstanceState) {
        // Keeps the screen on during the workout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
    }

    @Override
    protected void myFinish() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        iv_change_show_data.setOnClickListener(this);
        iv_change_show_data_min.setOnClickListener(this);
        iv_sport_data_start.setOnClickListener(this);
        iv_sport_data_pause.setOnClickListener(this);
        iv_sport_data_start.setOnClickListener(this);

        // The stop button needs a long press: pressing it starts a rotating ring, and returning
        // true consumes the gesture, so the release also reaches this listener.
        iv_sport_data_stop.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //开始播放动画
                    iv_sport_data_stop_bg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zalvotia_path_particle_oval_bg_color_gradient));
                    // Spins 359 degrees (-90 to 269) around the ring's centre, so one pass sweeps
                    // almost a full circle.
                    RotateAnimation rotateAnimation = new RotateAnimation(-90, 269, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(2500L);//时间
                    // With one repeat, onAnimationRepeat fires when the first 2500 ms pass ends,
                    // so the finger must be held for about 2.5 s to stop.
                    rotateAnimation.setRepeatCount(1);//次数
                    rotateAnimation.setInterpolator(new LinearInterpolator());//平均变换
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if (iv_sport_data_stop_bg != null)
                                iv_sport_data_stop_bg.setImageDrawable(null);
                            if (animation != null) {
                                animation.cancel();
                            }
                            // Reached only if the press lasted through a full pass; the loading
                            // dialog shown here is dismissed in the status-0 branch of
                            // initSportStatus.
                            stopPlay();
                        }
                    });
                    iv_sport_data_stop_bg.startAnimation(rotateAnimation);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing early cancels the running ring before its first repeat, so
                    // stopPlay is never called.
                    Animation animation = iv_sport_data_stop_bg.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    iv_sport_data_stop_bg.setAnimation(null);
                    iv_sport_data_stop_bg.setImageDrawable(null);
                    break;
            }
            return true;
        });

        // The observers are registered only if initData has already created the model; otherwise
        // no screen updates happen.
        if (mSportDataModel != null) {
            mSportDataModel.getSportTypeImage().observe(this, integer -> {
                if (integer != null) {
                    mSportTypeImage = integer;
                }
            });

            // Passes the type to the model before the observers are attached and startPlay is
            // called.
            mSportDataModel.setSportType(mSportType);
        }
        initSportData();
        initSportStatus();

        // Starts the workout last, after both observers are in place.
        startPlay();
    }

    private void initSportStatus() {
        if (mSportDataModel == null) {
            return;
        }
        mSportDataModel.getSportStatus().observe(this, type -> {
            if (type == null) {
                return;
            }
            // Status 3 is the paused layout: start and stop appear, pause hides, and location
            // tracking stops.
            if (type == 3) {
                iv_sport_data_pause.setVisibility(View.GONE);
                iv_sport_data_start.setVisibility(View.VISIBLE);
                iv_sport_data_stop.setVisibility(View.VISIBLE);
                iv_sport_data_stop_bg.setVisibility(View.VISIBLE);
                stopLocation();
            } else if (type == 0) {
                // Status 0 ends the session: step counting and location stop, the loading dialog
                // from stopPlay closes, and the screen finishes.
                if (mSportDataModel != null) {
                    mSportDataModel.stopAppStep();
                }
                stopLocation();
                mSportDataModel.dismissLoading();
                finish();
            } else {
                // Any other non-null status shows the running layout and starts tracking;
                // startLocation's flag stops repeated emissions from restarting the client.
                iv_sport_data_pause.setVisibility(View.VISIBLE);
                iv_sport_data_start.setVisibility(View.GONE);
                iv_sport_data_stop.setVisibility(View.GONE);
                iv_sport_data_stop_bg.setVisibility(View.GONE);
                startLocation();
            }
        });
    }

    private void initSportData() {
        if (mSportDataModel != null) {

            mSportDataModel.getSportDataBeanMutableLiveData().observe(this, sportDataBean -> {
                if (sportDataBean == null) {
                    return;
                }
                //动态更换蓝点
                if (mAMap != null) {
                    // Switches the location icon by the parity of the elapsed time, so the dot
                    // blinks as the time changes; for example, time 4 shows flicer_2 and time 5
                    // shows flicer_1.
                    int time = sportDataBean.getTime();
                    MyLocationStyle myLocationStyle = mAMap.getMyLocationStyle();
                    if (time % 2 == 0) {
                        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.zalvotia_path_particle_flicer_2));
                    } else {
                        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.zalvotia_path_particle_flicer_1));
                    }
                    mAMap.setMyLocationStyle(myLocationStyle);
                }

                //全屏更新数据
                tv_sport_data_distance.setText(sportDataBean.getDistanceShow());
                tv_sport_data_time.setText(sportDataBean.getTimeShow());
                tv_sport_data_kcal.setText(sportDataBean.getKcalShow());
                tv_sport_data_pace.setText(sportDataBean.getPaceShow());
                tv_sport_data_heart_rate.setText(sportDataBean.getHeartRateShow());

                //小窗口更新数据
                tv_sport_data_distance_min.setText(sportDataBean.getDistanceShow());
                tv_sport_data_time_min.setText(sportDataBean.getTimeShow());

            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two toggle icons swap between the full data panel and the small panel; both panels
        // are updated on every data emission.
        if (id == R.id.iv_change_show_data_min) {
            //变为全屏
            cl_sport_data_min.setVisibility(View.GONE);
            cl_sport_data.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_change_show_data) {
            //变为小窗口
            cl_sport_data.setVisibility(View.GONE);
            cl_sport_data_min.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_sport_data_start) {
            //运动继续
            startPlay();
        } else if (id == R.id.iv_sport_data_pause) {
            //运动暂停
            pausePlay();
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Without a valid type the screen cannot configure the model, so it closes.
        mSportType = intent.getIntExtra("sport_type", -1);
        if (mSportType == -1)//配置有问题
        {
            finish();
            return;
        }
        // The model is scoped to this activity, so it outlives configuration changes.
        mSportDataModel = new ViewModelProvider(this).get(SportDataModel.class);
        // Needs mapView_sport_data, so initView must already have run.
        initMapView();

        mSportDataModel.initModel(mContext, HttpConfig.sAppId);//初始化

        // Starts with 0 of 3 bars until the first successful fix.
        gpsv_sport_data.setSignal(SIGNAL_COUNT, 0);
        gpsv_sport_data.setSignalColor(ContextCompat.getColor(mContext, R.color.zalvotia_path_particle_public_green));
        gpsv_sport_data.setSignalDefaultColor(ContextCompat.getColor(mContext, R.color.zalvotia_path_particle_text_default));

        //底部热量计算单位，
        if (tv_sport_data_kcal_title != null)
            tv_sport_data_kcal_title.setText(getString(R.string.zalvotia_path_particle_heat) + "(Kcal)");
        if (tv_sport_data_heart_rate_title != null)
            tv_sport_data_heart_rate_title.setText(getString(R.string.zalvotia_path_particle_heart) + "(BPM)");
    }

    @Override
    protected void initView() {
        tv_sport_data_info = (TextView) findViewById(R.id.tv_sport_data_info);
        mapView_sport_data = (MapView) findViewById(R.id.mapView_sport_data);
        cl_sport_data = (ConstraintLayout) findViewById(R.id.cl_sport_data);
        tv_sport_data_distance = (TextView) findViewById(R.id.tv_sport_data_distance);
        tv_sport_data_time = (TextView) findViewById(R.id.tv_sport_data_time);
        tv_sport_data_kcal = (TextView) findViewById(R.id.tv_sport_data_kcal);
        tv_sport_data_pace = (TextView) findViewById(R.id.tv_sport_data_pace);
        tv_sport_data_heart_rate = (TextView) findViewById(R.id.tv_sport_data_heart_rate);
        iv_sport_data_pause = (ImageView) findViewById(R.id.iv_sport_data_pause);
        iv_sport_data_start = (ImageView) findViewById(R.id.iv_sport_data_start);
        iv_sport_data_stop = (ImageView) findViewById(R.id.iv_sport_data_stop);
        iv_sport_data_stop_bg = (ImageView) findViewById(R.id.iv_sport_data_stop_bg);

        cl_sport_data_min = (ConstraintLayout) findViewById(R.id.cl_sport_data_min);
        tv_sport_data_distance_min = (TextView) findViewById(R.id.tv_sport_data_distance_min);
        tv_sport_data_time_min = (TextView) findViewById(R.id.tv_sport_data_time_min);
        iv_change_show_data_min = (ImageView) findViewById(R.id.iv_change_show_data_min);
        iv_change_show_data = (ImageView) findViewById(R.id.iv_change_show_data);
        gpsv_sport_data = (GpsSignalStrengthView) findViewById(R.id.gpsv_sport_data);
        tv_gps = (TextView) findViewById(R.id.tv_gps);

        tv_sport_data_kcal_title = (TextView) findViewById(R.id.tv_sport_data_kcal_title);
        tv_sport_data_heart_rate_title = (TextView) findViewById(R.id.tv_sport_data_heart_rate_title);

        // The numeric fields of both panels get the custom typeface.
        List<TextView> list = new ArrayList<TextView>();
        list.add(tv_sport_data_distance);
        list.add(tv_sport_data_time);
        list.add(tv_sport_data_kcal);
        list.add(tv_sport_data_pace);
        list.add(tv_sport_data_heart_rate);
        list.add(tv_sport_data_distance_min);
        list.add(tv_sport_data_time_min);

        //设置字体
        for (TextView tv : list) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext, tv);
        }
    }

    @Override
    protected void saveActivityData(Bundle savedInstanceState) {
        super.saveActivityData(savedInstanceState);
        if (mapView_sport_data != null) {
            // AMap's MapView has to receive onCreate with the saved state before it draws.
            mapView_sport_data.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and the map view when the activity is destroyed.
        super.onDestroy();
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }

        if (mapView_sport_data != null)
            mapView_sport_data.onDestroy();
    }

    private void initMapView() {
        mAMap = mapView_sport_data.getMap();
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showBuildings(false);
        //初始化定位蓝点样式类
        mMyLocationStyle = new MyLocationStyle();
        //是否显示定位小蓝点
        mMyLocationStyle.showMyLocation(true);
        //设置定位蓝点的Style
        mMyLocationStyle.strokeColor(Color.TRANSPARENT);
        mMyLocationStyle.radiusFillColor(Color.TRANSPARENT);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.zalvotia_path_particle_flicer_1));
        mAMap.setMyLocationStyle(mMyLocationStyle);
        // Starts at zoom level 18, close enough to follow a walking or running track.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(18);
        mAMap.moveCamera(cameraUpdate);

        // 设置默认定位按钮是否显示，非必需设置。
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置地图默认的缩放按钮是否显示
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置地图是否可以手势缩放大小
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
        // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        mAMap.setMyLocationEnabled(true);
        // If setup throws, the exception is only printed; a null client then turns startLocation
        // and stopLocation into no-ops.
        try {
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());

            mAMapLocationClient.setLocationListener(this);
            //设置定位参数
            //初始化定位参数
            mAMapLocationClientOption = new AMapLocationClientOption();

            // Asks for a new fix after about 1 metre of movement.
            mAMapLocationClientOption.setDeviceModeDistanceFilter(1f);//监测到1米移动获取一次当前位置
            //设置定位模式为 高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the notification needed for background location; on API 26 and above it first creates
     * a channel whose id is the package name.
     */
    private Notification locationNotification() {
        Notification.Builder builder;
        //兼容8.0service在后台运行，必须例出通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启指示灯
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.zalvotia_path_particle_bg_location_notification))
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * Runs only when tracking is off; it turns on background location with notification id 2001,
     * then starts updates.
     */
    private void startLocation() {
        if (mAMapLocationClient != null && !locationStatus) {
            locationStatus = true;
            mAMapLocationClient.enableBackgroundLocation(2001, locationNotification());
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * Reverses startLocation only if tracking is on; passing true to disableBackgroundLocation
     * also removes the notification.
     */
    private void stopLocation() {
        if (mAMapLocationClient != null && locationStatus) {
            locationStatus = false;
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.disableBackgroundLocation(true);
        }
    }

    /**
     * Handles each fix: it updates the GPS bars, applies the filters, hands the point to the
     * model, and then draws the start marker and extends the track.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                int trustedLevel = location.getTrustedLevel();
                int locationType = location.getLocationType();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                double altitude = location.getAltitude();
                float accuracy = location.getAccuracy();//定位精准
                float speed = location.getSpeed();//当前速度 米/秒


                float bearing = location.getBearing();//方向 0-360.0f

                // Maps the accuracy status to bars: 1 gives 3 bars, 0 gives 2, and -1 gives 1 if
                // some bars are already shown. This runs before the filters, so rejected fixes
                // still update the bars.
                int gpsStatus = location.getGpsAccuracyStatus();
                if (gpsv_sport_data != null) {
                    if (gpsv_sport_data.getSignal() != 0 && gpsStatus == -1) {
                        gpsStatus = 1;
                    } else if (gpsStatus == 0) {
                        gpsStatus = 2;
                    } else if (gpsStatus == 1) {
                        gpsStatus = 3;
                    }
                    gpsv_sport_data.setSignal(SIGNAL_COUNT, gpsStatus);
                }


                LatLng mLatLng = new LatLng(latitude, longitude);

                //过滤异常点定位信息
                if (trustedLevel == 4 || trustedLevel == 3) {
                    return;
                }

                //过滤收到精准度大于100的直接不要
                if (location.getAccuracy() > 100) {
                    return;
                }

                // Until a first point is accepted, it must have trusted level 1, location type 1
                // or accuracy of 10 or less; for example, accuracy 25 with level 2 and type 5 is
                // skipped.
                if (TextUtils.isEmpty(mOldLocation)) {
                    if (!(trustedLevel == 1 || locationType == 1 || accuracy <= 10)) {
                        //可以不需要，但是有些设备第一个点定位信息不高,就造成轨迹不佳，所以过滤几个点后再算
                        L.i("第一个点位置信息不满足: accuracy= " + accuracy + "    trustedLevel=" + trustedLevel);
                        return;
                    }
                }

                // Key built from the full double values, so only exactly repeated coordinates are
                // treated as duplicates.
                String latlngNew = latitude + ";" + longitude;
                if (mOldLocation.equals(latlngNew)) {
                    //重复点过滤
                    return;
                }

                // If the model rejects the point, nothing is drawn and mOldLocation stays as it
                // was, so the first-point check and the start marker still apply to the next fix.
                if (mSportDataModel != null && !mSportDataModel.addLatLng(latitude, longitude)) {
                    return;//没添加上数据的话，不加线
                }

                //起始点
                if (TextUtils.isEmpty(mOldLocation) && mSportTypeImage != 0) {
                    mAMap.addMarker(new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.fromResource(mSportTypeImage)));
                }

                if (mAMap != null) {
                    // One options object collects every accepted point, so each addPolyline draws
                    // the whole track so far.
                    if (mPolylineOptions == null) {
                        mPolylineOptions = new PolylineOptions();
                    }
                    //画线,每次都移动
                    mPolylineOptions.add(mLatLng);
                    //绘制成大地线，否则为直线
                    mPolylineOptions.geodesic(true);
                    //OptionsPolyline轨迹线条颜色
                    mPolylineOptions.color(ContextCompat.getColor(mContext, R.color.zalvotia_path_particle_public_green));
                    mAMap.addPolyline(mPolylineOptions)
                            .setWidth(15);
                    mAMap.addPolyline(mPolylineOptions);

                }
                // Updated only after the point has been accepted and drawn.
                mOldLocation = latlngNew;

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                String s = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                // Failed fixes are only logged; the screen and the track do not change.
                L.i(TAG, s);
            }
        }
    }


    /**
     * 开始运动
     */
    public void startPlay() {
        // Called at setup and from the start button; the buttons and tracking change only through
        // the status observer.
        if (mSportDataModel != null) {
            mSportDataModel.startPlay(false);
        }
    }

    /**
     * 暂停运动
     */
    public void pausePlay() {
        // Called from the pause button; the paused layout comes from the status observer, not from
        // here.
        if (mSportDataModel != null) {
            mSportDataModel.pausePlay(false);
        }
    }

    /**
     * 停止运动
     */
    public void stopPlay() {
        if (mSportDataModel != null) {
            // Shows the loading dialog before the model stops; the status-0 branch dismisses it.
            mSportDataModel.showLoading(getSupportFragmentManager());
            mSportDataModel.stopPlay(false);
        }
    }


}
