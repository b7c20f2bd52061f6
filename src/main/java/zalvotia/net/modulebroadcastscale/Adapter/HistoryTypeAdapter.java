/*
 * Shows a row of selectable summary tiles, each a title over a value with its unit, one of which
 * is highlighted. The index in currentSelect decides the highlight: that tile gets a background
 * tinted with colorTheme and white text, while the rest get a white background with the value in
 * the bean's own color. Tapping a tile stores its position, reports the index, title and time
 * through onItemClick, and rebinds everything. Binding the highlighted tile then reports its bean
 * through onSelectData.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import zalvotia.net.modulebroadcastscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {

    private Context context;
    private List<HistoryTypeBean> list;
    /**
     * Starts at 0, so the first tile is highlighted until setCurrentSelect or a tap changes it.
     */
    private int currentSelect;
    private Typeface typeface;
    private int colorTheme;
    private OnItemClickListener onItemClickListener;

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> list, Typeface typeface, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.typeface = typeface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_bodyfat_broad_history_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTypeAdapter.ViewHolder holder, int position) {
        HistoryTypeBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        if (position == currentSelect) {
            holder.tv_value.setText(TextUtils.setTitleText(context, bean.getValue(),
                    context.getResources().getColor(R.color.white), 18,
                    bean.getUnit(), false,false));
            holder.ll.setBackground(ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(R.drawable.bg_btn_green_rectangle), colorTheme));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.white));
            // Called on every bind of the highlighted tile, so scrolling or any rebind reports the
            // same bean again.
            onItemClickListener.onSelectData(bean);
        } else {
            holder.tv_value.setText(TextUtils.setTitleText(context, bean.getValue(),
                    bean.getColor(), 18,
                    bean.getUnit(),false, false));
            holder.ll.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
        }
    }

    /**
     * setList, setColorTheme and setCurrentSelect only store the value; the caller has to notify
     * the adapter for the tiles to redraw.
     */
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

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Inner rather than static, so it reads the adapter's typeface, list and listener and can
     * change currentSelect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_value;
        private LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ll = itemView.findViewById(R.id.ll);
            tv_value.setTypeface(typeface);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the tile's position as currently laid out; the
                    // notifyDataSetChanged below rebinds all tiles so the old highlight is cleared
                    // and onSelectData fires for the new one.
                    currentSelect = getLayoutPosition();
                    onItemClickListener.onItemClick(currentSelect, list.get(currentSelect).getTitle(),
                            list.get(currentSelect).getTime());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
