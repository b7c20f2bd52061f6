/*
 * Wraps the dialog_good_rating layout, a LinearLayout root holding four TextViews, in final
 * fields. Callers get the binding from inflate or bind. bind fetches the four children by ID and
 * refuses to build a partial binding.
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

public final class DialogGoodRatingBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot(), which is typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoodRating;

  @NonNull
  public final TextView tvHintDataCancel;

  @NonNull
  public final TextView tvHintDataFeedback;

  @NonNull
  public final TextView tvHintDataTitle;

  private DialogGoodRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoodRating,
      @NonNull TextView tvHintDataCancel, @NonNull TextView tvHintDataFeedback,
      @NonNull TextView tvHintDataTitle) {
    this.rootView = rootView;
    this.tvGoodRating = tvGoodRating;
    this.tvHintDataCancel = tvHintDataCancel;
    this.tvHintDataFeedback = tvHintDataFeedback;
    this.tvHintDataTitle = tvHintDataTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoodRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is neither attached nor given
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoodRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for LayoutParams but false for attachment, and addView below
    // attaches only when asked.
    View root = inflater.inflate(R.layout.dialog_good_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoodRatingBinding bind(@NonNull View rootView) {
    int id;
    // If tv_hint_data_feedback is missing, the block exits after two successful lookups with id
    // equal to R.id.tv_hint_data_feedback, and tv_hint_data_title is not checked.
    missingId: {
      id = R.id.tv_good_rating;
      TextView tvGoodRating = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodRating == null) {
        break missingId;
      }

      id = R.id.tv_hint_data_cancel;
      TextView tvHintDataCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDataCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint_data_feedback;
      TextView tvHintDataFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDataFeedback == null) {
        break missingId;
      }

      id = R.id.tv_hint_data_title;
      TextView tvHintDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDataTitle == null) {
        break missingId;
      }

      return new DialogGoodRatingBinding((LinearLayout) rootView, tvGoodRating, tvHintDataCancel,
          tvHintDataFeedback, tvHintDataTitle);
    }
    // The thrown NullPointerException carries the resource name, not the integer ID, so the
    // missing view is identifiable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
