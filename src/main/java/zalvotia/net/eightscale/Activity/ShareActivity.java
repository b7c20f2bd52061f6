/*
 * Shows one stored body-fat measurement for the current sub-user and device as a share report, and
 * can turn that report into a single image for the system share sheet. The sub-user and device ids
 * come from SPEightbodyfat and the record id from the launching intent; DBHelper lookups fill the
 * header, the weight bar, the per-segment fat and muscle labels and a metric list built by
 * getDualList. Once layout has run, initShard captures cl_share and then ll_code on a background
 * pool into bitmapList. complexViewPic stacks those captures into picbitMap, and a CREATESUCCESS
 * message sends it to uiHandlerMessage, which starts the share intent. The toolbar's right button
 * runs the same capture again, and mCapturing stops two captures from overlapping.
 */
package zalvotia.net.eightscale.Activity;

import zalvotia.net.eightscale.Adapter.ShareAdapter;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Bean.ShareBean;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.HealthStatusUtils;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.Utils.ValueShowUtil;
import zalvotia.net.eightscale.Utils.metrics.BFRUtil;
import zalvotia.net.eightscale.Utils.metrics.BMIUtil;
import zalvotia.net.eightscale.Utils.metrics.BmrUtil;
import zalvotia.net.eightscale.Utils.metrics.BodyAgeUtil;
import zalvotia.net.eightscale.Utils.metrics.BodyWaterRateUtil;
import zalvotia.net.eightscale.Utils.metrics.BoneMassUtil;
import zalvotia.net.eightscale.Utils.metrics.MuscleRateUtil;
import zalvotia.net.eightscale.Utils.metrics.ProteinRateUtil;
import zalvotia.net.eightscale.Utils.metrics.SkeletalMuscleMassUtil;
import zalvotia.net.eightscale.Utils.metrics.SubcutaneousFatRateUtil;
import zalvotia.net.eightscale.Utils.metrics.VFIUtil;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.libsystemshare.SystemShareUtils;
import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.config.HelpAppConfig;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.ThreadPoolHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 分享
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header views for the avatar, nickname and measurement time, all set once in initData from
     * the user and record.
     */
    private RoundBgTextView user_iv;
    private TextView user_tv;
    private TextView tv_time;
    /**
     * Labels around the body figure: fat_* show fat mass and muscle_* show muscle mass for each
     * limb and the trunk, each one built from a label string, the record value and the record's
     * weight unit.
     */
    private TextView fat_tv_top_r;
    private TextView fat_tv_center_r;
    private TextView fat_tv_top_l;
    private TextView fat_tv_bottom_r;
    private TextView fat_tv_bottom_l;
    private TextView weight_tv_value;
    private TextView muscle_tv_top_r;
    private TextView muscle_tv_center_r;
    private TextView muscle_tv_top_l;
    private TextView muscle_tv_bottom_r;
    private TextView muscle_tv_bottom_l;
    /**
     * Weight bar with its bands and the record weight in kg; the weight text is colored by the
     * band the value falls in.
     */
    private ScheduleGradeView_Body weight_sg_standard;
    /**
     * Metric rows such as BMI and body fat rate, filled by a ShareAdapter over the list from
     * getDualList.
     */
    private RecyclerView weight_rl;
    private TextView tv_about_device;
    /**
     * Captured first for the share image; ll_code is captured second and drawn directly beneath
     * it.
     */
    private ConstraintLayout cl_share;
    private ConstraintLayout layout_cl_share;
    private LinearLayout ll_code;
    private ImageView iv_wechat;
    private ImageView iv_facebook;
    private ImageView iv_download;

    /**
     * Loaded in initData and read again by getDualList; that method is reached only after initData
     * has confirmed that user, device and bodyFatRecord are non-null.
     */
    private Device device;
    private long recordId;
    private EightBodyFatRecord bodyFatRecord;
    private User user;
    /**
     * Toolbar menu item found in onCreateOptionsMenu; its icon is replaced with the share icon.
     */
    private MenuItem item;
    /**
     * Views shown only when the record links to BM40 data: heart rate, blood oxygen and a
     * different body picture.
     */
    private Group groupBM41;
    private ImageView weight_iv;
    private TextView tv_left_center_hr;
    private TextView tv_left_center_bo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eight_body_fat_share;
    }

    /**
     * Binds every view used later; initData reads these fields, so it must run after this method.
     */
    @Override
    protected void initView() {
        user_iv = findViewById(R.id.user_iv);
        user_tv = findViewById(R.id.user_tv);
        tv_time = findViewById(R.id.tv_time);
        fat_tv_top_r = findViewById(R.id.fat_tv_top_r);
        fat_tv_center_r = findViewById(R.id.fat_tv_center_r);
        fat_tv_top_l = findViewById(R.id.fat_tv_top_l);
        fat_tv_bottom_r = findViewById(R.id.fat_tv_bottom_r);
        fat_tv_bottom_l = findViewById(R.id.fat_tv_bottom_l);
        weight_tv_value = findViewById(R.id.weight_tv_value);
        muscle_tv_top_r = findViewById(R.id.muscle_tv_top_r);
        muscle_tv_center_r = findViewById(R.id.muscle_tv_center_r);
        muscle_tv_top_l = findViewById(R.id.muscle_tv_top_l);
        muscle_tv_bottom_r = findViewById(R.id.muscle_tv_bottom_r);
        muscle_tv_bottom_l = findViewById(R.id.muscle_tv_bottom_l);
        weight_sg_standard = findViewById(R.id.weight_sg_standard);
        weight_rl = findViewById(R.id.weight_rl);
        tv_about_device = findViewById(R.id.tv_about_device);
        cl_share = findViewById(R.id.cl_share);
        layout_cl_share = findViewById(R.id.layout_cl_share);
        layout_cl_share.setBackgroundResource(R.drawable.bg_btn_white_dialog);
        ll_code = findViewById(R.id.ll_code);
        // Vertical list, not reversed, so metric rows appear in the same order as the resource
        // arrays.
        weight_rl.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);
        // All three share icons send their clicks to this activity's onClick.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        //BM41
        groupBM41 = findViewById(R.id.group_bm41);
        weight_iv = findViewById(R.id.weight_iv);
        tv_left_center_hr = findViewById(R.id.tv_left_center_hr);
        tv_left_center_bo = findViewById(R.id.tv_left_center_bo);
    }

    @Override
    protected void initData() {
        // Config flags hide the Facebook and WeChat icons in builds that do not support them.
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }

        setTitle(getResources().getString(R.string.eight_body_fat_scale_share_title),
                getResources().getColor(R.color.public_white),
                getResources().getColor(R.color.theme_green));
        whoTitleShow(true,
                R.mipmap.back_white,
                true,
                R.mipmap.eight_body_fat_home_share_ic);
        // If the user, device or record is missing, the method returns early. The views keep their
        // layout defaults, and the automatic capture posted at the end never runs.
        user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        if (user == null) {
            return;
        }
        device = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        if (device == null) {
            return;
        }
        // The record id comes from the launching intent and defaults to 0 when the extra is
        // absent.
        recordId = getIntent().getLongExtra(BaseConfig.SHARE_DATA_ID, 0);

        // The record is looked up by all three keys (sub-user, device and record id), so an id
        // that belongs to another user or device finds nothing.
        bodyFatRecord = DBHelper.getInstance().getEightBodyFat().getOneData(user.getSubUserId(), device.getDeviceId(), recordId);
        if (bodyFatRecord == null) {
            return;
        }

        // Customization is keyed by device type, vid and pid. The generic measurement name is used
        // unless a customization with a non-empty name exists, in which case the client-specific
        // bound name replaces it.
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        String deviceName = getResources().getString(R.string.eight_electrode_measurement);
        if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName())) {
            deviceName = CustomizeInfoUtils.getInstance(ShareActivity.this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
        }
        // Newlines are removed from the device name so the title text stays on one line before the
        // app-name suffix is added.
        tv_about_device.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, deviceName.replace("\n", ""), getResources().getColor(R.color.blackTextColor), 14, getResources().getString(R.string.eight_body_fat_scale_scan_down, getResources().getString(R.string.app_name))));
        // One unit string for the record's weight unit code serves the weight text, every segment
        // label and the mass-based metric rows.
        String unitStr = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        // Avatar loading is wrapped so that a failure, for example while computing age from the
        // birthday, only logs and does not stop the rest of the screen from filling in.
        try {
            AvatarUtils.showAvatar(this, user_iv, 50, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        user_tv.setText(user.getNickname());
        tv_time.setText(TimeUtils.getTimeMinuteAll(bodyFatRecord.getCreateTime(), "-"));
        // Converts the stored weight, its unit code and its decimal-point count to kilograms. The
        // weight bar and its colors work in kg, while the text below keeps the record's own unit.
        float kg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));//转kg
        // Builds the weight bands for this user in the record's unit, with labels taken from the
        // eight_weight_status array.
        List<ScheduleViewBean> weight = ScheduleViewBeanUtil.getInstance().getWeight(this, new ArrayList<>(), null, user, bodyFatRecord.getWeightUnit(), getResources().getStringArray(R.array.eight_weight_status));
        weight_sg_standard.setList(weight);
        weight_sg_standard.setValue(kg);
        // Picks the color of the band that kg falls into, so the number and the bar match.
        int colorWeight = ScheduleViewBeanUtil.getInstance().getColor(this, kg, weight);
        weight_tv_value.setTextColor(colorWeight);
        weight_tv_value.setText(com.normevik.modulebase.utils.TextUtils.setTextbignadsmall(this, bodyFatRecord.getWeight(), colorWeight, 35, unitStr));
        fat_tv_top_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_fat, bodyFatRecord.getFatMassRightTop(), unitStr));
        fat_tv_top_l.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_fat, bodyFatRecord.getFatMassLeftTop(), unitStr));
        fat_tv_bottom_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_fat, bodyFatRecord.getFatMassRightBottom(), unitStr));
        fat_tv_bottom_l.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_fat, bodyFatRecord.getFatMassLeftBottom(), unitStr));
        fat_tv_center_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_fat, bodyFatRecord.getFatMassBody(), unitStr));
        muscle_tv_top_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_muscle, bodyFatRecord.getMusleMassRightTop(), unitStr));
        muscle_tv_top_l.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_muscle, bodyFatRecord.getMusleMassLeftTop(), unitStr));
        muscle_tv_bottom_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_muscle, bodyFatRecord.getMusleMassRightBottom(), unitStr));
        muscle_tv_bottom_l.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_muscle, bodyFatRecord.getMusleMassLeftBottom(), unitStr));
        muscle_tv_center_r.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_muscle, bodyFatRecord.getMusleMassBody(), unitStr));
        //BM41
        Long bm40Id = bodyFatRecord.getBm40Id();
        if (bm40Id != null && bm40Id > 0) {
            groupBM41.setVisibility(View.VISIBLE);
            weight_iv.setImageResource(R.drawable.ailink_005d_bm41_share_people);
            // If the linked row is missing, the BM41 group stays visible but the heart-rate and
            // blood-oxygen labels keep their layout text.
            BM40Data data = DBHelper.getInstance().getDbBm40Helper().getData(bm40Id);
            if (data != null) {
                tv_left_center_hr.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_heartRate_value_unit, data.getHtrate(), "BPM"));
                tv_left_center_bo.setText(ValueShowUtil.getShowValueNoneEmptyUnit(this, R.string.eight_body_fat_scale_spo2_value_unit, data.getSpo(), "%"));
            }
        } else {
            weight_iv.setImageResource(R.mipmap.eight_body_fat_share_people);
            groupBM41.setVisibility(View.GONE);
        }
        // If building any row throws, the exception is only logged, no adapter is set and the list
        // area stays empty.
        try {
            List<ShareBean> list = getDualList(kg, bodyFatRecord.getWeightUnit(), unitStr);
            ShareAdapter adapter = new ShareAdapter(this, list);
            weight_rl.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to ll_code defers the capture until after layout. Before layout the views report
        // zero width and height, and Bitmap.createBitmap rejects a zero size.
        ll_code.post(() -> initShard());
    }

    /**
     * 获取二轴数据
     */
    private List<ShareBean> getDualList(float weightKg, int weightUnit, String unitStr) throws Exception {
        // Names and icons are parallel arrays, and index i picks the name, the icon and the switch
        // case together. The cases must stay in the same order as eight_dual_share_type_name. Any
        // extra array rows hit no case and keep "--", an empty status and black.
        String[] name = getResources().getStringArray(R.array.eight_dual_share_type_name);
        TypedArray ta = getResources().obtainTypedArray(R.array.eight_dual_share_type);
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            ShareBean dataV = new ShareBean();
            dataV.setName(name[i]);
            // The icon falls back to -1 when the typed array has no resource at that index.
            dataV.setIcon(ta.getResourceId(i, -1));
            String value = "--";
            int status;
            int color = Color.BLACK;
            String statusShow = "";
            String unit = "";
            // Each case does the same steps: raw record value, then real value, then display
            // string, then reference bands for this user, then a status index, and from value and
            // status the color and status label.
            switch (i) {
                case 0://BMI
                    // BMI is shown without a unit; its bands come from the whole user object.
                    float bmi = BMIUtil.INSTANCE.getRealValue(bodyFatRecord.getBmi());
                    value = BMIUtil.INSTANCE.getShowValue(bmi);
                    float[] areaBmi = BMIUtil.INSTANCE.getSectionArea(user);
                    status = BMIUtil.INSTANCE.getStatus(bmi, areaBmi);
                    color = BMIUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BMIUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 1://体脂率
                    float bfrReal = BFRUtil.INSTANCE.getRealValue(bodyFatRecord.getBfr());
                    value = BFRUtil.INSTANCE.getShowValue(bfrReal);
                    unit = "%";
                    float[] areaBfr = BFRUtil.INSTANCE.getSectionArea(user);
                    status = BFRUtil.INSTANCE.getStatus(bfrReal, areaBfr);
                    color = BFRUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BFRUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 2://肌肉率
                    float romReal = MuscleRateUtil.INSTANCE.getRealValue(bodyFatRecord.getRom());
                    value = MuscleRateUtil.INSTANCE.getShowValue(romReal);
                    unit = "%";
                    float[] areaRom = MuscleRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = MuscleRateUtil.INSTANCE.getStatus(romReal, areaRom);
                    color = MuscleRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = MuscleRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 3://骨骼肌量
                    // Skeletal muscle mass is formatted in the record's weight unit, while its
                    // status is judged on the real value against the user's bands.
                    float skmReal = SkeletalMuscleMassUtil.INSTANCE.getRealValue(bodyFatRecord.getSkeletalMuscleMass());
                    value = SkeletalMuscleMassUtil.INSTANCE.getShowValue(skmReal, weightUnit);
                    unit = unitStr;
                    float[] areaSkm = SkeletalMuscleMassUtil.INSTANCE.getSectionArea(user);
                    status = SkeletalMuscleMassUtil.INSTANCE.getStatus(skmReal, areaSkm);
                    color = SkeletalMuscleMassUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = SkeletalMuscleMassUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 4://水分率
                    float vwcReal = BodyWaterRateUtil.INSTANCE.getRealValue(bodyFatRecord.getVwc());
                    value = BodyWaterRateUtil.INSTANCE.getShowValue(vwcReal);
                    unit = "%";
                    float[] areaVwc = BodyWaterRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = BodyWaterRateUtil.INSTANCE.getStatus(vwcReal, areaVwc);
                    color = BodyWaterRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BodyWaterRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 5://骨量
                    // Bone mass is shown as stored, in the record's unit, but converted to kg for
                    // the status check. Its bands depend on sex and on body weight in kg, so a 60
                    // kg user and a 90 kg user can get different bands.
                    float bmKg = UnitUtil.getKg(bodyFatRecord.getBm(), weightUnit);
                    value = ValueShowUtil.getShowValue(bodyFatRecord.getBm(), "");
                    unit = unitStr;
                    float[] areaBm = BoneMassUtil.INSTANCE.getSectionArea(user.getSex(), weightKg);
                    status = BoneMassUtil.INSTANCE.getStatus(bmKg, areaBm);
                    color = BoneMassUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BoneMassUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 6://BMR
                    float bmrReal = BmrUtil.INSTANCE.getRealValue(bodyFatRecord.getBmr());
                    // BMR, body age and visceral fat are cast to int for display, dropping any
                    // fraction; the status check still uses the float value.
                    value = BmrUtil.INSTANCE.getShowValue((int) bmrReal);
                    unit = "kcal";
                    float[] bmri = BmrUtil.INSTANCE.getSectionArea(user, weightKg);
                    status = BmrUtil.INSTANCE.getStatus(bmrReal, bmri);
                    color = BmrUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BmrUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;

                case 7://蛋白率
                    float ppReal = ProteinRateUtil.INSTANCE.getRealValue(bodyFatRecord.getPp());
                    value = ProteinRateUtil.INSTANCE.getShowValue(ppReal);
                    unit = "%";
                    float[] pp = ProteinRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = ProteinRateUtil.INSTANCE.getStatus(ppReal, pp);
                    color = ProteinRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = ProteinRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 8://身体年龄
                    float bodyAgeReal = BodyAgeUtil.INSTANCE.getRealValue(bodyFatRecord.getBodyAge());
                    value = BodyAgeUtil.INSTANCE.getShowValue((int) bodyAgeReal);
                    unit = "";
                    float[] age = BodyAgeUtil.INSTANCE.getSectionArea(user);
                    status = BodyAgeUtil.INSTANCE.getStatus(bodyAgeReal, age);
                    color = BodyAgeUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BodyAgeUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 9://内脏脂肪
                    float vfiReal = VFIUtil.INSTANCE.getRealValue(bodyFatRecord.getUvi());
                    value = VFIUtil.INSTANCE.getShowValue((int) vfiReal);
                    unit = "";
                    // Visceral fat bands are the same for every user, unlike the other metrics.
                    float[] vfi = VFIUtil.INSTANCE.getSectionArea();
                    status = VFIUtil.INSTANCE.getStatus(vfiReal, vfi);
                    color = VFIUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = VFIUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 10://皮下脂肪率
                    float sfrReal = SubcutaneousFatRateUtil.INSTANCE.getRealValue(bodyFatRecord.getSfr());
                    value = SubcutaneousFatRateUtil.INSTANCE.getShowValue(sfrReal);
                    unit = "%";
                    float[] sfr = SubcutaneousFatRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = SubcutaneousFatRateUtil.INSTANCE.getStatus(sfrReal, sfr);
                    color = SubcutaneousFatRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = SubcutaneousFatRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;

            }
            // Rows with no data get color 0, which as an Android color int is fully transparent.
            if (value.equals(HealthStatusUtils.sNoData)) {
                color = 0;
            }
            dataV.setColor(color);
            dataV.setStandard(statusShow);
            // The value and unit are wrapped in parentheses with a leading space; for example,
            // value "22.5" with unit "%" becomes " (22.5%)".
            dataV.setValue(" (" + value + unit + ")");
            list.add(dataV);
        }
        // Returns the TypedArray to the system once all icons have been read.
        ta.recycle();

        return list;
    }

    /**
     * 获取八轴列表
     */
    private List<ShareBean> getList(float weightKg, int weightUnit, String unitStr) throws Exception {
        // Builds rows the same way as getDualList but reads the eight_share arrays, which have no
        // skeletal muscle mass row. From water rate onward, each metric's case index is one lower
        // than in getDualList.
        String[] name = getResources().getStringArray(R.array.eight_share_type_name);
        TypedArray ta = getResources().obtainTypedArray(R.array.eight_share_type);
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            ShareBean dataV = new ShareBean();
            dataV.setName(name[i]);
            dataV.setIcon(ta.getResourceId(i, -1));
            String value = "--";
            int status;
            int color = Color.BLACK;
            String statusShow = "";
            String unit = "";
            switch (i) {
                case 0://BMI
                    float bmi = BMIUtil.INSTANCE.getRealValue(bodyFatRecord.getBmi());
                    value = BMIUtil.INSTANCE.getShowValue(bmi);
                    float[] areaBmi = BMIUtil.INSTANCE.getSectionArea(user);
                    status = BMIUtil.INSTANCE.getStatus(bmi, areaBmi);
                    color = BMIUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BMIUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 1://体脂率
                    float bfrReal = BFRUtil.INSTANCE.getRealValue(bodyFatRecord.getBfr());
                    value = BFRUtil.INSTANCE.getShowValue(bfrReal);
                    unit = "%";
                    float[] areaBfr = BFRUtil.INSTANCE.getSectionArea(user);
                    status = BFRUtil.INSTANCE.getStatus(bfrReal, areaBfr);
                    color = BFRUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BFRUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 2://肌肉率
                    float romReal = MuscleRateUtil.INSTANCE.getRealValue(bodyFatRecord.getRom());
                    value = MuscleRateUtil.INSTANCE.getShowValue(romReal);
                    unit = "%";
                    float[] areaRom = MuscleRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = MuscleRateUtil.INSTANCE.getStatus(romReal, areaRom);
                    color = MuscleRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = MuscleRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 3://水分率
                    float vwcReal = BodyWaterRateUtil.INSTANCE.getRealValue(bodyFatRecord.getVwc());
                    value = BodyWaterRateUtil.INSTANCE.getShowValue(vwcReal);
                    unit = "%";
                    float[] areaVwc = BodyWaterRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = BodyWaterRateUtil.INSTANCE.getStatus(vwcReal, areaVwc);
                    color = BodyWaterRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BodyWaterRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 4://骨量
                    float bmKg = UnitUtil.getKg(bodyFatRecord.getBm(), weightUnit);
                    value = ValueShowUtil.getShowValue(bodyFatRecord.getBm(), "");
                    unit = unitStr;
                    float[] areaBm = BoneMassUtil.INSTANCE.getSectionArea(user.getSex(), weightKg);
                    status = BoneMassUtil.INSTANCE.getStatus(bmKg, areaBm);
                    color = BoneMassUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BoneMassUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 5://BMR
                    float bmrReal = BmrUtil.INSTANCE.getRealValue(bodyFatRecord.getBmr());
                    value = BmrUtil.INSTANCE.getShowValue((int) bmrReal);
                    unit = "kcal";
                    float[] bmri = BmrUtil.INSTANCE.getSectionArea(user, weightKg);
                    status = BmrUtil.INSTANCE.getStatus(bmrReal, bmri);
                    color = BmrUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BmrUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;

                case 6://蛋白率
                    float ppReal = ProteinRateUtil.INSTANCE.getRealValue(bodyFatRecord.getPp());
                    value = ProteinRateUtil.INSTANCE.getShowValue(ppReal);
                    unit = "%";
                    float[] pp = ProteinRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = ProteinRateUtil.INSTANCE.getStatus(ppReal, pp);
                    color = ProteinRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = ProteinRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 7://身体年龄
                    float bodyAgeReal = BodyAgeUtil.INSTANCE.getRealValue(bodyFatRecord.getBodyAge());
                    value = BodyAgeUtil.INSTANCE.getShowValue((int) bodyAgeReal);
                    unit = "";
                    float[] age = BodyAgeUtil.INSTANCE.getSectionArea(user);
                    status = BodyAgeUtil.INSTANCE.getStatus(bodyAgeReal, age);
                    color = BodyAgeUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = BodyAgeUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 8://内脏脂肪
                    float vfiReal = VFIUtil.INSTANCE.getRealValue(bodyFatRecord.getUvi());
                    value = VFIUtil.INSTANCE.getShowValue((int) vfiReal);
                    unit = "";
                    float[] vfi = VFIUtil.INSTANCE.getSectionArea();
                    status = VFIUtil.INSTANCE.getStatus(vfiReal, vfi);
                    color = VFIUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = VFIUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;
                case 9://皮下脂肪率
                    float sfrReal = SubcutaneousFatRateUtil.INSTANCE.getRealValue(bodyFatRecord.getSfr());
                    value = SubcutaneousFatRateUtil.INSTANCE.getShowValue(sfrReal);
                    unit = "%";
                    float[] sfr = SubcutaneousFatRateUtil.INSTANCE.getSectionArea(user.getSex());
                    status = SubcutaneousFatRateUtil.INSTANCE.getStatus(sfrReal, sfr);
                    color = SubcutaneousFatRateUtil.INSTANCE.getCurStatusColor(this, value, status);
                    statusShow = SubcutaneousFatRateUtil.INSTANCE.getShowStatusStr(this, value, status);
                    break;

            }
            // This variant tests for no data against the literal "--" instead of
            // HealthStatusUtils.sNoData.
            if (value.equals("--")) {
                color = 0;
            }
            dataV.setColor(color);
            dataV.setStandard(statusShow);
            dataV.setValue(" (" + value + unit + ")");
            list.add(dataV);
        }

        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // The right-hand toolbar item may be absent from the inflated menu, so its icon is set
        // only when it exists.
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.mipmap.eight_body_fat_home_share_ic);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The toolbar's right button starts a new capture; initShard ignores the call while a capture
     * is still running.
     */
    @Override
    protected void onClickRight() {
        initShard();
    }

    /**
     * Message code the capture worker sends to mHandler once a stitched bitmap exists.
     */
    private final int CREATESUCCESS = 200;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Runs on the handler's thread and passes the stitched bitmap, the app name and the save
        // path to SystemShareUtils to build the share intent it then starts.
        switch (msg.what) {
            case CREATESUCCESS:
                startActivity(SystemShareUtils.getSystemShareImageIntent(this, getString(R.string.app_name), picbitMap, mSavePath));
                break;
        }
    }

    /**
     * 准备分享图片
     */
    private Bitmap picbitMap;

    /**
     * Returns at once while a capture is in progress. Otherwise it clears the previous captures,
     * recycles the previous stitched bitmap and starts a new background capture.
     */
    private void initShard() {
        if (mCapturing) {
            return;
        }
        // Set on the calling thread before the work is queued and cleared by the worker when it
        // finishes.
        mCapturing = true;
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;

        // The save path is resolved once to the public Pictures directory and reused for later
        // captures.
        if (mSavePath == null) {
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        createPicture();
    }

    private String mSavePath;

    /**
     * Volatile because the worker thread clears it while initShard on the UI thread reads it.
     */
    private volatile boolean mCapturing;

    /**
     * 创建分享图片
     */

    private void createPicture() {
        // The two screenshots run in this order because bitmapList order decides the vertical
        // stacking in complexViewPic.
        ThreadPoolHelper.getIOInstance().execute(() -> {
            screenshot(cl_share);
            screenshot(ll_code);
            picbitMap = complexViewPic(bitmapList);
            // The share message is sent only when stitching returned a bitmap, and the flag is
            // cleared after that either way.
            if (picbitMap != null) {
                mHandler.sendEmptyMessage(CREATESUCCESS);
            }
            mCapturing = false;
        });
    }

    /**
     * Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel, and
     * appends it to bitmapList.
     */
    private void screenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        if (bitmap != null) {
            bitmapList.add(bitmap);
        }
    }


    /**
     * Filled in order by screenshot and read by complexViewPic; initShard empties it before each
     * capture.
     */
    private List<Bitmap> bitmapList;

    /**
     * The output width is the largest capture width and the height is the sum of all heights. For
     * example, captures of 1080×1800 and 1000×300 give a 1080×2100 image.
     */
    private Bitmap complexViewPic(List<Bitmap> mListBitmap) {
        Bitmap newBitmap = null;
        Paint p = new Paint();
        // The list must hold at least one bitmap, because index 0 is read without a check.
        int width = mListBitmap.get(0).getWidth();//第一张截图width
        int height = mListBitmap.get(0).getHeight();//总的高，+下面每张截图的高
        for (int i = 1; i < mListBitmap.size(); i++) {//update width
            if (width < mListBitmap.get(i).getWidth()) {
                width = mListBitmap.get(i).getWidth();
            }
            height = height + mListBitmap.get(i).getHeight();
        }
        // The ARGB_8888 canvas is filled white first, so any strip to the right of a narrower
        // capture shows white.
        newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(newBitmap);
        mCanvas.drawColor(getResources().getColor(R.color.public_white));
        mCanvas.drawBitmap(mListBitmap.get(0), 0, 0, p);
        int dHeight = mListBitmap.get(0).getHeight();
        // dHeight starts at the first capture's height, and from the third capture on the previous
        // height is added. With heights 1800, 300 and 200, the captures are drawn at y = 0, 1800
        // and 2100, all at x = 0.
        for (int i = 1; i < mListBitmap.size(); i++) {
            if (i != 1) {
                dHeight = dHeight + mListBitmap.get(i - 1).getHeight();
            }
            mCanvas.drawBitmap(mListBitmap.get(i), 0, dHeight, p);
        }
        return newBitmap;
    }


    /**
     * Only passes the result on to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
