/*
 * Provides typed references into the dialog_set_goal layout: four TextViews, a LinearLayout and a
 * WheelView, all under a ConstraintLayout root. bind is the single place the binding is built.
 * Both inflate overloads end in it, and it resolves the six IDs in declaration order before
 * calling the private constructor. Fields are final, so one binding always refers to the same view
 * instances.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.wheel.WheelView;

public final class DialogSetGoalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView despite the ll prefix, as is llWatchSelectOk, so treat both as text views.
   */
  @NonNull
  public final TextView llWatchSelectCancel;

  @NonNull
  public final TextView llWatchSelectOk;

  @NonNull
  public final LinearLayout llWatchSetGoal;

  @NonNull
  public final TextView tvWatchSelectTitle;

  @NonNull
  public final TextView tvWatchSelectUnit;

  /**
   * Typed as WheelView from the modulebase widget package, so its API comes from that class rather
   * than the platform.
   */
  @NonNull
  public final WheelView wvWatchSelectGoal;

  private DialogSetGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView llWatchSelectCancel, @NonNull TextView llWatchSelectOk,
      @NonNull LinearLayout llWatchSetGoal, @NonNull TextView tvWatchSelectTitle,
      @NonNull TextView tvWatchSelectUnit, @NonNull WheelView wvWatchSelectGoal) {
    this.rootView = rootView;
    this.llWatchSelectCancel = llWatchSelectCancel;
    this.llWatchSelectOk = llWatchSelectOk;
    this.llWatchSetGoal = llWatchSetGoal;
    this.tvWatchSelectTitle = tvWatchSelectTitle;
    this.tvWatchSelectUnit = tvWatchSelectUnit;
    this.wvWatchSelectGoal = wvWatchSelectGoal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root, not parent, which is what
    // bind expects. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_set_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetGoalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that yields null exits the block, leaving id at that ID. For example, if
    // wv_watch_select_goal is the only view missing, five lookups succeed and the message names
    // wv_watch_select_goal.
    missingId: {
      id = R.id.ll_watch_select_cancel;
      TextView llWatchSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (llWatchSelectCancel == null) {
        break missingId;
      }

      id = R.id.ll_watch_select_ok;
      TextView llWatchSelectOk = ViewBindings.findChildViewById(rootView, id);
      if (llWatchSelectOk == null) {
        break missingId;
      }

      id = R.id.ll_watch_set_goal;
      LinearLayout llWatchSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (llWatchSetGoal == null) {
        break missingId;
      }

      id = R.id.tv_watch_select_title;
      TextView tvWatchSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_select_unit;
      TextView tvWatchSelectUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchSelectUnit == null) {
        break missingId;
      }

      id = R.id.wv_watch_select_goal;
      WheelView wvWatchSelectGoal = ViewBindings.findChildViewById(rootView, id);
      if (wvWatchSelectGoal == null) {
        break missingId;
      }

      // Runs only after all six children are found. The root cast fails with ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new DialogSetGoalBinding((ConstraintLayout) rootView, llWatchSelectCancel,
          llWatchSelectOk, llWatchSetGoal, tvWatchSelectTitle, tvWatchSelectUnit, wvWatchSelectGoal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
