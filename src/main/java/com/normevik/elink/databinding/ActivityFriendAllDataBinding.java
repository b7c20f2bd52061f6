/*
 * Holds typed references to the child views of the activity_friend_all_data layout, whose root is
 * a LinearLayout. Each inflate path ends in bind, which looks up nine children by id and builds
 * the binding only when all are present. A missing child makes bind throw a NullPointerException
 * with the name of that child's id. Fields are final and set once, so the binding is a fixed
 * snapshot of the inflated view tree.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.RoundBgTextView;

public final class ActivityFriendAllDataBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a LinearLayout. bind casts to that
   * type, so a different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivArrowNext;

  @NonNull
  public final ConstraintLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundBgTextView roundBgTextView;

  @NonNull
  public final SwipeRefreshLayout swRefresh;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  /**
   * The constructor is private, so bind's null checks come before every construction.
   */
  private ActivityFriendAllDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivArrowNext, @NonNull ConstraintLayout ll,
      @NonNull RecyclerView recyclerView, @NonNull RoundBgTextView roundBgTextView,
      @NonNull SwipeRefreshLayout swRefresh, @NonNull TextView tvAccount, @NonNull TextView tvName,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.close = close;
    this.ivArrowNext = ivArrowNext;
    this.ll = ll;
    this.recyclerView = recyclerView;
    this.roundBgTextView = roundBgTextView;
    this.swRefresh = swRefresh;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAllDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with a null parent and attachToParent false; the caller
    // must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAllDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_friend_all_data, parent, false);
    if (attachToParent) {
      // This needs a non-null parent; with null it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendAllDataBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // Each missing view jumps out of this block, skipping the return, with id left at that view's
    // id. Lookups run in field order, so the earliest missing id in that order is the one
    // reported.
    missingId: {
      id = R.id.close;
      // A view found under this id but not an ImageView fails this assignment with
      // ClassCastException, since the generic result is cast to the declared type.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_arrow_next;
      ImageView ivArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNext == null) {
        break missingId;
      }

      id = R.id.ll;
      ConstraintLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.roundBgTextView;
      RoundBgTextView roundBgTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundBgTextView == null) {
        break missingId;
      }

      id = R.id.sw_refresh;
      SwipeRefreshLayout swRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swRefresh == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Constructed only once all nine lookups succeeded.
      return new ActivityFriendAllDataBinding((LinearLayout) rootView, close, ivArrowNext, ll,
          recyclerView, roundBgTextView, swRefresh, tvAccount, tvName, tvNoData);
    }
    // This converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
