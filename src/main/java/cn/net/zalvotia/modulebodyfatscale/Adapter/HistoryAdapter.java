/*
 * Binds body-fat history records into rows that show the source icon, the time, the weight, the
 * BMI and the body-fat rate. Each value is coloured by the range lists HealthStatusUtils returns
 * for the given user. setList supplies the records, the theme colour and the user, and must run
 * before the first bind. In multi-select mode, turned on by the constructor flag or by setIsShow,
 * each row shows a check icon, and a tap toggles the record in a map keyed by creation time. The
 * listener can veto additions through onAdd and hears every change through onSelect, while a tap
 * on the row body reports the record through onClick.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<BodyFatRecord> list;

    private OnItemClickListener onItemClickListener;
    /**
     * Holds the selected records keyed by createTime, so two records with the same time share one
     * entry. It is cleared by setIsShow, and by setList unless isClear is false.
     */
    private HashMap<Long, BodyFatRecord> hashMap;
    /**
     * Tint applied to the check icon of selected rows.
     */
    private int color;
    private User user;

    /**
     * Passing true for isshow starts multi-select mode at once; list, color and user stay unset
     * until setList is called.
     */
    public HistoryAdapter(Context context, boolean isshow) {
        this.context = context;
        hashMap = new HashMap<>();
        this.isshow = isshow;
    }

    public HistoryAdapter(Context context) {
        this(context, false);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BodyFatRecord bodyFatData = list.get(i);

        // A dataFrom of 2 gets the manual history icon; null and every other value get the scale
        // icon.
        if (null != bodyFatData.getDataFrom() && bodyFatData.getDataFrom() == 2) {
            viewHolder.getImageView(R.id.adapter_history_iv).setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_manual_ic));
        } else {
            viewHolder.getImageView(R.id.adapter_history_iv).setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_scale_ic));
        }
        viewHolder.setText(R.id.history_time_tv, "" + Tools.longtotime(bodyFatData.getCreateTime()));
        // One HealthStatusUtils is created on the first bind and reused. setWeight then loads this
        // record's weight for the user before its range lists are read.
        if (this.healthStatusUtils == null) {
            this.healthStatusUtils = new HealthStatusUtils(this.context);
        }
        this.healthStatusUtils.setWeight(this.user, bodyFatData.getWeight(), bodyFatData.getWeightUnit(), bodyFatData.getWeightPoint());
        // Any exception in this block (unit conversion, parsing, BMI) is printed, and the
        // remaining text views of the row stay empty. The weight colour is looked up by the
        // record's weight converted to kg, whatever unit it is shown in.
        viewHolder.setText(R.id.history_weight_tv, "");
        viewHolder.setText(R.id.history_bmi_tv, "");
        viewHolder.setText(R.id.history_brf_tv, "");
        try {
            //体重文字颜色背景色
            float fatRafValue = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
            viewHolder.setText(R.id.history_weight_tv, Tools.setAdapterHistoryText(bodyFatData.getWeight(),
                    ScheduleViewBeanUtil.getInstance().getColor(context, fatRafValue, this.healthStatusUtils.getList(this.context.getResources().getString(R.string.body_fat_scale_weight))), (int) LeafUtil.sp2px(context, 18), " " + UnitUtil.weightUnitToString(bodyFatData.getWeightUnit()), this.context.getString(R.string.body_fat_scale_weight)));
            //体质指数文字颜色背景色
            String bmiTitle = this.context.getResources().getString(R.string.body_fat_scale_bmi_title);
            // Records that InfantModeUtil marks as weight-only show the no-data text for BMI,
            // coloured by the stored BMI.
            if (InfantModeUtil.checkOnlyWeight(bodyFatData)) {
                viewHolder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(HealthStatusUtils.sNoData, ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBmi(), this.healthStatusUtils.getList(bmiTitle)), (int) LeafUtil.sp2px(context, 18), "", bmiTitle));
            } else {
                // A null or 0 BMI is computed from the user's height and this record's weight, so
                // user must be set by setList. The colour uses the shown BMI.
                String bmiText = ((null == bodyFatData.getBmi() || bodyFatData.getBmi() == 0) ? HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightUnit()) : bodyFatData.getBmi()) + "";
                viewHolder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(bmiText, ScheduleViewBeanUtil.getInstance().getColor(context, Float.parseFloat(bmiText), this.healthStatusUtils.getList(bmiTitle)), (int) LeafUtil.sp2px(context, 18), "", bmiTitle));
            }
            //体脂率文字颜色背景色
            if (null != bodyFatData.getDataMode() && bodyFatData.getDataMode() == 3) {
                viewHolder.getTextView(R.id.history_brf_tv).setVisibility(View.GONE);
            } else {
                viewHolder.getTextView(R.id.history_brf_tv).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.history_brf_tv, Tools.setAdapterHistoryText((null == bodyFatData.getBfr() || bodyFatData.getBfr() == 0) ? HealthStatusUtils.sNoData + "" : bodyFatData.getBfr() + "", ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBfr(), this.healthStatusUtils.getList(context.getResources().getString(R.string.body_fat_scale_bfr_title))), (int) LeafUtil.sp2px(context, 18), " %", context.getResources().getString(R.string.body_fat_scale_bfr_title))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Holders are recycled, so the check icon is reset to hidden and unchecked on every bind
        // before the multi-select state is applied.
        viewHolder.getImageView(R.id.history_del_iv).setVisibility(View.GONE);
        viewHolder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        // The click handler captures the bind position i and reads the record from the list at
        // that position.
        viewHolder.getView(R.id.linearLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(list.get(i));
            }
        });

        if (isshow) {
            viewHolder.getImageView(R.id.history_del_iv).setVisibility(View.VISIBLE);
            //遍历已选中的记录，标记当前条目是否选中
            Iterator<Long> it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                if (bodyFatData.getCreateTime() == it.next()) {
                    viewHolder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                }
            }
            viewHolder.getImageView(R.id.history_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已选中则取消选中，否则尝试加入选中
                    boolean havaScore = false;
                    Iterator<Long> it = hashMap.keySet().iterator();
                    while (it.hasNext()) {
                        if (bodyFatData.getCreateTime() == it.next()) {
                            havaScore = true;
                            viewHolder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);

                            hashMap.remove(bodyFatData.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            break;
                        }
                    }
                    // A new selection goes into the map before onAdd is asked, so the listener
                    // sees the map with the candidate included. A false answer removes it again
                    // and leaves the icon unchecked, without calling onSelect.
                    if (!havaScore) {
                        hashMap.put(bodyFatData.getCreateTime(), list.get(i));
                        if (onItemClickListener.onAdd(hashMap)) {
                            viewHolder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                            onItemClickListener.onSelect(hashMap);
                        } else {
                            hashMap.remove(bodyFatData.getCreateTime());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the records, tint and user without notifying the RecyclerView. For example, adding
     * more records with isClear false keeps the current selection, while the three-argument
     * overload always clears it.
     */
    public void setList(List<BodyFatRecord> list, int color, User user, boolean isClear) {
        this.list = list;
        this.color = color;
        this.user = user;
        if (isClear) {
            hashMap.clear();
        }
    }

    public void setList(List<BodyFatRecord> list, int color, User user) {
        setList(list, color, user, true);
    }

    /**
     * Created lazily in onBindViewHolder and shared by all rows.
     */
    private HealthStatusUtils healthStatusUtils;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param bodyFatData 身体数据
         */
        void onClick(BodyFatRecord bodyFatData);

        /**
         * 多选回调
         *
         * @param hashMap 身体数据
         */
        void onSelect(HashMap<Long, BodyFatRecord> hashMap);

        /**
         * 拦截添加多选回调
         *
         * @param hashMap 身体数据
         * @return true可添加，false不可添加
         */
        default boolean onAdd(HashMap<Long, BodyFatRecord> hashMap) {
            // The default accepts every addition, so without an override any number of records can
            // be selected.
            return true;
        }
    }

    /**
     * Multi-select switch, read on every bind.
     */
    private boolean isshow;//多选是否打开显示

    /**
     * Switching mode drops the selection and rebinds every row, so the check icons appear or
     * disappear together.
     */
    public void setIsShow(boolean isShow) {
        this.isshow = isShow;
        hashMap.clear();
        notifyDataSetChanged();
    }
}
