/*
 * Gives typed access to the views of the item_theme9_user_data_bar_chart layout: a CardView root
 * holding a ConstraintLayout, an ElinkBarChartView, a background image and three text views. Both
 * inflate overloads inflate the layout and pass the new root to bind. bind can also be called on a
 * root that is already inflated. It finds each child by id in a fixed order and only then calls
 * the private constructor, so an instance exists only when every required child was found.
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

import com.solretro.viewlib.other.ElinkBarChartView;
import com.normevik.elink.R;

public final class ItemTheme9UserDataBarChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ElinkBarChartView ebcvData;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemTheme9UserDataBarChartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkBarChartView ebcvData,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ebcvData = ebcvData;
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
   * With a null parent, LayoutInflater creates no layout params for the root and attaches it
   * nowhere.
   */
  @NonNull
  public static ItemTheme9UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme9UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params that suit parent.
    // Attaching separately below keeps the returned View the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_theme9_user_data_bar_chart, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme9UserDataBarChartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.ebcv_data;
      ElinkBarChartView ebcvData = ViewBindings.findChildViewById(rootView, id);
      if (ebcvData == null) {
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

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemTheme9UserDataBarChartBinding((CardView) rootView, consContent, ebcvData, ivBg,
          tvSubTitle, tvTitle, tvValue);
    }
    // This is reached only through a break, so id still holds the failed lookup. If ebcv_data and
    // tv_value are both absent, ebcv_data is named because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
