/*
 * Shows one expandable row per UserSportBean, headed by its time text; tapping the header shows or
 * hides two nested lists. The first nested list holds the row's WatchRecords for the current
 * whoShow key, shown vertically by SportTypeAdapter. The second holds its AllSportBean totals,
 * shown by SportAllAdapter in a grid of three columns. The field mPositon remembers which row is
 * open, and both onBindViewHolder and the header click read and write it. setWhoShow and
 * setUserSportBeanList rebind every row, but setPosition only stores the index.
 */
package com.solretro.zalvotia.modulesport.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.zalvotia.modulesport.R;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.ArrayList;
import java.util.List;

public class SportAdapter extends RecyclerView.Adapter<SportAdapter.ViewHolder> {

    /**
     * The list is kept by reference, not copied, and must be non-null because getItemCount calls
     * size on it.
     */
    private List<UserSportBean> userSportBeanList;
    /**
     * Row whose record list is expanded on bind; as an int field it defaults to 0, so the first
     * row opens until setPosition is called or a row title is tapped.
     */
    private int mPositon;
    private Context context;
    private SportTypeAdapter.OnItemClickListener onItemClickListener;

    /**
     * This is the key used to pick one record list from each row's typeWatchRecordMap. It starts
     * at 0 and changes only through setWhoShow.
     */
    private int whoShow;

    public SportAdapter(Context context, List<UserSportBean> userSportBeans, SportTypeAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.userSportBeanList = userSportBeans;
        this.onItemClickListener = onItemClickListener;
        whoShow = 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zalvotia_path_particle_adapter_sport, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only the row matching mPositon binds expanded; every other row is forced closed.
        // Recycled holders keep whatever visibility an earlier row or click left, so both branches
        // are needed.
        if (mPositon == position) {
            holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon, 0);
            holder.rl_sport_type.setVisibility(View.VISIBLE);
            holder.rl_sport_type_all.setVisibility(View.VISIBLE);
        } else {
            holder.rl_sport_type.setVisibility(View.GONE);
            holder.rl_sport_type_all.setVisibility(View.GONE);
            holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon3, 0);
        }

        UserSportBean data = userSportBeanList.get(position);
        holder.tv_time.setText(data.getTime());
        // The map itself must be non-null. A missing key gives null, which is swapped for an empty
        // list so the inner list simply shows no rows.
        List<WatchRecord> watchRecords = data.getTypeWatchRecordMap().get(whoShow);
        if (watchRecords == null){
            watchRecords = new ArrayList<>();
        }
        // New inner adapters are built on every bind. This inner SportTypeAdapter keeps its own
        // whoShow at 0, so it shows every record of the chosen list.
        SportTypeAdapter sportTypeAdapter = new SportTypeAdapter(context, watchRecords, onItemClickListener);
        holder.rl_sport_type.setAdapter(sportTypeAdapter);

        List<AllSportBean> allSportBeans = data.getAllSports();
        if (allSportBeans == null){
            allSportBeans = new ArrayList<>();
        }
        SportAllAdapter sportAllAdapter = new SportAllAdapter(context, allSportBeans);
        holder.rl_sport_type_all.setAdapter(sportAllAdapter);

        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides both inner lists; expanding shows both again.
                int pos = holder.getAdapterPosition();
                // The position is read at click time rather than using the bound position, which
                // may be stale after rows are inserted or moved.
                if (holder.rl_sport_type.getVisibility() == View.GONE) {
                    // Only this holder is redrawn here. A different row that was open stays open
                    // on screen until it is rebound, and then it closes because mPositon no longer
                    // matches it.
                    mPositon = pos;
                    holder.rl_sport_type.setVisibility(View.VISIBLE);
                    holder.rl_sport_type_all.setVisibility(View.VISIBLE);
                    holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.watch_activity_motion_arrow_icon, 0);
                } else {
                    // mPositon is cleared only when this row was the remembered one, so closing
                    // some other row does not lose the open index.
                    if (mPositon == pos) {
                        mPositon = RecyclerView.NO_POSITION;
                    }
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

    /**
     * Replaces the rows and rebinds all of them. mPositon is kept, so the same index stays open in
     * the new data.
     */
    public void setUserSportBeanList(List<UserSportBean> userSportBeans) {
        this.userSportBeanList = userSportBeans;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. The new open row appears only after the next bind, for example after a
     * following setWhoShow or setUserSportBeanList call.
     */
    public void setPosition(int position) {
        this.mPositon = position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private RecyclerView rl_sport_type;
        private RecyclerView rl_sport_type_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_sport_type = itemView.findViewById(R.id.rl_sport_type);
            rl_sport_type.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rl_sport_type_all = itemView.findViewById(R.id.rl_sport_type_all);
            rl_sport_type_all.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    /**
     * Changes the map key every row reads, then rebinds all rows, which rebuilds their inner
     * adapters.
     */
    public void setWhoShow(int position) {
        whoShow = position;
        notifyDataSetChanged();
    }
}
