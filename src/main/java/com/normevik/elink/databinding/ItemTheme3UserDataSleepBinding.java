/*
 * Wraps the R.layout.item_theme3_user_data_sleep item, whose card holds the shared text, image and
 * guideline children plus a NewUserDataSleepView. inflate produces the view tree and defers to
 * bind. bind validates all eight children by id in a fixed sequence and only then constructs the
 * binding. Fields are final references into that single tree, and getRoot returns its card.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.NewUserDataSleepView;

public final class ItemTheme3UserDataSleepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final Guideline lineEnd;

  @NonNull
  public final Guideline lineStart;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * This view is the last of eight lookups. A layout that has every shared child but lacks this
   * one fails with view_sleep named in the message.
   */
  @NonNull
  public final NewUserDataSleepView viewSleep;

  private ItemTheme3UserDataSleepBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull Guideline lineEnd,
      @NonNull Guideline lineStart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull NewUserDataSleepView viewSleep) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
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

  @NonNull
  public static ItemTheme3UserDataSleepBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root is left without container-derived
    // layout parameters, for the caller to place later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataSleepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The attach argument is fixed at false so the returned view is always the inflated root that
    // bind expects. When attachToParent is true, addView performs the attachment and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_theme3_user_data_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataSleepBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id and then looks up the view. A null result breaks out at once, so later
    // ids are never checked and never reported.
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

      id = R.id.line_end;
      Guideline lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_start;
      Guideline lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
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

      // This lookup runs only after the seven shared children have resolved. Reordering the
      // lookups would change which id a layout with several absent views reports.
      id = R.id.view_sleep;
      NewUserDataSleepView viewSleep = ViewBindings.findChildViewById(rootView, id);
      if (viewSleep == null) {
        break missingId;
      }

      // The root view must be a CardView for this cast. Any other root type throws
      // ClassCastException at this point.
      return new ItemTheme3UserDataSleepBinding((CardView) rootView, consContent, ivBg, lineEnd,
          lineStart, tvSubTitle, tvTitle, tvValue, viewSleep);
    }
    // Converting the numeric id to a resource name makes the NullPointerException message identify
    // the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
