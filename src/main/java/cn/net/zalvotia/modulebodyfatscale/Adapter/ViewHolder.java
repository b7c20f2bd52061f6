/*
 * Caches views by id in a SparseArray on the first lookup. The typed getters only cast what
 * getView returns, so asking for the wrong type fails with a ClassCastException at the caller.
 * setText returns the holder so calls can be chained.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * A list row whose views are looked up by id once and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // If findViewById returns null, that null is stored too. views.get then returns null
            // again, so the lookup is simply repeated next time.
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public RoundBgTextView getroundBgTextView(int id) {
        return getView(id);
    }

    public ViewHolder setText(int id, CharSequence text) {
        getTextView(id).setText(text);
        return this;
    }
}
