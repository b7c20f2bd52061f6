/*
 * Keeps the body-fat input layout in step with a BodyFatInputVM. Each of fifteen LiveData fields
 * on the view model owns one observer slot and one bit in mDirtyFlags. setViewModel sets bit 15,
 * invalidateAll sets bit 16, and an observed change sets that field's own bit. executeBindings
 * then takes and clears the bits under the lock, re-reads only the fields whose masks are hit, and
 * re-registers their observers. It passes the values to wheel pickers, visibility toggles and
 * text. isSetGoal flips one group of views against another and chooses the weight title string.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solretro.moduledatacentersecondary.BR;
import com.solretro.moduledatacentersecondary.R;

/**
 * Most view fields and mViewModel belong to the base class. This class wires the layout's views
 * into those fields and holds the dirty-bit logic that decides which of them refresh on each pass.
 */
public class MedicalInputBodyFatBindingImpl extends MedicalInputBodyFatBinding  {

    /**
     * Stays null because this layout registers no included layouts. The title layout in slot 18 is
     * bound by hand in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to the slots of the array that mapBindings fills. The constructor reads
     * those slots, for example slot 24 becomes the Button and slot 19 the top ConstraintLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids mapped here sit in slots 18 to 24, above the slots 0 to 17 that the constructor
        // reads for views whose state executeBindings sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 18);
        sViewsWithIds.put(R.id.cl_medical_input_body_fat_top, 19);
        sViewsWithIds.put(R.id.view_select_input, 20);
        sViewsWithIds.put(R.id.view_select_input2, 21);
        sViewsWithIds.put(R.id.tv_fat_input_unit, 22);
        sViewsWithIds.put(R.id.group_fat, 23);
        sViewsWithIds.put(R.id.btn_input_confirm, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slots 13 and 6 have no field in the base class, so they are kept here for the visibility
     * updates in executeBindings. boundView6 shows with isSetGoal and boundView13 with its
     * inverse.
     */
    @NonNull
    private final android.view.View boundView13;
    @NonNull
    private final android.view.View boundView6;

    /**
     * The 25 passed to mapBindings is the array size. It must exceed the highest slot used, 24, or
     * the casts in the private constructor would index past the end.
     */
    public MedicalInputBodyFatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MedicalInputBodyFatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of observer slots, matching localFieldId 0 to 14 in onFieldChange
        // and the ids given to updateLiveDataRegistration. When slot 18 is empty, the title
        // binding passed on is null.
        super(bindingComponent, root, 15
            , (android.widget.Button) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (com.solretro.moduledatacentersecondary.widget.InputDateTimeView) bindings[2]
            , (bindings[18] != null) ? com.solretro.moduledatacentersecondary.databinding.SecondaryLayoutTitleBinding.bind((android.view.View) bindings[18]) : null
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[16]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[17]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[8]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[9]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[10]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[11]
            );
        // Clears the tag each bound view carried so mapBindings could find it. After this the
        // views' tags no longer hold those markers.
        this.imgAddBfr.setTag(null);
        this.layoutTime.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundView13 = (android.view.View) bindings[13];
        this.boundView13.setTag(null);
        this.boundView6 = (android.view.View) bindings[6];
        this.boundView6.setTag(null);
        this.tvFatTitle.setTag(null);
        this.tvInputCurrentWeightTitle.setTag(null);
        this.tvInputCurrentWeightValue.setTag(null);
        this.tvStTips.setTag(null);
        this.tvWeightTitle.setTag(null);
        this.view.setTag(null);
        this.view2.setTag(null);
        this.wpFatInputValue1.setTag(null);
        this.wpFatInputValue2.setTag(null);
        this.wpWeightInputUnit.setTag(null);
        this.wpWeightInputValue1.setTag(null);
        this.wpWeightInputValue2.setTag(null);
        this.wpWeightInputValue3.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so every view gets its
        // initial value without any observed change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written from observer callbacks and setters and read by executeBindings.
        // Every access locks on this binding so that no bit set between a read and the clear is
        // lost.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings instead of running it here. Several changes made before it
        // runs collapse into one pass.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solretro.datacenter.medical.bodyfat.input.BodyFatInputVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solretro.datacenter.medical.bodyfat.input.BodyFatInputVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells listeners on this binding that the viewModel property changed, separately from the
        // rebind that follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWeightValue2List((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelWeightValue1Index((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelWeightValue2Index((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelWeightValue3Index((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFatValue1Index((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelFatValue2Index((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentWeight((com.normevik.modulebase.utils.SingleLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelWeightValue3List((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 8 :
                return onChangeViewModelFatValue2DataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 9 :
                return onChangeViewModelWeightUnit((com.normevik.modulebase.utils.SingleLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelFatValue1DataList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 11 :
                return onChangeViewModelIsSetGoal((com.normevik.modulebase.utils.SingleLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelWeightValue1List((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 13 :
                return onChangeViewModelWeightUnitList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 14 :
                return onChangeViewModelWeightUnitIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, weightValue2List, sets bit 0x1. Together with 0x4 from weightValue2Index it forms
     * mask 0x18005, which refreshes only wpWeightInputValue2. Only BR._all counts as a change; any
     * other fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelWeightValue2List(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue2List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which is part of mask 0x19002 with weightValue1List, feeding
     * wpWeightInputValue1.
     */
    private boolean onChangeViewModelWeightValue1Index(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue1Index, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4. A selection change in the second weight wheel therefore re-reads both its
     * list and its index.
     */
    private boolean onChangeViewModelWeightValue2Index(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue2Index, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which is part of mask 0x18088 with weightValue3List (0x80), feeding
     * wpWeightInputValue3's data.
     */
    private boolean onChangeViewModelWeightValue3Index(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue3Index, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which is part of mask 0x18410 with fatValue1DataList (0x400), feeding
     * wpFatInputValue1.
     */
    private boolean onChangeViewModelFatValue1Index(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFatValue1Index, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which is part of mask 0x18120 with fatValue2DataList (0x100), feeding
     * wpFatInputValue2.
     */
    private boolean onChangeViewModelFatValue2Index(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFatValue2Index, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which is part of mask 0x18240 with weightUnit (0x200). Either change
     * redraws tvInputCurrentWeightValue through setWeightText.
     */
    private boolean onChangeViewModelCurrentWeight(com.normevik.modulebase.utils.SingleLiveData<java.lang.String> ViewModelCurrentWeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeightValue3List(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue3List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFatValue2DataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelFatValue2DataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200. A unit change alone re-formats the current-weight text but does not touch
     * the unit wheel, which follows weightUnitList and weightUnitIndex.
     */
    private boolean onChangeViewModelWeightUnit(com.normevik.modulebase.utils.SingleLiveData<java.lang.Integer> ViewModelWeightUnit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFatValue1DataList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelFatValue1DataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, the only field bit in mask 0x18800. That mask drives nine visibility
     * toggles and the weight title.
     */
    private boolean onChangeViewModelIsSetGoal(com.normevik.modulebase.utils.SingleLiveData<java.lang.Boolean> ViewModelIsSetGoal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeightValue1List(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue1List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, which is inside mask 0x1e000 but not 0x1c000. A list-only change
     * refreshes the unit wheel but leaves tvStTips and wpWeightInputValue3 visibility untouched.
     */
    private boolean onChangeViewModelWeightUnitList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightUnitList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000, which hits both 0x1e000 and 0x1c000. An index change refreshes the unit
     * wheel and also re-evaluates the index-equals-1 visibility.
     */
    private boolean onChangeViewModelWeightUnitIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightUnitIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed atomically. A change arriving during this pass sets a
        // fresh bit and causes another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model, a LiveData or its value is null. Lists stay
        // null, safeUnbox turns a null Integer into 0 and a null Boolean into false, and the title
        // string stays null.
        java.lang.String ViewModelCurrentWeightGetValue = null;
        java.util.List<java.lang.String> ViewModelWeightValue2ListGetValue = null;
        com.normevik.modulebase.utils.SingleLiveData<java.lang.Integer> ViewModelWeightUnit = null;
        int ViewModelFatValue1IndexGetValueUnboxed = 0;
        android.content.res.Resources tvWeightTitleAndroidResourcesViewModelIsSetGoalValueGetR1Tvresources = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFatValue2Index = null;
        java.util.List<java.lang.String> ViewModelWeightValue3ListGetValue = null;
        java.util.List<java.lang.String> ViewModelFatValue2DataListGetValue = null;
        int ViewModelWeightUnitGetValueUnboxed = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue2Index = null;
        java.util.List<java.lang.String> ViewModelWeightUnitListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFatValue1Index = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightUnitIndex = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue2List = null;
        java.lang.Boolean ViewModelIsSetGoalGetValue = null;
        boolean ViewModelIsSetGoalValue = false;
        java.util.List<java.lang.String> ViewModelFatValue1DataListGetValue = null;
        boolean ViewModelIsSetGoalValueViewInt8Viewgone = false;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelFatValue1DataList = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelFatValue2DataList = null;
        // The view model is read once into a local, so every read in this pass uses the same
        // instance even if setViewModel runs meanwhile.
        com.solretro.datacenter.medical.bodyfat.input.BodyFatInputVM viewModel = mViewModel;
        com.normevik.modulebase.utils.SingleLiveData<java.lang.String> ViewModelCurrentWeight = null;
        int ViewModelFatValue2IndexGetValueUnboxed = 0;
        java.util.List<java.lang.String> ViewModelWeightValue1ListGetValue = null;
        boolean ViewModelIsSetGoalValueViewInt8Viewvisible = false;
        java.lang.Integer ViewModelWeightUnitIndexGetValue = null;
        int ViewModelWeightUnitIndexGetValueUnboxed = 0;
        boolean ViewModelWeightUnitIndexGetValueEq1 = false;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightUnitList = null;
        com.normevik.modulebase.utils.SingleLiveData<java.lang.Boolean> ViewModelIsSetGoal = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue1Index = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue1List = null;
        int ViewModelWeightValue3IndexGetValueUnboxed = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelWeightValue3List = null;
        int ViewModelWeightValue1IndexGetValueUnboxed = 0;
        int ViewModelWeightValue2IndexGetValueUnboxed = 0;
        java.lang.Integer ViewModelWeightUnitGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeightValue3Index = null;
        java.lang.String ViewModelIsSetGoalValueTvWeightTitleAndroidStringSecondaryTargetWeightTvWeightTitleAndroidStringDataWeightTitle = null;
        java.lang.Integer ViewModelFatValue1IndexGetValue = null;
        java.lang.Integer ViewModelFatValue2IndexGetValue = null;
        java.lang.Integer ViewModelWeightValue1IndexGetValue = null;
        java.lang.Integer ViewModelWeightValue2IndexGetValue = null;
        java.lang.Integer ViewModelWeightValue3IndexGetValue = null;

        // 0x1ffff covers bits 0 to 16, every bit that can be set from outside. Bits 17 and 18 are
        // only ever set on the local copy further down.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Example: weightValue2Index changes, so the flags hold 0x4 and 0x4 & 0x18005 is
            // nonzero. This block runs, while the other field blocks see a zero result and skip.
            if ((dirtyFlags & 0x18005L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weightValue2List
                    ViewModelWeightValue2List = viewModel.getWeightValue2List();
                    // read viewModel.weightValue2Index
                    ViewModelWeightValue2Index = viewModel.getWeightValue2Index();
                }
                // Re-points observer slots 0 and 2 at the LiveData just read, or drops them when
                // it is null. After a view model swap, the old fields stop triggering rebinds and
                // the new ones start.
                updateLiveDataRegistration(0, ViewModelWeightValue2List);
                updateLiveDataRegistration(2, ViewModelWeightValue2Index);

                if (ViewModelWeightValue2List != null) {
                    // read viewModel.weightValue2List.getValue()
                    ViewModelWeightValue2ListGetValue = ViewModelWeightValue2List.getValue();
                }
                if (ViewModelWeightValue2Index != null) {
                    // read viewModel.weightValue2Index.getValue()
                    ViewModelWeightValue2IndexGetValue = ViewModelWeightValue2Index.getValue();
                }
                // read safeUnbox(viewModel.weightValue2Index.getValue())
                ViewModelWeightValue2IndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelWeightValue2IndexGetValue);
            }
            // Same pattern for the first weight wheel, using slots 1 and 12.
            if ((dirtyFlags & 0x19002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weightValue1Index
                    ViewModelWeightValue1Index = viewModel.getWeightValue1Index();
                    // read viewModel.weightValue1List
                    ViewModelWeightValue1List = viewModel.getWeightValue1List();
                }
                updateLiveDataRegistration(1, ViewModelWeightValue1Index);
                updateLiveDataRegistration(12, ViewModelWeightValue1List);

                if (ViewModelWeightValue1Index != null) {
                    // read viewModel.weightValue1Index.getValue()
                    ViewModelWeightValue1IndexGetValue = ViewModelWeightValue1Index.getValue();
                }
                if (ViewModelWeightValue1List != null) {
                    // read viewModel.weightValue1List.getValue()
                    ViewModelWeightValue1ListGetValue = ViewModelWeightValue1List.getValue();
                }
                // read safeUnbox(viewModel.weightValue1Index.getValue())
                ViewModelWeightValue1IndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelWeightValue1IndexGetValue);
            }
            // Same pattern for the third weight wheel, using slots 3 and 7.
            if ((dirtyFlags & 0x18088L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weightValue3Index
                    ViewModelWeightValue3Index = viewModel.getWeightValue3Index();
                    // read viewModel.weightValue3List
                    ViewModelWeightValue3List = viewModel.getWeightValue3List();
                }
                updateLiveDataRegistration(3, ViewModelWeightValue3Index);
                updateLiveDataRegistration(7, ViewModelWeightValue3List);

                if (ViewModelWeightValue3Index != null) {
                    // read viewModel.weightValue3Index.getValue()
                    ViewModelWeightValue3IndexGetValue = ViewModelWeightValue3Index.getValue();
                }
                if (ViewModelWeightValue3List != null) {
                    // read viewModel.weightValue3List.getValue()
                    ViewModelWeightValue3ListGetValue = ViewModelWeightValue3List.getValue();
                }
                // read safeUnbox(viewModel.weightValue3Index.getValue())
                ViewModelWeightValue3IndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelWeightValue3IndexGetValue);
            }
            // Same pattern for the first fat wheel, using slots 4 and 10.
            if ((dirtyFlags & 0x18410L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fatValue1Index
                    ViewModelFatValue1Index = viewModel.getFatValue1Index();
                    // read viewModel.fatValue1DataList
                    ViewModelFatValue1DataList = viewModel.getFatValue1DataList();
                }
                updateLiveDataRegistration(4, ViewModelFatValue1Index);
                updateLiveDataRegistration(10, ViewModelFatValue1DataList);

                if (ViewModelFatValue1Index != null) {
                    // read viewModel.fatValue1Index.getValue()
                    ViewModelFatValue1IndexGetValue = ViewModelFatValue1Index.getValue();
                }
                if (ViewModelFatValue1DataList != null) {
                    // read viewModel.fatValue1DataList.getValue()
                    ViewModelFatValue1DataListGetValue = ViewModelFatValue1DataList.getValue();
                }
                // read safeUnbox(viewModel.fatValue1Index.getValue())
                ViewModelFatValue1IndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFatValue1IndexGetValue);
            }
            // Same pattern for the second fat wheel, using slots 5 and 8.
            if ((dirtyFlags & 0x18120L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fatValue2Index
                    ViewModelFatValue2Index = viewModel.getFatValue2Index();
                    // read viewModel.fatValue2DataList
                    ViewModelFatValue2DataList = viewModel.getFatValue2DataList();
                }
                updateLiveDataRegistration(5, ViewModelFatValue2Index);
                updateLiveDataRegistration(8, ViewModelFatValue2DataList);

                if (ViewModelFatValue2Index != null) {
                    // read viewModel.fatValue2Index.getValue()
                    ViewModelFatValue2IndexGetValue = ViewModelFatValue2Index.getValue();
                }
                if (ViewModelFatValue2DataList != null) {
                    // read viewModel.fatValue2DataList.getValue()
                    ViewModelFatValue2DataListGetValue = ViewModelFatValue2DataList.getValue();
                }
                // read safeUnbox(viewModel.fatValue2Index.getValue())
                ViewModelFatValue2IndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFatValue2IndexGetValue);
            }
            // currentWeight and weightUnit are read together because setWeightText needs both.
            // When either one changes, the other is re-read as well.
            if ((dirtyFlags & 0x18240L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentWeight
                    ViewModelCurrentWeight = viewModel.getCurrentWeight();
                    // read viewModel.weightUnit
                    ViewModelWeightUnit = viewModel.getWeightUnit();
                }
                updateLiveDataRegistration(6, ViewModelCurrentWeight);
                updateLiveDataRegistration(9, ViewModelWeightUnit);

                if (ViewModelCurrentWeight != null) {
                    // read viewModel.currentWeight.getValue()
                    ViewModelCurrentWeightGetValue = ViewModelCurrentWeight.getValue();
                }
                if (ViewModelWeightUnit != null) {
                    // read viewModel.weightUnit.getValue()
                    ViewModelWeightUnitGetValue = ViewModelWeightUnit.getValue();
                }
                // read safeUnbox(viewModel.weightUnit.getValue())
                ViewModelWeightUnitGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelWeightUnitGetValue);
            }
            // isSetGoal resolves to a plain boolean. A null view model, LiveData or value counts
            // as false.
            if((dirtyFlags & 0x18800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSetGoal
                    ViewModelIsSetGoal = viewModel.isSetGoal();
                }
                updateLiveDataRegistration(11, ViewModelIsSetGoal);

                if (ViewModelIsSetGoal != null) {
                    // read viewModel.isSetGoal.getValue()
                    ViewModelIsSetGoalGetValue = ViewModelIsSetGoal.getValue();
                }
                // read safeUnbox(viewModel.isSetGoal.getValue())
                ViewModelIsSetGoalValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsSetGoalGetValue);
                if((dirtyFlags & 0x18800L) != 0) {
                    if(ViewModelIsSetGoalValue) {
                            // Per the flag map, bit 18 records the true case and bit 17 the false
                            // case, on the local copy only.
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // shown only while a goal is being set
                ViewModelIsSetGoalValueViewInt8Viewvisible = ViewModelIsSetGoalValue;
                // hidden while a goal is being set
                ViewModelIsSetGoalValueViewInt8Viewgone = !ViewModelIsSetGoalValue;
                // The title comes from tvWeightTitle's own resources. True picks
                // R.string.secondary_target_weight; false, including the null cases, picks
                // R.string.data_weight_title.
                if(ViewModelIsSetGoalValue) {
                    // read @string/secondary_target_weight
                    tvWeightTitleAndroidResourcesViewModelIsSetGoalValueGetR1Tvresources = tvWeightTitle.getResources();
                    ViewModelIsSetGoalValueTvWeightTitleAndroidStringSecondaryTargetWeightTvWeightTitleAndroidStringDataWeightTitle = tvWeightTitleAndroidResourcesViewModelIsSetGoalValueGetR1Tvresources.getString(R.string.secondary_target_weight);
                }
                else {
                    // read @string/data_weight_title
                    tvWeightTitleAndroidResourcesViewModelIsSetGoalValueGetR1Tvresources = tvWeightTitle.getResources();
                    ViewModelIsSetGoalValueTvWeightTitleAndroidStringSecondaryTargetWeightTvWeightTitleAndroidStringDataWeightTitle = tvWeightTitleAndroidResourcesViewModelIsSetGoalValueGetR1Tvresources.getString(R.string.data_weight_title);
                }
            }
            // Reads the unit list and the unit index for the unit wheel, using slots 13 and 14.
            if((dirtyFlags & 0x1e000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.weightUnitList
                    ViewModelWeightUnitList = viewModel.getWeightUnitList();
                    // read viewModel.weightUnitIndex
                    ViewModelWeightUnitIndex = viewModel.getWeightUnitIndex();
                }
                updateLiveDataRegistration(13, ViewModelWeightUnitList);
                updateLiveDataRegistration(14, ViewModelWeightUnitIndex);

                if (ViewModelWeightUnitList != null) {
                    // read viewModel.weightUnitList.getValue()
                    ViewModelWeightUnitListGetValue = ViewModelWeightUnitList.getValue();
                }
                if (ViewModelWeightUnitIndex != null) {
                    // read viewModel.weightUnitIndex.getValue()
                    ViewModelWeightUnitIndexGetValue = ViewModelWeightUnitIndex.getValue();
                }
                // read safeUnbox(viewModel.weightUnitIndex.getValue())
                ViewModelWeightUnitIndexGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelWeightUnitIndexGetValue);
                // Example: weightUnitIndex becomes 1, so the unboxed value is 1 and the flag is
                // true. tvStTips and wpWeightInputValue3 are then passed true. An index of 0, 2 or
                // null gives false.
                if((dirtyFlags & 0x1c000L) != 0) {
                    // read safeUnbox(viewModel.weightUnitIndex.getValue()) == 1
                    ViewModelWeightUnitIndexGetValueEq1 = ((ViewModelWeightUnitIndexGetValueUnboxed) == (1));
                }
            }
        }
        // Example: with isSetGoal true, the inverse flag is false. imgAddBfr, layoutTime,
        // boundView13, tvFatTitle, view and view2 receive false, while boundView6,
        // tvInputCurrentWeightTitle and tvInputCurrentWeightValue receive true. With false it is
        // the other way round.
        if ((dirtyFlags & 0x18800L) != 0) {
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.imgAddBfr, ViewModelIsSetGoalValueViewInt8Viewgone);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.layoutTime, ViewModelIsSetGoalValueViewInt8Viewgone);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.boundView13, ViewModelIsSetGoalValueViewInt8Viewgone);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.boundView6, ViewModelIsSetGoalValueViewInt8Viewvisible);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.tvFatTitle, ViewModelIsSetGoalValueViewInt8Viewgone);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.tvInputCurrentWeightTitle, ViewModelIsSetGoalValueViewInt8Viewvisible);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.tvInputCurrentWeightValue, ViewModelIsSetGoalValueViewInt8Viewvisible);
            // Sets the title string chosen above, which stays null only if this block ran without
            // the isSetGoal branch. That cannot happen here because both tests use the same mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeightTitle, ViewModelIsSetGoalValueTvWeightTitleAndroidStringSecondaryTargetWeightTvWeightTitleAndroidStringDataWeightTitle);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.view, ViewModelIsSetGoalValueViewInt8Viewgone);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.view2, ViewModelIsSetGoalValueViewInt8Viewgone);
        }
        if ((dirtyFlags & 0x18240L) != 0) {
            // Receives the raw string and the unboxed unit, 0 when the unit is null. setWeightText
            // does the formatting.
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWeightText(this.tvInputCurrentWeightValue, ViewModelCurrentWeightGetValue, ViewModelWeightUnitGetValueUnboxed);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            // Only wpWeightInputValue3's visibility follows the unit index. Its list and selection
            // are set separately by mask 0x18088.
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.tvStTips, ViewModelWeightUnitIndexGetValueEq1);
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setIsVisible(this.wpWeightInputValue3, ViewModelWeightUnitIndexGetValueEq1);
        }
        if ((dirtyFlags & 0x18410L) != 0) {
            // Each wheel gets its list and its selected index in one call. A null list and index 0
            // are passed when the data is absent.
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpFatInputValue1, ViewModelFatValue1DataListGetValue, ViewModelFatValue1IndexGetValueUnboxed);
        }
        if ((dirtyFlags & 0x18120L) != 0) {
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpFatInputValue2, ViewModelFatValue2DataListGetValue, ViewModelFatValue2IndexGetValueUnboxed);
        }
        if ((dirtyFlags & 0x1e000L) != 0) {
            // The unit wheel reuses setWheelWeightDataList with the unit list and index, so its
            // selection follows weightUnitIndex.
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpWeightInputUnit, ViewModelWeightUnitListGetValue, ViewModelWeightUnitIndexGetValueUnboxed);
        }
        if ((dirtyFlags & 0x19002L) != 0) {
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpWeightInputValue1, ViewModelWeightValue1ListGetValue, ViewModelWeightValue1IndexGetValueUnboxed);
        }
        if ((dirtyFlags & 0x18005L) != 0) {
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpWeightInputValue2, ViewModelWeightValue2ListGetValue, ViewModelWeightValue2IndexGetValueUnboxed);
        }
        // The third weight wheel's data is bound here, independently of its visibility, which
        // depends on the unit index above.
        if ((dirtyFlags & 0x18088L) != 0) {
            com.solretro.datacenter.medical.bodyfat.input.BodyFatInputBindingAdapterKt.setWheelWeightDataList(this.wpWeightInputValue3, ViewModelWeightValue3ListGetValue, ViewModelWeightValue3IndexGetValueUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.weightValue2List
        flag 1 (0x2L): viewModel.weightValue1Index
        flag 2 (0x4L): viewModel.weightValue2Index
        flag 3 (0x8L): viewModel.weightValue3Index
        flag 4 (0x10L): viewModel.fatValue1Index
        flag 5 (0x20L): viewModel.fatValue2Index
        flag 6 (0x40L): viewModel.currentWeight
        flag 7 (0x80L): viewModel.weightValue3List
        flag 8 (0x100L): viewModel.fatValue2DataList
        flag 9 (0x200L): viewModel.weightUnit
        flag 10 (0x400L): viewModel.fatValue1DataList
        flag 11 (0x800L): viewModel.isSetGoal
        flag 12 (0x1000L): viewModel.weightValue1List
        flag 13 (0x2000L): viewModel.weightUnitList
        flag 14 (0x4000L): viewModel.weightUnitIndex
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): invalidate all
        flag 17 (0x20000L): safeUnbox(viewModel.isSetGoal.getValue()) is false
        flag 18 (0x40000L): safeUnbox(viewModel.isSetGoal.getValue()) is true
    flag mapping end*/
}
