/*
 * Shows two stored body-composition records of the current sub-user and device side by side, and
 * turns that screen into one picture that can be shared or saved. initData looks up the user, the
 * device and the two records whose ids come in the intent, then fills the header with the days
 * between them, the weight change and the body-fat change, and fills the list from getList, with a
 * weight row first. A share click runs initShard, which clears the previous picture; createPicture
 * then screenshots two views and merges them on a worker thread. The merged bitmap reaches
 * MyHandler after a one-second delay, and MyHandler acts on the shareType set by the click: a
 * third-party share, a save to storage after a permission check, or a system share intent.
 * picbitMap, bitmapList, shareType and mSavePath are the state these steps share.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Activity.BaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.ShareVsAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import zalvotia.net.modulebroadcastscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import zalvotia.net.eightscale.Utils.UnitUtil;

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
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareVsActivity extends BaseActivity {
    private ImageView iv_download, iv_facebook, iv_wechat;
    private RoundBgTextView user_iv;
    private TextView user_tv, tv_vs_weight, tv_vs_bfr, tv_vs_time, tv_about_device, tv_vs_one_time, tv_vs_two_time;
    private ConstraintLayout cl_share;
    private LinearLayout ll_code;

    private RecyclerView weight_rl;


    private Device device;
    /**
     * Latest merged picture; MyHandler sets it, onPermissionsOk saves it, and initShard recycles
     * it before the next capture.
     */
    private Bitmap picbitMap;
    /**
     * Screenshots for one capture in top-to-bottom order; initShard replaces it with a new list
     * each time, so a merge still running keeps its own list.
     */
    private List<Bitmap> bitmapList;
    private Handler mHandler;
    /**
     * Directory used both for saving and for the system share; set once, on the first share, to
     * the public Pictures directory.
     */
    private String mSavePath;
    private User user;
    private BodyFatRecord bodyFatRecord, bodyFatRecordTwo;
    /**
     * Ids of the two records to compare, taken from the intent extras with 0 when an extra is
     * absent.
     */
    private long recordId, recordIdTwo;

    /**
     * Values of shareType chosen by the three share buttons; any other value, 0 included, takes
     * the handler's default branch, the system share.
     */
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    /**
     * Message code under which the merged bitmap is posted to mHandler.
     */
    private final int CREATESUCCESS = 200;

    /**
     * Chosen share target, read by MyHandler when the bitmap arrives rather than when the button
     * is clicked.
     */
    private int shareType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_broad_share_vs;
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
        // Comparison rows are laid out in one vertical, non-reversed column.
        weight_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);
        // The three share buttons share one listener, the activity; onclickEvent tells them apart
        // by view id.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Share buttons whose config flag is off are hidden, so their share types can't be chosen.
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }

        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }
        // mHandler is created before the early returns below, so it exists even when no records
        // load; initShard calls removeMessages on it and needs it non-null.
        mHandler = new WeakReference<>(new MyHandler()).get();
        setThemetopbar(true, ContextCompat.getColor(this, R.color.theme_green), getResources().getString(R.string.broad_body_fat_scale_data_vs),
                ContextCompat.getColor(this, R.color.public_white), R.drawable.body_fat_home_share_ic);

        // Each early return below leaves the screen unfilled and the records null, but the share
        // buttons still capture whatever the views show.
        user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        if (user == null) {
            return;
        }
        device = DBHelper.getInstance().findDevice(SPBroadCastBodyFat.getInstance().getDeviceId());
        if (device == null) {
            return;
        }
        recordId = getIntent().getLongExtra("share_data_id", 0);
        recordIdTwo = getIntent().getLongExtra("share_data_id_two", 0);
        // Both records are fetched with the same sub-user and device ids; if either is not found,
        // the method stops before any view that uses them is filled.
        bodyFatRecord = DBHelper.getInstance().getBodyFat().getDataById(user.getSubUserId(), device.getDeviceId(), recordId);
        bodyFatRecordTwo = DBHelper.getInstance().getBodyFat().getDataById(user.getSubUserId(), device.getDeviceId(), recordIdTwo);

        if (bodyFatRecord == null || bodyFatRecordTwo == null) {
            return;
        }

        // The bind name for the device type is the default; a customize entry with a non-empty
        // name replaces it with the client-specific name for that entry's cid.
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        String deviceText = DeviceTypeUtils.getDeviceBindName(this, device.getType());
        if (customizeInfo != null
                && !TextUtils.isEmpty(customizeInfo.getName())) {
            deviceText = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
        }
        // Line breaks in the device name are removed, and the name is combined, in the black text
        // color at size 14, with the scan-to-download string built around the app name.
        CharSequence charSequences = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                deviceText.replace("\n", ""),
                getResources().getColor(R.color.blackTextColor),
                14,
                getResources().getString(R.string.broad_body_fat_scale_scan_down, getResources().getString(R.string.app_name)));
        tv_about_device.setText(charSequences);
        // The unit label comes from the first record and is used for the weight and bone-mass rows
        // of the list.
        final String weightUnitName = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        // A failure while showing the avatar is only logged, so the rest of the screen is still
        // filled.
        try {
            AvatarUtils.showAvatar(this, user_iv, 50, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        user_tv.setText(user.getNickname());

        // showTime, showBfr and showWeight all read both records, which the null check above
        // guarantees.
        showTime();

        showBfr();

        // Both weights are converted to kilograms so that the direction of change is judged in one
        // unit even when the two records were taken in different units.
        String weightOne = AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint());
        String weightTwo = AllUnitUtils.getWeightToKg(bodyFatRecordTwo.getWeightUnit(), bodyFatRecordTwo.getWeight(), bodyFatRecordTwo.getWeightPoint());

        float weightF = Float.parseFloat(weightOne);
        float weightTwoF = Float.parseFloat(weightTwo);

        showWeight(weightF, weightTwoF);

        // Each column is labelled with the date of its record, formatted by getTimeMD1.
        tv_vs_one_time.setText(TimeUtils.getTimeMD1(bodyFatRecord.getCreateTime()));
        tv_vs_two_time.setText(TimeUtils.getTimeMD1(bodyFatRecordTwo.getCreateTime()));
        // getList declares Exception; if it throws, the error is logged and the list gets no
        // adapter.
        try {
            ShareVsAdapter adapter = new ShareVsAdapter(this, getList(weightF, weightTwoF, bodyFatRecord.getWeightUnit(), weightUnitName));
            weight_rl.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWeight(float weightF, float weightTwoF) {
        // v is -1 when the first weight is at least the second, e.g. 70.3 then 68.1 kg, and also
        // for two equal weights, which picks the lose-weight label; otherwise the add-weight label
        // is used. Both labels carry the first record's unit name.
        int v = weightF >= weightTwoF ? -1 : 1;
        String type = v < 0 ? getResources().getString(R.string.broad_body_fat_scale_lose_weight, UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()))
                : getResources().getString(R.string.broad_body_fat_scale_add_weight, UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()));
        String weight = "";
        // For unit 4, or two records in different units, the difference is taken between the kg
        // values and converted to the first record's unit. Otherwise it uses the raw stored
        // weights, e.g. 70.3 and 68.1 give "2.2".
        if (bodyFatRecord.getWeightUnit() == 4 || !bodyFatRecord.getWeightUnit().equals(bodyFatRecordTwo.getWeightUnit())) {
            weight = AllUnitUtils.getWeightKgToOther(bodyFatRecord.getWeightUnit(), Math.abs(weightTwoF - weightF) + "", bodyFatRecord.getWeightPoint());
        } else {
            float value = Math.abs(NumUtils.getFloatValueOrZero(bodyFatRecordTwo.getWeight()) - NumUtils.getFloatValueOrZero(bodyFatRecord.getWeight()));
            weight = String.format(Locale.US, "%.1f", value);
        }
        // The difference and the label are combined into one styled text in the theme green at
        // size 20.
        CharSequence charSequences = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                weight,
                getResources().getColor(R.color.theme_green),
                20,
                type, true, true);
        tv_vs_weight.setText(charSequences);
    }

    private void showBfr() {
        // If either record has no body-fat value or a zero one, no difference is computed and "--"
        // is shown with the lose-bfr label.
        if (bodyFatRecord.getBfr() == null || (bodyFatRecord.getBfr() == 0)
                || bodyFatRecordTwo.getBfr() == null || (bodyFatRecordTwo.getBfr() == 0)) {
            CharSequence charSequences = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                    "--",
                    getResources().getColor(R.color.theme_green),
                    20,
                    getResources().getString(R.string.broad_body_fat_scale_lose_bfr), true, true);
            tv_vs_bfr.setText(charSequences);
        } else {
            float bfr = bodyFatRecord.getBfr();
            float bfrTwo = bodyFatRecordTwo.getBfr();
            // Direction follows the same rule as the weight: a first value of at least the second,
            // equal values included, gives the lose label.
            int v = bfr >= bfrTwo ? -1 : 1;
            String type = v < 0 ? getResources().getString(R.string.broad_body_fat_scale_lose_bfr) :
                    getResources().getString(R.string.broad_body_fat_scale_add_bfr);

            // The absolute difference is shown with one decimal, e.g. 22.4 and 20.9 give "1.5"
            // with the lose label.
            float value = Math.abs(bodyFatRecordTwo.getBfr() - bodyFatRecord.getBfr());
            CharSequence charSequences = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                    String.format(Locale.US, "%.1f", value),
                    getResources().getColor(R.color.theme_green),
                    20,
                    type, true, true);
            tv_vs_bfr.setText(charSequences);
        }
    }

    private void showTime() {

        long firstTime = bodyFatRecord.getCreateTime();
        long secondTime = bodyFatRecordTwo.getCreateTime();
        // Milliseconds between the records are divided by 86,400,000 into fractional days; e.g. 36
        // hours gives 1.5, which rounds to "2", and a second record older than the first gives a
        // negative count.
        float days = (secondTime - firstTime) / (float) (60 * 60 * 24 * 1000);
        String daysText = Math.round(days) + "";
        // Only an exact zero, two records with the same timestamp, becomes "01"; a 6-hour gap
        // gives 0.25 and is shown as Math.round's "0".
        if (days == 0) {
            daysText = "01";
        }

        CharSequence charSequences = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                daysText,
                getResources().getColor(R.color.theme_green),
                20,
                getResources().getString(R.string.broad_body_fat_scale_vs_data), true, true);
        tv_vs_time.setText(charSequences);
    }

    @Override
    protected void onclickEvent(int id) {
        // The title's back button closes the screen, and its right-hand button starts a system
        // share.
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            shareType = 0;
            initShard();
        } else {
            // The picture is built on a background thread and handled only after a 1000 ms delay,
            // so shareType is set here before the handler reads it even though initShard runs
            // first. The title_right path sets shareType to 0 (system share).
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
     * Builds one row per name in the share-type string array, in array order; cases 0 to 9 fill
     * the metric for that index, so the array's order must match the switch. A name past index 9
     * keeps the no-data value with color 0. The weight row from addItemWeight is inserted in front
     * at the end, so the list has one more row than the array.
     */
    private List<ShareBean> getList(float weightF, float weightTwoF, int weightUnit, String weightUnitName) throws Exception {
        String[] bodyNames = getResources().getStringArray(R.array.broad_share_type_name);
        List<ShareBean> shareBeans = new ArrayList<>();
        for (int i = 0; i < bodyNames.length; i++) {
            ShareBean bean = new ShareBean();
            String name = bodyNames[i];
            // Black is the default color for both columns and is kept unless the case or the
            // no-data check below changes it.
            int color = getResources().getColor(R.color.blackTextColor);
            int colorTwo = getResources().getColor(R.color.blackTextColor);
            String standard = "", standardTwo = "";
            bean.setName(name);
            String value = HealthStatusUtils.sNoData;
            String valueTwo = HealthStatusUtils.sNoData;
            Float f, fTwo;
            List<ScheduleViewBean> scheduleViewBeans;
            String unit = "";
            // In each case the metric's reference ranges are built once from ScheduleViewBeanUtil,
            // and both records' values are matched against those same ranges for their status text
            // and color, so the two columns are judged alike.
            switch (i) {
                case 0: //BMI
                    unit = "";
                    f = bodyFatRecord.getBmi();
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getBmi(this, new ArrayList<>(), null, getResources().getStringArray(R.array.broad_weight_status), user);
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getBmi();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 1://体脂率
                    unit = "%";
                    f = bodyFatRecord.getBfr();

                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getBfrList(this, new ArrayList<>(),
                                    null, user, getResources().getStringArray(R.array.broad_bfr_status));
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getBfr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 2://肌肉率
                    unit = "%";
                    f = bodyFatRecord.getRom();
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getMR(this, new ArrayList<>(),
                                    null, user, getResources().getStringArray(R.array.broad_rom_status));
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getRom();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 3://水分
                    unit = "%";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getWater(this, new ArrayList<>(),
                                    null, user, getResources().getStringArray(R.array.broad_water_status));
                    f = bodyFatRecord.getVwc();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getVwc();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 4://骨量
                    // Bone mass uses the weight unit label; both values are converted to kilograms
                    // with the first record's unit and each record's own decimal-point count, the
                    // ranges are matched on those kilogram values, and the shown text is the
                    // stored value.
                    unit = weightUnitName;
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getBm(this, new ArrayList<>(),
                                    null, user, weightF, weightUnit, getResources().getStringArray(R.array.broad_water_status));
                    String weightKg = AllUnitUtils.getWeightToKg(weightUnit, bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint());
                    float weight = Float.parseFloat(weightKg);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(weight, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, weight, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(bodyFatRecord.getBm());
                    String weightKgTwo = AllUnitUtils.getWeightToKg(weightUnit, bodyFatRecordTwo.getBm(), bodyFatRecordTwo.getWeightPoint());
                    float weightTwo = Float.parseFloat(weightKgTwo);
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, weightTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance().getValue(weightTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(bodyFatRecordTwo.getBm());
                    break;
                case 5://基础代谢率
                    // The metabolic-rate ranges are built with the first record's weight in
                    // kilograms.
                    unit = "kcal";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getBmr(this, new ArrayList<>(),
                                    null, user, weightF, getResources().getStringArray(R.array.broad_bmr_status));
                    f = bodyFatRecord.getBmr();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getBmr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 6://蛋白质
                    unit = "%";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getProteinRate(this, new ArrayList<>(),
                                    null,
                                    user,
                                    getResources().getStringArray(R.array.broad_pp_status));
                    f = bodyFatRecord.getPp();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getPp();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 7://身体年龄
                    unit = "";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getBodyAge(this,
                                    new ArrayList<>(),
                                    null,
                                    user,
                                    getResources().getStringArray(R.array.broad_body_age_status));
                    f = bodyFatRecord.getBodyAge();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getBodyAge();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 8://内脏脂肪指数
                    unit = "";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getVisceralFatIndex(this,
                                    new ArrayList<>(),
                                    null,
                                    getResources().getStringArray(R.array.broad_visceral_fat_status));
                    f = bodyFatRecord.getUvi();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getUvi();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;
                case 9: //皮下脂肪
                    unit = "%";
                    scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                            .getSubcutaneousFat(this,
                                    new ArrayList<>(),
                                    null,
                                    user,
                                    getResources().getStringArray(R.array.broad_subcutaneous_fat_status));
                    f = bodyFatRecord.getSfr();
                    standard = ScheduleViewBeanUtil.getInstance()
                            .getValue(f, scheduleViewBeans);
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, f, scheduleViewBeans);
                    value = HealthStatusUtils.getNoData(f);
                    fTwo = bodyFatRecordTwo.getSfr();
                    colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, fTwo, scheduleViewBeans);
                    standardTwo = ScheduleViewBeanUtil.getInstance()
                            .getValue(fTwo, scheduleViewBeans);
                    valueTwo = HealthStatusUtils.getNoData(fTwo);
                    break;

            }
            // Color 0 marks a column with no data, replacing the range color.
            if (value.equals(HealthStatusUtils.sNoData)) {
                color = 0;
            }

            if (valueTwo.equals(HealthStatusUtils.sNoData)) {
                colorTwo = 0;
            }

            // The unit is appended after the no-data check, so a missing value shows as the
            // no-data text followed by the unit.
            value = value + unit;
            valueTwo = valueTwo + unit;
            bean.setColor(color);
            bean.setStandard(standard);
            bean.setValue(value);
            // Both columns are marked valid for every row, whether or not they have data.
            bean.setValid(true);

            bean.setColorTwo(colorTwo);
            bean.setStandardTwo(standardTwo);
            bean.setValueTwo(valueTwo);
            bean.setValidTwo(true);
            shareBeans.add(bean);

        }

        // The weight row is built separately and placed at index 0, above the metric rows.
        ShareBean item = addItemWeight(weightUnit, weightF, weightTwoF, weightUnitName);
        shareBeans.add(0, item);
        return shareBeans;
    }

    /**
     * The weight ranges are built for the first record's unit, while status and color are matched
     * on the kilogram values passed in; the shown text is each record's stored weight followed by
     * the unit name.
     */
    private ShareBean addItemWeight(int weightUnit, float weightF, float weightTwoF, String weightUnitName) {
        List<ScheduleViewBean> scheduleViewBeans = ScheduleViewBeanUtil.getInstance()
                .getWeight(this, new ArrayList<>(),
                        null, user, weightUnit, getResources().getStringArray(R.array.broad_weight_status));
        int color = ScheduleViewBeanUtil.getInstance().getColor(this, weightF, scheduleViewBeans);
        String standard = ScheduleViewBeanUtil.getInstance().getValue(weightF, scheduleViewBeans);
        String value = bodyFatRecord.getWeight() + weightUnitName;
        int colorTwo = ScheduleViewBeanUtil.getInstance().getColor(this, weightTwoF, scheduleViewBeans);
        String standardTwo = ScheduleViewBeanUtil.getInstance().getValue(weightTwoF, scheduleViewBeans);
        String valueTwo = bodyFatRecordTwo.getWeight() + weightUnitName;

        ShareBean bean = new ShareBean();
        bean.setName(getResources().getString(R.string.broad_body_fat_scale_weight));
        bean.setColor(color);
        bean.setStandard(standard);
        bean.setValue(value);
        bean.setValid(true);
        bean.setColorTwo(colorTwo);
        bean.setStandardTwo(standardTwo);
        bean.setValueTwo(valueTwo);
        bean.setValidTwo(true);
        return bean;
    }

    /**
     * Receives the merged bitmap on the thread that created mHandler and sends it to the target
     * chosen by shareType.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CREATESUCCESS) {
                // Stored so that the save path in onPermissionsOk can read it and the next
                // initShard can recycle it.
                picbitMap = (Bitmap) msg.obj;
                switch (shareType) {
                    case WECHAT:
                        // Each third-party target is used only if its app is installed; otherwise
                        // a short toast reports that it is missing and the bitmap is not used.
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case FACEBOOK:
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(ShareVsActivity.this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, ShareVsActivity.this);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case DOWNLOCAL:
                        // Saving runs only after the storage write permission is confirmed or
                        // granted, and saves picbitMap set just above.
                        initPermissions();
                        break;
                    default:
                        // The bitmap is checked for null before the share intent is built.
                        if (ShareVsActivity.this.picbitMap == null) {
                            return;
                        }
                        // The system share intent is built from the app name, the bitmap and the
                        // save directory, then started.
                        Intent systemShareImageIntent = SystemShareUtils.getSystemShareImageIntent(ShareVsActivity.this, ShareVsActivity.this.getString(R.string.app_name),
                                picbitMap, mSavePath);
                        startActivity(systemShareImageIntent);
                        break;
                }

            }
        }
    }

    /**
     * Resets state before each new capture. A new list takes the screenshots, a pending share is
     * cancelled and the previous combined bitmap is recycled, so each share starts from two fresh
     * screenshots.
     */
    private void initShard() {

        // A new list is used so that the worker thread of an earlier capture, which holds the old
        // list, is not affected.
        bitmapList = new ArrayList<>();
        // A merged bitmap still waiting in the one-second delay is dropped, so it can't be shared
        // under the newly chosen target.
        mHandler.removeMessages(CREATESUCCESS);
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;
        // The directory is looked up only once and then reused for later shares.
        if (mSavePath == null) {
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        createPicture();
    }

    /**
     * 生成图片线程
     */
    private void createPicture() {
        // The share area is captured before the code strip, so it sits on top in the merged
        // picture. Both screenshots are taken on the calling thread, where the views are drawn;
        // only the merge runs on the worker thread.
        screenshot(cl_share);
        screenshot(ll_code);
        // The thread keeps a reference to this capture's list, because initShard may replace the
        // field before the thread reads it.
        final List<Bitmap> list = bitmapList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = compoundBitmap(list);
                if (bitmap != null) {
                    // The handler was created on the thread that ran initData, so CREATESUCCESS is
                    // handled there, one second after the bitmap is built, and assigns it to
                    // picbitMap. If no bitmap is produced, nothing is sent and no share happens.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(CREATESUCCESS, bitmap), 1000);
                }
            }
        }).start();

    }

    /**
     * 根据 view获得Bitmap 然后添加到bitmapList中
     */
    private void screenshot(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out:
        // Bitmap.createBitmap throws for a zero width or height. RGB_565 keeps no alpha channel.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        if (bmp != null) {
            bitmapList.add(bmp);
        }
    }

    /**
     * 把不同区域的图片拼成一个完整的图片
     */
    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        // Stacks the bitmaps from top to bottom, left-aligned, on a white canvas as wide as the
        // widest one and as tall as their sum; e.g. 1080x1600 and 1080x300 give 1080x1900, with
        // the second drawn at y 1600. The list must not be empty, since its first item is read
        // directly.
        Bitmap bitmap;
        Canvas canvas;
        Paint paint;
        // 首次的位置
        int startHeight = 0;
        paint = new Paint();

        // 计算大小
        int width1 = bitmapList.get(0).getWidth(); // 第一张图第宽度
        int height1 = bitmapList.get(0).getHeight(); // 第一张图第高度

        // 取最大宽度，累加总高度
        for (int i = 1; i < bitmapList.size(); i++) {
            int width2 = bitmapList.get(i).getWidth(); // 计算之后图片的宽度
            if (width1 < width2) {
                width1 = width2;
            }
            height1 += bitmapList.get(i).getHeight(); // 加上后面图片的长度
        }

        // 创建此次要合成的bitmap
        bitmap = Bitmap.createBitmap(width1, height1,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The white fill shows to the right of any image narrower than the widest one.
        canvas.drawColor(getResources().getColor(R.color.public_white));

        canvas.drawBitmap(bitmapList.get(0), 0, 0, paint);
        // 初始位置为第一张图片的高度
        startHeight = bitmapList.get(0).getHeight();

        for (int j = 1; j < bitmapList.size(); j++) {
            // The first image's height is already counted for j equal to 1; from j equal to 2 the
            // previous image's height is added, e.g. heights 1600, 300 and 200 put the third image
            // at y 1900.
            if (j != 1) {
                startHeight = (startHeight + bitmapList.get(j - 1)
                        .getHeight());
            }
            canvas.drawBitmap(bitmapList.get(j), 0, startHeight, paint);
        }
        return bitmap;
    }

    private void initPermissions() {
        // With the permission already granted, the image is saved at once; otherwise the save runs
        // from the permission utility's callback.
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            new CheckStorageWritePermissionUtils(this).checkPermissions((ss) -> {
                onPermissionsOk();
            });
        } else {
            onPermissionsOk();
        }
    }

    private void onPermissionsOk() {
        // The file name is the current time in milliseconds plus ".jpg", so each save gets a new
        // name in mSavePath; a short toast reports success or failure.
        ShareSaveUtils.saveImage(ShareVsActivity.this, mSavePath, System.currentTimeMillis() + ".jpg", picbitMap,
                new ShareSaveUtils.OnSaveListener() {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
