/*
 * Resolves the activity_add_device_new layout into eleven typed child views: three
 * ConstraintLayout sections, two ImageViews, two RecyclerViews, three TextViews and a
 * NewAddDeviceScanView. The inflate overloads read the layout and pass its root to bind, which
 * checks each id in field order and builds the binding only when none is missing. The first absent
 * id is reported in a NullPointerException. The private constructor sets the public final fields
 * once, and getRoot returns the top-level ConstraintLayout.
 */
package com.normevik.elink.databinding;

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

import com.normevik.elink.R;
import com.normevik.elink.views.NewAddDeviceScanView;

public final class ActivityAddDeviceNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consAuto;

  @NonNull
  public final ConstraintLayout consManual;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView imgScanAddDevice;

  @NonNull
  public final ImageView ivBack;

  /**
   * rvAuto and rvManual come as bare view objects; this binding sets no adapter or layout manager,
   * so the owning screen has to supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvAuto;

  @NonNull
  public final RecyclerView rvManual;

  @NonNull
  public final TextView tvAutoText;

  @NonNull
  public final TextView tvAutoTitle;

  @NonNull
  public final TextView tvManual;

  /**
   * The lookup result is assigned to NewAddDeviceScanView, so a view of another class under
   * view_scan makes bind throw ClassCastException.
   */
  @NonNull
  public final NewAddDeviceScanView viewScan;

  private ActivityAddDeviceNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consAuto, @NonNull ConstraintLayout consManual,
      @NonNull ConstraintLayout consTop, @NonNull ImageView imgScanAddDevice,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvAuto, @NonNull RecyclerView rvManual,
      @NonNull TextView tvAutoText, @NonNull TextView tvAutoTitle, @NonNull TextView tvManual,
      @NonNull NewAddDeviceScanView viewScan) {
    this.rootView = rootView;
    this.consAuto = consAuto;
    this.consManual = consManual;
    this.consTop = consTop;
    this.imgScanAddDevice = imgScanAddDevice;
    this.ivBack = ivBack;
    this.rvAuto = rvAuto;
    this.rvManual = rvManual;
    this.tvAutoText = tvAutoText;
    this.tvAutoTitle = tvAutoTitle;
    this.tvManual = tvManual;
    this.viewScan = viewScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so its own layout
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_device_new, parent, false);
    // The view is added only after inflation, and bind works the same on an attached or detached
    // root; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so it always holds the id whose check failed. Of the
    // eleven checks, a missing rv_manual, for example, exits at the seventh with id =
    // R.id.rv_manual.
    missingId: {
      id = R.id.cons_auto;
      ConstraintLayout consAuto = ViewBindings.findChildViewById(rootView, id);
      if (consAuto == null) {
        break missingId;
      }

      id = R.id.cons_manual;
      ConstraintLayout consManual = ViewBindings.findChildViewById(rootView, id);
      if (consManual == null) {
        break missingId;
      }

      id = R.id.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.id.img_scan_add_device;
      ImageView imgScanAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgScanAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_auto;
      RecyclerView rvAuto = ViewBindings.findChildViewById(rootView, id);
      if (rvAuto == null) {
        break missingId;
      }

      id = R.id.rv_manual;
      RecyclerView rvManual = ViewBindings.findChildViewById(rootView, id);
      if (rvManual == null) {
        break missingId;
      }

      id = R.id.tv_auto_text;
      TextView tvAutoText = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoText == null) {
        break missingId;
      }

      id = R.id.tv_auto_title;
      TextView tvAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTitle == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.view_scan;
      NewAddDeviceScanView viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      return new ActivityAddDeviceNewBinding((ConstraintLayout) rootView, consAuto, consManual,
          consTop, imgScanAddDevice, ivBack, rvAuto, rvManual, tvAutoText, tvAutoTitle, tvManual,
          viewScan);
    }
    // Turns the numeric id into its package:type/entry name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
