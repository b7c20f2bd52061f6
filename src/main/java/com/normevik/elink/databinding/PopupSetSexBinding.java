/*
 * Binds the popup_set_sex layout: inflate builds the tree, bind finds the title view and the
 * WheelView by id, and the private constructor stores them with the root. A missing child makes
 * bind throw, so no partly filled instance exists.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.wheel.WheelView;

public final class PopupSetSexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View clPopTitle;

    /**
     * Same object as the root: bind casts rootView to fill it, so llPopGoal and getRoot() are one
     * view.
     */
    @NonNull
    public final ConstraintLayout llPopGoal;

    @NonNull
    public final WheelView wvChangeSex;

    private PopupSetSexBinding(@NonNull ConstraintLayout rootView, @NonNull View clPopTitle,
            @NonNull ConstraintLayout llPopGoal, @NonNull WheelView wvChangeSex) {
        this.rootView = rootView;
        this.clPopTitle = clPopTitle;
        this.llPopGoal = llPopGoal;
        this.wvChangeSex = wvChangeSex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSetSexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is attached by
     * parent.addView after inflating with false.
     */
    @NonNull
    public static PopupSetSexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_set_sex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupSetSexBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_pop_title;
            View clPopTitle = ViewBindings.findChildViewById(rootView, id);
            if (clPopTitle == null) {
                break missingId;
            }

            // Because this is only a cast, a root that is not a ConstraintLayout ends bind with
            // ClassCastException before wv_change_sex is searched.
            ConstraintLayout llPopGoal = (ConstraintLayout) rootView;

            id = R.id.wv_change_sex;
            WheelView wvChangeSex = ViewBindings.findChildViewById(rootView, id);
            if (wvChangeSex == null) {
                break missingId;
            }

            return new PopupSetSexBinding((ConstraintLayout) rootView, clPopTitle, llPopGoal,
                    wvChangeSex);
        }
        // id still holds the value whose lookup returned null, for example wv_change_sex when only
        // the wheel is absent, and getResourceName turns it into package:id/wv_change_sex.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
