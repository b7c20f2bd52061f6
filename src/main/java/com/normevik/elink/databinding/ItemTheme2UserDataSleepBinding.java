/*
 * Gives typed access to the views of the item_theme2_user_data_sleep layout: a card root, a
 * content container, a background image, title, subtitle and value text, and a
 * NewUserDataSleepView. Callers either inflate the layout through one of the two inflate overloads
 * or pass an existing root to bind. Both paths run the same lookups. bind builds an instance only
 * once all six children are found, so the public fields are set once and cannot be null
 * afterwards.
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

public final class ItemTheme2UserDataSleepBinding implements ViewBinding {
  /**
   * Private so that callers go through getRoot, which returns it as a CardView.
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

  private ItemTheme2UserDataSleepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull NewUserDataSleepView viewSleep) {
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

  /**
   * Same as inflate(inflater, null, false): without a parent, the root's layout attributes give no
   * layout params.
   */
  @NonNull
  public static ItemTheme2UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater only uses parent for layout params and the
    // adding is done below.
    View root = inflater.inflate(R.layout.item_theme2_user_data_sleep, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a true flag with a null parent ends in NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataSleepBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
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

      // view_sleep is looked up last, so when it and an earlier id are both missing, the error
      // names the earlier one.
      id = R.id.view_sleep;
      NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
      if (viewSleep == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even when every child was found.
      return new ItemTheme2UserDataSleepBinding((CardView) rootView, consContent, ivBg, tvSubTitle,
          tvTitle, tvValue, viewSleep);
    }
    // id is the value left by the break that led here, turned into a full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
