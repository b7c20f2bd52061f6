/*
 * Shows a user's weight history as line charts in three tabs: a scrolling per-entry day chart, and
 * week and month charts built from per-day grouped data. DataLoadViewModel delivers both lists
 * through LiveData observers, which store them and fill the day chart. Week and month pages are
 * cut out on demand as index windows into the ascending grouped list. Each of week and month keeps
 * its own start/end index pair, moved by the arrow buttons or the chart's page callbacks, and
 * setAreaViewStatus shows the date range and enables an arrow only while more data lies beyond the
 * window. Tapping a week or month point switches to the day tab at the matching entry.
 */
package com.solretro.modulebleweightscale.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.bean.LineDataBean;
import com.solretro.modulebleweightscale.model.DataLoadViewModel;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.solretro.modulebleweightscale.widget.ScrollLineCharView;
import com.solretro.modulebleweightscale.widget.WeekMonthLineCharView;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    private RadioGroup rgTag;
    private RadioButton rbDay;
    private RadioButton rbWeek;
    private RadioButton rbMonth;

    private ScrollLineCharView dayScrollLineCharView;
    private WeekMonthLineCharView weekLineCharView;
    private WeekMonthLineCharView monthLineCharView;

    private DataLoadViewModel mDataLoadViewModel;
    /**
     * Ascending per-entry list from the view model; null until the first delivery, which jumpDay
     * and the day tab check for.
     */
    private List<LineDataBean> dayDataList;
    //分组数据，点开单个数据点跳转到对应的日数据位置
    private List<LineDataBean> dayGroupDataList;

    /**
     * Filled lazily by getWeekDayStr; index 0 is Sunday, matching getDateOfWeek.
     */
    private String[] weekDays;
    private ConstraintLayout clWeekArea;
    private ConstraintLayout clMonthArea;
    private ImageView imgWeekPre;
    private ImageView imgWeekNext;
    private TextView tvWearArea;
    private TextView tvMonthArea;
    private ImageView imgMonthPre;
    private ImageView imgMonthNext;

    /**
     * Both indexes are inclusive, so the shown week spans dayGroupDataList[start..end]; -1 means
     * no week has been shown yet, which LOAD_NOW uses to load only once.
     */
    private int curWeekEndIndex = -1;//当前的处于第几周，-1为默认最后的数据
    private int curWeekStartIndex = -1;//当前的处于第几周，-1为默认最后的数据

    /**
     * Same inclusive window scheme as the week indexes, kept separately so the month page does not
     * disturb the week page.
     */
    private int curMonthEndIndex = -1;//当前的处于第几月，-1为默认最后的数据
    private int curMonthStartIndex = -1;//当前的处于第几月，-1为默认最后的数据
    /**
     * The value, 86,400,000, is computed in int and fits; declaring it long makes products such as
     * 7 * DAY_MILLTIMES use long arithmetic.
     */
    public static final long DAY_MILLTIMES = 24 * 60 * 60 * 1000;
    /**
     * Read once when the activity object is constructed, so week and month charts use the unit
     * stored at that moment, while the day chart rereads the unit on each data delivery.
     */
    private final int showUnit = WeightUnitHelper.getInstance().getWeightUnit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_history;
    }

    @Override
    protected long getMyDeviceId() {
        return SPWeightScale.getInstance().getDeviceId();
    }

    private void initView() {
        rgTag = findViewById(R.id.rg_tag);
        rbDay = findViewById(R.id.rb_day);
        rbWeek = findViewById(R.id.rb_week);
        rbMonth = findViewById(R.id.rb_month);
        // Checked before the listener is attached, so this does not trigger onCheckedChanged; the
        // range bars are hidden explicitly below instead.
        rbDay.setChecked(true);
        rgTag.setOnCheckedChangeListener(this);
        dayScrollLineCharView = findViewById(R.id.day_view);
        weekLineCharView = findViewById(R.id.week_view);
        monthLineCharView = findViewById(R.id.month_view);
        //周选择区域
        clWeekArea = findViewById(R.id.cl_week_area);
        imgWeekPre = findViewById(R.id.iv_week_pre);
        imgWeekNext = findViewById(R.id.iv_week_next);
        tvWearArea = findViewById(R.id.tv_week_area);
        //月选择区域
        clMonthArea = findViewById(R.id.cl_month_area);
        imgMonthPre = findViewById(R.id.iv_month_pre);
        imgMonthNext = findViewById(R.id.iv_month_next);
        tvMonthArea = findViewById(R.id.tv_month_area);

        clMonthArea.setVisibility(View.GONE);
        clWeekArea.setVisibility(View.GONE);

        imgWeekPre.setOnClickListener(this);
        imgWeekNext.setOnClickListener(this);
        imgMonthPre.setOnClickListener(this);
        imgMonthNext.setOnClickListener(this);
    }

    private void initData() {

        // Scoped to this activity; the observers below receive the lists produced by the two
        // queries issued further down.
        mDataLoadViewModel = new ViewModelProvider(HistoryActivity.this).get(DataLoadViewModel.class);
        //日,列表按照时间升序
        mDataLoadViewModel.getLineDataList().observe(this, dayDatas -> {
            dayDataList = dayDatas;
            dayScrollLineCharView.setDataList(dayDatas, WeightUnitHelper.getInstance().getWeightUnit());
            // Posted so the scroll to the newest entry runs after the view has processed the new
            // data.
            dayScrollLineCharView.post(() -> {
                dayScrollLineCharView.moveToEnd();
            });
        });
        //按照天分组的数据，升序，最后的是最新的时间,用于统计周，月的数据
        mDataLoadViewModel.getDayGroupLineDataList().observe(this, data -> {
            // Only stored; week and month charts read it the next time their tab is opened or
            // paged.
            dayGroupDataList = data;
        });
        // Results come back through the observers above, so dayDataList and dayGroupDataList stay
        // null until then.
        queryDayData();
        queryDayGroupData();

        weekLineCharView.setOnSelectListener(new WeekMonthLineCharView.OnListener() {
            @Override
            public void onSelectListener(LineDataBean data) {
                //点击周走日数据
                jumpDay(data);
            }

            @Override
            public void onSelectNextPage(boolean isNext) {
                // isNext true pages forward in time, false pages back.
                queryWeekData(isNext ? LOAD_NEXT : LOAD_LAST);
            }

        });

        monthLineCharView.setOnSelectListener(new WeekMonthLineCharView.OnListener() {
            @Override
            public void onSelectListener(LineDataBean data) {
                jumpDay(data);
            }

            @Override
            public void onSelectNextPage(boolean isNext) {
                queryMonthData(isNext ? LOAD_NEXT : LOAD_LAST);
            }

        });

    }


    /**
     * Searches from the newest end for a day entry whose time equals the tapped grouped point's
     * time; if none matches exactly, or day data has not arrived, nothing happens. Checking rbDay
     * fires onCheckedChanged, which shows the day chart before it is scrolled.
     */
    private void jumpDay(LineDataBean data) {

        if (dayDataList == null) {
            return;
        }
        for (int i = dayDataList.size() - 1; i >= 0; i--) {
            if (dayDataList.get(i).getTime() == data.getTime()) {
                rbDay.setChecked(true);
                dayScrollLineCharView.scrollToIndex(i);
                break;
            }
        }

    }

    private void queryDayGroupData() {
        if (mDataLoadViewModel != null) {
            mDataLoadViewModel.queryDataListChooseDayEnd(mDevice.getDeviceId(), SPWeightScale.getInstance().getDataSubUserId());
        }
    }

    private void queryDayData() {
        if (mDataLoadViewModel != null) {
            // Caps the day list at 10000 entries.
            mDataLoadViewModel.queryDataListLimit(mDevice.getDeviceId(), SPWeightScale.getInstance().getDataSubUserId(), 10000);
        }
    }

    public static final int LOAD_NOW = 0;
    public static final int LOAD_NEXT = 1;
    public static final int LOAD_LAST = 2;

    /**
     * Moves the week window and redraws. LOAD_NOW shows the week holding the newest grouped entry,
     * but only while curWeekEndIndex is still -1, so returning to the week tab keeps the page the
     * user left. LOAD_NEXT starts just after the window and stops at the list end; LOAD_LAST ends
     * just before it and stops at index 0, falling back to the newest entry if no start is set
     * yet.
     */
    private void queryWeekData(int loadType) {

        if (dayGroupDataList == null || dayGroupDataList.isEmpty()) {
            //没数据，默认显示本周
            long timeStamp = System.currentTimeMillis();
            long today = TimeUtils.getZeroStamp(timeStamp);
            int x = TimeUtils.getDateOfWeek(timeStamp);//0 代表周日，依次+1
            // Steps back x days to Sunday midnight; e.g. on a Wednesday x is 3, so three days are
            // subtracted, and the range ends one millisecond before the following Sunday.
            long zeroStamp = today - x * DAY_MILLTIMES;
            String[] timeArea = getTimeArea(zeroStamp, zeroStamp + 7 * DAY_MILLTIMES - 1);
            tvWearArea.setText(timeArea[0] + " - " + timeArea[1]);
            // Null data with labels and the Sunday start date; the indexes stay -1, so LOAD_NOW
            // loads properly once data arrives.
            weekLineCharView.setDataList(null, showUnit, getWeekDayStr(), 0, TimeUtils.getTimeDayOne(zeroStamp, "/"));
            return;
        }

        switch (loadType) {
            case LOAD_NOW:
                if (curWeekEndIndex == -1) {
                    curWeekEndIndex = dayGroupDataList.size() - 1;
                    getLastWeekData();
                }
                break;
            case LOAD_NEXT://下一周
                if (curWeekEndIndex == dayGroupDataList.size() - 1) {
                    return;
                }

                curWeekStartIndex = curWeekEndIndex + 1;
                getNextWeekData();
                break;
            case LOAD_LAST:
                if (curWeekStartIndex == 0) {
                    return;
                }
                curWeekEndIndex = curWeekStartIndex == -1 ? dayGroupDataList.size() - 1 : curWeekStartIndex - 1;
                getLastWeekData();
                break;
        }
    }

    /**
     * Collects forward from curWeekStartIndex every grouped entry before the next Sunday midnight
     * and sets curWeekEndIndex to the last one taken. Each collected bean gets its weekday through
     * setWeekIndex, which changes the bean held in dayGroupDataList.
     */
    private void getNextWeekData() {

        //初始的数据是按照时间升序
        List<LineDataBean> list = new ArrayList<>();
        long time = dayGroupDataList.get(curWeekStartIndex).getTime();
        int weekIndex = TimeUtils.getDateOfWeek(time);

        // e.g. a start entry on Wednesday has weekIndex 3; its midnight plus 4 days is the
        // following Sunday midnight, the exclusive end of its week.
        long nextWeek = TimeUtils.getZeroStamp(time) + (7 - weekIndex) * DAY_MILLTIMES;//下一周的周日
        for (int i = curWeekStartIndex; i < dayGroupDataList.size(); i++) {
            LineDataBean serverData = dayGroupDataList.get(i);
            if (serverData.getTime() >= nextWeek) {
                curWeekEndIndex = i - 1;
                break;
            }
            serverData.setWeekIndex(TimeUtils.getDateOfWeek(serverData.getTime()));
            list.add(serverData);

            // Reached without a break, so the window ends at the newest entry.
            if (i == dayGroupDataList.size() - 1) {//刚好到目前最大的
                curWeekEndIndex = i;
            }
        }

        // The displayed range is the Sunday-to-Saturday week of the start entry, however few
        // entries it holds.
        long lastWeek = nextWeek - 7 * DAY_MILLTIMES;//这一周的周日
        String[] timeArea = getTimeArea(lastWeek, nextWeek - 1);
        setAreaViewStatus(timeArea, tvWearArea, imgWeekPre, imgWeekNext, curWeekStartIndex, curWeekEndIndex);

        weekLineCharView.setDataList(list, showUnit, getWeekDayStr(), 0, TimeUtils.getTimeDayOne(lastWeek, "/"));


    }

    /**
     * Mirror of getNextWeekData: walks backward from curWeekEndIndex while entries are on or after
     * that entry's Sunday midnight, sets curWeekStartIndex to the earliest index taken, then
     * reverses the newest-first list so the chart gets ascending data.
     */
    private void getLastWeekData() {

        //初始的数据是按照时间升序
        List<LineDataBean> list = new ArrayList<>();
        long time = dayGroupDataList.get(curWeekEndIndex).getTime();
        int weekIndex = TimeUtils.getDateOfWeek(time);

        // e.g. a Friday entry has weekIndex 5, so five days back from its midnight is the Sunday
        // that opens its week.
        long lastWeek = TimeUtils.getZeroStamp(time) - (weekIndex) * DAY_MILLTIMES;//这一周的周日
        for (int i = curWeekEndIndex; i >= 0; i--) {
            LineDataBean serverData = dayGroupDataList.get(i);
            if (serverData.getTime() < lastWeek) {
                curWeekStartIndex = i + 1;
                break;
            }
            serverData.setWeekIndex(TimeUtils.getDateOfWeek(serverData.getTime()));
            list.add(serverData);

            if (i == 0) {//刚好到最早的数据
                curWeekStartIndex = i;
            }
        }

        //数据从小到大
        Collections.reverse(list);
        String[] timeArea = getTimeArea(lastWeek, lastWeek + 7 * DAY_MILLTIMES - 1);
        setAreaViewStatus(timeArea, tvWearArea, imgWeekPre, imgWeekNext, curWeekStartIndex, curWeekEndIndex);

        weekLineCharView.setDataList(list, showUnit, getWeekDayStr(), 0, TimeUtils.getTimeDayOne(lastWeek, "/"));
    }

    /**
     * Seven localized day names indexed like getDateOfWeek, 0 for Sunday; built once and reused.
     */
    private String[] getWeekDayStr() {
        if (weekDays == null) {
            weekDays = new String[7];
            weekDays[0] = getString(R.string.ailink_0056_sunday);
            weekDays[1] = getString(R.string.ailink_0056_monday);
            weekDays[2] = getString(R.string.ailink_0056_tuesday);
            weekDays[3] = getString(R.string.ailink_0056_wednesday);
            weekDays[4] = getString(R.string.ailink_0056_thursday);
            weekDays[5] = getString(R.string.ailink_0056_friday);
            weekDays[6] = getString(R.string.ailink_0056_saturday);
        }
        return weekDays;
    }

    /**
     * Builds one x-axis label per day of the month holding time, non-empty only on Sundays.
     * firstDay is midnight dayIndex days earlier, so dayIndex is used as days since the month's
     * start, and fillWeekDays counts days before the first Sunday. e.g. a month starting Wednesday
     * (3) gives fillWeekDays 4, labelling indexes 4, 11, 18, 25 as month/5, month/12, month/19,
     * month/26. Earlier indexes give remainders of -6 to -1, never 0, so they stay blank.
     */
    private String[] getMonthDayStr(long time) {
        //日期
        int dayIndex = TimeUtils.getDateOfMonth(time);
        long firstDay = TimeUtils.getZeroStamp(time) - dayIndex * DAY_MILLTIMES;

        int days = TimeUtils.calDays(firstDay);
        //几月
        int month = TimeUtils.getMonthByTime(firstDay);
        int currentWeekIndex = TimeUtils.getDateOfWeek(firstDay);

        int fillWeekDays = currentWeekIndex == 0 ? 0 : (7 - currentWeekIndex);


        String[] strings = new String[days];
        for (int i = 0; i < days; i++) {
            if ((i - fillWeekDays) % 7 == 0) {
                strings[i] = month + "/" + (i + 1);
            } else {
                strings[i] = "";
            }
        }
        return strings;
    }

    /**
     * Same window logic as queryWeekData, applied to curMonthStartIndex and curMonthEndIndex over
     * calendar months.
     */
    private void queryMonthData(int loadType) {
        if (dayGroupDataList == null || dayGroupDataList.isEmpty()) {
            //以本月作为默认的数据，就没有数据所谓
            monthLineCharView.setDataList(null, showUnit, getMonthDayStr(System.currentTimeMillis()), 1, null);
            return;
        }


        switch (loadType) {
            case LOAD_NOW:
                if (curMonthEndIndex == -1) {
                    curMonthEndIndex = dayGroupDataList.size() - 1;
                    getLastMonthData();
                }
                break;
            case LOAD_NEXT://下一月
                if (curMonthEndIndex == dayGroupDataList.size() - 1) {
                    return;
                }
                curMonthStartIndex = curMonthEndIndex + 1;
                getNextMonthData();
                break;
            case LOAD_LAST:
                if (curMonthStartIndex == 0) {
                    return;
                }
                curMonthEndIndex = curMonthStartIndex == -1 ? dayGroupDataList.size() - 1 : curMonthStartIndex - 1;
                getLastMonthData();
                break;
        }
    }

    /**
     * Collects forward from curMonthStartIndex until the first entry at or after lastDay, storing
     * each bean's day of month through setMonthIndex.
     */
    private void getNextMonthData() {
        List<LineDataBean> list = new ArrayList<>();
        long time = dayGroupDataList.get(curMonthStartIndex).getTime();
        //日期
        int dayIndex = TimeUtils.getDateOfMonth(time);
        int days = TimeUtils.calDays(time);
        //月底
        long lastDay = TimeUtils.getZeroStamp(time) + (days - dayIndex) * DAY_MILLTIMES;

        // lastDay is midnight plus days - dayIndex days; with dayIndex counting from zero this is
        // the next month's first midnight, e.g. the 10th of a 30-day month has dayIndex 9 and adds
        // 21 days. It serves as the exclusive end of the loop and of the range.
        for (int i = curMonthStartIndex; i < dayGroupDataList.size(); i++) {
            LineDataBean serverData = dayGroupDataList.get(i);
            if (serverData.getTime() >= lastDay) {
                curMonthEndIndex = i - 1;
                break;
            }
            serverData.setMonthIndex(TimeUtils.getDateOfMonth(serverData.getTime()));
            list.add(serverData);

            if (i == dayGroupDataList.size() - 1) {//刚好到目前最大的
                curMonthEndIndex = i;
            }
        }

        //这个月的
        String[] timeArea = getTimeArea(lastDay - days * DAY_MILLTIMES, lastDay - 1);
        // The range starts days days before lastDay, the month's start, and ends one millisecond
        // before lastDay.
        setAreaViewStatus(timeArea, tvMonthArea, imgMonthPre, imgMonthNext, curMonthStartIndex, curMonthEndIndex);

        // Labels use the start entry's time, which lies in the same month.
        monthLineCharView.setDataList(list, showUnit, getMonthDayStr(time), 1, null);
    }

    /**
     * Walks backward from curMonthEndIndex while entries are at or after firstDay, that entry's
     * month start, then reverses the newest-first list into ascending order for the chart.
     */
    private void getLastMonthData() {

        List<LineDataBean> list = new ArrayList<>();
        long time = dayGroupDataList.get(curMonthEndIndex).getTime();
        //日期
        int dayIndex = TimeUtils.getDateOfMonth(time);
        long firstDay = TimeUtils.getZeroStamp(time) - dayIndex * DAY_MILLTIMES;

        for (int i = curMonthEndIndex; i >= 0; i--) {
            LineDataBean serverData = dayGroupDataList.get(i);
            if (serverData.getTime() < firstDay) {
                curMonthStartIndex = i + 1;
                break;
            }
            serverData.setMonthIndex(TimeUtils.getDateOfMonth(serverData.getTime()));
            list.add(serverData);

            if (i == 0) {//刚好到最早的数据
                curMonthStartIndex = i;
            }
        }
        Collections.reverse(list);

        // Month length comes from calDays(firstDay); the range ends one millisecond before the
        // next month starts.
        String[] timeArea = getTimeArea(firstDay, firstDay + TimeUtils.calDays(firstDay) * DAY_MILLTIMES - 1);
        setAreaViewStatus(timeArea, tvMonthArea, imgMonthPre, imgMonthNext, curMonthStartIndex, curMonthEndIndex);
        monthLineCharView.setDataList(list, showUnit, getMonthDayStr(firstDay), 1, null);

    }

    /**
     * Shows the range and enables the previous arrow unless the window starts at index 0 and the
     * next arrow unless it ends at the newest grouped entry, matching the early returns in
     * queryWeekData and queryMonthData. The tint is applied only on API 23+, where the Theme
     * overload of getColor exists.
     */
    private void setAreaViewStatus(String[] timeArea, TextView tvArea, ImageView imageViewPre, ImageView imageViewNext, int start, int end) {
        tvArea.setText(timeArea[0] + " - " + timeArea[1]);
        imageViewPre.setEnabled(start != 0);
        imageViewNext.setEnabled(end != dayGroupDataList.size() - 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageViewPre.getDrawable().setTint(getResources().getColor(imageViewPre.isEnabled() ? R.color.grayTextColor : R.color.btnDisenableColor, getTheme()));
            imageViewNext.getDrawable().setTint(getResources().getColor(imageViewNext.isEnabled() ? R.color.grayTextColor : R.color.btnDisenableColor, getTheme()));
        }


    }

    /**
     * Callers pass inclusive ends such as nextWeek - 1, so the second date is the last day of the
     * range rather than the next one's start.
     */
    private String[] getTimeArea(long startTime, long endTime) {
        String[] timeArea = new String[2];
        timeArea[0] = TimeUtils.getTimeDayOne(startTime, "/");
        timeArea[1] = TimeUtils.getTimeDayOne(endTime, "/");
        return timeArea;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_day) {
            dayScrollLineCharView.setVisibility(View.VISIBLE);
            weekLineCharView.setVisibility(View.GONE);
            monthLineCharView.setVisibility(View.GONE);
            clWeekArea.setVisibility(View.GONE);
            clMonthArea.setVisibility(View.GONE);

            // Day data is queried again only if it never arrived; week and month rely on LOAD_NOW
            // loading only once.
            if (dayDataList == null) {
                queryDayData();
            }
        } else if (checkedId == R.id.rb_week) {
            dayScrollLineCharView.setVisibility(View.GONE);
            weekLineCharView.setVisibility(View.VISIBLE);
            monthLineCharView.setVisibility(View.GONE);
            clWeekArea.setVisibility(View.VISIBLE);
            clMonthArea.setVisibility(View.GONE);
            queryWeekData(LOAD_NOW);
        } else if (checkedId == R.id.rb_month) {
            dayScrollLineCharView.setVisibility(View.GONE);
            weekLineCharView.setVisibility(View.GONE);
            monthLineCharView.setVisibility(View.VISIBLE);
            clWeekArea.setVisibility(View.GONE);
            clMonthArea.setVisibility(View.VISIBLE);
            queryMonthData(LOAD_NOW);
        }

    }


    @Override
    public void onClick(View v) {
        // Each arrow pages its own chart: pre goes back in time with LOAD_LAST, next goes forward
        // with LOAD_NEXT.
        int i = v.getId();
        if (i == R.id.iv_week_pre) {
            queryWeekData(LOAD_LAST);

        } else if (i == R.id.iv_week_next) {
            queryWeekData(LOAD_NEXT);
        } else if (i == R.id.iv_month_pre) {
            queryMonthData(LOAD_LAST);
        } else if (i == R.id.iv_month_next) {
            queryMonthData(LOAD_NEXT);
        }
    }


}
