/*
 * Shows a list of body fat records as rows, each with a source icon, a formatted creation time,
 * and weight, BMI and body fat rate texts colored by the ranges HealthStatusUtils returns for the
 * current user. setList must supply the records, theme color and user before the list is shown.
 * setOnItemClickListener must be called before any tap, because the click handlers call the
 * listener directly. When selection mode is on, each row shows a check icon, and tapping it
 * toggles the record in a map keyed by creation time; the whole map is passed to onSelect after
 * each change. Tapping the row body reports the record through onClick.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import zalvotia.net.eightscale.Utils.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 根据List<BodyFatRecord>记录，显示不同的测量信息
 */
public class HistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<BodyFatRecord> list;
    private OnItemClickListener onItemClickListener;
    private User user;
    /**
     * Theme color used to tint the check icon of selected rows; it is set by setList.
     */
    private int color;
    /**
     * Selected records keyed by creation time, so two records with the same creation time share
     * one entry and toggle together.
     */
    private HashMap<Long, BodyFatRecord> hashMap;
    /**
     * Selection mode: when true, every row shows its check icon and taps on that icon change the
     * selection.
     */
    private boolean isshow;

    public HistoryAdapter(Context context) {
        // Starts with selection mode off.
        this(context, false);
    }

    public HistoryAdapter(Context context, boolean isshow) {
        this.context = context;
        hashMap = new HashMap<>();
        this.isshow = isshow;
    }

    @Override
    public int getItemViewType(final int position) {

        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_bodyfat_broad_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // list is null until setList runs, so binding or counting items before that throws.
        final BodyFatRecord bodyFatData = list.get(position);
        // data source 51: manually entered record
        if (bodyFatData.getDataFrom() != null && bodyFatData.getDataFrom() == ConfigUtil.MANUAL_ENTRY_BROADCAST) {
            // The icon is set in both branches because a recycled holder keeps whatever icon it
            // last showed.
            holder.getImageView(R.id.adapter_history_iv)
                    .setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_manual_ic));
        } else {
            holder.getImageView(R.id.adapter_history_iv)
                    .setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_scale_ic));
        }
        holder.setText(R.id.history_time_tv, "" + Tools.longtotime(bodyFatData.getCreateTime()));
        // Built per row with the record's own weight unit; its getList(title) supplies the ranges
        // ScheduleViewBeanUtil uses to pick each value's color.
        HealthStatusUtils healthStatusUtils = new HealthStatusUtils(context, user, bodyFatData.getWeightUnit());
        healthStatusUtils.setWeight(bodyFatData);

        // If anything in this block throws, the trace is printed and the remaining fields stay
        // empty, not showing what was last bound into this holder.
        holder.setText(R.id.history_weight_tv, "");
        holder.setText(R.id.history_bmi_tv, "");
        holder.setText(R.id.history_brf_tv, "");
        try {
            // The color lookup uses the weight converted to kilograms, while the text shows the
            // stored weight with its own unit, so a record in pounds is still colored against
            // kilogram ranges.
            float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
            holder.setText(R.id.history_weight_tv, Tools.setAdapterHistoryText(bodyFatData.getWeight(), ScheduleViewBeanUtil.getInstance().getColor(context, weight, healthStatusUtils.getList(context.getResources().getString(R.string.broad_body_fat_scale_weight))), (int) LeafUtil.sp2px(context, 18),
                    " " + UnitUtil.weightUnitToString(bodyFatData.getWeightUnit()), context.getString(R.string.broad_body_fat_scale_weight)));
            String bmiStr = context.getResources().getString(R.string.broad_body_fat_scale_bmi_title);
            // Weight-only records show the no-data placeholder instead of a BMI.
            if (InfantModeUtil.checkOnlyWeight(bodyFatData)) {
                holder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(HealthStatusUtils.nodata, ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBmi(), healthStatusUtils.getList(bmiStr)), (int) LeafUtil.sp2px(context, 18),
                        "", bmiStr));
            } else {
                // A null or zero stored BMI is recomputed from the user's height and the record's
                // weight, so user must be set. The result is turned into a string and parsed again
                // on the next line to pick the color, and a parse failure lands in the catch
                // below.
                String bmiValue = ((bodyFatData.getBmi() == null || bodyFatData.getBmi() == 0) ? HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightUnit()) : bodyFatData.getBmi()) + "";
                holder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(bmiValue, ScheduleViewBeanUtil.getInstance().getColor(context, Float.parseFloat(bmiValue), healthStatusUtils.getList(bmiStr)), (int) LeafUtil.sp2px(context, 18),
                        "", bmiStr));
            }
            String bfStr = context.getResources().getString(R.string.broad_body_fat_scale_bfr_title);
            holder.getTextView(R.id.history_brf_tv).setVisibility(View.VISIBLE);
            // A null or zero body fat rate is shown as the no-data placeholder, still followed by
            // the percent unit.
            if (bodyFatData.getBfr() == null || bodyFatData.getBfr() == 0) {
                holder.setText(R.id.history_brf_tv, Tools.setAdapterHistoryText(HealthStatusUtils.nodata, ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBfr(), healthStatusUtils.getList(bfStr)), (int) LeafUtil.sp2px(context, 18),
                        " %", bfStr));
            } else {
                holder.setText(R.id.history_brf_tv, Tools.setAdapterHistoryText(bodyFatData.getBfr() + "", ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBfr(), healthStatusUtils.getList(bfStr)), (int) LeafUtil.sp2px(context, 18),
                        " %", bfStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset to hidden and unchecked on every bind, since holders are reused; selection mode
        // below shows it again and restores the checked tint.
        holder.getImageView(R.id.history_del_iv).setVisibility(View.GONE);
        holder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        holder.getView(R.id.linearLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the record at the position captured when this row was bound;
                // onItemClickListener must already be set.
                onItemClickListener.onClick(list.get(position));
            }
        });
        if (isshow) {
            holder.getImageView(R.id.history_del_iv).setVisibility(View.VISIBLE);
            // Restores the tinted check icon when this record's creation time is among the
            // selected keys.
            for (long key : hashMap.keySet()) {
                if (bodyFatData.getCreateTime() == key) {
                    holder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                }
            }
            holder.getImageView(R.id.history_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: a selected record is removed and its icon reset; otherwise it is
                    // added and tinted. Either way onSelect receives the adapter's own map, not a
                    // copy, so later toggles change what the listener holds.
                    for (long key : hashMap.keySet()) {
                        if (bodyFatData.getCreateTime() == key) {
                            holder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
                            hashMap.remove(bodyFatData.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            return;
                        }
                    }
                    hashMap.put(bodyFatData.getCreateTime(), list.get(position));
                    holder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                    onItemClickListener.onSelect(hashMap);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the data without notifying the RecyclerView, so the caller must trigger a redraw.
     * Passing isClearSelect as false keeps current selections, which stay keyed by creation time
     * even if the new list lacks those records.
     */
    public void setList(List<BodyFatRecord> list, int color, User user, boolean isClearSelect) {
        this.list = list;
        this.color = color;
        this.user = user;
        if (isClearSelect)
            hashMap.clear();
    }

    public void setList(List<BodyFatRecord> list, int color, User user) {
        // This overload always clears the selection.
        setList(list, color, user, true);
    }


    /**
     * Switching mode always clears selections and rebinds every row, so check icons appear or
     * disappear at once.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        hashMap.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onSelect(HashMap<Long, BodyFatRecord> item);

        public void onClick(BodyFatRecord bodyFatRecord);
    }
}
