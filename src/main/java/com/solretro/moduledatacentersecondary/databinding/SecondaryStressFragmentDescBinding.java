/*
 * Binds the secondary_stress_fragment_desc layout under a ConstraintLayout root. It gives typed
 * fields for its card, three container layouts, the secondaryEcrvEmotion view, four percentage
 * text views and a suggestion text view. The inflate overloads produce the view tree, and bind
 * resolves all ten children before building the holder, so no field is ever null. Lookups follow
 * the alphabetical order of the ids, which is why the percentage views are checked four, one,
 * three, two. The first missing view decides the NullPointerException message.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.viewlib.other.ElinkCircleRatioView;

/**
 * 压力记录 说明页面
 */
public final class SecondaryStressFragmentDescBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cvEmotionTop;
    @NonNull
    public final LinearLayout llSecondaryEmotionTitle;
    /**
     * Typed as ConstraintLayout despite its ll prefix, so code written against this field gets
     * ConstraintLayout methods, not LinearLayout ones.
     */
    @NonNull
    public final ConstraintLayout llSecondaryEmotionValue;
    /**
     * This field is a LinearLayoutCompat, while llSecondaryEmotionTitle is a framework
     * LinearLayout. The tags in the layout must match these types for the lookup casts to pass.
     */
    @NonNull
    public final LinearLayoutCompat llSecondaryHeartRateDesc;
    /**
     * Its class is imported from com.solretro.viewlib.other, outside this module's package, so
     * this binding compiles only with that package available.
     */
    @NonNull
    public final ElinkCircleRatioView secondaryEcrvEmotion;
    /**
     * The four percentage fields are separate views. Nothing here ties them to an order or to
     * secondaryEcrvEmotion, so callers decide which value goes into which view.
     */
    @NonNull
    public final TextView tvSecondaryEmotionPercentageFour;
    @NonNull
    public final TextView tvSecondaryEmotionPercentageOne;
    @NonNull
    public final TextView tvSecondaryEmotionPercentageThree;
    @NonNull
    public final TextView tvSecondaryEmotionPercentageTwo;
    @NonNull
    public final TextView tvSecondaryEmotionSuggest;

    /**
     * Field assignments mirror the parameter order. Because five parameters share the TextView
     * type, swapping two arguments in the call from bind would compile but wire the wrong views.
     */
    private SecondaryStressFragmentDescBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull CardView cvEmotionTop, @NonNull LinearLayout llSecondaryEmotionTitle,
                                               @NonNull ConstraintLayout llSecondaryEmotionValue, @NonNull LinearLayoutCompat llSecondaryHeartRateDesc,
                                               @NonNull ElinkCircleRatioView secondaryEcrvEmotion, @NonNull TextView tvSecondaryEmotionPercentageFour,
                                               @NonNull TextView tvSecondaryEmotionPercentageOne, @NonNull TextView tvSecondaryEmotionPercentageThree,
                                               @NonNull TextView tvSecondaryEmotionPercentageTwo, @NonNull TextView tvSecondaryEmotionSuggest) {
        this.rootView = rootView;
        this.cvEmotionTop = cvEmotionTop;
        this.llSecondaryEmotionTitle = llSecondaryEmotionTitle;
        this.llSecondaryEmotionValue = llSecondaryEmotionValue;
        this.llSecondaryHeartRateDesc = llSecondaryHeartRateDesc;
        this.secondaryEcrvEmotion = secondaryEcrvEmotion;
        this.tvSecondaryEmotionPercentageFour = tvSecondaryEmotionPercentageFour;
        this.tvSecondaryEmotionPercentageOne = tvSecondaryEmotionPercentageOne;
        this.tvSecondaryEmotionPercentageThree = tvSecondaryEmotionPercentageThree;
        this.tvSecondaryEmotionPercentageTwo = tvSecondaryEmotionPercentageTwo;
        this.tvSecondaryEmotionSuggest = tvSecondaryEmotionSuggest;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecondaryStressFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes are not resolved
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecondaryStressFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root rather than parent,
        // which bind needs. The separate addView step requires a non-null parent.
        View root = inflater.inflate(R.layout.secondary_stress_fragment_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecondaryStressFragmentDescBinding bind(@NonNull View rootView) {
        int id;
        // One labeled block covers all ten lookups. A break jumps past the return to the throw,
        // with id left on the lookup that failed.
        missingId:
        {
            id = R.id.cv_emotion_top;
            CardView cvEmotionTop = ViewBindings.findChildViewById(rootView, id);
            if (cvEmotionTop == null) {
                break missingId;
            }

            id = R.id.ll_secondary_emotion_title;
            LinearLayout llSecondaryEmotionTitle = ViewBindings.findChildViewById(rootView, id);
            if (llSecondaryEmotionTitle == null) {
                break missingId;
            }

            id = R.id.ll_secondary_emotion_value;
            ConstraintLayout llSecondaryEmotionValue = ViewBindings.findChildViewById(rootView, id);
            if (llSecondaryEmotionValue == null) {
                break missingId;
            }

            id = R.id.ll_secondary_heart_rate_desc;
            LinearLayoutCompat llSecondaryHeartRateDesc = ViewBindings.findChildViewById(rootView, id);
            if (llSecondaryHeartRateDesc == null) {
                break missingId;
            }

            id = R.id.secondary_ecrv_emotion;
            // findChildViewById looks only below rootView. A view found with this id must be of
            // the imported ratio view class or the assignment cast fails.
            ElinkCircleRatioView secondaryEcrvEmotion = ViewBindings.findChildViewById(rootView, id);
            if (secondaryEcrvEmotion == null) {
                break missingId;
            }

            // Example: with both percentage_one and percentage_two missing, percentage_four passes
            // and percentage_one breaks out, so only percentage_one is reported.
            id = R.id.tv_secondary_emotion_percentage_four;
            TextView tvSecondaryEmotionPercentageFour = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryEmotionPercentageFour == null) {
                break missingId;
            }

            id = R.id.tv_secondary_emotion_percentage_one;
            TextView tvSecondaryEmotionPercentageOne = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryEmotionPercentageOne == null) {
                break missingId;
            }

            id = R.id.tv_secondary_emotion_percentage_three;
            TextView tvSecondaryEmotionPercentageThree = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryEmotionPercentageThree == null) {
                break missingId;
            }

            id = R.id.tv_secondary_emotion_percentage_two;
            TextView tvSecondaryEmotionPercentageTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryEmotionPercentageTwo == null) {
                break missingId;
            }

            // This is the last lookup, and the suggestion text view is required like the rest, so
            // a layout without it never yields a binding.
            id = R.id.tv_secondary_emotion_suggest;
            TextView tvSecondaryEmotionSuggest = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryEmotionSuggest == null) {
                break missingId;
            }

            // Argument order here must match the constructor's parameter list exactly. The root
            // cast requires a ConstraintLayout, or it throws a ClassCastException.
            return new SecondaryStressFragmentDescBinding((ConstraintLayout) rootView, cvEmotionTop,
                    llSecondaryEmotionTitle, llSecondaryEmotionValue, llSecondaryHeartRateDesc,
                    secondaryEcrvEmotion, tvSecondaryEmotionPercentageFour,
                    tvSecondaryEmotionPercentageOne, tvSecondaryEmotionPercentageThree,
                    tvSecondaryEmotionPercentageTwo, tvSecondaryEmotionSuggest);
        }
        // getResourceName maps the id left by the break to its package:id/name form, which is
        // appended to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
