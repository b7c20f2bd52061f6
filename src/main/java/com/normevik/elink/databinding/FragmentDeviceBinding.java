/*
 * Binds the fragment_device layout, a ConstraintLayout root with a ViewStub and a RecyclerView.
 * bind finds the stub first and the list second, so a missing stub is reported even if the list is
 * also missing.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the stub. After inflation the stub leaves the hierarchy, and this field does not
   * point at the inflated view.
   */
  @NonNull
  public final ViewStub addView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub addView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addView = addView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The root is added with addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_view;
      ViewStub addView = ViewBindings.findChildViewById(rootView, id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Returns only after both lookups succeed. The root cast throws ClassCastException for any
      // other root type.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, addView, recyclerView);
    }
    // Here id is add_view or recyclerView, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
