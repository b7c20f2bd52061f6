/*
 * Gives typed access to the six required children of a bar-chart card layout through final fields.
 * Creation runs inflate, then bind. bind resolves each child by id in the order cons_content,
 * ebcv_data, iv_bg, tv_sub_title, tv_title, tv_value and stops at the first null, throwing a
 * NullPointerException that names that id, so a returned binding never holds a missing view.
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

public final class ItemTheme2UserDataBarChartBinding implements ViewBinding {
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

  /**
   * Reachable only from bind, which passes each view after its null check.
   */
  private ItemTheme2UserDataBarChartBinding(@NonNull CardView rootView,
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

  /**
   * Returns the same CardView on every call; it is the view that inflate may have added to parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme2UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme2UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params here; the attach happens separately below.
    View root = inflater.inflate(R.layout.item_theme2_user_data_bar_chart, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme2UserDataBarChartBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // ebcv_data is checked second; if it is missing, iv_bg and the text views are never looked
      // up.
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

      // All six lookups succeeded; the root is cast to CardView, which throws ClassCastException
      // for any other root type.
      return new ItemTheme2UserDataBarChartBinding((CardView) rootView, consContent, ebcvData, ivBg,
          tvSubTitle, tvTitle, tvValue);
    }
    // Reached only after a break, with id set by the last step that ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
