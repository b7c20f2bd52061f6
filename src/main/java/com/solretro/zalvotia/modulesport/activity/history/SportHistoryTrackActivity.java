/*
 * Displays one recorded sport session with its route. initData reads the record, app-user and
 * sub-user ids from the launching intent and closes the screen unless all three are positive. It
 * then creates SportHistoryViewModel, prepares the AMap view and binds the grid adapter to the
 * view model's list. initListener observes the view model's sport-type icon, path and summary
 * LiveData, then asks it to load the record. The path observer draws markers and a polyline, or
 * hides the map when there are no points. The share button stitches title, map and body
 * screenshots into one PNG for the system share sheet.
 */
package com.solretro.zalvotia.modulesport.activity.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.bean.MyLatLng;
import com.solretro.zalvotia.modulesport.activity.history.viewmodel.SportHistoryViewModel;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.libsystemshare.BitmapScreenUtils;
import com.solretro.libsystemshare.SystemShareConfig;
import com.solretro.libsystemshare.SystemShareUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryTrackActivity extends AppBaseActivity {

    /**
     * Ids come from the launching intent and are -1 when an extra is absent; initData finishes the
     * screen if mRecordId, mAppUserId or mSubUserId is not positive.
     */
    private long mRecordId;
    private long mAppUserId;
    private ConstraintLayout cl_sport_history_data_title;
    private TextView tv_sport_history_data_title;
    private ConstraintLayout cl_sport_history_data_header;
    private MapView mapView_sport_history_data;
    private TextView tv_sport_history_distance;
    private TextView tv_sport_history_distance_unit;
    private TextView tv_sport_history_time;
    private TextView tv_sport_history_speed_min;
    private TextView tv_sport_history_speed_max;
    private RecyclerView rv_sport_data_history;
    private long mSubUserId;

    private AMap mAMap;
    private SportHistoryAdapter mSportHistoryAdapter;
    private MenuItem item;
    private PolylineOptions mPolylineOptions;
    private SportHistoryViewModel mSportHistoryViewModel;
    /**
     * Start-marker drawable id taken from the view model's sport-type LiveData. It stays 0 until
     * that value arrives, and initMapPath skips the start marker while it is still 0.
     */
    private int mSportTypeImageStart;
    /**
     * The end marker always uses the target drawable, whatever the sport type.
     */
    private int mSportTypeImageEnd = R.drawable.zalvotia_path_particle_history_target_ic;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_sport_history_track;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mRecordId = intent.getLongExtra("record_id", -1);
        mAppUserId = intent.getLongExtra("appUserId", -1);
        mSubUserId = intent.getLongExtra("subUserId", -1);

        // Zero counts as missing too, so an id of 0 closes the screen just like an absent extra
        // (-1).
        if (mRecordId <= 0
                || mAppUserId <= 0
                || mSubUserId <= 0
        ) {
            finish();
            return;
        }
        // The view model must exist before the adapter, because the adapter is given the view
        // model's list. initListener returns early if this assignment was never reached.
        mSportHistoryViewModel = new ViewModelProvider(this).get(SportHistoryViewModel.class);
        // Uses mapView_sport_history_data, and the adapter line uses rv_sport_data_history; both
        // are assigned in initView, so initView must have run before this method.
        initMapView();
        mSportHistoryAdapter = new SportHistoryAdapter(SportHistoryTrackActivity.this, mSportHistoryViewModel.getListSportDataHistoryBean());
        rv_sport_data_history.setAdapter(mSportHistoryAdapter);

        refreshUser();
    }


    /**
     * Picks the user whose avatar and name fill the header: the sub-user id saved in SP when one
     * was chosen, otherwise the main user.
     */
    private void refreshUser() {
        long dataSubUserId = SP.getInstance().getDataSubUserId();
        User user = null;
        // -1 marks that no sub-user choice has been saved.
        if (dataSubUserId == -1) {
            //如果之前没选择过则找到默认设置的主用户
            user = DBHelper.getInstance().findUserMain();
        } else {
            //自己点击切换的用户保存的subUserId
            user = DBHelper.getInstance().findUserId(dataSubUserId);
            // A saved id that no longer matches a stored user falls back to the main user. That
            // user's id is written back to SP so later lookups find it directly.
            if (user == null) {
                //找不到该用户
                user = DBHelper.getInstance().findUserMain();
                if (user != null) {
                    SP.getInstance().setDataSubUserId(user.getSubUserId());
                }
            }
        }

        // user can still be null here if no main user exists; refreshAvatarName then leaves the
        // header untouched.
        refreshAvatarName(user);
    }

    private void refreshAvatarName(User user) {
        if (user != null) {
            // The header views are looked up here rather than in initView, and either may be
            // absent from the layout, hence the null checks.
            RoundBgTextView img_home_top_ic = findViewById(R.id.img_home_top_ic);
            TextView tv_home_top_name = findViewById(R.id.tv_home_top_name);
            if (img_home_top_ic != null) {
                // Avatar drawing is wrapped so that any exception, including one from the age
                // computed from the birthday, is only logged and the name is still set.
                try {
                    //设置头像
                    AvatarUtils.showAvatar(mContext, img_home_top_ic, 40, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tv_home_top_name != null) {
                // A null nickname shows as empty text rather than the string "null".
                tv_home_top_name.setText(user.getNickname() != null ? user.getNickname() : "");
            }
        }
    }

    @Override
    protected void initView() {
        cl_sport_history_data_title = findViewById(R.id.cl_sport_history_data_title);
        tv_sport_history_data_title = findViewById(R.id.tv_sport_history_data_title);
        cl_sport_history_data_header = findViewById(R.id.cl_sport_history_data_header);
        mapView_sport_history_data = findViewById(R.id.mapView_sport_history_data);

        tv_sport_history_distance = findViewById(R.id.tv_sport_history_distance);
        tv_sport_history_distance_unit = findViewById(R.id.tv_sport_history_distance_unit);
        tv_sport_history_time = findViewById(R.id.tv_sport_history_time);
        tv_sport_history_speed_min = findViewById(R.id.tv_sport_history_speed_min);
        tv_sport_history_speed_max = findViewById(R.id.tv_sport_history_speed_max);

        rv_sport_data_history = findViewById(R.id.rv_sport_data_history);
        // Two columns, with the grid laid out vertically.
        rv_sport_data_history.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        TypefaceUtils.getInstance().refreshTextTypeface(mContext, tv_sport_history_distance);
    }

    @Override
    protected void initListener() {
        // Without a view model (initData finished early), nothing is observed or loaded.
        if (mSportHistoryViewModel == null) return;

        // Only stores the icon id, which initMapPath reads when the path arrives. It affects the
        // map only if it is delivered before the path.
        mSportHistoryViewModel.getSportTypeImage().observe(this, sportTypeImage -> mSportTypeImageStart = sportTypeImage);
        // A null or empty path hides the whole map view instead of showing an empty map.
        mSportHistoryViewModel.getSportPathData().observe(this, listMyLatLng -> {
            if (listMyLatLng != null && listMyLatLng.size() > 0) {
                //地图路径
                initMapPath(listMyLatLng);
            } else {
                //隐藏地图
                mapView_sport_history_data.setVisibility(View.GONE);
            }
        });
        mSportHistoryViewModel.getSportHistoryDataBeanMutableLiveData().observe(this, sportHistoryDataBean -> {
            //基本信息
            tv_sport_history_distance.setText(sportHistoryDataBean.getDistanceShow());
            tv_sport_history_time.setText(sportHistoryDataBean.getStartTimeShow());
            String speed_uint = getString(R.string.zalvotia_path_particle_speed_uint);
            // The min and max speed texts are the view model's formatted values with the localized
            // speed unit string appended.
            tv_sport_history_speed_min.setText(sportHistoryDataBean.getSpeedMinShow() + speed_uint);
            tv_sport_history_speed_max.setText(sportHistoryDataBean.getSpeedMaxShow() + speed_uint);

            String runTitle = SportDataUtil.getRunTitle(mContext, sportHistoryDataBean.getSportType());
            // mTvTopTitle comes from the base activity and may be null. The title inside the
            // shareable title block is set regardless, so the screenshot always carries it.
            if (mTvTopTitle != null) {
                mTvTopTitle.setText(runTitle);
            }
            tv_sport_history_data_title.setText(runTitle);
        });
        // The load is started only after all three observers are attached, using the ids validated
        // in initData.
        mSportHistoryViewModel.initSportDataId(mContext, mAppUserId, mSubUserId, mRecordId);
    }

    /**
     * The AMap MapView needs its own onCreate with the saved state. The state is forwarded here
     * only if initView has already assigned the map view.
     */
    @Override
    protected void saveActivityData(Bundle savedInstanceState) {
        super.saveActivityData(savedInstanceState);
        if (mapView_sport_history_data != null) {
            mapView_sport_history_data.onCreate(savedInstanceState);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView_sport_history_data != null) {
            // When the activity is destroyed, the map view is paused and then destroyed.
            mapView_sport_history_data.onPause();
            mapView_sport_history_data.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.drawable.watch_activity_allmotion_step_share_ic);
            item.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();

        //进行截屏
        List<Bitmap> list = new ArrayList<>();
        View shareView = SystemShareConfig.getInstance().getShareView(mContext);

        Bitmap title = BitmapScreenUtils.getScreenBitmap(cl_sport_history_data_title);
        Bitmap screenBitmap = BitmapScreenUtils.getScreenBitmap(cl_sport_history_data_header, rv_sport_data_history, shareView);

        list.add(title);
        list.add(screenBitmap);
        //通过地图截屏
        AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // Inserting at index 1 places the map between the title and the body, so the
                // compounded order is title, map, body.
                list.add(1, bitmap);
                Bitmap compoundBitmap = BitmapScreenUtils.compoundBitmap(list);
                // The combined bitmap is saved as a PNG, and on success the returned path is
                // handed to a system share intent. A failed save does nothing.
                BitmapScreenUtils.savePicToPng(mContext, new BitmapScreenUtils.OnSaveListener() {
                    @Override
                    public void onSuccess(String path) {
                        Intent systemShare = SystemShareUtils.getSystemShare(mContext, path);
                        startActivity(systemShare);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, compoundBitmap);
            }

            // Only the single-argument screenshot callback is used.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        };
        // mAMap is assigned in initMapView, so sharing depends on initData having reached that
        // call.
        mAMap.getMapScreenShot(listener);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * Privacy consent is reported to the AMap SDK before getMap. The map is then set to normal
     * type without buildings, location layer, location button or zoom buttons, while zoom gestures
     * stay enabled.
     */
    private void initMapView() {
        MapsInitializer.updatePrivacyShow(mContext, true, true);
        MapsInitializer.updatePrivacyAgree(mContext, true);
        mAMap = mapView_sport_history_data.getMap();
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showBuildings(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
        mAMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * The first point gets the sport-type marker (if known) and the last point the target marker.
     * All points form a green geodesic polyline 15 wide, and the camera fits bounds built from
     * every point with 100 padding.
     */
    private void initMapPath(List<MyLatLng> listMyLatLng) {
        // A one-point list is accepted; the start and end markers then share the same coordinate.
        if (listMyLatLng.size() <= 0) return;
        MyLatLng myLatLng_start = listMyLatLng.get(0);
        MyLatLng myLatLng_end = listMyLatLng.get(listMyLatLng.size() - 1);
        LatLng latLng_start = new LatLng(myLatLng_start.getLatitude(), myLatLng_start.getLongitude());
        LatLng latLng_end = new LatLng(myLatLng_end.getLatitude(), myLatLng_end.getLongitude());
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mSportTypeImageStart != 0) {
            mAMap.addMarker(new MarkerOptions()
                    .position(latLng_start).icon(BitmapDescriptorFactory.fromResource(mSportTypeImageStart)));
        }
        mPolylineOptions = new PolylineOptions();
        for (MyLatLng myLatLng : listMyLatLng) {
            LatLng latLng = new LatLng(myLatLng.getLatitude(), myLatLng.getLongitude());
            mPolylineOptions.add(latLng);
            builder.include(latLng);
        }
        mAMap.addMarker(new MarkerOptions()
                .position(latLng_end).icon(BitmapDescriptorFactory.fromResource(mSportTypeImageEnd)));

        mPolylineOptions.geodesic(true);
        mPolylineOptions.color(ContextCompat.getColor(mContext, R.color.zalvotia_path_particle_public_green));// 路线颜色
        mAMap.addPolyline(mPolylineOptions).setWidth(15);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

}
