/*
 * Binds the description panel of the temperature screen: a card, a range indicator, a linear
 * container and six text views for high, low, normal, tips, unit and value. Callers get an
 * instance from inflate, which builds the tree from the layout resource, or from bind on a tree
 * that already exists; inflate always ends in bind. bind checks the nine children one by one in
 * declaration order. It throws a NullPointerException naming the first missing id, and otherwise
 * builds an object whose references never change. Because the root is cast to ConstraintLayout,
 * the layout's top element must be one.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.viewlib.other.ElinkRangeIndicatorView;

public final class SecondaryTemperatureFragmentDescBinding implements ViewBinding {

    /**
     * Root view returned by getRoot; kept private while the children are public fields.
     */
    private final ConstraintLayout rootView;
    /**
     * Every public field below is non-null, because bind reaches the constructor only after each
     * lookup has succeeded.
     */
    @NonNull
    public final CardView cvSecondaryTemperatureDesc;
    /**
     * findChildViewById returns a generic type, so if the view with this id is of another class,
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ElinkRangeIndicatorView erivSecondaryTemperature;
    @NonNull
    public final LinearLayoutCompat llSecondaryTemperatureDesc;
    @NonNull
    public final TextView tvSecondaryTemperatureHigh;
    @NonNull
    public final TextView tvSecondaryTemperatureLow;
    @NonNull
    public final TextView tvSecondaryTemperatureNormal;
    @NonNull
    public final TextView tvSecondaryTemperatureTips;
    @NonNull
    public final TextView tvSecondaryTemperatureUnit;
    @NonNull
    public final TextView tvSecondaryTemperatureValue;

    /**
     * Private so that no instance can hold a null reference; bind is the single caller.
     */
    private SecondaryTemperatureFragmentDescBinding(@NonNull ConstraintLayout rootView,

                                                    @NonNull CardView cvSecondaryTemperatureDesc,
                                                    @NonNull ElinkRangeIndicatorView erivSecondaryTemperature,
                                                    @NonNull LinearLayoutCompat llSecondaryTemperatureDesc,
                                                    @NonNull TextView tvSecondaryTemperatureHigh,
                                                    @NonNull TextView tvSecondaryTemperatureLow,
                                                    @NonNull TextView tvSecondaryTemperatureNormal,
                                                    @NonNull TextView tvSecondaryTemperatureTips,
                                                    @NonNull TextView tvSecondaryTemperatureUnit,
                                                    @NonNull TextView tvSecondaryTemperatureValue) {
        this.rootView = rootView;

        this.cvSecondaryTemperatureDesc = cvSecondaryTemperatureDesc;
        this.erivSecondaryTemperature = erivSecondaryTemperature;
        this.llSecondaryTemperatureDesc = llSecondaryTemperatureDesc;
        this.tvSecondaryTemperatureHigh = tvSecondaryTemperatureHigh;
        this.tvSecondaryTemperatureLow = tvSecondaryTemperatureLow;
        this.tvSecondaryTemperatureNormal = tvSecondaryTemperatureNormal;
        this.tvSecondaryTemperatureTips = tvSecondaryTemperatureTips;
        this.tvSecondaryTemperatureUnit = tvSecondaryTemperatureUnit;
        this.tvSecondaryTemperatureValue = tvSecondaryTemperatureValue;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must place getRoot into a view
     * hierarchy.
     */
    @NonNull
    public static SecondaryTemperatureFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryTemperatureFragmentDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, inflate would return the parent instead of
        // the panel root, and bind would bind to the parent instead of the panel.
        View root = inflater.inflate(R.layout.secondary_temperature_fragment_desc, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, otherwise this
            // call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryTemperatureFragmentDescBinding bind(@NonNull View rootView) {

        // Records which id is being looked up; after a break it still holds the failing id.
        int id;
        // Labeled block: a break skips the constructor call and lands on the error path below,
        // while the success path returns inside.
        missingId:
        {
            // Each step sets id first, then looks up and checks. If the card and the tips text
            // were both missing, only cv_secondary_temperature_desc would be reported, because the
            // search stops at the first gap.
            id = R.id.cv_secondary_temperature_desc;
            CardView cvSecondaryTemperatureDesc = ViewBindings.findChildViewById(rootView, id);
            if (cvSecondaryTemperatureDesc == null) {
                break missingId;
            }

            id = R.id.eriv_secondary_temperature;
            ElinkRangeIndicatorView erivSecondaryTemperature = ViewBindings.findChildViewById(rootView, id);
            if (erivSecondaryTemperature == null) {
                break missingId;
            }

            id = R.id.ll_secondary_temperature_desc;
            LinearLayoutCompat llSecondaryTemperatureDesc = ViewBindings.findChildViewById(rootView, id);
            if (llSecondaryTemperatureDesc == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_high;
            TextView tvSecondaryTemperatureHigh = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureHigh == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_low;
            TextView tvSecondaryTemperatureLow = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureLow == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_normal;
            TextView tvSecondaryTemperatureNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureNormal == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_tips;
            TextView tvSecondaryTemperatureTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureTips == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_unit;
            TextView tvSecondaryTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureUnit == null) {
                break missingId;
            }

            id = R.id.tv_secondary_temperature_value;
            TextView tvSecondaryTemperatureValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryTemperatureValue == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout, and
            // this check comes only after all nine children were found.
            return new SecondaryTemperatureFragmentDescBinding((ConstraintLayout) rootView,

                    cvSecondaryTemperatureDesc, erivSecondaryTemperature, llSecondaryTemperatureDesc,
                    tvSecondaryTemperatureHigh, tvSecondaryTemperatureLow, tvSecondaryTemperatureNormal,
                    tvSecondaryTemperatureTips, tvSecondaryTemperatureUnit, tvSecondaryTemperatureValue);
        }
        // getResourceName turns the int id into its full resource name for the message; this code
        // runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
