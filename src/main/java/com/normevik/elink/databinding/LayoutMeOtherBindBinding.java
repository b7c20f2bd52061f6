/*
 * Holds typed references to the views of the layout_me_other_bind layout: an ImageView and two
 * TextViews under a LinearLayoutCompat root. inflate creates the tree and calls bind. bind looks
 * up the three children in a fixed order and stops at the first one that is absent. The root is
 * kept privately and returned by getRoot, and the children are exposed as final public fields.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutMeOtherBindBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Typed as the plain ImageView, so the view with id img_item_other_left must be an ImageView
     * or a subclass of it.
     */
    @NonNull
    public final ImageView imgItemOtherLeft;

    @NonNull
    public final TextView tvItemOtherRight;

    @NonNull
    public final TextView tvItemOtherTitle;

    private LayoutMeOtherBindBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView imgItemOtherLeft, @NonNull TextView tvItemOtherRight,
            @NonNull TextView tvItemOtherTitle) {
        this.rootView = rootView;
        this.imgItemOtherLeft = imgItemOtherLeft;
        this.tvItemOtherRight = tvItemOtherRight;
        this.tvItemOtherTitle = tvItemOtherTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeOtherBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeOtherBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's root; the optional addView
        // afterwards attaches it. That addView throws a NullPointerException when attachToParent
        // is true and parent is null.
        View root = inflater.inflate(R.layout.layout_me_other_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeOtherBindBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup skips the constructor call and falls through to the
        // exception, with id naming the failed view.
        missingId: {
            id = R.id.img_item_other_left;
            ImageView imgItemOtherLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgItemOtherLeft == null) {
                break missingId;
            }

            id = R.id.tv_item_other_right;
            TextView tvItemOtherRight = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOtherRight == null) {
                break missingId;
            }

            // With tv_item_other_right missing, this lookup never runs and the message names
            // tv_item_other_right.
            id = R.id.tv_item_other_title;
            TextView tvItemOtherTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOtherTitle == null) {
                break missingId;
            }

            // The LinearLayoutCompat cast is the only check on the root, and it runs after all
            // three children are found.
            return new LayoutMeOtherBindBinding((LinearLayoutCompat) rootView, imgItemOtherLeft,
                    tvItemOtherRight, tvItemOtherTitle);
        }
        // Converts the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
