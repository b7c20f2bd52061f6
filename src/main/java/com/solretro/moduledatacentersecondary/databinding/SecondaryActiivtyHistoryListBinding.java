/*
 * Inflates or wraps the secondary_actiivty_history_list layout, exposing a nested
 * SecondaryLayoutTitleBinding for the included title and a DeleteRecyclerView for the list. Both
 * inflate overloads reach bind, which finds layout_title, hands that view to
 * SecondaryLayoutTitleBinding.bind, then finds rl_data, and returns a holder only when both
 * lookups succeed.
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

public final class SecondaryActiivtyHistoryListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a View, so callers reach the title's children through this
   * field.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutTitle;

  @NonNull
  public final DeleteRecyclerView rlData;

  private SecondaryActiivtyHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryLayoutTitleBinding layoutTitle, @NonNull DeleteRecyclerView rlData) {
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
  public static SecondaryActiivtyHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryActiivtyHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterward if asked, so bind always receives the
    // root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.secondary_actiivty_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryActiivtyHistoryListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was null.
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The nested bind runs before rl_data is searched, so anything it throws surfaces ahead of a
      // missing rl_data.
      SecondaryLayoutTitleBinding binding_layoutTitle = SecondaryLayoutTitleBinding.bind(layoutTitle);

      id = R.id.rl_data;
      DeleteRecyclerView rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SecondaryActiivtyHistoryListBinding((ConstraintLayout) rootView, binding_layoutTitle,
          rlData);
    }
    // Converts the failing int ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
