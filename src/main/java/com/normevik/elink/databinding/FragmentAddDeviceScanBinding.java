/*
 * Holds typed references to the views of the fragment_add_device_scan layout: a scan view, a FAQ
 * text view and a water-wave view under a ConstraintLayout root. Both inflate overloads end in
 * bind, and a caller can also call bind on a root it already has. bind looks up each child by id
 * and either returns a complete instance or throws.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.ScanDeviceView;
import com.normevik.modulebase.widget.WaterWaveView;

public final class FragmentAddDeviceScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScanDeviceView scanDeviceView;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final WaterWaveView waterWaveView;

  private FragmentAddDeviceScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScanDeviceView scanDeviceView, @NonNull TextView tvFaq,
      @NonNull WaterWaveView waterWaveView) {
    this.rootView = rootView;
    this.scanDeviceView = scanDeviceView;
    this.tvFaq = tvFaq;
    this.waterWaveView = waterWaveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters. The root is then added by hand, which lets this method return the new root
    // rather than parent to bind. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so breaking out of this block leaves it at the first
    // missing id. For example, if scan_device_view is found but tv_faq is not, the exception names
    // tv_faq and water_wave_view is never searched.
    missingId: {
      id = R.id.scan_device_view;
      ScanDeviceView scanDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceView == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.water_wave_view;
      WaterWaveView waterWaveView = ViewBindings.findChildViewById(rootView, id);
      if (waterWaveView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAddDeviceScanBinding((ConstraintLayout) rootView, scanDeviceView, tvFaq,
          waterWaveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
