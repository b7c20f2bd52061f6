/*
 * Gives typed access to the three views of the secondary_sleep_layout_item_day_record layout,
 * which has a ConstraintLayout as its top element. The inflate overloads build the tree and pass
 * its root to bind. bind looks up img_icon, tv_time and tv_value in that order and throws a
 * NullPointerException that names the first one it cannot find.
 */
package com.solretro.moduledatacentersecondary.databinding;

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

import com.solretro.moduledatacentersecondary.R;

public final class SecondarySleepLayoutItemDayRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SecondarySleepLayoutItemDayRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView tvTime, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvTime = tvTime;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondarySleepLayoutItemDayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondarySleepLayoutItemDayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned and bound. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.secondary_sleep_layout_item_day_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondarySleepLayoutItemDayRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tv_value is missing, the first two lookups succeed, the break leaves id equal to
    // R.id.tv_value, and the throw below reports that name.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws after all three lookups have
      // succeeded.
      return new SecondarySleepLayoutItemDayRecordBinding((ConstraintLayout) rootView, imgIcon,
          tvTime, tvValue);
    }
    // getResourceName resolves the failed id to a package:type/entry string, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
