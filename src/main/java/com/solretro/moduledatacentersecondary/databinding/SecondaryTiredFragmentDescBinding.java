/*
 * Wraps a description-panel layout and exposes ten required child views as final fields, from a
 * card and title row to four percentage labels and a suggestion label. Callers get an instance
 * through either inflate overload or by calling bind on a view they already have, and both paths
 * end in bind. bind looks up each child by id in a fixed order, stops at the first that is absent
 * and throws a NullPointerException carrying its resource name. Only when every lookup succeeds
 * does it call the private constructor, so a returned binding never holds a missing view.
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
 * All fields are final and set once in the constructor, so the references never change after bind
 * returns.
 */
public final class SecondaryTiredFragmentDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvEmotionTop;

  @NonNull
  public final LinearLayout llSecondaryEmotionTitle;

  @NonNull
  public final ConstraintLayout llSecondaryEmotionValue;

  @NonNull
  public final LinearLayoutCompat llSecondaryHeartRateDesc;

  @NonNull
  public final ElinkCircleRatioView secondaryEcrvEmotion;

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
   * Stores the references exactly as bind passes them and checks nothing; the non-null guarantee
   * comes from bind's lookups.
   */
  private SecondaryTiredFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvEmotionTop, @NonNull LinearLayout llSecondaryEmotionTitle,
      @NonNull ConstraintLayout llSecondaryEmotionValue,
      @NonNull LinearLayoutCompat llSecondaryHeartRateDesc,
      @NonNull ElinkCircleRatioView secondaryEcrvEmotion,
      @NonNull TextView tvSecondaryEmotionPercentageFour,
      @NonNull TextView tvSecondaryEmotionPercentageOne,
      @NonNull TextView tvSecondaryEmotionPercentageThree,
      @NonNull TextView tvSecondaryEmotionPercentageTwo,
      @NonNull TextView tvSecondaryEmotionSuggest) {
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
  public static SecondaryTiredFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout params are not built from any parent and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryTiredFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build fitting layout params while
    // leaving the adding to the step below.
    View root = inflater.inflate(R.layout.secondary_tired_fragment_desc, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryTiredFragmentDescBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // findChildViewById searches the views under rootView, so each id must sit somewhere below
      // the root, not on the root itself.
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
      ElinkCircleRatioView secondaryEcrvEmotion = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEcrvEmotion == null) {
        break missingId;
      }

      id = R.id.tv_secondary_emotion_percentage_four;
      TextView tvSecondaryEmotionPercentageFour = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmotionPercentageFour == null) {
        break missingId;
      }

      // The percentage labels are checked in the order four, one, three, two, so if labels one and
      // two are both absent the error names one.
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

      id = R.id.tv_secondary_emotion_suggest;
      TextView tvSecondaryEmotionSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmotionSuggest == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here instead of the missing-view error.
      return new SecondaryTiredFragmentDescBinding((ConstraintLayout) rootView, cvEmotionTop,
          llSecondaryEmotionTitle, llSecondaryEmotionValue, llSecondaryHeartRateDesc,
          secondaryEcrvEmotion, tvSecondaryEmotionPercentageFour, tvSecondaryEmotionPercentageOne,
          tvSecondaryEmotionPercentageThree, tvSecondaryEmotionPercentageTwo,
          tvSecondaryEmotionSuggest);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
