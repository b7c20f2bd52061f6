/*
 * Shows the dial home list as a RecyclerView. Position 0 is a header grid of dial type titles, and
 * each later position n shows type n-1 with its localized title, a "more" button and a grid of
 * that type's dials. The type list and the map from type id to dials are held by reference, so a
 * caller that mutates them and calls notifyDataSetChanged gets the new content. Header taps,
 * "more" taps and dial taps all go to OnItemClickListener.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.activity.dial.adapter.WatchDialSortAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchDialAllAdapter extends RecyclerView.Adapter<WatchDialAllAdapter.ViewHolder> {

    /**
     * Shared with the caller. Header titles and the later rows follow its order.
     */
    private List<HttpWatchDialTypeBean> mListType;
    /**
     * Keyed by type id (the same value as HttpWatchDialTypeBean.getId()). A missing or empty entry
     * leaves that row showing its no-data label.
     */
    private Map<Integer, List<HttpWatchDialInfoBean>> mListMap;
    private Gson mGson;
    private OnItemClickListener mListener;
    private Context mContext;
    private WatchDialTitleAdapter mWatchDialTitleAdapter;
    private WatchDialSortAdapter mAdapter;

    public WatchDialAllAdapter(Context context, List<HttpWatchDialTypeBean> list, Map<Integer, List<HttpWatchDialInfoBean>> listMap, OnItemClickListener listener) {
        this.mListMap = listMap;
        this.mListType = list;
        this.mListener = listener;
        this.mContext = context;
        mGson = new Gson();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        int x;
        if (viewType == 0) {
            x = mListType == null ? 3 : mListType.size();
            if (x == 0) {
                x = 4;
            }
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_all_title, parent, false);
        } else {
            x = 3;
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_all, parent, false);
        }
        return new ViewHolder(view, x);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            // A new title adapter is built on every header bind, so it reads the current
            // mListType. The size check drops taps on positions that no longer exist after the
            // list shrank.
            mWatchDialTitleAdapter = new WatchDialTitleAdapter(mContext, mListType, (position1, title) -> {
                if (mListener != null && mListType.size() > position1) {
                    HttpWatchDialTypeBean bean = mListType.get(position1);
                    mListener.onItemTitleClick(bean.getId(), title);
                }
            });
            ((GridLayoutManager) holder.rv_item_watch_dial.getLayoutManager()).setSpanCount(mListType.isEmpty() ? 4 : mListType.size());
            holder.rv_item_watch_dial.setAdapter(mWatchDialTitleAdapter);
        } else {
            String language = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
            // The offset skips the header, so position 1 binds type 0.
            HttpWatchDialTypeBean httpWatchDialTypeBean = mListType.get(position - 1);
            int id = httpWatchDialTypeBean.getId();
            String typeName = httpWatchDialTypeBean.getTypeName();


            // Holders are recycled. Without this reset, a row with no name or no dials would keep
            // the previous row's title, tag and grid.
            holder.tv_watch_dial_not_data.setVisibility(View.VISIBLE);
            holder.tv_item_watch_dial_title.setText("");
            holder.tv_item_watch_dial_more.setTag(null);
            holder.rv_item_watch_dial.setAdapter(null);
            // With no name, the title, more button and dial grid stay cleared for this row.
            if (TextUtils.isEmpty(typeName)) {
                return;
            }
            // typeName is a JSON map of language code to localized name
            Map<String, String> map = new HashMap<>();
            try {
                // If the JSON is malformed, map stays the empty HashMap. The lookup below then
                // gives null and the title shows as empty.
                map = mGson.fromJson(typeName, Map.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            String typeName1 = map.get(language);
            holder.tv_item_watch_dial_title.setText(TextUtils.isEmpty(typeName1) ? "" : typeName1);

            // The type id is stored as a boxed Integer in the tag. The click handler unboxes it,
            // and the null check guards rows that were reset and never got a name.
            holder.tv_item_watch_dial_more.setTag(id);
            holder.tv_item_watch_dial_more.setOnClickListener(v -> {
                if (mListener != null && v.getTag() != null) {
                    int typeId = (int) v.getTag();
                    // Passes the title as displayed, trimmed, so the caller gets the localized
                    // name rather than the raw JSON.
                    mListener.onItemClick(typeId, holder.tv_item_watch_dial_title.getText().toString().trim());
                }
            });
            List<HttpWatchDialInfoBean> list = mListMap.get(id);
            if (list != null && !list.isEmpty()) {
                holder.tv_watch_dial_not_data.setVisibility(View.GONE);
                // mAdapter is overwritten on each row bind, so it only refers to the most recently
                // bound grid.
                mAdapter = new WatchDialSortAdapter(mContext, list, position1 -> {
                    if (mListener != null && list.size() > position1) {
                        HttpWatchDialInfoBean bean = list.get(position1);
                        mListener.onItemClick(bean);
                    }
                });
                holder.rv_item_watch_dial.setAdapter(mAdapter);
            }
        }

    }


    @Override
    public int getItemCount() {
        // One header plus one row per type. mListType must be non-null here, unlike in
        // onCreateViewHolder.
        return mListType.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the same four view lookups for both layouts. Its grid gets x columns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_watch_dial_title;
        private TextView tv_item_watch_dial_more;
        private RecyclerView rv_item_watch_dial;
        private TextView tv_watch_dial_not_data;

        ViewHolder(@NonNull View itemView, int x) {
            super(itemView);
            tv_item_watch_dial_title = itemView.findViewById(R.id.tv_item_watch_dial_title);
            tv_item_watch_dial_more = itemView.findViewById(R.id.tv_item_watch_dial_more);
            rv_item_watch_dial = itemView.findViewById(R.id.rv_item_watch_dial);
            tv_watch_dial_not_data = itemView.findViewById(R.id.tv_watch_dial_not_data);
            // Scrolling is disabled in both directions, so the nested grid lays out fully and the
            // outer list does the scrolling.
            rv_item_watch_dial.setLayoutManager(new GridLayoutManager(itemView.getContext(), x, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
        }
    }


    public interface OnItemClickListener {


        /**
         * Fired from the header grid with the tapped type's id and title.
         */
        void onItemTitleClick(int id, String title);

        /**
         * Fired from a row's "more" button.
         */
        void onItemClick(int id, String title);

        /**
         * Fired when one dial in a row's grid is tapped.
         */
        void onItemClick(HttpWatchDialInfoBean bean);

    }
}
