/*
 * Shows one stored sport record as a shareable card, then turns that card into an image and shares
 * or saves it. initView binds the views and applies the typeface, and initData loads the record
 * and user named by the intent extras, filling fields chosen by run type. A click calls initShard,
 * which captures the content area and logo strip into bitmaps, stacks them on a worker thread and
 * posts the result as CREATESUCCESS. uiHandlerMessage then sends that image by shareType to
 * WeChat, to Facebook, or to a permission check followed by a save. shareType, bitmapList and
 * picbitMap are the state shared between the click, the handler and the save.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.base.AppBaseActivity;
import com.solretro.zalvotia.modulesport.utils.SportDataUtil;
import com.solretro.zalvotia.modulesport.utils.TypefaceUtils;
import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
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
import java.util.Locale;

public class UserSportShareActivity extends AppBaseActivity implements View.OnClickListener{
    private TextView tv_time,tv_sport_value,tv_sport_time,tv_sport_kcal,tv_sport_step,tv_sport_bpm,tv_sport_speed,tv_nickname,tv_sport_type,tv_share;
    private ConstraintLayout cl_content;
    private LinearLayout ll_logo;
    /**
     * iv_wechat, iv_facebook, iv_download and tv_share are the only views registered with this
     * click listener, so each click sets one of the share types below.
     */
    private ImageView iv_wechat,iv_facebook,iv_download;
    private WatchRecord mSportData;
    private long mAppUserId,mSubUserId,mRecordId;
    private User mUser;
    private String mSavePath;
    /**
     * Holds the captures from one click in stacking order: the content area first, then the logo
     * strip. initShard empties it before each new capture.
     */
    private List<Bitmap> bitmapList;
    /**
     * Last composed share image. It is replaced on each CREATESUCCESS, recycled at the start of
     * the next click, and read by onPermissionsOk when saving.
     */
    private Bitmap picbitMap;
    private RoundBgTextView rbg;
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    private final int CREATESUCCESS = 200;
    /**
     * Starts at 0, which matches no case in uiHandlerMessage, so nothing is shared until a click
     * has set it.
     */
    private int shareType = 0;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only CREATESUCCESS is handled; msg.obj is the composed bitmap built by the worker thread
        // in createPicture.
        switch (msg.what) {
            case CREATESUCCESS:
                picbitMap = (Bitmap) msg.obj;
                // shareType is read here, when the message is handled, not when initShard runs;
                // onClick assigns it after initShard returns.
                switch (shareType) {
                    case WECHAT:
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);

                        }
                        break;
                    case FACEBOOK:
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, this);
                        } else {
                            MyToast.makeText(this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case DOWNLOCAL:
                        // Saving waits for the storage-write permission check; picbitMap is
                        // already set above, so onPermissionsOk saves this image.
                        initPermissions();

                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_path_particle_activity_user_sport_share_detail;
    }

    @Override
    protected void initData() {
        // The three ids come from the intent and default to -1 when absent. The record is looked
        // up by app user, sub user and record id together, and the profile by the sub user id.
        mAppUserId = getIntent().getLongExtra("appUserId",-1);
        mSubUserId = getIntent().getLongExtra("subUserId",-1);
        mRecordId = getIntent().getLongExtra("record_id",-1);
        mSportData = DBHelper.getInstance().getSportHelper().getSportData(mAppUserId, mSubUserId, mRecordId);
        mUser = DBHelper.getInstance().findUserId(mSubUserId);
        //数据不存在 不显示
        if (mSportData == null) {
            // With no record, every field keeps its layout default and the title set further down
            // is not applied.
            return;
        }
        try{
            // Avatar failures are caught and printed so that the remaining fields still get
            // filled.
            AvatarUtils.showAvatar(this,rbg,60,mUser.getPhoto(),mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_nickname.setText(mUser.getNickname());
        String state = SportDataUtil.getRunTitle(mContext,mSportData.getRunType());
        tv_sport_type.setText(state);
        tv_time.setText(TimeUtils.getTimeMinuteAll(mSportData.getUploadTime(),"/"));
        tv_sport_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_time_ic, 0, 0, 0);

        if (mSportData.getRunTime() != null) {
            // Run time is shown only when its unit string parses to 0, and it is formatted by
            // SportDataUtil.getSportTime.
            if (Integer.parseInt(mSportData.getRunTimeUnit()) == 0) {
                float time = Float.parseFloat(mSportData.getRunTime());
                String timeString = SportDataUtil.getSportTime(time);
                tv_sport_time.setText(TextUtils.setTitleText(UserSportShareActivity.this, getResources().getString(R.string.user_data_sport_time), getResources().getColor(R.color.grayTextColor), 12, timeString, false, true));
            }
        }
        int runType = mSportData.getRunType();

        String kakal=getString(R.string.zalvotia_path_particle_kcal_uint);
        String kilo=getString(R.string.zalvotia_path_particle_distance_uint);
        String bpm=getString(R.string.zalvotia_path_particle_heart_uint);

        mTvTopTitle.setText(getResources().getString(R.string.frame_data_sport_record_share_title));
        // Run type decides which value is the large headline in tv_sport_value and what the
        // smaller slots show: 1, 2 and 13 use distance, 4 and the default case use calories, and
        // 18 uses steps.
        switch (runType) {
            case 1:
            case 2:
            case 13:
                tv_sport_bpm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
                tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_step_ic, 0, 0, 0);
                tv_sport_speed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_km_ic, 0, 0, 0);
                //距离
                if (!android.text.TextUtils.isEmpty(mSportData.getRunLength())) {
                    // Distance is shown only for unit 3. The stored length is divided by 1000 and
                    // kept to two decimals; for example 5237 becomes 5.237 before formatting.
                    if (Integer.parseInt(mSportData.getRunLengthUnit()) == 3) {
                        String distance =UnitUtils.getHoldDecimalNotRounding(2,Float.parseFloat(mSportData.getRunLength()) / 1000d);
                        tv_sport_value.setText(TextUtils.setTextbignadsmall(this, distance, getResources().getColor(R.color.blackTextColor), 40,kilo));
                    }
                }
                //卡路里
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories())) {
                    // Calories are shown only for unit 0, divided by 1000 and kept to zero
                    // decimals; for example 153400 becomes 153.4 before formatting.
                    if (Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                        String kcal = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(mSportData.getRunCalories()) / 1000.0f);
                        tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this, getResources().getString(R.string.frame_data_sport_calories),
                                getResources().getColor(R.color.grayTextColor), 12,
                                kcal, getResources().getColor(R.color.blackTextColor), 18,
                                kakal, getResources().getColor(R.color.blackTextColor), 14));
                    }
                }
                //步数
                if(mSportData.getStepNumber()!=null){
                    tv_sport_step.setText(TextUtils.setTitleText(UserSportShareActivity.this, getResources().getString(R.string.data_steps_title), getResources().getColor(R.color.grayTextColor), 12, mSportData.getStepNumber() + "", false, true));
                }
                //心跳
                if(mSportData.getHeartRate()!=null){
                    tv_sport_bpm.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12,
                            mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            bpm, getResources().getColor(R.color.blackTextColor), 14));
                }

                String runLength=mSportData.getRunLength();
                // Speed needs both length and time and uses the raw strings without checking their
                // unit fields.
                if(!android.text.TextUtils.isEmpty(runLength)&&mSportData.getRunTime()!=null){
                    //速度
                    float speed=Float.parseFloat(runLength)/Float.parseFloat(mSportData.getRunTime());
                    tv_sport_speed.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this,
                            getResources().getString(R.string.user_data_sport_speed),
                            getResources().getColor(R.color.grayTextColor),12,
                            String.format(Locale.US,"%.2f",speed*3.6f),
                            getResources().getColor(R.color.blackTextColor),18,
                            getString(R.string.zalvotia_path_particle_speed_uint),
                            getResources().getColor(R.color.blackTextColor),14));
                }
                break;
            // Calories become the headline here, and the kcal slot is reused for heart rate with
            // the heart-rate icon, so tv_sport_kcal shows a pulse value, not calories.
            case 4:
                //卡路里
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories())) {
                    if (Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                        String kcal = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(mSportData.getRunCalories()) / 1000.0f);
                        tv_sport_value.setText(TextUtils.setTextbignadsmall(this, kcal, getResources().getColor(R.color.blackTextColor), 35,kakal));
                    }
                }
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);
                tv_sport_step.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_step_ic, 0, 0, 0);

                //心跳
                if(mSportData.getHeartRate()!=null){
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12,
                            mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            bpm, getResources().getColor(R.color.blackTextColor), 14));
                }
                //步数
                if(mSportData.getStepNumber()!=null){
                    tv_sport_step.setText(TextUtils.setTitleText(UserSportShareActivity.this, getResources().getString(R.string.data_steps_title), getResources().getColor(R.color.grayTextColor), 12, mSportData.getStepNumber() + "", false, true));
                }
                break;
            // Steps become the headline with the user_data_ge unit string, and calories move into
            // the kcal slot with the calorie icon.
            case 18:
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_kacl_ic, 0, 0, 0);
                //步数
                Integer stepNumber = mSportData.getStepNumber();
                if (stepNumber != null) {
                    tv_sport_value.setText(TextUtils.setTextbignadsmall(this,String.valueOf(stepNumber),
                            ContextCompat.getColor(this,R.color.blackTextColor), 40,getResources().getString(R.string.user_data_ge)));
                }
                //卡路里
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories())) {
                    if (Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                        String kcal = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(mSportData.getRunCalories()) / 1000.0f);
                        tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this, getResources().getString(R.string.frame_data_sport_calories),
                                getResources().getColor(R.color.grayTextColor), 12,
                                kcal, getResources().getColor(R.color.blackTextColor), 18,
                                kakal, ContextCompat.getColor(this,R.color.blackTextColor), 14));
                    }
                }
                break;
            // Any other run type behaves like case 4 but without the step row: calories as the
            // headline and heart rate in the kcal slot.
            default:
                //卡路里
                if (!android.text.TextUtils.isEmpty(mSportData.getRunCalories())) {
                    if (Integer.parseInt(mSportData.getRunCaloriesUnit()) == 0) {
                        String kcal = UnitUtils.getHoldDecimalNotRounding(0,Float.parseFloat(mSportData.getRunCalories()) / 1000.0f);
                        tv_sport_value.setText(TextUtils.setTextbignadsmall(this, kcal, getResources().getColor(R.color.blackTextColor), 35,kakal));
                    }
                }
                tv_sport_kcal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.watch_activity_allmotion_step_hr_ic, 0, 0, 0);

                //心跳
                if(mSportData.getHeartRate()!=null){
                    tv_sport_kcal.setText(TextUtils.setTextSmallLineBigSmall(UserSportShareActivity.this, getResources().getString(R.string.frame_data_heart_rate),
                            getResources().getColor(R.color.grayTextColor), 12,
                            mSportData.getHeartRate() + "", getResources().getColor(R.color.blackTextColor), 18,
                            bpm, getResources().getColor(R.color.blackTextColor), 14));
                }

                break;

        }


    }


    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_sport_value = findViewById(R.id.tv_sport_value);
        tv_sport_time = findViewById(R.id.tv_sport_time);
        tv_sport_kcal = findViewById(R.id.tv_sport_kcal);
        tv_sport_step = findViewById(R.id.tv_sport_step);
        tv_sport_bpm = findViewById(R.id.tv_sport_bpm);
        tv_sport_speed = findViewById(R.id.tv_sport_speed);
        cl_content = findViewById(R.id.cl_content);
        ll_logo = findViewById(R.id.ll_logo);
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);
        rbg=findViewById(R.id.rbg);
        tv_nickname=findViewById(R.id.tv_nickname);
        tv_sport_type=findViewById(R.id.tv_sport_type);
        tv_share=findViewById(R.id.tv_share);
        // tv_share and iv_download are both handled as a local save in onClick.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        tv_share.setOnClickListener(this);


        // The typeface is refreshed for the nine text views that carry record data; tv_share is
        // not in this list.
        List<TextView> tvList = new ArrayList<>();
        tvList.add(tv_time);
        tvList.add(tv_sport_value);
        tvList.add(tv_sport_time);
        tvList.add(tv_sport_kcal);
        tvList.add(tv_sport_step);
        tvList.add(tv_sport_bpm);
        tvList.add(tv_sport_speed);
        tvList.add(tv_nickname);
        tvList.add(tv_sport_type);

        for (TextView textView : tvList) {
            TypefaceUtils.getInstance().refreshTextTypeface(mContext, textView);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The capture starts before shareType is set; the type is consumed later, when
        // CREATESUCCESS is handled.
        initShard();
        if (v.getId() == R.id.iv_wechat) {
            shareType = WECHAT;
        } else if (v.getId() == R.id.iv_facebook) {
            shareType = FACEBOOK;
        } else if (v.getId() == R.id.iv_download) {
            shareType = DOWNLOCAL;
        }else if (v.getId() == R.id.tv_share) {
            shareType = DOWNLOCAL;
        }
    }


    /**
     * 初始化分享
     */
    private void initShard() {
        // A single list is reused across clicks, so it is cleared here to stop captures from an
        // earlier click from stacking into the new image.
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        // The previous share image is recycled before a new one is built, so onPermissionsOk only
        // has an image once the next CREATESUCCESS arrives.
        if (picbitMap != null)
            picbitMap.recycle();
        picbitMap = null;
        //保存地址
        if (mSavePath == null)
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        createPicture();
    }

    /**
     * 生成分享图片
     */
    private void createPicture() {
        // The views are drawn on the UI thread and the compositing runs on a worker thread. The
        // views are drawn first, then the logo strip, and that order is the top-to-bottom order
        // of the final image.
        screenshot(cl_content);
        screenshot(ll_logo);
        // The worker gets its own copy of the list, so a later click that clears bitmapList cannot
        // change the bitmaps it is stacking.
        final List<Bitmap> shots = new ArrayList<>(bitmapList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = compoundBitmap(shots);
                if (result != null) {
                    // The composed bitmap goes back through mHandler to uiHandlerMessage, where
                    // the share or save happens.
                    mHandler.obtainMessage(CREATESUCCESS, result).sendToTarget();
                }
            }
        }).start();
    }


    /** 截取 view */
    private void screenshot(View view) {
        // The bitmap is sized to the view's current width and height, so the view must already be
        // laid out. RGB_565 stores no alpha, so any transparent pixels are captured without
        // transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);// 创建一个与需要截取的大小一样的Bitmap对象
        Canvas canvas = new Canvas(bitmap); // 创建一个以该Bitmap对象的Canvas
        view.draw(canvas);// 把需要保存的画布view绘制到该Bitmap对象的Canvas
        // Each capture is appended, so the call order in createPicture sets the vertical order of
        // the final image.
        if (bitmap != null) bitmapList.add(bitmap);
    }


    /** 拼接位图 View */
    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        Paint paint = new Paint();
        // The output width is the widest input and the height is the sum of all heights. For a
        // 1080×800 content capture and a 1080×120 logo strip, the result is 1080×920.
        int width = bitmapList.get(0).getWidth();
        int height = bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i++) {
            if (width < bitmapList.get(i).getWidth())
                width = bitmapList.get(i).getWidth();
            height += bitmapList.get(i).getHeight();
        }
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The white fill shows through to the right of any input narrower than the widest one.
        canvas.drawColor(getResources().getColor(R.color.public_white));
        canvas.drawBitmap(bitmapList.get(0), 0, 0, paint);
        int bitmapHeight = bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i++) {
            // The y offset adds the height of the previous bitmap before each draw after the
            // second. With heights a, b and c, they land at 0, a and a+b.
            if (i != 1) bitmapHeight += bitmapList.get(i - 1).getHeight();
            canvas.drawBitmap(bitmapList.get(i), 0, bitmapHeight, paint);
        }
        return resultBitmap;
    }


    /**
     * 检查权限
     */
    private void initPermissions() {
        // When write permission is already granted the save runs at once; otherwise the helper
        // requests it and its callback starts the save.
        if(!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)){
            CheckStorageWritePermissionUtils checkStorageWritePermissionUtils = new CheckStorageWritePermissionUtils(this);
            checkStorageWritePermissionUtils.checkPermissions(granted -> onPermissionsOk());
        }else{
            onPermissionsOk();
        }
    }

    /**
     * 权限通过 开始保存图片
     */
    private void onPermissionsOk() {
        // The file is named from the current time in milliseconds with a .jpg extension, inside
        // the public pictures directory chosen in initShard, and success or failure is reported
        // with a short toast.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".jpg", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(UserSportShareActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(UserSportShareActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only passed on to the base class; this activity does nothing more with it.
        super.onActivityResult(requestCode, resultCode, data);

    }



}
