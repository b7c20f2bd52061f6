/*
 * Builds a read-only summary of one meal on one day for the current scale device and sub-user, and
 * shares that summary as an image. onCreate reads the meal type and day from the launching intent,
 * sets up the two lists and the device footer, then calls refresh. refresh loads the matching
 * records, sums their nutrients and fills the header texts, the pie chart and both adapters,
 * taking each per-nutrient total from getNutrition by index. The share button renders the title
 * bar, the scroll content and the footer into one bitmap, saves it to the media store and opens a
 * send chooser.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.adapter.PlateAdapter;
import com.solretro.moduleblenutritionscale.adapter.RniAdapter;
import com.solretro.moduleblenutritionscale.bean.PlateBean;
import com.solretro.moduleblenutritionscale.bean.RniBean;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.solretro.moduleblenutritionscale.view.PieChartView;
import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen for one meal's totals; it handles its own back and share clicks through onClick.
 */
public class ShareMealActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout cons_top;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title;
    private TextView tv_date;
    private PieChartView pie_chart_view;
    private TextView tv_unit_1;
    private TextView tv_unit_2;
    private TextView tv_unit_3;
    private TextView tv_kcal;
    private TextView tv_intake_food_kcal;
    private RecyclerView rv_intake;
    private TextView tv_reference_only;
    private RecyclerView rv_nutrition;
    private NestedScrollView scroll_view;
    /**
     * Meal type from the "timeType" extra; -1 means the extra was absent and the screen closes. It
     * sets the title and filters the record query.
     */
    private int mTimeType;
    /**
     * Day timestamp in milliseconds from the "stamp" extra; -1 means absent. It is shown as a date
     * and passed to the record query.
     */
    private long mStamp;
    /**
     * Food rows for rv_intake; refresh clears and refills this same list instead of assigning a
     * new one, then notifies the adapter built with it.
     */
    private List<PlateBean> mFoodList;
    private PlateAdapter mFoodAdapter;
    private RniAdapter mRniAdapter;
    /**
     * Nutrient rows for rv_nutrition, held and refilled in place the same way as mFoodList.
     */
    private List<RniBean> mRniList;
    /**
     * Footer with the device image, name and download text; it is made visible only while it is
     * rendered into the share image, then set invisible again.
     */
    private ConstraintLayout cons_share;
    private ImageView iv_device;
    private TextView tv_device_name;
    private TextView tv_device_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_share_meal);

        cons_top = findViewById(R.id.cons_top);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        pie_chart_view = findViewById(R.id.pie_chart_view);
        tv_unit_1 = findViewById(R.id.tv_unit_1);
        tv_unit_2 = findViewById(R.id.tv_unit_2);
        tv_unit_3 = findViewById(R.id.tv_unit_3);
        tv_kcal = findViewById(R.id.tv_kcal);
        tv_intake_food_kcal = findViewById(R.id.tv_intake_food_kcal);
        rv_intake = findViewById(R.id.rv_intake);
        tv_reference_only = findViewById(R.id.tv_reference_only);
        rv_nutrition = findViewById(R.id.rv_nutrition);
        scroll_view = findViewById(R.id.scroll_view);
        cons_share = findViewById(R.id.cons_share);
        iv_device = findViewById(R.id.iv_device);
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_device_scan = findViewById(R.id.tv_device_scan);

        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());

        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        // Both extras default to -1, so a launch missing either one finishes at once, before any
        // view is filled or the database is read.
        mTimeType = getIntent().getIntExtra("timeType", -1);
        mStamp = getIntent().getLongExtra("stamp", -1);
        if (mTimeType == -1 || mStamp == -1) {
            finish();
            return;
        }
        tv_title.setText(TextUtil.getTimeTypeStr(mContext, mTimeType));
        // Locale.US keeps the date digits and separators fixed whatever the device language; the
        // pattern gives year/month/day joined by slashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        tv_date.setText(format.format(mStamp));
        tv_reference_only.setText("(" + getString(R.string.blens_for_reference_only) + ")");

        mFoodList = new ArrayList<>();
        mFoodAdapter = new PlateAdapter(mContext, mFoodList);
        rv_intake.setLayoutManager(new LinearLayoutManager(mContext));
        rv_intake.setAdapter(mFoodAdapter);
        mFoodAdapter.setCanDelete(false);

        mRniList = new ArrayList<>();
        mRniAdapter = new RniAdapter(mContext, mRniList, false);
        rv_nutrition.setLayoutManager(new LinearLayoutManager(mContext));
        rv_nutrition.setAdapter(mRniAdapter);

        // The device comes from the stored device id. If none is found, the footer keeps its
        // layout defaults for image and name.
        Device device = DBHelper.getInstance().findDevice(SpBleNutritionScale.getDeviceId());
        if (device != null) {
            CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
            String aiLinkDeviceName = getResources().getString(R.string.blens_nutrition_scale);
            // A customized name is used only when customize info exists and has a non-empty name;
            // it is resolved through CustomizeInfoUtils with that entry's cid. Otherwise the
            // generic nutrition scale string is shown.
            String name = customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName()) ? CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName()) : aiLinkDeviceName;
            tv_device_name.setText(name);
            //网址图片错误时，显示默认图
            GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(device.getType()), device.getIconUrl(), iv_device);
        }
        // The scan text carries a "%@" placeholder that is replaced with the app name.
        tv_device_scan.setText(getString(R.string.blens_scan_download).replace("%@", getString(R.string.app_name)));
        // The lists are filled only here, so the screen shows the records as they were when it was
        // created.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back and share views have this listener; any other id does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_share) {
            share();
        }
    }

    /**
     * Loads every record for the stored device id, sub-user, day and meal type, and rebuilds all
     * displayed values from that one list. With an empty list every sum is 0, the kcal texts read
     * 0 and both lists hold no food rows but still the full nutrient layout with zero values.
     */
    private void refresh() {
        List<BlensRecord> list = DBHelper.getInstance().getBlensHelper().getRecordByDayAndTimeType(SpBleNutritionScale.getDeviceId(), SpBleNutritionScale.getSubUserId(), mStamp, mTimeType);
        float sumCal = 0, sumCarbo = 0, sumFat = 0, sumPro = 0;
        for (BlensRecord record : list) {
            // Record values are per 100 g, so each is scaled by weight: 52 kcal per 100 with
            // weight 150 gives 52 / 100 * 150 = 78.
            sumCal += record.getCal() / 100 * record.getWeight();
            sumCarbo += record.getCarbo() / 100 * record.getWeight();
            sumFat += record.getFat() / 100 * record.getWeight();
            sumPro += record.getPro() / 100 * record.getWeight();
        }
        // Calories are rounded to a whole number and the same string feeds both the large total
        // and the intake line.
        String kcal = String.valueOf(Math.round(sumCal));
        tv_kcal.setText(kcal);
        tv_intake_food_kcal.setText(kcal + getString(R.string.blens_unit_kcal));
        String unitG = getString(R.string.blens_unit_g);
        // Carbohydrate, fat and protein grams go to unit texts 1, 2 and 3 in that order, matching
        // the color and ratio order below.
        tv_unit_1.setText("(" + TextUtil.getPreFloat(sumCarbo) + " " + unitG + ")");
        tv_unit_2.setText("(" + TextUtil.getPreFloat(sumFat) + " " + unitG + ")");
        tv_unit_3.setText("(" + TextUtil.getPreFloat(sumPro) + " " + unitG + ")");

        // Colors are index-matched with the ratios: carbohydrate, fat, protein.
        int[] colors = new int[]{
                ContextCompat.getColor(mContext, R.color.blens_green),
                ContextCompat.getColor(mContext, R.color.blens_orange),
                ContextCompat.getColor(mContext, R.color.blens_yellow_2)};
        float sum = sumCarbo + sumFat + sumPro;
        // Each ratio is its share of the three gram totals: 30 g carbohydrate, 10 g fat and 10 g
        // protein give sum 50 and ratios 0.6, 0.2 and 0.2.
        float[] ratios = new float[]{sumCarbo / sum, sumFat / sum, sumPro / sum};
        pie_chart_view.setData(colors, ratios);
        // invalidate makes the chart redraw with the new data.
        pie_chart_view.invalidate();

        mFoodList.clear();
        for (BlensRecord record : list) {
            // Each food's calories use the same per-100 scaling as the totals, e.g. 200 kcal per
            // 100 with weight 25 gives 50.
            mFoodList.add(new PlateBean(2, TextUtil.getPreFloat(record.getCal().floatValue() / 100f * record.getWeight()), record.getWeight(), record.getName(), record.getId()));
        }
        mFoodAdapter.notifyDataSetChanged();

        mRniList.clear();
        // The first argument of each five-argument row is also the index passed to getNutrition,
        // so the two must stay in step; index 0 falls to getNutrition's default branch, which sums
        // calories.
        mRniList.add(new RniBean(0, 0, mContext.getString(R.string.blens_calories), mContext.getString(R.string.blens_unit_kcal), TextUtil.getPreFloat(getNutrition(list, 0))));
        mRniList.add(new RniBean(1, 0, mContext.getString(R.string.blens_protein), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 1))));
        // Three-argument rows carry only a label and act as section headings between nutrient
        // groups; they take no getNutrition value.
        mRniList.add(new RniBean(0, mContext.getString(R.string.blens_lipids), null));
        mRniList.add(new RniBean(2, 1, mContext.getString(R.string.blens_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 2))));
        // Fat calories come from getNutrition index 3, which counts 9 kcal per gram of fat: 10 g
        // gives 90.
        mRniList.add(new RniBean(3, 1, mContext.getString(R.string.blens_fat_calories), mContext.getString(R.string.blens_unit_kcal), TextUtil.getPreFloat(getNutrition(list, 3))));
        // Indexes 4 to 7 and 11 are divided by an extra 1000 in getNutrition, unlike the other
        // rows.
        mRniList.add(new RniBean(4, 1, mContext.getString(R.string.blens_saturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 4))));
        mRniList.add(new RniBean(5, 1, mContext.getString(R.string.blens_trans_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 5))));
        mRniList.add(new RniBean(6, 1, mContext.getString(R.string.blens_polyunsaturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 6))));
        mRniList.add(new RniBean(7, 1, mContext.getString(R.string.blens_monounsaturated_fat), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 7))));
        mRniList.add(new RniBean(8, 1, mContext.getString(R.string.blens_cholesterol), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 8))));
        mRniList.add(new RniBean(0, mContext.getString(R.string.blens_carbohydrates), null));
        mRniList.add(new RniBean(9, 1, mContext.getString(R.string.blens_carbohydrate), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 9))));
        mRniList.add(new RniBean(10, 1, mContext.getString(R.string.blens_dietary), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 10))));
        mRniList.add(new RniBean(11, 1, mContext.getString(R.string.blens_sugar), mContext.getString(R.string.blens_unit_g), TextUtil.getPreFloat(getNutrition(list, 11))));
        mRniList.add(new RniBean(0, mContext.getString(R.string.blens_minerals), null));
        mRniList.add(new RniBean(12, 1, mContext.getString(R.string.blens_k), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 12))));
        mRniList.add(new RniBean(13, 1, mContext.getString(R.string.blens_na), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 13))));
        mRniList.add(new RniBean(14, 1, mContext.getString(R.string.blens_ca), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 14))));
        mRniList.add(new RniBean(15, 1, mContext.getString(R.string.blens_mg), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 15))));
        mRniList.add(new RniBean(16, 1, mContext.getString(R.string.blens_fe), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 16))));
        mRniList.add(new RniBean(17, 1, mContext.getString(R.string.blens_mn), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 17))));
        mRniList.add(new RniBean(18, 1, mContext.getString(R.string.blens_zn), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 18))));
        mRniList.add(new RniBean(19, 1, mContext.getString(R.string.blens_cu), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 19))));
        mRniList.add(new RniBean(20, 1, mContext.getString(R.string.blens_p), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 20))));
        mRniList.add(new RniBean(21, 1, mContext.getString(R.string.blens_se), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(getNutrition(list, 21))));
        // This heading joins two strings with the "、" separator instead of using one resource.
        mRniList.add(new RniBean(0, mContext.getString(R.string.blens_vitamins) + "、" + mContext.getString(R.string.blens_other), null));
        mRniList.add(new RniBean(22, 1, mContext.getString(R.string.blens_vitamin_a), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(getNutrition(list, 22))));
        mRniList.add(new RniBean(23, 1, mContext.getString(R.string.blens_carotene), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(getNutrition(list, 23))));
        mRniList.add(new RniBean(24, 1, mContext.getString(R.string.blens_retinol), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(getNutrition(list, 24))));
        mRniList.add(new RniBean(25, 1, mContext.getString(R.string.blens_vitamin_b1), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 25))));
        mRniList.add(new RniBean(26, 1, mContext.getString(R.string.blens_vitamin_b2), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 26))));
        mRniList.add(new RniBean(27, 1, mContext.getString(R.string.blens_vitamin_c), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 27))));
        mRniList.add(new RniBean(28, 1, mContext.getString(R.string.blens_vitamin_d), mContext.getString(R.string.blens_unit_ug), TextUtil.getPreFloat(getNutrition(list, 28))));
        mRniList.add(new RniBean(29, 1, mContext.getString(R.string.blens_vitamin_e), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 29))));
        mRniList.add(new RniBean(30, 1, mContext.getString(R.string.blens_niacin), mContext.getString(R.string.blens_unit_mg), TextUtil.getPreFloat(getNutrition(list, 30))));
        // One notify after all rows are added redraws the whole nutrient list.
        mRniAdapter.notifyDataSetChanged();
    }

    //获取当天某餐 某营养素总含量
    private float getNutrition(List<BlensRecord> list, int nutrition) {
        // Sums one nutrient over all records for the meal, chosen by index: each record's per-100
        // value is multiplied by weight / 100 and the products are added. An empty list returns 0.
        float sum = 0;
        for (BlensRecord record : list) {
            // The factor scales per-100 values to the record weight: weight 250 gives 2.5.
            float ml = record.getWeight() / 100f;
            float value;
            switch (nutrition) {
                case 2:
                    value = ml * record.getFat();
                    break;
                case 3:
                    // Fat grams times 9 gives fat calories: factor 1.5 and fat 4 give 54.
                    value = ml * record.getFat() * 9f;
                    break;
                case 1:
                    value = ml * record.getPro();
                    break;
                case 8:
                    value = ml * record.getChole();
                    break;
                case 9:
                    value = ml * record.getCarbo();
                    break;
                case 10:
                    value = ml * record.getDietary();
                    break;
                case 4:
                    // Saturated fat is also divided by 1000: factor 0.5 and stored 2000 give 1.
                    value = ml * record.getFatSaturated() / 1000;
                    break;
                case 5:
                    value = ml * record.getFatTrans() / 1000;
                    break;
                case 6:
                    value = ml * record.getFatPolyunsaturated() / 1000;
                    break;
                case 7:
                    value = ml * record.getFatMonounsaturated() / 1000;
                    break;
                case 11:
                    value = ml * record.getSugars() / 1000;
                    break;
                case 12:
                    value = ml * record.getK();
                    break;
                case 13:
                    value = ml * record.getNa();
                    break;
                case 14:
                    value = ml * record.getCa();
                    break;
                case 15:
                    value = ml * record.getMg();
                    break;
                case 16:
                    value = ml * record.getFe();
                    break;
                case 17:
                    value = ml * record.getMn();
                    break;
                case 18:
                    value = ml * record.getZn();
                    break;
                case 19:
                    value = ml * record.getCu();
                    break;
                case 20:
                    value = ml * record.getP();
                    break;
                case 21:
                    value = ml * record.getSe();
                    break;
                case 22:
                    value = ml * record.getVa();
                    break;
                case 23:
                    value = ml * record.getCarotene();
                    break;
                case 24:
                    value = ml * record.getRetinol();
                    break;
                case 25:
                    value = ml * record.getVb1();
                    break;
                case 26:
                    value = ml * record.getVb2();
                    break;
                case 27:
                    value = ml * record.getVc();
                    break;
                case 28:
                    value = ml * record.getVd();
                    break;
                case 29:
                    value = ml * record.getVe();
                    break;
                case 30:
                    value = ml * record.getNiacin();
                    break;
                // Index 0 and any index not listed above sum calories.
                default:
                    value = ml * record.getCal();
                    break;
            }
            sum += value;
        }
        return sum;
    }

    /**
     * Needs storage permission; without it the request is started and the method returns, so the
     * user must tap share again after granting.
     */
    private void share() {
        if (!CheckStoragePermissionUtils.checkPermissionIsOk(mContext)) {
            CheckStoragePermissionUtils checkReadSDPermissionUtils = new CheckStoragePermissionUtils(this);
            checkReadSDPermissionUtils.checkPermissions(null);
            return;
        }
        // The back and share icons are hidden only while the title bar is drawn, so they are left
        // out of the image, then shown again.
        iv_back.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        Bitmap b1 = ScreenUtil.getViewBitmap(cons_top);
        iv_back.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        // The scroll content goes through ScreenUtil.getScrollView instead of getViewBitmap.
        Bitmap b2 = ScreenUtil.getScrollView(scroll_view);
        // The footer must be visible while drawn, then it is hidden again so it stays off the
        // screen.
        cons_share.setVisibility(View.VISIBLE);
        Bitmap b3 = ScreenUtil.getViewBitmap(cons_share);
        cons_share.setVisibility(View.INVISIBLE);
        // The three bitmaps are passed top to bottom: title bar, content, footer.
        Bitmap b4 = ScreenUtil.addVerticalBitmap(b1, b2, b3);
        ContentResolver cr = getContentResolver();
        // insertImage returns null when the save fails; the method then returns with no message
        // and no chooser.
        String path = MediaStore.Images.Media.insertImage(cr, b4, null, null);
        if (path == null) {
            return;
        }
        Uri uri = Uri.parse(path);
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        // The saved image is sent as JPEG through a chooser titled with the app name.
        share_intent.setType("image/jpeg");
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share_intent, getString(R.string.app_name)));
    }
}
