/*
 * Shows featured products as titled images, limited to the first six entries. Binding reads each
 * ProductsFeature's title and main picture URL, and the image is loaded through GlideShowImgUtil
 * with no_data passed as the default drawable. Tapping an image passes that product's buy URL to
 * AppStart.startSysWeb.
 */
package zalvotia.net.toothbrush.Adapter;

import zalvotia.net.toothbrush.R;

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
 * @Description 产品列表，最多显示6个
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    private List<ProductsFeaturedBean.ProductsFeature> list;
    private Context context;

    public ProductsAdapter(Context context, List<ProductsFeaturedBean.ProductsFeature> list) {
        this.context = context;
        this.list = list;
    }

    public ProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProductsAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_tooth_products, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.tv_title.setText(list.get(i).getTitle());
        GlideShowImgUtil.showDefaultImg(context, R.drawable.no_data, list.get(i).getMainPicUrl(), holder.iv_icon);
    }

    public int getItemCount() {
        // Caps the count at six. For example, nine products show only the first six, and four
        // products show all four, so positions beyond the sixth are never bound.
        return this.list.size() <= 6 ? this.list.size() : 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_icon;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_title = view.findViewById(R.id.tv_title);

            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is found by layout position, which stays within the first six
                    // because only those rows are bound.
                    AppStart.startSysWeb(context, list.get(getLayoutPosition()).getBuyUrl());
                }
            });
        }
    }
}
