/*
 * Loads up to RECENT weighings of the current sub-user on the saved device in refreshUi. refreshUi
 * feeds the list adapter, builds three summary beans (weight, BMI, body fat rate) from the first
 * record, and redraws the chart. selectedType is the index of the chosen summary bean and picks
 * the metric that showChart plots. refreshUi runs from initData, on return from the calendar
 * screen and on a theme change. Before initData it returns at once, because the adapters do not
 * exist yet.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.RecordDetailActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.HistoryAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.HistoryTypeAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.LineChartView;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The History tab: the latest weight, BMI and body fat rate (tap one to chart it over the last
 * weighings), the last weighings (tap one for its details), and the calendar of all weighings
 * where they can be deleted (request 120).
 */
public class HistoryFragment extends BaseFragment {
    /**
     * At most this many weighings are loaded, listed and charted.
     */
    private static final int RECENT = 30;
    /**
     * Any result for this request, whatever the resultCode, triggers a reload, so deletions made
     * in the calendar show up.
     */
    private static final int REQUEST_CALENDAR = 120;
    private Typeface typeface;
    private RecyclerView rvType;
    private RecyclerView rvHistory;
    private LineChartView chartView;
    private HistoryTypeAdapter typeAdapter;
    private HistoryAdapter historyAdapter;
    private final List<HistoryTypeBean> types = new ArrayList<>();
    private List<BodyFatRecord> records = new ArrayList<>();
    private int themeColor;
    /**
     * 0 is weight, 1 is BMI and 2 is body fat rate, the order in which refreshUi adds the summary
     * beans; any other value plots weight.
     */
    private int selectedType;

    public HistoryFragment() {
        LayoutId = R.layout.fragment_history_body;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    protected void findView(View view) {
        // The saved theme index selects the colour from the theme_color array.
        themeColor = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        rvType = view.findViewById(R.id.rv_history_type);
        rvHistory = view.findViewById(R.id.rv_history);
        chartView = view.findViewById(R.id.view_history_chart);
        view.findViewById(R.id.iv_history_calendar).setOnClickListener(this);
        rvType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // typeface falls back to Typeface.DEFAULT when setTypeface was not called before initData.
        typeAdapter = new HistoryTypeAdapter(getContext(), types, typeface == null ? Typeface.DEFAULT : typeface,
                new HistoryTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String title, long time) {
                        selectedType = position;
                    }

                    @Override
                    public void onSelectData(HistoryTypeBean bean) {
                        showChart();
                    }
                });
        typeAdapter.setColorTheme(themeColor);
        rvType.setAdapter(typeAdapter);
        historyAdapter = new HistoryAdapter(getContext());
        historyAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(BodyFatRecord bodyFatData) {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                // The record's createTime is the key the detail screen receives.
                intent.putExtra("share_data_id", bodyFatData.getCreateTime());
                startActivity(intent);
            }

            @Override
            public void onSelect(HashMap<Long, BodyFatRecord> hashMap) {
            }
        });
        refreshUi();
    }

    /**
     * Reloads the current user's weighings.
     */
    public void refreshUi() {
        if (historyAdapter == null) {
            return;
        }
        // A missing user gives an empty list rather than null, so the code below never sees null.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        List<BodyFatRecord> list = user == null ? null : DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(
                SPbodyfat.getInstance().getDeviceId(), user.getSubUserId(), RECENT);
        records = list == null ? new ArrayList<>() : list;
        historyAdapter.setList(records, themeColor, user);
        rvHistory.setAdapter(historyAdapter);
        types.clear();
        if (!records.isEmpty()) {
            // The first record is taken as the latest; showChart reverses the list to plot oldest
            // first.
            BodyFatRecord last = records.get(0);
            // A missing unit counts as 0, the same default that showChart uses.
            int unit = last.getWeightUnit() == null ? 0 : last.getWeightUnit();
            types.add(new HistoryTypeBean(getString(R.string.body_fat_scale_weight), last.getWeight(), UnitUtil.weightUnitToString(unit),
                    themeColor, last.getCreateTime()));
            types.add(new HistoryTypeBean(getString(R.string.body_fat_scale_bmi_title), value(last.getBmi()), "", themeColor, last.getCreateTime()));
            types.add(new HistoryTypeBean(getString(R.string.body_fat_scale_bfr_title), value(last.getBfr()), "%", themeColor, last.getCreateTime()));
        }
        typeAdapter.setList(types);
        typeAdapter.notifyDataSetChanged();
        showChart();
    }

    private static String value(Float value) {
        // Null and 0 both show "--", so a real 0 cannot be shown; 22.4 shows "22.4".
        return value == null || value == 0 ? "--" : String.valueOf(value);
    }

    /**
     * The selected metric over the listed weighings, oldest first, in tenths.
     */
    private void showChart() {
        ArrayList<LineChartView.LineDrawBean> points = new ArrayList<>();
        List<BodyFatRecord> oldestFirst = new ArrayList<>(records);
        Collections.reverse(oldestFirst);
        // Starts at 0, so with no records the chart gets an empty list and a top of 0.
        int max = 0;
        for (BodyFatRecord record : oldestFirst) {
            float v;
            if (selectedType == 1) {
                v = record.getBmi() == null ? 0 : record.getBmi();
            } else if (selectedType == 2) {
                v = record.getBfr() == null ? 0 : record.getBfr();
            } else {
                v = UnitUtil.getKg(record.getWeight(), record.getWeightUnit() == null ? 0 : record.getWeightUnit());
            }
            // Values are charted in tenths, so 65.37 rounds to 654.
            int tenths = Math.round(v * 10);
            // The x position is the point's index, 0 for the oldest.
            points.add(new LineChartView.LineDrawBean(tenths, points.size()));
            max = Math.max(max, tenths);
        }
        // The top gets a tenth of headroom by integer division: a max of 654 gives 654 + 65 = 719.
        chartView.setDataList(points, max + max / 10);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.iv_history_calendar) {
            Intent intent = new Intent(getContext(), HistoryCalendarActivity.class);
            if (!records.isEmpty()) {
                // The latest weighing's createTime goes along under "shijan" only when there is
                // one.
                intent.putExtra("shijan", records.get(0).getCreateTime());
            }
            startActivityForResult(intent, REQUEST_CALENDAR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CALENDAR) {
            refreshUi();
        }
    }

    @Override
    public void changeTheme(int color) {
        themeColor = color;
        // Before initData the adapter is null, so only the field changes; after that, refreshUi
        // rebuilds the summary beans and the list with the new colour.
        if (typeAdapter != null) {
            typeAdapter.setColorTheme(color);
            refreshUi();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
