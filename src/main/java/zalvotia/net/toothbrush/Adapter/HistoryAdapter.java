/*
 * Shows brushing records as rows, each with a horizontal bar, a numeric score and a creation time.
 * onBindViewHolder computes a grade with GradeUtil.getGrade from the record's brush times and uses
 * that one number both as the bar width and as the score text. Each holder reads the same backing
 * list, and a row click hands the record at the clicked position to the listener given to the
 * constructor.
 */
package zalvotia.net.toothbrush.Adapter;

import zalvotia.net.toothbrush.R;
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

/**
 * @Description 历史记录
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Backing records. Binding and the click handler both read this reference, so replacing it
     * through setList affects both.
     */
    private List<ToothBrushRecord> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public HistoryAdapter(Context context, List<ToothBrushRecord> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HistoryAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_toothbrush_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder viewHolder, int i) {
        ToothBrushRecord bean = list.get(i);
        // The same grade drives the bar length and the label, so the two always agree.
        int number = GradeUtil.getGrade(0, bean.getBrushdefaultTime(),
                bean.getBrushTime(), bean.getBrushTimeLeft(), bean.getBrushTimeRight());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tvHistoryItem.getLayoutParams();
        // The bar is 1.5 dp per grade point. For example, a grade of 60 gives 90 dp, which dp2px
        // turns into 180 px at a display density of 2.0.
        params.width = dp2px(number * 1.5f);
        viewHolder.tvHistoryItem.setLayoutParams(params);
        viewHolder.tvHistoryScore.setText(String.valueOf(number));
        // createTime is read as epoch milliseconds and formatted in the device's default locale
        // and time zone.
        viewHolder.tvHistoryTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(bean.getCreateTime())));
    }

    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Only swaps the list reference. No notify call is made here, so the caller must trigger any
     * redraw.
     */
    public void setList(List<ToothBrushRecord> list) {
        this.list = list;
    }

    /**
     * dp转px
     */
    private int dp2px(float value) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.context.getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(ToothBrushRecord bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistoryItem;
        TextView tvHistoryScore;//分数
        TextView tvHistoryTime;//时间
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            tvHistoryItem = itemView.findViewById(R.id.tv_history_item);
            tvHistoryScore = itemView.findViewById(R.id.tv_history_score);
            tvHistoryTime = itemView.findViewById(R.id.tv_history_time);
            rl = itemView.findViewById(R.id.rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition picks the record this holder shows now, which changes as
                    // holders are recycled.
                    onItemClickListener.onItemClick(list.get(getLayoutPosition()));
                }
            });
        }
    }
}
