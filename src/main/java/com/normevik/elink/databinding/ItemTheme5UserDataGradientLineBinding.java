/*
 * Binds the item_theme5_user_data_gradient_line layout: the five views of the default user-data
 * card plus a GradientLineView, each held in a public final field. Either inflate overload builds
 * the layout and hands the root to bind. Bind resolves six descendants by ID in order and
 * constructs the binding only when all of them are present. The root must be a CardView, and the
 * first missing view is reported through a NullPointerException carrying its resource name.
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
import com.normevik.elink.views.linechart.GradientLineView;

public final class ItemTheme5UserDataGradientLineBinding implements ViewBinding {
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
   * Looked up last in bind, so it is reported as missing only when the five earlier lookups
   * succeeded.
   */
  @NonNull
  public final GradientLineView viewGradientLine;

  private ItemTheme5UserDataGradientLineBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull GradientLineView viewGradientLine) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewGradientLine = viewGradientLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme5UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; otherwise the addView call on it
   * throws.
   */
  @NonNull
  public static ItemTheme5UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps attaching under this method's control. A parent, if
    // given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_theme5_user_data_gradient_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataGradientLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each null result jumps past the return to the error path, with id already holding the ID
    // that failed.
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

      id = R.id.view_gradient_line;
      // The generic lookup is cast to GradientLineView at this assignment, so a different view
      // type under this ID throws ClassCastException rather than returning null.
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      return new ItemTheme5UserDataGradientLineBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewGradientLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
