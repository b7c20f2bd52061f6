/*
 * Binds a LinearLayout root with one required TextView, tvRedpostion; bind looks it up, throws a
 * NullPointerException naming the id if it is absent, and otherwise wraps both views.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class MenuviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRedpostion;

  private MenuviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRedpostion) {
    this.rootView = rootView;
    this.tvRedpostion = tvRedpostion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menuview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuviewBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block; the id constant is used directly for both
    // the search and the error message.
    TextView tvRedpostion = ViewBindings.findChildViewById(rootView, R.id.tv_redpostion);
    if (tvRedpostion == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_redpostion);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuviewBinding((LinearLayout) rootView, tvRedpostion);
  }
}
