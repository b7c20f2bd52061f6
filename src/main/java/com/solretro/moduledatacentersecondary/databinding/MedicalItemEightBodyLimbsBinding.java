/*
 * Inflates or wraps the medical_item_eight_body_limbs layout and exposes sixteen of its children
 * as typed fields: six ImageViews and ten TextViews, the TextViews paired as a fat and a muscle
 * label for the center and for each of four corner positions. Both inflate overloads funnel into
 * bind, which resolves every child ID in a fixed order and either returns a fully populated holder
 * or throws naming the first ID it could not find. The holder keeps no other state; getRoot hands
 * back the same ConstraintLayout that bind was given.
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

public final class MedicalItemEightBodyLimbsBinding implements ViewBinding {
  /**
   * Private so that getRoot is the only way to reach the root; it is the exact view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * img_center and iv_center are looked up under two distinct IDs and stored in separate fields,
   * so each must exist in the layout.
   */
  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivLeftBottom;

  @NonNull
  public final ImageView ivLeftTop;

  @NonNull
  public final ImageView ivRightBottom;

  @NonNull
  public final ImageView ivRightTop;

  /**
   * Ten labels in fat and muscle pairs, one pair for the center and one for each of left-top,
   * left-bottom, right-top and right-bottom.
   */
  @NonNull
  public final TextView tvCenterFat;

  @NonNull
  public final TextView tvCenterMuscle;

  @NonNull
  public final TextView tvLeftBottomFat;

  @NonNull
  public final TextView tvLeftBottomMuscle;

  @NonNull
  public final TextView tvLeftTopFat;

  @NonNull
  public final TextView tvLeftTopMuscle;

  @NonNull
  public final TextView tvRightBottomFat;

  @NonNull
  public final TextView tvRightBottomMuscle;

  @NonNull
  public final TextView tvRightTopFat;

  @NonNull
  public final TextView tvRightTopMuscle;

  /**
   * Takes six ImageViews then ten TextViews in one long list; because neighbouring parameters
   * share a type, swapping two of them in the call from bind still compiles but would wire the
   * wrong view into a field, so the argument order there must match this signature.
   */
  private MedicalItemEightBodyLimbsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCenter, @NonNull ImageView ivCenter, @NonNull ImageView ivLeftBottom,
      @NonNull ImageView ivLeftTop, @NonNull ImageView ivRightBottom,
      @NonNull ImageView ivRightTop, @NonNull TextView tvCenterFat,
      @NonNull TextView tvCenterMuscle, @NonNull TextView tvLeftBottomFat,
      @NonNull TextView tvLeftBottomMuscle, @NonNull TextView tvLeftTopFat,
      @NonNull TextView tvLeftTopMuscle, @NonNull TextView tvRightBottomFat,
      @NonNull TextView tvRightBottomMuscle, @NonNull TextView tvRightTopFat,
      @NonNull TextView tvRightTopMuscle) {
    this.rootView = rootView;
    this.imgCenter = imgCenter;
    this.ivCenter = ivCenter;
    this.ivLeftBottom = ivLeftBottom;
    this.ivLeftTop = ivLeftTop;
    this.ivRightBottom = ivRightBottom;
    this.ivRightTop = ivRightTop;
    this.tvCenterFat = tvCenterFat;
    this.tvCenterMuscle = tvCenterMuscle;
    this.tvLeftBottomFat = tvLeftBottomFat;
    this.tvLeftBottomMuscle = tvLeftBottomMuscle;
    this.tvLeftTopFat = tvLeftTopFat;
    this.tvLeftTopMuscle = tvLeftTopMuscle;
    this.tvRightBottomFat = tvRightBottomFat;
    this.tvRightBottomMuscle = tvRightBottomMuscle;
    this.tvRightTopFat = tvRightTopFat;
    this.tvRightTopMuscle = tvRightTopMuscle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalItemEightBodyLimbsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which means the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalItemEightBodyLimbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added afterward, so
    // bind still receives the inflated root and not the parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.medical_item_eight_body_limbs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalItemEightBodyLimbsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned just before each lookup, so breaking out of this block leaves id equal to
    // the one lookup that returned null.
    missingId: {
      // The six ImageViews are checked first, then the ten TextViews; if both iv_left_top and
      // tv_center_fat are missing, only iv_left_top is reported.
      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_left_bottom;
      ImageView ivLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBottom == null) {
        break missingId;
      }

      id = R.id.iv_left_top;
      ImageView ivLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = R.id.iv_right_bottom;
      ImageView ivRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBottom == null) {
        break missingId;
      }

      id = R.id.iv_right_top;
      ImageView ivRightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTop == null) {
        break missingId;
      }

      // Only one missing ID is reported per call, so after that view is added to the layout a
      // later run can still fail on the next missing one further down this list.
      id = R.id.tv_center_fat;
      TextView tvCenterFat = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterFat == null) {
        break missingId;
      }

      id = R.id.tv_center_muscle;
      TextView tvCenterMuscle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterMuscle == null) {
        break missingId;
      }

      id = R.id.tv_left_bottom_fat;
      TextView tvLeftBottomFat = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottomFat == null) {
        break missingId;
      }

      id = R.id.tv_left_bottom_muscle;
      TextView tvLeftBottomMuscle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottomMuscle == null) {
        break missingId;
      }

      id = R.id.tv_left_top_fat;
      TextView tvLeftTopFat = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTopFat == null) {
        break missingId;
      }

      id = R.id.tv_left_top_muscle;
      TextView tvLeftTopMuscle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTopMuscle == null) {
        break missingId;
      }

      id = R.id.tv_right_bottom_fat;
      TextView tvRightBottomFat = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBottomFat == null) {
        break missingId;
      }

      id = R.id.tv_right_bottom_muscle;
      TextView tvRightBottomMuscle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBottomMuscle == null) {
        break missingId;
      }

      id = R.id.tv_right_top_fat;
      TextView tvRightTopFat = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTopFat == null) {
        break missingId;
      }

      id = R.id.tv_right_top_muscle;
      TextView tvRightTopMuscle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTopMuscle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MedicalItemEightBodyLimbsBinding((ConstraintLayout) rootView, imgCenter, ivCenter,
          ivLeftBottom, ivLeftTop, ivRightBottom, ivRightTop, tvCenterFat, tvCenterMuscle,
          tvLeftBottomFat, tvLeftBottomMuscle, tvLeftTopFat, tvLeftTopMuscle, tvRightBottomFat,
          tvRightBottomMuscle, tvRightTopFat, tvRightTopMuscle);
    }
    // Converts the failing int ID into its full resource name for the message thrown to the caller
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
