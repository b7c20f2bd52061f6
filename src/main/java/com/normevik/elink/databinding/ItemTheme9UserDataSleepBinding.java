/*
 * Gives typed access to the views of the item_theme9_user_data_sleep layout: a CardView root with
 * a ConstraintLayout, three text views and a NewUserDataSleepView. inflate produces the root and
 * hands it to bind. bind looks up the children in a fixed order and passes them to the private
 * constructor. cvFull is bound to the root itself rather than found as a child, so it is the same
 * object that getRoot() returns.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataSleepView;

public final class ItemTheme9UserDataSleepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final CardView cvFull;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final NewUserDataSleepView viewSleep;

  /**
   * Called from bind only, with the root supplied both as rootView and as cvFull.
   */
  private ItemTheme9UserDataSleepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull CardView cvFull,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull NewUserDataSleepView viewSleep) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.cvFull = cvFull;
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
   * Without a parent, the root receives no layout params and is not added anywhere.
   */
  @NonNull
  public static ItemTheme9UserDataSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params suited to parent are still created with attachToRoot false. Attaching is a
    // separate step controlled by attachToParent.
    View root = inflater.inflate(R.layout.item_theme9_user_data_sleep, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataSleepBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // No lookup happens here, so cvFull never triggers the missing-view exception. The cast
      // comes after cons_content is found, so a missing cons_content is reported first even when
      // the root is not a CardView.
      CardView cvFull = (CardView) rootView;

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

      return new ItemTheme9UserDataSleepBinding((CardView) rootView, consContent, cvFull, tvSubTitle,
          tvTitle, tvValue, viewSleep);
    }
    // id is the lookup that failed. For example, with tv_value and view_sleep both missing,
    // tv_value is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
