/*
 * Binds one EQ item layout, whose root is a LinearLayoutCompat rather than a ConstraintLayout.
 * inflate builds R.layout.ailink_0057_item_eq, and bind finds the logo image and title text by id.
 * Each inflate call produces a fresh view tree and binding. A binding keeps fixed references to
 * the views it was bound with.
 */
package com.solretro.moduleearphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;

public final class Ailink0057ItemEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgEarphoneItemEqLogo;

  @NonNull
  public final TextView tvEarphoneItemEqTitle;

  private Ailink0057ItemEqBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgEarphoneItemEqLogo, @NonNull TextView tvEarphoneItemEqTitle) {
    this.rootView = rootView;
    this.imgEarphoneItemEqLogo = imgEarphoneItemEqLogo;
    this.tvEarphoneItemEqTitle = tvEarphoneItemEqTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ItemEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ItemEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent can supply layout params for the root without being attached. With attachToParent
    // true, the view is added afterwards.
    View root = inflater.inflate(R.layout.ailink_0057_item_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ItemEqBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // img_earphone_item_eq_logo is checked first, so if both views are absent the message names it
    // rather than the title.
    missingId: {
      id = R.id.img_earphone_item_eq_logo;
      ImageView imgEarphoneItemEqLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneItemEqLogo == null) {
        break missingId;
      }

      id = R.id.tv_earphone_item_eq_title;
      TextView tvEarphoneItemEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneItemEqTitle == null) {
        break missingId;
      }

      // Binding a view tree whose root is not a LinearLayoutCompat throws ClassCastException here.
      return new Ailink0057ItemEqBinding((LinearLayoutCompat) rootView, imgEarphoneItemEqLogo,
          tvEarphoneItemEqTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
