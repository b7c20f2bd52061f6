/*
 * Binds the item_user_data_info layout, a ConstraintLayout root holding a single
 * ScheduleGradeView. Both inflate overloads end in bind, which looks up that one child. If it is
 * found, bind casts the root and returns the binding; if not, bind throws a NullPointerException
 * naming the missing id.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.schedule.ScheduleGradeView;

public final class ItemUserDataInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScheduleGradeView scheduleItemUserDataInfo;

  private ItemUserDataInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScheduleGradeView scheduleItemUserDataInfo) {
    this.rootView = rootView;
    this.scheduleItemUserDataInfo = scheduleItemUserDataInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it; the view is added to parent
    // only in the branch below.
    View root = inflater.inflate(R.layout.item_user_data_info, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.schedule_item_user_data_info;
      // Searches the root's descendants only, so a root carrying this id would not count, and
      // returns null when nothing matches.
      ScheduleGradeView scheduleItemUserDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemUserDataInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemUserDataInfoBinding((ConstraintLayout) rootView, scheduleItemUserDataInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
