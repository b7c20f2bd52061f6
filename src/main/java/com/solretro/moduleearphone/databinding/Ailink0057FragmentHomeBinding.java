/*
 * Binds the home screen layout. inflate builds R.layout.ailink_0057_fragment_home and hands its
 * root to bind. bind looks up 23 child views by id in a fixed order and passes them, with the
 * root, to a private constructor that stores each in a public final field. A binding exists only
 * if every lookup succeeded, so no field is ever null. A missing view instead ends bind with a
 * NullPointerException naming its resource. Two fields use custom view classes, which the lookups
 * cast to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;
import com.solretro.moduleview.BleStatusView;
import com.solretro.viewlib.combination.MyImageTextHintImage;

public final class Ailink0057FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind is where it is cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These three containers must be ConstraintLayout instances in the layout. Changing their class
   * there requires changing the field types too, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clEarphoneHomeEq;

  @NonNull
  public final ConstraintLayout clEarphoneHomeNoiseControl;

  @NonNull
  public final ConstraintLayout clEarphoneHomeSpatialAudioControl;

  /**
   * Every ImageView below is required. Removing any one from the layout makes every bind call
   * throw, not only the code that uses it.
   */
  @NonNull
  public final ImageView imgEarphoneHomeAudioClose;

  @NonNull
  public final ImageView imgEarphoneHomeAudioFixed;

  @NonNull
  public final ImageView imgEarphoneHomeEqLogo;

  @NonNull
  public final ImageView imgEarphoneHomeHeadTracking;

  @NonNull
  public final ImageView imgEarphoneHomeNoiseControlClose;

  @NonNull
  public final ImageView imgEarphoneHomeNoiseControlOpen;

  @NonNull
  public final ImageView imgEarphoneHomeNoiseControlTransparent;

  /**
   * Declared as the custom BleStatusView, not ImageView, despite its img prefix. The generic
   * lookup in bind is cast to this type on assignment, so a view of another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final BleStatusView imgEarphoneMainBleStatus;

  @NonNull
  public final ImageView imgEarphoneMainLeftElectricityLogo;

  @NonNull
  public final ImageView imgEarphoneMainLogo;

  @NonNull
  public final ImageView imgEarphoneMainRightElectricityLogo;

  /**
   * Typed as MyImageTextHintImage from the viewlib combination package, not a LinearLayout as the
   * ll prefix might suggest. The same cast rule applies in bind.
   */
  @NonNull
  public final MyImageTextHintImage llEarphoneHomeGestureSetting;

  /**
   * Eight TextViews close the set. Like every field here, each is assigned once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final TextView tvEarphoneHomeEqHint;

  @NonNull
  public final TextView tvEarphoneHomeEqTitle;

  @NonNull
  public final TextView tvEarphoneHomeMoreFunctionTitle;

  @NonNull
  public final TextView tvEarphoneHomeNoiseControl;

  @NonNull
  public final TextView tvEarphoneHomeSpatialAudioControl;

  @NonNull
  public final TextView tvEarphoneMainDeviceName;

  @NonNull
  public final TextView tvEarphoneMainLeftElectricity;

  @NonNull
  public final TextView tvEarphoneMainRightElectricity;

  /**
   * Private and positional: bind must pass the 23 views in exactly this parameter order. Many
   * parameters share a type, so a swapped pair of ImageView or TextView arguments would compile
   * and bind the wrong views.
   */
  private Ailink0057FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEarphoneHomeEq,
      @NonNull ConstraintLayout clEarphoneHomeNoiseControl,
      @NonNull ConstraintLayout clEarphoneHomeSpatialAudioControl,
      @NonNull ImageView imgEarphoneHomeAudioClose, @NonNull ImageView imgEarphoneHomeAudioFixed,
      @NonNull ImageView imgEarphoneHomeEqLogo, @NonNull ImageView imgEarphoneHomeHeadTracking,
      @NonNull ImageView imgEarphoneHomeNoiseControlClose,
      @NonNull ImageView imgEarphoneHomeNoiseControlOpen,
      @NonNull ImageView imgEarphoneHomeNoiseControlTransparent,
      @NonNull BleStatusView imgEarphoneMainBleStatus,
      @NonNull ImageView imgEarphoneMainLeftElectricityLogo,
      @NonNull ImageView imgEarphoneMainLogo,
      @NonNull ImageView imgEarphoneMainRightElectricityLogo,
      @NonNull MyImageTextHintImage llEarphoneHomeGestureSetting,
      @NonNull TextView tvEarphoneHomeEqHint, @NonNull TextView tvEarphoneHomeEqTitle,
      @NonNull TextView tvEarphoneHomeMoreFunctionTitle,
      @NonNull TextView tvEarphoneHomeNoiseControl,
      @NonNull TextView tvEarphoneHomeSpatialAudioControl,
      @NonNull TextView tvEarphoneMainDeviceName,
      @NonNull TextView tvEarphoneMainLeftElectricity,
      @NonNull TextView tvEarphoneMainRightElectricity) {
    this.rootView = rootView;
    this.clEarphoneHomeEq = clEarphoneHomeEq;
    this.clEarphoneHomeNoiseControl = clEarphoneHomeNoiseControl;
    this.clEarphoneHomeSpatialAudioControl = clEarphoneHomeSpatialAudioControl;
    this.imgEarphoneHomeAudioClose = imgEarphoneHomeAudioClose;
    this.imgEarphoneHomeAudioFixed = imgEarphoneHomeAudioFixed;
    this.imgEarphoneHomeEqLogo = imgEarphoneHomeEqLogo;
    this.imgEarphoneHomeHeadTracking = imgEarphoneHomeHeadTracking;
    this.imgEarphoneHomeNoiseControlClose = imgEarphoneHomeNoiseControlClose;
    this.imgEarphoneHomeNoiseControlOpen = imgEarphoneHomeNoiseControlOpen;
    this.imgEarphoneHomeNoiseControlTransparent = imgEarphoneHomeNoiseControlTransparent;
    this.imgEarphoneMainBleStatus = imgEarphoneMainBleStatus;
    this.imgEarphoneMainLeftElectricityLogo = imgEarphoneMainLeftElectricityLogo;
    this.imgEarphoneMainLogo = imgEarphoneMainLogo;
    this.imgEarphoneMainRightElectricityLogo = imgEarphoneMainRightElectricityLogo;
    this.llEarphoneHomeGestureSetting = llEarphoneHomeGestureSetting;
    this.tvEarphoneHomeEqHint = tvEarphoneHomeEqHint;
    this.tvEarphoneHomeEqTitle = tvEarphoneHomeEqTitle;
    this.tvEarphoneHomeMoreFunctionTitle = tvEarphoneHomeMoreFunctionTitle;
    this.tvEarphoneHomeNoiseControl = tvEarphoneHomeNoiseControl;
    this.tvEarphoneHomeSpatialAudioControl = tvEarphoneHomeSpatialAudioControl;
    this.tvEarphoneMainDeviceName = tvEarphoneMainDeviceName;
    this.tvEarphoneMainLeftElectricity = tvEarphoneMainLeftElectricity;
    this.tvEarphoneMainRightElectricity = tvEarphoneMainRightElectricity;
  }

  /**
   * Returns the stored root with its concrete ConstraintLayout type, narrowing the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself. With true,
    // LayoutInflater returns parent, and bind would search and cast that instead. The parent's
    // layout params still apply.
    View root = inflater.inflate(R.layout.ailink_0057_fragment_home, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; the root is then appended as the last child of
      // parent.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated tree and a tree bound from outside get the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static Ailink0057FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is rewritten before every lookup, so after a break it still names the view that failed.
    // The throw below the block is reached only by break, because full success returns inside it.
    missingId: {
      id = R.id.cl_earphone_home_eq;
      ConstraintLayout clEarphoneHomeEq = ViewBindings.findChildViewById(rootView, id);
      if (clEarphoneHomeEq == null) {
        break missingId;
      }

      id = R.id.cl_earphone_home_noise_control;
      ConstraintLayout clEarphoneHomeNoiseControl = ViewBindings.findChildViewById(rootView, id);
      if (clEarphoneHomeNoiseControl == null) {
        break missingId;
      }

      id = R.id.cl_earphone_home_spatial_audio_control;
      ConstraintLayout clEarphoneHomeSpatialAudioControl = ViewBindings.findChildViewById(rootView, id);
      if (clEarphoneHomeSpatialAudioControl == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_audio_close;
      ImageView imgEarphoneHomeAudioClose = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeAudioClose == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_audio_fixed;
      ImageView imgEarphoneHomeAudioFixed = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeAudioFixed == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_eq_logo;
      ImageView imgEarphoneHomeEqLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeEqLogo == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_head_tracking;
      ImageView imgEarphoneHomeHeadTracking = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeHeadTracking == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_noise_control_close;
      ImageView imgEarphoneHomeNoiseControlClose = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeNoiseControlClose == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_noise_control_open;
      ImageView imgEarphoneHomeNoiseControlOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeNoiseControlOpen == null) {
        break missingId;
      }

      id = R.id.img_earphone_home_noise_control_transparent;
      ImageView imgEarphoneHomeNoiseControlTransparent = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneHomeNoiseControlTransparent == null) {
        break missingId;
      }

      // The generic findChildViewById result is cast to BleStatusView on assignment. A wrong view
      // class therefore surfaces here as ClassCastException, not as the missing-view error.
      id = R.id.img_earphone_main_ble_status;
      BleStatusView imgEarphoneMainBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneMainBleStatus == null) {
        break missingId;
      }

      id = R.id.img_earphone_main_left_electricity_logo;
      ImageView imgEarphoneMainLeftElectricityLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneMainLeftElectricityLogo == null) {
        break missingId;
      }

      id = R.id.img_earphone_main_logo;
      ImageView imgEarphoneMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneMainLogo == null) {
        break missingId;
      }

      id = R.id.img_earphone_main_right_electricity_logo;
      ImageView imgEarphoneMainRightElectricityLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneMainRightElectricityLogo == null) {
        break missingId;
      }

      // Lookups run alphabetically by id name. If both ll_earphone_home_gesture_setting and
      // tv_earphone_main_device_name are absent, only the first is named in the exception.
      id = R.id.ll_earphone_home_gesture_setting;
      MyImageTextHintImage llEarphoneHomeGestureSetting = ViewBindings.findChildViewById(rootView, id);
      if (llEarphoneHomeGestureSetting == null) {
        break missingId;
      }

      id = R.id.tv_earphone_home_eq_hint;
      TextView tvEarphoneHomeEqHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneHomeEqHint == null) {
        break missingId;
      }

      id = R.id.tv_earphone_home_eq_title;
      TextView tvEarphoneHomeEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneHomeEqTitle == null) {
        break missingId;
      }

      id = R.id.tv_earphone_home_more_function_title;
      TextView tvEarphoneHomeMoreFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneHomeMoreFunctionTitle == null) {
        break missingId;
      }

      id = R.id.tv_earphone_home_noise_control;
      TextView tvEarphoneHomeNoiseControl = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneHomeNoiseControl == null) {
        break missingId;
      }

      id = R.id.tv_earphone_home_spatial_audio_control;
      TextView tvEarphoneHomeSpatialAudioControl = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneHomeSpatialAudioControl == null) {
        break missingId;
      }

      id = R.id.tv_earphone_main_device_name;
      TextView tvEarphoneMainDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneMainDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_earphone_main_left_electricity;
      TextView tvEarphoneMainLeftElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneMainLeftElectricity == null) {
        break missingId;
      }

      id = R.id.tv_earphone_main_right_electricity;
      TextView tvEarphoneMainRightElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneMainRightElectricity == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new Ailink0057FragmentHomeBinding((ConstraintLayout) rootView, clEarphoneHomeEq,
          clEarphoneHomeNoiseControl, clEarphoneHomeSpatialAudioControl, imgEarphoneHomeAudioClose,
          imgEarphoneHomeAudioFixed, imgEarphoneHomeEqLogo, imgEarphoneHomeHeadTracking,
          imgEarphoneHomeNoiseControlClose, imgEarphoneHomeNoiseControlOpen,
          imgEarphoneHomeNoiseControlTransparent, imgEarphoneMainBleStatus,
          imgEarphoneMainLeftElectricityLogo, imgEarphoneMainLogo,
          imgEarphoneMainRightElectricityLogo, llEarphoneHomeGestureSetting, tvEarphoneHomeEqHint,
          tvEarphoneHomeEqTitle, tvEarphoneHomeMoreFunctionTitle, tvEarphoneHomeNoiseControl,
          tvEarphoneHomeSpatialAudioControl, tvEarphoneMainDeviceName,
          tvEarphoneMainLeftElectricity, tvEarphoneMainRightElectricity);
    }
    // getResourceName returns package:type/entry. A missing tv_earphone_main_left_electricity
    // therefore gives a message ending in id/tv_earphone_main_left_electricity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
