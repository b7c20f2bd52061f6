package com.solretro.modulenavigation.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.item_navi_info: a navigation record row (nothing in the tree fills it). The layout binds no views or variables.
 */
public abstract class ItemNaviInfoBinding extends ViewDataBinding {
  protected ItemNaviInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
