/*
 * Shows one user's body fat records against a calendar. The calendar reports day taps and month
 * arrows, and each one makes the HistoryCalendarModel load data. The model answers through
 * showData: type 0 is the chosen day's records, type 1 is the user and type 2 is the set of days
 * that have records. UI work for each answer is posted with runOnUiThread. The title-right button
 * turns edit mode on and off; in edit mode the adapter reports the ticked records through
 * onSelect, and the delete button removes them from the database, the list and the model. initData
 * relies on color_2 and calendarView, which initView sets first.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.HistoryAdapter;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.HistoryCalendarModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.View.BottomViewBehavior;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.widget.CalendarView;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HistoryCalendarActivity extends BaseActivity implements BaseModel, CalendarView.OnCalendarClickListener, HistoryAdapter.OnItemClickListener {
    private BottomViewBehavior bottomViewBehavior;
    /**
     * Start of the day being shown, in epoch milliseconds. It changes on month arrows and day
     * taps, and it is used again after a delete to refresh the day markers.
     */
    private long time;
    /**
     * Built once and reused for every record tap; each tap overwrites the extras from the tap
     * before.
     */
    private Intent intent;

    //日历选择
    private CalendarView calendarView;
    //数据详情列表
    private RecyclerView history_calendar_rl;
    //控制数据的model
    private HistoryCalendarModel historyModel;

    //数据列表
    private HistoryAdapter historyAdapter;
    /**
     * Records of the shown day. showData type 0 replaces this list, and deleting records removes
     * them from it. It stays null until the first load.
     */
    private List<BodyFatRecord> list;
    /**
     * Set by showData type 1 and handed to the adapter. If it arrives after the adapter is built,
     * the adapter only sees it on the next setList.
     */
    private User mUser;
    /**
     * Records ticked in edit mode, as the adapter reports them. It is created on the first
     * onSelect, so every user checks for null.
     */
    private HashMap<Long, BodyFatRecord> map;
    private boolean isedit;
    private ImageView history_del_iv;
    private LinearLayout history_del_ll;
    private CoordinatorLayout cl;
    /**
     * Theme colour used to tint the calendar and the list rows.
     */
    private int color_2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_calendar;
    }

    @Override
    protected void initView() {
        // The saved theme index picks an entry of the theme_color array; index 2, for example,
        // gives the third colour. The index must be within the array.
        int[] themeColor = getResources().getIntArray(R.array.theme_color);
        int selectedThemeIndex = SPbodyfat.getInstance().getThemeColor();
        color_2 = themeColor[selectedThemeIndex];
        history_calendar_rl = findViewById(R.id.history_calendar_rl);
        calendarView = findViewById(R.id.history_calendar);
        history_del_iv = findViewById(R.id.history_del_iv);
        history_del_ll = findViewById(R.id.history_del_ll);
        cl = findViewById(R.id.cl);

        calendarView.setOnCalendarClickListener(this);
        history_calendar_rl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        history_del_iv.setOnClickListener(this);
        setThemetopbar(true, getResources().getColor(R.color.white), "", getResources().getColor(R.color.font_2), R.mipmap.bodyfat_scale_edit_bt);
        mTvTopTitle.setTextSize(LeafUtil.sp2px(this, 7));
        // The layout must attach a BottomViewBehavior to the list. It is kept here so the list's
        // placement under the calendar can be recomputed when the list empties.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) history_calendar_rl.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        bottomViewBehavior = (BottomViewBehavior) behavior;

    }

    @Override
    protected void initData() {
        historyModel = new HistoryCalendarModel(this);
        // The day to open comes from the "shijan" extra and falls back to the current time. No
        // records are requested here; downDataSuccess and the calendar callbacks do that.
        time = getIntent().getLongExtra("shijan", System.currentTimeMillis());
        int pointX = getIntent().getIntExtra("PointX", 0);
        int pointY = getIntent().getIntExtra("PointX", 0);
        if (calendarView != null) {
            calendarView.setDate(time, color_2);
        }
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        }
        if (id == R.id.title_right) {
            // An empty day cannot enter edit mode. A list that is still null, before the first
            // load, does not block the toggle.
            if (list != null && list.size() == 0) {
                return;
            }
            // Leaving edit mode drops the current selection so a later delete cannot act on stale
            // ticks.
            if (isedit) {
                isedit = false;
                title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                history_del_ll.setVisibility(View.GONE);
                if (map != null) {
                    map.clear();
                }
                if (historyAdapter != null) {
                    historyAdapter.setIsShow(isedit);
                }
            } else {
                isedit = true;
                title_right.setImageResource(R.mipmap.bodyfat_scale_edit_done_bt);
                history_del_ll.setVisibility(View.VISIBLE);
                if (historyAdapter != null) {
                    historyAdapter.setIsShow(isedit);
                }
            }
        }
        if (id == R.id.history_del_iv) {
            if (map != null && list != null) {
                if (map.size() > 0) {
                    Collection<BodyFatRecord> values = map.values();
                    // Each ticked record is deleted from the database, removed from the shown list
                    // by equals, and dropped from the model. The whole map is then passed to the
                    // model at once.
                    for (BodyFatRecord bodyFatRecord : values) {
                        L.i("删除数据:" + bodyFatRecord.getWeight());
                        DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                        list.remove(bodyFatRecord);
                        historyModel.removeData(bodyFatRecord);
                    }
                    historyModel.DelDataRecord(map);
                    map.clear();
                    // Once the day has nothing left, the list is hidden, edit mode is left, and
                    // the day markers are reloaded so the calendar can update its marks for this
                    // day.
                    if (list.size() == 0) {
                        history_calendar_rl.setVisibility(View.INVISIBLE);
                        bottomViewBehavior.onDependentViewChanged(cl, history_calendar_rl, calendarView);
                        isedit = false;
                        title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                        history_del_ll.setVisibility(View.GONE);
                        if (historyAdapter != null) {
                            historyAdapter.setIsShow(false);
                        }
                        historyModel.getDayRecord(time);
                    }
                    // The adapter's selection is dropped too, so deleted records are not
                    // selected again.
                    if (historyAdapter != null) {
                        historyAdapter.setIsShow(isedit);
                    }
                    // The caller gets RESULT_OK only when at least one record was deleted.
                    setResult(RESULT_OK);
                }
            }


        }
    }


    @Override
    public void showData(int type, Object data) {
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUser = (User) data;
                }
            });
        }
        if (type == 0) {
            // The list field is replaced on the calling thread before the UI work is posted, so
            // the Runnable reads the new list.
            list = (List<BodyFatRecord>) data;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (map != null) {
                        map.clear();
                    }
                    // For an empty day, the delete bar is hidden and edit mode is left if it was
                    // showing, then the list is hidden and the behavior recomputes the layout.
                    if (HistoryCalendarActivity.this.list.size() == 0) {
                        if (history_del_iv != null && history_del_ll != null && history_del_ll.getVisibility() == View.VISIBLE) {
                            history_del_ll.setVisibility(View.INVISIBLE);
                            isedit = false;
                            if (historyAdapter != null) {
                                historyAdapter.setIsShow(isedit);
                            }
                            title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                        }
                        if (history_calendar_rl.getVisibility() == View.VISIBLE) {
                            history_calendar_rl.setVisibility(View.INVISIBLE);
                        }
                        bottomViewBehavior.onDependentViewChanged(cl, history_calendar_rl, calendarView);
                    } else {
                        if (history_calendar_rl.getVisibility() == View.INVISIBLE) {
                            history_calendar_rl.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created the first time a day has records; after that it
                        // is only given the new list and refreshed.
                        if (historyAdapter == null) {
                            historyAdapter = new HistoryAdapter(HistoryCalendarActivity.this);
                            historyAdapter.setList(list, color_2, mUser);
                            historyAdapter.setOnItemClickListener(HistoryCalendarActivity.this);
                            history_calendar_rl.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setList(list, color_2, mUser);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });


        }
        if (type == 2) {
            // The set holds day numbers and is turned into an array for the calendar's record
            // markers.
            HashSet<Integer> data1 = (HashSet<Integer>) data;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (calendarView != null) {
                        calendarView.setDayhasRecord(data1.toArray(new Integer[0]));
                    }
                }
            });

        }
    }

    @Override
    public void downDataSuccess() {
        // Loads both the shown day's records and the month's record markers for the current time.
        if (historyModel != null) {
            historyModel.getDataRecord(time);
            historyModel.getDayRecord(time);
        }
    }


    @Override
    public void onLeftRowClick(long showDate) {
        // Month navigation: the calendar jumps to the new date, and the markers and records for
        // that date are reloaded. onRightRowClick does the same.
        time = showDate;
        calendarView.setDate(showDate, color_2);
        if (historyModel != null) {
            historyModel.getDayRecord(showDate);
            historyModel.getDataRecord(showDate);
        }
    }

    @Override
    public void onRightRowClick(long showDate) {
        time = showDate;
        calendarView.setDate(showDate, color_2);
        if (historyModel != null) {
            historyModel.getDayRecord(showDate);
            historyModel.getDataRecord(showDate);
        }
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
            // The old selection is cleared because it belongs to the previous day's records.
            if (map != null) {
                map.clear();
            }
            // If the "yyyy-MM-dd" string cannot be parsed, the exception is thrown before time is
            // set, so the old day stays and nothing is reloaded. Only the records are reloaded
            // here, not the markers.
            time = Tools.strDateToLong(date, "yyyy-MM-dd");
            if (historyModel != null) {
                historyModel.getDataRecord(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(BodyFatRecord babyData) {

        if (intent == null) {
            intent = new Intent(HistoryCalendarActivity.this, RecordDetailActivity.class);
        }
        // The detail screen finds the record by its creation time.
        intent.putExtra("share_data_id", babyData.getCreateTime());
        intent.putExtra("iscanshare", true);
        startActivity(intent);
    }

    @Override
    public void onSelect(HashMap<Long, BodyFatRecord> maps) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The adapter's selection is copied into the local map each time, so clearing the local
        // map later leaves the passed-in map untouched.
        map.clear();
        map.putAll(maps);
    }


}
