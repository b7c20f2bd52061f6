/*
 * Binds the popup_many_select_height layout: either inflate overload builds the view tree and
 * passes its root to bind, which finds each required child by id and stores it in a final field.
 * Callers then reach the title view, two unit labels and three WheelView children directly,
 * without searching the tree again. bind throws before creating an instance if any child is
 * missing, so every instance has all fields set.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.wheel.WheelView;

public final class PopupManySelectHeightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View clPopTitle;

    /**
     * Holds the root view itself, not a child: bind fills it by casting rootView, so this field
     * and getRoot() return the same object.
     */
    @NonNull
    public final ConstraintLayout llPopBirth;

    @NonNull
    public final TextView tvPopOneUnit;

    @NonNull
    public final TextView tvPopTwoUnit;

    @NonNull
    public final WheelView wvChangeSelectOne;

    @NonNull
    public final WheelView wvChangeSelectThree;

    @NonNull
    public final WheelView wvChangeSelectTwo;

    private PopupManySelectHeightBinding(@NonNull ConstraintLayout rootView, @NonNull View clPopTitle,
            @NonNull ConstraintLayout llPopBirth, @NonNull TextView tvPopOneUnit,
            @NonNull TextView tvPopTwoUnit, @NonNull WheelView wvChangeSelectOne,
            @NonNull WheelView wvChangeSelectThree, @NonNull WheelView wvChangeSelectTwo) {
        this.rootView = rootView;
        this.clPopTitle = clPopTitle;
        this.llPopBirth = llPopBirth;
        this.tvPopOneUnit = tvPopOneUnit;
        this.tvPopTwoUnit = tvPopTwoUnit;
        this.wvChangeSelectOne = wvChangeSelectOne;
        this.wvChangeSelectThree = wvChangeSelectThree;
        this.wvChangeSelectTwo = wvChangeSelectTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater turns none of the root's layout_ XML attributes into
     * LayoutParams.
     */
    @NonNull
    public static PopupManySelectHeightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to LayoutInflater only to build the root's LayoutParams, and attaching
     * happens through addView, so parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static PopupManySelectHeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_many_select_height, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupManySelectHeightBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a null result breaks out with id naming the first
        // missing view. The lookups run in alphabetical id order, so if wv_change_select_three and
        // wv_change_select_two are both absent, the message names wv_change_select_three.
        missingId: {
            id = R.id.cl_pop_title;
            View clPopTitle = ViewBindings.findChildViewById(rootView, id);
            if (clPopTitle == null) {
                break missingId;
            }

            // This is a cast, not a lookup: a rootView that is not a ConstraintLayout fails here
            // with ClassCastException instead of the missing-id error.
            ConstraintLayout llPopBirth = (ConstraintLayout) rootView;

            id = R.id.tv_pop_one_unit;
            TextView tvPopOneUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPopOneUnit == null) {
                break missingId;
            }

            id = R.id.tv_pop_two_unit;
            TextView tvPopTwoUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPopTwoUnit == null) {
                break missingId;
            }

            id = R.id.wv_change_select_one;
            WheelView wvChangeSelectOne = ViewBindings.findChildViewById(rootView, id);
            if (wvChangeSelectOne == null) {
                break missingId;
            }

            id = R.id.wv_change_select_three;
            WheelView wvChangeSelectThree = ViewBindings.findChildViewById(rootView, id);
            if (wvChangeSelectThree == null) {
                break missingId;
            }

            id = R.id.wv_change_select_two;
            WheelView wvChangeSelectTwo = ViewBindings.findChildViewById(rootView, id);
            if (wvChangeSelectTwo == null) {
                break missingId;
            }

            return new PopupManySelectHeightBinding((ConstraintLayout) rootView, clPopTitle,
                    llPopBirth, tvPopOneUnit, tvPopTwoUnit, wvChangeSelectOne, wvChangeSelectThree,
                    wvChangeSelectTwo);
        }
        // getResourceName returns package:id/entry, so the message shows a readable name such as
        // id/cl_pop_title instead of the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
