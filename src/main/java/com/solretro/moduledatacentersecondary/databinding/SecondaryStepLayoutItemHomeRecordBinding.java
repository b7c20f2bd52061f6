/*
 * Wraps the secondary_step_layout_item_home_record layout, giving typed access to its two text
 * views, tvTag and tvValue, under a ConstraintLayout root. Inflate creates the tree and passes it
 * to bind, which finds both children or throws a NullPointerException naming the first absent id.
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

/**
 * item 历史记录
 */
public final class SecondaryStepLayoutItemHomeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvValue;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private SecondaryStepLayoutItemHomeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTag, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTag = tvTag;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryStepLayoutItemHomeRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryStepLayoutItemHomeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root, not parent. Adding it is done
    // by hand only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.secondary_step_layout_item_home_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryStepLayoutItemHomeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_tag and then tv_value. id always holds the one being tried, so a break leaves
    // it pointing at the missing view.
    missingId: {
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new SecondaryStepLayoutItemHomeRecordBinding((ConstraintLayout) rootView, tvTag,
          tvValue);
    }
    // Example: a layout with tv_tag but no tv_value reaches here with id equal to R.id.tv_value,
    // and getResourceName turns it into the package:id/tv_value form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
