/*
 * Fills a grid of AllSportBean totals, one cell per entry, showing each value scaled down by 1000
 * with two decimals. The list is kept by reference and must be non-null, since getItemCount calls
 * size on it.
 */
package com.solretro.zalvotia.modulesport.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;

import java.util.List;
import java.util.Locale;

public class SportAllAdapter extends RecyclerView.Adapter<SportAllAdapter.ViewHolder> {

    private Context context;
    private List<AllSportBean> list;

    public SportAllAdapter(Context context, List<AllSportBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zalvotia_path_particle_item_sport_all, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AllSportBean allSportBean = list.get(position);
        float first = (float) allSportBean.getValue();
        // The value is divided by 1000 and printed with two decimals. Locale.US keeps the decimal
        // separator a dot whatever the device locale is; for example, 1500 gives 1.5 and shows as
        // 1.50.
        String showData = String.format(Locale.US, "%.2f", first/1000);
        // The name view is blanked on every bind, so a recycled cell never keeps earlier text.
        holder.tv_type_name.setText("");
        holder.tv_type_value.setText(showData);


    }


    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type_name;
        private TextView tv_type_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_type_value = itemView.findViewById(R.id.tv_type_value);
        }
    }
}
