/*
 * Lists brushing modes given as integer ids, showing each one's name, description and icon as
 * looked up through ModeUtil. currentId marks the mode in use: its row gets the default-styled
 * button, and every other row gets a green select button. Each row has two buttons whose clicks
 * report the mode id through OnItemClickListener: onSelect for choosing a mode and onTry for
 * trying it. currentId is read both when binding and in the select click guard.
 */
package zalvotia.net.toothbrush.Adapter;

import zalvotia.net.toothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @Description 模式列表
 */
public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ViewHolder> {
    private List<Integer> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared by value against each list entry. The constructor always overwrites this -1 initial
     * value.
     */
    private int currentId = -1;//已经选择的

    public ModeAdapter(Context mContext, List<Integer> list, int currentId, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.currentId = currentId;
        this.onItemClickListener = onItemClickListener;
    }

    public ModeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ModeAdapter.ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.adapter_toothbrush_mode, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The Integer entry is unboxed for this comparison, so ids match by value and not by
        // object identity.
        if (currentId == list.get(i)) {
            holder.tv_default.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.tv_default.setBackgroundResource(R.drawable.tooth_brush_bg_btn);
            holder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_default));
        } else {
            holder.tv_default.setTextColor(mContext.getResources().getColor(R.color.public_white));
            holder.tv_default.setBackgroundResource(R.drawable.tooth_brush_bg_btn_green);
            holder.tv_default.setText(mContext.getResources().getString(R.string.booth_brush_select));
        }
        // Mode id -1 gets the booth_brush_change label on its try button instead of
        // booth_brush_try. Every other id, including the current one, gets the try label.
        if (list.get(i) == -1) {
            holder.tv_try.setText(mContext.getResources().getString(R.string.booth_brush_change));
        } else {
            holder.tv_try.setText(mContext.getResources().getString(R.string.booth_brush_try));
        }

        holder.tv_mode_name.setText(mContext.getResources().getString(ModeUtil.getModeName(list.get(i))));
        holder.tv_mode_stated.setText(mContext.getResources().getString(ModeUtil.getModeNameDescription(list.get(i))));
        holder.iv_mode_icon.setImageResource(ModeUtil.getModeIcon(list.get(i)));
    }

    /**
     * Only stores the id. Rows restyle once the caller notifies the adapter, but the select guard
     * uses the new value at once.
     */
    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_default;
        private TextView tv_try;

        private TextView tv_mode_name;
        private TextView tv_mode_stated;
        private ImageView iv_mode_icon;

        public ViewHolder(View view) {
            super(view);
            tv_default = view.findViewById(R.id.tv_default);
            tv_try = view.findViewById(R.id.tv_try);
            tv_mode_name = view.findViewById(R.id.tv_mode_name);
            tv_mode_stated = view.findViewById(R.id.tv_mode_stated);
            iv_mode_icon = view.findViewById(R.id.iv_mode_icon);
            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports a selection only when the position is below the list size, the mode
                    // is not already current and a listener is set. Tapping the current mode's
                    // default-styled button therefore does nothing.
                    if (list.size() > getLayoutPosition() &&
                            currentId != list.get(getLayoutPosition()) && onItemClickListener != null) {
                        onItemClickListener.onSelect(list.get(getLayoutPosition()));
                    }
                }
            });

            tv_try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike select, try also fires for the current mode.
                    if (list.size() > getLayoutPosition() && onItemClickListener != null) {
                        onItemClickListener.onTry(list.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    /**
     * Both callbacks receive the mode id taken from the list, not the row position.
     */
    public interface OnItemClickListener {
        void onTry(int mode);

        void onSelect(int mode);
    }
}
