/*
 * Shows one local day's food records as a plate: a list grouped by meal, plus a calorie summary
 * against a recommended intake. The shared state is mStamp, the midnight stamp of the day on
 * screen. init sets it to today, and the date arrows, the calendar dialog and REFRESH_PLATE
 * broadcasts each change or reuse it and then call refreshData. refreshData reloads that day's
 * records from the database and rebuilds the adapter rows in place. It then calls calcRni for the
 * totals and refreshStamp for the date label, and refreshStamp also passes the stamp to
 * MainActivity. Deleting a food writes to the database and broadcasts REFRESH_PLATE, so the
 * rebuild comes back through the receiver rather than a direct call.
 */
package com.solretro.moduleblenutritionscale.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.activity.MainActivity;
import com.solretro.moduleblenutritionscale.activity.ShareAllActivity;
import com.solretro.moduleblenutritionscale.activity.ShareMealActivity;
import com.solretro.moduleblenutritionscale.adapter.PlateAdapter;
import com.solretro.moduleblenutritionscale.bean.PlateBean;
import com.solretro.moduleblenutritionscale.util.DateUtil;
import com.solretro.moduleblenutritionscale.util.DialogUtil;
import com.solretro.moduleblenutritionscale.util.RniUtil;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.solretro.moduleblenutritionscale.view.PlateView;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.BroadCastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlateFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_detail, iv_left, iv_right;
    private TextView tv_date, tv_recommend, tv_recommend_unit, tv_remaining, tv_remaining_unit, tv_cur, tv_cur_unit;
    private PlateView plate_view;
    private RecyclerView rv_plate;

    private MyReceiver mReceiver;
    private PlateAdapter mAdapter;

    /**
     * Midnight stamp of the shown day as returned by DateUtil.getZeroStamp. The arrows move it one
     * calendar day at a time and never forward past today's midnight.
     */
    private long mStamp;
    /**
     * Raw records of the shown day, sorted by meal type and then upload time. calcRni also reads
     * it for the totals.
     */
    private List<BlensRecord> mRecordList;
    /**
     * Flattened rows for the list. This same instance goes to the PlateAdapter constructor, so it
     * is always cleared and refilled, never reassigned, before notifyDataSetChanged.
     */
    private List<PlateBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.blens_fragment_plate;
    }

    @Override
    protected void init(View view) {
        iv_detail = view.findViewById(R.id.iv_detail);
        tv_date = view.findViewById(R.id.tv_date);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        plate_view = view.findViewById(R.id.plate_view);
        tv_recommend = view.findViewById(R.id.tv_recommend);
        tv_recommend_unit = view.findViewById(R.id.tv_recommend_unit);
        tv_remaining = view.findViewById(R.id.tv_remaining);
        tv_remaining_unit = view.findViewById(R.id.tv_remaining_unit);
        tv_cur = view.findViewById(R.id.tv_cur);
        tv_cur_unit = view.findViewById(R.id.tv_cur_unit);
        rv_plate = view.findViewById(R.id.rv_plate);

        ScreenUtil.setViewTopMargin(iv_detail);

        iv_detail.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        // The light font is applied only to the three number views, not to their unit labels.
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        tv_cur.setTypeface(fontFace);
        tv_recommend.setTypeface(fontFace);
        tv_remaining.setTypeface(fontFace);

        // Registered here and unregistered in onDestroy. From API 33 a runtime receiver must state
        // whether it is exported, and RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        mReceiver = new MyReceiver();
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_PLATE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, new IntentFilter("REFRESH_PLATE"));
        }

        tv_recommend_unit.setText(getString(R.string.blens_recommend) + "(" + getString(R.string.blens_unit_kcal) + ")");
        tv_remaining_unit.setText(getString(R.string.blens_remaining) + "(" + getString(R.string.blens_unit_kcal) + ")");
        tv_cur_unit.setText(getString(R.string.blens_current) + "(" + getString(R.string.blens_unit_kcal) + ")");

        // The screen always opens on today, normalised to local midnight so it matches the day
        // stamps used below.
        mStamp = DateUtil.getZeroStamp(System.currentTimeMillis());

        mRecordList = new ArrayList<>();
        mList = new ArrayList<>();

        mAdapter = new PlateAdapter(mContext, mList);
        rv_plate.setLayoutManager(new LinearLayoutManager(mContext));
        rv_plate.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new PlateAdapter.OnSelectListener() {
            @Override
            public void onSelect(int timeType) {
                // Opens the share screen for one meal, passing the meal type and the shown day so
                // that screen can query the same records.
                Intent intent = new Intent(mContext, ShareMealActivity.class);
                intent.putExtra("timeType", timeType);
                intent.putExtra("stamp", mStamp);
                startActivity(intent);
            }

            @Override
            public void onAddFood(int timeType) {
                // Adding food is not handled here: the meal type is only broadcast as ADD_FOOD for
                // another receiver to act on.
                Intent intent = new Intent("ADD_FOOD");
                intent.putExtra("timeType", timeType);
                BroadCastUtils.sendBroadcast(intent, mContext);
            }

            @Override
            public void onDelete(long id) {
                // The list is not edited directly. Broadcasting REFRESH_PLATE brings control back
                // through MyReceiver to refreshData, which reloads from the database.
                DBHelper.getInstance().getBlensHelper().deleteRecord(id);
                BroadCastUtils.sendBroadcast(new Intent("REFRESH_PLATE"), mContext);
            }
        });
        refreshData();
    }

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
        if (i == R.id.iv_detail) {
            showDetail();
        } else if (i == R.id.tv_date) {
            selectDate();
        } else if (i == R.id.iv_left) {
            selectDateLeft();
        } else if (i == R.id.iv_right) {
            selectDateRight();
        }
    }

    /**
     * Rebuilds the rows from the database. For example, a day with two breakfast records (type 1)
     * at 100 kcal per 100 g, weighing 50 g and 200 g, gives seven rows. Meal 1 gets a title row
     * holding 250, food rows of 50 and 200, and a type 3 row after the foods. Meals 2, 3 and 4
     * each get a single type 1 empty row.
     */
    private void refreshData() {
        mRecordList.clear();
        List<BlensRecord> list = DBHelper.getInstance().getBlensHelper().getRecordByDay(SpBleNutritionScale.getDeviceId(), SpBleNutritionScale.getSubUserId(), mStamp);
        mRecordList.addAll(list);
        mList.clear();
        // Sorting by meal and then upload time puts each meal's foods in the order they were
        // recorded. The grouping loop below visits records in this order.
        Collections.sort(mRecordList, (o1, o2) -> {
            int compare = Integer.compare(o1.getTimeType(), o2.getTimeType());
            if (compare == 0) {
                compare = Long.compare(o1.getUploadTime(), o2.getUploadTime());
            }
            return compare;
        });

        // Scratch list reused for every meal. It is cleared at the top of each pass, after addAll
        // has copied the previous meal into mList.
        List<PlateBean> mListByTimeByType = new ArrayList<>();
        // meal time types 1..4
        for (int time = 1; time <= 4; time++) {
            mListByTimeByType.clear();
            float totalKcal = 0;
            for (BlensRecord record : mRecordList) {
                if (record.getTimeType() == time) {
                    if (mListByTimeByType.size() == 0) {
                        // title item
                        PlateBean bean = new PlateBean(0, time);
                        mListByTimeByType.add(bean);
                    }
                    // getCal is taken as a per-100 g value scaled by weight. For example, 250 at
                    // 40 g gives 250 × 0.4 = 100.
                    float kcal = record.getCal() * (record.getWeight() / 100f);
                    // food item
                    PlateBean bean = new PlateBean(2, kcal, record.getWeight(), record.getName(), record.getId());
                    mListByTimeByType.add(bean);
                    totalKcal += kcal;
                }
            }
            if (mListByTimeByType.size() == 0) {
                // empty meal item
                PlateBean bean = new PlateBean(1, time);
                mListByTimeByType.add(bean);
            } else {
                // The title row is created before any food is summed, so it receives the meal
                // total only once the loop has finished.
                mListByTimeByType.get(0).setKcal(totalKcal);
                // trailing item after the foods
                PlateBean bean = new PlateBean(3, time);
                mListByTimeByType.add(bean);
            }
            mList.addAll(mListByTimeByType);
        }
        mAdapter.notifyDataSetChanged();
        // With no records the detail icon is hidden. showDetail checks the database again anyway,
        // so a click can never open an empty detail screen.
        if (mRecordList.size() == 0) {
            iv_detail.setVisibility(View.INVISIBLE);
        } else {
            iv_detail.setVisibility(View.VISIBLE);
        }
        // calcRni reads mRecordList, so it must run after the list has been refilled above.
        calcRni();
        refreshStamp();
    }

    /**
     * Uses the same kcal formula as the rows, so "current" equals the sum of all meal totals. For
     * example, a recommendation of 2000 and a current value of 2150.4 show 2000, 0 and 2150,
     * because remaining is clamped at zero and each value is rounded to an int.
     */
    private void calcRni() {
        int type = 0;
        float recommendRni = RniUtil.getRni(type);
        float cur = 0;
        for (BlensRecord record : mRecordList) {
            cur += record.getCal() * (record.getWeight() / 100f);
        }

        float remaining = recommendRni - cur;
        if (remaining < 0) {
            remaining = 0;
        }
        // The plate view gets the unclamped current value, so it can see intake beyond the
        // recommendation.
        plate_view.setValue(cur, recommendRni);
        tv_recommend.setText(String.valueOf(Math.round(recommendRni)));
        tv_remaining.setText(String.valueOf(Math.round(remaining)));
        tv_cur.setText(String.valueOf(Math.round(cur)));
    }

    private void refreshStamp() {
        // On today the right arrow switches to its off image, matching selectDateRight, which
        // refuses to move past today.
        if (mStamp == DateUtil.getZeroStamp(System.currentTimeMillis())) {
            tv_date.setText(getString(R.string.blens_today));
            iv_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_data_right_off));
        } else {
            // Locale.US keeps the digits and separators of the date the same whatever the device
            // locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            tv_date.setText(sdf.format(mStamp));
            iv_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_nutrition_scale_data_right_on));
        }
        ((MainActivity) getActivity()).setDateStamp(mStamp);
    }

    private void showDetail() {
        // Queries the database rather than reusing mRecordList, and returns without opening
        // anything when the day has no records.
        List<BlensRecord> list = DBHelper.getInstance().getBlensHelper().getRecordByDay(SpBleNutritionScale.getDeviceId(), SpBleNutritionScale.getSubUserId(), mStamp);
        if (list.size() == 0) {
            return;
        }
        Intent intent = new Intent(mContext, ShareAllActivity.class);
        intent.putExtra("stamp", mStamp);
        startActivity(intent);
    }

    private void selectDate() {
        DialogUtil.showCalendarDialog(getActivity(), mStamp, new DialogUtil.DialogListener() {
            @Override
            public void onLong(long stamp) {
                // The dialog's stamp is stored as given. refreshData and refreshStamp then compare
                // it with today's midnight.
                mStamp = stamp;
                refreshData();
            }
        });
    }

    private void selectDateLeft() {
        // Moves back one calendar day, so days of 23 or 25 hours stay on midnight. There is no lower bound.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStamp);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // getZeroStamp snaps the stepped time back onto the day's midnight stamp, the form used
        // for database queries and for comparing with today.
        mStamp = DateUtil.getZeroStamp(calendar.getTimeInMillis());
        refreshData();
    }

    private void selectDateRight() {
        long today = DateUtil.getZeroStamp(System.currentTimeMillis());
        // Returns once the shown day is today or later, so the arrows cannot move into the future.
        if (mStamp >= today) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStamp);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mStamp = DateUtil.getZeroStamp(calendar.getTimeInMillis());
        refreshData();
    }
}
