/*
 * Binds the item_theme6_user_data_sleep layout, whose CardView root holds a background image,
 * title, subtitle and value texts, a divider and a NewUserDataSleepView. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves the six children by id in a fixed order.
 * It then builds an immutable holder, or throws a NullPointerException that names the first id it
 * failed to find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataSleepView;

public final class ItemTheme6UserDataSleepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final NewUserDataSleepView viewSleep;

  private ItemTheme6UserDataSleepBinding(@NonNull CardView rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull View viewDivider, @NonNull NewUserDataSleepView viewSleep) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
    this.viewSleep = viewSleep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching here, so layout_* attributes on the card get no container params
    // and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself rather than the parent. Attaching
    // is then done explicitly, which is why a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme6_user_data_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataSleepBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only a complete
    // run reaches the return. id is reassigned before each lookup, so at the break it holds the
    // missing child's id.
    missingId: {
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

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_sleep;
      NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
      if (viewSleep == null) {
        break missingId;
      }

      // All six children were found. The cast requires the inflated root to be a CardView.
      return new ItemTheme6UserDataSleepBinding((CardView) rootView, ivBg, tvSubTitle, tvTitle,
          tvValue, viewDivider, viewSleep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the numeric id into a readable name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
