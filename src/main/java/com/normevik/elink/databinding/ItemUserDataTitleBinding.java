/*
 * Binds item_user_data_title, a ConstraintLayout root with one TextView, tvItemDataTitle. inflate
 * creates the views and bind finds the TextView by id once, so callers set the title through the
 * field. bind throws rather than return a binding with a missing child.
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

public final class ItemUserDataTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemDataTitle;

  private ItemUserDataTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemDataTitle) {
    this.rootView = rootView;
    this.tvItemDataTitle = tvItemDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. It is attached
    // through addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_data_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataTitleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_item_data_title;
      TextView tvItemDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDataTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemUserDataTitleBinding((ConstraintLayout) rootView, tvItemDataTitle);
    }
    // Only one lookup precedes this, so reaching it means tv_item_data_title is absent, and the
    // NullPointerException message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
