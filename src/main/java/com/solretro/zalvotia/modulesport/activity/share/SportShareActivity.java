/*
 * Builds a shareable picture of one sport record and sends it to WeChat, to Facebook or to local
 * storage. initData reads the user and record ids from the Intent, shows the user's avatar and
 * nickname, and creates the view model and grid adapter; initListener then observes the record
 * summary and asks the view model to load it. A tap on a share icon sets mCapturing and draws the
 * content area and logo into bitmapList on the UI thread. A worker thread stitches those bitmaps
 * into picbitMap and sends CREATESUCCESS, and uiHandlerMessage then acts on the shareType that the
 * tap recorded.
 */
package com.solretro.zalvotia.modulesport.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.HelpAppConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.util.ArrayList;
import java.util.List;

public class SportShareActivity extends AppBaseActivity implements View.OnClickListener {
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
    private long mAppUserId,mSubUserId,mRecordId;
    private ImageView iv_wechat, iv_facebook, iv_download;
    private User mUser;

    /**
     * These are the values of shareType: onClick sets WECHAT, FACEBOOK or DOWNLOCAL. CREATESUCCESS
     * is the message code the compositing worker sends once picbitMap exists.
     */
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    private final int CREATESUCCESS = 200;
    private int shareType = 0;//0为默认状态，没有进行任何分享
    private String mSavePath;
    /**
     * Holds the screenshots of one tap in draw order, content first and logo second. initShard
     * clears it before each capture.
     */
    private List<Bitmap> bitmapList;
    /**
     * Holds the stitched image. It is recycled and set to null at the start of the next capture,
     * so it can be used only until the next share tap.
     */
    private Bitmap picbitMap;
    /**
     * Stays true from a share tap until the worker's finally block posts the reset. Taps made
     * while a capture runs are ignored, so bitmapList is not rebuilt during compositing.
     */
    private boolean mCapturing;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only CREATESUCCESS is handled, and it arrives after picbitMap has been built. shareType
        // picks the target; if it is still 0, nothing happens.
        switch (msg.what) {
            case CREATESUCCESS:
                switch (shareType) {
                    case FACEBOOK:
                        // Each share target first checks that its app is installed. If the app is
                        // missing, a toast is shown and picbitMap goes unused.
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, this);
                        } else {
                            MyToast.makeText(SportShareActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case WECHAT:
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(SportShareActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case DOWNLOCAL:
                        // Saving goes through the storage-write permission check before any file
                        // is written.
                        initPermissions();
                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_sport_share_detail;
    }

    @Override
    protected void initListener() {
        // mSportHistoryViewModel is created in initData, so this must run after initData. If it is
        // still null, no observer is attached and the record is never requested.
        if (mSportHistoryViewModel == null) {
            return;
        }
        mSportHistoryViewModel.getSportHistoryDataBeanMutableLiveData().observe(this, sportHistoryDataBean -> {
            int item = sportHistoryDataBean.getSportType();
            int distance = sportHistoryDataBean.getDistance();
            int calories = sportHistoryDataBean.getCalories();
            String name = SportDataUtil.getRunTitle(mContext,item);
            tv_sport_type.setText(name);
            tv_time.setText(TimeUtils.getTimeMinuteAll(sportHistoryDataBean.getStartTime(), "/"));
            // The headline value depends on the sport type: type 18 shows the step count, types 1,
            // 2, 3 and 13 show distance in kilometres, and any other type shows calories.
            if(18==item){
                int stepNum=sportHistoryDataBean.getStepNumber();
                String stepCount=String.valueOf(stepNum);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this,stepCount, ContextCompat.getColor(this, R.color.blackTextColor),40,getResources().getString(R.string.user_data_ge)));
            }else if(2==item||1==item||13==item||3==item){
                // Distance is divided by 1000 and cut to two decimals without rounding, so 5437
                // becomes 5.437 and is shown as "5.43".
                String mileage=UnitUtils.getHoldDecimalNotRounding(2,distance/1000.0);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this,mileage, getResources().getColor(R.color.blackTextColor),40,"Km"));
            }else{//其他运动按照卡路里显示
                // Calories are divided by 1000 and shown with no decimals, again without rounding,
                // so 245600 gives 245.6 and is shown as "245". This value is drawn at size 35
                // instead of 40.
                String kcal = UnitUtils.getHoldDecimalNotRounding(0, calories / 1000.0f);
                tv_sport_value.setText(TextUtils.setTextbignadsmall(this,kcal, getResources().getColor(R.color.blackTextColor),35,"Kcal"));
           }


        });
        // Loading starts only after the observer is attached, and the loaded record arrives
        // through that observer.
        mSportHistoryViewModel.initSportDataId(mContext, mAppUserId, mSubUserId, mRecordId);
    }

    @Override
    protected void initData() {
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }

        // Each id defaults to -1 when its extra is absent. The sub-user id is also the key used to
        // look up mUser.
        mAppUserId=getIntent().getLongExtra("appUserId",-1);
        mSubUserId=getIntent().getLongExtra("subUserId",-1);
        mRecordId=getIntent().getLongExtra("record_id",-1);
        mUser=DBHelper.getInstance().findUserId(mSubUserId);
        try {
            // Only the avatar call is wrapped in try/catch. A failure there is logged and the screen carries on
            // without an avatar.
            AvatarUtils.showAvatar(this,rbg,60,mUser.getPhoto(),mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        }catch (Exception e){
            e.printStackTrace();
        }

        // mUser is null when no user matches; the nickname then keeps its layout text.
        if (mUser != null) {
            tv_nickname.setText(mUser.getNickname());
        }

        mTvTopTitle.setText(getResources().getString(R.string.frame_data_sport_record_share_title));
        // The adapter observes the view model's item list with this activity as lifecycle owner,
        // so the grid fills in once the record's data items are posted.
        mSportHistoryViewModel = new ViewModelProvider(this).get(SportHistoryViewModel.class);
        mSportShareAdapter = new SportShareAdapter(this, mSportHistoryViewModel.getListSportDataHistoryBean());
        rv_sport_data_history.setAdapter(mSportShareAdapter);
    }

    @Override
    protected void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_sport_value = (TextView) findViewById(R.id.tv_sport_value);
        rbg = (RoundBgTextView) findViewById(R.id.rbg);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_sport_type = (TextView) findViewById(R.id.tv_sport_type);


        rv_sport_data_history = (RecyclerView) findViewById(R.id.rv_sport_data_history);
        // Lays out the record's data items in a two-column vertical grid.
        rv_sport_data_history.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        ll_logo = (LinearLayout) findViewById(R.id.ll_logo);
        cl_content = (ConstraintLayout) findViewById(R.id.cl_content);

        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        // All three icons share this activity's onClick, which tells them apart by view id.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);

        // Applies the custom typeface to the four headline text views.
        List<TextView> textViewList=new ArrayList<>();
        textViewList.add(tv_time);
        textViewList.add(tv_sport_value);
        textViewList.add(tv_nickname);
        textViewList.add(tv_sport_type);
        for (TextView textView:textViewList){
            TypefaceUtils.getInstance().refreshTextTypeface(mContext,textView);
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap during a capture is dropped, so two workers never composite from the same
        // list.
        if (mCapturing) {
            return;
        }
        mCapturing = true;
        // The capture starts before shareType is assigned; the type is read only later, when
        // CREATESUCCESS is handled.
        initShard();
        if (v.getId() == R.id.iv_wechat) {
            shareType = WECHAT;
        } else if (v.getId() == R.id.iv_facebook) {
            shareType = FACEBOOK;
        } else if (v.getId() == R.id.iv_download) {
            shareType = DOWNLOCAL;
        }
    }


    /**
     * Runs on each tap that starts a capture. It empties the capture list and recycles the previous composite so
     * repeated shares do not keep old bitmaps. The save path is resolved only once.
     */
    private void initShard() {
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        if (picbitMap != null) {
            picbitMap.recycle();
            picbitMap = null;
        }
        if (mSavePath == null) {
            // Images are saved to the public Pictures directory.
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        createPicture();


    }

    private void createPicture() {
        // The views are drawn on the UI thread; only the compositing runs on the worker thread.
        // Content is captured before the logo, so the logo ends up at the bottom of the composed
        // picture.
        screenshot(cl_content);
        screenshot(ll_logo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If compositing throws, no message is sent. The finally block still clears
                    // mCapturing, so the next tap can start a capture.
                    picbitMap = compoundBitmap(bitmapList);
                    if (picbitMap != null) {
                        mHandler.sendEmptyMessage(CREATESUCCESS);
                    }
                } finally {
                    // The reset goes through the handler instead of being written directly from
                    // the worker thread.
                    mHandler.post(() -> mCapturing = false);
                }
            }
        }).start();
    }

    /**
     * 截取view中的bitmap并加入列表
     *
     * @param view view
     */
    private void screenshot(View view) {
        // The bitmap takes the view's current laid-out size, so the view must already be measured,
        // because Bitmap.createBitmap rejects a zero width or height. RGB_565 has no alpha
        // channel, so transparency is not kept.
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(mBitmap);
        view.draw(canvas);
        if (mBitmap != null) {
            bitmapList.add(mBitmap);
        }
    }


    /**
     * 将多个bitmap从上到下依次拼接成一张图片
     *
     * @param bitmapList 需要合并的bitmap集合
     * @return 合并后的图片
     */
    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        Paint paint = new Paint();
        // The result is as wide as the widest bitmap and as tall as all heights added together.
        // For example, a 1080x1500 content shot and a 900x200 logo give a 1080x1700 canvas.
        int width = bitmapList.get(0).getWidth();
        int height = bitmapList.get(0).getHeight();
        for (int j = 1; j < bitmapList.size(); j++) {
            if (width < bitmapList.get(j).getWidth()) {
                width = bitmapList.get(j).getWidth();
            }
            height += (bitmapList.get(j).getHeight());
        }
        //创建一个能容纳所有图片的画布图片
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        // The canvas is filled white first. Narrower bitmaps are drawn at x 0 and leave a white
        // strip on their right.
        canvas.drawColor(getResources().getColor(R.color.public_white));
        int deltaHeight = 0;
        canvas.drawBitmap(bitmapList.get(0), 0, 0, paint);
        // Each later bitmap goes below the ones before it: index 1 sits at the first bitmap's
        // height, and index 2 sits at that plus index 1's height. In the example above, the logo
        // lands at y 1500.
        for (int i = 1; i < bitmapList.size(); i++) {
            if (i != 1) {
                deltaHeight += bitmapList.get(i - 1).getHeight();
            }
            canvas.drawBitmap(bitmapList.get(i), 0, deltaHeight + (bitmapList.get(0).getHeight()), paint);
        }

        return newBitmap;
    }

    private void initPermissions() {
        // When write permission is already granted, the image is saved at once. Otherwise the
        // helper asks for it and saves from its callback.
        boolean b = CheckStorageWritePermissionUtils.checkPermissionIsOk(this);
        if (!b) {
            CheckStorageWritePermissionUtils checkStorageWritePermissionUtils = new CheckStorageWritePermissionUtils(this);
            checkStorageWritePermissionUtils.checkPermissions(isOk -> SportShareActivity.this.onPermissionsOk());
        } else {
            onPermissionsOk();
        }
    }

    private void onPermissionsOk() {
        // The file name is the current time in milliseconds plus ".jpg", written into mSavePath.
        // The listener reports the result with a toast.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".jpg", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(SportShareActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(SportShareActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
