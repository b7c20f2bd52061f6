/*
 * Shows the dial types as rows whose text is each type's name for the app's current language, and
 * reports taps with that shown name. Each type's typeName holds a JSON object of names keyed by
 * language; onBindViewHolder parses it with one shared Gson and looks up the key LanguageUtils
 * returns for the language id saved in SP.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.List;
import java.util.Map;

/**
 * The dial types at the top of the dial market, each named in the app's language; a tap opens
 * that type.
 */
public class WatchDialTitleAdapter extends RecyclerView.Adapter<WatchDialTitleAdapter.Holder> {
    private final Context mContext;
    private final List<HttpWatchDialTypeBean> mList;
    private final OnItemClickListener mListener;
    private final Gson mGson = new Gson();

    public WatchDialTitleAdapter(Context context, List<HttpWatchDialTypeBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_type, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String typeName = mList.get(position).getTypeName();
        String name = "";
        // An empty or null typeName leaves the row blank.
        if (!TextUtils.isEmpty(typeName)) {
            try {
                Map<String, String> names = mGson.fromJson(typeName, Map.class);
                // Example: with typeName {"en":"Sport"} and a language key of en the row reads
                // Sport; when the key is missing from the object the row is blank.
                String value = names.get(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                name = value == null ? "" : value;
            } catch (JsonSyntaxException e) {
                // Text Gson can't parse as JSON is shown as it stands instead of as a name map.
                name = typeName;
            }
        }
        holder.tv_item_watch_dial_type.setText(name);
        // Copied into an effectively final local so the click lambda can capture it; the listener
        // gets the text the row shows, while the position is read at tap time.
        String title = name;
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition(), title));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView tv_item_watch_dial_type;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_item_watch_dial_type = itemView.findViewById(R.id.tv_item_watch_dial_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }
}
