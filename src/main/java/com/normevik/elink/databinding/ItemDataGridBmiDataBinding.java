/*
 * Holds final references to the seven child views of the item_data_grid_bmi_data layout under a
 * LinearLayoutCompat root: one image, three MyProgressBar views and three text views. The inflate
 * overloads build that layout and pass its root to bind. bind resolves the children in the order
 * image, progress bars, then text views, and either returns a fully populated binding or throws
 * naming the first one absent.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyProgressBar;

public final class ItemDataGridBmiDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgItemUserDataIc;

  @NonNull
  public final MyProgressBar pbItemUserDataBfr;

  @NonNull
  public final MyProgressBar pbItemUserDataBmi;

  @NonNull
  public final MyProgressBar pbItemUserDataRom;

  @NonNull
  public final TextView tvItemUserDataHint;

  @NonNull
  public final TextView tvItemUserDataStatus;

  @NonNull
  public final TextView tvItemUserDataTitle;

  private ItemDataGridBmiDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgItemUserDataIc, @NonNull MyProgressBar pbItemUserDataBfr,
      @NonNull MyProgressBar pbItemUserDataBmi, @NonNull MyProgressBar pbItemUserDataRom,
      @NonNull TextView tvItemUserDataHint, @NonNull TextView tvItemUserDataStatus,
      @NonNull TextView tvItemUserDataTitle) {
    this.rootView = rootView;
    this.imgItemUserDataIc = imgItemUserDataIc;
    this.pbItemUserDataBfr = pbItemUserDataBfr;
    this.pbItemUserDataBmi = pbItemUserDataBmi;
    this.pbItemUserDataRom = pbItemUserDataRom;
    this.tvItemUserDataHint = tvItemUserDataHint;
    this.tvItemUserDataStatus = tvItemUserDataStatus;
    this.tvItemUserDataTitle = tvItemUserDataTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataGridBmiDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataGridBmiDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params only. addView below performs the attachment and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_data_grid_bmi_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataGridBmiDataBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one id variable. Each overwrites it before searching, and the first
    // null breaks out of the block, skipping the remaining lookups and the construction.
    missingId: {
      id = R.id.img_item_user_data_ic;
      ImageView imgItemUserDataIc = ViewBindings.findChildViewById(rootView, id);
      if (imgItemUserDataIc == null) {
        break missingId;
      }

      // The three MyProgressBar lookups use the same generic helper. A view found under these ids
      // that is not a MyProgressBar would throw ClassCastException at the assignment.
      id = R.id.pb_item_user_data_bfr;
      MyProgressBar pbItemUserDataBfr = ViewBindings.findChildViewById(rootView, id);
      if (pbItemUserDataBfr == null) {
        break missingId;
      }

      id = R.id.pb_item_user_data_bmi;
      MyProgressBar pbItemUserDataBmi = ViewBindings.findChildViewById(rootView, id);
      if (pbItemUserDataBmi == null) {
        break missingId;
      }

      id = R.id.pb_item_user_data_rom;
      MyProgressBar pbItemUserDataRom = ViewBindings.findChildViewById(rootView, id);
      if (pbItemUserDataRom == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_hint;
      TextView tvItemUserDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataHint == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_status;
      TextView tvItemUserDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_user_data_title;
      TextView tvItemUserDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUserDataTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found, and the root must be a LinearLayoutCompat
      // for the cast.
      return new ItemDataGridBmiDataBinding((LinearLayoutCompat) rootView, imgItemUserDataIc,
          pbItemUserDataBfr, pbItemUserDataBmi, pbItemUserDataRom, tvItemUserDataHint,
          tvItemUserDataStatus, tvItemUserDataTitle);
    }
    // For example, if the image and all three progress bars are found but tv_item_user_data_hint
    // is not, id holds that hint id and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
