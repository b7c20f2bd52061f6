/*
 * Connects the views of the activity_add_device_style_two layout to typed fields, so callers can
 * reach them without their own findViewById calls. The inflate methods build the view tree from
 * that layout and pass its root to bind. bind finds each of 19 required children by resource ID
 * and wraps the two included sections in their own binding classes, and only then calls the
 * private constructor. An instance therefore exists only when every field holds a real view, and a
 * missing child ends the process with a NullPointerException that names the ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.normevik.elink.R;

public final class ActivityAddDeviceStyleTwoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and handed out only through getRoot, which
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: bind finds the included section by
   * cl_add_device_ble_close and passes that view to ItemAddDeviceBleCloseBinding.bind, so the
   * section's own children are reached through this object.
   */
  @NonNull
  public final ItemAddDeviceBleCloseBinding clAddDeviceBleClose;

  /**
   * Built the same way as clAddDeviceBleClose, from the view found by cl_add_device_no_device.
   */
  @NonNull
  public final ItemAddDeviceNoDeviceBinding clAddDeviceNoDevice;

  @NonNull
  public final ConstraintLayout clAddDeviceScan;

  @NonNull
  public final ConstraintLayout clManualTop;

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

  @NonNull
  public final LinearLayout llAutoIndicator;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvManual;

  @NonNull
  public final TextView tvAddDeviceAutoSize;

  @NonNull
  public final TextView tvAddDeviceBleClose;

  @NonNull
  public final TextView tvAddDeviceScanSubTitle;

  @NonNull
  public final TextView tvAddDeviceScanTitle;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvManualTop;

  @NonNull
  public final ViewPager2 vpAuto;

  private ActivityAddDeviceStyleTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemAddDeviceBleCloseBinding clAddDeviceBleClose,
      @NonNull ItemAddDeviceNoDeviceBinding clAddDeviceNoDevice,
      @NonNull ConstraintLayout clAddDeviceScan, @NonNull ConstraintLayout clManualTop,
      @NonNull ConstraintLayout consAuto, @NonNull ConstraintLayout consManual,
      @NonNull ConstraintLayout consTop, @NonNull ImageView imgScanAddDevice,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAutoIndicator,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvManual,
      @NonNull TextView tvAddDeviceAutoSize, @NonNull TextView tvAddDeviceBleClose,
      @NonNull TextView tvAddDeviceScanSubTitle, @NonNull TextView tvAddDeviceScanTitle,
      @NonNull TextView tvManual, @NonNull TextView tvManualTop, @NonNull ViewPager2 vpAuto) {
    this.rootView = rootView;
    this.clAddDeviceBleClose = clAddDeviceBleClose;
    this.clAddDeviceNoDevice = clAddDeviceNoDevice;
    this.clAddDeviceScan = clAddDeviceScan;
    this.clManualTop = clManualTop;
    this.consAuto = consAuto;
    this.consManual = consManual;
    this.consTop = consTop;
    this.imgScanAddDevice = imgScanAddDevice;
    this.ivBack = ivBack;
    this.llAutoIndicator = llAutoIndicator;
    this.nestedScrollView = nestedScrollView;
    this.rvManual = rvManual;
    this.tvAddDeviceAutoSize = tvAddDeviceAutoSize;
    this.tvAddDeviceBleClose = tvAddDeviceBleClose;
    this.tvAddDeviceScanSubTitle = tvAddDeviceScanSubTitle;
    this.tvAddDeviceScanTitle = tvAddDeviceScanTitle;
    this.tvManual = tvManual;
    this.tvManualTop = tvManualTop;
    this.vpAuto = vpAuto;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to ConstraintLayout through a covariant
   * override, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with attachToParent false; the null is harmless only because
    // nothing is then added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root (with
    // layout params taken from parent when one is given) instead of parent itself; bind needs that
    // root, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_add_device_style_two, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStyleTwoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup runs break missingId, which skips the return at the end of the block and
    // lands on the throw, with id still holding the ID that was just tried.
    missingId: {
      // IDs are checked in alphabetical order, so if both cons_top and vp_auto were absent, only
      // cons_top would be reported.
      id = R.id.cl_add_device_ble_close;
      View clAddDeviceBleClose = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceBleClose == null) {
        break missingId;
      }
      // The raw view is not stored; the binding built from it is what goes to the constructor.
      ItemAddDeviceBleCloseBinding binding_clAddDeviceBleClose = ItemAddDeviceBleCloseBinding.bind(clAddDeviceBleClose);

      id = R.id.cl_add_device_no_device;
      View clAddDeviceNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceNoDevice == null) {
        break missingId;
      }
      ItemAddDeviceNoDeviceBinding binding_clAddDeviceNoDevice = ItemAddDeviceNoDeviceBinding.bind(clAddDeviceNoDevice);

      id = R.id.cl_add_device_scan;
      // findChildViewById is generic, so this assignment casts the result to ConstraintLayout; a
      // view that has this ID but a different class throws a ClassCastException here rather than
      // the missing-ID error.
      ConstraintLayout clAddDeviceScan = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceScan == null) {
        break missingId;
      }

      id = R.id.cl_manual_top;
      ConstraintLayout clManualTop = ViewBindings.findChildViewById(rootView, id);
      if (clManualTop == null) {
        break missingId;
      }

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

      id = R.id.ll_auto_indicator;
      LinearLayout llAutoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llAutoIndicator == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_manual;
      RecyclerView rvManual = ViewBindings.findChildViewById(rootView, id);
      if (rvManual == null) {
        break missingId;
      }

      id = R.id.tv_add_device_auto_size;
      TextView tvAddDeviceAutoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceAutoSize == null) {
        break missingId;
      }

      id = R.id.tv_add_device_ble_close;
      TextView tvAddDeviceBleClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBleClose == null) {
        break missingId;
      }

      id = R.id.tv_add_device_scan_sub_title;
      TextView tvAddDeviceScanSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceScanSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_device_scan_title;
      TextView tvAddDeviceScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceScanTitle == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_manual_top;
      TextView tvManualTop = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTop == null) {
        break missingId;
      }

      id = R.id.vp_auto;
      // Getting past this check means all 19 required children were found.
      ViewPager2 vpAuto = ViewBindings.findChildViewById(rootView, id);
      if (vpAuto == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws a ClassCastException instead of a NullPointerException.
      return new ActivityAddDeviceStyleTwoBinding((ConstraintLayout) rootView,
          binding_clAddDeviceBleClose, binding_clAddDeviceNoDevice, clAddDeviceScan, clManualTop,
          consAuto, consManual, consTop, imgScanAddDevice, ivBack, llAutoIndicator,
          nestedScrollView, rvManual, tvAddDeviceAutoSize, tvAddDeviceBleClose,
          tvAddDeviceScanSubTitle, tvAddDeviceScanTitle, tvManual, tvManualTop, vpAuto);
    }
    // Reached only through a break. The String shares its name with the block label, which Java
    // allows because labels have a separate namespace; getResourceName gives the
    // package:type/entry form, so a missing iv_back shows up as ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try/catch to compile.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
