/*
 * Shows a user's body-fat history records as rows of date, weight, BMI and body-fat rate, with
 * each metric coloured by the status band it falls in for the current user. It also offers a
 * multi-select delete mode. setList stores the records, the tint colour and the user, and clears
 * the selection, but does not itself request a redraw. setIsshow switches delete mode, clears the
 * selection and rebinds every row. Tapping a row body passes its record to the listener's onClick.
 * Toggling a check icon updates the shared hashMap and passes the whole map to onSelect.
 */
package zalvotia.net.eightscale.Adapter;

import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.Utils.metrics.BFRUtil;
import zalvotia.net.eightscale.Utils.metrics.BMIUtil;
import zalvotia.net.eightscale.Utils.metrics.WeightUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context context;
    private List<EightBodyFatRecord> list;
    private boolean isshow;
    /**
     * Records checked for deletion, keyed by creation time, so two records with the same creation
     * time share one entry. Both setList and setIsshow empty it.
     */
    private HashMap<Long, EightBodyFatRecord> hashMap;
    private OnItemClickListener onItemClickListener;
    /**
     * Theme tint for the time icon and for the checked state of the selection icon.
     */
    private int color_2;

    /**
     * The user whose profile decides the section areas, and so the status colour of each metric.
     */
    private User user;//用户

    /**
     * setList must run before the adapter is attached, because getItemCount reads list.
     */
    public HistoryAdapter(Context context) {
        this.context = context;
        hashMap = new HashMap<>();
    }


    /**
     * Returns the default type, so every row uses the single layout inflated in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_eight_history_record, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.adapter_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.bodyfat_scale_history_time_ic,color_2));

        final EightBodyFatRecord bodyFatData = list.get(position);
        holder.history_time_tv.setText(TimeUtils.getTimeMD1(bodyFatData.getCreateTime()));
        int curStatus;
        float res;
        String resBuilder;
        // A metric an exception skips stays empty rather than keep the text of a recycled row.
        holder.history_weight_tv.setText("");
        holder.history_bmi_tv.setText("");
        holder.history_brf_tv.setText("");
        try {
            // Status is judged on the weight converted to kg, while the text shows the raw
            // getWeight value with its own unit label. Float.parseFloat throws if the converted
            // string is not numeric, which jumps to the catch below.
            res = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
            resBuilder = UnitUtil.weightUnitToString(bodyFatData.getWeightUnit());
            // getSectionArea gives the band boundaries for this user, getStatus picks the band res
            // falls in, and that status picks the text colour.
            float[] ranges = WeightUtil.INSTANCE.getSectionArea(user);
            curStatus = WeightUtil.INSTANCE.getStatus(res, ranges);

            holder.history_weight_tv.setText(TextUtils.setTextbignadsmallandLine(context, null, bodyFatData.getWeight(),
                    WeightUtil.INSTANCE.getCurStatusColor(context, bodyFatData.getWeight(), curStatus), 20, resBuilder, ContextCompat.getColor(context, R.color.grayTextColor), context.getString(WeightUtil.INSTANCE.getTYPE_RES_ID())));

            // The stored BMI goes through getRealValue before it is judged, and the shown text
            // comes from getShowValue of that result, not from the raw field.
            res = BMIUtil.INSTANCE.getRealValue(bodyFatData.getBmi());

            resBuilder=BMIUtil.INSTANCE.getShowValue(res);
            ranges=BMIUtil.INSTANCE.getSectionArea(user);
            curStatus= BMIUtil.INSTANCE.getStatus(res,ranges);
            holder.history_bmi_tv.setText(TextUtils.setTextbignadsmallandLine(context, null, resBuilder,
                    BMIUtil.INSTANCE.getCurStatusColor(context, resBuilder, curStatus), 18, "", ContextCompat.getColor(context, R.color.grayTextColor),context.getString(BMIUtil.INSTANCE.getTYPE_RES_ID())));

            res=BFRUtil.INSTANCE.getRealValue(bodyFatData.getBfr());

            resBuilder=BFRUtil.INSTANCE.getShowValue(res);
            ranges=BFRUtil.INSTANCE.getSectionArea(user);
            curStatus=BFRUtil.INSTANCE.getStatus(res,ranges);

             // The body-fat rate is shown with a "%" unit, while BMI gets an empty unit.
             holder.history_brf_tv.setText(TextUtils.setTextbignadsmallandLine(context, null, resBuilder,
                    BFRUtil.INSTANCE.getCurStatusColor(context, resBuilder, curStatus), 18, "%", ContextCompat.getColor(context, R.color.grayTextColor), context.getString(BFRUtil.INSTANCE.getTYPE_RES_ID())));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holders are recycled, so the check icon is reset to hidden on every bind and set to match
        // whether its record is checked. It is shown again only in delete mode.
        holder.history_del_iv.setVisibility(View.GONE);
        // Decides the check state from the map on each bind, so a recycled holder shows the state
        // of its current record and not of the one it last showed.
        if (hashMap.containsKey(bodyFatData.getCreateTime())) {
            holder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.bodyfat_scale_themes_choose_bt,color_2));
        } else {
            holder.history_del_iv.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        }


        // position is captured at bind time and read when clicked. An exception such as a missing
        // listener is caught and printed, so the tap does nothing.
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onItemClickListener.onClick(list.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The check listener is attached only while delete mode is on.
        if (isshow) {
            holder.history_del_iv.setVisibility(View.VISIBLE);
            holder.history_del_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Looks for this record's time among the checked keys. On a match it unchecks,
                    // removes the entry and returns at once, so iteration never continues over a
                    // map that was just changed.
                    for (Long l : hashMap.keySet()) {
                        if (bodyFatData.getCreateTime() == l) {
                            holder.history_del_iv.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
                            hashMap.remove(bodyFatData.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            return;
                        }
                    }
                    // No match was found, so the record is checked: it is stored under its time,
                    // the icon is tinted, and the updated map is reported.
                    hashMap.put(bodyFatData.getCreateTime(), list.get(position));
                    holder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context,R.mipmap.bodyfat_scale_themes_choose_bt,color_2));
                    onItemClickListener.onSelect(hashMap);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<EightBodyFatRecord> list, int color_2, User user) {
        this.list = list;
        this.color_2 = color_2;
        this.user = user;

        hashMap.clear();
    }

    /**
     * Entering or leaving delete mode always starts with no records checked.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        hashMap.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //保存所要的数据
        private ImageView adapter_history_iv;
        private TextView history_time_tv;
        private TextView history_weight_tv;
        private TextView history_bmi_tv;
        private TextView history_brf_tv;
        private ImageView history_del_iv;
        private LinearLayoutCompat linearLayout2;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_history_iv = itemView.findViewById(R.id.adapter_history_iv);
            history_time_tv = itemView.findViewById(R.id.history_time_tv);
            history_weight_tv = itemView.findViewById(R.id.history_weight_tv);
            history_bmi_tv = itemView.findViewById(R.id.history_bmi_tv);
            history_brf_tv = itemView.findViewById(R.id.history_brf_tv);
            history_del_iv = itemView.findViewById(R.id.history_del_iv);
            linearLayout2 = itemView.findViewById(R.id.linearLayout2);
        }
    }


    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for a tap on a row (onClick) and for a change in the set of records checked for
     * deletion (onSelect).
     */
    public interface OnItemClickListener {
        void onClick(EightBodyFatRecord bodyFatData);

        void onSelect(HashMap<Long, EightBodyFatRecord> hashMap);//用于选择删除数据
    }
}
