/*
 * Holds typed references to the views of the ailink_0057_activity_eq layout, so callers need no
 * repeated id lookups. Both inflate overloads end in bind. bind checks each required child id in
 * turn, then either returns a fully populated instance or throws naming the first absent id.
 * Fields are final once constructed, and the root doubles as clRoot.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;

public final class Ailink0057ActivityEqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgEarphoneEqLogo;

  @NonNull
  public final RecyclerView rvEarphoneEq;

  @NonNull
  public final TextView tvEarphoneCurrentEq;

  @NonNull
  public final TextView tvEarphoneCurrentUse;

  @NonNull
  public final TextView tvEarphoneEqRecommendedMode;

  @NonNull
  public final TextView tvEarphoneEqTitle;

  /**
   * Private, so bind is the only caller, and every view passed here has already been found
   * non-null.
   */
  private Ailink0057ActivityEqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imgEarphoneEqLogo,
      @NonNull RecyclerView rvEarphoneEq, @NonNull TextView tvEarphoneCurrentEq,
      @NonNull TextView tvEarphoneCurrentUse, @NonNull TextView tvEarphoneEqRecommendedMode,
      @NonNull TextView tvEarphoneEqTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgEarphoneEqLogo = imgEarphoneEqLogo;
    this.rvEarphoneEq = rvEarphoneEq;
    this.tvEarphoneCurrentEq = tvEarphoneCurrentEq;
    this.tvEarphoneCurrentUse = tvEarphoneCurrentUse;
    this.tvEarphoneEqRecommendedMode = tvEarphoneEqRecommendedMode;
    this.tvEarphoneEqTitle = tvEarphoneEqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ActivityEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ActivityEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout params here. The explicit addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ailink_0057_activity_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ActivityEqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so breaking out of this block leaves id holding
    // the missing view. For example, if img_earphone_eq_logo is found but rv_earphone_eq is not,
    // id equals R.id.rv_earphone_eq at the throw below.
    missingId: {
      // The root is cast rather than looked up, and a root that is not a ConstraintLayout fails
      // here with ClassCastException before any child is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_earphone_eq_logo;
      ImageView imgEarphoneEqLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneEqLogo == null) {
        break missingId;
      }

      id = R.id.rv_earphone_eq;
      RecyclerView rvEarphoneEq = ViewBindings.findChildViewById(rootView, id);
      if (rvEarphoneEq == null) {
        break missingId;
      }

      id = R.id.tv_earphone_current_eq;
      TextView tvEarphoneCurrentEq = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneCurrentEq == null) {
        break missingId;
      }

      id = R.id.tv_earphone_current_use;
      TextView tvEarphoneCurrentUse = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneCurrentUse == null) {
        break missingId;
      }

      id = R.id.tv_earphone_eq_recommended_mode;
      TextView tvEarphoneEqRecommendedMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneEqRecommendedMode == null) {
        break missingId;
      }

      id = R.id.tv_earphone_eq_title;
      TextView tvEarphoneEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneEqTitle == null) {
        break missingId;
      }

      return new Ailink0057ActivityEqBinding((ConstraintLayout) rootView, clRoot, imgEarphoneEqLogo,
          rvEarphoneEq, tvEarphoneCurrentEq, tvEarphoneCurrentUse, tvEarphoneEqRecommendedMode,
          tvEarphoneEqTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
