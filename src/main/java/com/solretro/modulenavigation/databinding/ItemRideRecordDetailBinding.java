package com.solretro.modulenavigation.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.item_ride_record_detail: a ride record detail row (nothing in the tree fills it). The layout binds no views or variables.
 */
public abstract class ItemRideRecordDetailBinding extends ViewDataBinding {
  protected ItemRideRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
