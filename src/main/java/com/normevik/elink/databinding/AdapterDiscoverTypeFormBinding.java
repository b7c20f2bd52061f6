/*
 * Binds the adapter_discover_type_form layout, a LinearLayout holding four numbered icon-and-label
 * pairs. Both inflate overloads end in bind, which resolves all eight children by id before
 * building the binding and throws, naming the first one missing, if any lookup fails. The numbered
 * fields let a caller set icon and text for slots one to four without searching the tree itself.
 */
package com.normevik.elink.databinding;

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

import com.normevik.elink.R;

/**
 * Icons and labels share suffixes 1 to 4, so ivDiscoverTypeN and tvDiscoverTypeN are the same
 * slot's image and text, as their ids pair them.
 */
public final class AdapterDiscoverTypeFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiscoverType1;

  @NonNull
  public final ImageView ivDiscoverType2;

  @NonNull
  public final ImageView ivDiscoverType3;

  @NonNull
  public final ImageView ivDiscoverType4;

  @NonNull
  public final TextView tvDiscoverType1;

  @NonNull
  public final TextView tvDiscoverType2;

  @NonNull
  public final TextView tvDiscoverType3;

  @NonNull
  public final TextView tvDiscoverType4;

  /**
   * Only bind calls this constructor, so every field is non-null once a binding exists.
   */
  private AdapterDiscoverTypeFormBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDiscoverType1, @NonNull ImageView ivDiscoverType2,
      @NonNull ImageView ivDiscoverType3, @NonNull ImageView ivDiscoverType4,
      @NonNull TextView tvDiscoverType1, @NonNull TextView tvDiscoverType2,
      @NonNull TextView tvDiscoverType3, @NonNull TextView tvDiscoverType4) {
    this.rootView = rootView;
    this.ivDiscoverType1 = ivDiscoverType1;
    this.ivDiscoverType2 = ivDiscoverType2;
    this.ivDiscoverType3 = ivDiscoverType3;
    this.ivDiscoverType4 = ivDiscoverType4;
    this.tvDiscoverType1 = tvDiscoverType1;
    this.tvDiscoverType2 = tvDiscoverType2;
    this.tvDiscoverType3 = tvDiscoverType3;
    this.tvDiscoverType4 = tvDiscoverType4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDiscoverTypeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDiscoverTypeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root; it is attached to the
    // parent explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_discover_type_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDiscoverTypeFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All four icons are checked before any label, so a layout lacking iv_discover_type3 and
    // tv_discover_type1 reports iv_discover_type3, tried third, not tv_discover_type1, tried
    // fifth.
    missingId: {
      id = R.id.iv_discover_type1;
      ImageView ivDiscoverType1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverType1 == null) {
        break missingId;
      }

      id = R.id.iv_discover_type2;
      ImageView ivDiscoverType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverType2 == null) {
        break missingId;
      }

      id = R.id.iv_discover_type3;
      ImageView ivDiscoverType3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverType3 == null) {
        break missingId;
      }

      id = R.id.iv_discover_type4;
      ImageView ivDiscoverType4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverType4 == null) {
        break missingId;
      }

      id = R.id.tv_discover_type1;
      TextView tvDiscoverType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverType1 == null) {
        break missingId;
      }

      id = R.id.tv_discover_type2;
      TextView tvDiscoverType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverType2 == null) {
        break missingId;
      }

      id = R.id.tv_discover_type3;
      TextView tvDiscoverType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverType3 == null) {
        break missingId;
      }

      id = R.id.tv_discover_type4;
      TextView tvDiscoverType4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverType4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException after the eight lookups pass.
      return new AdapterDiscoverTypeFormBinding((LinearLayout) rootView, ivDiscoverType1,
          ivDiscoverType2, ivDiscoverType3, ivDiscoverType4, tvDiscoverType1, tvDiscoverType2,
          tvDiscoverType3, tvDiscoverType4);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName gives the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
