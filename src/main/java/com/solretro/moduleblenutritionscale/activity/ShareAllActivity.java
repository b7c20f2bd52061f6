/*
 * Shows one day's nutrition summary for the stored scale device and sub-user, and can share that
 * summary as one image. onCreate reads the day's timestamp from the intent and leaves at once if
 * it is absent. It then fills the static texts, attaches the list adapter, shows the bound
 * device's name and picture, and calls refresh. refresh loads the day's records once and builds
 * three things from them: the calorie split by meal time for the pie chart, the carbohydrate,
 * protein and fat totals for the bars, and the per-nutrient rows that getNutrition computes. share
 * joins the header, the scrolled body and the footer into one bitmap, saves it to MediaStore and
 * opens a send chooser.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.solretro.moduleblenutritionscale.adapter.ShareIntakeAdapter;
import com.solretro.moduleblenutritionscale.bean.ShareIntakeBean;
import com.solretro.moduleblenutritionscale.util.RniUtil;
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
 * mStamp, mList and mAdapter are set up in onCreate and then read and refilled by refresh, so
 * refresh must not run before onCreate has assigned them.
 */
public class ShareAllActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header area; share captures it as the top strip of the shared image.
     */
    private ConstraintLayout cons_top;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_date;
    private TextView tv_reference_only;
    private TextView tv_unit_1;
    private TextView tv_unit_2;
    private TextView tv_unit_3;
    private TextView tv_unit_4;
    private TextView tv_kcal;
    private PieChartView pie_chart_view;
    private NestedScrollView scroll_view;
    private View view_intake_bg_1;
    private View view_intake_val_1;
    private View view_intake_val_2;
    private View view_intake_val_3;
    private TextView tv_intake_unit_1;
    private TextView tv_intake_unit_2;
    private TextView tv_intake_unit_3;
    private TextView tv_intake_recommend;
    private RecyclerView rv_intake;
    /**
     * Footer with the device and download text; it is kept INVISIBLE and only shown for the moment
     * share captures it.
     */
    private ConstraintLayout cons_share;
    private ImageView iv_device;
    private TextView tv_device_name;
    private TextView tv_device_scan;

    private ShareIntakeAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so refresh clears and refills it in place
     * instead of replacing it.
     */
    private List<ShareIntakeBean> mList;
    /**
     * Day timestamp from the "stamp" extra; -1 means the extra was missing.
     */
    private long mStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_share_all);
        cons_top = findViewById(R.id.cons_top);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_date = findViewById(R.id.tv_date);
        tv_reference_only = findViewById(R.id.tv_reference_only);
        tv_unit_1 = findViewById(R.id.tv_unit_1);
        tv_unit_2 = findViewById(R.id.tv_unit_2);
        tv_unit_3 = findViewById(R.id.tv_unit_3);
        tv_unit_4 = findViewById(R.id.tv_unit_4);
        tv_kcal = findViewById(R.id.tv_kcal);
        pie_chart_view = findViewById(R.id.pie_chart_view);
        scroll_view = findViewById(R.id.scroll_view);
        view_intake_bg_1 = findViewById(R.id.view_intake_bg_1);
        view_intake_val_1 = findViewById(R.id.view_intake_val_1);
        view_intake_val_2 = findViewById(R.id.view_intake_val_2);
        view_intake_val_3 = findViewById(R.id.view_intake_val_3);
        tv_intake_unit_1 = findViewById(R.id.tv_intake_unit_1);
        tv_intake_unit_2 = findViewById(R.id.tv_intake_unit_2);
        tv_intake_unit_3 = findViewById(R.id.tv_intake_unit_3);
        tv_intake_recommend = findViewById(R.id.tv_intake_recommend);
        rv_intake = findViewById(R.id.rv_intake);
        cons_share = findViewById(R.id.cons_share);
        iv_device = findViewById(R.id.iv_device);
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_device_scan = findViewById(R.id.tv_device_scan);

        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());

        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        // With the -1 default, a missing extra finishes the activity and returns before any view
        // uses mStamp, so refresh never runs.
        mStamp = getIntent().getLongExtra("stamp", -1);
        if (mStamp == -1) {
            finish();
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device locale; format(Object) treats the
        // boxed long as epoch milliseconds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        tv_date.setText(f.format(mStamp));

        tv_reference_only.setText("(" + getString(R.string.blens_for_reference_only) + ")");
        String intake = getString(R.string.blens_intake);
        String recommend = "/" + getString(R.string.blens_recommend);
        SpannableString ss = new SpannableString(intake + recommend);
        // Only the intake part, from 0 to intake.length(), gets the black colour; the "/recommend"
        // part keeps the TextView's own colour.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blens_black_font))
                , 0, intake.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_intake_recommend.setText(ss);

        mList = new ArrayList<>();
        mAdapter = new ShareIntakeAdapter(mContext, mList);
        rv_intake.setLayoutManager(new LinearLayoutManager(mContext));
        rv_intake.setAdapter(mAdapter);

        // If no device matches the stored id, the name and image views keep whatever the layout
        // gives them.
        Device device = DBHelper.getInstance().findDevice(SpBleNutritionScale.getDeviceId());
        if (device != null) {
            CustomizeInfo customizeInfo =
                    DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
            String name = getResources().getString(R.string.blens_nutrition_scale);
            // The generic nutrition-scale name stays unless customize info exists and has a
            // non-empty name.
            if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName())) {
                name = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
            }
            tv_device_name.setText(name);
            GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(device.getType()), device.getIconUrl(), iv_device);
        }

        // The "%@" placeholder in the string resource is replaced by the app name.
        tv_device_scan.setText(getString(R.string.blens_scan_download).replace("%@", getString(R.string.app_name)));

        // Runs after the adapter is attached, so its notifyDataSetChanged reaches the
        // RecyclerView.
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_share) {
            share();
        }
    }

    private void refresh() {
        // Records are fetched once for device, sub-user and the day of mStamp, and the same list
        // feeds the calorie, macronutrient and row sections.
        List<BlensRecord> records =
                DBHelper.getInstance().getBlensHelper().getRecordByDay(SpBleNutritionScale.getDeviceId()
                        , SpBleNutritionScale.getSubUserId(), mStamp);
        float kcal1 = 0;
        float kcal2 = 0;
        float kcal3 = 0;
        float kcal4 = 0;
        for (BlensRecord item : records) {
            float carbo = item.getCarbo();
            float fat = item.getFat();
            float pro = item.getPro();
            float kcal = item.getCal();
            // Calories per meal time; any other time type goes to the last group
            switch (item.getTimeType()) {
                case 1:
                    // Calories are stored per 100 g and scaled by the weight, e.g. 250 kcal per
                    // 100 g at 80 g gives 250 / 100 * 80 = 200 kcal.
                    kcal1 += kcal / 100 * item.getWeight();
                    break;
                case 2:
                    kcal2 += kcal / 100 * item.getWeight();
                    break;
                case 3:
                    kcal3 += kcal / 100 * item.getWeight();
                    break;
                default:
                    kcal4 += kcal / 100 * item.getWeight();
                    break;
            }
        }
        float kcalTotal = kcal1 + kcal2 + kcal3 + kcal4;
        // The total is rounded on its own, so the four rounded parts need not add up to it, e.g.
        // 10.4 + 10.4 = 20.8 shows 21 while both parts show 10.
        tv_kcal.setText(String.valueOf(Math.round(kcalTotal)));
        String kcal = getString(R.string.blens_unit_kcal);
        tv_unit_1.setText("(" + Math.round(kcal1) + " " + kcal + ")");
        tv_unit_2.setText("(" + Math.round(kcal2) + " " + kcal + ")");
        tv_unit_3.setText("(" + Math.round(kcal3) + " " + kcal + ")");
        tv_unit_4.setText("(" + Math.round(kcal4) + " " + kcal + ")");

        int[] colors = {ContextCompat.getColor(mContext, R.color.blens_blue)
                , ContextCompat.getColor(mContext, R.color.blens_green)
                , ContextCompat.getColor(mContext, R.color.blens_yellow_2)
                , ContextCompat.getColor(mContext, R.color.blens_black_font_3)};
        float[] data = new float[4];
        // Each slice is its share of the total. With no records, or only zero-calorie ones, the
        // total is 0, so every slice becomes 0 instead of dividing by zero.
        data[0] = kcalTotal > 0 ? kcal1 / kcalTotal : 0;
        data[1] = kcalTotal > 0 ? kcal2 / kcalTotal : 0;
        data[2] = kcalTotal > 0 ? kcal3 / kcalTotal : 0;
        data[3] = kcalTotal > 0 ? kcal4 / kcalTotal : 0;
        pie_chart_view.setData(colors, data);
        pie_chart_view.invalidate();

        String gram = getString(R.string.blens_unit_g);
        float carbo = 0;
        float fat = 0;
        float pro = 0;
        for (BlensRecord recordsDB : records) {
            // Each nutrient is stored per 100 g and scaled by the record's weight, the same way as
            // calories above.
            carbo += recordsDB.getWeight() / 100 * recordsDB.getCarbo();
            pro += recordsDB.getWeight() / 100 * recordsDB.getPro();
            fat += recordsDB.getWeight() / 100 * recordsDB.getFat();
        }
        float total = carbo + pro + fat;
        // The percentages are relative to the sum of the three macronutrients, not to the food's
        // weight, e.g. carbo 30 g, pro 10 g and fat 10 g give 60%, 20% and 20%.
        float dataCarbo = total > 0 ? carbo / total : 0;
        float dataPro = total > 0 ? pro / total : 0;
        float dataFat = total > 0 ? fat / total : 0;
        tv_intake_unit_1.setText(TextUtil.getPreFloat(carbo) + gram + "(" + TextUtil.getPreFloat(dataCarbo * 100) + "%)");
        tv_intake_unit_2.setText(TextUtil.getPreFloat(pro) + gram + "(" + TextUtil.getPreFloat(dataPro * 100) + "%)");
        tv_intake_unit_3.setText(TextUtil.getPreFloat(fat) + gram + "(" + TextUtil.getPreFloat(dataFat * 100) + "%)");

        // Posting defers the work until after layout, so getWidth returns the measured background
        // width and not 0.
        view_intake_bg_1.post(() -> {
            int width = view_intake_bg_1.getWidth();
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) view_intake_val_1.getLayoutParams();
            // Bar length is the background width times the fraction, e.g. 300 px * 0.6 = 180 px.
            int w = (int) (width * dataCarbo);
            // In ConstraintLayout a width of 0 means MATCH_CONSTRAINT, which would stretch the bar
            // across its constraints, so an empty value is kept at 1 px.
            layoutParams.width = w <= 0 ? 1 : w;
            view_intake_val_1.setLayoutParams(layoutParams);
            layoutParams =
                    (ConstraintLayout.LayoutParams) view_intake_val_2.getLayoutParams();
            w = (int) (width * dataPro);
            layoutParams.width = w <= 0 ? 1 : w;
            view_intake_val_2.setLayoutParams(layoutParams);
            layoutParams =
                    (ConstraintLayout.LayoutParams) view_intake_val_3.getLayoutParams();
            w = (int) (width * dataFat);
            layoutParams.width = w <= 0 ? 1 : w;
            view_intake_val_3.setLayoutParams(layoutParams);
        });

        // Clearing first keeps a repeated refresh from appending duplicate rows.
        mList.clear();
        List<Integer> list = new ArrayList<>();
        // The type codes are added in display order: 0 to 2, 8 to 10 and 12 to 30, which is 3 + 3
        // + 19 = 25 rows. Codes 3 to 7 and 11 are left out.
        for (int i = 0; i <= 2; i++) {
            list.add(i);
        }
        for (int i = 8; i <= 10; i++) {
            list.add(i);
        }
        for (int i = 12; i <= 30; i++) {
            list.add(i);
        }
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i);
            float intake = getNutrition(records, type);
            // Each row pairs the day's intake with the value RniUtil gives for the same type code.
            mList.add(new ShareIntakeBean(type, intake, RniUtil.getRni(type)));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sums one nutrient over the records, each scaled by weight / 100. Codes without their own
     * case, such as 0, fall to the default and add calories. An empty list returns 0.
     */
    private float getNutrition(List<BlensRecord> records, int type) {
        float total = 0;
        for (BlensRecord item : records) {
            float value = item.getWeight() / 100;
            switch (type) {
                case 1:
                    total += item.getPro() * value;
                    break;
                case 2:
                    total += item.getFat() * value;
                    break;
                case 8:
                    total += item.getChole() * value;
                    break;
                case 9:
                    total += item.getCarbo() * value;
                    break;
                case 10:
                    total += item.getDietary() * value;
                    break;
                case 12:
                    total += item.getK() * value;
                    break;
                case 13:
                    total += item.getNa() * value;
                    break;
                case 14:
                    total += item.getCa() * value;
                    break;
                case 15:
                    total += item.getMg() * value;
                    break;
                case 16:
                    total += item.getFe() * value;
                    break;
                case 17:
                    total += item.getMn() * value;
                    break;
                case 18:
                    total += item.getZn() * value;
                    break;
                case 19:
                    total += item.getCu() * value;
                    break;
                case 20:
                    total += item.getP() * value;
                    break;
                case 21:
                    total += item.getSe() * value;
                    break;
                case 22:
                    total += item.getVa() * value;
                    break;
                case 23:
                    total += item.getCarotene() * value;
                    break;
                case 24:
                    total += item.getRetinol() * value;
                    break;
                case 25:
                    total += item.getVb1() * value;
                    break;
                case 26:
                    total += item.getVb2() * value;
                    break;
                case 27:
                    total += item.getVc() * value;
                    break;
                case 28:
                    total += item.getVd() * value;
                    break;
                case 29:
                    total += item.getVe() * value;
                    break;
                case 30:
                    total += item.getNiacin() * value;
                    break;
                default:
                    total += item.getCal() * value;
                    break;
            }
        }
        return total;
    }

    private void share() {
        // Without storage permission it only starts the request and returns; nothing here repeats
        // the share afterwards, so the user has to tap again.
        if (!CheckStoragePermissionUtils.checkPermissionIsOk(mContext)) {
            CheckStoragePermissionUtils checkStoragePermissionUtils = new CheckStoragePermissionUtils(this);
            checkStoragePermissionUtils.checkPermissions(null);
            return;
        }
        // The back and share icons are hidden only while the header is captured, so they do not
        // appear in the image.
        iv_back.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        Bitmap bitmapTop = ScreenUtil.getViewBitmap(cons_top);
        iv_back.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        // The body bitmap is taken from the scroll view between the header and footer captures.
        Bitmap bitmapBody = ScreenUtil.getScrollView(scroll_view);
        // The footer is shown just long enough to draw it and is then set back to INVISIBLE, so it
        // keeps its layout space but stays unseen on screen.
        cons_share.setVisibility(View.VISIBLE);
        Bitmap bitmapBottom = ScreenUtil.getViewBitmap(cons_share);
        cons_share.setVisibility(View.INVISIBLE);
        // The three bitmaps are stacked top to bottom in header, body, footer order.
        Bitmap finalMap = ScreenUtil.addVerticalBitmap(bitmapTop, bitmapBody, bitmapBottom);

        // insertImage returns null when the image cannot be stored; then the method returns
        // silently with no chooser.
        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), finalMap, null, null);
        if (bitmapPath == null) {
            return;
        }
        Uri uri = Uri.parse(bitmapPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser uses the app name as its title and passes on the stored image's content URI.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }

}
