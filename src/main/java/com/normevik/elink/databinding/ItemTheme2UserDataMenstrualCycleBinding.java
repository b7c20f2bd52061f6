/*
 * Binds the item_theme2_user_data_menstrual_cycle layout to typed fields, so callers reach the
 * card root, the content container, the background image, three text views and the
 * ElinkDotLineView without looking up ids again. Both inflate overloads finish in bind. bind can
 * also be called alone on a view tree that already exists. bind finds each required child before
 * it calls the private constructor, so any instance it returns holds all six children. The layout
 * root must be a CardView.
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

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

public final class ItemTheme2UserDataMenstrualCycleBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the CardView that bind casts the root
   * to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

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

  private ItemTheme2UserDataMenstrualCycleBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkDotLineView edlvData,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.edlvData = edlvData;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout attributes on the root produce no layout params; use the
   * three-argument form when the item goes into a container.
   */
  @NonNull
  public static ItemTheme2UserDataMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataMenstrualCycleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, so the root still gets layout
    // params from parent while this method decides whether to add it.
    View root = inflater.inflate(R.layout.item_theme2_user_data_menstrual_cycle, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with parent null this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.edlv_data;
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

      // The cast assumes the layout root is a CardView; any other root passes every lookup and
      // then throws ClassCastException here.
      return new ItemTheme2UserDataMenstrualCycleBinding((CardView) rootView, consContent, edlvData,
          ivBg, tvSubTitle, tvTitle, tvValue);
    }
    // Reached only through a break, with id holding the first lookup that failed: if cons_content
    // and edlv_data are found but iv_bg is not, the message names iv_bg and the later views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
