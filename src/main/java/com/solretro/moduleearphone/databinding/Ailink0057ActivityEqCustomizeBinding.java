/*
 * Binds the ailink_0057_activity_eq_customize layout: three image views, a list container, a
 * ListProgressView and an OK text view, each kept as a final public field. Callers inflate or bind
 * a root, and bind looks up the six children in a fixed order, stopping at the first one absent. A
 * successful bind yields an object whose fields are all non-null. Otherwise a NullPointerException
 * names the absent view. No field aliases the root, which is reachable only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.progress.ListProgressView;

public final class Ailink0057ActivityEqCustomizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEarphoneEqCustomizeDelete;

  @NonNull
  public final ImageView imgEarphoneEqCustomizeEdit;

  @NonNull
  public final ImageView imgEarphoneEqCustomizeReset;

  @NonNull
  public final LinearLayoutCompat llEarphoneEqCustomizeList;

  @NonNull
  public final ListProgressView lpvEarphoneEqCustomize;

  @NonNull
  public final TextView tvEarphoneEqOk;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private Ailink0057ActivityEqCustomizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEarphoneEqCustomizeDelete,
      @NonNull ImageView imgEarphoneEqCustomizeEdit, @NonNull ImageView imgEarphoneEqCustomizeReset,
      @NonNull LinearLayoutCompat llEarphoneEqCustomizeList,
      @NonNull ListProgressView lpvEarphoneEqCustomize, @NonNull TextView tvEarphoneEqOk) {
    this.rootView = rootView;
    this.imgEarphoneEqCustomizeDelete = imgEarphoneEqCustomizeDelete;
    this.imgEarphoneEqCustomizeEdit = imgEarphoneEqCustomizeEdit;
    this.imgEarphoneEqCustomizeReset = imgEarphoneEqCustomizeReset;
    this.llEarphoneEqCustomizeList = llEarphoneEqCustomizeList;
    this.lpvEarphoneEqCustomize = lpvEarphoneEqCustomize;
    this.tvEarphoneEqOk = tvEarphoneEqOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink0057ActivityEqCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink0057ActivityEqCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without adding
    // the view. Attaching happens separately below, so bind always receives the standalone root.
    View root = inflater.inflate(R.layout.ailink_0057_activity_eq_customize, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, since parent is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink0057ActivityEqCustomizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and id is updated before each one, so the first failure
    // decides the reported id. Later views are never searched once one is missing.
    missingId: {
      id = R.id.img_earphone_eq_customize_delete;
      ImageView imgEarphoneEqCustomizeDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneEqCustomizeDelete == null) {
        break missingId;
      }

      id = R.id.img_earphone_eq_customize_edit;
      ImageView imgEarphoneEqCustomizeEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneEqCustomizeEdit == null) {
        break missingId;
      }

      id = R.id.img_earphone_eq_customize_reset;
      ImageView imgEarphoneEqCustomizeReset = ViewBindings.findChildViewById(rootView, id);
      if (imgEarphoneEqCustomizeReset == null) {
        break missingId;
      }

      id = R.id.ll_earphone_eq_customize_list;
      LinearLayoutCompat llEarphoneEqCustomizeList = ViewBindings.findChildViewById(rootView, id);
      if (llEarphoneEqCustomizeList == null) {
        break missingId;
      }

      id = R.id.lpv_earphone_eq_customize;
      // The element at this id must be a ListProgressView, or the typed assignment from the
      // generic lookup fails with ClassCastException.
      ListProgressView lpvEarphoneEqCustomize = ViewBindings.findChildViewById(rootView, id);
      if (lpvEarphoneEqCustomize == null) {
        break missingId;
      }

      id = R.id.tv_earphone_eq_ok;
      TextView tvEarphoneEqOk = ViewBindings.findChildViewById(rootView, id);
      if (tvEarphoneEqOk == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children are found, so a wrong
      // root type shows up after the id checks.
      return new Ailink0057ActivityEqCustomizeBinding((ConstraintLayout) rootView,
          imgEarphoneEqCustomizeDelete, imgEarphoneEqCustomizeEdit, imgEarphoneEqCustomizeReset,
          llEarphoneEqCustomizeList, lpvEarphoneEqCustomize, tvEarphoneEqOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in id/tv_earphone_eq_ok when only the OK text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
