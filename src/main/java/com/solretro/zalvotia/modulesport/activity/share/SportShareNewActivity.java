/*
 * Shows the same sport record summary as the older share screen but shares it through the system
 * share sheet instead of named apps. Setup matches the older screen: initData reads the ids, the
 * user and the view model, and initListener observes and loads the record, so initData must run
 * first. Tapping tv_share draws the content and the logo into one bitmap on the UI thread, and a
 * worker thread writes it out as a PNG. On success, the saved path goes into a system share Intent
 * that is then started; on failure, a toast is shown.
 */
package com.solretro.zalvotia.modulesport.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.history.viewmodel.SportHistoryViewModel;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.libsystemshare.BitmapScreenUtils;
import com.solretro.libsystemshare.SystemShareUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

public class SportShareNewActivity extends AppBaseActivity implements View.OnClickListener {
    private RoundBgTextView rbg;
    private TextView tv_nickname;
    private TextView tv_time;
    private TextView tv_sport_type;
    private TextView tv_sport_value;
    private RecyclerView rv_sport_data_history;
    private LinearLayout ll_logo;
    private ConstraintLayout cl_content;
    private SportShareAdapter mSportShareAdapter;
    private SportHistoryViewModel mSportHistoryViewModel;
    private long mAppUserId, mSubUserId, mRecordId;
    private User mUser;
    private TextView tv_share;

    /**
     * No handler messages are used here; the save result comes back through the listener in
     * createPicture.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_sport_share_detail_new;
    }

    @Override
    protected void initListener() {
        // This is null until initData creates it. In that case no observer is attached and no
        // record is loaded.
        if (mSportHistoryViewModel == null) {
            return;
        }
        mSportHistoryViewModel.getSportHistoryDataBeanMutableLiveData().observe(this, sportHistoryDataBean -> {
            int item = sportHistoryDataBean.getSportType();
            int distance = sportHistoryDataBean.getDistance();
            int calories = sportHistoryDataBean.getCalories();
            String name = SportDataUtil.getRunTitle(mContext, item);
            tv_sport_type.setText(name);
            tv_time.setText(TimeUtils.getTimeMinuteAll(sportHistoryDataBean.getStartTime(), "/"));
            // Type 18 shows steps, types 1, 2, 3 and 13 show distance, and any other type shows
            // calories. Unit labels come from string resources.
            if (18 == item) {
                int stepNum = sportHistoryDataBean.getStepNumber();
                String stepCount = String.valueOf(stepNum);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this, stepCount, ContextCompat.getColor(this, R.color.blackTextColor), 40, getResources().getString(R.string.user_data_ge)));
            } else if (2 == item || 1 == item || 13 == item || 3 == item) {
                // A distance of 5437 gives 5.437, which is cut without rounding to "5.43".
                String mileage = UnitUtils.getHoldDecimalNotRounding(2, distance / 1000.0);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this, mileage, getResources().getColor(R.color.blackTextColor), 40, getString(R.string.zalvotia_path_particle_distance_uint)));
            } else {//其他运动按照卡路里显示
                // Calories of 245600 give 245.6, shown as "245" at the smaller size 35.
                String kcal = UnitUtils.getHoldDecimalNotRounding(0, calories / 1000.0f);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this, kcal, getResources().getColor(R.color.blackTextColor), 35, getString(R.string.zalvotia_path_particle_kcal_uint)));
            }


        });
        mSportHistoryViewModel.initSportDataId(mContext, mAppUserId, mSubUserId, mRecordId);
    }

    @Override
    protected void initData() {

        // Missing extras default to -1. The sub-user id is also the key for the user lookup.
        mAppUserId = getIntent().getLongExtra("appUserId", -1);
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        mRecordId = getIntent().getLongExtra("record_id", -1);
        mUser = DBHelper.getInstance().findUserId(mSubUserId);
        // Only the avatar call is wrapped in try/catch. A failure there is logged and the screen continues.
        try {
            AvatarUtils.showAvatar(this, rbg, 60, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no user matches, the nickname keeps its layout text and the avatar exception above
        // is only logged.
        if (mUser != null) {
            tv_nickname.setText(mUser.getNickname());
        }

        mTvTopTitle.setText(getResources().getString(R.string.frame_data_sport_record_share_title));
        mSportHistoryViewModel = new ViewModelProvider(this).get(SportHistoryViewModel.class);
        // The grid fills in once the view model posts its item list.
        mSportShareAdapter = new SportShareAdapter(this, mSportHistoryViewModel.getListSportDataHistoryBean());
        rv_sport_data_history.setAdapter(mSportShareAdapter);
    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_sport_value = findViewById(R.id.tv_sport_value);
        rbg = findViewById(R.id.rbg);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_sport_type = findViewById(R.id.tv_sport_type);


        rv_sport_data_history = findViewById(R.id.rv_sport_data_history);
        rv_sport_data_history.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        ll_logo = findViewById(R.id.ll_logo);
        cl_content = findViewById(R.id.cl_content);
        tv_share = findViewById(R.id.tv_share);
        // tv_share is the only view here wired to onClick.
        tv_share.setOnClickListener(this);


        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv_time);
        textViewList.add(tv_sport_value);
        textViewList.add(tv_nickname);
        textViewList.add(tv_sport_type);
        for (TextView textView : textViewList) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext, textView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap on tv_share starts a new capture and save.
        if (v.getId()==R.id.tv_share){
            initShard();
        }
    }


    private void initShard() {
        createPicture();
    }

    private void createPicture() {
        // The views are drawn on the UI thread, content first, then logo, which is the order they
        // are stacked in. Only the PNG is written on the worker thread.
        Bitmap picture = BitmapScreenUtils.getScreenBitmap(cl_content, ll_logo);
        // A null capture is passed on as an empty array instead of an array holding null.
        final Bitmap[] pictures = picture == null ? new Bitmap[0] : new Bitmap[]{picture};
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapScreenUtils.savePicToPng(mContext, new BitmapScreenUtils.OnSaveListener() {
                    @Override
                    public void onSuccess(String path) {
                        // The saved file's path goes into a system share Intent, which is started
                        // from this activity.
                        Intent systemShare = SystemShareUtils.getSystemShare(mContext, path);
                        SportShareNewActivity.this.startActivity(systemShare);
                    }

                    @Override
                    public void onFailure() {
                        // The toast is posted with runOnUiThread because the failure callback may
                        // arrive on the worker thread.
                        runOnUiThread(() -> MyToast.makeText(mContext, getString(R.string.share_failed_tips)));
                    }
                }, pictures);
            }
        }).start();
    }


}
