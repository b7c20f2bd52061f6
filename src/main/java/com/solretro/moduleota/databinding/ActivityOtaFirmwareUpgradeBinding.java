/*
 * Holds the views of the firmware-upgrade screen: the back and logo images, title, version texts,
 * upgrade tips, the update button and an OtaProgressView. inflate loads the layout and passes its
 * root to bind. bind looks up every required view by id and builds the holder only if all of them
 * are present. If one is missing, it throws with that view's resource name.
 */
package com.solretro.moduleota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleota.R;
import com.solretro.ota.view.OtaProgressView;

/**
 * View binding of activity_ota_firmware_upgrade.xml, the upgrade screen of the ota library.
 */
public final class ActivityOtaFirmwareUpgradeBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgOtaLogo;

  @NonNull
  public final LinearLayout layoutNewVersion;

  @NonNull
  public final TextView tvCurrentVersionCode;

  @NonNull
  public final TextView tvNewVersionCode;

  @NonNull
  public final TextView tvNewVersionContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeTips;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final OtaProgressView viewProgress;

  private ActivityOtaFirmwareUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUpdate,
      @NonNull ImageView imgBack, @NonNull ImageView imgOtaLogo, @NonNull LinearLayout layoutNewVersion,
      @NonNull TextView tvCurrentVersionCode, @NonNull TextView tvNewVersionCode,
      @NonNull TextView tvNewVersionContent, @NonNull TextView tvTitle, @NonNull TextView tvUpgradeTips,
      @NonNull View viewBottom, @NonNull OtaProgressView viewProgress) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.imgBack = imgBack;
    this.imgOtaLogo = imgOtaLogo;
    this.layoutNewVersion = layoutNewVersion;
    this.tvCurrentVersionCode = tvCurrentVersionCode;
    this.tvNewVersionCode = tvNewVersionCode;
    this.tvNewVersionContent = tvNewVersionContent;
    this.tvTitle = tvTitle;
    this.tvUpgradeTips = tvUpgradeTips;
    this.viewBottom = viewBottom;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The layout root's layout parameters are
   * therefore not resolved against any container.
   */
  @NonNull
  public static ActivityOtaFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. The
    // view is added by hand afterwards, so passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_ota_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // The views are checked in a fixed order, and the first one not found breaks out of the block.
    // The error therefore names only that view, even if later ones are missing too.
    missingId: {
      id = R.id.btn_update;
      // findChildViewById searches the views under rootView and returns null when the id is not
      // found.
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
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
      id = R.id.tv_current_version_code;
      TextView tvCurrentVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionCode == null) {
        break missingId;
      }
      id = R.id.tv_new_version_code;
      TextView tvNewVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionCode == null) {
        break missingId;
      }
      id = R.id.tv_new_version_content;
      TextView tvNewVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionContent == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
        break missingId;
      }
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      id = R.id.view_progress;
      OtaProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded. rootView must be a LinearLayout, or the
      // cast throws.
      return new ActivityOtaFirmwareUpgradeBinding((LinearLayout) rootView, btnUpdate, imgBack, imgOtaLogo,
          layoutNewVersion, tvCurrentVersionCode, tvNewVersionCode, tvNewVersionContent, tvTitle,
          tvUpgradeTips, viewBottom, viewProgress);
    }
    // getResourceName gives the id as package:type/name, which makes the message readable instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
