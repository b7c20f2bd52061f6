/*
 * Shows scanned Wi-Fi networks from WifiInfoBean entries, each with a styled name and a signal
 * drawable. Tapping a name passes that entry to the OnItemClick callback given to the constructor.
 */
package zalvotia.net.toothbrush.Adapter;

import zalvotia.net.toothbrush.Bean.WifiInfoBean;
import zalvotia.net.toothbrush.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

/**
 * @Description wifi列表
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {
    private List<WifiInfoBean> list;
    private Context context;
    private OnItemClick onItemClick;

    public WifiListAdapter(Context context, List<WifiInfoBean> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    public WifiListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WifiListAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_toothbrush_wifi_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        WifiInfoBean data = list.get(i);
        // An empty network name is shown as the tooth_brush_wifi_scan_unknown string, and
        // getWifiname must not be null because equals is called on it. The name, black text
        // colour, size argument 18 and the entry's type go to TextUtils.setTitleText to build the
        // text.
        holder.tv_name.setText(TextUtils.setTitleText(context, data.getWifiname().equals("") ? context.getResources().getString(R.string.tooth_brush_wifi_scan_unknown) : data.getWifiname(),
                context.getResources().getColor(R.color.blackTextColor), 18, data.getType(), false, true));
        // getDb supplies a ready Drawable, so the signal icon is set directly and not by resource
        // id.
        holder.iv_signal.setImageDrawable(data.getDb());
    }

    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_signal;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_signal = view.findViewById(R.id.iv_signal);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the name view is clickable. The entry comes from the holder's current
                    // layout position.
                    onItemClick.onItem(list.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface OnItemClick {
        void onItem(WifiInfoBean wifiInfo);
    }
}
