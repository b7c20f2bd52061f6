/*
 * Binds the item_user_data_order layout, a ConstraintLayout root with one TextView,
 * tvItemDataOrder. inflate creates the views and bind pulls the TextView out by id once, so
 * holders can set text through the field. A root without that child makes bind throw instead of
 * returning.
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

public final class ItemUserDataOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemDataOrder;

  private ItemUserDataOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemDataOrder) {
    this.rootView = rootView;
    this.tvItemDataOrder = tvItemDataOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true the root is added to parent
    // below, after inflation, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_data_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataOrderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_item_data_order;
      TextView tvItemDataOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDataOrder == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top-level view is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new ItemUserDataOrderBinding((ConstraintLayout) rootView, tvItemDataOrder);
    }
    // Only one lookup precedes this, so id is tv_item_data_order and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
