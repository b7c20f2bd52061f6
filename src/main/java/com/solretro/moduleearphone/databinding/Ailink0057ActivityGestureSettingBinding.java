/*
 * Binds the ailink_0057_activity_gesture_setting layout, which exposes just a RecyclerView and a
 * title TextView besides the root. Inflation produces the root and hands it to bind. bind finds
 * both children, casts the root to ConstraintLayout and builds the holder, or throws naming the
 * absent id.
 */
package com.solretro.moduleearphone.databinding;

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

import com.solretro.moduleearphone.R;

public final class Ailink0057ActivityGestureSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEarphoneGestureSetting;

  @NonNull
  public final TextView tvEarphoneGestureSettingTitle;

  /**
   * Reached only from bind, once both lookups succeed.
   */
  private Ailink0057ActivityGestureSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvEarphoneGestureSetting,
      @NonNull TextView tvEarphoneGestureSettingTitle) {
    this.rootView = rootView;
    this.rvEarphoneGestureSetting = rvEarphoneGestureSetting;
    this.tvEarphoneGestureSettingTitle = tvEarphoneGestureSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ActivityGestureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ActivityGestureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually below means bind always sees the detached
    // root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ailink_0057_activity_gesture_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ActivityGestureSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On failure there are two outcomes. id is R.id.rv_earphone_gesture_setting if the list is
    // absent, whether or not the title exists, and R.id.tv_earphone_gesture_setting_title
    // otherwise.
    missingId: {
      id = R.id.rv_earphone_gesture_setting;
      RecyclerView rvEarphoneGestureSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvEarphoneGestureSetting == null) {
        break missingId;
      }

      id = R.id.tv_earphone_gesture_setting_title;
      TextView tvEarphoneGestureSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneGestureSettingTitle == null) {
        break missingId;
      }

      return new Ailink0057ActivityGestureSettingBinding((ConstraintLayout) rootView,
          rvEarphoneGestureSetting, tvEarphoneGestureSettingTitle);
    }
    // getResourceName converts the id to its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
