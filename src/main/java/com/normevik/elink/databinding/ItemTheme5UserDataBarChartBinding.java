/*
 * Gives typed access to the item_theme5_user_data_bar_chart layout: a card root, content
 * container, ElinkBarChartView, background image and three text views. The inflate overloads
 * inflate the layout and pass the root to bind, and bind also accepts a view inflated elsewhere.
 * bind checks six child ids in order and builds the binding only when all are found. On the first
 * miss it throws with that view's resource name.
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

import com.solretro.viewlib.other.ElinkBarChartView;
import com.normevik.elink.R;

public final class ItemTheme5UserDataBarChartBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is private, so the card is reached only through the ViewBinding
     * interface.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout consContent;

    @NonNull
    public final ElinkBarChartView ebcvData;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * Private, so every instance comes from bind with non-null views.
     */
    private ItemTheme5UserDataBarChartBinding(@NonNull CardView rootView,
                                              @NonNull ConstraintLayout consContent, @NonNull ElinkBarChartView ebcvData,
                                              @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
                                              @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.consContent = consContent;
        this.ebcvData = ebcvData;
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
    public static ItemTheme5UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching mean the caller must place the returned root in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTheme5UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the card root. parent only supplies that
        // root's layout params.
        View root = inflater.inflate(R.layout.item_theme5_user_data_bar_chart, parent, false);
        // A true attachToParent needs a non-null parent, because the root is added to it on the
        // next line.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTheme5UserDataBarChartBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when the block is left early it names the missing view.
        int id;
        missingId:
        {
            id = R.id.cons_content;
            ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
            if (consContent == null) {
                break missingId;
            }

            id = R.id.ebcv_data;
            // ebcv_data is searched second, so a layout missing both ebcv_data and tv_value
            // reports ebcv_data.
            ElinkBarChartView ebcvData = ViewBindings.findChildViewById(rootView, id);
            if (ebcvData == null) {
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

            // Reached only after all six children are found; the cast throws ClassCastException if
            // rootView is not a CardView.
            return new ItemTheme5UserDataBarChartBinding((CardView) rootView, consContent, ebcvData,
                    ivBg, tvSubTitle, tvTitle, tvValue);
        }
        // Resolves the failed id to its resource name, which is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
