/*
 * Maps this module's layouts and tag strings to their generated binding classes. getDataBinder
 * turns the caller's layout id into a local number from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching BindingImpl. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable id back into its name through
 * InnerBrLookup. collectDependencies hands back the library's base-adapters mapper as the single
 * other mapper to consult.
 */
package com.solretro.moduledatacentersecondary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.databinding.MedicalInputBodyFatBindingImpl;
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentHeightInputBindingImpl;
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCycleBindingImpl;
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCyclePhysicalBindingImpl;
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCycleSettingBindingImpl;
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentTemperatureInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean "not one of this module's layouts".
     */
    private static final int LAYOUT_MEDICALINPUTBODYFAT = 1;

    private static final int LAYOUT_SECONDARYFRAGMENTHEIGHTINPUT = 2;

    private static final int LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLE = 3;

    private static final int LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLEPHYSICAL = 4;

    private static final int LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLESETTING = 5;

    private static final int LAYOUT_SECONDARYFRAGMENTTEMPERATUREINPUT = 6;

    /**
     * Keyed by layout resource id and valued by the local numbers above, with capacity for exactly
     * the six entries put in below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static
    {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_input_body_fat, LAYOUT_MEDICALINPUTBODYFAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_fragment_height_input, LAYOUT_SECONDARYFRAGMENTHEIGHTINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_fragment_menstrual_cycle, LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_fragment_menstrual_cycle_physical, LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLEPHYSICAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_fragment_menstrual_cycle_setting, LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secondary_fragment_temperature_input, LAYOUT_SECONDARYFRAGMENTTEMPERATUREINPUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        // A layout from outside this module gives 0 here, skips the switch and reaches the null
        // return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0)
        {
            // A known layout must carry a tag, because the tag is what gets checked; without one
            // the method throws rather than returning null.
            final Object tag = view.getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId)
            {
                case LAYOUT_MEDICALINPUTBODYFAT:
                {
                    // The tag must equal this exact string, so for example
                    // "layout/medical_input_body_fat_1" throws instead of falling back; each case
                    // below applies the same rule to its own layout.
                    if ("layout/medical_input_body_fat_0".equals(tag))
                    {
                        return new MedicalInputBodyFatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for medical_input_body_fat is invalid. Received: " + tag);
                }
                case LAYOUT_SECONDARYFRAGMENTHEIGHTINPUT:
                {
                    if ("layout/secondary_fragment_height_input_0".equals(tag))
                    {
                        return new SecondaryFragmentHeightInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for secondary_fragment_height_input is invalid. Received: " + tag);
                }
                case LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLE:
                {
                    if ("layout/secondary_fragment_menstrual_cycle_0".equals(tag))
                    {
                        return new SecondaryFragmentMenstrualCycleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for secondary_fragment_menstrual_cycle is invalid. Received: " + tag);
                }
                case LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLEPHYSICAL:
                {
                    if ("layout/secondary_fragment_menstrual_cycle_physical_0".equals(tag))
                    {
                        return new SecondaryFragmentMenstrualCyclePhysicalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for secondary_fragment_menstrual_cycle_physical is invalid. Received: " + tag);
                }
                case LAYOUT_SECONDARYFRAGMENTMENSTRUALCYCLESETTING:
                {
                    if ("layout/secondary_fragment_menstrual_cycle_setting_0".equals(tag))
                    {
                        return new SecondaryFragmentMenstrualCycleSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for secondary_fragment_menstrual_cycle_setting is invalid. Received: " + tag);
                }
                case LAYOUT_SECONDARYFRAGMENTTEMPERATUREINPUT:
                {
                    if ("layout/secondary_fragment_temperature_input_0".equals(tag))
                    {
                        return new SecondaryFragmentTemperatureInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for secondary_fragment_temperature_input is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known id either
        // returns a binding or throws above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        // A null or empty array returns null before any lookup is done.
        if (views == null || views.length == 0)
        {
            return null;
        }
        // For a known layout only the first view's tag is checked, and only for presence; no
        // binding is built on this path, so a tagged first view still leads to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0)
        {
            final Object tag = views[0].getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag)
    {
        // A null tag and an unknown tag both give 0, the same "unknown" value the lookups above
        // use; "layout/secondary_fragment_height_input_0" gives
        // R.layout.secondary_fragment_height_input.
        if (tag == null)
        {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId)
    {
        // SparseArray.get returns null for a key it does not hold, so any id outside 0 to 15 comes
        // back as null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        // Capacity 1 matches the single mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse of the BR constants: each key must equal the BR field of the same name, so for
     * example 14 maps to "value".
     */
    private static class InnerBrLookup
    {
        static final SparseArray<String> sKeys = new SparseArray<String>(16);

        static
        {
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
     * Each tag string here must match the string getDataBinder compares for the same layout, so
     * changing a tag means changing both places.
     */
    private static class InnerLayoutIdLookup
    {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static
        {
            sKeys.put("layout/medical_input_body_fat_0", R.layout.medical_input_body_fat);
            sKeys.put("layout/secondary_fragment_height_input_0", R.layout.secondary_fragment_height_input);
            sKeys.put("layout/secondary_fragment_menstrual_cycle_0", R.layout.secondary_fragment_menstrual_cycle);
            sKeys.put("layout/secondary_fragment_menstrual_cycle_physical_0", R.layout.secondary_fragment_menstrual_cycle_physical);
            sKeys.put("layout/secondary_fragment_menstrual_cycle_setting_0", R.layout.secondary_fragment_menstrual_cycle_setting);
            sKeys.put("layout/secondary_fragment_temperature_input_0", R.layout.secondary_fragment_temperature_input);
        }
    }
}
