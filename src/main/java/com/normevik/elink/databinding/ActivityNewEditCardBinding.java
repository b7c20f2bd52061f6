/*
 * Binds the activity_new_edit_card layout to typed fields: two RecyclerViews, rvAdd and rvData,
 * and one TextView, tvTagCanAddCard, under a ConstraintLayout root. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the three child ids in a fixed order and
 * either returns a complete instance or throws, naming the first id it could not find.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityNewEditCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvAdd;

    @NonNull
    public final RecyclerView rvData;

    @NonNull
    public final TextView tvTagCanAddCard;

    /**
     * Private, so bind is the only way to build an instance, and every field is non-null once it
     * exists; each field is set exactly once here.
     */
    private ActivityNewEditCardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAdd,
            @NonNull RecyclerView rvData, @NonNull TextView tvTagCanAddCard) {
        this.rootView = rootView;
        this.rvAdd = rvAdd;
        this.rvData = rvData;
        this.tvTagCanAddCard = tvTagCanAddCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewEditCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewEditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to build layout
        // params for the root. Attaching is done by hand below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_new_edit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewEditCardBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rv_add;
            RecyclerView rvAdd = ViewBindings.findChildViewById(rootView, id);
            if (rvAdd == null) {
                break missingId;
            }

            id = R.id.rv_data;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.tv_tag_can_add_card;
            TextView tvTagCanAddCard = ViewBindings.findChildViewById(rootView, id);
            if (tvTagCanAddCard == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a root of another type
            // fails here with ClassCastException even when all three children are present.
            return new ActivityNewEditCardBinding((ConstraintLayout) rootView, rvAdd, rvData,
                    tvTagCanAddCard);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null. For
        // example, if rv_add is found but rv_data is not, id is R.id.rv_data, and getResourceName
        // turns it into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
