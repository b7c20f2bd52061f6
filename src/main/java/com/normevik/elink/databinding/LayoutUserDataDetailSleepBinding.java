/*
 * Binds a CardView layout holding four plain views and eight text views to typed fields. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by id in a
 * fixed order and passes them all to the private constructor. The first child not found stops the
 * lookups with a NullPointerException naming that id's resource, so a binding is built only when
 * every lookup succeeded. The root must be a CardView; it is stored both as rootView, which
 * getRoot returns, and as layoutUserDataDetailCard.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;

public final class LayoutUserDataDetailSleepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind fills both from the one root by cast.
   */
  @NonNull
  public final CardView layoutUserDataDetailCard;

  @NonNull
  public final View middle;

  @NonNull
  public final View middleTop;

  @NonNull
  public final View topLeft;

  @NonNull
  public final View topRight;

  /**
   * The eight TextView fields share one type, so the constructor's argument order alone decides
   * which found view lands in which field.
   */
  @NonNull
  public final TextView tvSleepDeep;

  @NonNull
  public final TextView tvSleepDeepValue;

  @NonNull
  public final TextView tvSleepLight;

  @NonNull
  public final TextView tvSleepLightValue;

  @NonNull
  public final TextView tvSleepRespite;

  @NonNull
  public final TextView tvSleepRespiteValue;

  @NonNull
  public final TextView tvSleepWake;

  @NonNull
  public final TextView tvSleepWakeVale;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private LayoutUserDataDetailSleepBinding(@NonNull CardView rootView,
      @NonNull CardView layoutUserDataDetailCard, @NonNull View middle, @NonNull View middleTop,
      @NonNull View topLeft, @NonNull View topRight, @NonNull TextView tvSleepDeep,
      @NonNull TextView tvSleepDeepValue, @NonNull TextView tvSleepLight,
      @NonNull TextView tvSleepLightValue, @NonNull TextView tvSleepRespite,
      @NonNull TextView tvSleepRespiteValue, @NonNull TextView tvSleepWake,
      @NonNull TextView tvSleepWakeVale) {
    this.rootView = rootView;
    this.layoutUserDataDetailCard = layoutUserDataDetailCard;
    this.middle = middle;
    this.middleTop = middleTop;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.tvSleepDeep = tvSleepDeep;
    this.tvSleepDeepValue = tvSleepDeepValue;
    this.tvSleepLight = tvSleepLight;
    this.tvSleepLightValue = tvSleepLightValue;
    this.tvSleepRespite = tvSleepRespite;
    this.tvSleepRespiteValue = tvSleepRespiteValue;
    this.tvSleepWake = tvSleepWake;
    this.tvSleepWakeVale = tvSleepWakeVale;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDataDetailSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDataDetailSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from that parent
    // while leaving the attach to addView below; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_user_data_detail_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDataDetailSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return at the end of this block, so the code after the block runs only
    // when some lookup came back null.
    missingId: {
      // The root is taken by cast, not searched for, because findChildViewById looks only below
      // the root.
      CardView layoutUserDataDetailCard = (CardView) rootView;

      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.middle_top;
      View middleTop = ViewBindings.findChildViewById(rootView, id);
      if (middleTop == null) {
        break missingId;
      }

      id = R.id.top_left;
      View topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      View topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep;
      TextView tvSleepDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep_value;
      TextView tvSleepDeepValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeepValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light;
      TextView tvSleepLight = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light_value;
      TextView tvSleepLightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLightValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_respite;
      TextView tvSleepRespite = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRespite == null) {
        break missingId;
      }

      id = R.id.tv_sleep_respite_value;
      TextView tvSleepRespiteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRespiteValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_wake;
      TextView tvSleepWake = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepWake == null) {
        break missingId;
      }

      id = R.id.tv_sleep_wake_vale;
      TextView tvSleepWakeVale = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepWakeVale == null) {
        break missingId;
      }

      return new LayoutUserDataDetailSleepBinding((CardView) rootView, layoutUserDataDetailCard,
          middle, middleTop, topLeft, topRight, tvSleepDeep, tvSleepDeepValue, tvSleepLight,
          tvSleepLightValue, tvSleepRespite, tvSleepRespiteValue, tvSleepWake, tvSleepWakeVale);
    }
    // id still holds the id whose lookup failed; for example, with middle and middle_top present
    // but top_left absent, the message names the top_left resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
