/*
 * Binds a layout with no child views to reach: bind checks the root for null, casts it to
 * CardView, and stores that one view as both rootView and layoutUserDataDetailCard.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.normevik.elink.R;

public final class LayoutUserDataDetailStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView layoutUserDataDetailCard;

  private LayoutUserDataDetailStepBinding(@NonNull CardView rootView,
      @NonNull CardView layoutUserDataDetailCard) {
    this.rootView = rootView;
    this.layoutUserDataDetailCard = layoutUserDataDetailCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDataDetailStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDataDetailStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // addView then does the attach, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_data_detail_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDataDetailStepBinding bind(@NonNull View rootView) {
    // There are no children to look up here, so a null root is the only failure this bind checks;
    // a non-CardView root fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView layoutUserDataDetailCard = (CardView) rootView;

    return new LayoutUserDataDetailStepBinding((CardView) rootView, layoutUserDataDetailCard);
  }
}
