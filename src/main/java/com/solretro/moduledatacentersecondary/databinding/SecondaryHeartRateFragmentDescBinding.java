/*
 * Binds the secondary_heart_rate_fragment_desc layout to typed fields: a ConstraintLayout root,
 * one LinearLayoutCompat and six MyTextHintImage children. Callers either use inflate, which
 * inflates the layout and passes its root to bind, or call bind on a view they already hold. bind
 * resolves every child once by resource id and passes them to the private constructor. The fields
 * are final and set only there, so later code reads them instead of repeating view lookups.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduledatacentersecondary.R;
import com.normevik.modulebase.widget.MyTextHintImage;

public final class SecondaryHeartRateFragmentDescBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot so callers cannot
   * swap it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llSecondaryHeartRateDesc;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateAerobic;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateAnaerobic;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateExtreme;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateFatBurning;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateRest;

  @NonNull
  public final MyTextHintImage tvSecondaryHeartRateWarmup;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checks.
   */
  private SecondaryHeartRateFragmentDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llSecondaryHeartRateDesc,
      @NonNull MyTextHintImage tvSecondaryHeartRateAerobic,
      @NonNull MyTextHintImage tvSecondaryHeartRateAnaerobic,
      @NonNull MyTextHintImage tvSecondaryHeartRateExtreme,
      @NonNull MyTextHintImage tvSecondaryHeartRateFatBurning,
      @NonNull MyTextHintImage tvSecondaryHeartRateRest,
      @NonNull MyTextHintImage tvSecondaryHeartRateWarmup) {
    this.rootView = rootView;
    this.llSecondaryHeartRateDesc = llSecondaryHeartRateDesc;
    this.tvSecondaryHeartRateAerobic = tvSecondaryHeartRateAerobic;
    this.tvSecondaryHeartRateAnaerobic = tvSecondaryHeartRateAnaerobic;
    this.tvSecondaryHeartRateExtreme = tvSecondaryHeartRateExtreme;
    this.tvSecondaryHeartRateFatBurning = tvSecondaryHeartRateFatBurning;
    this.tvSecondaryHeartRateRest = tvSecondaryHeartRateRest;
    this.tvSecondaryHeartRateWarmup = tvSecondaryHeartRateWarmup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SecondaryHeartRateFragmentDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryHeartRateFragmentDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, because with true the inflater
    // returns the parent instead of the layout root. The parent here only supplies layout params,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.secondary_heart_rate_fragment_desc, parent, false);
    // Passing attachToParent true with a null parent fails here with NullPointerException, since
    // parent is not checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryHeartRateFragmentDescBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // The labeled block lets any failed lookup break past the return straight to the throw, with
    // id still holding the resource id that was not found.
    missingId: {
      id = R.id.ll_secondary_heart_rate_desc;
      LinearLayoutCompat llSecondaryHeartRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryHeartRateDesc == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_aerobic;
      MyTextHintImage tvSecondaryHeartRateAerobic = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateAerobic == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_anaerobic;
      MyTextHintImage tvSecondaryHeartRateAnaerobic = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateAnaerobic == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_extreme;
      MyTextHintImage tvSecondaryHeartRateExtreme = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateExtreme == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_fat_burning;
      MyTextHintImage tvSecondaryHeartRateFatBurning = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateFatBurning == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_rest;
      MyTextHintImage tvSecondaryHeartRateRest = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateRest == null) {
        break missingId;
      }

      id = R.id.tv_secondary_heart_rate_warmup;
      MyTextHintImage tvSecondaryHeartRateWarmup = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHeartRateWarmup == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new SecondaryHeartRateFragmentDescBinding((ConstraintLayout) rootView,
          llSecondaryHeartRateDesc, tvSecondaryHeartRateAerobic, tvSecondaryHeartRateAnaerobic,
          tvSecondaryHeartRateExtreme, tvSecondaryHeartRateFatBurning, tvSecondaryHeartRateRest,
          tvSecondaryHeartRateWarmup);
    }
    // Example: if ll_secondary_heart_rate_desc is found but tv_secondary_heart_rate_aerobic is
    // not, id still holds the aerobic id and the message names that resource; the four ids after
    // it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
