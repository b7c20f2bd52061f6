/*
 * Maps a card layout that holds a gradient line view onto six final typed fields. Both inflate
 * overloads inflate detached, add the root to parent on request, and call bind. bind searches for
 * cons_content, iv_bg, tv_sub_title, tv_title, tv_value and view_gradient_line in that order and
 * builds the binding only if none is null; otherwise it throws a NullPointerException with the
 * first missing id.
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

public final class ItemTheme2UserDataGradientLineBinding implements ViewBinding {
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
  public final GradientLineView viewGradientLine;

  /**
   * Private; bind is the only caller and supplies views already checked non-null.
   */
  private ItemTheme2UserDataGradientLineBinding(@NonNull CardView rootView,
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
  public static ItemTheme2UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataGradientLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned view the layout root,
    // which bind must receive; parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_theme2_user_data_gradient_line, parent, false);
    // attachToParent true requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataGradientLineBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message.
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

      // Last lookup: if only view_gradient_line is absent, five views were found, but the break
      // still discards them and id names this view.
      id = R.id.view_gradient_line;
      GradientLineView viewGradientLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientLine == null) {
        break missingId;
      }

      // Reached only when all six are non-null; the cast fails with ClassCastException for a root
      // that is not a CardView.
      return new ItemTheme2UserDataGradientLineBinding((CardView) rootView, consContent, ivBg,
          tvSubTitle, tvTitle, tvValue, viewGradientLine);
    }
    // id here is whichever lookup ran last, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
