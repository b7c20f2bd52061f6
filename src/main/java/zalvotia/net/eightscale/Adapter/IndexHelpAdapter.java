/*
 * Shows a list of help entries, each row binding a title, a content text and an icon resource from
 * a HelpItemBean. The list is fixed at construction, and a null list is treated as empty.
 */
package zalvotia.net.eightscale.Adapter;

import zalvotia.net.eightscale.Bean.HelpItemBean;
import zalvotia.net.eightscale.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class IndexHelpAdapter extends RecyclerView.Adapter<IndexHelpAdapter.Holder> {
    private Context context;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is never asked for a row.
     */
    private ArrayList<HelpItemBean> dataList;

    // 构造器：传入上下文和要展示的数据
    public IndexHelpAdapter(Context context, ArrayList<HelpItemBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1. 加载item布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_eight_help, parent, false);
        return new Holder(view); // 把布局包装成ViewHolder返回
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // 2. 安全校验：避免数据为空导致崩溃
        if (dataList != null && position >= 0 && position < dataList.size()) {
            HelpItemBean item = dataList.get(position);
            // 3. 把bean里的数据绑定到控件上
            holder.tvTitle.setText(item.getTitle());
            holder.tvContent.setText(item.getContent());
            // getImgResId is passed straight to setImageResource, so it must be a drawable
            // resource id.
            holder.imgIcon.setImageResource(item.getImgResId());
        }
    }

    @Override
    public int getItemCount() {
        // 返回数据长度，避免空指针
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 内部Holder：对应item布局的控件
     */
    class Holder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder and reused on every later bind of that holder.
         */
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView imgIcon;

        public Holder(View itemView) {
            super(itemView);
            // 4. 绑定item布局中的控件
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }
}
