/*
 * Binds each ShareBean into a row with two columns, one per weighing. A value is shown only when
 * that weighing's flag says it is valid. The status text takes the bean's colour, or, when the
 * colour is 0, the text colours the layout gives. Those layout colours are read once, from the
 * first holder inflated. Every bind sets both status colours in one branch or the other, so a
 * recycled row never keeps the previous bean's colour.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import java.util.List;

/**
 * Rows of the comparison of two weighings: the metric, then each weighing's value and status in
 * its status colour.
 */
public class ShareVsAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<ShareBean> list;
    /**
     * Both default colours are captured together on the first onCreateViewHolder; they stay null
     * until a holder is created.
     */
    private ColorStateList defaultColorOne;
    private ColorStateList defaultColorTwo;

    public ShareVsAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_share_vs, parent, false));
        if (defaultColorOne == null) {
            defaultColorOne = holder.getTextView(R.id.tv_vs_standard_one).getTextColors();
            defaultColorTwo = holder.getTextView(R.id.tv_vs_standard_two).getTextColors();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareBean bean = list.get(position);
        holder.setText(R.id.tv_vs_name, bean.getName());
        // An invalid value shows as an empty string, while its status text is still shown.
        holder.setText(R.id.tv_vs_value_one, bean.isValid() ? bean.getValue() : "");
        holder.setText(R.id.tv_vs_standard_one, bean.getStandard());
        holder.setText(R.id.tv_vs_value_two, bean.isValidTwo() ? bean.getValueTwo() : "");
        holder.setText(R.id.tv_vs_standard_two, bean.getStandardTwo());
        if (bean.getColor() != 0) {
            holder.getTextView(R.id.tv_vs_standard_one).setTextColor(bean.getColor());
        } else {
            holder.getTextView(R.id.tv_vs_standard_one).setTextColor(defaultColorOne);
        }
        if (bean.getColorTwo() != 0) {
            holder.getTextView(R.id.tv_vs_standard_two).setTextColor(bean.getColorTwo());
        } else {
            holder.getTextView(R.id.tv_vs_standard_two).setTextColor(defaultColorTwo);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
