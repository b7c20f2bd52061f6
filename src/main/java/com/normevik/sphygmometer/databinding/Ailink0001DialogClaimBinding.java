/*
 * Binds the member-picker dialog's four views: the member list, the add-member text, and the
 * cancel and confirm texts. inflate loads the layout and passes its root to bind, which finds each
 * view by ID in that order. The first missing view aborts bind with a NullPointerException naming
 * it. Otherwise the private constructor stores the views, and getRoot returns the root as a
 * LinearLayout.
 */
package com.normevik.sphygmometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.sphygmometer.R;

/**
 * View binding of ailink_0001_dialog_claim: the dialog that picks the member to claim readings for.
 */
public final class Ailink0001DialogClaimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the list container is bound here; its rows come from whatever adapter the caller sets.
     */
    @NonNull
    public final RecyclerView rvMember;

    @NonNull
    public final TextView tvAddMember;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private Ailink0001DialogClaimBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMember, @NonNull TextView tvAddMember, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.rvMember = rvMember;
        this.tvAddMember = tvAddMember;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ width and height are not applied, so its size then
     * depends on the container it is later placed in.
     */
    @NonNull
    public static Ailink0001DialogClaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ailink0001DialogClaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the parent is used only to build
        // LayoutParams; attaching, if requested, follows with addView.
        View root = inflater.inflate(R.layout.ailink_0001_dialog_claim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if only tv_confirm is missing, the first three lookups succeed and the exception
     * names tv_confirm, the last ID checked.
     */
    @NonNull
    public static Ailink0001DialogClaimBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_member;
            RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
            if (rvMember == null) {
                break missingId;
            }
            id = R.id.tv_add_member;
            TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
            if (tvAddMember == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // Reached only when all four views were found. The cast requires the layout's top
            // element to be a LinearLayout, or it throws a ClassCastException.
            return new Ailink0001DialogClaimBinding((LinearLayout) rootView, rvMember, tvAddMember, tvCancel, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
