/*
 * Plots one chosen nutrient, summed per day, week or month, across the whole span of records for
 * the current device and sub-user. There are two pieces of shared state. mCurNutrition is a
 * nutrient code from the list stored in SpBleNutritionScale, and mCurDateType is 0 for day, 1 for
 * week and 2 for month. The nutrient strip, the three period tabs, the display-settings screen and
 * REFRESH_PLATE broadcasts each set one of them and trigger a rebuild. refresh reloads the
 * nutrient list, keeps or resets the selection, and puts the period back to day through
 * selectDate(0), which ends in refreshData. refreshData then reads all records on a worker thread,
 * builds one point per bucket through getNutrition, and posts either the chart or the empty state
 * back to the UI thread.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.DisplaySettingActivity;
import com.solretro.moduleblenutritionscale.adapter.RecordNutritionAdapter;
import com.solretro.moduleblenutritionscale.bean.BlensRecordLineBean;
import com.solretro.moduleblenutritionscale.util.DateUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.util.TextUtil;
import com.solretro.moduleblenutritionscale.view.BlensRecordLineView;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecordFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_back, iv_setting;
    private ConstraintLayout cons_bottom;
    private TextView tv_day, tv_week, tv_month, tv_date;
    private BlensRecordLineView record_view;
    private RecyclerView rv_nutrition;
    private TextView tv_no_data;

    private MyReceiver mReceiver;
    private RecordNutritionAdapter mNutritionAdapter;

    /**
     * Period code set only by selectDate. The worker thread in refreshData reads it to choose how
     * to bucket.
     */
    private int mCurDateType;
    /**
     * -1 means no nutrient has been chosen yet. refresh replaces it with the first stored code.
     */
    private int mCurNutrition = -1;
    /**
     * Same instance as the adapter's list, so it is refilled in place. onActivityResult compares
     * it with the stored list to detect changes made on the settings screen.
     */
    private List<Integer> mNutritionList;

    private static final int REQUEST_DISPLAY_SETTING = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_record;
    }

    @Override
    protected void init(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        iv_setting = view.findViewById(R.id.iv_setting);
        tv_day = view.findViewById(R.id.tv_day);
        tv_week = view.findViewById(R.id.tv_week);
        tv_month = view.findViewById(R.id.tv_month);
        tv_date = view.findViewById(R.id.tv_date);
        record_view = view.findViewById(R.id.record_view);
        rv_nutrition = view.findViewById(R.id.rv_nutrition);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        cons_bottom = view.findViewById(R.id.cons_bottom);

        ScreenUtil.setViewTopMargin(iv_back);

        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);

        mNutritionList = new ArrayList<>();
        mNutritionAdapter = new RecordNutritionAdapter(mContext, mNutritionList);
        rv_nutrition.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_nutrition.setAdapter(mNutritionAdapter);
        // Choosing a nutrient keeps the current period and only rebuilds the chart data.
        mNutritionAdapter.setOnSelectListener((position, nutrition) -> {
            mCurNutrition = nutrition;
            refreshData();
        });
        // Listens for the same REFRESH_PLATE broadcast as the plate screen, so deleting food there
        // also redraws this chart. On API 33 and above the receiver is not exported.
        mReceiver = new MyReceiver();
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_PLATE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_PLATE"));
        }

        // On first load mCurNutrition is still -1, so refresh picks the first stored nutrient and
        // the day period.
        refresh();
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            getActivity().finish();
        } else if (i == R.id.iv_setting) {
            displaySetting();
        } else if (i == R.id.tv_day) {
            selectDate(0);
        } else if (i == R.id.tv_week) {
            selectDate(1);
        } else if (i == R.id.tv_month) {
            selectDate(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The screen rebuilds only when the stored code list
        // differs from the shown one, and because List.equals compares elements in order, a pure
        // reordering also counts as a change.
        switch (requestCode) {
            case REQUEST_DISPLAY_SETTING:
                if (!mNutritionList.equals(SpBleNutritionScale.getNutritionList())) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Expects the stored nutrient list to hold at least one code, since get(0) is its fallback. If
     * the selected code no longer appears in the list, the selection moves to the first code and
     * the strip scrolls back to its start. Any exception from that scroll is ignored.
     */
    private void refresh() {
        refreshNutrition();
        if (mCurNutrition == -1) {
            mCurNutrition = SpBleNutritionScale.getNutritionList().get(0);
        } else if (!SpBleNutritionScale.getNutritionList().contains(mCurNutrition)) {
            mCurNutrition = SpBleNutritionScale.getNutritionList().get(0);
            try {
                rv_nutrition.getLayoutManager().scrollToPosition(0);
            } catch (Exception e) {
            }
        }
        mNutritionAdapter.setCurSelectNutrition(mCurNutrition);
        mNutritionAdapter.notifyDataSetChanged();
        // Every refresh resets the period to day, even when week or month was selected before.
        selectDate(0);
    }

    private void refreshNutrition() {
        mNutritionList.clear();
        mNutritionList.addAll(SpBleNutritionScale.getNutritionList());
        mNutritionAdapter.notifyDataSetChanged();
    }

    private void displaySetting() {
        Intent intent = new Intent(mContext, DisplaySettingActivity.class);
        startActivityForResult(intent, REQUEST_DISPLAY_SETTING);
    }

    /**
     * Clears all three tabs to grey with a transparent underline, then highlights the chosen one.
     * An unknown type falls through default into case 0 and highlights the day tab.
     */
    private void selectDate(int type) {
        int titleColor = ContextCompat.getColor(mContext, R.color.blens_gray_font);
        int selectColor = ContextCompat.getColor(mContext, R.color.blens_green);
        Drawable d = ContextCompat.getDrawable(mContext, R.drawable.blens_drawable_date_underline);
        Drawable dTrans = ContextCompat.getDrawable(mContext, R.drawable.blens_drawable_date_underline_trans);
        // setCompoundDrawables draws nothing unless bounds are set. The transparent underline
        // reuses the visible one's size, so the tab text does not shift when the selection moves.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        dTrans.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        tv_day.setTextColor(titleColor);
        tv_week.setTextColor(titleColor);
        tv_month.setTextColor(titleColor);
        tv_day.setCompoundDrawables(null, null, null, dTrans);
        tv_week.setCompoundDrawables(null, null, null, dTrans);
        tv_month.setCompoundDrawables(null, null, null, dTrans);

        switch (type) {
            default:
            case 0:
                tv_day.setTextColor(selectColor);
                tv_day.setCompoundDrawables(null, null, null, d);
                break;
            case 1:
                tv_week.setTextColor(selectColor);
                tv_week.setCompoundDrawables(null, null, null, d);
                break;
            case 2:
                tv_month.setTextColor(selectColor);
                tv_month.setCompoundDrawables(null, null, null, d);
                break;
        }
        mCurDateType = type;
        refreshData();
    }

    /**
     * Every call starts its own thread, and each thread posts its own result to the UI thread. The
     * buckets are built off the UI thread because the scan below nests every record inside every
     * bucket.
     */
    private void refreshData() {
        new Thread(() -> {
            List<BlensRecordLineBean> list = new ArrayList<>();
            // Each run creates its own formatters, so threads share no SimpleDateFormat instance.
            SimpleDateFormat sdfDay = new SimpleDateFormat("MM/dd", Locale.US);
            SimpleDateFormat sdfWeek = new SimpleDateFormat("MM/dd", Locale.US);
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", Locale.US);

            // The first and last records are taken as the earliest and latest, so the bucket range
            // depends on this list being in ascending upload-time order.
            List<BlensRecord> allRecord = DBHelper.getInstance().getBlensHelper().getAllRecordAsc(SpBleNutritionScale.getDeviceId(), SpBleNutritionScale.getSubUserId());

            if (allRecord.size() > 0) {
                // For example, records on 03/01 and 03/03 give three day points, 03/01, 03/02 and
                // 03/03, with 03/02 staying at "0".
                long startStamp = DateUtil.getZeroStamp(allRecord.get(0).getUploadTime());
                long endStamp = DateUtil.getZeroStamp(allRecord.get(allRecord.size() - 1).getUploadTime());
                switch (mCurDateType) {
                    case 0:
                        // There is one point per local day, stepped by calendar day, across the whole range.
                        // Days with no record stay at "0" instead of being skipped.
                        for (long startDay = startStamp; startDay <= endStamp; startDay = nextDay(startDay, 1)) {
                            BlensRecordLineBean bean = new BlensRecordLineBean(-1L, sdfDay.format(startDay), "0", startDay);
                            for (BlensRecord blensRecord : allRecord) {
                                if (startDay == DateUtil.getZeroStamp(blensRecord.getUploadTime())) {
                                    // The running total exists only as the bean's string. Each
                                    // matching record parses it, adds its own value, and formats
                                    // it again with TextUtil.getPreFloatStr(num, 1).
                                    float num = Float.parseFloat(bean.getNumStr());
                                    num += getNutrition(blensRecord, mCurNutrition);
                                    bean.setNumStr(TextUtil.getPreFloatStr(num, 1));
                                }
                            }
                            list.add(bean);
                        }
                        break;
                    case 1:
                        // Week buckets are stepped by 7 calendar days. The label is the MM/dd of
                        // the week's zero stamp.
                        for (long startWeek = DateUtil.getZeroWeekStamp(startStamp); startWeek <= DateUtil.getZeroWeekStamp(endStamp); startWeek = nextDay(startWeek, 7)) {
                            BlensRecordLineBean bean = new BlensRecordLineBean(-1L, sdfWeek.format(startWeek), "0", startWeek);
                            for (BlensRecord blensRecord : allRecord) {
                                if (startWeek == DateUtil.getZeroWeekStamp(blensRecord.getUploadTime())) {
                                    float num = Float.parseFloat(bean.getNumStr());
                                    num += getNutrition(blensRecord, mCurNutrition);
                                    bean.setNumStr(TextUtil.getPreFloatStr(num, 1));
                                }
                            }
                            list.add(bean);
                        }
                        break;
                    case 2:
                        // Months differ in length, so the step is that month's day count in
                        // calendar days. Labels show only MM, so the same month in different years
                        // gets the same label.
                        for (long startMonth = DateUtil.getZeroMonthStamp(startStamp); startMonth <= DateUtil.getZeroMonthStamp(endStamp); startMonth = nextDay(startMonth, DateUtil.getMonthDay(startMonth))) {
                            BlensRecordLineBean bean = new BlensRecordLineBean(-1L, sdfMonth.format(startMonth), "0", startMonth);
                            for (BlensRecord blensRecord : allRecord) {
                                if (startMonth == DateUtil.getZeroMonthStamp(blensRecord.getUploadTime())) {
                                    float num = Float.parseFloat(bean.getNumStr());
                                    num += getNutrition(blensRecord, mCurNutrition);
                                    bean.setNumStr(TextUtil.getPreFloatStr(num, 1));
                                }
                            }
                            list.add(bean);
                        }
                        break;
                }
            }

            // getActivity returns null when the fragment has been detached while the thread ran.
            // In that case the result is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The list is empty only when there are no records at all. The chart is then hidden
            // and the no-data text is shown, with the bottom area removed from the layout.
            if (list.size() > 0) {
                activity.runOnUiThread(() -> {
                    record_view.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.INVISIBLE);
                    cons_bottom.setVisibility(View.VISIBLE);
                    record_view.setList(list);
                    record_view.refresh();
                });
            } else {
                activity.runOnUiThread(() -> {
                    record_view.setVisibility(View.INVISIBLE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    cons_bottom.setVisibility(View.GONE);
                });
            }
        }).start();
    }

    /**
     * Each field is treated as a per-100 g value and scaled by weight/100. Cases 4, 5, 6, 7 and 11
     * also divide by 1000, case 3 multiplies fat by 9, and any code without its own case falls
     * through default to calories. For example, 250 g at a cal of 120 gives 2.5 × 120 = 300, and
     * 250 g at a fatSaturated of 2000 gives 2.5 × 2000 / 1000 = 5.
     */
    private float getNutrition(BlensRecord blensRecord, int type) {
        float num;
        switch (type) {
            default:
            case 0:
                num = blensRecord.getCal() * (blensRecord.getWeight() / 100f);
                break;
            case 1:
                num = blensRecord.getPro() * (blensRecord.getWeight() / 100f);
                break;
            case 2:
                num = blensRecord.getFat() * (blensRecord.getWeight() / 100f);
                break;
            case 3:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getFat() * 9;
                break;
            case 4:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getFatSaturated() / 1000f;
                break;
            case 5:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getFatTrans() / 1000f;
                break;
            case 6:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getFatPolyunsaturated() / 1000f;
                break;
            case 7:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getFatMonounsaturated() / 1000f;
                break;
            case 8:
                num = blensRecord.getChole() * (blensRecord.getWeight() / 100f);
                break;
            case 9:
                num = blensRecord.getCarbo() * (blensRecord.getWeight() / 100f);
                break;
            case 10:
                num = blensRecord.getDietary() * (blensRecord.getWeight() / 100f);
                break;
            case 11:
                num = (blensRecord.getWeight() / 100f) * blensRecord.getSugars() / 1000f;
                break;
            case 12:
                num = blensRecord.getK() * (blensRecord.getWeight() / 100f);
                break;
            case 13:
                num = blensRecord.getNa() * (blensRecord.getWeight() / 100f);
                break;
            case 14:
                num = blensRecord.getCa() * (blensRecord.getWeight() / 100f);
                break;
            case 15:
                num = blensRecord.getMg() * (blensRecord.getWeight() / 100f);
                break;
            case 16:
                num = blensRecord.getFe() * (blensRecord.getWeight() / 100f);
                break;
            case 17:
                num = blensRecord.getMn() * (blensRecord.getWeight() / 100f);
                break;
            case 18:
                num = blensRecord.getZn() * (blensRecord.getWeight() / 100f);
                break;
            case 19:
                num = blensRecord.getCu() * (blensRecord.getWeight() / 100f);
                break;
            case 20:
                num = blensRecord.getP() * (blensRecord.getWeight() / 100f);
                break;
            case 21:
                num = blensRecord.getSe() * (blensRecord.getWeight() / 100f);
                break;
            case 22:
                num = blensRecord.getVa() * (blensRecord.getWeight() / 100f);
                break;
            case 23:
                num = blensRecord.getCarotene() * (blensRecord.getWeight() / 100f);
                break;
            case 24:
                num = blensRecord.getRetinol() * (blensRecord.getWeight() / 100f);
                break;
            case 25:
                num = blensRecord.getVb1() * (blensRecord.getWeight() / 100f);
                break;
            case 26:
                num = blensRecord.getVb2() * (blensRecord.getWeight() / 100f);
                break;
            case 27:
                num = blensRecord.getVc() * (blensRecord.getWeight() / 100f);
                break;
            case 28:
                num = blensRecord.getVd() * (blensRecord.getWeight() / 100f);
                break;
            case 29:
                num = blensRecord.getVe() * (blensRecord.getWeight() / 100f);
                break;
            case 30:
                num = blensRecord.getNiacin() * (blensRecord.getWeight() / 100f);
                break;
        }
        return num;
    }

    /**
     * Adds calendar days in the default time zone rather than fixed milliseconds. This keeps the
     * time of day across days of 23 or 25 hours, so the stepped stamps stay equal to the zero
     * stamps that the buckets compare against with ==.
     */
    private static long nextDay(long stamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Only rebuilds the chart data and keeps the chosen nutrient and period, unlike refresh, which
     * resets the period to day.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "REFRESH_PLATE":
                    refreshData();
                    break;
            }
        }
    }
}
