/*
 * Keeps the height-input layout's views in step with a HeightInputVM. It drives the date and time
 * texts, a unit wheel, and the centimetre, feet, inch and inch-decimal wheels, each fed a string
 * list plus a selected index. Twelve LiveData fields of the view model are observed under local
 * ids 0–11, and a change arrives through onFieldChange, which sets one bit in mDirtyFlags and lets
 * the base class schedule a rebind. executeBindings takes and clears the bits, rereads only the
 * LiveData groups whose masks meet them, refreshes their observer registrations and pushes the
 * values into the views through HeightInputBindingAdapterKt. Every LiveData group mask holds bit
 * 12 and bit 13, so setViewModel refreshes every view fed from the model, and invalidateAll
 * refreshes every view.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.moduledatacentersecondary.BR;
import com.solretro.moduledatacentersecondary.R;

/**
 * The view fields and mViewModel come from the superclass; this class adds the dirty-bit
 * bookkeeping, the observer registrations and the code that copies view-model values into the
 * views.
 */
public class SecondaryFragmentHeightInputBindingImpl extends SecondaryFragmentHeightInputBinding  {

    /**
     * Null because the layout records no included sub-layouts, so mapBindings is given none to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 10–16 of the bindings array; slots 0–9 are not listed, so
        // mapBindings has to locate those views through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(R.id.tv_secondary_height_add_date_title, 11);
        sViewsWithIds.put(R.id.tv_secondary_height_add_time_title, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.tv_secondary_height_input_title, 14);
        sViewsWithIds.put(R.id.view_secondary_height_input, 15);
        sViewsWithIds.put(R.id.btn_secondary_height_input_confirm, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // holder for activeFlags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 17-slot array (indices 0–16), one slot per view the
     * private constructor reads; the filled array is then handed to that constructor.
     */
    public SecondaryFragmentHeightInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SecondaryFragmentHeightInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed local fields, which matches ids 0–11 in onFieldChange and
        // in the updateLiveDataRegistration calls; each view is cast from its slot in the order
        // the superclass constructor takes them, e.g. slot 16 is the confirm button id from
        // sViewsWithIds.
        super(bindingComponent, root, 12
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[3]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[4]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[7]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[6]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[9]
            );
        // Slot 0 is the root ConstraintLayout; the superclass has no public field for it, so it is
        // kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These views were found through their tags in slots 0–9; clearing the tags keeps those
        // markers from staying on the views once the binding is built.
        this.mboundView0.setTag(null);
        this.tvSecondaryHeightAddDateValue.setTag(null);
        this.tvSecondaryHeightAddTimeValue.setTag(null);
        this.tvSecondaryHeightInputFtTips1.setTag(null);
        this.tvSecondaryHeightInputFtTips2.setTag(null);
        this.wpSecondaryHeightInputCmValue.setTag(null);
        this.wpSecondaryHeightInputFtValue.setTag(null);
        this.wpSecondaryHeightInputInchDecimalValue.setTag(null);
        this.wpSecondaryHeightInputInchValue.setTag(null);
        this.wpSecondaryHeightInputUnit.setTag(null);
        // Records this binding on the root view so later lookups for that view can find it.
        setRootTag(root);
        // Called last, once every view field is assigned, so the first executeBindings pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 13 alone is enough, because every mask in executeBindings
        // contains 0x2000, e.g. 0x2000 & 0x3401 is non-zero, so the next pass reads and writes
        // everything.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false so the caller can tell this
        // layout has no such variable, and an object of another type passed with this id fails at
        // the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solretro.moduledatacentersecondary.height.input.HeightInputVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solretro.moduledatacentersecondary.height.input.HeightInputVM ViewModel) {
        // The model is stored before the dirty bit is set, so the rebind that follows already sees
        // it; a null model is allowed and makes the next pass drop all twelve registrations and
        // write null lists and index 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 12 is in every LiveData group mask, so swapping the model rereads all twelve
            // LiveData fields and re-registers observers on the new ones.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local field id given in updateLiveDataRegistration to the handler for that
        // LiveData; an unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeightInchIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelUnitIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHeightCmIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelHeightInchDecimalIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelUnitDataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 6 :
                return onChangeViewModelHeightFtIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelFtDataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 9 :
                return onChangeViewModelCmDataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 10 :
                return onChangeViewModelInchDataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 11 :
                return onChangeViewModelInchDecimalDataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all; the handler then marks bit 0 (see the flag mapping)
     * and returns true to ask for a rebind, while any other fieldId marks nothing and returns
     * false; the eleven handlers below work the same way with their own bits.
     */
    private boolean onChangeViewModelHeightInchIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeightInchIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnitIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUnitIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeightCmIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeightCmIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeightInchDecimalIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeightInchDecimalIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnitDataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelUnitDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeightFtIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeightFtIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFtDataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelFtDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCmDataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelCmDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInchDataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelInchDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInchDecimalDataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelInchDecimalDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change that arrives while the
        // views are being written sets fresh bits and is handled by the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all groups in this pass use the same model even if
        // setViewModel runs meanwhile.
        com.solretro.moduledatacentersecondary.height.input.HeightInputVM viewModel = mViewModel;
        // These defaults (0 and null) are what the views receive when the model or one of its
        // LiveData fields is null.
        int viewModelHeightInchIndexGetValue = 0;
        java.util.List<java.lang.String> viewModelUnitDataListGetValue = null;
        int viewModelHeightCmIndexGetValue = 0;
        java.lang.String viewModelDateGetValue = null;
        java.lang.Integer viewModelHeightInchIndexValue = null;
        int viewModelHeightFtIndexGetValue = 0;
        java.lang.String viewModelTimeGetValue = null;
        java.util.List<java.lang.String> viewModelInchDataListGetValue = null;
        int viewModelUnitIndexGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDate = null;
        java.util.List<java.lang.String> viewModelInchDecimalDataListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelInchDataList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeightInchIndex = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUnitIndex = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelUnitDataList = null;
        java.util.List<java.lang.String> viewModelFtDataListGetValue = null;
        int viewModelHeightInchDecimalIndexGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeightCmIndex = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelInchDecimalDataList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeightFtIndex = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeightInchDecimalIndex = null;
        java.lang.Integer viewModelUnitIndexValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelFtDataList = null;
        java.lang.Integer viewModelHeightCmIndexValue = null;
        boolean viewModelUnitIndexGetValueInt2 = false;
        java.lang.Integer viewModelHeightFtIndexValue = null;
        java.lang.Integer viewModelHeightInchDecimalIndexValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelCmDataList = null;
        java.util.List<java.lang.String> viewModelCmDataListGetValue = null;
        boolean viewModelUnitIndexGetValueInt0 = false;

        // 0x3fff covers bits 0–13, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // 0x3401 is bit 0 (heightInchIndex), bit 10 (inchDataList), bit 12 (model) and bit 13
            // (invalidate all); list and index are read together because the inch wheel is always
            // set with both.
            if ((dirtyFlags & 0x3401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heightInchIndex
                        viewModelHeightInchIndex = viewModel.getHeightInchIndex();
                        // read viewModel.inchDataList
                        viewModelInchDataList = viewModel.getInchDataList();
                    }
                    // Registering under local ids 0 and 10 replaces whatever was observed under
                    // those ids before, so after a model swap the old LiveData no longer triggers
                    // rebinds; a null LiveData just leaves the id unregistered.
                    updateLiveDataRegistration(0, viewModelHeightInchIndex);
                    updateLiveDataRegistration(10, viewModelInchDataList);


                    if (viewModelHeightInchIndex != null) {
                        // read viewModel.heightInchIndex.getValue()
                        viewModelHeightInchIndexValue = viewModelHeightInchIndex.getValue();
                    }
                    if (viewModelInchDataList != null) {
                        // read viewModel.inchDataList.getValue()
                        viewModelInchDataListGetValue = viewModelInchDataList.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.heightInchIndex.getValue())
                    viewModelHeightInchIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeightInchIndexValue);
            }
            // 0x3022 is bit 1 (unitIndex), bit 5 (unitDataList), bit 12 and bit 13.
            if ((dirtyFlags & 0x3022L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unitIndex
                        viewModelUnitIndex = viewModel.getUnitIndex();
                        // read viewModel.unitDataList
                        viewModelUnitDataList = viewModel.getUnitDataList();
                    }
                    updateLiveDataRegistration(1, viewModelUnitIndex);
                    updateLiveDataRegistration(5, viewModelUnitDataList);


                    if (viewModelUnitIndex != null) {
                        // read viewModel.unitIndex.getValue()
                        viewModelUnitIndexValue = viewModelUnitIndex.getValue();
                    }
                    if (viewModelUnitDataList != null) {
                        // read viewModel.unitDataList.getValue()
                        viewModelUnitDataListGetValue = viewModelUnitDataList.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unitIndex.getValue())
                    viewModelUnitIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnitIndexValue);


                // This narrower mask leaves out bit 5, so a change to the unit list alone does not
                // recompute these flags, and the visibility block that uses them is skipped by the
                // same mask.
                if ((dirtyFlags & 0x3002L) != 0) {

                        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unitIndex.getValue())) == (1)
                        viewModelUnitIndexGetValueInt2 = (viewModelUnitIndexGetValue) == (1);


                        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unitIndex.getValue())) == (0)
                        viewModelUnitIndexGetValueInt0 = (viewModelUnitIndexGetValue) == (0);
                }
            }
            // 0x3004 is bit 2 (date) plus bits 12 and 13; the string is not unboxed, so a null
            // date reaches the TextView as null.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
                    updateLiveDataRegistration(2, viewModelDate);


                    if (viewModelDate != null) {
                        // read viewModel.date.getValue()
                        viewModelDateGetValue = viewModelDate.getValue();
                    }
            }
            // 0x3208 is bit 3 (heightCmIndex), bit 9 (cmDataList), bit 12 and bit 13.
            if ((dirtyFlags & 0x3208L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heightCmIndex
                        viewModelHeightCmIndex = viewModel.getHeightCmIndex();
                        // read viewModel.cmDataList
                        viewModelCmDataList = viewModel.getCmDataList();
                    }
                    updateLiveDataRegistration(3, viewModelHeightCmIndex);
                    updateLiveDataRegistration(9, viewModelCmDataList);


                    if (viewModelHeightCmIndex != null) {
                        // read viewModel.heightCmIndex.getValue()
                        viewModelHeightCmIndexValue = viewModelHeightCmIndex.getValue();
                    }
                    if (viewModelCmDataList != null) {
                        // read viewModel.cmDataList.getValue()
                        viewModelCmDataListGetValue = viewModelCmDataList.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.heightCmIndex.getValue())
                    viewModelHeightCmIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeightCmIndexValue);
            }
            // 0x3810 is bit 4 (heightInchDecimalIndex), bit 11 (inchDecimalDataList), bit 12 and
            // bit 13.
            if ((dirtyFlags & 0x3810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heightInchDecimalIndex
                        viewModelHeightInchDecimalIndex = viewModel.getHeightInchDecimalIndex();
                        // read viewModel.inchDecimalDataList
                        viewModelInchDecimalDataList = viewModel.getInchDecimalDataList();
                    }
                    updateLiveDataRegistration(4, viewModelHeightInchDecimalIndex);
                    updateLiveDataRegistration(11, viewModelInchDecimalDataList);


                    if (viewModelHeightInchDecimalIndex != null) {
                        // read viewModel.heightInchDecimalIndex.getValue()
                        viewModelHeightInchDecimalIndexValue = viewModelHeightInchDecimalIndex.getValue();
                    }
                    if (viewModelInchDecimalDataList != null) {
                        // read viewModel.inchDecimalDataList.getValue()
                        viewModelInchDecimalDataListGetValue = viewModelInchDecimalDataList.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.heightInchDecimalIndex.getValue())
                    viewModelHeightInchDecimalIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeightInchDecimalIndexValue);
            }
            // 0x3140 is bit 6 (heightFtIndex), bit 8 (ftDataList), bit 12 and bit 13.
            if ((dirtyFlags & 0x3140L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heightFtIndex
                        viewModelHeightFtIndex = viewModel.getHeightFtIndex();
                        // read viewModel.ftDataList
                        viewModelFtDataList = viewModel.getFtDataList();
                    }
                    updateLiveDataRegistration(6, viewModelHeightFtIndex);
                    updateLiveDataRegistration(8, viewModelFtDataList);


                    if (viewModelHeightFtIndex != null) {
                        // read viewModel.heightFtIndex.getValue()
                        viewModelHeightFtIndexValue = viewModelHeightFtIndex.getValue();
                    }
                    if (viewModelFtDataList != null) {
                        // read viewModel.ftDataList.getValue()
                        viewModelFtDataListGetValue = viewModelFtDataList.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.heightFtIndex.getValue())
                    viewModelHeightFtIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeightFtIndexValue);
            }
            // 0x3080 is bit 7 (time) plus bits 12 and 13; as with the date, a null value is passed
            // on unchanged.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.time
                        viewModelTime = viewModel.getTime();
                    }
                    updateLiveDataRegistration(7, viewModelTime);


                    if (viewModelTime != null) {
                        // read viewModel.time.getValue()
                        viewModelTimeGetValue = viewModelTime.getValue();
                    }
            }
        }
        // Each write below uses the same mask as the read block that fills its values, so a view
        // never receives the null or 0 defaults of a group that was skipped this pass.
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryHeightAddDateValue, viewModelDateGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryHeightAddTimeValue, viewModelTimeGetValue);
        }
        // These texts depend on no variable, so they are written only under bit 13, which only
        // invalidateAll sets.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryHeightInputFtTips1, "\u2032");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryHeightInputFtTips2, "\u2033");
        }
        if ((dirtyFlags & 0x3022L) != 0) {

            // The list and the selected index go to the adapter in one call, so the unit wheel
            // never gets an index paired with a list from another pass.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setWheelHeightDataList(this.wpSecondaryHeightInputUnit, viewModelUnitDataListGetValue, viewModelUnitIndexGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // With unit 0 the two tip texts and the feet, inch and inch-decimal wheels get true
            // and the cm wheel gets false; with unit 1 it is the other way round; how the flag is
            // applied is up to setInVisible in HeightInputBindingAdapterKt.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.tvSecondaryHeightInputFtTips1, viewModelUnitIndexGetValueInt0);
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.tvSecondaryHeightInputFtTips2, viewModelUnitIndexGetValueInt0);
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.wpSecondaryHeightInputCmValue, viewModelUnitIndexGetValueInt2);
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.wpSecondaryHeightInputFtValue, viewModelUnitIndexGetValueInt0);
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.wpSecondaryHeightInputInchDecimalValue, viewModelUnitIndexGetValueInt0);
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setInVisible(this.wpSecondaryHeightInputInchValue, viewModelUnitIndexGetValueInt0);
        }
        if ((dirtyFlags & 0x3401L) != 0) {

            // The inch wheel is refreshed when either inchDataList or heightInchIndex changes, and
            // always with both values.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setWheelHeightDataList(this.wpSecondaryHeightInputInchValue, viewModelInchDataListGetValue, viewModelHeightInchIndexGetValue);
        }
        if ((dirtyFlags & 0x3140L) != 0) {

            // The feet wheel pairs ftDataList with heightFtIndex under the 0x3140 mask read above.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setWheelHeightDataList(this.wpSecondaryHeightInputFtValue, viewModelFtDataListGetValue, viewModelHeightFtIndexGetValue);
        }
        if ((dirtyFlags & 0x3810L) != 0) {

            // The inch-decimal wheel pairs inchDecimalDataList with heightInchDecimalIndex under
            // 0x3810.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setWheelHeightDataList(this.wpSecondaryHeightInputInchDecimalValue, viewModelInchDecimalDataListGetValue, viewModelHeightInchDecimalIndexGetValue);
        }
        if ((dirtyFlags & 0x3208L) != 0) {

            // The cm wheel pairs cmDataList with heightCmIndex under 0x3208; it is the last write
            // of the pass.
            com.solretro.moduledatacentersecondary.height.input.HeightInputBindingAdapterKt.setWheelHeightDataList(this.wpSecondaryHeightInputCmValue, viewModelCmDataListGetValue, viewModelHeightCmIndexGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.heightInchIndex
        flag 1 (0x2L): viewModel.unitIndex
        flag 2 (0x4L): viewModel.date
        flag 3 (0x8L): viewModel.heightCmIndex
        flag 4 (0x10L): viewModel.heightInchDecimalIndex
        flag 5 (0x20L): viewModel.unitDataList
        flag 6 (0x40L): viewModel.heightFtIndex
        flag 7 (0x80L): viewModel.time
        flag 8 (0x100L): viewModel.ftDataList
        flag 9 (0x200L): viewModel.cmDataList
        flag 10 (0x400L): viewModel.inchDataList
        flag 11 (0x800L): viewModel.inchDecimalDataList
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
