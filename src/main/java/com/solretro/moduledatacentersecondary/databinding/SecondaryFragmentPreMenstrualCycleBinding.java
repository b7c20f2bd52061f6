/*
 * Binds the pre-menstrual cycle screen layout to typed fields. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, and hands the root to bind, which looks up
 * a button, an image and five text views by id. If every lookup succeeds, the private constructor
 * stores them with the ConstraintLayout root, which getRoot returns. The first failed lookup
 * aborts with an exception naming that id. The fields are final and set once, so a binding
 * describes one inflated tree for its whole life.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class SecondaryFragmentPreMenstrualCycleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPreMenstrualCycleToSetting;

  @NonNull
  public final ImageView ivPreMenstrualCycle;

  @NonNull
  public final TextView tvPreMenstrualFunction1Tips;

  @NonNull
  public final TextView tvPreMenstrualFunction1Title;

  @NonNull
  public final TextView tvPreMenstrualFunction2Tips;

  @NonNull
  public final TextView tvPreMenstrualFunction2Title;

  @NonNull
  public final TextView tvPreMenstrualWelcome;

  private SecondaryFragmentPreMenstrualCycleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPreMenstrualCycleToSetting, @NonNull ImageView ivPreMenstrualCycle,
      @NonNull TextView tvPreMenstrualFunction1Tips, @NonNull TextView tvPreMenstrualFunction1Title,
      @NonNull TextView tvPreMenstrualFunction2Tips, @NonNull TextView tvPreMenstrualFunction2Title,
      @NonNull TextView tvPreMenstrualWelcome) {
    this.rootView = rootView;
    this.btnPreMenstrualCycleToSetting = btnPreMenstrualCycleToSetting;
    this.ivPreMenstrualCycle = ivPreMenstrualCycle;
    this.tvPreMenstrualFunction1Tips = tvPreMenstrualFunction1Tips;
    this.tvPreMenstrualFunction1Title = tvPreMenstrualFunction1Title;
    this.tvPreMenstrualFunction2Tips = tvPreMenstrualFunction2Tips;
    this.tvPreMenstrualFunction2Title = tvPreMenstrualFunction2Title;
    this.tvPreMenstrualWelcome = tvPreMenstrualWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryFragmentPreMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryFragmentPreMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies layout params here, and attaching happens separately below so that bind receives
    // the layout's own root rather than the parent. When attachToParent is true, a non-null parent
    // is required.
    View root = inflater.inflate(R.layout.secondary_fragment_pre_menstrual_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryFragmentPreMenstrualCycleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves the labelled block, id still
    // holds the view that was not found. For example, if the image is absent, the button lookup
    // succeeds, id becomes R.id.iv_pre_menstrual_cycle, the search returns null and control jumps
    // to the throw with that id.
    missingId: {
      id = R.id.btn_pre_menstrual_cycle_to_setting;
      Button btnPreMenstrualCycleToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPreMenstrualCycleToSetting == null) {
        break missingId;
      }

      id = R.id.iv_pre_menstrual_cycle;
      ImageView ivPreMenstrualCycle = ViewBindings.findChildViewById(rootView, id);
      if (ivPreMenstrualCycle == null) {
        break missingId;
      }

      id = R.id.tv_pre_menstrual_function1_tips;
      TextView tvPreMenstrualFunction1Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMenstrualFunction1Tips == null) {
        break missingId;
      }

      id = R.id.tv_pre_menstrual_function1_title;
      TextView tvPreMenstrualFunction1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMenstrualFunction1Title == null) {
        break missingId;
      }

      id = R.id.tv_pre_menstrual_function2_tips;
      TextView tvPreMenstrualFunction2Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMenstrualFunction2Tips == null) {
        break missingId;
      }

      id = R.id.tv_pre_menstrual_function2_title;
      TextView tvPreMenstrualFunction2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMenstrualFunction2Title == null) {
        break missingId;
      }

      id = R.id.tv_pre_menstrual_welcome;
      TextView tvPreMenstrualWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMenstrualWelcome == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even when all children were found.
      return new SecondaryFragmentPreMenstrualCycleBinding((ConstraintLayout) rootView,
          btnPreMenstrualCycleToSetting, ivPreMenstrualCycle, tvPreMenstrualFunction1Tips,
          tvPreMenstrualFunction1Title, tvPreMenstrualFunction2Tips, tvPreMenstrualFunction2Title,
          tvPreMenstrualWelcome);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view rather than just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
