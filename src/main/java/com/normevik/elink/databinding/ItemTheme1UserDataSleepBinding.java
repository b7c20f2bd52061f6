/*
 * Binds the sleep user data card: a CardView root with a content ConstraintLayout, a background
 * image, three text views and a NewUserDataSleepView. The inflate methods create the tree from
 * item_theme1_user_data_sleep and delegate to bind. bind walks the six child IDs in a fixed order,
 * stops at the first missing one and otherwise passes every view to the private constructor.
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

public final class ItemTheme1UserDataSleepBinding implements ViewBinding {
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
   * Found last in bind, so it is reported missing only when all other children exist.
   */
  @NonNull
  public final NewUserDataSleepView viewSleep;

  private ItemTheme1UserDataSleepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataSleepView viewSleep) {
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
   * Shorthand for inflating without a parent; the caller must attach getRoot itself.
   */
  @NonNull
  public static ItemTheme1UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme1UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme1_user_data_sleep, parent, false);
    // Attaching happens here instead of inside inflate, so the root is added once and only when
    // asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataSleepBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can still read the last ID
    // tried.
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

      id = R.id.view_sleep;
      NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
      if (viewSleep == null) {
        break missingId;
      }

      // Every argument is non-null here, because each null lookup broke out of the block before
      // this point.
      return new ItemTheme1UserDataSleepBinding((CardView) rootView, consContent, ivBg, tvSubTitle,
          tvTitle, tvValue, viewSleep);
    }
    // Turns the stored integer ID into a resource name for the message; the exception type is
    // NullPointerException even though nothing is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
