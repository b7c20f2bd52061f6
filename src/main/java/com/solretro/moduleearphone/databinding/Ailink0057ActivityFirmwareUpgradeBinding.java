/*
 * Wraps the ailink_0057_activity_firmware_upgrade layout, exposing its update button, version
 * texts, progress view and a nested title binding as final fields. bind looks up eleven children
 * in order. For the title, bind hands the found view to Ailink0057LayoutTitleBinding.bind, which
 * gives callers a binding object for it. Any missing id ends the sequence and raises a
 * NullPointerException naming it. The inflate overloads just produce a root and delegate to bind.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.progress.CircleScaleProgressView;

public final class Ailink0057ActivityFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView imgOtaLogo;

  @NonNull
  public final LinearLayout layoutNewVersion;

  /**
   * Holds the binding built from the view found under R.id.layout_title, not that view itself.
   */
  @NonNull
  public final Ailink0057LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionCode;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNewVersionCode;

  @NonNull
  public final TextView tvUpgradeTips;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final CircleScaleProgressView viewProgress;

  /**
   * Private, because bind is the single caller and passes only non-null, already-typed references.
   */
  private Ailink0057ActivityFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpdate, @NonNull ImageView imgOtaLogo,
      @NonNull LinearLayout layoutNewVersion, @NonNull Ailink0057LayoutTitleBinding layoutTitle,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvCurrentVersionCode,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNewVersionCode,
      @NonNull TextView tvUpgradeTips, @NonNull View viewBottom,
      @NonNull CircleScaleProgressView viewProgress) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.imgOtaLogo = imgOtaLogo;
    this.layoutNewVersion = layoutNewVersion;
    this.layoutTitle = layoutTitle;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionCode = tvCurrentVersionCode;
    this.tvNewVersion = tvNewVersion;
    this.tvNewVersionCode = tvNewVersionCode;
    this.tvUpgradeTips = tvUpgradeTips;
    this.viewBottom = viewBottom;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that bind runs on the root alone. The caller's
    // request to attach is honoured by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ailink_0057_activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so on any break it identifies the first absent view. For
    // instance, if btn_update and img_ota_logo exist but layout_new_version does not, the
    // exception names layout_new_version.
    missingId: {
      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.img_ota_logo;
      ImageView imgOtaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgOtaLogo == null) {
        break missingId;
      }

      id = R.id.layout_new_version;
      LinearLayout layoutNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewVersion == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Found as a plain View because it only serves as input to the nested bind on the next line.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before tv_current_version and later ids are checked.
      Ailink0057LayoutTitleBinding binding_layoutTitle = Ailink0057LayoutTitleBinding.bind(layoutTitle);

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version_code;
      TextView tvCurrentVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version_code;
      TextView tvNewVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_progress;
      // If the layout element at this id is not a CircleScaleProgressView, the typed assignment
      // fails with ClassCastException rather than reaching the null check.
      CircleScaleProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout is only detected
      // after all eleven children have been found.
      return new Ailink0057ActivityFirmwareUpgradeBinding((ConstraintLayout) rootView, btnUpdate,
          imgOtaLogo, layoutNewVersion, binding_layoutTitle, tvCurrentVersion, tvCurrentVersionCode,
          tvNewVersion, tvNewVersionCode, tvUpgradeTips, viewBottom, viewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
