/*
 * Binds item_user_data_sphy, a ConstraintLayout root containing a nested ConstraintLayout
 * llSphyTop and a SphyLineChartView. Both inflate overloads end in bind, which looks the two
 * children up by id in field order. It either returns a binding holding all three views or throws
 * naming the first id not found.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.module4GSphygmometer.widget.SphyLineChartView;

public final class ItemUserDataSphyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llSphyTop;

  @NonNull
  public final SphyLineChartView sphyItemUserData;

  private ItemUserDataSphyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llSphyTop, @NonNull SphyLineChartView sphyItemUserData) {
    this.rootView = rootView;
    this.llSphyTop = llSphyTop;
    this.sphyItemUserData = sphyItemUserData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataSphyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataSphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching is requested, so parent only shapes its
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.item_user_data_sphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataSphyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ll_sphy_top;
      // Checked first: if llSphyTop and the chart are both absent, the error names ll_sphy_top.
      ConstraintLayout llSphyTop = ViewBindings.findChildViewById(rootView, id);
      if (llSphyTop == null) {
        break missingId;
      }

      id = R.id.sphy_item_user_data;
      SphyLineChartView sphyItemUserData = ViewBindings.findChildViewById(rootView, id);
      if (sphyItemUserData == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemUserDataSphyBinding((ConstraintLayout) rootView, llSphyTop, sphyItemUserData);
    }
    // id here is whichever assignment ran last before the break, so its resource name identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
