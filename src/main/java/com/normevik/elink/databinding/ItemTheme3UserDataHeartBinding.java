/*
 * Gives typed access to the views of the R.layout.item_theme3_user_data_heart item, including a
 * NewUserDataHeartLineView alongside the shared card content. inflate creates the view tree,
 * optionally attaches it to a parent, and delegates to bind. bind checks each expected child by id
 * before constructing the binding, so a returned instance always has all eight children non-null.
 * The root card is stored privately and exposed through getRoot.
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
import com.normevik.elink.views.NewUserDataHeartLineView;

public final class ItemTheme3UserDataHeartBinding implements ViewBinding {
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

  @NonNull
  public final NewUserDataHeartLineView viewHeart;

  /**
   * Private, so instances are created only by bind once every lookup has returned a view. No
   * argument is checked here.
   */
  private ItemTheme3UserDataHeartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull Guideline lineEnd,
      @NonNull Guideline lineStart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull NewUserDataHeartLineView viewHeart) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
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
  public static ItemTheme3UserDataHeartBinding inflate(LayoutInflater inflater) {
    // This is a shortcut for inflating with no container and no attachment. Layout parameters
    // declared on the root are therefore not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataHeartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. That keeps the returned view the layout root handed to
    // bind, while parent, when given, still shapes its layout parameters. Attaching is left to the
    // addView call.
    View root = inflater.inflate(R.layout.item_theme3_user_data_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataHeartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cons_content through view_heart, with id updated before each one.
    // Only the first absent view is reported, even if several are absent.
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

      // This is the only lookup specific to this item. It follows the seven shared ones, so it is
      // checked only after they all resolve.
      id = R.id.view_heart;
      NewUserDataHeartLineView viewHeart = ViewBindings.findChildViewById(rootView, id);
      if (viewHeart == null) {
        break missingId;
      }

      // The root is cast to CardView here. A layout with a different root type fails with
      // ClassCastException, even though every child was found.
      return new ItemTheme3UserDataHeartBinding((CardView) rootView, consContent, ivBg, lineEnd,
          lineStart, tvSubTitle, tvTitle, tvValue, viewHeart);
    }
    // The failing id is converted to its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
