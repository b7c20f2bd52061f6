/*
 * Binds the item_theme6_user_data_menstrual_cycle layout to typed fields: a CardView root holding
 * an ElinkDotLineView, an ImageView, three TextViews and a plain View. inflate builds the
 * hierarchy and delegates to bind. bind finds each child by id, throws on the first one it cannot
 * find, and otherwise constructs the instance with every field non-null.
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

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

public final class ItemTheme6UserDataMenstrualCycleBinding implements ViewBinding {
  /**
   * Private root, typed as the CardView that bind casts to, and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * edlvData is checked first in bind, so its absence is reported before any other missing child.
   */
  @NonNull
  public final ElinkDotLineView edlvData;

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

  /**
   * Receives the views in field order. bind is its only caller.
   */
  private ItemTheme6UserDataMenstrualCycleBinding(@NonNull CardView rootView,
      @NonNull ElinkDotLineView edlvData, @NonNull ImageView ivBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.edlvData = edlvData;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false: the root is returned detached, with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned View is the layout root, which bind
    // needs.
    View root = inflater.inflate(R.layout.item_theme6_user_data_menstrual_cycle, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // id is assigned before each lookup, so when the block is left early it still holds the id
    // that was just searched.
    missingId: {
      id = R.id.edlv_data;
      // A view under edlv_data that is not an ElinkDotLineView throws ClassCastException here
      // rather than producing the missing-view error.
      ElinkDotLineView edlvData = ViewBindings.findChildViewById(rootView, id);
      if (edlvData == null) {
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

      id = R.id.view_divider;
      // view_divider is typed as plain View, so this step breaks only if the id is absent.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Runs only when all six children exist. rootView must be a CardView or the cast throws.
      return new ItemTheme6UserDataMenstrualCycleBinding((CardView) rootView, edlvData, ivBg,
          tvSubTitle, tvTitle, tvValue, viewDivider);
    }
    // Produces the resource name of the id held at the break. For example, a missing tv_sub_title
    // is named as :id/tv_sub_title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
