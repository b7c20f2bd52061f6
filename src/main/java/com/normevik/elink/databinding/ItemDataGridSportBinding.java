/*
 * Holds typed references to the views of the item_data_grid_sport layout: a LinearLayoutCompat
 * root with an ImageView, the LinearLayout llStep and six TextViews. The inflate overloads create
 * the tree, and bind resolves all eight children by id in a fixed order. bind returns a complete
 * holder only when every lookup succeeds and throws on the first miss, so each public field is set
 * on any instance a caller receives.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemDataGridSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgItemUserDataIc;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final TextView tvItemUserDataHint;

  @NonNull
  public final TextView tvItemUserDataStatus;

  @NonNull
  public final TextView tvItemUserDataTitle;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStepTime;

  /**
   * Private, so instances come only from bind once all eight views have been found.
   */
  private ItemDataGridSportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgItemUserDataIc, @NonNull LinearLayout llStep,
      @NonNull TextView tvItemUserDataHint, @NonNull TextView tvItemUserDataStatus,
      @NonNull TextView tvItemUserDataTitle, @NonNull TextView tvStep1, @NonNull TextView tvStep2,
      @NonNull TextView tvStepTime) {
    this.rootView = rootView;
    this.imgItemUserDataIc = imgItemUserDataIc;
    this.llStep = llStep;
    this.tvItemUserDataHint = tvItemUserDataHint;
    this.tvItemUserDataStatus = tvItemUserDataStatus;
    this.tvItemUserDataTitle = tvItemUserDataTitle;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStepTime = tvStepTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataGridSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without a parent's layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataGridSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; the manual addView
    // below then handles attachment and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_data_grid_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataGridSportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Control leaves this block at the first null lookup, so id ends up naming the earliest
    // missing view and no later lookup runs.
    missingId: {
      id = R.id.img_item_user_data_ic;
      ImageView imgItemUserDataIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataIc == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_hint;
      TextView tvItemUserDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataHint == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_status;
      TextView tvItemUserDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_title;
      TextView tvItemUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataTitle == null) {
        break missingId;
      }

      // The step views are checked after the title, hint and status views. If both
      // tv_item_user_data_title and tv_step_2 were absent, the message would name only the title.
      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_time;
      TextView tvStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayoutCompat fails
      // here with ClassCastException.
      return new ItemDataGridSportBinding((LinearLayoutCompat) rootView, imgItemUserDataIc, llStep,
          tvItemUserDataHint, tvItemUserDataStatus, tvItemUserDataTitle, tvStep1, tvStep2,
          tvStepTime);
    }
    // Reached only by a break, so id is the missing view's id, expanded to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
