/*
 * Shows recommended products, at most six, each with a title and an image loaded through
 * GlideShowImgUtil. Tapping an image opens that product's buy URL through AppStart.startSysWeb.
 */
package zalvotia.net.modulebletoothbrush.Adapter;

import zalvotia.net.modulebletoothbrush.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.httplib.device.ToothBrush.ProductsFeaturedBean;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * 商品推荐
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    private List<ProductsFeaturedBean.ProductsFeature> list;

    private Context context;


    public ProductsAdapter(Context context, List<ProductsFeaturedBean.ProductsFeature> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_tooth_products, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        // R.drawable.no_data is passed as the default image together with the product's main
        // picture URL.
        GlideShowImgUtil.showDefaultImg(context, R.drawable.no_data, list.get(position).getMainPicUrl(), holder.iv_icon);

    }

    @Override
    public int getItemCount() {
        // Limits the count to six. A list of 10 products shows the first 6, and a list of 4 shows
        // all 4.
        return list.size()<=6?list.size():6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition picks the product shown in this row at tap time. Because
                    // of the count limit, this is always one of the first six entries.
                    AppStart.startSysWeb(context, list.get(getLayoutPosition()).getBuyUrl());

                }
            });

        }


    }

}
