/*
 * Binds the activity_me_message_details layout, giving typed access to an ImageView and four
 * TextViews under a LinearLayout root. The inflate overloads only build the view tree and hand its
 * root to bind. bind checks the five ids in a fixed order and returns a binding only when every
 * one resolves. Callers can then set content on the final fields without null checks, because the
 * constructor is reached only after all the lookups succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class ActivityMeMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBackCmd;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityMeMessageDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvBackCmd, @NonNull TextView tvFaq,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBackCmd = tvBackCmd;
    this.tvFaq = tvFaq;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the returned root goes, for
    // example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the return value is always this
    // layout's root; attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_me_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeMessageDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView; a view found but of the wrong class
      // throws ClassCastException on assignment instead of taking the missing-id path.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_back_cmd;
      TextView tvBackCmd = ViewBindings.findChildViewById(rootView, id);
      if (tvBackCmd == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the root cast requires the layout's top element
      // to be a LinearLayout.
      return new ActivityMeMessageDetailsBinding((LinearLayout) rootView, ivIcon, tvBackCmd, tvFaq,
          tvTime, tvTitle);
    }
    // id holds whichever of the five ids broke out first; for example, a layout lacking tv_time
    // and tv_title reports tv_time only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
