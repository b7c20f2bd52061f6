/*
 * Gives typed access to the secondary_view_statistics_value_bottom layout, whose root is a
 * LinearLayout holding the same eight child IDs as the statistics binding: three type TextViews,
 * three value TextViews and two divider Views. The steps run in a fixed order: inflate, then bind,
 * then the private constructor. bind either returns a binding with all eight views set or throws
 * before any instance exists.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryViewStatisticsValueBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypeEnd;

  @NonNull
  public final TextView tvTypeMiddle;

  @NonNull
  public final TextView tvTypeStart;

  @NonNull
  public final TextView tvValueEnd;

  @NonNull
  public final TextView tvValueMiddle;

  @NonNull
  public final TextView tvValueStart;

  @NonNull
  public final View viewDividerOne;

  @NonNull
  public final View viewDividerTwo;

  private SecondaryViewStatisticsValueBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTypeEnd, @NonNull TextView tvTypeMiddle, @NonNull TextView tvTypeStart,
      @NonNull TextView tvValueEnd, @NonNull TextView tvValueMiddle, @NonNull TextView tvValueStart,
      @NonNull View viewDividerOne, @NonNull View viewDividerTwo) {
    this.rootView = rootView;
    this.tvTypeEnd = tvTypeEnd;
    this.tvTypeMiddle = tvTypeMiddle;
    this.tvTypeStart = tvTypeStart;
    this.tvValueEnd = tvValueEnd;
    this.tvValueMiddle = tvValueMiddle;
    this.tvValueStart = tvValueStart;
    this.viewDividerOne = viewDividerOne;
    this.viewDividerTwo = viewDividerTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryViewStatisticsValueBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryViewStatisticsValueBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, because inflating with true would
    // return the parent. Adding the view below keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.secondary_view_statistics_value_bottom, parent, false);
    // If this is true with a null parent, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryViewStatisticsValueBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order: end, middle and start for the types, then the values, then the
      // dividers. Only the first absent ID is reported: if tv_type_start and view_divider_two are
      // both missing, the break comes at tv_type_start and view_divider_two is never checked.
      id = R.id.tv_type_end;
      TextView tvTypeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeEnd == null) {
        break missingId;
      }

      id = R.id.tv_type_middle;
      TextView tvTypeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeMiddle == null) {
        break missingId;
      }

      id = R.id.tv_type_start;
      TextView tvTypeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeStart == null) {
        break missingId;
      }

      id = R.id.tv_value_end;
      TextView tvValueEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvValueEnd == null) {
        break missingId;
      }

      id = R.id.tv_value_middle;
      TextView tvValueMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvValueMiddle == null) {
        break missingId;
      }

      id = R.id.tv_value_start;
      TextView tvValueStart = ViewBindings.findChildViewById(rootView, id);
      if (tvValueStart == null) {
        break missingId;
      }

      id = R.id.view_divider_one;
      View viewDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerOne == null) {
        break missingId;
      }

      id = R.id.view_divider_two;
      View viewDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTwo == null) {
        break missingId;
      }

      // Because of the LinearLayout cast, a root of any other class throws ClassCastException
      // here, after all eight children were found.
      return new SecondaryViewStatisticsValueBottomBinding((LinearLayout) rootView, tvTypeEnd,
          tvTypeMiddle, tvTypeStart, tvValueEnd, tvValueMiddle, tvValueStart, viewDividerOne,
          viewDividerTwo);
    }
    // id still holds the ID whose lookup failed, and getResourceName converts it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
