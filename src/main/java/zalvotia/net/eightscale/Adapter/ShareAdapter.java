/*
 * Binds a list of ShareBean rows to a RecyclerView, one row per bean. Each row shows an icon, the
 * name joined to the value, and a status text in the bean's colour. The list is held by reference,
 * so changes to it show only after the adapter is notified.
 */
package zalvotia.net.eightscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.eightscale.Bean.ShareBean;
import zalvotia.net.eightscale.R;

import java.util.List;

/**
 * The metric rows of the share picture.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
    private final Context context;
    private final List<ShareBean> list;

    public ShareAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_eight_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShareBean bean = list.get(position);
        // An icon id of 0 or below means no icon, and the image view is left as it is.
        if (bean.getIcon() > 0) {
            holder.icon.setImageResource(bean.getIcon());
        }
        // Name and value are joined with no separator, so any spacing must be in the strings; a
        // null value appears as the text "null".
        holder.name.setText(bean.getName() + bean.getValue());
        holder.status.setText(bean.getStandard());
        holder.status.setTextColor(bean.getColor());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView status;

        /**
         * The three views are looked up once per holder, so binding does not search the layout
         * again.
         */
        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_icon);
            name = itemView.findViewById(R.id.tv_share_name);
            status = itemView.findViewById(R.id.tv_share_status);
        }
    }
}
