/*
 * Shows two stored body-fat records of the current sub-user on the current device side by side and
 * lets the user share the result as one image. initData loads the user, the device and both
 * records from the ids passed in the launching intent. It fills the header rows (days apart,
 * weight change, body-fat change) and gives the RecyclerView the per-metric rows from getList,
 * with the weight row first. A share tap resets capture state, screenshots two views on the main
 * thread and stitches them on a worker thread. The stitched bitmap is posted back to MyHandler,
 * which saves it, sends it to WeChat or Facebook, or opens the system share sheet, depending on
 * shareType. The click path and the handler share shareType, picbitMap, bitmapList and mSavePath.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ShareVsAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.libsystemshare.SystemShareUtils;
import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.config.HelpAppConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 体脂称体脂数据对比分享
 * </pre>
 */

public class ShareVsActivity extends BaseActivity {
    /**
     * Header views filled once by initData: tv_vs_time holds the day gap, tv_vs_weight and
     * tv_vs_bfr the absolute changes, and the two date views the creation dates of each record.
     */
    private TextView user_tv, tv_vs_weight, tv_vs_bfr, tv_about_device, tv_vs_time, tv_vs_one_time, tv_vs_two_time;
    private RoundBgTextView user_iv;
    private RecyclerView weight_rl;
    private ImageView iv_wechat, iv_facebook, iv_download;
    private User user;
    private Device device;
    /**
     * bodyFatRecord is loaded from the "share_data_id" extra and bodyFatRecordTwo from
     * "share_data_id_two". Every difference on this screen is the second record minus the first.
     */
    private BodyFatRecord bodyFatRecord, bodyFatRecordTwo;//新旧体脂数据
    /**
     * Assigned in initData and used by initShard, by the worker thread in createPicture and by the
     * handling of CREATESUCCESS.
     */
    private Handler mHandler;
    private long recordId;//本次数据id
    private long recordIdTwo;//上次或者多次数据id
    private ConstraintLayout cl_share;
    /**
     * Screenshots for the current share, in capture order: cl_share first, then ll_code. Each
     * initShard replaces it with a new list.
     */
    private List<Bitmap> bitmapList;
    /**
     * Last stitched image. It is set when CREATESUCCESS is handled, used by every share branch,
     * and recycled by the next initShard.
     */
    private Bitmap picbitMap;
    /**
     * Resolved once to the public Pictures directory path. It is reused as the save folder and
     * passed to the system share intent.
     */
    private String mSavePath;

    /**
     * Second captured view, stitched below cl_share in the long image.
     */
    private LinearLayout ll_code;
    /**
     * WECHAT, FACEBOOK and DOWNLOCAL are values for shareType. CREATESUCCESS is the message code
     * for a finished stitch.
     */
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    private final int CREATESUCCESS = 200;
    /**
     * Read only when CREATESUCCESS is handled, not at click time. Its value 0, set by the title-bar
     * share, falls to the system share branch.
     */
    private int shareType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_share_vs;
    }

    @Override
    protected void initView() {
        user_iv = findViewById(R.id.user_iv);
        user_tv = findViewById(R.id.user_tv);
        tv_vs_weight = findViewById(R.id.tv_vs_weight);
        tv_vs_bfr = findViewById(R.id.tv_vs_bfr);
        tv_vs_time = findViewById(R.id.tv_vs_time);
        tv_vs_one_time = findViewById(R.id.tv_vs_one_time);
        tv_vs_two_time = findViewById(R.id.tv_vs_two_time);
        weight_rl = findViewById(R.id.weight_rl);
        tv_about_device = findViewById(R.id.tv_about_device);
        cl_share = findViewById(R.id.cl_share);
        ll_code = findViewById(R.id.ll_code);
        // Vertical, non-reversed layout, so rows appear in the order getList returns them, with
        // weight on top.
        weight_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Icons for platforms switched off in HelpAppConfig are hidden, so their shareType values
        // cannot be picked from them.
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }
        // The no-argument Handler constructor binds to the looper of the thread running initData.
        // Stitch results are delivered on that thread.
        mHandler = new WeakReference<Handler>(new MyHandler()).get();
        // The right-hand icon set here is the share icon. onclickEvent treats R.id.title_right as
        // the system-share path with shareType 0.
        setThemetopbar(true, ContextCompat.getColor(this, R.color.theme_green), getResources().getString(R.string.body_fat_scale_data_vs),
                ContextCompat.getColor(this, R.color.public_white), R.drawable.body_fat_home_share_ic);
        // User and device ids come from SPbodyfat. If the user, the device or either record is
        // missing, initData returns early and leaves the text views and the list empty, though
        // share taps still capture the views.
        user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (null == user) {
            return;
        }
        device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        if (null == device) {
            return;
        }
        //数据id
        recordId = getIntent().getLongExtra("share_data_id", 0);
        recordIdTwo = getIntent().getLongExtra("share_data_id_two", 0);
        //根据id获取本条数据
        bodyFatRecord = DBHelper.getInstance().getBodyFat().getDataById(user.getSubUserId(), device.getDeviceId(), recordId);
        //根据id获取上一条数据
        bodyFatRecordTwo = DBHelper.getInstance().getBodyFat().getDataById(user.getSubUserId(), device.getDeviceId(), recordIdTwo);
        // showTime, showBfr, showWeight, getList and addItemWeight all read both records without
        // null checks, so this return must stay ahead of them.
        if (null == bodyFatRecord || null == bodyFatRecordTwo) return;

        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(
                device.getType(), device.getVid(), device.getPid());

        // The default name comes from the device type. A customize record for this type, vid and
        // pid with a non-empty name replaces it with the client-specific bind name.
        String bindName = DeviceTypeUtils.getDeviceBindName(this, device.getType());
        if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName())) {
            bindName = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
        }

        // Newlines are stripped from the bind name before it goes into the footer text with the
        // app name.
        tv_about_device.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, bindName.replace("\n", ""),
                getResources().getColor(R.color.blackTextColor),
                14, getResources().getString(R.string.body_fat_scale_scan_down, getResources().getString(R.string.app_name))));

        //获取当前单位，体重显示单位
        String weightUnit = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        // Avatar errors are printed and ignored, so the nickname and the comparison rows still get
        // filled.
        try {
            AvatarUtils.showAvatar(this, user_iv, 50, user.getPhoto(), user.getSex(),
                    TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        user_tv.setText(user.getNickname());//昵称
        showTime();
        showBfr();
        //强制转成Kg显示单位
        String weight = AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(),
                bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint());
        String weightTwo = AllUnitUtils.getWeightToKg(bodyFatRecordTwo.getWeightUnit(),
                bodyFatRecordTwo.getWeight(), bodyFatRecordTwo.getWeightPoint());
        float weightFloat = Float.parseFloat(weight);
        float weightFloatTwo = Float.parseFloat(weightTwo);
        //显示体重差值
        showWeight(weightFloat, weightFloatTwo);

        //第一次测量时间
        tv_vs_one_time.setText(TimeUtils.getTimeMD1(bodyFatRecord.getCreateTime()));
        //第二次测量时间
        tv_vs_two_time.setText(TimeUtils.getTimeMD1(bodyFatRecordTwo.getCreateTime()));
        // If getList throws, the exception is printed and the RecyclerView gets no adapter, while
        // the header rows already set stay on screen.
        ShareVsAdapter shareVsAdapter;
        try {
            List<ShareBean> list = getList(weightFloat, weightFloatTwo, bodyFatRecord.getWeightUnit(), weightUnit);
            shareVsAdapter = new ShareVsAdapter(this, list);
            weight_rl.setAdapter(shareVsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the label from the sign of second minus first on the kg-normalised weights. Zero
     * counts as a loss. For example, 70.0 then 68.5 gives -1.5, which picks the lose label and
     * shows 1.5. The bracketed unit is always the first record's.
     */
    private void showWeight(float weightFloat, float weightFloatTwo) {
        String des;
        float weightCha = (weightFloatTwo - weightFloat);
        if (weightCha <= 0) {
            des = getResources().getString(R.string.body_fat_scale_lose_weight) + "(" + UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()) + ")";
        } else {
            des = getResources().getString(R.string.body_fat_scale_add_weight) + "(" + UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()) + ")";
        }
        String value = "";
        // 单位4或两条单位不同：转换差值显示
        if (bodyFatRecord.getWeightUnit() == 4 || !bodyFatRecord.getWeightUnit().equals(bodyFatRecordTwo.getWeightUnit())) {
            value += AllUnitUtils.getWeightKgToOther(bodyFatRecord.getWeightUnit(), Math.abs(weightCha) + "", bodyFatRecord.getWeightPoint());
        } else {
            // Locale.US keeps a dot as the decimal separator whatever the device locale, and
            // "%.1f" rounds to one place.
            value += String.format(Locale.US, "%.1f", Math.abs(Float.parseFloat(bodyFatRecordTwo.getWeight()) -
                    Float.parseFloat(bodyFatRecord.getWeight())));
        }

        tv_vs_weight.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, value,
                getResources().getColor(R.color.theme_green),
                20, des, true, true));

    }

    /**
     * Shows "--" with the lose label if either record's bfr is null or 0. Otherwise the sign of
     * second minus first picks lose or gain, and the absolute gap is shown with one decimal. For
     * example, 22.4 then 21.0 gives -1.4, the lose label and "1.4".
     */
    private void showBfr() {
        String des1;
        if (bodyFatRecord.getBfr() == null || bodyFatRecord.getBfr() == 0 ||
                bodyFatRecordTwo.getBfr() == null || bodyFatRecordTwo.getBfr() == 0) {

            tv_vs_bfr.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, "--",
                    getResources().getColor(R.color.theme_green),
                    20, getResources().getString(R.string.body_fat_scale_lose_bfr) + "(%)", true, true));
            return;
        }
        // bfr only decides the label. The displayed number comes from the absolute
        // first-minus-second gap, which has the same size.
        float bfr = bodyFatRecordTwo.getBfr() - bodyFatRecord.getBfr();
        float bfrOne = bodyFatRecord.getBfr();
        //设置BFR

        if (bfr <= 0) {
            des1 = getResources().getString(R.string.body_fat_scale_lose_bfr) + "(%)";
        } else {
            des1 = getResources().getString(R.string.body_fat_scale_add_bfr) + "(%)";
        }
        tv_vs_bfr.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, String.format(Locale.US, "%.1f",
                (Math.abs(bfrOne - bodyFatRecordTwo.getBfr()))
        ), getResources().getColor(R.color.theme_green),
                20, des1, true, true));
    }

    /**
     * Treats createTime as milliseconds: the gap is divided by 86,400,000 and rounded. For
     * example, 36 hours gives 1.5 days and shows "2". Only an exact zero gap shows "01". A
     * non-zero gap under half a day rounds to "0", and a second record older than the first gives
     * a negative count.
     */
    private void showTime() {
        float days = (bodyFatRecordTwo.getCreateTime() - bodyFatRecord.getCreateTime()) / (3600f * 1000 * 24);
        String daysText = "" + Math.round(days);

        if (days == 0) {
            daysText = "01";
        }
        //设置天数
        tv_vs_time.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, daysText,
                getResources().getColor(R.color.theme_green),
                20, getResources().getString(R.string.body_fat_scale_vs_data), true, true));


    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            shareType = 0;
            initShard();
        } else {
            initShard();
            if (id == R.id.iv_wechat) {
                shareType = WECHAT;
            } else if (id == R.id.iv_facebook) {
                shareType = FACEBOOK;
            } else if (id == R.id.iv_download) {
                shareType = DOWNLOCAL;
            }
        }
    }


    /**
     * Indexes into R.array.share_type_name. The switch in getList fills the row at each position,
     * so the array order must match these values. Positions beyond 9 give rows with sNoData
     * values, empty status text and color 0.
     */
    private static final int sUnitBMI = 0;
    private static final int sUnitBFR = 1;
    private static final int sUnitMR = 2;
    private static final int sUnitWaterR = 3;
    private static final int sUnitMuscle = 4;
    private static final int sUnitBMR = 5;
    private static final int sUnitPre = 6;
    private static final int sUnitAge = 7;
    private static final int sUnitVageR = 8;
    private static final int sUnitFatR = 9;

    /**
     * For each name in share_type_name, builds one ShareBean holding both records' value with its
     * unit, status text and color. The status text and color come from a ScheduleViewBean scale
     * built for this user and metric, and that same scale judges both records. The weight row goes
     * in at index 0 after the loop. Exceptions pass to initData's catch.
     */
    private List<ShareBean> getList(float weightOne, float weightTwo, int weightUnitOne, String weightUnitStr) throws Exception {

        //string 资源
        String[] stringsItem;
        String[] stringsStatus;
        //string
        String itemName;
        String standard;
        String value;
        String standardTwo;
        String valueTwo;
        //Float
        Float itemValueOne;
        Float itemValueTwo;
        //颜色
        int color;
        int colorTwo;

        stringsItem = getResources().getStringArray(R.array.share_type_name);
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < stringsItem.length; i++) {
            ShareBean shareBean = new ShareBean();
            itemName = stringsItem[i];
            shareBean.setName(itemName);
            // Per-row defaults: no-data value, empty status and unit, and black text color. A case
            // that finds no data keeps these.
            value = HealthStatusUtils.sNoData;
            valueTwo = HealthStatusUtils.sNoData;
            standard = "";
            standardTwo = "";
            List<ScheduleViewBean> scaleList = new ArrayList<>();
            String unit = "";
            String unitTwo = "";
            color = getResources().getColor(R.color.blackTextColor);
            colorTwo = getResources().getColor(R.color.blackTextColor);
            switch (i) {
                case sUnitBMI:
                    itemValueOne = bodyFatRecord.getBmi();
                    scaleList = ScheduleViewBeanUtil.getInstance().getBmi(this, new ArrayList<>(), null,
                            getResources().getStringArray(R.array.weight_status), user);
                    // getValue and getColor look up the status text and color for a value within
                    // the scale list. The second record is judged against the scale built here.
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);


                    // The check after the switch compares the string from getNoData with sNoData
                    // to decide whether the row counts as no data.
                    value = HealthStatusUtils.getNoData(itemValueOne);
                    itemValueTwo = bodyFatRecordTwo.getBmi();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    break;

                case sUnitBFR:
                    itemValueOne = bodyFatRecord.getBfr();

                    scaleList = ScheduleViewBeanUtil.getInstance().getBfrList(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.bfr_status));
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "%";


                    itemValueTwo = bodyFatRecordTwo.getBfr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "%";
                    break;
                case sUnitMR:
                    itemValueOne = bodyFatRecord.getRom();

                    scaleList = ScheduleViewBeanUtil.getInstance().getMR(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.rom_status));

                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "%";

                    itemValueTwo = bodyFatRecordTwo.getRom();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "%";
                    break;

                case sUnitWaterR:
                    scaleList = ScheduleViewBeanUtil.getInstance().getWater(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.water_status));
                    itemValueOne = bodyFatRecord.getVwc();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "%";
                    itemValueTwo = bodyFatRecordTwo.getVwc();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "%";
                    break;
                // Both scale and status use the first record's kg-normalised weight and unit code.
                // The status labels are read from R.array.water_status.
                case sUnitMuscle:
                    stringsStatus = getResources().getStringArray(R.array.water_status);
                    scaleList = ScheduleViewBeanUtil.getInstance().getBm(this, new ArrayList<>(), null, user,
                            weightOne, weightUnitOne, stringsStatus);
                    // The bm value is converted with the first record's unit and parsed to float
                    // for the status lookup. The displayed value is the unconverted bm labelled
                    // with weightUnitStr.
                    String bfrOne = AllUnitUtils.getWeightToKg(weightUnitOne, bodyFatRecord.getBm(),
                            bodyFatRecord.getWeightPoint());
                    itemValueOne = Float.parseFloat(bfrOne);

                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(bodyFatRecord.getBm());
                    unit = weightUnitStr;
                    // The second record's bm is converted with the first record's unit code but
                    // its own weightPoint.
                    String bfrTwo = AllUnitUtils.getWeightToKg(weightUnitOne, bodyFatRecordTwo.getBm(),
                            bodyFatRecordTwo.getWeightPoint());
                    itemValueTwo = Float.parseFloat(bfrTwo);
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(bodyFatRecordTwo.getBm());
                    unitTwo = weightUnitStr;
                    break;
                case sUnitBMR:
                    // The BMR scale is built from the first record's weight and is used for both
                    // records.
                    scaleList = ScheduleViewBeanUtil.getInstance().getBmr(this, new ArrayList<>(), null, user,
                            weightOne, getResources().getStringArray(R.array.bmr_status));
                    itemValueOne = bodyFatRecord.getBmr();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "kcal";
                    itemValueTwo = bodyFatRecordTwo.getBmr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "kcal";
                    break;
                case sUnitPre:
                    scaleList = ScheduleViewBeanUtil.getInstance().getProteinRate(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.pp_status));
                    itemValueOne = bodyFatRecord.getPp();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "%";

                    itemValueTwo = bodyFatRecordTwo.getPp();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "%";
                    break;

                case sUnitAge:
                    scaleList = ScheduleViewBeanUtil.getInstance().getBodyAge(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.bodyage_status));
                    itemValueOne = bodyFatRecord.getBodyAge();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    itemValueTwo = bodyFatRecordTwo.getBodyAge();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    break;
                case sUnitVageR:
                    // The visceral-fat scale is built without the user, so it does not vary per
                    // user the way the other scales here can.
                    scaleList = ScheduleViewBeanUtil.getInstance().getVisceralFatIndex(this, new ArrayList<>(), null,
                            getResources().getStringArray(R.array.visceralfat_status));
                    itemValueOne = bodyFatRecord.getUvi();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);


                    value = HealthStatusUtils.getNoData(itemValueOne);
                    itemValueTwo = bodyFatRecordTwo.getUvi();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);

                    break;
                case sUnitFatR:
                    scaleList = ScheduleViewBeanUtil.getInstance().getSubcutaneousFat(this, new ArrayList<>(), null, user,
                            getResources().getStringArray(R.array.Subcutaneousfat_status));
                    itemValueOne = bodyFatRecord.getSfr();
                    standard = ScheduleViewBeanUtil.getInstance().getValue(itemValueOne, scaleList);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueOne, scaleList);

                    value = HealthStatusUtils.getNoData(itemValueOne);
                    unit = "%";
                    itemValueTwo = bodyFatRecordTwo.getSfr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, itemValueTwo, scaleList);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(itemValueTwo, scaleList);
                    valueTwo = HealthStatusUtils.getNoData(itemValueTwo);
                    unitTwo = "%";
                    break;
            }
            // A no-data value clears the scale color to 0 for that side only. The other side keeps
            // its own color.
            if (value.equals(HealthStatusUtils.sNoData)) {
                color = 0;
            }
            if (valueTwo.equals(HealthStatusUtils.sNoData)) {
                colorTwo = 0;
            }
            shareBean.setColor(color);
            shareBean.setStandard(standard);
            shareBean.setValue(value + unit);
            // The shown code sets the valid flags to true on every row, including rows with no
            // data.
            shareBean.setValid(true);//该数据是否有效 无效制空

            shareBean.setColorTwo(colorTwo);
            shareBean.setStandardTwo(standardTwo);
            shareBean.setValueTwo(valueTwo + unitTwo);
            shareBean.setValidTwo(true);
            list.add(shareBean);
        }
        // Inserted at index 0 after the loop, so weight leads the list ahead of the
        // share_type_name entries.
        list.add(0, addItemWeight(weightUnitOne, weightOne, weightTwo, weightUnitStr));
        return list;
    }

    /**
     * Status and color compare the kg-normalised weights against a weight scale built from the
     * user and the first record's unit code. The displayed values are the raw stored weight
     * strings, and both carry the first record's unit label.
     */
    private ShareBean addItemWeight(int weightUnitOne, float weightOne, float weightTwo, String weightUnitStr) {
        int color;
        int colorTwo;
        String standard;
        String standardTwo;
        String value;
        String valueTwo;
        List<ScheduleViewBean> scaleList = ScheduleViewBeanUtil.getInstance().getWeight(this, new ArrayList<>(), null, user,
                weightUnitOne, getResources().getStringArray(R.array.weight_status));
        color = ScheduleViewBeanUtil.getInstance().getColor(this, weightOne, scaleList);
        standard = ScheduleViewBeanUtil.getInstance().getValue(weightOne, scaleList);
        value = bodyFatRecord.getWeight() + weightUnitStr;
        colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, weightTwo, scaleList);
        standardTwo = ScheduleViewBeanUtil.getInstance().getValue(weightTwo, scaleList);
        valueTwo = bodyFatRecordTwo.getWeight() + weightUnitStr;

        ShareBean shareBean = new ShareBean();
        shareBean.setName(getResources().getString(R.string.body_fat_scale_weight));
        shareBean.setColor(color);
        shareBean.setStandard(standard);
        shareBean.setValue(value);
        shareBean.setValid(true);//该数据是否有效 无效制空

        shareBean.setColorTwo(colorTwo);
        shareBean.setStandardTwo(standardTwo);
        shareBean.setValueTwo(valueTwo);
        shareBean.setValidTwo(true);
        return shareBean;
    }

    /**
     * Resets capture state before each share. A new list takes the screenshots, a pending share is
     * cancelled and the previous long image recycled so repeated taps do not stack bitmaps.
     */
    private void initShard() {
        bitmapList = new ArrayList<>();
        mHandler.removeMessages(CREATESUCCESS);
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;
        // Computed only on the first share and kept for later taps, saves and system shares.
        if (mSavePath == null) {
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        createPicture();
    }

    /**
     * Captures on the main thread, stitches on a background thread and reports through mHandler
     * after a 1000 ms delay. That delay is also what lets the caller set shareType after this
     * returns.
     */
    private void createPicture() {
        // View.draw must run on the UI thread, so both captures happen here before the worker
        // starts. Bitmap.createBitmap throws IllegalArgumentException if either view has zero
        // width or height.
        screenshot(cl_share);
        screenshot(ll_code);
        // A local reference lets the worker stitch this tap's screenshots even if a later tap
        // replaces bitmapList.
        final List<Bitmap> list = bitmapList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = compoundBitmap(list);//生成长图
                if (bitmap != null) {
                    // The stitched bitmap travels in the message's obj field and is read from
                    // there by MyHandler.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(CREATESUCCESS, bitmap), 1000);
                }
            }
        }).start();
    }




    /**
     * Renders the view at its current size into an RGB_565 bitmap, which has no alpha channel, and
     * appends it to bitmapList. The view's own drawing decides every pixel it covers.
     */
    private void screenshot(View v) {
        Bitmap bitmap1 = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap1);
        v.draw(canvas);
        if (null != bitmap1) {
            bitmapList.add(bitmap1);
        }
    }

    /**
     * 多张图片拼接成一张长图
     *
     * @param bitmapList 图片list集合
     * @return 新的bitmap
     */
    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        Paint paint = new Paint();
        Bitmap bmp;
        int w = bitmapList.get(0).getWidth();
        int h = bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i++) {
            bmp = bitmapList.get(i);
            if (w < bmp.getWidth()) {
                w = bmp.getWidth();
            }
            h += bmp.getHeight();
        }
        //生成空白的Bitmap
        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //生成与之关联的canvas，用来把bitmap，text画到空白的位图上面
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(getResources().getColor(R.color.public_white));
        canvas.drawBitmap(bitmapList.get(0), 0, 0, paint);
        // Each image i is drawn at the sum of the heights of images 0 to i-1. Index 1 starts right
        // under image 0, hence no addition on the first pass.
        int y = bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i++) {
            if (i != 1) {
                y += bitmapList.get(i - 1).getHeight();
            }
            canvas.drawBitmap(bitmapList.get(i), 0, y, paint);
        }
        return bmp;
    }


    /**
     * Saves at once if write permission is already granted. Otherwise it requests the permission
     * and then calls onPermissionsOk without reading the callback's result flag.
     */
    private void initPermissions() {
        //获取权限
        //判断是否已有权限
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            //申请权限
            CheckStorageWritePermissionUtils checkPermissionUtils =
                    new CheckStorageWritePermissionUtils(this);
            checkPermissionUtils.checkPermissions(aBoolean -> {
                onPermissionsOk();
            });
        } else {
            onPermissionsOk();
        }
    }


    private void onPermissionsOk() {
        // The file name is the current epoch milliseconds with ".jpg", so saves made in different
        // milliseconds do not collide. The outcome is reported with a short Toast.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".jpg", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ShareVsActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(ShareVsActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Non-static inner class, so it reads and writes the activity's fields, picbitMap and
     * shareType, on the handler's thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == CREATESUCCESS) {
                // The image comes with the message; a newer tap cancels a message still pending.
                picbitMap = (Bitmap) message.obj;
                // A null or recycled bitmap is dropped, so no share branch runs with an image
                // whose pixels are gone.
                if (picbitMap == null || picbitMap.isRecycled()) return;
                switch (shareType) {
                    case DOWNLOCAL:
                        // Saving needs storage permission first. initPermissions decides whether
                        // to ask before writing picbitMap.
                        initPermissions();
                        break;

                    case WECHAT:
                        //微信分享
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case FACEBOOK:
                        //FaceBook
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(ShareVsActivity.this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, ShareVsActivity.this);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;

                    // shareType 0 (title-bar button) uses the system share sheet with mSavePath.
                    default:
                        // The intent is built from picbitMap and mSavePath and started directly,
                        // without a chooser wrapper in this code.
                        Intent intent = SystemShareUtils.getSystemShareImageIntent(ShareVsActivity.this, getString(R.string.app_name), picbitMap, mSavePath);
                        startActivity(intent);
                        break;
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, and no request code is handled in this activity.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
