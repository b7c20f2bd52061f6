/*
 * Inflates or wraps the medical_item_refrence_value layout and exposes two TextViews and a divider
 * view as fields alongside the root ConstraintLayout. Both inflate overloads end in bind, which
 * looks up the title, the value and then the divider, and either returns a holder with all three
 * set or throws naming the first ID not found.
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

public final class MedicalItemRefrenceValueBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMedicalReferenceTitle;

  @NonNull
  public final TextView tvMedicalReferenceValue;

  /**
   * Typed as plain View, so any view class under the view_divider ID satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private MedicalItemRefrenceValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMedicalReferenceTitle, @NonNull TextView tvMedicalReferenceValue,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvMedicalReferenceTitle = tvMedicalReferenceTitle;
    this.tvMedicalReferenceValue = tvMedicalReferenceValue;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalItemRefrenceValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalItemRefrenceValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root separately, so bind always gets the layout
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.medical_item_refrence_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalItemRefrenceValueBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is updated before every lookup, so after a break it names the missing view; if the title
    // is found but the value is not, the message reports tv_medical_reference_value and the
    // divider is never checked.
    missingId: {
      id = R.id.tv_medical_reference_title;
      TextView tvMedicalReferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalReferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_medical_reference_value;
      TextView tvMedicalReferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalReferenceValue == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new MedicalItemRefrenceValueBinding((ConstraintLayout) rootView,
          tvMedicalReferenceTitle, tvMedicalReferenceValue, viewDivider);
    }
    // Resolves the int ID to its full resource name so the NullPointerException message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
