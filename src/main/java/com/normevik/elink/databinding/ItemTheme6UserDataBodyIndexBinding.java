/*
 * Binds the item_theme6_user_data_body_index layout to typed fields: a CardView root holding an
 * ImageView, two MyProgressBar views, three TextViews and a plain View. Both inflate overloads end
 * in bind. bind also accepts a root inflated elsewhere, as long as it is a CardView containing all
 * seven ids. Every returned instance has all fields non-null, since bind throws before
 * construction otherwise.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyProgressBar;

public final class ItemTheme6UserDataBodyIndexBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot. It is the same object that was passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * pbBfr and pbRom share the MyProgressBar class, and bind looks them up by their own ids pb_bfr
   * and pb_rom.
   */
  @NonNull
  public final MyProgressBar pbBfr;

  @NonNull
  public final MyProgressBar pbRom;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewDivider;

  /**
   * Called only from bind, with arguments in the same order as the fields are declared.
   */
  private ItemTheme6UserDataBodyIndexBinding(@NonNull CardView rootView, @NonNull ImageView ivBg,
      @NonNull MyProgressBar pbBfr, @NonNull MyProgressBar pbRom, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.pbBfr = pbBfr;
    this.pbRom = pbRom;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme6UserDataBodyIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataBodyIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The later addView is what
    // joins it to parent.
    View root = inflater.inflate(R.layout.item_theme6_user_data_body_index, parent, false);
    // true with a null parent would call addView on null and throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataBodyIndexBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups go in declaration order, so a layout missing both pb_rom and tv_title reports
    // pb_rom, because it is checked first.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.pb_bfr;
      // A view under pb_bfr that is not a MyProgressBar causes ClassCastException here rather than
      // a break.
      MyProgressBar pbBfr = ViewBindings.findChildViewById(rootView, id);
      if (pbBfr == null) {
        break missingId;
      }

      id = R.id.pb_rom;
      MyProgressBar pbRom = ViewBindings.findChildViewById(rootView, id);
      if (pbRom == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so only the absence of view_divider can make this step break.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all seven children were found. rootView must also be a CardView, or
      // this cast throws.
      return new ItemTheme6UserDataBodyIndexBinding((CardView) rootView, ivBg, pbBfr, pbRom,
          tvSubTitle, tvTitle, tvValue, viewDivider);
    }
    // getResourceName turns the int id into a name ending in :id/ plus the entry, which goes into
    // the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
