/*
 * Gives typed access to the views of the activity_affirm_add_friend layout, whose root is a
 * LinearLayout. Both inflate overloads and direct callers end in bind, which looks up seven views
 * by id and creates the object only when every one of them is found. All fields are final, so the
 * references never change after bind returns.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityAffirmAddFriendBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final EditText edRemark;

    @NonNull
    public final RoundBgTextView roundBgTextView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOpenTip;

    @NonNull
    public final TextView tvOpenUser;

    /**
     * Private, so the only way to get an instance is through bind, after all seven views have been
     * found non-null.
     */
    private ActivityAffirmAddFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
            @NonNull ConstraintLayout cl, @NonNull EditText edRemark,
            @NonNull RoundBgTextView roundBgTextView, @NonNull TextView tvName,
            @NonNull TextView tvOpenTip, @NonNull TextView tvOpenUser) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.cl = cl;
        this.edRemark = edRemark;
        this.roundBgTextView = roundBgTextView;
        this.tvName = tvName;
        this.tvOpenTip = tvOpenTip;
        this.tvOpenUser = tvOpenUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAffirmAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAffirmAddFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, and bind gets the view it expects. The parent is still passed so the root takes
        // layout parameters from it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_affirm_add_friend, parent, false);
        // If attachToParent is true while parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAffirmAddFriendBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.ed_remark;
            EditText edRemark = ViewBindings.findChildViewById(rootView, id);
            if (edRemark == null) {
                break missingId;
            }

            id = R.id.roundBgTextView;
            RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
            if (roundBgTextView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_open_tip;
            TextView tvOpenTip = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenTip == null) {
                break missingId;
            }

            id = R.id.tv_open_user;
            TextView tvOpenUser = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenUser == null) {
                break missingId;
            }

            return new ActivityAffirmAddFriendBinding((LinearLayout) rootView, btnAdd, cl, edRemark,
                    roundBgTextView, tvName, tvOpenTip, tvOpenUser);
        }
        // getResourceName turns the numeric id into package:type/entry form. For example, a
        // missing ed_remark gives a message ending in id/ed_remark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
