/*
 * Shows one member's stored brushing records for one device as a list, with a detail panel for a
 * single record. onViewCreated builds the list and loads it through initRecordData, which can also
 * be called later to reload. initRecordData does nothing until the view, the member from setUser
 * and the device are all present. A tap on a row and every reload route a record to showRecord,
 * which fills the panel, and the first loaded record is shown by default.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.Adapter.HistoryAdapter;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The member's brushings on this brush, newest first, each a bar as long as its score; the
 * chosen one (at first the newest) is shown above with its time, score, duration and sides.
 */
public class HistoryFragment extends ToothbrushAppBaseFragment {
    /**
     * Set by setUser; initRecordData stays inactive while this is null.
     */
    private User mUser;
    private final List<ToothBrushRecord> records = new ArrayList<>();
    private HistoryAdapter adapter;
    private TextView tvRecordTime;
    private TextView tvRecordScore;
    private TextView tvRecordDuration;
    private TextView tvRecordSide;
    private TextView tvNoData;

    public void setUser(User user) {
        mUser = user;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_toothbrush_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvRecordTime = view.findViewById(R.id.tv_record_time);
        tvRecordScore = view.findViewById(R.id.tv_record_score);
        tvRecordDuration = view.findViewById(R.id.tv_record_duration);
        tvRecordSide = view.findViewById(R.id.tv_record_side);
        tvNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView rvHistory = view.findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HistoryAdapter(getContext(), records, this::showRecord);
        rvHistory.setAdapter(adapter);
        initRecordData();
    }

    /**
     * Reads the records again from the database (the page must have its views).
     */
    public void initRecordData() {
        // adapter is created in onViewCreated, so a call made before the view exists, or before a
        // member or device is set, returns without reading anything.
        if (adapter == null || mUser == null || mDevice == null) {
            return;
        }
        records.clear();
        // Records are read by the member's app id, sub-user id and the device id, and the list
        // keeps the order the query returns.
        records.addAll(DBHelper.getDbToothBrushHelper().getTootBrushRecordList(mUser.getAppUserId(), mUser.getSubUserId(), mDevice.getDeviceId()));
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // Element 0 is shown after each reload; an empty result resets the panel.
        showRecord(records.isEmpty() ? null : records.get(0));
    }

    private void showRecord(ToothBrushRecord record) {
        if (record == null) {
            // With no record, the score shows "--" and the other fields are blanked.
            tvRecordTime.setText("");
            tvRecordScore.setText("--");
            tvRecordDuration.setText("");
            tvRecordSide.setText("");
            return;
        }
        // Null durations count as 0 in the text, while the score call receives the stored values
        // as they are.
        int brushTime = value(record.getBrushTime());
        int defaultTime = value(record.getBrushdefaultTime());
        // createTime is in milliseconds and is shown in the device's locale down to the minute.
        tvRecordTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(record.getCreateTime())));
        tvRecordScore.setText(String.valueOf(GradeUtil.getGrade(0, record.getBrushdefaultTime(), record.getBrushTime(),
                record.getBrushTimeLeft(), record.getBrushTimeRight())));
        // The format gets the brushed time first and the set time second.
        tvRecordDuration.setText(getString(R.string.tooth_brush_time_of_set, brushTime, defaultTime));
        tvRecordSide.setText(getString(R.string.tooth_brush_left_right, value(record.getBrushTimeLeft()), value(record.getBrushTimeRight())));
    }

    /**
     * Unboxes with 0 for a missing value so string formatting never receives null.
     */
    private static int value(Integer value) {
        return value == null ? 0 : value;
    }
}
