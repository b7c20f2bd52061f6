/*
 * Binds the layout item_theme3_user_data_temperate. inflate turns the layout into a card root and
 * passes it to bind, which resolves nine children by id, including two Guidelines, an
 * ElinkRangeIndicatorView and a plain View. bind then builds the binding through the private
 * constructor. The binding does not change after construction, and bind either returns with every
 * reference present or throws naming the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.viewlib.other.ElinkRangeIndicatorView;
import com.normevik.elink.R;

public final class ItemTheme3UserDataTemperateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivBg;

  /**
   * Guideline is a ConstraintLayout helper that positions other children but draws nothing; it
   * still needs a layout id to be found by bind.
   */
  @NonNull
  public final Guideline lineEnd;

  @NonNull
  public final Guideline lineStart;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ElinkRangeIndicatorView viewRangeIndicator;

  /**
   * Typed only as View, so any view class in the layout carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewSubTitleCircle;

  private ItemTheme3UserDataTemperateBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout consContent, @NonNull ImageView ivBg, @NonNull Guideline lineEnd,
      @NonNull Guideline lineStart, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull ElinkRangeIndicatorView viewRangeIndicator,
      @NonNull View viewSubTitleCircle) {
    this.rootView = rootView;
    this.consContent = consContent;
    this.ivBg = ivBg;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewRangeIndicator = viewRangeIndicator;
    this.viewSubTitleCircle = viewSubTitleCircle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheme3UserDataTemperateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, so the card takes
    // the default params of whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme3UserDataTemperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view the card rather than parent;
    // attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.item_theme3_user_data_temperate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme3UserDataTemperateBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The first id not found ends the search, so with iv_bg and tv_value both absent the
      // exception names iv_bg; the order is alphabetical by id.
      id = R.id.cons_content;
      ConstraintLayout consContent = ViewBindings.findChildViewById(rootView, id);
      if (consContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.line_end;
      Guideline lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_start;
      Guideline lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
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

      id = R.id.view_range_indicator;
      // If a view carrying view_range_indicator is not an ElinkRangeIndicatorView, the assignment
      // throws ClassCastException rather than breaking to the missing-id report.
      ElinkRangeIndicatorView viewRangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeIndicator == null) {
        break missingId;
      }

      id = R.id.view_sub_title_circle;
      View viewSubTitleCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewSubTitleCircle == null) {
        break missingId;
      }

      return new ItemTheme3UserDataTemperateBinding((CardView) rootView, consContent, ivBg, lineEnd,
          lineStart, tvSubTitle, tvTitle, tvValue, viewRangeIndicator, viewSubTitleCircle);
    }
    // Each null-check exit lands here with id still set to the failed lookup, which is why id is
    // assigned before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
