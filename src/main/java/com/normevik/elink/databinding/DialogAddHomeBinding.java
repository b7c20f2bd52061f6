/*
 * Binds the two required children of the dialog_add_home layout, a TextView and a
 * HeightRecyclerView, to final fields under a ConstraintLayout root. The inflate overloads build
 * the tree and defer to bind, which looks up both IDs and throws if either is absent.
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
import com.normevik.modulebase.widget.HeightRecyclerView;

public final class DialogAddHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createFamily;

  @NonNull
  public final HeightRecyclerView recyclerView;

  private DialogAddHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createFamily, @NonNull HeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.createFamily = createFamily;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree, and the caller adds getRoot() to its container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run create_family first, then recyclerView. If both are missing, only create_family
    // is reported because the block is left at the first null.
    missingId: {
      id = R.id.create_family;
      TextView createFamily = ViewBindings.findChildViewById(rootView, id);
      if (createFamily == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogAddHomeBinding((ConstraintLayout) rootView, createFamily, recyclerView);
    }
    // id holds the ID of the failed lookup, which is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
