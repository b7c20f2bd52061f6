/*
 * Gives typed access to the three child views of a selectable member row: a round text avatar, a
 * nickname text and a check image. The inflate overloads create the row and defer to bind. bind
 * resolves each child by id in order and throws at the first one missing. The row's root is
 * expected to be a LinearLayout.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.normevik.modulebase.widget.RoundBgTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_item_claim_user: one family member in the claim dialog: avatar, nickname and its check icon.
 */
public final class Ailink0001ItemClaimUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundBgTextView headPic;

    @NonNull
    public final TextView tvNick;

    @NonNull
    public final ImageView ivChoose;

    /**
     * Reached only from bind, after all three lookups have succeeded.
     */
    private Ailink0001ItemClaimUserBinding(@NonNull LinearLayout rootView, @NonNull RoundBgTextView headPic, @NonNull TextView tvNick, @NonNull ImageView ivChoose) {
        this.rootView = rootView;
        this.headPic = headPic;
        this.tvNick = tvNick;
        this.ivChoose = ivChoose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Ailink0001ItemClaimUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ailink0001ItemClaimUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand when asked, so the value returned is
        // always this row's root and never the parent.
        View root = inflater.inflate(R.layout.ailink_0001_item_claim_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Ailink0001ItemClaimUserBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup the break leaves the block with id still set to the missing view; the
        // code after the block builds the message from it.
        missingId: {
            id = R.id.head_pic;
            // findChildViewById is generic, so the cast to RoundBgTextView takes place at this
            // assignment. A view of another class under head_pic therefore throws
            // ClassCastException rather than giving null.
            RoundBgTextView headPic = ViewBindings.findChildViewById(rootView, id);
            if (headPic == null) {
                break missingId;
            }
            id = R.id.tv_nick;
            TextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }
            id = R.id.iv_choose;
            ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) {
                break missingId;
            }
            // The unchecked cast of the root means a non-LinearLayout root fails here with
            // ClassCastException.
            return new Ailink0001ItemClaimUserBinding((LinearLayout) rootView, headPic, tvNick, ivChoose);
        }
        // Turns the failing id into its resource name, so the exception shows which child the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
