/*
 * Holds typed references to the activity_test_demo layout's root ConstraintLayout and its three
 * Buttons. inflate builds the view tree without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind finds each button by id under that root and either
 * builds the holder or throws, naming the first id it could not find.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class ActivityTestDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBloodGlucose;

  @NonNull
  public final Button btnMicrocirculation;

  @NonNull
  public final Button btnStep;

  private ActivityTestDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBloodGlucose, @NonNull Button btnMicrocirculation,
      @NonNull Button btnStep) {
    this.rootView = rootView;
    this.btnBloodGlucose = btnBloodGlucose;
    this.btnMicrocirculation = btnMicrocirculation;
    this.btnStep = btnStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, because
    // attaching would return the parent; if attachToParent is true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_test_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDemoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labelled block skips the return and leaves id set to the lookup that
    // failed, which the lines after the block turn into a name.
    missingId: {
      id = R.id.btn_blood_glucose;
      Button btnBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (btnBloodGlucose == null) {
        break missingId;
      }

      id = R.id.btn_microcirculation;
      Button btnMicrocirculation = ViewBindings.findChildViewById(rootView, id);
      if (btnMicrocirculation == null) {
        break missingId;
      }

      id = R.id.btn_step;
      Button btnStep = ViewBindings.findChildViewById(rootView, id);
      if (btnStep == null) {
        break missingId;
      }

      // Reached only when all three buttons were found; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ActivityTestDemoBinding((ConstraintLayout) rootView, btnBloodGlucose,
          btnMicrocirculation, btnStep);
    }
    // For example, if btn_step is absent, the message names btn_step, the third lookup, even
    // though the first two succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
