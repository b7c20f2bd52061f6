/*
 * Binds the item_theme4_user_data_menstrual_cycle layout to typed references to its card, content
 * container, ElinkDotLineView, background image and three text views. Callers either inflate the
 * layout through an inflate overload or hand bind an already inflated view, and both paths end in
 * bind. bind builds the binding only after it finds all six children, so once an instance exists
 * every public field is non-null.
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

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

/**
 * 生理期
 */
public final class ItemTheme4UserDataMenstrualCycleBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which returns the card itself as the ViewBinding
     * root.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ElinkDotLineView edlvData;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * Only bind calls this, and only after every argument has passed its null check.
     */
    private ItemTheme4UserDataMenstrualCycleBinding(@NonNull CardView rootView,
                                                    @NonNull ConstraintLayout consContent, @NonNull ElinkDotLineView edlvData,
                                                    @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
                                                    @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.edlvData = edlvData;
        this.ivBg = ivBg;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTheme4UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme4UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the card root rather than the parent.
        // The parent is still passed so that the root's layout params are built for that parent's
        // type.
        View root = inflater.inflate(R.layout.item_theme4_user_data_menstrual_cycle, parent, false);
        // With attachToParent true the view is added by hand on the next line, so parent must then
        // be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme4UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so after a break it still names the
        // view that was not found.
        int id;
        // Lookups run in a fixed order and the first miss ends the block. For example, if
        // cons_content is found but edlv_data is not, id stays R.id.edlv_data and the remaining
        // views are never searched.
        missingId:
        {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.edlv_data;
            ElinkDotLineView edlvData = ViewBindings.findChildViewById(rootView, id);
            if (edlvData == null) {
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

            // The rootView passed in must be a CardView, or this cast throws ClassCastException.
            return new ItemTheme4UserDataMenstrualCycleBinding((CardView) rootView, consContent,
                    edlvData, ivBg, tvSubTitle, tvTitle, tvValue);
        }
        // Turns the numeric id into its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
