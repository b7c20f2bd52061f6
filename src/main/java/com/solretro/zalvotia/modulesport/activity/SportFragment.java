/*
 * Shows the sport home page. It has a tab per sport type, the current user's avatar and name, and
 * a total-distance figure read from the local database for the chosen type. initData builds the
 * tab list and gets the activity-scoped SportStartModel. initListener wires the start button so
 * that a tap checks for a bound device and hands the type to the model. Each emission of the
 * model's sport status opens SportStartActivity with that type. onResume reloads the user and
 * redraws the header and distance. The first time the fragment is shown after being hidden, it may
 * ask the system to exempt the app from battery optimization.
 */
package com.solretro.zalvotia.modulesport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.viewmodel.SportStartModel;
import com.solretro.zalvotia.modulesport.base.AppBaseFragment;
import com.solretro.zalvotia.modulesport.bean.SportTypeBean;
import com.solretro.zalvotia.modulesport.utils.TabLayoutUtil;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.keepalivelib.utils.AppPhoneInfoUtils;
import com.solretro.keepalivelib.utils.AppWhitelistUtils;
import com.google.android.material.tabs.TabLayout;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description: SportFragment
 */
public class SportFragment extends AppBaseFragment {

    private RoundBgTextView img_home_top_ic;
    private TextView tv_home_top_name;
    private TabLayout tab_sport_title;
    private ConstraintLayout cl_sport;//运动背景
    private ImageView iv_sport_start;
    private TextView tv_sport_data_title;
    private TextView tv_sport_data;
    private LinearLayoutCompat layout_family;


    /**
     * Drives the sport-type tabs and reports the selected position back to the listener set in
     * initData.
     */
    private TabLayoutUtil mTabLayoutUtil;
    /**
     * Tab order matches list order, so a tab position indexes straight into this list.
     */
    private List<SportTypeBean> mListSport = new ArrayList<>();
    /**
     * The currently selected type. It starts as the first list entry and is read by the start flow
     * and the distance refresh.
     */
    private SportTypeBean mSportTypeBean;
    /**
     * The user whose data is on screen. It is reloaded on every resume, and it may be null when no
     * user record exists.
     */
    private User mUser;
    /**
     * Time in milliseconds of the last SportStartActivity launch, used to ignore status emissions
     * that come within two seconds.
     */
    private long mOldTime = 0;
    /**
     * Shared with the activity via ViewModelProvider, so it is only non-null after initData has
     * run with an attached activity.
     */
    private SportStartModel mSportStartModel;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_fragment_sport;
    }

    @Override
    protected void initListener() {
        // The model is initialised with the activity on every tap, before the permission and
        // device checks run.
        iv_sport_start.setOnClickListener(v -> {
            if (null != mSportStartModel) {
                mSportStartModel.initModel(getActivity());
            }
            checkPermission();

        });
        if (null != getActivity()) {
            // Relies on mSportStartModel already being set in initData. The observer is bound to
            // the activity's lifecycle, not the fragment's.
            mSportStartModel.getSportStatus().observe(getActivity(), s -> {
                if (null == mSportTypeBean) {
                    return;
                }
                long newTime = System.currentTimeMillis();
                // Debounce: with launches at 10000 ms and a new emission at 11500 ms, the gap is
                // 1500 ms, under 2000, so no second countdown screen opens.
                if (newTime - mOldTime < 2000) {
                    return;
                }
                mOldTime = newTime;
                Intent intent = new Intent(getActivity(), SportStartActivity.class);
                intent.putExtra("sport_type",mSportTypeBean.getType());
                startActivity(intent);
            });
        }
    }

    private void checkPermission() {
        // An empty or null result is treated as having no bound device, and the model is told to
        // show that state instead of starting a sport.
        List<Device> dialDevices = DBHelper.getInstance().findDevice(62);
        if (null == dialDevices || dialDevices.size() <= 0) {
            mSportStartModel.showNotBindDevice();
            return;
        }
        // Type 13 is the indoor-running tab from initData. It skips the license check and asks the
        // model for the sport status from the bluetooth side instead.
        if (13==mSportTypeBean.getType()){
            mSportStartModel.getBleSportStatus();
            return;
        }
        // Only the first matching device's vid is used for the license check.
        Integer vid = dialDevices.get(0).getVid();
        mSportStartModel.checkLicense(this, vid, mSportTypeBean);
    }

    /**
     * Per fragment instance, so the battery request is made at most once until the fragment is
     * recreated.
     */
    private boolean mShowIgnoreBattery = false;
    /**
     * Opens the system dialog that asks the user to exempt this app from battery optimization, but
     * only when the app is not already exempt.
     */
    public static void ignoreBatteryOptimization(Activity activity) {
        try {
            // On a Xiaomi phone whose system version parses above 125, nothing is requested. If
            // the version is not a plain integer, the parse fails and the normal check below runs.
            if (AppWhitelistUtils.isXiaomi() && Integer.parseInt(AppPhoneInfoUtils.getSystemVersion()) > 125) {
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The battery-optimization whitelist and its request intent exist only from API 23, so
        // older devices do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // stays true when the check fails, so no request is shown then
            boolean hasIgnored = true;
            try {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!hasIgnored) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package URI targets the request at this app, not at a general settings
                    // list.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void initData() {
        // Tab positions 0 to 3 map to types 1, 13, 3 and 2. The selection listener and the start
        // flow both rely on this order.
        mListSport.add(new SportTypeBean(getString(R.string.zalvotia_path_particle_outdoor_running), 1));
        mListSport.add(new SportTypeBean(getString(R.string.zalvotia_path_particle_indoor_running), 13));
        mListSport.add(new SportTypeBean(getString(R.string.zalvotia_path_particle_riding), 3));
        mListSport.add(new SportTypeBean(getString(R.string.zalvotia_path_particle_onfoot), 2));
        mSportTypeBean = mListSport.get(0);
        List<String> names = new ArrayList<>();
        for (SportTypeBean sportTypeBean : mListSport) {
            names.add(sportTypeBean.getName());
        }
        mTabLayoutUtil = TabLayoutUtil.build(tab_sport_title)
                .setTextSizes(20, 18)
                .setData(names);
        mTabLayoutUtil.setOnSelectedListener(position -> {
            mSportTypeBean = mListSport.get(position);
            // Position 1 holds type 13, so the indoor background is keyed on the position.
            // Reordering the list would break this check.
            if (position == 1) {//表室内跑
                cl_sport.setBackgroundResource(R.drawable.zalvotia_path_particle_indoor_bg);
            } else {
                cl_sport.setBackgroundResource(R.drawable.zalvotia_path_particle_map_bg);
            }
            // Uses the last loaded user, which is null until onResume has run.
            refreshSportData(mUser);
        });
        if (null != getActivity()) {
            // Scoped to the activity so that any other screen in the same activity sees the same
            // model instance.
            mSportStartModel = new ViewModelProvider(getActivity()).get(SportStartModel.class);
        }
    }

    /**
     * 显示数据
     */
    public void refreshSportData(User user) {
        // With no user or no selected type, the labels keep whatever text they had before.
        if (null == user) {
            return;
        }
        if (null == mSportTypeBean) {
            return;
        }
        int runType = mSportTypeBean.getType();
        long id = SP.getInstance().getAppUserId();
        long subUserId = user.getSubUserId();
        double km = 0;
        // Only the first returned record is used, and its runLength is taken as the cumulative
        // distance for this type.
        List<WatchRecord> sportDataAll = DBHelper.getInstance().getSportHelper().getSportDataAll(id, subUserId, runType);
        if (sportDataAll.size() > 0) {
            WatchRecord watchRecord = sportDataAll.get(0);
            String runLength = watchRecord.getRunLength();
            // A missing length counts as zero. A non-numeric string would make parseDouble throw.
            if (runLength == null) {
                runLength = "0";
            }
            km = Double.parseDouble(runLength);
        }
        // Types 1 and 13 share the running label. A type not listed leaves the title unchanged.
        switch (runType) {
            case 2:
                tv_sport_data_title.setText(getString(R.string.zalvotia_path_particle_cumulative_walking) + "(km)");
                break;
            case 13:
            case 1:
                tv_sport_data_title.setText(getString(R.string.zalvotia_path_particle_cumulative_running) + "(km)");
                break;
            case 3:
                tv_sport_data_title.setText(getString(R.string.zalvotia_path_particle_accumulated_rides) + "(km)");
                break;
        }
        // The cast drops any fraction before display. For example, 2500.9 becomes 2500, which
        // shows as "2.50".
        tv_sport_data.setText(getDistanceShow((long) km));
    }

    /**
     * Divides by 1000 and formats with two decimals. Locale.US keeps a dot as the decimal
     * separator whatever the device language.
     */
    private String getDistanceShow(long distance) {
        float dis = distance / 1000f;
        return String.format(Locale.US, "%.2f", dis);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    /**
     * A stored sub-user id of -1 selects the main user. An id with no matching user falls back to
     * the main user and overwrites the stored id, so later lookups succeed directly.
     */
    private void refreshUser() {
        long dataSubUserId = SP.getInstance().getDataSubUserId();
        if (dataSubUserId == -1) {
            mUser = DBHelper.getInstance().findUserMain();
        } else {
            mUser = DBHelper.getInstance().findUserId(dataSubUserId);
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
                if (mUser != null) {
                    SP.getInstance().setDataSubUserId(mUser.getSubUserId());
                }
            }
        }
        // If even the main user is missing, mUser is null and both refreshes return without
        // changing the views.
        refreshAvatarName(mUser);
        refreshSportData(mUser);

    }

    /**
     * The parameter shadows the field of the same name. Failures while drawing the avatar are
     * printed and ignored, so the name still updates.
     */
    private void refreshAvatarName(User mUser) {
        if (mUser != null) {
            if (img_home_top_ic != null) {
                try {
                    // The avatar is drawn at size 40 from the user's photo, sex and an age
                    // computed from the birthday.
                    AvatarUtils.showAvatar(mContext, img_home_top_ic, 40, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tv_home_top_name != null) {
                String name = mUser.getNickname() != null ? mUser.getNickname() : "";
                tv_home_top_name.setText(name);
            }
        }
    }

    @Override
    protected void initView(View view) {
        img_home_top_ic = view.findViewById(R.id.img_home_top_ic);
        tv_home_top_name = view.findViewById(R.id.tv_home_top_name);
        tab_sport_title = view.findViewById(R.id.tab_sport_title);
        cl_sport = view.findViewById(R.id.cl_sport);
        iv_sport_start = view.findViewById(R.id.iv_sport_start);
        tv_sport_data_title = view.findViewById(R.id.tv_sport_data_title);
        tv_sport_data = view.findViewById(R.id.tv_sport_data);
        List<TextView> textViews = new ArrayList<>();
        textViews.add(tv_home_top_name);
        textViews.add(tv_sport_data_title);
        textViews.add(tv_sport_data);
        // Applies the module's custom typeface to the name and the two distance labels.
        for (TextView textView : textViews) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext,textView);
        }
    }

    /**
     * onHiddenChanged runs only when a transaction changes the fragment's hidden state. The
     * battery request is tied to the first change to visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //说明不显示
        } else {
            //说明显示
            if (mShowIgnoreBattery) {//说明显示过了
                return;
            }
            mShowIgnoreBattery = true;
            ignoreBatteryOptimization(getActivity());
        }
    }
}
