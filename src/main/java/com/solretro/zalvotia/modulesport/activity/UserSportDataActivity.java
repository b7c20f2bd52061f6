/*
 * Lists one user's sport records month by month. A worker thread loads the months from the
 * database and builds, for each month, a map from sport type to its records, with key 0 holding
 * the whole month. It then posts REFREUI so the UI thread can create or update SportAdapter.
 * Tapping the top title opens SelectTypeDialog, whose chosen position sets the title and tells the
 * adapter which type to show. Tapping a record opens a history or detail screen. On stop, a worker
 * thread may call the user data helper's sport upload for the viewed sub-user.
 */
package com.solretro.zalvotia.modulesport.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.adapter.SportAdapter;
import com.solretro.zalvotia.modulesport.activity.adapter.SportTypeAdapter;
import com.solretro.zalvotia.modulesport.activity.adapter.UserSportBean;
import com.solretro.zalvotia.modulesport.activity.history.SportHistoryActivity;
import com.solretro.zalvotia.modulesport.activity.history.SportHistoryTrackActivity;
import com.solretro.zalvotia.modulesport.activity.history.UserSportDataDetailsActivity;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.dialog.SelectTypeDialog;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.SportDataConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSportDataActivity extends AppBaseActivity implements SelectTypeDialog.OnItemClick {

    private RecyclerView sport_data_rv;
    private TextView tv_public_title;

    private List<UserSportBean> userSportBeanList;
    private Intent intent;
    //key, List<WatchRecord> 的key如果是0代表全部，其他的代表当前类型
    private Map<Integer, List<WatchRecord>> typeWatchRecordMap;
    private SportAdapter sportAdapter;
    /**
     * Maps a dialog position to a title string resource, and is used as the key lookup in onItem.
     */
    private Map<Integer, Integer> mSportTypeNameMap;
    private long mSubUserId;
    private long mAppUserId;
    private SelectTypeDialog selectTypeDialog;

    private int REFREUI = 0x01;
    private String mUserName;


    @Override
    protected void initData() {
        Intent intent = getIntent();
        mSportTypeNameMap = SportDataConfig.getSportTypeNameMap();
        // A missing id defaults to -1 and is passed to the queries as is.
        mSubUserId = intent.getLongExtra("subUserId", -1);
        mUserName = intent.getStringExtra("subUserName");
        mAppUserId = intent.getLongExtra("appUserId", -1);
        userSportBeanList = new ArrayList<>();
        // The database queries run off the main thread. The list is filled here and only read on
        // the UI thread after REFREUI is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<WatchRecord> sportDataGroupByMonth = DBHelper.getInstance().getSportHelper().getSportDataGroupByMonth(mAppUserId, mSubUserId);
                if (sportDataGroupByMonth != null) {
                    for (int i = 0; i < sportDataGroupByMonth.size(); i++) {
                        // A fresh map per month is required. Reusing one map would make every
                        // month's bean share the same records.
                        typeWatchRecordMap = new HashMap<>();
                        String timeDate = sportDataGroupByMonth.get(i).getTimeDate();
                        List<WatchRecord> sportDataInMonthAllDay = DBHelper.getInstance()
                                .getSportHelper()
                                .getSportDataInMonthAllDay(mAppUserId, mSubUserId, timeDate);
                        typeWatchRecordMap.put(0, sportDataInMonthAllDay);
                        // Example: a month with records of types 1, 1 and 3 yields {0: all three,
                        // 1: two records, 3: one record}. Types with no records get no key, and
                        // records with a null or unlisted type appear only under key 0.
                        for (Integer type : SportDataConfig.getSportTypeList()) {
                            for (int j = 0; j < sportDataInMonthAllDay.size(); j++) {
                                WatchRecord watchRecord = sportDataInMonthAllDay.get(j);
                                Integer runType = watchRecord.getRunType();
                                if (runType != null) {
                                    int rt = runType;
                                    if (rt == type) {
                                        List<WatchRecord> watchRecordList = typeWatchRecordMap.get(type);
                                        // The list is created on the first match for a type. The
                                        // put then stores it, and re-putting an existing list is
                                        // harmless.
                                        if (watchRecordList == null) {
                                            watchRecordList = new ArrayList<>();
                                        }
                                        watchRecordList.add(watchRecord);
                                        typeWatchRecordMap.put(type, watchRecordList);
                                    }
                                }
                            }
                        }
                        UserSportBean userSportBean = new UserSportBean();
                        userSportBean.setTime(sportDataGroupByMonth.get(i).getTimeDate());
                        userSportBean.setTypeWatchRecordMap(typeWatchRecordMap);
                        userSportBeanList.add(userSportBean);
                    }
                }
                // Sent even when the query returns null, so the adapter is still created, just
                // with an empty list.
                mHandler.sendEmptyMessage(REFREUI);
            }
        }).start();

    }

    @Override
    protected void initView() {
        sport_data_rv = (RecyclerView) findViewById(R.id.sport_data_rv);
        tv_public_title = (TextView) findViewById(R.id.tv_public_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        sport_data_rv.setLayoutManager(linearLayoutManager);

        // mTvTopTitle comes from the base activity. The dialog is created on the first tap and
        // reused on later taps.
        mTvTopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectTypeDialog == null) {
                    selectTypeDialog = new SelectTypeDialog(UserSportDataActivity.this);
                }
                selectTypeDialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_user_sport_data;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == REFREUI) {
            if (sportAdapter == null) {
                sportAdapter = new SportAdapter(UserSportDataActivity.this, userSportBeanList, new SportTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WatchRecord watchRecord) {
                        Integer runType = watchRecord.getRunType();
                        Intent intent = null;
                        // Records of types 1, 2, 13 and 3 open a history screen: the track view
                        // when a map trace URL is present, the plain history otherwise. All other
                        // types open the generic detail screen.
                        if (1 == runType || 2 == runType || 13 == runType || 3 == runType) {
                            //判断是否可以打开地址
                            String mapTraceUrl = watchRecord.getMapTraceUrl();
                            if (TextUtils.isEmpty(mapTraceUrl)) {
                                intent = new Intent(UserSportDataActivity.this, SportHistoryActivity.class);
                            } else {
                                intent = new Intent(UserSportDataActivity.this, SportHistoryTrackActivity.class);
                            }
                        } else {
                            intent = new Intent(UserSportDataActivity.this, UserSportDataDetailsActivity.class);
                        }
                        intent.putExtra("subUserId", mSubUserId);
                        intent.putExtra("appUserId", mAppUserId);
                        // The record's upload time is what identifies it to the opened screen.
                        intent.putExtra("record_id", watchRecord.getUploadTime());
                        startActivity(intent);
                    }
                });
                sport_data_rv.setAdapter(sportAdapter);
            } else {
                // Later refreshes hand the same list to the existing adapter instead of creating a
                // new one.
                sportAdapter.setUserSportBeanList(userSportBeanList);
            }
        }
    }


    @Override
    public void onItem(int position) {
        // The position is used both as the name-map key and as the adapter's filter, so dialog
        // positions must line up with those type keys.
        tv_public_title.setText(mSportTypeNameMap.get(position));
        if (sportAdapter != null) {
            sportAdapter.setWhoShow(position);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on a worker thread each time the screen stops. The upload happens only when the
        // data shown belongs to the signed-in app user and the sub-user still exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long appUserId = SP.getInstance().getAppUserId();
                if (mAppUserId == appUserId) {
                    User user = DBHelper.getInstance().findUserId(mSubUserId);
                    if (user != null) {
                        UserDataHelper.getInstance().uploadSportDefeated(user);
                    }
                }
            }
        }).start();
    }
}
