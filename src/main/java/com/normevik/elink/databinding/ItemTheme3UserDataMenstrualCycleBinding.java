/*
 * Maps the R.layout.item_theme3_user_data_menstrual_cycle item onto typed fields. Unlike the other
 * item layouts, it has no guideline children, and it adds an ElinkDotLineView. The flow is the
 * same: inflate builds the view tree and calls bind. bind finds six children by id, then passes
 * them with the root card to the private constructor, and the first missing child stops it with a
 * NullPointerException.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.moduleview.ElinkDotLineView;
import com.normevik.elink.R;

public final class ItemTheme3UserDataMenstrualCycleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  /**
   * This view is looked up second, right after consContent. Its absence is therefore reported
   * before any image or text view is checked.
   */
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

  private ItemTheme3UserDataMenstrualCycleBinding(@NonNull CardView rootView,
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

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme3UserDataMenstrualCycleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataMenstrualCycleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflated root, not the parent, is returned and
    // handed to bind. If attachToParent is true, addView adds it, and that throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_theme3_user_data_menstrual_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataMenstrualCycleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump past the return. The id variable
    // records which of the six was being looked for at that moment.
    missingId: {
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      // If consContent is present but this view is absent, the exception names edlv_data, because
      // id was reassigned just before the lookup.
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

      // The cast requires the layout root to be a CardView. Otherwise it throws ClassCastException
      // after all six lookups succeed.
      return new ItemTheme3UserDataMenstrualCycleBinding((CardView) rootView, consContent, edlvData,
          ivBg, tvSubTitle, tvTitle, tvValue);
    }
    // The resource name is resolved only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
