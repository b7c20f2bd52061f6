/*
 * Shows metric-type tiles, each a title plus a value with its unit. The tile at currentSelect is
 * drawn with the theme colour and white text, and the others get a white background and dark text.
 * Tapping a tile makes it current, reports its typeId and title through onItemClick, and rebinds
 * every tile. Binding the current tile passes its bean to onSelectData, so a tap is followed by
 * onSelectData during the rebind. setList, setColorTheme and setCurrentSelect only store their
 * values.
 */
package zalvotia.net.eightscale.Adapter;

import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private Typeface typeface;
    /**
     * Index of the highlighted tile. It starts at 0, so the first tile is highlighted until the
     * selection changes.
     */
    private int currentSelect;
    private List<HistoryTypeBean> list ;

    /**
     * Tint for the highlighted tile's background; it stays 0 until setColorTheme is called.
     */
    private int colorTheme;//主题色

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> list, Typeface typeface,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.typeface=typeface;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_eight_history_type, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_value;
        private LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ll = itemView.findViewById(R.id.ll);
            // The typeface is set once when a holder is created; because holders are reused, it is
            // not set again in onBindViewHolder.
            tv_value.setTypeface(typeface);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check skips a position that is no longer in list, for example after
                    // setList supplied a shorter list.
                    currentSelect = getLayoutPosition();
                    if (list.size() > currentSelect) {
                        int typeId = list.get(currentSelect).getTypeId();
                        String title = list.get(currentSelect).getTitle();
                        onItemClickListener.onItemClick(typeId, title);
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int typeId, String title);
        void onSelectData(HistoryTypeBean bean);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds nothing for a position outside the current list.
        if (list.size() <= position) {
            return;
        }
        HistoryTypeBean historyTypeBean = list.get(position);
        holder.tv_title.setText(historyTypeBean.getTitle());
        if (position == currentSelect) {
            holder.tv_value.setText(TextUtils.setTitleText(context, historyTypeBean.getValue(), context.getResources().getColor(R.color.public_white), 18, historyTypeBean.getUnit(), false,false));
            holder.ll.setBackground(ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(context, R.drawable.bg_btn_green_rectangle) , colorTheme));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.public_white));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.public_white));
            // Fires on every bind of the highlighted position, including scrolling it back into
            // view and each full rebind, not only after a tap.
            onItemClickListener.onSelectData(historyTypeBean);
        }else{
            holder.tv_value.setText(TextUtils.setTitleText(context, historyTypeBean.getValue(), historyTypeBean.getColor(), 18, historyTypeBean.getUnit(), false,false));
            holder.ll.setBackground(ContextCompat.getDrawable(context, R.drawable.eight_bg_white_rectangle));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
        }
    }

    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    /**
     * Does not rebind, so the new highlight appears on the next bind.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }
}
