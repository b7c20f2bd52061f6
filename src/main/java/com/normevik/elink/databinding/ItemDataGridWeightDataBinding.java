/*
 * Holds typed references to the views of the item_data_grid_weight_data layout: a
 * LinearLayoutCompat root with an ImageView, a LineChart and three TextViews. inflate builds the
 * tree and delegates to bind, which finds each child by id. bind either returns a holder with all
 * five fields set or throws naming the first missing view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.LineChart;

public final class ItemDataGridWeightDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgItemUserDataIc;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final TextView tvItemUserDataHint;

  @NonNull
  public final TextView tvItemUserDataStatus;

  @NonNull
  public final TextView tvItemUserDataTitle;

  private ItemDataGridWeightDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgItemUserDataIc, @NonNull LineChart linechart,
      @NonNull TextView tvItemUserDataHint, @NonNull TextView tvItemUserDataStatus,
      @NonNull TextView tvItemUserDataTitle) {
    this.rootView = rootView;
    this.imgItemUserDataIc = imgItemUserDataIc;
    this.linechart = linechart;
    this.tvItemUserDataHint = tvItemUserDataHint;
    this.tvItemUserDataStatus = tvItemUserDataStatus;
    this.tvItemUserDataTitle = tvItemUserDataTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataGridWeightDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataGridWeightDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root itself. A non-null
    // parent only shapes its layout params, and the explicit addView attaches it when asked, which
    // requires parent to be non-null then.
    View root = inflater.inflate(R.layout.item_data_grid_weight_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataGridWeightDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the code after this block with id still set. A missing linechart,
    // for example, stops the search before the three text views.
    missingId: {
      id = R.id.img_item_user_data_ic;
      ImageView imgItemUserDataIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataIc == null) {
        break missingId;
      }

      // findChildViewById returns its result as whatever type the variable declares. A view with
      // this id that is not a LineChart therefore fails with ClassCastException on this
      // assignment, not with the missing-view exception.
      id = R.id.linechart;
      LineChart linechart = ViewBindings.findChildViewById(rootView, id);
      if (linechart == null) {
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

      // Construction happens only here, after all lookups passed; the unchecked cast requires a
      // LinearLayoutCompat root.
      return new ItemDataGridWeightDataBinding((LinearLayoutCompat) rootView, imgItemUserDataIc,
          linechart, tvItemUserDataHint, tvItemUserDataStatus, tvItemUserDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
