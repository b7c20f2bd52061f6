/*
 * Lists time-grouped sport summaries, one row per UserSportBean, each with a time header that
 * expands or collapses two nested lists. The vertical list shows the group's WatchRecords for the
 * key in whoShow, through a fresh SportTypeAdapter that forwards record taps to the shared
 * listener. The three-column grid shows the group's AllSportBean entries through SportAllAdapter.
 * The row that starts expanded comes from mPositon, which defaults to the first row, and header
 * taps then toggle a row in place.
 */
package com.normevik.elink.activity.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.solretro.zalvotia.modulesport.activity.adapter.AllSportBean;
import com.solretro.zalvotia.modulesport.activity.adapter.SportAllAdapter;
import com.solretro.zalvotia.modulesport.activity.adapter.UserSportBean;

import java.util.ArrayList;
import java.util.List;

public class SportAdapter extends RecyclerView.Adapter<SportAdapter.ViewHolder> {
    private List<UserSportBean> userSportBeanList;
    private Context context;
    /**
     * Passed unchanged to every nested SportTypeAdapter, so record taps from any row reach this
     * one listener.
     */
    private SportTypeAdapter.OnItemClickListener onItemClickListener;
    /**
     * Sport type names handed to the nested adapters to label records by run type.
     */
    private String[] type;
    /**
     * Index of the row bound as expanded; every other row binds collapsed. The default of 0
     * expands the first row.
     */
    private int mPositon;
    /**
     * Key that picks a record list from each bean's type map; it starts at 0.
     */
    private int whoShow;

    public SportAdapter(Context context, List<UserSportBean> userSportBeanList, String[] type, SportTypeAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.userSportBeanList = userSportBeanList;
        this.onItemClickListener = onItemClickListener;
        this.type = type;
        this.whoShow = 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_sport, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Expansion is worked out again from mPositon on each bind, so a row toggled by hand goes
        // back to this rule once it is rebound, e.g. after it scrolls away or after
        // notifyDataSetChanged.
        if (mPositon == position) {
            holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon, 0);
            holder.rl_sport_type.setVisibility(View.VISIBLE);
            holder.rl_sport_type_all.setVisibility(View.VISIBLE);
        } else {
            holder.rl_sport_type.setVisibility(View.GONE);
            holder.rl_sport_type_all.setVisibility(View.GONE);
            holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon3, 0);
        }


        UserSportBean userSportBean = userSportBeanList.get(position);
        holder.tv_time.setText(userSportBean.getTime());

        // A new nested adapter is built on each bind. When the map has no entry for whoShow, an
        // empty list is used, so the inner list shows nothing instead of getting null.
        SportTypeAdapter sportTypeAdapter = new SportTypeAdapter(context, null == userSportBean.getTypeWatchRecordMap().get(whoShow) ? new ArrayList<>() : userSportBean.getTypeWatchRecordMap().get(whoShow), type, onItemClickListener);

        holder.rl_sport_type.setAdapter(sportTypeAdapter);

        List<AllSportBean> allSports = userSportBean.getAllSports();
        // Null grid data likewise becomes an empty list.
        if (allSports == null) {
            allSports = new ArrayList<>();
        }
        SportAllAdapter sportAllAdapter = new SportAllAdapter(context, allSports);
        holder.rl_sport_type_all.setAdapter(sportAllAdapter);

        // Toggles only this holder's views and arrow icon and leaves mPositon unchanged, so the
        // change lasts only until the row is rebound.
        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.rl_sport_type.getVisibility() == View.GONE) {
                    holder.rl_sport_type.setVisibility(View.VISIBLE);
                    holder.rl_sport_type_all.setVisibility(View.VISIBLE);
                    holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon, 0);
                } else {
                    holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon3, 0);
                    holder.rl_sport_type.setVisibility(View.GONE);
                    holder.rl_sport_type_all.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userSportBeanList.size();
    }

    public void setUserSportBeanList(List<UserSportBean> userSportBeanList) {
        this.userSportBeanList = userSportBeanList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new expanded row appears only at the next bind, for example after
     * setUserSportBeanList or setWhoShow.
     */
    public void setmPositon(int mPositon) {
        this.mPositon = mPositon;
    }


    /**
     * Rebinds every row, so each one builds its inner list from the map entry for the new key.
     */
    public void setWhoShow(int whoShow) {
        this.whoShow = whoShow;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rl_sport_type;
        private RecyclerView rl_sport_type_all;
        private TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_sport_type = itemView.findViewById(R.id.rl_sport_type);
            // Layout managers are set once per holder here, while the nested adapters are replaced
            // on each bind.
            rl_sport_type.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rl_sport_type_all = itemView.findViewById(R.id.rl_sport_type_all);
            rl_sport_type_all.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }
}
