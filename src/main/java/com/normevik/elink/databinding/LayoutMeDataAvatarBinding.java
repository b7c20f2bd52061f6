/*
 * Holds typed references to the views of the layout_me_data_avatar layout: a LinearLayoutCompat
 * root holding a RoundBgTextView and a TextView. The inflate overloads produce the tree and pass
 * it to bind. bind resolves both children by id and either returns a new instance or throws,
 * naming the missing view. Instances are never modified after construction.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class LayoutMeDataAvatarBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RoundBgTextView imgMeDataAvatar;

    @NonNull
    public final TextView tvMeDataAvatar;

    private LayoutMeDataAvatarBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RoundBgTextView imgMeDataAvatar, @NonNull TextView tvMeDataAvatar) {
        this.rootView = rootView;
        this.imgMeDataAvatar = imgMeDataAvatar;
        this.tvMeDataAvatar = tvMeDataAvatar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeDataAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeDataAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the view handed to bind is the inflated root and not the
        // parent. Any attaching happens through addView, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_me_data_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeDataAvatarBinding bind(@NonNull View rootView) {
        int id;
        // If img_me_data_avatar is missing, the second lookup is skipped and id still holds
        // R.id.img_me_data_avatar for the message.
        missingId: {
            id = R.id.img_me_data_avatar;
            RoundBgTextView imgMeDataAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgMeDataAvatar == null) {
                break missingId;
            }

            id = R.id.tv_me_data_avatar;
            TextView tvMeDataAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvMeDataAvatar == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups have succeeded.
            return new LayoutMeDataAvatarBinding((LinearLayoutCompat) rootView, imgMeDataAvatar,
                    tvMeDataAvatar);
        }
        // getResourceName maps the id back to its name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
