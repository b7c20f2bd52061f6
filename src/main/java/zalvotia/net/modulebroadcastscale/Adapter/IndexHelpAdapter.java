/*
 * Lists help entries, binding each HelpItemBean's title, content and icon resource into an
 * inflated row. A null list counts as empty, and binding skips positions outside the list instead
 * of throwing.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import cn.net.zalvotia.modulebodyfatscale.Bean.HelpItemBean;
import zalvotia.net.modulebroadcastscale.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class IndexHelpAdapter extends RecyclerView.Adapter<IndexHelpAdapter.Holder>{

    private Context context;
    private ArrayList<HelpItemBean> dataList;

    public IndexHelpAdapter(Context mContext, ArrayList<HelpItemBean> dataList) {
        this.context = mContext;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_index_help_broad, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Out-of-range positions leave the row as it was last bound rather than throwing.
        if (dataList == null || position<0 || position >= dataList.size())
            return;

        HelpItemBean helpItemBean = dataList.get(position);
        holder.tvTitle.setText(helpItemBean.getTitle());
        holder.tvContent.setText(helpItemBean.getContent());
        holder.imgIcon.setImageResource(helpItemBean.getImgResId());
    }

    @Override
    public int getItemCount() {
        return dataList != null? dataList.size() : 0;
    }

    /**
     * Looks up the three views once per holder, so binding only sets their contents.
     */
    class Holder extends RecyclerView.ViewHolder{

        private TextView tvTitle;
        private TextView tvContent;
        private ImageView imgIcon;

        public Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
