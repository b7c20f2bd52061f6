/*
 * Gives typed references to the views of the medical_fragmet_base layout: a bottom_tips include,
 * four ConstraintLayout sections, two images and a FragmentContainerView. Both inflate overloads
 * end in bind, which looks up each ID in turn and wraps bottom_tips in
 * MedicalFragmentBottomBinding before continuing. It builds the binding only when all eight
 * lookups succeed; otherwise it throws, naming the first absent ID. The fields are final, so a
 * binding keeps the views found at bind time even if the layout changes later.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;

public final class MedicalFragmetBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the bottom_tips child, not the view itself.
   */
  @NonNull
  public final MedicalFragmentBottomBinding bottomTips;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final ConstraintLayout clManualEntry;

  @NonNull
  public final ConstraintLayout clMeasure;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final ImageView imgMeasure;

  /**
   * Only the container view is referenced; this class does not add or look up any fragment in it.
   */
  @NonNull
  public final FragmentContainerView viewFragment;

  private MedicalFragmetBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MedicalFragmentBottomBinding bottomTips, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clHistory, @NonNull ConstraintLayout clManualEntry,
      @NonNull ConstraintLayout clMeasure, @NonNull ImageView imgHistory,
      @NonNull ImageView imgMeasure, @NonNull FragmentContainerView viewFragment) {
    this.rootView = rootView;
    this.bottomTips = bottomTips;
    this.clContent = clContent;
    this.clHistory = clHistory;
    this.clManualEntry = clManualEntry;
    this.clMeasure = clMeasure;
    this.imgHistory = imgHistory;
    this.imgMeasure = imgMeasure;
    this.viewFragment = viewFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalFragmetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalFragmetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; attaching happens separately below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.medical_fragmet_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalFragmetBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    // With seven found and view_fragment absent, the message names view_fragment.
    missingId: {
      id = R.id.bottom_tips;
      View bottomTips = ViewBindings.findChildViewById(rootView, id);
      if (bottomTips == null) {
        break missingId;
      }
      // The bottom_tips child is bound right away, so any failure inside that nested bind happens
      // before the later lookups run.
      MedicalFragmentBottomBinding binding_bottomTips = MedicalFragmentBottomBinding.bind(bottomTips);

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_history;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.cl_manual_entry;
      ConstraintLayout clManualEntry = ViewBindings.findChildViewById(rootView, id);
      if (clManualEntry == null) {
        break missingId;
      }

      id = R.id.cl_measure;
      ConstraintLayout clMeasure = ViewBindings.findChildViewById(rootView, id);
      if (clMeasure == null) {
        break missingId;
      }

      id = R.id.img_history;
      ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.img_measure;
      ImageView imgMeasure = ViewBindings.findChildViewById(rootView, id);
      if (imgMeasure == null) {
        break missingId;
      }

      id = R.id.view_fragment;
      FragmentContainerView viewFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewFragment == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new MedicalFragmetBaseBinding((ConstraintLayout) rootView, binding_bottomTips,
          clContent, clHistory, clManualEntry, clMeasure, imgHistory, imgMeasure, viewFragment);
    }
    // Reached only via break; getResourceName turns the int ID into its resource name for the
    // message, which is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
