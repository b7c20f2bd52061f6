/*
 * Holds typed references to the medical_fragment_bottom layout: the root ConstraintLayout and its
 * six named children, a MaterialCardView, a RecyclerView, a plain View and three TextViews.
 * inflate builds the tree from that layout, attaches it only on request and passes the root to
 * bind. bind looks up each child by id in a fixed order. If any is absent it throws a
 * NullPointerException naming the first missing id; otherwise it builds the holder in one
 * constructor call.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.google.android.material.card.MaterialCardView;

public final class MedicalFragmentBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardReference;

  @NonNull
  public final RecyclerView rvReferenceValue;

  /**
   * Typed as plain View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView tvBottomNote;

  @NonNull
  public final TextView tvReferenceRange;

  @NonNull
  public final TextView tvTitleType;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private MedicalFragmentBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardReference, @NonNull RecyclerView rvReferenceValue,
      @NonNull View titleBg, @NonNull TextView tvBottomNote, @NonNull TextView tvReferenceRange,
      @NonNull TextView tvTitleType) {
    this.rootView = rootView;
    this.cardReference = cardReference;
    this.rvReferenceValue = rvReferenceValue;
    this.titleBg = titleBg;
    this.tvBottomNote = tvBottomNote;
    this.tvReferenceRange = tvReferenceRange;
    this.tvTitleType = tvTitleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalFragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalFragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get layout parameters; attaching is left to addView below,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.medical_fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalFragmentBottomBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The lookup order decides which id is reported when several are missing: card_reference is
    // checked first and tv_title_type last.
    missingId: {
      id = R.id.card_reference;
      MaterialCardView cardReference = ViewBindings.findChildViewById(rootView, id);
      if (cardReference == null) {
        break missingId;
      }

      id = R.id.rv_reference_value;
      RecyclerView rvReferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (rvReferenceValue == null) {
        break missingId;
      }

      // Assigned to plain View, so any widget type with this id satisfies the lookup.
      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom_note;
      TextView tvBottomNote = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNote == null) {
        break missingId;
      }

      id = R.id.tv_reference_range;
      TextView tvReferenceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceRange == null) {
        break missingId;
      }

      id = R.id.tv_title_type;
      TextView tvTitleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every @NonNull field of the new
      // holder is filled; a root that is not a ConstraintLayout throws ClassCastException at the
      // cast.
      return new MedicalFragmentBottomBinding((ConstraintLayout) rootView, cardReference,
          rvReferenceValue, titleBg, tvBottomNote, tvReferenceRange, tvTitleType);
    }
    // getResourceName turns the numeric id back into a name for the message; for example, a break
    // at tv_reference_range, the fifth lookup, reports that id even though the four before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
