/*
 * Provides typed access to the item_theme10_user_data_bar_chart layout: a CardView root holding a
 * ConstraintLayout, an ElinkBarChartView, an ImageView and four TextViews. Both inflate overloads
 * build the tree and pass its root to bind. bind resolves the seven children by id in a fixed
 * order and calls the private constructor only once all are found. The first id that yields no
 * view is turned into its resource name and thrown in a NullPointerException.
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

public final class ItemTheme10UserDataBarChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ElinkBarChartView ebcvData;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so each instance comes from bind with every reference already checked for null.
   */
  private ItemTheme10UserDataBarChartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkBarChartView ebcvData,
      @NonNull ImageView ivBg, @NonNull TextView tvNoData, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ebcvData = ebcvData;
    this.ivBg = ivBg;
    this.tvNoData = tvNoData;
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
  public static ItemTheme10UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme10UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false so it returns the CardView root instead of parent; attaching
    // is done afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_theme10_user_data_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme10UserDataBarChartBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go from cons_content to tv_value, and the first failure ends the search, so later
      // ids are never checked.
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.ebcv_data;
      // The lookup is typed by the variable, so a view of another class under ebcv_data throws
      // ClassCastException instead of giving null.
      ElinkBarChartView ebcvData = ViewBindings.findChildViewById(rootView, id);
      if (ebcvData == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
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

      // All seven children are non-null here; the cast fails with ClassCastException if the root
      // is not a CardView.
      return new ItemTheme10UserDataBarChartBinding((CardView) rootView, consContent, ebcvData,
          ivBg, tvNoData, tvSubTitle, tvTitle, tvValue);
    }
    // Example: if iv_bg is absent, id still holds R.id.iv_bg and the message ends with the
    // package:id/iv_bg form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
