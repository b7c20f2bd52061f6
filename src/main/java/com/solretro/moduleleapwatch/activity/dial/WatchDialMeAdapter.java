/*
 * Binds the user's dial records to grid cells that show a logo, a name in the app language, an
 * install label and an optional delete icon. The list is held by reference, so the owner changes
 * it in place and then calls notifyDataSetChanged. Item taps and delete taps go to one
 * OnItemClickListener, and setDeleteStatus shows or hides the delete icon on every row at once.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.List;
import java.util.Map;

public class WatchDialMeAdapter extends RecyclerView.Adapter<WatchDialMeAdapter.ViewHolder> {

    /**
     * The same list instance the caller passed, not a copy, so the caller's changes appear after a
     * notify call.
     */
    private List<HttpWatchUserDialInfoBean> mList;
    private OnItemClickListener mListener;
    /**
     * When true, every bound row shows its delete icon.
     */
    private boolean mDeleteStatus = false;
    /**
     * One Gson instance is reused to parse the name JSON in each bind.
     */
    private Gson mGson;
    private Context mContext;

    public WatchDialMeAdapter(Context context, List<HttpWatchUserDialInfoBean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
        mContext = context;
        mGson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial, viewGroup, false);
        return new ViewHolder(inflate, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        HttpWatchUserDialInfoBean httpWatchDialInfoBean = mList.get(i);
        String dialLogo = httpWatchDialInfoBean.getDialLogo();
        String dialName = httpWatchDialInfoBean.getDialName();
        // Records with dial id 0 take their logo and name from the private fields instead.
        if (httpWatchDialInfoBean.getDialId() == 0) {
            dialLogo = httpWatchDialInfoBean.getDialLogoUrlPrivate();
            dialName = httpWatchDialInfoBean.getDialNamePrivate();
        }
        // An empty logo URL shows the placeholder image directly rather than starting an image
        // load.
        if (!TextUtils.isEmpty(dialLogo)) {
            GlideShowImgUtil.showDefaultImg(mContext, R.mipmap.watch_dial_networkanomaly_ic, dialLogo, viewHolder.img_item_watch_dial_logo);
        } else {
            viewHolder.img_item_watch_dial_logo.setImageResource(R.mipmap.watch_dial_networkanomaly_ic);
        }
        if (!TextUtils.isEmpty(dialName)) {
            // The name is a JSON object keyed by web language code. With no catch here, malformed
            // JSON throws JsonSyntaxException out of the bind.
            Map<String, String> dialNameMap = mGson.fromJson(dialName, Map.class);
            String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
            String dialNameLanguage = dialNameMap.get(webLanguage);
            // A language missing from the map shows a single space.
            viewHolder.tv_item_watch_dial_name.setText(dialNameLanguage == null ? " " : dialNameLanguage);
        } else {
            viewHolder.tv_item_watch_dial_name.setText(" ");
        }
        // Only install status 1 shows the installed label; any other value shows the install
        // label.
        if (httpWatchDialInfoBean.getInstallStatus() == 1) {
            viewHolder.tv_item_watch_dial_install.setText(mContext.getString(R.string.watch_dial_installed));
        } else {
            viewHolder.tv_item_watch_dial_install.setText(mContext.getString(R.string.watch_dial_install));
        }
        if (mDeleteStatus) {
            viewHolder.img_item_watch_dial_delete.setVisibility(View.VISIBLE);
            // The lambda captures the bind-time index i. setDeleteStatus rebinds every row, so the
            // index is refreshed whenever the icons are switched on.
            viewHolder.img_item_watch_dial_delete.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDeleteItemClick(i);
                }
            });
        } else {
            viewHolder.img_item_watch_dial_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Default no-op, so listeners that do not delete only implement onItemClick.
         */
        default void onDeleteItemClick(int position) {

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_watch_dial_logo;
        private ImageView img_item_watch_dial_delete;
        private TextView tv_item_watch_dial_name;
        private TextView tv_item_watch_dial_install;

        /**
         * The row click listener is set once per holder and reads getLayoutPosition at tap time,
         * so recycled holders report their current row.
         */
        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            img_item_watch_dial_logo = (ImageView) itemView.findViewById(R.id.img_item_watch_dial_logo);
            img_item_watch_dial_delete = (ImageView) itemView.findViewById(R.id.img_item_watch_dial_delete);
            tv_item_watch_dial_name = (TextView) itemView.findViewById(R.id.tv_item_watch_dial_name);
            tv_item_watch_dial_install = (TextView) itemView.findViewById(R.id.tv_item_watch_dial_install);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * A full rebind is needed because the visibility of every row's delete icon changes.
     */
    public void setDeleteStatus(boolean deleteStatus) {
        mDeleteStatus = deleteStatus;
        notifyDataSetChanged();
    }
}
