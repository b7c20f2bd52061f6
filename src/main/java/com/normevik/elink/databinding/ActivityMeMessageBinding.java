/*
 * Binds the activity_me_message layout: a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and the TextView tvNoData. Control runs from either inflate overload into
 * bind, which resolves the three ids in a fixed order and reaches the private constructor only if
 * all of them are present. The public fields are final and set once, so callers read them directly
 * after binding without null checks.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityMeMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMeMessage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoData;

  private ActivityMeMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMeMessage, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rvMeMessage = rvMeMessage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; this keeps root as the layout's top view, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_me_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so if both the RecyclerView and tv_no_data are absent, the
      // error names rv_me_message, the first one checked.
      id = R.id.rv_me_message;
      RecyclerView rvMeMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMeMessage == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityMeMessageBinding((LinearLayout) rootView, rvMeMessage, swipeRefreshLayout,
          tvNoData);
    }
    // Reached only by a break, so id still holds the last id tried, which is exactly the one that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
