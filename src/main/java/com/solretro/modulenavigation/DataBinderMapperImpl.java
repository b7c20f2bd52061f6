/*
 * Turns a layout resource id and an inflated view into this module's binding class for that
 * layout. The layout id is first mapped to a small internal number, then the view's tag, of the
 * form "layout/<name>_0", is checked before the matching binding is built; a mismatched tag
 * throws. Two lookup tables work the other way, tag string to layout id and property id to the
 * names declared in BR. The base adapters mapper is returned as a dependency, so bindings from
 * that library can be resolved alongside these.
 */
package com.solretro.modulenavigation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.databinding.ActivityBaseFragBindingImpl;
import com.solretro.modulenavigation.databinding.ActivityRoutePlanningBindingImpl;
import com.solretro.modulenavigation.databinding.FragmentNaviBindingImpl;
import com.solretro.modulenavigation.databinding.FragmentNaviHistoryBindingImpl;
import com.solretro.modulenavigation.databinding.FragmentRoutePlanningBindingImpl;
import com.solretro.modulenavigation.databinding.FragmentSearchBindingImpl;
import com.solretro.modulenavigation.databinding.ItemNavHistoryBindingImpl;
import com.solretro.modulenavigation.databinding.ItemNaviInfoBindingImpl;
import com.solretro.modulenavigation.databinding.ItemRideRecordDetailBindingImpl;
import com.solretro.modulenavigation.databinding.ItemRoutePlanningBindingImpl;
import com.solretro.modulenavigation.databinding.ItemSearchResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYBASEFRAG = 1;

  private static final int LAYOUT_ACTIVITYROUTEPLANNING = 2;

  private static final int LAYOUT_FRAGMENTNAVI = 3;

  private static final int LAYOUT_FRAGMENTNAVIHISTORY = 4;

  private static final int LAYOUT_FRAGMENTROUTEPLANNING = 5;

  private static final int LAYOUT_FRAGMENTSEARCH = 6;

  private static final int LAYOUT_ITEMNAVHISTORY = 7;

  private static final int LAYOUT_ITEMNAVIINFO = 8;

  private static final int LAYOUT_ITEMRIDERECORDDETAIL = 9;

  private static final int LAYOUT_ITEMROUTEPLANNING = 10;

  private static final int LAYOUT_ITEMSEARCHRESULT = 11;

  /**
   * Maps R.layout ids to the internal numbers above; the static block fills it once, when the
   * class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_frag, LAYOUT_ACTIVITYBASEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route_planning, LAYOUT_ACTIVITYROUTEPLANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navi, LAYOUT_FRAGMENTNAVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navi_history, LAYOUT_FRAGMENTNAVIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_planning, LAYOUT_FRAGMENTROUTEPLANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_history, LAYOUT_ITEMNAVHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_navi_info, LAYOUT_ITEMNAVIINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ride_record_detail, LAYOUT_ITEMRIDERECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_route_planning, LAYOUT_ITEMROUTEPLANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, so the method skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for layouts known here, and a view without one throws before any
      // case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEFRAG: {
          // The tag must equal this exact string; e.g. activity_base_frag with tag
          // "layout/activity_base_frag_1" throws IllegalArgumentException instead of binding.
          if ("layout/activity_base_frag_0".equals(tag)) {
            return new ActivityBaseFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTEPLANNING: {
          if ("layout/activity_route_planning_0".equals(tag)) {
            return new ActivityRoutePlanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_planning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVI: {
          if ("layout/fragment_navi_0".equals(tag)) {
            return new FragmentNaviBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIHISTORY: {
          if ("layout/fragment_navi_history_0".equals(tag)) {
            return new FragmentNaviHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navi_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROUTEPLANNING: {
          if ("layout/fragment_route_planning_0".equals(tag)) {
            return new FragmentRoutePlanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_route_planning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVHISTORY: {
          if ("layout/item_nav_history_0".equals(tag)) {
            return new ItemNavHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nav_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIINFO: {
          if ("layout/item_navi_info_0".equals(tag)) {
            return new ItemNaviInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_navi_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRIDERECORDDETAIL: {
          if ("layout/item_ride_record_detail_0".equals(tag)) {
            return new ItemRideRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ride_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROUTEPLANNING: {
          if ("layout/item_route_planning_0".equals(tag)) {
            return new ItemRoutePlanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_route_planning is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULT: {
          if ("layout/item_search_result_0".equals(tag)) {
            return new ItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids only, since every known case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views to inspect, null is returned before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws; otherwise this overload
      // returns null for every layout, known or not.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0; e.g. "layout/fragment_navi_0" yields
    // R.layout.fragment_navi.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id missing from InnerBrLookup, so an unknown id gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the library's base adapters mapper puts its bindings in this mapper's dependency
    // list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, this table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Holds the same id-to-name pairs as BR, so ids 0 to 15 here must change together with BR's
     * constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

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

  /**
   * The tag strings here must match those tested in getDataBinder, so that a tag found by
   * getLayoutId binds without an IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_base_frag_0", R.layout.activity_base_frag);
      sKeys.put("layout/activity_route_planning_0", R.layout.activity_route_planning);
      sKeys.put("layout/fragment_navi_0", R.layout.fragment_navi);
      sKeys.put("layout/fragment_navi_history_0", R.layout.fragment_navi_history);
      sKeys.put("layout/fragment_route_planning_0", R.layout.fragment_route_planning);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/item_nav_history_0", R.layout.item_nav_history);
      sKeys.put("layout/item_navi_info_0", R.layout.item_navi_info);
      sKeys.put("layout/item_ride_record_detail_0", R.layout.item_ride_record_detail);
      sKeys.put("layout/item_route_planning_0", R.layout.item_route_planning);
      sKeys.put("layout/item_search_result_0", R.layout.item_search_result);
    }
  }
}
