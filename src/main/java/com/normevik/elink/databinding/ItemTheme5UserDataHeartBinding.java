/*
 * Binds the item_theme5_user_data_heart layout, giving typed final access to a card's content
 * container, background image, three text views and a NewUserDataHeartLineView. The inflate
 * overloads create the layout and delegate to bind. Bind checks six IDs in a fixed order and only
 * then calls the private constructor. A CardView root is required, and a missing child stops bind
 * with a NullPointerException naming the first absent ID.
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

public final class ItemTheme5UserDataHeartBinding implements ViewBinding {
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
   * Last of the six lookups in bind, so its absence is reported only when the other five views
   * exist.
   */
  @NonNull
  public final NewUserDataHeartLineView viewHeart;

  private ItemTheme5UserDataHeartBinding(@NonNull CardView rootView,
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
    return rootView;
  }

  @NonNull
  public static ItemTheme5UserDataHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so layout attributes that need a parent are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme5UserDataHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only provides layout parameters, and the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_theme5_user_data_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataHeartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookup order decides which ID is reported: with tv_sub_title and view_heart both absent, the
    // error names tv_sub_title.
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

      id = R.id.view_heart;
      // The assignment casts the generic result, so a view of another class under view_heart
      // throws ClassCastException.
      NewUserDataHeartLineView viewHeart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeart == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CardView.
      return new ItemTheme5UserDataHeartBinding((CardView) rootView, consContent, ivBg, tvSubTitle,
          tvTitle, tvValue, viewHeart);
    }
    // The ID stored by the last lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
