/*
 * Wraps the menstrual cycle user data card, a CardView root whose children include an
 * ElinkDotLineView plus the content layout, background image and three text views. Inflating goes
 * through item_theme1_user_data_menstrual_cycle and then bind, so both entry points share one
 * lookup and validation path. bind returns a fully populated binding or throws; it never returns
 * null and never fills fields partially.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

public final class ItemTheme1UserDataMenstrualCycleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ElinkDotLineView edlvData;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemTheme1UserDataMenstrualCycleBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkDotLineView edlvData,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.edlvData = edlvData;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * Returns the same object that was passed to bind, typed as a CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme1UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; otherwise addView below is called on
   * null.
   */
  @NonNull
  public static ItemTheme1UserDataMenstrualCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme1_user_data_menstrual_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTheme1UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // edlv_data is looked up second, right after cons_content, so it is reported ahead of any
      // missing image or text view.
      id = R.id.edlv_data;
      ElinkDotLineView edlvData = ViewBindings.findChildViewById(rootView, id);
      if (edlvData == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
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

      // Reached only after all six lookups returned views; the root itself must be a CardView or
      // the cast throws.
      return new ItemTheme1UserDataMenstrualCycleBinding((CardView) rootView, consContent, edlvData,
          ivBg, tvSubTitle, tvTitle, tvValue);
    }
    // Resolves the stored ID to a readable name, so the exception says which view the layout
    // lacks, for example one ending in edlv_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
