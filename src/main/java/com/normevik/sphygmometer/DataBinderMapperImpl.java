/*
 * Connects this module's sixteen binding layouts to their generated binding classes. getDataBinder
 * turns an R.layout id into a local code from 1 to 16 through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag against the expected "layout/<name>_0" string, and only then constructs the
 * matching binding. getLayoutId runs the other way, from tag string to layout id, and
 * convertBrIdToString turns BR ids back into variable names. collectDependencies returns the base
 * adapters mapper as this mapper's one dependency.
 */
package com.normevik.sphygmometer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normevik.sphygmometer.databinding.AilinkShpygmoHomeDataBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkShpygmoHomeDataItemBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoActivityReportBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoChartLabelBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoChartStatisItemBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentChartBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentHomeBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentRecordBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentRecordContainerBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentSettingsBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoHomeMeasureItemBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoLayoutTitleBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoNoRecordBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoRecordItemBindingImpl;
import com.normevik.sphygmometer.databinding.AilinkSphygmoStatusSectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_AILINKSHPYGMOHOMEDATA = 1;

  private static final int LAYOUT_AILINKSHPYGMOHOMEDATAITEM = 2;

  private static final int LAYOUT_AILINKSPHYGMOACTIVITYMAIN = 3;

  private static final int LAYOUT_AILINKSPHYGMOACTIVITYREPORT = 4;

  private static final int LAYOUT_AILINKSPHYGMOCHARTLABEL = 5;

  private static final int LAYOUT_AILINKSPHYGMOCHARTSTATISITEM = 6;

  private static final int LAYOUT_AILINKSPHYGMOFRAGMENTCHART = 7;

  private static final int LAYOUT_AILINKSPHYGMOFRAGMENTHOME = 8;

  private static final int LAYOUT_AILINKSPHYGMOFRAGMENTRECORD = 9;

  private static final int LAYOUT_AILINKSPHYGMOFRAGMENTRECORDCONTAINER = 10;

  private static final int LAYOUT_AILINKSPHYGMOFRAGMENTSETTINGS = 11;

  private static final int LAYOUT_AILINKSPHYGMOHOMEMEASUREITEM = 12;

  private static final int LAYOUT_AILINKSPHYGMOLAYOUTTITLE = 13;

  private static final int LAYOUT_AILINKSPHYGMONORECORD = 14;

  private static final int LAYOUT_AILINKSPHYGMORECORDITEM = 15;

  private static final int LAYOUT_AILINKSPHYGMOSTATUSSECTION = 16;

  /**
   * Sized for the sixteen entries filled in the static block below, one per binding layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Filled once when the class loads. Each line pairs a layout resource id with its local code,
    // and the tag map in InnerLayoutIdLookup lists the same sixteen layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_shpygmo_home_data, LAYOUT_AILINKSHPYGMOHOMEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_shpygmo_home_data_item, LAYOUT_AILINKSHPYGMOHOMEDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_activity_main, LAYOUT_AILINKSPHYGMOACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_activity_report, LAYOUT_AILINKSPHYGMOACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_chart_label, LAYOUT_AILINKSPHYGMOCHARTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_chart_statis_item, LAYOUT_AILINKSPHYGMOCHARTSTATISITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_fragment_chart, LAYOUT_AILINKSPHYGMOFRAGMENTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_fragment_home, LAYOUT_AILINKSPHYGMOFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_fragment_record, LAYOUT_AILINKSPHYGMOFRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_fragment_record_container, LAYOUT_AILINKSPHYGMOFRAGMENTRECORDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_fragment_settings, LAYOUT_AILINKSPHYGMOFRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_home_measure_item, LAYOUT_AILINKSPHYGMOHOMEMEASUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_layout_title, LAYOUT_AILINKSPHYGMOLAYOUTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_no_record, LAYOUT_AILINKSPHYGMONORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_record_item, LAYOUT_AILINKSPHYGMORECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ailink_sphygmo_status_section, LAYOUT_AILINKSPHYGMOSTATUSSECTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id gives 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag throws before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AILINKSHPYGMOHOMEDATA: {
          // Each case compares the tag with one exact string. For example, the tag
          // "layout/ailink_shpygmo_home_data_0" gives AilinkShpygmoHomeDataBindingImpl, while any
          // other tag throws an IllegalArgumentException naming the tag received.
          if ("layout/ailink_shpygmo_home_data_0".equals(tag)) {
            return new AilinkShpygmoHomeDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_shpygmo_home_data is invalid. Received: " + tag);
        }
        // Tags keep the layout names' own spelling, so the "shpygmo" and "sphygmo" prefixes in
        // these strings are not interchangeable.
        case  LAYOUT_AILINKSHPYGMOHOMEDATAITEM: {
          if ("layout/ailink_shpygmo_home_data_item_0".equals(tag)) {
            return new AilinkShpygmoHomeDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_shpygmo_home_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOACTIVITYMAIN: {
          if ("layout/ailink_sphygmo_activity_main_0".equals(tag)) {
            return new AilinkSphygmoActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOACTIVITYREPORT: {
          if ("layout/ailink_sphygmo_activity_report_0".equals(tag)) {
            return new AilinkSphygmoActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOCHARTLABEL: {
          if ("layout/ailink_sphygmo_chart_label_0".equals(tag)) {
            return new AilinkSphygmoChartLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_chart_label is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOCHARTSTATISITEM: {
          if ("layout/ailink_sphygmo_chart_statis_item_0".equals(tag)) {
            return new AilinkSphygmoChartStatisItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_chart_statis_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOFRAGMENTCHART: {
          if ("layout/ailink_sphygmo_fragment_chart_0".equals(tag)) {
            return new AilinkSphygmoFragmentChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_fragment_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOFRAGMENTHOME: {
          if ("layout/ailink_sphygmo_fragment_home_0".equals(tag)) {
            return new AilinkSphygmoFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOFRAGMENTRECORD: {
          if ("layout/ailink_sphygmo_fragment_record_0".equals(tag)) {
            return new AilinkSphygmoFragmentRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_fragment_record is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOFRAGMENTRECORDCONTAINER: {
          // This tag differs from the record layout's tag only by the "_container" part. equals
          // compares whole strings, so neither tag matches the other's case.
          if ("layout/ailink_sphygmo_fragment_record_container_0".equals(tag)) {
            return new AilinkSphygmoFragmentRecordContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_fragment_record_container is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOFRAGMENTSETTINGS: {
          if ("layout/ailink_sphygmo_fragment_settings_0".equals(tag)) {
            return new AilinkSphygmoFragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOHOMEMEASUREITEM: {
          if ("layout/ailink_sphygmo_home_measure_item_0".equals(tag)) {
            return new AilinkSphygmoHomeMeasureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_home_measure_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOLAYOUTTITLE: {
          if ("layout/ailink_sphygmo_layout_title_0".equals(tag)) {
            return new AilinkSphygmoLayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_layout_title is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMONORECORD: {
          if ("layout/ailink_sphygmo_no_record_0".equals(tag)) {
            return new AilinkSphygmoNoRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_no_record is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMORECORDITEM: {
          if ("layout/ailink_sphygmo_record_item_0".equals(tag)) {
            return new AilinkSphygmoRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_record_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AILINKSPHYGMOSTATUSSECTION: {
          if ("layout/ailink_sphygmo_status_section_0".equals(tag)) {
            return new AilinkSphygmoStatusSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ailink_sphygmo_status_section is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since each code from 1 to 16 has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so a registered layout whose first view is tagged still falls
      // through to null. A missing tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, so an unknown tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The lookup result is returned directly, null included.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Reverse lookup from variable id to name, one entry for each id in BR; any other id gives null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Keys mirror the constants in BR one to one. Renumbering a BR field needs the same change
      // here, or names will be reported for the wrong id.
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

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder checks, and the capacity of 16 matches the
     * sixteen layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // For example, getLayoutId("layout/ailink_sphygmo_no_record_0") returns
      // R.layout.ailink_sphygmo_no_record, which INTERNAL_LAYOUT_ID_LOOKUP maps to local code 14.
      sKeys.put("layout/ailink_shpygmo_home_data_0", R.layout.ailink_shpygmo_home_data);
      sKeys.put("layout/ailink_shpygmo_home_data_item_0", R.layout.ailink_shpygmo_home_data_item);
      sKeys.put("layout/ailink_sphygmo_activity_main_0", R.layout.ailink_sphygmo_activity_main);
      sKeys.put("layout/ailink_sphygmo_activity_report_0", R.layout.ailink_sphygmo_activity_report);
      sKeys.put("layout/ailink_sphygmo_chart_label_0", R.layout.ailink_sphygmo_chart_label);
      sKeys.put("layout/ailink_sphygmo_chart_statis_item_0", R.layout.ailink_sphygmo_chart_statis_item);
      sKeys.put("layout/ailink_sphygmo_fragment_chart_0", R.layout.ailink_sphygmo_fragment_chart);
      sKeys.put("layout/ailink_sphygmo_fragment_home_0", R.layout.ailink_sphygmo_fragment_home);
      sKeys.put("layout/ailink_sphygmo_fragment_record_0", R.layout.ailink_sphygmo_fragment_record);
      sKeys.put("layout/ailink_sphygmo_fragment_record_container_0", R.layout.ailink_sphygmo_fragment_record_container);
      sKeys.put("layout/ailink_sphygmo_fragment_settings_0", R.layout.ailink_sphygmo_fragment_settings);
      sKeys.put("layout/ailink_sphygmo_home_measure_item_0", R.layout.ailink_sphygmo_home_measure_item);
      sKeys.put("layout/ailink_sphygmo_layout_title_0", R.layout.ailink_sphygmo_layout_title);
      sKeys.put("layout/ailink_sphygmo_no_record_0", R.layout.ailink_sphygmo_no_record);
      sKeys.put("layout/ailink_sphygmo_record_item_0", R.layout.ailink_sphygmo_record_item);
      sKeys.put("layout/ailink_sphygmo_status_section_0", R.layout.ailink_sphygmo_status_section);
    }
  }
}
