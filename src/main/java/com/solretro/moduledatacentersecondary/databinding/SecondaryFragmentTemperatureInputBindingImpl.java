/*
 * Keeps the view model's date, time and temperature LiveData shown in three text views. Changes
 * arrive as bits in mDirtyFlags, set by setViewModel, invalidateAll and the LiveData callbacks
 * routed through onFieldChange. requestRebind schedules executeBindings, which takes and clears
 * the bits under the object's lock, reads only the values whose bits are set, re-registers their
 * LiveData observers and writes the matching text views. The constructor maps the inflated views
 * into an array, hands them to the abstract parent and ends with a full invalidation so the first
 * pass binds everything.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.BR;
import com.solretro.moduledatacentersecondary.R;

public class SecondaryFragmentTemperatureInputBindingImpl extends SecondaryFragmentTemperatureInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 3 are absent here: they hold
        // the root and the three value text views this class writes, and the constructor clears
        // their tags once they are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.tv_secondary_temperature_add_date_title, 5);
        sViewsWithIds.put(R.id.tv_secondary_temperature_add_time_title, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.tv_secondary_temperature_input_title, 8);
        sViewsWithIds.put(R.id.rsv_secondary_temperature, 9);
        sViewsWithIds.put(R.id.add_weight_unit, 10);
        sViewsWithIds.put(R.id.btn_secondary_temperature_input_confirm, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SecondaryFragmentTemperatureInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, one past the highest slot (11) used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SecondaryFragmentTemperatureInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields: slots 0, 1 and 2 hold the date, time and temperature
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[11]
            , (com.normevik.modulebase.widget.RulerSelectView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.addWeightValueTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSecondaryTemperatureAddDateValue.setTag(null);
        this.tvSecondaryTemperatureAddTimeValue.setTag(null);
        setRootTag(root);
        // Sets the 0x10 bit so the first executeBindings pass takes every branch, whatever the
        // view model holds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs. 0x10 is part of every mask executeBindings
                // tests, so the other bits would add nothing until the pass runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised. Any other id leaves state unchanged and
        // returns false, so the caller can tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the date, time and temperature masks, so a new model refreshes all
            // three texts and moves their observers to the new model's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is date, 1 is time and
        // 2 is temperature. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTemperature((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDate, int fieldId) {
        // Only the whole-value notification, BR._all, marks the date dirty; any other field id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTemperature(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelTemperature, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared in one locked step. A change that lands while this pass
            // runs therefore sets fresh bits and is picked up by the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDateGetValue = null;
        java.lang.String viewModelTimeGetValue = null;
        com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputVM viewModel = mViewModel;
        java.lang.String viewModelTemperatureGetValueToString = null;
        java.lang.Float viewModelTemperatureGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines date (0x1), view model (0x8) and full invalidation (0x10). For
            // example, after setViewModel only 0x8 is set; 0x8 & 0x19 is nonzero, so the date is
            // re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.date
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDate = null;
                    if (viewModel != null) {
                        viewModelDate = viewModel.getDate();
                    }
                    // Points slot 0 at the current date LiveData, replacing any earlier
                    // registration. With no view model, null is passed and the slot stops
                    // observing.
                    updateLiveDataRegistration(0, viewModelDate);


                    if (viewModelDate != null) {
                        // read viewModel.date.getValue()
                        viewModelDateGetValue = viewModelDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.time
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTime = null;
                    if (viewModel != null) {
                        viewModelTime = viewModel.getTime();
                    }
                    updateLiveDataRegistration(1, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.getValue()
                        viewModelTimeGetValue = viewModelTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.temperature
                    androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTemperature = null;
                    if (viewModel != null) {
                        viewModelTemperature = viewModel.getTemperature();
                    }
                    updateLiveDataRegistration(2, viewModelTemperature);


                    if (viewModelTemperature != null) {
                        // read viewModel.temperature.getValue()
                        viewModelTemperatureGetValue = viewModelTemperature.getValue();
                    }


                    // A null temperature leaves the text null. Otherwise Float.toString is used,
                    // so 36.5f shows as "36.5" and 37f as "37.0".
                    if (viewModelTemperatureGetValue != null) {
                        // read viewModel.temperature.getValue().toString()
                        viewModelTemperatureGetValueToString = viewModelTemperatureGetValue.toString();
                    }
            }
        }
        // Text views are written only for the bits that changed. A time-only change (0x2) matches
        // 0x1a but not 0x19 or 0x1c, so only the time text is set.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addWeightValueTv, viewModelTemperatureGetValueToString);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryTemperatureAddDateValue, viewModelDateGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryTemperatureAddTimeValue, viewModelTimeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.date
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.temperature
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
