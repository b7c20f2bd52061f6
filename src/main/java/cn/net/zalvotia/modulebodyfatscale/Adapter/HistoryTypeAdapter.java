/*
 * Shows a row of metric cards, each with a title and a value with its unit, with one card
 * highlighted. The highlighted index lives in currentSelect. A tap moves it, reports the card
 * through onItemClick and rebinds every card; binding the highlighted card then calls
 * onSelectData, so the listener hears both on each tap. setCurrentSelect moves the highlight from
 * outside.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {

    /**
     * Index of the highlighted card, starting on the first card. Nothing ties it to the list size,
     * so an index past the end highlights no card.
     */
    private int currentSelect = 0;

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<HistoryTypeBean> list;
    private Typeface typeface;
    /**
     * Tint for the highlighted card's background. It is 0 until setColorTheme is called, and
     * setting it does not rebind.
     */
    private int colorTheme;

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> list, Typeface typeface, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.typeface = typeface;
    }

    @NonNull
    @Override
    public HistoryTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryTypeAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_history_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Positions outside the list leave the recycled view as it was.
        if (i >= 0 && i < list.size()) {
            HistoryTypeBean bean = list.get(i);
            viewHolder.tv_title.setText(bean.getTitle());

            // onSelectData fires each time the highlighted card is bound, including rebinds from
            // scrolling or notifyDataSetChanged, not only after a tap.
            if (i == currentSelect) {
                viewHolder.tv_value.setText(TextUtils.setTitleText(context, bean.getValue(), context.getResources().getColor(R.color.white),
                        18, bean.getUnit(), false, false));
                viewHolder.ll.setBackground(
                        ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(
                                R.drawable.bg_btn_green_rectangle), colorTheme));
                viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.white));
                onItemClickListener.onSelectData(bean);
            } else {
                // Unselected cards draw the value in the bean's own colour on a white background.
                viewHolder.tv_value.setText(TextUtils.setTitleText(context,  "" + bean.getValue(), bean.getColor(),
                        18, "" + bean.getUnit(), false, false));
                viewHolder.ll.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle_min_white));
                viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
                viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            }
        }
    }

    /**
     * Does not notify, so pair it with setCurrentSelect or another refresh to rebind the cards.
     */
    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_value;
        private LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ll = itemView.findViewById(R.id.ll);

            // The typeface is set once per holder, and only on the value view.
            tv_value.setTypeface(typeface);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition returns -1 while the row has no position. That value is
                    // stored, and the bounds check then skips the callback and the refresh.
                    currentSelect = getLayoutPosition();
                    if (currentSelect >= 0 && currentSelect < list.size()) {
                        onItemClickListener.onItemClick(currentSelect, list.get(currentSelect).getTitle(),  list.get(currentSelect).getTime());
                        // Rebinding every card moves the highlight; onItemClick has already run,
                        // and onSelectData follows during the rebind.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * A card was tapped: its position, metric name and the time of its value.
         */
        void onItemClick(int position, String title, long time);

        /**
         * The highlighted card was bound.
         */
        void onSelectData(HistoryTypeBean bean);
    }
}
