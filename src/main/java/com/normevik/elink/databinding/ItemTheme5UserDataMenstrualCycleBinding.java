/*
 * Binds the item_theme5_user_data_menstrual_cycle layout to public final fields: a content
 * container, an ElinkDotLineView, a background image and three text views. Both inflate overloads
 * inflate the layout and route the root through bind. Bind resolves six IDs in order and
 * constructs the binding only after all are found. The root has to be a CardView, and the first
 * missing child is reported by a NullPointerException with its resource name.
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

public final class ItemTheme5UserDataMenstrualCycleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  /**
   * Resolved second in bind, right after cons_content, so if it and iv_bg are both missing the
   * error names edlv_data.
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

  /**
   * Private; bind calls it only after every field's view has been found, so no field is null.
   */
  private ItemTheme5UserDataMenstrualCycleBinding(@NonNull CardView rootView,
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

  @NonNull
  public static ItemTheme5UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme5UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. A given parent only sets layout parameters, and attaching
    // waits for the check below.
    View root = inflater.inflate(R.layout.item_theme5_user_data_menstrual_cycle, parent, false);
    // Needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme5UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Any null lookup breaks to the error path after the block, with id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.edlv_data;
      // The generic result is cast to ElinkDotLineView here, so another view type under edlv_data
      // throws ClassCastException.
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

      // Reached only when all six lookups returned non-null. A root that is not a CardView throws
      // ClassCastException.
      return new ItemTheme5UserDataMenstrualCycleBinding((CardView) rootView, consContent, edlvData,
          ivBg, tvSubTitle, tvTitle, tvValue);
    }
    // The full package:type/entry name of the failing ID is used as the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
