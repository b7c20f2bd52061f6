/*
 * Wraps the views of the activity_user_data_sphy layout in typed final fields. These are a title
 * block, an info row (icon, title, data and unit texts inside a LinearLayoutCompat), a tip text,
 * name, time and type texts, and two chart views. The chart views are a BloodBlockView and a
 * BloodScrollView. Either inflate overload creates the layout and passes its root to bind. bind
 * resolves the thirteen required child views in a fixed order and throws naming the first one it
 * cannot find. Only when all are present does it construct the instance with the root cast to
 * ConstraintLayout. The fields are final, set once in the private constructor.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;
import com.normevik.elink.views.blood.BloodScrollView;

public final class ActivityUserDataSphyBinding implements ViewBinding {
  /**
   * Private top-level view handed out by getRoot. Because bind casts it, the layout's root element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserDataTitle;

  @NonNull
  public final AppCompatImageView imgItemUserDataInfoIc;

  @NonNull
  public final LinearLayoutCompat llUserDataInfo;

  @NonNull
  public final Toolbar tbPublicTitle;

  @NonNull
  public final TextView tvItemUserDataInfoData;

  @NonNull
  public final TextView tvItemUserDataInfoTitle;

  @NonNull
  public final TextView tvItemUserDataInfoUnit;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUserDataName;

  @NonNull
  public final TextView tvUserDataTime;

  @NonNull
  public final TextView tvUserDataType;

  /**
   * The block chart comes from the com.solretro.moduledatacentersecondary package, while the
   * scroll chart below comes from the app's own views.blood package. The layout must declare each
   * with exactly these classes for the typed lookups in bind to succeed.
   */
  @NonNull
  public final BloodBlockView userDataChartSphy;

  @NonNull
  public final BloodScrollView userDataLineChartSphy;

  private ActivityUserDataSphyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserDataTitle, @NonNull AppCompatImageView imgItemUserDataInfoIc,
      @NonNull LinearLayoutCompat llUserDataInfo, @NonNull Toolbar tbPublicTitle,
      @NonNull TextView tvItemUserDataInfoData, @NonNull TextView tvItemUserDataInfoTitle,
      @NonNull TextView tvItemUserDataInfoUnit, @NonNull TextView tvTip,
      @NonNull TextView tvUserDataName, @NonNull TextView tvUserDataTime,
      @NonNull TextView tvUserDataType, @NonNull BloodBlockView userDataChartSphy,
      @NonNull BloodScrollView userDataLineChartSphy) {
    this.rootView = rootView;
    this.clUserDataTitle = clUserDataTitle;
    this.imgItemUserDataInfoIc = imgItemUserDataInfoIc;
    this.llUserDataInfo = llUserDataInfo;
    this.tbPublicTitle = tbPublicTitle;
    this.tvItemUserDataInfoData = tvItemUserDataInfoData;
    this.tvItemUserDataInfoTitle = tvItemUserDataInfoTitle;
    this.tvItemUserDataInfoUnit = tvItemUserDataInfoUnit;
    this.tvTip = tvTip;
    this.tvUserDataName = tvUserDataName;
    this.tvUserDataTime = tvUserDataTime;
    this.tvUserDataType = tvUserDataType;
    this.userDataChartSphy = userDataChartSphy;
    this.userDataLineChartSphy = userDataLineChartSphy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataSphyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params. The returned root must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataSphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's root, not
    // the parent. Attaching happens below only when asked, and parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_user_data_sphy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataSphyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.cl_user_data_title;
      ConstraintLayout clUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (clUserDataTitle == null) {
        break missingId;
      }

      // Each lookup first stores its id in id, then searches the views below rootView. A null
      // result breaks out with id still naming the view that was not found.
      id = R.id.img_item_user_data_info_ic;
      AppCompatImageView imgItemUserDataInfoIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataInfoIc == null) {
        break missingId;
      }

      id = R.id.ll_user_data_info;
      LinearLayoutCompat llUserDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserDataInfo == null) {
        break missingId;
      }

      id = R.id.tb_public_title;
      Toolbar tbPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbPublicTitle == null) {
        break missingId;
      }

      // The info-row views are looked up from rootView like every other view, not from
      // llUserDataInfo. They only need to exist somewhere under the root. If the id occurs more
      // than once, findChildViewById returns the first match it reaches.
      id = R.id.tv_item_user_data_info_data;
      TextView tvItemUserDataInfoData = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoData == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_info_title;
      TextView tvItemUserDataInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_info_unit;
      TextView tvItemUserDataInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataInfoUnit == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_user_data_name;
      TextView tvUserDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataName == null) {
        break missingId;
      }

      id = R.id.tv_user_data_time;
      TextView tvUserDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataTime == null) {
        break missingId;
      }

      id = R.id.tv_user_data_type;
      TextView tvUserDataType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataType == null) {
        break missingId;
      }

      // The typed local means a view with this id that is not a BloodBlockView causes a
      // ClassCastException rather than the missing-view exception.
      id = R.id.user_data_chart_sphy;
      BloodBlockView userDataChartSphy = ViewBindings.findChildViewById(rootView, id);
      if (userDataChartSphy == null) {
        break missingId;
      }

      id = R.id.user_data_line_chart_sphy;
      BloodScrollView userDataLineChartSphy = ViewBindings.findChildViewById(rootView, id);
      if (userDataLineChartSphy == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The constructor arguments follow
      // the field declaration order, so a new view must be added in both places.
      return new ActivityUserDataSphyBinding((ConstraintLayout) rootView, clUserDataTitle,
          imgItemUserDataInfoIc, llUserDataInfo, tbPublicTitle, tvItemUserDataInfoData,
          tvItemUserDataInfoTitle, tvItemUserDataInfoUnit, tvTip, tvUserDataName, tvUserDataTime,
          tvUserDataType, userDataChartSphy, userDataLineChartSphy);
    }
    // Turns the id of the first failed lookup into its full resource name. With tv_tip absent, for
    // example, the message ends with com.normevik.elink:id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
