/*
 * Binds the item_theme6_user_data_bar_chart layout to typed fields: a CardView root with an
 * ElinkBarChartView, an ImageView, three TextViews and a plain View. inflate creates the hierarchy
 * and delegates to bind. bind finds each child by id, throws on the first one it cannot find, and
 * only then builds the instance. Fields are final and public, so callers read them directly after
 * binding.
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

import com.solretro.viewlib.other.ElinkBarChartView;
import com.normevik.elink.R;

public final class ItemTheme6UserDataBarChartBinding implements ViewBinding {
  /**
   * Stored as the CardView that bind casts the passed root to, and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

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

  /**
   * Declared as plain View, so any view class under the id view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ItemTheme6UserDataBarChartBinding(@NonNull CardView rootView,
      @NonNull ElinkBarChartView ebcvData, @NonNull ImageView ivBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ebcvData = ebcvData;
    this.ivBg = ivBg;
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
  public static ItemTheme6UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheme6UserDataBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the View returned here is always the layout
    // root and can be handed to bind.
    View root = inflater.inflate(R.layout.item_theme6_user_data_bar_chart, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheme6UserDataBarChartBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // ebcv_data is checked first, so if it is missing the message names it even when later
    // children are also absent.
    missingId: {
      id = R.id.ebcv_data;
      // The lookup searches below rootView. A child under this id whose class is not
      // ElinkBarChartView raises ClassCastException at this assignment.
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

      id = R.id.view_divider;
      // Because the variable is a plain View, this step fails only when the id is absent, never on
      // the child's class.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All six children were found. This cast still throws ClassCastException if rootView is some
      // other view type.
      return new ItemTheme6UserDataBarChartBinding((CardView) rootView, ebcvData, ivBg, tvSubTitle,
          tvTitle, tvValue, viewDivider);
    }
    // Turns the numeric id held at the break into its resource name, so the message is readable.
    // For example, a missing view_divider is reported by name, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
