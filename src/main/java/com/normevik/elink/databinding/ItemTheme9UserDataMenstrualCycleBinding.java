/*
 * Gives typed access to the views of the item_theme9_user_data_menstrual_cycle layout: a CardView
 * root with a ConstraintLayout, an ElinkDotLineView, a background image and two text views. This
 * layout has no value text view. Both inflate overloads produce the root and pass it to bind. bind
 * checks the five children in a fixed order before calling the private constructor, so a returned
 * binding has every field set.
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

public final class ItemTheme9UserDataMenstrualCycleBinding implements ViewBinding {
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

  /**
   * Private so that every instance goes through the null checks in bind.
   */
  private ItemTheme9UserDataMenstrualCycleBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkDotLineView edlvData,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.edlvData = edlvData;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root has no layout params and is left unattached.
   */
  @NonNull
  public static ItemTheme9UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. parent is used only
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.item_theme9_user_data_menstrual_cycle, parent, false);
    // Needs a non-null parent whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // The dot line view is checked second. When both cons_content and edlv_data are missing,
      // only cons_content is reported.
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

      // The root must be a CardView for this cast to succeed.
      return new ItemTheme9UserDataMenstrualCycleBinding((CardView) rootView, consContent, edlvData,
          ivBg, tvSubTitle, tvTitle);
    }
    // Only a break reaches this line, so id still holds the failed lookup, converted to its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
