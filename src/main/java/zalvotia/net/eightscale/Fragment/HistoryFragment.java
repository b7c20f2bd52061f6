/*
 * Builds the history tab from the current member's weighings for the saved device, read from the
 * local database. refresh loads them, fills the weighing list and three latest-value cards, then
 * redraws the chart for the selected metric. The card adapter's callbacks set selectedType and
 * redraw the chart, and the list adapter reports checked records into selected. The bin icon
 * toggles deleteMode. The delete text removes the checked records locally, and remotely for those
 * with a server id, then reloads and notifies the host activity.
 */
package zalvotia.net.eightscale.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.eightscale.Activity.ShareActivity;
import zalvotia.net.eightscale.Adapter.HistoryAdapter;
import zalvotia.net.eightscale.Adapter.HistoryTypeAdapter;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.HttpUtil;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.Utils.metrics.BFRUtil;
import zalvotia.net.eightscale.Utils.metrics.BMIUtil;
import zalvotia.net.eightscale.View.LineChartView;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The History tab: the latest weight, BMI and body fat rate (tap one to chart it over the last
 * weighings), the last weighings (tap one to see and share it), and deleting weighings (the bin
 * icon marks them, the confirm text deletes them here and on the server).
 */
public class HistoryFragment extends BaseFragment {
    private static final int RECENT = 30;
    /**
     * Card ids; selectedType holds one of them, and showChart treats any value other than BMI or
     * BFR as weight.
     */
    private static final int TYPE_WEIGHT = 0;
    private static final int TYPE_BMI = 1;
    private static final int TYPE_BFR = 2;
    private RecyclerView rvType;
    private RecyclerView rvHistory;
    private LineChartView chartView;
    private View tvDelete;
    private HistoryTypeAdapter typeAdapter;
    private HistoryAdapter historyAdapter;
    private final List<HistoryTypeBean> types = new ArrayList<>();
    private List<EightBodyFatRecord> records = new ArrayList<>();
    /**
     * Records checked in the list while in delete mode; the whole map is replaced on every
     * onSelect callback.
     */
    private final HashMap<Long, EightBodyFatRecord> selected = new HashMap<>();
    private int themeColor;
    private int selectedType = TYPE_WEIGHT;
    private boolean deleteMode;

    public HistoryFragment() {
        LayoutId = R.layout.fragment_eight_history;
    }

    @Override
    protected void findView(View view) {
        // The theme index saved in preferences picks one entry of the theme_color array.
        themeColor = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        rvType = view.findViewById(R.id.rv_history_type);
        rvHistory = view.findViewById(R.id.rv_history);
        chartView = view.findViewById(R.id.view_history_chart);
        tvDelete = view.findViewById(R.id.tv_history_delete);
        view.findViewById(R.id.iv_history_delete).setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        rvType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        typeAdapter = new HistoryTypeAdapter(getContext(), types, Typeface.DEFAULT, new HistoryTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int typeId, String title) {
                // Only records the choice; the chart is redrawn from onSelectData.
                selectedType = typeId;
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
            public void onClick(EightBodyFatRecord bodyFatData) {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                // ShareActivity gets the weighing by its creation time, not as an object.
                intent.putExtra(BaseConfig.SHARE_DATA_ID, bodyFatData.getCreateTime());
                startActivity(intent);
            }

            @Override
            public void onSelect(HashMap<Long, EightBodyFatRecord> hashMap) {
                selected.clear();
                selected.putAll(hashMap);
            }
        });
        refresh();
    }

    /**
     * Reloads the member's weighings.
     */
    public void refresh() {
        // refresh is public and can run before initData has built the adapters; in that case it
        // does nothing.
        if (historyAdapter == null) {
            return;
        }
        User user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        List<EightBodyFatRecord> list = user == null ? null : DBHelper.getInstance().getEightBodyFat()
                .getBodyDataByDeviceAndSubUserId(SPEightbodyfat.getInstance().getDeviceId(), user.getSubUserId(), RECENT, 0);
        // A missing member or a null query result becomes an empty list, so later code never sees
        // null.
        records = list == null ? new ArrayList<>() : list;
        historyAdapter.setList(records, themeColor, user);
        rvHistory.setAdapter(historyAdapter);
        types.clear();
        // With no weighings or no member the card list stays empty and the chart gets no points.
        if (!records.isEmpty() && user != null) {
            // The first record is taken as the latest, which fits showChart reversing the list to
            // get oldest first.
            EightBodyFatRecord last = records.get(0);
            float bmi = BMIUtil.INSTANCE.getRealValue(last.getBmi());
            float bfr = BFRUtil.INSTANCE.getRealValue(last.getBfr());
            types.add(new HistoryTypeBean(TYPE_WEIGHT, getString(R.string.eight_body_fat_scale_weight), last.getWeight(),
                    UnitUtil.weightUnitToString(last.getWeightUnit()), themeColor));
            String bmiStr = BMIUtil.INSTANCE.getShowValue(bmi);
            types.add(new HistoryTypeBean(TYPE_BMI, getString(R.string.eight_body_fat_scale_bmi_title), bmiStr, "",
                    BMIUtil.INSTANCE.getCurStatusColor(requireContext(), bmiStr, BMIUtil.INSTANCE.getStatus(bmi, BMIUtil.INSTANCE.getSectionArea(user)))));
            String bfrStr = BFRUtil.INSTANCE.getShowValue(bfr);
            types.add(new HistoryTypeBean(TYPE_BFR, getString(R.string.eight_body_fat_scale_bfr_title), bfrStr, "%",
                    BFRUtil.INSTANCE.getCurStatusColor(requireContext(), bfrStr, BFRUtil.INSTANCE.getStatus(bfr, BFRUtil.INSTANCE.getSectionArea(user)))));
        }
        typeAdapter.setList(types);
        typeAdapter.notifyDataSetChanged();
        showChart();
    }

    /**
     * The selected metric over the listed weighings, oldest first, in tenths.
     */
    private void showChart() {
        ArrayList<LineChartView.LineDrawBean> points = new ArrayList<>();
        // The list is copied before reversing so records keeps its order for the list and the
        // cards.
        List<EightBodyFatRecord> oldestFirst = new ArrayList<>(records);
        Collections.reverse(oldestFirst);
        int max = 0;
        for (EightBodyFatRecord record : oldestFirst) {
            float value;
            if (selectedType == TYPE_BMI) {
                value = record.getBmi() == null ? 0 : record.getBmi();
            } else if (selectedType == TYPE_BFR) {
                value = record.getBfr() == null ? 0 : record.getBfr();
            } else {
                // Weight is converted to kg so records in different units share one scale; a null
                // unit is passed as 0.
                value = UnitUtil.getKg(record.getWeight(), record.getWeightUnit() == null ? 0 : record.getWeightUnit());
            }
            // Values are charted as integer tenths, so 72.46 kg becomes 725.
            int tenths = Math.round(value * 10);
            // The x position is the point's index, 0 for the oldest.
            points.add(new LineChartView.LineDrawBean(tenths, points.size()));
            max = Math.max(max, tenths);
        }
        // The y maximum gets about 10% headroom through integer division: a top value of 725 gives
        // 725 + 72 = 797. With no records it is 0.
        chartView.setDataList(points, max + max / 10);
    }

    @Override
    protected void OnclickEvent(int viewId) {
        if (viewId == R.id.iv_history_delete) {
            // Either toggle clears the selection, so leaving delete mode drops any checked
            // records.
            deleteMode = !deleteMode;
            selected.clear();
            historyAdapter.setIsshow(deleteMode);
            tvDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.tv_history_delete) {
            deleteSelected();
        }
    }

    private void deleteSelected() {
        // Pressing delete with nothing checked changes nothing and stays in delete mode.
        if (selected.isEmpty()) {
            return;
        }
        List<EightBodyFatRecord> list = new ArrayList<>(selected.values());
        DBHelper.getInstance().getEightBodyFat().deleteEightBodyFat(list);
        for (EightBodyFatRecord record : list) {
            // Only records with a positive server id are sent for remote deletion, and the null
            // callback means the outcome isn't observed here.
            if (record.getBodyFatId() != null && record.getBodyFatId() > 0) {
                HttpUtil.getHttpUtil().delHistoryRecord(record.getBodyFatId(), null);
            }
        }
        // Delete mode and the selection are reset as the bin toggle does before the list is
        // reloaded.
        deleteMode = false;
        selected.clear();
        historyAdapter.setIsshow(false);
        tvDelete.setVisibility(View.GONE);
        refresh();
        if (toRefreshActivity != null) {
            // The host activity is told, with code 9, that weighings were removed.
            toRefreshActivity.refreshFromFragment(9, this, null);
        }
    }

    @Override
    public void changeTheme(int color) {
        themeColor = color;
        // Before initData there is nothing to recolour; refresh rebuilds the cards so they take
        // the new colour.
        if (typeAdapter != null) {
            typeAdapter.setColorTheme(color);
            refresh();
        }
    }

    /**
     * This tab posts nothing to mHandler, so there is nothing to handle.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
