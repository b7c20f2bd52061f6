/*
 * Binds item_user_data_sport, a LinearLayoutCompat root with a LinearLayout llStep and three
 * TextViews: tvStep1, tvStep2 and tvStepTime. inflate produces the view tree, and bind resolves
 * the four children by id in that order. It fails fast on the first one missing, so a returned
 * binding always has every field set.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ItemUserDataSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStepTime;

  private ItemUserDataSportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout llStep, @NonNull TextView tvStep1, @NonNull TextView tvStep2,
      @NonNull TextView tvStepTime) {
    this.rootView = rootView;
    this.llStep = llStep;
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
  public static ItemUserDataSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params. The
    // explicit addView attaches the root only if the caller asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_user_data_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataSportBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Each step first records its id in id and then looks it up; the id must be recorded first
      // so the error after the block reports this view. Example: if tv_step_2 is missing, llStep
      // and tvStep1 are found, the third lookup breaks, the tv_step_time lookup never runs, and
      // the message names tv_step_2.
      id = R.id.ll_step;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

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

      // Requires a LinearLayoutCompat root; another root type fails with ClassCastException.
      return new ItemUserDataSportBinding((LinearLayoutCompat) rootView, llStep, tvStep1, tvStep2,
          tvStepTime);
    }
    // id is the last id assigned before the break; getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
