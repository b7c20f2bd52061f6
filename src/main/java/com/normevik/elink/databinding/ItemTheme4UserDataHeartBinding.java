/*
 * Binds the layout item_theme4_user_data_heart. inflate turns it into a card root and calls bind,
 * which looks up six children, one of them a NewUserDataHeartLineView, and gives them with the
 * root to the private constructor. Lookup failures surface as a NullPointerException naming the
 * first id not found, so the binding is either complete or not created.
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
import com.normevik.elink.views.NewUserDataHeartLineView;

public final class ItemTheme4UserDataHeartBinding implements ViewBinding {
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

  /**
   * Typed as NewUserDataHeartLineView from the app's views package; the layout's view_heart must
   * be that class or bind throws ClassCastException.
   */
  @NonNull
  public final NewUserDataHeartLineView viewHeart;

  private ItemTheme4UserDataHeartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataHeartLineView viewHeart) {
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
    // getRoot narrows ViewBinding's View return type to CardView, so callers can use CardView
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemTheme4UserDataHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme4UserDataHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the card; attachToRoot false keeps the return
    // value the card, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_theme4_user_data_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme4UserDataHeartBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Search order is alphabetical by id, so if iv_bg and view_heart are both missing, iv_bg is
      // reported and view_heart is never checked.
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

      id = R.id.view_heart;
      NewUserDataHeartLineView viewHeart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeart == null) {
        break missingId;
      }

      return new ItemTheme4UserDataHeartBinding((CardView) rootView, consContent, ivBg, tvSubTitle,
          tvTitle, tvValue, viewHeart);
    }
    // id holds the last attempted lookup, the one that returned null, so the message names exactly
    // that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
