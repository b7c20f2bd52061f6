/*
 * Inflates or wraps the secondary_actiivty_history_list_second layout and exposes its included
 * title as a nested SecondaryLayoutTitleLeftBinding plus a DeleteRecyclerView under rl_data. Both
 * inflate overloads end in bind, which finds layout_title, binds it through
 * SecondaryLayoutTitleLeftBinding.bind, then finds rl_data, returning a holder only when both are
 * present and otherwise throwing with the missing ID's name.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.normevik.modulebase.widget.DeleteRecyclerView;

public final class SecondaryActiivtyHistoryListSecondBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object rather than a raw View, so the title's own children are reached through it.
   */
  @NonNull
  public final SecondaryLayoutTitleLeftBinding layoutTitle;

  @NonNull
  public final DeleteRecyclerView rlData;

  private SecondaryActiivtyHistoryListSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryLayoutTitleLeftBinding layoutTitle, @NonNull DeleteRecyclerView rlData) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rlData = rlData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryActiivtyHistoryListSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no parent layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryActiivtyHistoryListSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the root is added afterward when requested, which needs
    // a non-null parent, and bind always receives the root.
    View root = inflater.inflate(R.layout.secondary_actiivty_history_list_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryActiivtyHistoryListSecondBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id tracks the current lookup, so a break leaves it equal to the ID of the first view not
    // found.
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Runs before rl_data is looked up, so any exception from the nested bind comes before a
      // missing rl_data is reported.
      SecondaryLayoutTitleLeftBinding binding_layoutTitle = SecondaryLayoutTitleLeftBinding.bind(layoutTitle);

      id = R.id.rl_data;
      DeleteRecyclerView rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SecondaryActiivtyHistoryListSecondBinding((ConstraintLayout) rootView,
          binding_layoutTitle, rlData);
    }
    // Resolves the int ID to its full resource name so the thrown message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
