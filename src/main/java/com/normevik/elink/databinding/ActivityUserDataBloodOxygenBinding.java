/*
 * Gives callers typed references to the blood oxygen layout's views: a line chart, several
 * constraint containers, icons and text fields. The first inflate overload delegates to the
 * second, which inflates the layout and hands the root to bind. bind looks up all eighteen child
 * ids in order and builds the holder only if every one is found. Otherwise it throws with the
 * resource name of the first id that was missing. The fields are final and set once, so a holder
 * never has a null view.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.elink.views.linechart.AboutScrollLineChart;

public final class ActivityUserDataBloodOxygenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, so a root that is not a
   * ConstraintLayout fails the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AboutScrollLineChart aboutScrollLineChar;

  @NonNull
  public final ConstraintLayout consPi;

  @NonNull
  public final ConstraintLayout consPr;

  @NonNull
  public final ConstraintLayout consSelect;

  @NonNull
  public final ConstraintLayout consSpo2;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPi;

  @NonNull
  public final ImageView ivPr;

  @NonNull
  public final ImageView ivSpo2;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPi;

  @NonNull
  public final TextView tvPr;

  @NonNull
  public final TextView tvSpo2;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewPadding;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eighteen
   * lookups have succeeded.
   */
  private ActivityUserDataBloodOxygenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AboutScrollLineChart aboutScrollLineChar, @NonNull ConstraintLayout consPi,
      @NonNull ConstraintLayout consPr, @NonNull ConstraintLayout consSelect,
      @NonNull ConstraintLayout consSpo2, @NonNull ConstraintLayout consTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivPi, @NonNull ImageView ivPr,
      @NonNull ImageView ivSpo2, @NonNull TextView tvNick, @NonNull TextView tvPi,
      @NonNull TextView tvPr, @NonNull TextView tvSpo2, @NonNull TextView tvText,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.aboutScrollLineChar = aboutScrollLineChar;
    this.consPi = consPi;
    this.consPr = consPr;
    this.consSelect = consSelect;
    this.consSpo2 = consSpo2;
    this.consTop = consTop;
    this.ivBack = ivBack;
    this.ivPi = ivPi;
    this.ivPr = ivPr;
    this.ivSpo2 = ivSpo2;
    this.tvNick = tvNick;
    this.tvPi = tvPi;
    this.tvPr = tvPr;
    this.tvSpo2 = tvSpo2;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, which
    // bind needs. The parent still supplies layout params, and a true attachToParent then adds the
    // root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_data_blood_oxygen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBloodOxygenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for, so later lookups are skipped.
    missingId: {
      id = R.id.about_scroll_line_char;
      // The generic lookup takes its type from the declared variable. If the view at this id is
      // not an AboutScrollLineChart, the assignment throws ClassCastException, not the
      // missing-view error.
      AboutScrollLineChart aboutScrollLineChar = ViewBindings.findChildViewById(rootView, id);
      if (aboutScrollLineChar == null) {
        break missingId;
      }

      id = R.id.cons_pi;
      ConstraintLayout consPi = ViewBindings.findChildViewById(rootView, id);
      if (consPi == null) {
        break missingId;
      }

      id = R.id.cons_pr;
      ConstraintLayout consPr = ViewBindings.findChildViewById(rootView, id);
      if (consPr == null) {
        break missingId;
      }

      id = R.id.cons_select;
      ConstraintLayout consSelect = ViewBindings.findChildViewById(rootView, id);
      if (consSelect == null) {
        break missingId;
      }

      id = R.id.cons_spo2;
      ConstraintLayout consSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (consSpo2 == null) {
        break missingId;
      }

      id = R.id.cons_top;
      ConstraintLayout consTop = ViewBindings.findChildViewById(rootView, id);
      if (consTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pi;
      ImageView ivPi = ViewBindings.findChildViewById(rootView, id);
      if (ivPi == null) {
        break missingId;
      }

      id = R.id.iv_pr;
      ImageView ivPr = ViewBindings.findChildViewById(rootView, id);
      if (ivPr == null) {
        break missingId;
      }

      id = R.id.iv_spo2;
      ImageView ivSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSpo2 == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_pi;
      TextView tvPi = ViewBindings.findChildViewById(rootView, id);
      if (tvPi == null) {
        break missingId;
      }

      id = R.id.tv_pr;
      TextView tvPr = ViewBindings.findChildViewById(rootView, id);
      if (tvPr == null) {
        break missingId;
      }

      id = R.id.tv_spo2;
      TextView tvSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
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

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        // The last check. If every earlier view was found but view_padding was not, the reported
        // id is R.id.view_padding.
        break missingId;
      }

      // Reached only when no lookup returned null. The rootView cast relies on the layout's root
      // being a ConstraintLayout.
      return new ActivityUserDataBloodOxygenBinding((ConstraintLayout) rootView,
          aboutScrollLineChar, consPi, consPr, consSelect, consSpo2, consTop, ivBack, ivPi, ivPr,
          ivSpo2, tvNick, tvPi, tvPr, tvSpo2, tvText, tvTime, tvTitle, viewPadding);
    }
    // id here is the first id, in lookup order, that returned null; getResourceName turns it into
    // a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout missing one of these views must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
