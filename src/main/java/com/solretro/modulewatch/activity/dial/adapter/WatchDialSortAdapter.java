/*
 * Binds the list of server dials (HttpWatchDialInfoBean) into grid cells. Each bind loads the logo
 * through GlideShowImgUtil with a fallback image. It turns the dial's JSON name into the name for
 * the app's stored language, and it shows the install label and the delete mark according to two
 * flags shared by the whole adapter. Taps report only the position, whatever mode is on, and flags
 * changed through the setters take effect only on the next bind.
 */
package com.solretro.modulewatch.activity.dial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulewatch.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.List;
import java.util.Map;

/**
 * Grid of server dials: picture and name in the app's language, an install label unless turned
 * off, and a delete mark while deleting.
 */
public class WatchDialSortAdapter extends RecyclerView.Adapter<WatchDialSortAdapter.ViewHolder> {
    private final Context mContext;
    private final List<HttpWatchDialInfoBean> mList;
    private final OnItemClickListener mListener;
    /**
     * A single Gson instance is reused for the name parsing on every bind.
     */
    private final Gson mGson = new Gson();
    private boolean mDeleteStatus = false;
    private boolean mInstall = true;

    public WatchDialSortAdapter(Context context, List<HttpWatchDialInfoBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HttpWatchDialInfoBean bean = mList.get(position);
        // An empty or null logo URL skips the image load and shows the fallback image at once.
        if (!TextUtils.isEmpty(bean.getDialLogo())) {
            GlideShowImgUtil.showDefaultImg(mContext, R.mipmap.watch_dial_networkanomaly_ic, bean.getDialLogo(), holder.img_item_watch_dial_logo);
        } else {
            holder.img_item_watch_dial_logo.setImageResource(R.mipmap.watch_dial_networkanomaly_ic);
        }
        holder.tv_item_watch_dial_name.setText(getName(bean.getDialName()));
        // The label always shows the same install text; only its visibility depends on setInstall.
        holder.tv_item_watch_dial_install.setVisibility(mInstall ? View.VISIBLE : View.GONE);
        holder.tv_item_watch_dial_install.setText(R.string.watch_dial_install);
        holder.img_item_watch_dial_delete.setVisibility(mDeleteStatus ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The server sends the name as a JSON object keyed by web language code.
     */
    @SuppressWarnings("unchecked")
    private String getName(String dialName) {
        if (TextUtils.isEmpty(dialName)) {
            return "";
        }
        try {
            Map<String, String> names = mGson.fromJson(dialName, Map.class);
            // The key is the web language code derived from the app's stored language id. A map
            // without that key, or JSON null, gives an empty name rather than falling back to
            // another language.
            String name = names == null ? null : names.get(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
            return name == null ? "" : name;
        } catch (JsonSyntaxException e) {
            // When Gson throws JsonSyntaxException, the stored text is shown exactly as it came
            // from the server.
            return dialName;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setDeleteStatus(boolean deleteStatus) {
        // This affects only rows bound after the call, so the caller must refresh the list for the
        // delete marks to appear or vanish.
        mDeleteStatus = deleteStatus;
    }

    /**
     * @param install false hides the installed/install label
     */
    public void setInstall(boolean install) {
        mInstall = install;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_item_watch_dial_logo;
        private final ImageView img_item_watch_dial_delete;
        private final TextView tv_item_watch_dial_name;
        private final TextView tv_item_watch_dial_install;

        ViewHolder(View itemView) {
            super(itemView);
            img_item_watch_dial_logo = itemView.findViewById(R.id.img_item_watch_dial_logo);
            img_item_watch_dial_delete = itemView.findViewById(R.id.img_item_watch_dial_delete);
            tv_item_watch_dial_name = itemView.findViewById(R.id.tv_item_watch_dial_name);
            tv_item_watch_dial_install = itemView.findViewById(R.id.tv_item_watch_dial_install);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
