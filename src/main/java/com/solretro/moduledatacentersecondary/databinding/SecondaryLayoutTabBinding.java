/*
 * Wraps the secondary_layout_tab layout, whose ConstraintLayout root holds four TextViews exposed
 * as final fields. inflate inflates the layout and passes the root to bind. bind resolves the four
 * views and constructs the binding only after all of them are found. If any view is absent, bind
 * throws a NullPointerException naming the first id it could not find, and no binding is returned.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryLayoutTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTabDay;

  @NonNull
  public final TextView tvTabMonth;

  @NonNull
  public final TextView tvTabWeek;

  @NonNull
  public final TextView tvTabYear;

  private SecondaryLayoutTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTabDay,
      @NonNull TextView tvTabMonth, @NonNull TextView tvTabWeek, @NonNull TextView tvTabYear) {
    this.rootView = rootView;
    this.tvTabDay = tvTabDay;
    this.tvTabMonth = tvTabMonth;
    this.tvTabWeek = tvTabWeek;
    this.tvTabYear = tvTabYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container, so the root has no parent and no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, parent must be non-null for the
    // manual addView below.
    View root = inflater.inflate(R.layout.secondary_layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryLayoutTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run day, month, week, year, and this order decides which id is reported. If both
    // tv_tab_week and tv_tab_year are absent, the break at week leaves id on tv_tab_week, so only
    // week is named.
    missingId: {
      id = R.id.tv_tab_day;
      TextView tvTabDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDay == null) {
        break missingId;
      }

      id = R.id.tv_tab_month;
      TextView tvTabMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMonth == null) {
        break missingId;
      }

      id = R.id.tv_tab_week;
      TextView tvTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTabWeek == null) {
        break missingId;
      }

      id = R.id.tv_tab_year;
      TextView tvTabYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTabYear == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and the constructor arguments follow
      // the day, month, week, year field order.
      return new SecondaryLayoutTabBinding((ConstraintLayout) rootView, tvTabDay, tvTabMonth,
          tvTabWeek, tvTabYear);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
