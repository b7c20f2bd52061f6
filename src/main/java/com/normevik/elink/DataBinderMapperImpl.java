/*
 * Maps layouts and binding property ids to data-binding objects for this module. Its own layout
 * tables are empty, so getDataBinder returns null and getLayoutId returns 0 for every input.
 * Binding of layouts is left to the four mappers returned by collectDependencies. It still turns
 * property ids 0–15 back into the names declared in BR.
 */
package com.normevik.elink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so with the empty table this check is false
    // and no exception is thrown.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked, and a null or empty array skips the check entirely.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal != null ? tmpVal.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0–15.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solretro.moduledatacentersecondary.DataBinderMapperImpl());
    result.add(new com.solretro.modulenavigation.DataBinderMapperImpl());
    result.add(new com.normevik.sphygmometer.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * These keys and names must stay in step with the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "distance");
      sKeys.put(2, "duration");
      sKeys.put(3, "isHigh");
      sKeys.put(4, "item");
      sKeys.put(5, "itemClick");
      sKeys.put(6, "itemExt");
      sKeys.put(7, "onItemClick");
      sKeys.put(8, "position");
      sKeys.put(9, "selected");
      sKeys.put(10, "showDivider");
      sKeys.put(11, "showTips");
      sKeys.put(12, "title");
      sKeys.put(13, "unit");
      sKeys.put(14, "value");
      sKeys.put(15, "viewModel");
    }
  }
}
