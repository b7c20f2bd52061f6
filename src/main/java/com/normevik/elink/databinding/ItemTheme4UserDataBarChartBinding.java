/*
 * Binds the layout item_theme4_user_data_bar_chart. inflate creates the card root, and bind
 * resolves six children, among them an ElinkBarChartView, before the private constructor stores
 * them. A binding exists only when every child was found; otherwise bind throws with the name of
 * the first missing id.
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

import com.solretro.viewlib.other.ElinkBarChartView;
import com.normevik.elink.R;

public final class ItemTheme4UserDataBarChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  /**
   * Declared with the library type ElinkBarChartView, so the layout must use that class for
   * ebcv_data or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ElinkBarChartView ebcvData;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemTheme4UserDataBarChartBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ElinkBarChartView ebcvData,
      @NonNull ImageView ivBg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ebcvData = ebcvData;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * Returns the card passed to the constructor, the same view inflate created or that was handed
   * to bind.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme4UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme4UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; with attachToRoot false the inflater returns the
    // card, which addView then attaches when asked, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_theme4_user_data_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme4UserDataBarChartBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The chain stops at the first null, so for a layout missing both ebcv_data and tv_title the
      // report names ebcv_data, the earlier id alphabetically.
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.ebcv_data;
      ElinkBarChartView ebcvData = ViewBindings.findChildViewById(rootView, id);
      if (ebcvData == null) {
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

      // Children are passed in the order the constructor declares them; the cast requires a
      // CardView root.
      return new ItemTheme4UserDataBarChartBinding((CardView) rootView, consContent, ebcvData, ivBg,
          tvSubTitle, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
