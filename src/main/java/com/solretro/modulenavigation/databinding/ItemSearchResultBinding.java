/*
 * Declares the views and variables of a search-result row. The subclass constructor supplies the
 * name and address TextViews. The PoiSearchResult item, its position and the click callback are
 * set through the abstract setters. The implementation shows the item's name and address and hands
 * a row tap, with the position, to the callback.
 */
package com.solretro.modulenavigation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.base.OnItemClick;
import com.solretro.modulenavigation.bean.PoiSearchResult;

/**
 * Binding of R.layout.item_search_result: one search tip, its name and address; a tap on the row reports it to itemClick.
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;
  @NonNull
  public final TextView tvName;
  @Bindable
  protected com.solretro.modulenavigation.bean.PoiSearchResult mItem;
  @Bindable
  protected Integer mPosition;
  @Bindable
  protected OnItemClick mItemClick;

  /**
   * _localFieldCount counts the observable fields the binding watches. The implementation passes
   * 0.
   */
  protected ItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable com.solretro.modulenavigation.bean.PoiSearchResult item);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemClick(@Nullable OnItemClick itemClick);
}
