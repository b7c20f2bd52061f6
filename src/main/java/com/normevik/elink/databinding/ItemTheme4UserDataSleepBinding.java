/*
 * Wraps the item_theme4_user_data_sleep layout in a binding whose final fields point at its
 * content container, background image, three text views and a NewUserDataSleepView. The inflate
 * overloads produce the root view and pass it to bind, and bind can also be called directly on a
 * view inflated elsewhere. bind checks the six children in turn and constructs the binding only
 * when all of them are present.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataSleepView;

public final class ItemTheme4UserDataSleepBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is private so the card is reached only through the ViewBinding
     * interface.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final NewUserDataSleepView viewSleep;

    /**
     * Private, so every instance comes from bind after all seven references are known to be
     * non-null.
     */
    private ItemTheme4UserDataSleepBinding(@NonNull CardView rootView,
                                           @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
                                           @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
                                           @NonNull NewUserDataSleepView viewSleep) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ivBg = ivBg;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewSleep = viewSleep;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme4UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is fixed at false, so the returned view is always the
        // card root. Attaching happens on the next lines only when the caller asks for it.
        View root = inflater.inflate(R.layout.item_theme4_user_data_sleep, parent, false);
        // An attachToParent of true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataSleepBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; a break out of the label leaves it on the first
        // id that was not found.
        int id;
        missingId:
        {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.view_sleep;
            // view_sleep is searched last, so a layout that lacks both tv_title and view_sleep
            // reports tv_title.
            NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
            if (viewSleep == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast throws ClassCastException if
            // rootView is not a CardView.
            return new ItemTheme4UserDataSleepBinding((CardView) rootView, consContent, ivBg,
                    tvSubTitle, tvTitle, tvValue, viewSleep);
        }
        // The resource name of the missing id goes into the exception text in place of the bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
