/*
 * Gives typed references to the views of the medical_input_blood_glucose layout: a confirm button,
 * an InputDateTimeView, a nested title binding, a RulerSelectView, four TextViews and two plain
 * Views. Both inflate overloads end in bind, which looks up all ten IDs in a fixed order. It
 * builds the binding only if each one is found; otherwise it throws, naming the first absent ID.
 * layout_title is turned into a SecondaryLayoutTitleBinding as soon as it is found. getRoot
 * returns the ConstraintLayout passed to bind.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.InputDateTimeView;
import com.normevik.modulebase.widget.RulerSelectView;

public final class MedicalInputBloodGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInputConfirm;

  /**
   * Declared as InputDateTimeView, so the child with ID layout_time must be that widget or a
   * subclass; a different view type there throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final InputDateTimeView layoutTime;

  /**
   * Nested binding, not a view; built in bind from the layout_title child.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutTitle;

  @NonNull
  public final RulerSelectView rsvGlucose;

  @NonNull
  public final TextView tvAddGlucoseValue;

  @NonNull
  public final TextView tvGlucoseTitle;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvTypeValue;

  /**
   * view and view2 are typed only as View, so only the base View API is available on them.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private MedicalInputBloodGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInputConfirm, @NonNull InputDateTimeView layoutTime,
      @NonNull SecondaryLayoutTitleBinding layoutTitle, @NonNull RulerSelectView rsvGlucose,
      @NonNull TextView tvAddGlucoseValue, @NonNull TextView tvGlucoseTitle,
      @NonNull TextView tvTypeTitle, @NonNull TextView tvTypeValue, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnInputConfirm = btnInputConfirm;
    this.layoutTime = layoutTime;
    this.layoutTitle = layoutTitle;
    this.rsvGlucose = rsvGlucose;
    this.tvAddGlucoseValue = tvAddGlucoseValue;
    this.tvGlucoseTitle = tvGlucoseTitle;
    this.tvTypeTitle = tvTypeTitle;
    this.tvTypeValue = tvTypeValue;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalInputBloodGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalInputBloodGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but the root is not attached there;
    // addView below does that when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.medical_input_blood_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalInputBloodGlucoseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Because id is reassigned before each lookup, a break leaves it at the failing ID. For
    // example, if only view2 is absent, nine lookups succeed and the message names view2.
    missingId: {
      id = R.id.btn_input_confirm;
      Button btnInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInputConfirm == null) {
        break missingId;
      }

      id = R.id.layout_time;
      InputDateTimeView layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // bind on the title child runs before rsv_glucose is searched, so its own failures surface
      // ahead of any later absent ID.
      SecondaryLayoutTitleBinding binding_layoutTitle = SecondaryLayoutTitleBinding.bind(layoutTitle);

      id = R.id.rsv_glucose;
      RulerSelectView rsvGlucose = ViewBindings.findChildViewById(rootView, id);
      if (rsvGlucose == null) {
        break missingId;
      }

      id = R.id.tv_add_glucose_value;
      TextView tvAddGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGlucoseValue == null) {
        break missingId;
      }

      id = R.id.tv_glucose_title;
      TextView tvGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_value;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new MedicalInputBloodGlucoseBinding((ConstraintLayout) rootView, btnInputConfirm,
          layoutTime, binding_layoutTitle, rsvGlucose, tvAddGlucoseValue, tvGlucoseTitle,
          tvTypeTitle, tvTypeValue, view, view2);
    }
    // Reached only when a lookup breaks out; the int ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
