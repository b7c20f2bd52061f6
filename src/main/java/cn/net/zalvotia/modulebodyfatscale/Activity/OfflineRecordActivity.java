/*
 * Lists the weighings held by OfflineModel in one RecyclerView that mixes two row kinds. showData
 * flattens each day from the model into a date header followed by one row per record, pairing the
 * day's records and users by position, and sets RESULT_OK. Deleting a row removes the record from
 * the model and from the list. Any call to finish, from the back icon or elsewhere, first asks the
 * model to save what remains.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder;
import cn.net.zalvotia.modulebodyfatscale.Bean.OfflineListBean;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.OfflineModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The weighings the scale had stored, by day, each with the user it was given to. A wrong one
 * can be deleted; the others are uploaded when the screen closes.
 */
public class OfflineRecordActivity extends BaseActivity implements BaseModel {
    /**
     * The two view types; getItemViewType picks one from the row's class.
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_RECORD = 1;
    private OfflineModel offlineModel;
    private RecyclerView recyclerView;
    /**
     * Rows: a day's date (String) or a weighing with its user (Object[]{record, user}).
     */
    private final List<Object> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_offline_record;
    }

    @Override
    protected void initView() {
        setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_offline_record_title), getResources().getColor(R.color.white), 0);
        recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RowAdapter());
    }

    @Override
    protected void initData() {
        // The model is created with this as its callback and reports its data through showData.
        offlineModel = new OfflineModel(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(int type, Object data) {
        // Any other type code from the model is ignored.
        if (type != OfflineModel.OFFlineData) {
            return;
        }
        // The list is rebuilt from scratch on each delivery, so repeated calls do not duplicate
        // rows.
        rows.clear();
        for (OfflineListBean day : (List<OfflineListBean>) data) {
            rows.add(Tools.longtoDate(day.getTime()));
            // Records and users are paired by index, so each day needs at least as many users as
            // records; 3 records with 2 users would throw at get(2).
            for (int i = 0; i < day.getBodyFatRecords().size(); i++) {
                rows.add(new Object[]{day.getBodyFatRecords().get(i), day.getUsers().get(i)});
            }
        }
        // The whole list is redrawn since any row may have changed.
        recyclerView.getAdapter().notifyDataSetChanged();
        // Set once data has arrived, even if no records were listed.
        setResult(RESULT_OK);
    }

    @Override
    public void downDataSuccess() {
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // A null model is skipped; otherwise the save runs before the screen closes, however it is
        // closed.
        if (offlineModel != null) {
            offlineModel.saveOfflineRecord();
        }
        super.finish();
    }

    private class RowAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Headers are the only String rows; everything else is a record-and-user pair.
            return rows.get(position) instanceof String ? TYPE_DAY : TYPE_RECORD;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_DAY) {
                TextView day = new TextView(parent.getContext());
                // The header TextView gets the id that onBindViewHolder writes the date to through
                // holder.setText; its padding is in pixels, not dp.
                day.setId(R.id.tv_offline_day);
                day.setPadding(32, 24, 32, 8);
                return new ViewHolder(day);
            }
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bodyfat_offline_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                holder.setText(R.id.tv_offline_day, (String) row);
                return;
            }
            // Index 0 is the record and 1 the user, the order in which showData builds them.
            BodyFatRecord record = (BodyFatRecord) ((Object[]) row)[0];
            User user = (User) ((Object[]) row)[1];
            holder.setText(R.id.tv_offline_time, Tools.longtotime(record.getCreateTime()));
            holder.setText(R.id.tv_offline_user, user.getNickname());
            holder.setText(R.id.tv_offline_weight, record.getWeight() + " " + UnitUtil.weightUnitToString(record.getWeightUnit()));
            holder.getView(R.id.iv_offline_delete).setOnClickListener(v -> {
                // The position is looked up at click time rather than captured, since earlier
                // deletions shift it; -1 means the row is already gone and the tap is ignored.
                int index = rows.indexOf(row);
                if (index >= 0) {
                    offlineModel.removeOfflineRecord(record);
                    rows.remove(index);
                    // Only the record row is removed, so a date header stays even after its last
                    // record is deleted.
                    notifyItemRemoved(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
