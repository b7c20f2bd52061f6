/*
 * Gives typed references to the activity_main_problem_suggest layout: a LinearLayout root holding
 * one RecyclerView and six TextViews. Instances come from inflate, which builds the tree and calls
 * bind, or from bind called on an existing tree. bind returns only when all seven children are
 * found; otherwise it throws naming the first missing id in lookup order.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

/**
 * A view binding for {@code activity_main_problem_suggest} layout
 */
@SuppressWarnings("all")
public final class ActivityMainProblemSuggestBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the root to LinearLayout, so a root of any
   * other type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvProblemApp;

  @NonNull
  public final TextView tvProblemConnect;

  @NonNull
  public final TextView tvProblemDevice;

  @NonNull
  public final TextView tvProblemOther;

  @NonNull
  public final TextView tvProblemSuggest;

  @NonNull
  public final TextView tvProblemUi;

  /**
   * Reachable only through bind, so every reference passed in has already been found and is
   * non-null.
   */
  private ActivityMainProblemSuggestBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvProblemApp,
      @NonNull TextView tvProblemConnect, @NonNull TextView tvProblemDevice,
      @NonNull TextView tvProblemOther, @NonNull TextView tvProblemSuggest,
      @NonNull TextView tvProblemUi) {
    this.rootView = rootView;
    this.rvDevice = rvDevice;
    this.tvProblemApp = tvProblemApp;
    this.tvProblemConnect = tvProblemConnect;
    this.tvProblemDevice = tvProblemDevice;
    this.tvProblemOther = tvProblemOther;
    this.tvProblemSuggest = tvProblemSuggest;
    this.tvProblemUi = tvProblemUi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainProblemSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachment off and then adds the root by hand, so the returned binding
   * wraps this layout's root even when attached. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ActivityMainProblemSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_problem_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainProblemSuggestBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw after the block reports the id of whichever
    // lookup broke out.
    int id;
    missingId: {
      // Lookups run in this order. If rv_device is missing, the method stops here and the later
      // TextViews are never searched.
      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_problem_app;
      TextView tvProblemApp = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemApp == null) {
        break missingId;
      }

      id = R.id.tv_problem_connect;
      TextView tvProblemConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemConnect == null) {
        break missingId;
      }

      id = R.id.tv_problem_device;
      TextView tvProblemDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDevice == null) {
        break missingId;
      }

      id = R.id.tv_problem_other;
      TextView tvProblemOther = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemOther == null) {
        break missingId;
      }

      id = R.id.tv_problem_suggest;
      TextView tvProblemSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemSuggest == null) {
        break missingId;
      }

      id = R.id.tv_problem_ui;
      TextView tvProblemUi = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemUi == null) {
        break missingId;
      }

      return new ActivityMainProblemSuggestBinding((LinearLayout) rootView, rvDevice, tvProblemApp,
          tvProblemConnect, tvProblemDevice, tvProblemOther, tvProblemSuggest, tvProblemUi);
    }
    // Builds the message from the resource name rather than the raw integer id, so it is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
