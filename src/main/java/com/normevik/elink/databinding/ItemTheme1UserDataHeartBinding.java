/*
 * Connects the heart user data card layout to code, exposing its CardView root and six children,
 * among them a NewUserDataHeartView, as final fields. Creation always runs through bind: the
 * inflate overloads inflate item_theme1_user_data_heart and pass the root on, while callers
 * holding an inflated view can call bind directly. bind checks each child by ID, and the first one
 * not found aborts with an exception naming it.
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
import com.normevik.elink.views.NewUserDataHeartView;

public final class ItemTheme1UserDataHeartBinding implements ViewBinding {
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
  public final NewUserDataHeartView viewHeart;

  /**
   * Private, so a binding can only be built after bind has resolved every argument to a non-null
   * view.
   */
  private ItemTheme1UserDataHeartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataHeartView viewHeart) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewHeart = viewHeart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params.
   */
  @NonNull
  public static ItemTheme1UserDataHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme1UserDataHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment is decided only by attachToParent below.
    View root = inflater.inflate(R.layout.item_theme1_user_data_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataHeartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cons_content, iv_bg, tv_sub_title, tv_title, tv_value, view_heart,
    // and the first null ends the search.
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

      // view_heart is checked last, so its absence is reported only when the five earlier views
      // were all found.
      id = R.id.view_heart;
      NewUserDataHeartView viewHeart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeart == null) {
        break missingId;
      }

      return new ItemTheme1UserDataHeartBinding((CardView) rootView, consContent, ivBg, tvSubTitle,
          tvTitle, tvValue, viewHeart);
    }
    // Reached only through a break, with id set to the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
