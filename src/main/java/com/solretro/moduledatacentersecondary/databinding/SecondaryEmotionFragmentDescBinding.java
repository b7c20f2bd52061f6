/*
 * Binds the emotion description layout. inflate loads secondary_emotion_fragment_desc without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind finds ten
 * required views under the root by id, one after another. It returns a holder whose public final
 * fields reach a card, title and value containers, a heart-rate description container, an
 * ElinkCircleRatioView, four percentage texts and a suggestion text. If any id is absent, no
 * holder is built and a NullPointerException names the first missing resource.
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

public final class SecondaryEmotionFragmentDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvEmotionTop;

  @NonNull
  public final LinearLayout llSecondaryEmotionTitle;

  /**
   * Typed as ConstraintLayout despite the ll prefix; the view with this id must be a
   * ConstraintLayout or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llSecondaryEmotionValue;

  @NonNull
  public final LinearLayoutCompat llSecondaryHeartRateDesc;

  @NonNull
  public final ElinkCircleRatioView secondaryEcrvEmotion;

  /**
   * The four percentage texts are declared, and taken by the constructor, in the order Four, One,
   * Three, Two rather than numeric order, so match arguments by name when editing the constructor
   * call in bind.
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
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private SecondaryEmotionFragmentDescBinding(@NonNull ConstraintLayout rootView,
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
  public static SecondaryEmotionFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryEmotionFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever attachToParent says, so inflate returns the layout root
    // itself; the real attach happens next, before binding.
    View root = inflater.inflate(R.layout.secondary_emotion_fragment_desc, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryEmotionFragmentDescBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and stop at the first null. Example: if
    // tv_secondary_emotion_percentage_four is missing, the five earlier lookups succeed, id equals
    // that resource at the break, and the four later ids are never searched.
    missingId: {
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

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SecondaryEmotionFragmentDescBinding((ConstraintLayout) rootView, cvEmotionTop,
          llSecondaryEmotionTitle, llSecondaryEmotionValue, llSecondaryHeartRateDesc,
          secondaryEcrvEmotion, tvSecondaryEmotionPercentageFour, tvSecondaryEmotionPercentageOne,
          tvSecondaryEmotionPercentageThree, tvSecondaryEmotionPercentageTwo,
          tvSecondaryEmotionSuggest);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message shows a
    // readable name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
