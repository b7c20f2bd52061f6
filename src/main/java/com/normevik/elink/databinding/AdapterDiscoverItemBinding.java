/*
 * Binds the adapter_discover_item layout, exposing a background container, an icon, a title, a
 * content label and a separate view as typed fields. Either inflate overload builds the tree and
 * hands it to bind, which resolves the five children in a fixed order and stops at the first one
 * missing. The finished binding gives adapters direct access to each child without further
 * lookups.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class AdapterDiscoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consExploreVideoBg;

  @NonNull
  public final ImageView ivIconExplore;

  @NonNull
  public final TextView tvContentExplore;

  @NonNull
  public final TextView tvTitleExplore;

  @NonNull
  public final View viewExplore;

  /**
   * Reachable only from bind, after every argument has been confirmed non-null.
   */
  private AdapterDiscoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consExploreVideoBg, @NonNull ImageView ivIconExplore,
      @NonNull TextView tvContentExplore, @NonNull TextView tvTitleExplore,
      @NonNull View viewExplore) {
    this.rootView = rootView;
    this.consExploreVideoBg = consExploreVideoBg;
    this.ivIconExplore = ivIconExplore;
    this.tvContentExplore = tvContentExplore;
    this.tvTitleExplore = tvTitleExplore;
    this.viewExplore = viewExplore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; the parent is used
    // only for layout parameters and is attached to explicitly below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDiscoverItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides the error: a layout missing both tv_content_explore and
    // view_explore reports tv_content_explore, since it is tried third and view_explore fifth.
    missingId: {
      id = R.id.cons_explore_video_bg;
      ConstraintLayout consExploreVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (consExploreVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_icon_explore;
      ImageView ivIconExplore = ViewBindings.findChildViewById(rootView, id);
      if (ivIconExplore == null) {
        break missingId;
      }

      id = R.id.tv_content_explore;
      TextView tvContentExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvContentExplore == null) {
        break missingId;
      }

      id = R.id.tv_title_explore;
      TextView tvTitleExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExplore == null) {
        break missingId;
      }

      id = R.id.view_explore;
      View viewExplore = ViewBindings.findChildViewById(rootView, id);
      if (viewExplore == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException only after all five lookups pass.
      return new AdapterDiscoverItemBinding((ConstraintLayout) rootView, consExploreVideoBg,
          ivIconExplore, tvContentExplore, tvTitleExplore, viewExplore);
    }
    // Reached only by a break, so id holds the lookup that failed and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
