/*
 * Shows brushing records as rows, each with a bar whose width follows the record's grade, the
 * grade as text and the record's creation time. onBindViewHolder gets the grade from GradeUtil
 * using the record's timing fields, sets the bar width in dp and formats the timestamp. Tapping
 * the row's click area passes the bound record to the OnItemClickListener. Binding, counting and
 * clicks all read the same list reference, so after setList the caller must notify the adapter
 * before the rows change.
 */
package zalvotia.net.modulebletoothbrush.Adapter;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.ToothBrushRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private List<ToothBrushRecord> list;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public HistoryAdapter(Context context, List<ToothBrushRecord> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_ble_toothbrush_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ToothBrushRecord toothBrushRecord = list.get(position);
        // The first argument is always 0. The resulting grade sets both the bar width and the
        // score text.
        int grade = GradeUtil.getGrade(0, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTime(),
                toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvHistoryItem.getLayoutParams();
        // The width is 1.5 dp per grade point. A grade of 80 gives 120 dp, which is 240 px at
        // density 2.
        params.width = dp2px(grade * 1.5f);
        holder.tvHistoryItem.setLayoutParams(params);
        holder.tvHistoryScore.setText(String.valueOf(grade));
        // createTime is read as epoch milliseconds and formatted with the device's default locale
        // and time zone. A new formatter is built on every bind.
        holder.tvHistoryTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(toothBrushRecord.getCreateTime())));
    }

    public void setList(List<ToothBrushRecord> list) {
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistoryItem;
        TextView tvHistoryScore;
        TextView tvHistoryTime;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHistoryItem = itemView.findViewById(R.id.tv_history_item);
            tvHistoryScore = itemView.findViewById(R.id.tv_history_score);
            tvHistoryTime = itemView.findViewById(R.id.tv_history_time);
            rl = itemView.findViewById(R.id.rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition picks the record this row shows at tap time, so a recycled
                    // holder reports its current record, not the one it first showed.
                    onItemClickListener.onItemClick(list.get(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * 转换px
     */
    private int dp2px(float dipValue) {
        // Converts using the display metrics and truncates toward zero, so a result of 0.7 px
        // becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(ToothBrushRecord toothBrushRecord);
    }
}
