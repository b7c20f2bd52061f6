/*
 * Holds the three LinearLayout rows of the dialog_data_style layout, whose root is itself a
 * LinearLayout. bind finds the rows by ID beneath the root. It stops at the first one absent and
 * reports it by resource name, and otherwise builds the binding.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class DialogDataStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMyCode;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llSearch;

  private DialogDataStyleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMyCode,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llSearch) {
    this.rootView = rootView;
    this.llMyCode = llMyCode;
    this.llScan = llScan;
    this.llSearch = llSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so layout params declared on the XML root are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching via addView after inflation, rather than through the inflater, keeps root pointing
    // at the layout's own top view for bind.
    View root = inflater.inflate(R.layout.dialog_data_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each of ll_my_code, ll_scan and ll_search must be present, and a null result leaves the
    // block with id set to the ID that failed.
    missingId: {
      id = R.id.ll_my_code;
      LinearLayout llMyCode = ViewBindings.findChildViewById(rootView, id);
      if (llMyCode == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      return new DialogDataStyleBinding((LinearLayout) rootView, llMyCode, llScan, llSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
