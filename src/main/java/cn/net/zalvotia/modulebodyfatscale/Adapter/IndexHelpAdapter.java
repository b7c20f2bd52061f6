/*
 * Shows help entries, each row binding a title, body text and icon resource from a HelpItemBean in
 * the list passed at construction. The adapter has no setter, so any change to that list needs a
 * refresh from the caller.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.HelpItemBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import java.util.ArrayList;

public class IndexHelpAdapter extends RecyclerView.Adapter<IndexHelpAdapter.Holder> {

    private Context context;
    private ArrayList<HelpItemBean> dataList;

    public IndexHelpAdapter(Context context, ArrayList<HelpItemBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ailink_000e_item_help, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null list or an out-of-range position returns early and leaves the row as it was
        // previously bound.
        if (dataList == null) {
            return;
        }
        if (position < 0 || position >= dataList.size()) {
            return;
        }

        HelpItemBean bean = dataList.get(position);

        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        holder.imgIcon.setImageResource(bean.getImgResId());
    }

    @Override
    public int getItemCount() {
        // Null counts as an empty list, so no bind runs.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Inner holder that looks up the three views once per inflated row.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView imgIcon;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
