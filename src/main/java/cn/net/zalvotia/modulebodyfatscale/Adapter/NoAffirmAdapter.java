/*
 * Lists unclaimed weighings, each with a tick box, and keeps the ticked records in selected,
 * matched by the records' equals. Each bind sets the box from selected with its listener removed
 * first, so a recycled row does not fire a change for its previous record. A real tick then
 * updates selected and passes a copy of it to OnSelectListener. setBodyFatRecordList and
 * setSelectlist change the data without notifying the RecyclerView, so rows redraw only when the
 * caller asks.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale's weighings no user has claimed: each can be ticked, and the ticked ones are reported
 * to the listener.
 */
public class NoAffirmAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private List<BodyFatRecord> list;
    /**
     * Records in the order they were ticked, with no duplicates.
     */
    private final List<BodyFatRecord> selected = new ArrayList<>();
    private int color;
    private OnSelectListener onSelectListener;

    public NoAffirmAdapter(Context context, List<BodyFatRecord> list) {
        this.context = context;
        this.list = list;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setBodyFatRecordList(List<BodyFatRecord> list) {
        this.list = list;
        // Drops ticks of records that are no longer listed, so a later report holds only shown
        // records.
        selected.retainAll(list);
    }

    /**
     * Ticks all (true) or none.
     */
    public void setSelectlist(boolean all) {
        selected.clear();
        if (all) {
            // The listener is not called here; only a tap on a box reports the selection.
            selected.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_no_affirm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BodyFatRecord record = list.get(position);
        holder.setText(R.id.adapter_weight, context.getString(R.string.body_fat_scale_weight) + ": " + record.getWeight()
                + UnitUtil.weightUnitToString(record.getWeightUnit() == null ? 0 : record.getWeightUnit()));
        holder.setText(R.id.adapter_time, Tools.longtostr(record.getCreateTime()));
        CheckBox checkBox = holder.getView(R.id.adapter_check);
        // The old listener is removed before setChecked, so restoring the box for this record does
        // not change selected or report to the listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(record));
        // Colour 0 means the box keeps its default tint.
        if (color != 0) {
            checkBox.setButtonTintList(android.content.res.ColorStateList.valueOf(color));
        }
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The contains check keeps a record from being added twice.
                if (!selected.contains(record)) {
                    selected.add(record);
                }
            } else {
                selected.remove(record);
            }
            if (onSelectListener != null) {
                // The listener gets a copy, so later ticks do not change a list it has kept.
                onSelectListener.onSelectItem(new ArrayList<>(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnSelectListener {
        void onSelectItem(List<BodyFatRecord> selectList);
    }
}
