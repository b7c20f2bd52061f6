/*
 * Binds the item_user_data_bodyfat layout, a LinearLayoutCompat root holding three MyProgressBar
 * views. Both inflate overloads pass the inflated root to bind. bind finds the three bars in
 * order; the first one missing stops the search and is named in a NullPointerException, and
 * otherwise the root is cast and wrapped with the bars.
 */
package com.normevik.elink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normevik.elink.R;
import com.normevik.modulebase.widget.MyProgressBar;

public final class ItemUserDataBodyfatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MyProgressBar pbItemUserDataBfr;

  @NonNull
  public final MyProgressBar pbItemUserDataBmi;

  @NonNull
  public final MyProgressBar pbItemUserDataRom;

  private ItemUserDataBodyfatBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MyProgressBar pbItemUserDataBfr, @NonNull MyProgressBar pbItemUserDataBmi,
      @NonNull MyProgressBar pbItemUserDataRom) {
    this.rootView = rootView;
    this.pbItemUserDataBfr = pbItemUserDataBfr;
    this.pbItemUserDataBmi = pbItemUserDataBmi;
    this.pbItemUserDataRom = pbItemUserDataRom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDataBodyfatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDataBodyfatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives correct layout params while leaving the attach decision to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_user_data_bodyfat, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDataBodyfatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched, so a break reports that view. If
    // pb_item_user_data_bmi is missing, pb_item_user_data_rom is never looked up.
    missingId: {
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

      // The LinearLayoutCompat cast throws ClassCastException for any other root and runs only
      // after all three bars are found.
      return new ItemUserDataBodyfatBinding((LinearLayoutCompat) rootView, pbItemUserDataBfr,
          pbItemUserDataBmi, pbItemUserDataRom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
