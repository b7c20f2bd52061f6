/*
 * Gives typed references to the views of the medical_input_blood_pressure layout: a confirm
 * button, an InputDateTimeView, a nested title binding, two RulerSelectView rulers (rsv_dbp and
 * rsv_sbp), four TextViews and two plain Views. Both inflate overloads end in bind, which searches
 * all eleven IDs in a fixed order and builds the binding only when every one is found. The first
 * absent ID ends the search and is named in a thrown NullPointerException. The ID names shared
 * with MedicalInputBloodGlucoseBinding (btn_input_confirm, layout_time, layout_title, view, view2)
 * are looked up here within this layout's own root.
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

public final class MedicalInputBloodPressureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInputConfirm;

  @NonNull
  public final InputDateTimeView layoutTime;

  /**
   * Nested binding built in bind from the layout_title child.
   */
  @NonNull
  public final SecondaryLayoutTitleBinding layoutTitle;

  /**
   * rsvDbp and rsvSbp share the RulerSelectView type, so swapped IDs in the layout would not fail
   * the type check in bind; only the ID decides which field gets which ruler.
   */
  @NonNull
  public final RulerSelectView rsvDbp;

  @NonNull
  public final RulerSelectView rsvSbp;

  @NonNull
  public final TextView tvAddDbpValue;

  @NonNull
  public final TextView tvAddSbpValue;

  @NonNull
  public final TextView tvDbpTitle;

  @NonNull
  public final TextView tvSbpTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private MedicalInputBloodPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInputConfirm, @NonNull InputDateTimeView layoutTime,
      @NonNull SecondaryLayoutTitleBinding layoutTitle, @NonNull RulerSelectView rsvDbp,
      @NonNull RulerSelectView rsvSbp, @NonNull TextView tvAddDbpValue,
      @NonNull TextView tvAddSbpValue, @NonNull TextView tvDbpTitle, @NonNull TextView tvSbpTitle,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnInputConfirm = btnInputConfirm;
    this.layoutTime = layoutTime;
    this.layoutTitle = layoutTitle;
    this.rsvDbp = rsvDbp;
    this.rsvSbp = rsvSbp;
    this.tvAddDbpValue = tvAddDbpValue;
    this.tvAddSbpValue = tvAddSbpValue;
    this.tvDbpTitle = tvDbpTitle;
    this.tvSbpTitle = tvSbpTitle;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalInputBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalInputBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; the parent only supplies layout
    // params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.medical_input_blood_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalInputBloodPressureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before each search, so after a break it names the first absent view. For
    // example, with rsv_sbp absent, the four lookups before it succeed, the rest are never tried,
    // and the message names rsv_sbp.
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
      // The title child is bound before the rulers are searched.
      SecondaryLayoutTitleBinding binding_layoutTitle = SecondaryLayoutTitleBinding.bind(layoutTitle);

      id = R.id.rsv_dbp;
      RulerSelectView rsvDbp = ViewBindings.findChildViewById(rootView, id);
      if (rsvDbp == null) {
        break missingId;
      }

      id = R.id.rsv_sbp;
      RulerSelectView rsvSbp = ViewBindings.findChildViewById(rootView, id);
      if (rsvSbp == null) {
        break missingId;
      }

      id = R.id.tv_add_dbp_value;
      TextView tvAddDbpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDbpValue == null) {
        break missingId;
      }

      id = R.id.tv_add_sbp_value;
      TextView tvAddSbpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSbpValue == null) {
        break missingId;
      }

      id = R.id.tv_dbp_title;
      TextView tvDbpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbpTitle == null) {
        break missingId;
      }

      id = R.id.tv_sbp_title;
      TextView tvSbpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSbpTitle == null) {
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

      // rootView must be a ConstraintLayout for this cast.
      return new MedicalInputBloodPressureBinding((ConstraintLayout) rootView, btnInputConfirm,
          layoutTime, binding_layoutTitle, rsvDbp, rsvSbp, tvAddDbpValue, tvAddSbpValue,
          tvDbpTitle, tvSbpTitle, view, view2);
    }
    // Reached only by a break; the int ID becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
