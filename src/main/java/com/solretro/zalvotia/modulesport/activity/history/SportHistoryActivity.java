/*
 * Shows one saved workout record, chosen by ids passed in the launching Intent, and lets the user
 * share a screenshot of it. initData reads and checks the ids, creates the view model and attaches
 * a list adapter fed by the view model's LiveData. initListener then subscribes to the record
 * summary, fills the distance, time, speed and title views, and asks the view model to load the
 * record. The page header shows the current data user's avatar and nickname, chosen from shared
 * preferences rather than from the Intent. The share button captures several sections of the page
 * into one PNG and passes it to the system share sheet.
 */
package com.solretro.zalvotia.modulesport.activity.history;

import android.content.Intent;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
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

/**
 * desc   : 历史运动的轨迹页面
 */
public class SportHistoryActivity extends AppBaseActivity {

    /**
     * Holds the toolbar action that is given the share icon in onCreateOptionsMenu.
     */
    private MenuItem item;

    private TextView tv_sport_history_distance;
    private TextView tv_sport_history_distance_unit;
    private TextView tv_sport_history_time;
    private TextView tv_sport_history_speed_min;
    private TextView tv_sport_history_speed_max;

    /**
     * Comes from the "record_id" extra; -1 when the extra is missing, which makes initData close
     * the page.
     */
    private long mRecordId;
    private RecyclerView rv_sport_data_history;
    private ConstraintLayout cl_sport_history_data_title;
    private TextView tv_sport_history_data_title;
    private ConstraintLayout cl_sport_history_data_header;
    /**
     * Passed together with mSubUserId and mRecordId to the view model to choose which record to
     * load.
     */
    private long mAppUserId;
    private long mSubUserId;
    private SportHistoryViewModel mSportHistoryViewModel;
    private SportHistoryAdapter mSportHistoryAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_sport_history;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        // The view model is created only in initData after the ids pass their checks, so when the
        // page is finishing it stays null and no observer is registered and no load is started.
        if (mSportHistoryViewModel == null) return;

        //订阅数据轨迹的数据
        mSportHistoryViewModel.getSportPathData().observe(this, list -> {
            //这个界面没有复杂图表，没有使用
        });

        //当前运动记录的基础数据(运动总距离、运动开始时间、最大速度、运动类型)
        mSportHistoryViewModel.getSportHistoryDataBeanMutableLiveData().observe(this, sportHistoryDataBean -> {

            //运动总距离
            tv_sport_history_distance.setText(sportHistoryDataBean.getDistanceShow());
            //运动开始时间
            tv_sport_history_time.setText(sportHistoryDataBean.getStartTimeShow());
            //最小速度
            tv_sport_history_speed_min.setText(sportHistoryDataBean.getSpeedMinShow() + getString(R.string.zalvotia_path_particle_speed_uint));
            //最大速度
            tv_sport_history_speed_max.setText(sportHistoryDataBean.getSpeedMaxShow() + getString(R.string.zalvotia_path_particle_speed_uint));

            //根据运动类型更新界面标题
            String sportTitle = SportDataUtil.getRunTitle(mContext, sportHistoryDataBean.getSportType());
            // mTvTopTitle belongs to the base activity and may be absent from this layout, hence
            // the null check; the in-page title gets the same text.
            if (mTvTopTitle != null) mTvTopTitle.setText(sportTitle);
            tv_sport_history_data_title.setText(sportTitle);
        });

        //初始化数据
        mSportHistoryViewModel.initSportDataId(mContext, mAppUserId, mSubUserId, mRecordId);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // Without an Intent there are no ids to load, so the page closes at once.
        if (intent == null) {
            finish();
            return;
        }
        //recordId 运动数据的记录id
        mRecordId = intent.getLongExtra("record_id", -1L);
        //appUserId 用户id
        mAppUserId = intent.getLongExtra("appUserId", -1L);
        //subUserId 子用户
        mSubUserId = intent.getLongExtra("subUserId", -1L);


        // Any id that is zero, negative or missing (-1 by default) closes the page. For example,
        // record_id 5 with no subUserId extra gives -1 and the page finishes.
        if (mRecordId <= 0 || mAppUserId <= 0 || mSubUserId <= 0) {
            finish();//关闭当前页面
            return;
        }

        //创建当前页面的ViewModel
        mSportHistoryViewModel = new ViewModelProvider(this).get(SportHistoryViewModel.class);

        // The adapter observes the view model's list LiveData with this activity as the lifecycle
        // owner. rv_sport_data_history must already have been found in initView, or this call
        // fails.
        mSportHistoryAdapter = new SportHistoryAdapter(this, mSportHistoryViewModel.getListSportDataHistoryBean());
        rv_sport_data_history.setAdapter(mSportHistoryAdapter);

        // The header is filled from the stored data user, not from mSubUserId.
        refreshUser();
    }

    /**
     * 刷新用户
     */
    private void refreshUser() {
        //当前数据用户
        long dataSubUserId = SP.getInstance().getDataSubUserId();
        User user = null;
        // -1 in preferences means the main account is the data user.
        if (dataSubUserId == -1) {
            user = DBHelper.getInstance().findUserMain();
        } else {
            user = DBHelper.getInstance().findUserId(dataSubUserId);
            //如果找不到用户就默认取主账户
            if (user == null) {
                // When the stored sub-user no longer exists, the main user is used instead, and
                // its id is saved back so later lookups go straight to it.
                user = DBHelper.getInstance().findUserMain();
                if (user != null) {
                    SP.getInstance().setDataSubUserId(user.getSubUserId());
                }
            }
        }
        // May pass null when no main user exists either; refreshAvatarName then leaves the header
        // unchanged.
        refreshAvatarName(user);
    }

    /**
     * 刷新头像和昵称
     *
     * @param user
     */
    private void refreshAvatarName(User user) {
        if (user != null) {
            RoundBgTextView imgHomeTopIc = findViewById(R.id.img_home_top_ic);
            TextView tvHomeTopName = findViewById(R.id.tv_home_top_name);
            if (imgHomeTopIc != null) {
                // Calling intValue on a null sex throws; the catch keeps that or any other avatar
                // error from stopping the nickname update below.
                try {
                    AvatarUtils.showAvatar(mContext, imgHomeTopIc, 40, user.getPhoto(), user.getSex().intValue(), TimeUtils.getAge(user.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tvHomeTopName != null) {
                // A null nickname is shown as empty text rather than the string "null".
                tvHomeTopName.setText(user.getNickname() != null ? user.getNickname() : "");
            }
        }
    }

    @Override
    protected void initView() {
        cl_sport_history_data_title = findViewById(R.id.cl_sport_history_data_title);
        tv_sport_history_data_title = findViewById(R.id.tv_sport_history_data_title);
        cl_sport_history_data_header = findViewById(R.id.cl_sport_history_data_header);


        tv_sport_history_distance = findViewById(R.id.tv_sport_history_distance);
        tv_sport_history_distance_unit = findViewById(R.id.tv_sport_history_distance_unit);
        tv_sport_history_time = findViewById(R.id.tv_sport_history_time);
        tv_sport_history_speed_min = findViewById(R.id.tv_sport_history_speed_min);
        tv_sport_history_speed_max = findViewById(R.id.tv_sport_history_speed_max);
        rv_sport_data_history = findViewById(R.id.rv_sport_data_history);
        // Two columns, scrolling vertically, so the summary items appear as a grid of pairs.
        rv_sport_data_history.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL
                , false));

        //替换字体
        TypefaceUtils.getInstance().refreshTextTypeface(mContext, tv_sport_history_distance);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // Reuses the shared toolbar menu's right-hand item as the share button.
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.drawable.watch_activity_allmotion_step_share_ic);
            item.setVisible(true);
        }
        // Returning true makes the inflated menu show.
        return true;
    }


    /**
     * 分享
     */
    @Override
    protected void onClickRight() {
        super.onClickRight();

        // Draws the title bar, header, data grid and the configured share view into one PNG. On
        // success the saved file's path goes to the system share Intent; on failure nothing
        // happens.
        BitmapScreenUtils.savePicToPng(mContext, new BitmapScreenUtils.OnSaveListener() {
            @Override
            public void onSuccess(String picUrl) {
                // 分享到系统的分享
                Intent intent = SystemShareUtils.getSystemShare(mContext, picUrl);
                startActivity(intent);
            }

            @Override
            public void onFailure() {

            }
        }, cl_sport_history_data_title, cl_sport_history_data_header, rv_sport_data_history, SystemShareConfig.getInstance().getShareView(mContext));
    }
}
