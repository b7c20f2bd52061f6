/*
 * Binds the secondary_view_statistics layout to typed fields: a ConstraintLayout root, six
 * TextViews in start, middle and end type/value pairs, and two divider Views. Both inflate
 * overloads lead into bind. bind resolves every child before calling the private constructor, so a
 * returned binding has no null field, and a missing ID fails with a NullPointerException that
 * names it.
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

public final class SecondaryViewStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor, so callers read
   * children directly instead of calling findViewById on every use.
   */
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

  private SecondaryViewStatisticsBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryViewStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // own layout attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryViewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built for it. Attaching is done
    // separately below, so bind always receives the layout's root and not the parent that inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.secondary_view_statistics, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryViewStatisticsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that failed. For
      // example, if only tv_value_end is absent, three lookups succeed, the fourth breaks, and
      // tv_value_end's name goes into the message.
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

      // Reached only when all eight children were found; the cast still throws ClassCastException
      // if the root view is not a ConstraintLayout.
      return new SecondaryViewStatisticsBinding((ConstraintLayout) rootView, tvTypeEnd,
          tvTypeMiddle, tvTypeStart, tvValueEnd, tvValueMiddle, tvValueStart, viewDividerOne,
          viewDividerTwo);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
