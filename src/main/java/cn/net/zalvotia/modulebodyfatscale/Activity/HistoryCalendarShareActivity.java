/*
 * Lets the user tick exactly two weighings from a calendar and open their comparison.
 * HistoryCalendarModel, built with this as its BaseModel, reports through showData with a type
 * code: 1 the user, 0 the records of a day, 2 the set of days to mark. downDataSuccess then asks
 * it for the records and marked days of the current time. The adapter's onAdd refuses more than
 * two picks, and onSelect mirrors its choice into selected.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.HistoryAdapter;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.HistoryCalendarModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.widget.CalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Compare two weighings: the calendar of the user's weighings (extra shijan: the day it opens
 * on), two of them ticked on any days, then the title icon opens their comparison
 * (ShareVsActivity, the earlier one first).
 */
public class HistoryCalendarShareActivity extends BaseActivity implements BaseModel, CalendarView.OnCalendarClickListener {
    private CalendarView calendarView;
    private RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    private HistoryCalendarModel historyModel;
    private User user;
    private long time;
    /**
     * The ticked records, replaced whole on each onSelect; its size must be exactly 2 for the
     * comparison to open.
     */
    private final HashMap<Long, BodyFatRecord> selected = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_calendar_share;
    }

    @Override
    protected void initView() {
        setThemetopbar(true, Theme_color, getString(R.string.body_fat_scale_data_vs), getResources().getColor(R.color.white),
                R.drawable.body_fat_home_share_ic);
        calendarView = findViewById(R.id.history_calendar);
        calendarView.setOnCalendarClickListener(this);
        recyclerView = findViewById(R.id.history_calendar_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(this, true);
        historyAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(BodyFatRecord bodyFatData) {
            }

            @Override
            public void onSelect(HashMap<Long, BodyFatRecord> hashMap) {
                selected.clear();
                // Copied into this map, so later changes to the adapter's map do not show here
                // until the next onSelect.
                selected.putAll(hashMap);
            }

            @Override
            public boolean onAdd(HashMap<Long, BodyFatRecord> hashMap) {
                // A map with more than two entries is refused with a toast; returning false tells
                // the adapter not to accept it.
                if (hashMap.size() > 2) {
                    MyToast.makeText(HistoryCalendarShareActivity.this, getString(R.string.body_fat_scale_vs_select_two_tips));
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Without the extra, the calendar opens on the current time.
        time = getIntent().getLongExtra("shijan", System.currentTimeMillis());
        calendarView.setDate(time, Theme_color);
        // The model is created after the calendar has its date, since its callbacks read time and
        // update the calendar.
        historyModel = new HistoryCalendarModel(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(int type, Object data) {
        if (type == 1) {
            user = (User) data;
        } else if (type == 0) {
            // Uses the user from an earlier type 1 call; if records arrive first, the adapter
            // receives null for the user.
            historyAdapter.setList((List<BodyFatRecord>) data, Theme_color, user, false);
            recyclerView.setAdapter(historyAdapter);
        } else if (type == 2) {
            // The Integer set is turned into an array for the calendar's marks, in whatever order
            // the HashSet yields.
            calendarView.setDayhasRecord(((HashSet<Integer>) data).toArray(new Integer[0]));
        }
    }

    @Override
    public void downDataSuccess() {
        // Once the model's download is done, the records and marked days for the current time are
        // requested.
        historyModel.getDataRecord(time);
        historyModel.getDayRecord(time);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            if (selected.size() != 2) {
                MyToast.makeText(this, getString(R.string.body_fat_scale_vs_select_two_tips));
                return;
            }
            List<Long> times = new ArrayList<>(selected.keySet());
            // The smaller key goes first: with keys 1000 and 500 selected, share_data_id gets 500
            // and share_data_id_two gets 1000.
            long first = Math.min(times.get(0), times.get(1));
            long second = Math.max(times.get(0), times.get(1));
            Intent intent = new Intent(this, ShareVsActivity.class);
            intent.putExtra("share_data_id", first);
            intent.putExtra("share_data_id_two", second);
            startActivity(intent);
        }
    }

    /**
     * Moving to another month also updates time, so a later downDataSuccess reloads that month.
     */
    private void showMonth(long showDate) {
        time = showDate;
        calendarView.setDate(showDate, Theme_color);
        historyModel.getDayRecord(showDate);
        historyModel.getDataRecord(showDate);
    }

    @Override
    public void onLeftRowClick(long showDate) {
        showMonth(showDate);
    }

    @Override
    public void onRightRowClick(long showDate) {
        showMonth(showDate);
    }

    @Override
    public void onWeekClick(int week, String dayString) {
    }

    @Override
    public void onTitleClick(String showingYear, Date showingDate) {
    }

    @Override
    public void onDayClick(int dayMouth, String date) {
        try {
            // The clicked date is parsed as yyyy-MM-dd and only that day's records reload; the
            // marked days stay. A date that fails to parse leaves time and the list unchanged.
            time = Tools.strDateToLong(date, "yyyy-MM-dd");
            historyModel.getDataRecord(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
