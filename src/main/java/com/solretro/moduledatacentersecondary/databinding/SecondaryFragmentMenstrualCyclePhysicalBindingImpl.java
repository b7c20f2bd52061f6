/*
 * Keeps a screen of checkboxes, a free-text field, a date label and a done button in step with a
 * MenstrualCyclePhysicalVM view model through eighteen LiveData values, in both directions.
 * Changes reach the binding through onFieldChange or setViewModel. Both only set bits in the
 * shared mDirtyFlags word under a lock and then request a rebind. executeBindings later takes and
 * clears that word, re-reads just the LiveData whose bits are set, and pushes their values into
 * the views. Going the other way, nine checkboxes and the text field carry inverse listeners that
 * write the user's input back into the matching LiveData. The constructor must end with
 * invalidateAll so that the first pass reads everything and installs those listeners.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solretro.moduledatacentersecondary.BR;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM;

/**
 * Slot numbers 0 to 17 given to updateLiveDataRegistration are the same numbers onFieldChange
 * switches on, and bit n of mDirtyFlags belongs to slot n. Adding a LiveData therefore needs a
 * matching slot, switch case, handler bit and mask in executeBindings, all kept consistent.
 */
public class SecondaryFragmentMenstrualCyclePhysicalBindingImpl extends SecondaryFragmentMenstrualCyclePhysicalBinding  {

    /**
     * Null because the layout embeds no other binding layouts, so mapBindings has no included
     * bindings to fill and hasPendingBindings only has to check this object's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to array slots for views that carry an id but no bound expression, so
     * mapBindings can place them at indexes 19 to 25 and they can still be handed to the
     * superclass as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads; each key is a resource id and each value an index into
        // the views array built by the public constructor, so every index must stay below the
        // array size of 26 passed there and must not collide with the bound views at 0 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_triangle, 19);
        sViewsWithIds.put(R.id.ll_menstrual_cycle_physical_flow, 20);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_physical_flow, 21);
        sViewsWithIds.put(R.id.ll_menstrual_cycle_physical_dysmenorrhea, 22);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_physical_dysmenorrhea, 23);
        sViewsWithIds.put(R.id.cl_menstrual_cycle_physical_condition, 24);
        sViewsWithIds.put(R.id.tv_menstrual_cycle_physical_condition, 25);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * Inflation entry point: collects the views found under root into an array and hands it to the
     * private constructor, which does all field setup.
     */
    public SecondaryFragmentMenstrualCyclePhysicalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots cover index 0 for the root scroll view, 1 to 18 for the views with bound
        // expressions, and 19 to 25 for the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled views array; every cast below must match the type of the view actually
     * found at that index, or the cast throws ClassCastException during inflation.
     */
    private SecondaryFragmentMenstrualCyclePhysicalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 tells the superclass how many observable slots to reserve, one per LiveData
        // registered in executeBindings (slots 0 to 17). The view arguments must appear in the
        // same order as the superclass constructor's parameters, since only their position decides
        // which field each one lands in.
        super(bindingComponent, root, 18
            , (Button) bindings[18]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[12]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[11]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[15]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[14]
            , (ConstraintLayout) bindings[24]
            , (EditText) bindings[17]
            , (ConstraintLayout) bindings[22]
            , (ConstraintLayout) bindings[20]
            , (TextView) bindings[25]
            , (TextView) bindings[1]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            );
        // The tags on these views only served mapBindings as markers for finding them; clearing
        // them leaves each view's tag free once setup is done. Views 19 to 25 are found by id
        // instead and are not touched here.
        this.btnMenstrualCyclePhysicalDone.setTag(null);
        this.cbMenstrualCyclePhysicalAbdominalCramps.setTag(null);
        this.cbMenstrualCyclePhysicalAcne.setTag(null);
        this.cbMenstrualCyclePhysicalBackPain.setTag(null);
        this.cbMenstrualCyclePhysicalBloating.setTag(null);
        this.cbMenstrualCyclePhysicalBreastTenderness.setTag(null);
        this.cbMenstrualCyclePhysicalDizziness.setTag(null);
        this.cbMenstrualCyclePhysicalDysmenorrheaMild.setTag(null);
        this.cbMenstrualCyclePhysicalDysmenorrheaModerate.setTag(null);
        this.cbMenstrualCyclePhysicalDysmenorrheaSevere.setTag(null);
        this.cbMenstrualCyclePhysicalFatigue.setTag(null);
        this.cbMenstrualCyclePhysicalFlowLess.setTag(null);
        this.cbMenstrualCyclePhysicalFlowMore.setTag(null);
        this.cbMenstrualCyclePhysicalFlowNormal.setTag(null);
        this.cbMenstrualCyclePhysicalHeadache.setTag(null);
        this.cbMenstrualCyclePhysicalNausea.setTag(null);
        this.etMenstrualCyclePhysical.setTag(null);
        // The root view gets its own field here rather than in the superclass; it is cast from
        // slot 0, which mapBindings reserves for the root.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMenstrualCyclePhysicalDate.setTag(null);
        // Stores this binding on the root view so the library can later hand back this same
        // binding object for that view instead of building a new one.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just flag 19. Every condition
        // in executeBindings includes that flag, so the first pass reads all LiveData and also
        // installs the inverse listeners, which only flag 19 triggers.
        invalidateAll();
    }

    /**
     * Marks every binding stale and schedules a rebind; the constructor uses it, and calling it
     * again forces a full refresh that also re-installs the view listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because flag 19 alone is enough: each mask in
                // executeBindings contains bit 0x80000, e.g. 0x80000 & 0xc0001 = 0x80000, so any
                // other pending bits would add nothing.
                mDirtyFlags = 0x80000L;
        }
        // Only schedules executeBindings for later; the views do not change until that pass
        // actually runs.
        requestRebind();
    }

    /**
     * Reports true from any change notification until the next executeBindings clears the word;
     * the lock matches the one every writer of mDirtyFlags takes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached when no bit is set, which is the state right after executeBindings has taken the
        // word.
        return false;
    }

    /**
     * Generic setter for callers that do not know the concrete binding type; only BR.viewModel is
     * recognised, and the value is cast to MenstrualCyclePhysicalVM, so passing another type under
     * that id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM) variable);
        }
        else {
            // Any other id is ignored and reported back as false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swapping the view model, including to null, marks flag 18, which every read block in
     * executeBindings includes. The next pass therefore fetches all eighteen LiveData from the new
     * object and moves each observer registration over to it. With null, every box ends up
     * unchecked, the button disabled and both texts set to null.
     */
    public void setViewModel(@Nullable com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: right after setViewModel the word is 0x40000. 0x40000 & 0xc0200 is nonzero,
            // so the date is re-read, but 0x40000 & 0x80000 is zero, so the listener-install block
            // is skipped.
            mDirtyFlags |= 0x40000L;
        }
        // Tells observers of this binding's own properties that viewModel changed; this is
        // separate from the rebind request below.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called by the superclass when the LiveData registered in slot localFieldId changes; such
     * changes only arrive while a lifecycle owner is set on the binding. Returning true asks the
     * superclass to schedule a rebind, and returning false drops the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the slot passed to updateLiveDataRegistration for that LiveData, and
        // the cast must match the object registered there: slot 12 is a MediatorLiveData, and all
        // other slots hold MutableLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDizzinessLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNauseaLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOthersLD((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBreastTendernessLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelAcneLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFatigueLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDysmenorrheaMildLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelAbdominalCrampsLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelBloatingLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDateLD((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelDysmenorrheaModerateLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelFlowMoreLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelDataChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelHeadacheLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelFlowLessLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelDysmenorrheaSevereLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelBackPainLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelFlowNormalLD((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Slots outside 0 to 17 are never registered, so this only covers a stray id and requests
        // no rebind.
        return false;
    }
    /**
     * Sets bit 0x1 for slot 0 so the next pass re-reads dizziness only. Every handler below has
     * this shape, with its own bit equal to 1 shifted left by its slot number.
     */
    private boolean onChangeViewModelDizzinessLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDizzinessLD, int fieldId) {
        // LiveData changes are reported with BR._all, meaning the whole value changed; any other
        // field id is not a change this binding tracks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2; drives the nausea checkbox.
     */
    private boolean onChangeViewModelNauseaLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNauseaLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4; the value is a String, so the next pass reads it without unboxing and sets
     * it as the text of the free-text field.
     */
    private boolean onChangeViewModelOthersLD(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOthersLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8; drives the breast tenderness checkbox.
     */
    private boolean onChangeViewModelBreastTendernessLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBreastTendernessLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. Example: the acne LiveData changes and this returns true. The next pass
     * sees dirty word 0x10, so only the block with mask 0xc0010 runs and only the acne checkbox is
     * set.
     */
    private boolean onChangeViewModelAcneLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAcneLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20; drives the fatigue checkbox.
     */
    private boolean onChangeViewModelFatigueLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFatigueLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40; drives the mild dysmenorrhea checkbox, whose state this class sets but
     * never writes back.
     */
    private boolean onChangeViewModelDysmenorrheaMildLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDysmenorrheaMildLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80; drives the abdominal cramps checkbox.
     */
    private boolean onChangeViewModelAbdominalCrampsLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAbdominalCrampsLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100; drives the bloating checkbox.
     */
    private boolean onChangeViewModelBloatingLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBloatingLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200; a String shown in the date TextView, which is one-way because no listener
     * writes it back.
     */
    private boolean onChangeViewModelDateLD(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400; drives the moderate dysmenorrhea checkbox.
     */
    private boolean onChangeViewModelDysmenorrheaModerateLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDysmenorrheaModerateLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800; drives the flow-more checkbox.
     */
    private boolean onChangeViewModelFlowMoreLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlowMoreLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000; the only MediatorLiveData here, and the only value that affects the
     * done button, whose enabled state follows it.
     */
    private boolean onChangeViewModelDataChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelDataChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000; drives the headache checkbox.
     */
    private boolean onChangeViewModelHeadacheLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHeadacheLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000; drives the flow-less checkbox.
     */
    private boolean onChangeViewModelFlowLessLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlowLessLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000; drives the severe dysmenorrhea checkbox.
     */
    private boolean onChangeViewModelDysmenorrheaSevereLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDysmenorrheaSevereLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000; its read mask in executeBindings is 0xd0000, which is 0x10000 plus the
     * two shared bits 0x40000 and 0x80000.
     */
    private boolean onChangeViewModelBackPainLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBackPainLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000, the highest LiveData bit. Bits 18 and 19 already belong to the view
     * model and to invalidateAll, so slot numbers and flag bits cannot simply continue upward
     * without renumbering those two.
     */
    private boolean onChangeViewModelFlowNormalLD(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlowNormalLD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending rebind. It reads only the LiveData whose own bit, or a shared bit 0x40000
     * or 0x80000, is set. Then it writes to each view only when that view's mask matches. All
     * reads happen in the first section and all view writes in the second.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the word under the lock means a change arriving while this pass runs
        // sets a fresh bit and leads to another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        MenstrualCyclePhysicalVM viewModel = mViewModel;
        // Each view write below uses the same mask as the read that fills its variable, so a
        // default only reaches a view when the view model or LiveData is missing. False then means
        // unchecked or disabled, and null means empty text.
        boolean viewModelDizzinessLDGetValueUnboxed = false;
        boolean viewModelNauseaLDGetValueUnboxed = false;
        java.lang.String viewModelOthersLDGetValue = null;
        boolean viewModelBreastTendernessLDGetValueUnboxed = false;
        boolean viewModelAcneLDGetValueUnboxed = false;
        boolean viewModelFatigueLDGetValueUnboxed = false;
        boolean viewModelDysmenorrheaMildLDGetValueUnboxed = false;
        boolean viewModelAbdominalCrampsLDGetValueUnboxed = false;
        boolean viewModelBloatingLDGetValueUnboxed = false;
        java.lang.String viewModelDateLDGetValue = null;
        boolean viewModelDysmenorrheaModerateLDGetValueUnboxed = false;
        boolean viewModelFlowMoreLDGetValueUnboxed = false;
        boolean viewModelDataChangedGetValueUnboxed = false;
        boolean viewModelHeadacheLDGetValueUnboxed = false;
        boolean viewModelFlowLessLDGetValueUnboxed = false;
        boolean viewModelDysmenorrheaSevereLDGetValueUnboxed = false;
        boolean viewModelBackPainLDGetValueUnboxed = false;
        boolean viewModelFlowNormalLDGetValueUnboxed = false;

        // 0xfffff covers bits 0 to 19, every flag this class defines, so the read section is
        // skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfffffL) != 0) {

            // Each read block fires on its own bit or on 0xc0000 (view model replaced or full
            // invalidate). Example: dirty 0x1 gives 0x1 & 0xc0001 = 0x1, so dizziness is read,
            // while dirty 0x2 gives 0, so it is not.
            if ((dirtyFlags & 0xc0001L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelDizzinessLD = null;
                    if (viewModel != null) {
                        // read viewModel.dizzinessLD
                        viewModelDizzinessLD = viewModel.getDizzinessLD();
                    }
                    // Binds slot 0 to whatever LiveData the view model returns now: a new object
                    // replaces the old observer, the same object keeps it, and null removes it.
                    // safeUnbox then turns a missing LiveData or a null value into false.
                    updateLiveDataRegistration(0, viewModelDizzinessLD);
                    // read safeUnbox(viewModel.dizzinessLD.getValue())
                    viewModelDizzinessLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelDizzinessLD != null ? viewModelDizzinessLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0002L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelNauseaLD = null;
                    if (viewModel != null) {
                        // read viewModel.nauseaLD
                        viewModelNauseaLD = viewModel.getNauseaLD();
                    }
                    updateLiveDataRegistration(1, viewModelNauseaLD);
                    // read safeUnbox(viewModel.nauseaLD.getValue())
                    viewModelNauseaLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelNauseaLD != null ? viewModelNauseaLD.getValue() : null);
            }

            // The free-text value is a String, so there is no unboxing; a null LiveData or a null
            // value leaves the variable null.
            if ((dirtyFlags & 0xc0004L) != 0) {
                    MutableLiveData<java.lang.String> viewModelOthersLD = null;
                    if (viewModel != null) {
                        // read viewModel.othersLD
                        viewModelOthersLD = viewModel.getOthersLD();
                    }
                    updateLiveDataRegistration(2, viewModelOthersLD);

                    // Guard needed because getValue would otherwise be called on a null reference
                    // when the view model returns no LiveData.
                    if (viewModelOthersLD != null) {
                        // read viewModel.othersLD.getValue()
                        viewModelOthersLDGetValue = viewModelOthersLD.getValue();
                    }
            }

            if ((dirtyFlags & 0xc0008L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelBreastTendernessLD = null;
                    if (viewModel != null) {
                        // read viewModel.breastTendernessLD
                        viewModelBreastTendernessLD = viewModel.getBreastTendernessLD();
                    }
                    updateLiveDataRegistration(3, viewModelBreastTendernessLD);
                    // read safeUnbox(viewModel.breastTendernessLD.getValue())
                    viewModelBreastTendernessLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelBreastTendernessLD != null ? viewModelBreastTendernessLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0010L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelAcneLD = null;
                    if (viewModel != null) {
                        // read viewModel.acneLD
                        viewModelAcneLD = viewModel.getAcneLD();
                    }
                    updateLiveDataRegistration(4, viewModelAcneLD);
                    // read safeUnbox(viewModel.acneLD.getValue())
                    viewModelAcneLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelAcneLD != null ? viewModelAcneLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0020L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelFatigueLD = null;
                    if (viewModel != null) {
                        // read viewModel.fatigueLD
                        viewModelFatigueLD = viewModel.getFatigueLD();
                    }
                    updateLiveDataRegistration(5, viewModelFatigueLD);
                    // read safeUnbox(viewModel.fatigueLD.getValue())
                    viewModelFatigueLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFatigueLD != null ? viewModelFatigueLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0040L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelDysmenorrheaMildLD = null;
                    if (viewModel != null) {
                        // read viewModel.dysmenorrheaMildLD
                        viewModelDysmenorrheaMildLD = viewModel.getDysmenorrheaMildLD();
                    }
                    updateLiveDataRegistration(6, viewModelDysmenorrheaMildLD);
                    // read safeUnbox(viewModel.dysmenorrheaMildLD.getValue())
                    viewModelDysmenorrheaMildLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelDysmenorrheaMildLD != null ? viewModelDysmenorrheaMildLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0080L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelAbdominalCrampsLD = null;
                    if (viewModel != null) {
                        // read viewModel.abdominalCrampsLD
                        viewModelAbdominalCrampsLD = viewModel.getAbdominalCrampsLD();
                    }
                    updateLiveDataRegistration(7, viewModelAbdominalCrampsLD);
                    // read safeUnbox(viewModel.abdominalCrampsLD.getValue())
                    viewModelAbdominalCrampsLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelAbdominalCrampsLD != null ? viewModelAbdominalCrampsLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0100L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelBloatingLD = null;
                    if (viewModel != null) {
                        // read viewModel.bloatingLD
                        viewModelBloatingLD = viewModel.getBloatingLD();
                    }
                    updateLiveDataRegistration(8, viewModelBloatingLD);
                    // read safeUnbox(viewModel.bloatingLD.getValue())
                    viewModelBloatingLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelBloatingLD != null ? viewModelBloatingLD.getValue() : null);
            }

            // Same shape as the free-text block; the date string stays null if the view model, its
            // LiveData or the value is missing.
            if ((dirtyFlags & 0xc0200L) != 0) {
                    MutableLiveData<java.lang.String> viewModelDateLD = null;
                    if (viewModel != null) {
                        // read viewModel.dateLD
                        viewModelDateLD = viewModel.getDateLD();
                    }
                    updateLiveDataRegistration(9, viewModelDateLD);

                    if (viewModelDateLD != null) {
                        // read viewModel.dateLD.getValue()
                        viewModelDateLDGetValue = viewModelDateLD.getValue();
                    }
            }

            if ((dirtyFlags & 0xc0400L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelDysmenorrheaModerateLD = null;
                    if (viewModel != null) {
                        // read viewModel.dysmenorrheaModerateLD
                        viewModelDysmenorrheaModerateLD = viewModel.getDysmenorrheaModerateLD();
                    }
                    updateLiveDataRegistration(10, viewModelDysmenorrheaModerateLD);
                    // read safeUnbox(viewModel.dysmenorrheaModerateLD.getValue())
                    viewModelDysmenorrheaModerateLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelDysmenorrheaModerateLD != null ? viewModelDysmenorrheaModerateLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc0800L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelFlowMoreLD = null;
                    if (viewModel != null) {
                        // read viewModel.flowMoreLD
                        viewModelFlowMoreLD = viewModel.getFlowMoreLD();
                    }
                    updateLiveDataRegistration(11, viewModelFlowMoreLD);
                    // read safeUnbox(viewModel.flowMoreLD.getValue())
                    viewModelFlowMoreLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFlowMoreLD != null ? viewModelFlowMoreLD.getValue() : null);
            }

            // Reads the MediatorLiveData in slot 12; what feeds it lies in the view model, and
            // this class only observes it and copies its value to the done button.
            if ((dirtyFlags & 0xc1000L) != 0) {
                    MediatorLiveData<java.lang.Boolean> viewModelDataChanged = null;
                    if (viewModel != null) {
                        // read viewModel.dataChanged
                        viewModelDataChanged = viewModel.getDataChanged();
                    }
                    updateLiveDataRegistration(12, viewModelDataChanged);
                    // read safeUnbox(viewModel.dataChanged.getValue())
                    viewModelDataChangedGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelDataChanged != null ? viewModelDataChanged.getValue() : null);
            }

            if ((dirtyFlags & 0xc2000L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelHeadacheLD = null;
                    if (viewModel != null) {
                        // read viewModel.headacheLD
                        viewModelHeadacheLD = viewModel.getHeadacheLD();
                    }
                    updateLiveDataRegistration(13, viewModelHeadacheLD);
                    // read safeUnbox(viewModel.headacheLD.getValue())
                    viewModelHeadacheLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelHeadacheLD != null ? viewModelHeadacheLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc4000L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelFlowLessLD = null;
                    if (viewModel != null) {
                        // read viewModel.flowLessLD
                        viewModelFlowLessLD = viewModel.getFlowLessLD();
                    }
                    updateLiveDataRegistration(14, viewModelFlowLessLD);
                    // read safeUnbox(viewModel.flowLessLD.getValue())
                    viewModelFlowLessLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFlowLessLD != null ? viewModelFlowLessLD.getValue() : null);
            }

            if ((dirtyFlags & 0xc8000L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelDysmenorrheaSevereLD = null;
                    if (viewModel != null) {
                        // read viewModel.dysmenorrheaSevereLD
                        viewModelDysmenorrheaSevereLD = viewModel.getDysmenorrheaSevereLD();
                    }
                    updateLiveDataRegistration(15, viewModelDysmenorrheaSevereLD);
                    // read safeUnbox(viewModel.dysmenorrheaSevereLD.getValue())
                    viewModelDysmenorrheaSevereLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelDysmenorrheaSevereLD != null ? viewModelDysmenorrheaSevereLD.getValue() : null);
            }

            // 0xd0000 is bit 16 plus the two shared bits, so back pain is re-read on its own
            // change, on a view-model swap or on a full invalidate.
            if ((dirtyFlags & 0xd0000L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelBackPainLD = null;
                    if (viewModel != null) {
                        // read viewModel.backPainLD
                        viewModelBackPainLD = viewModel.getBackPainLD();
                    }
                    updateLiveDataRegistration(16, viewModelBackPainLD);
                    // read safeUnbox(viewModel.backPainLD.getValue())
                    viewModelBackPainLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelBackPainLD != null ? viewModelBackPainLD.getValue() : null);
            }

            // Last read block; mask 0xe0000 = 0x20000 | 0xc0000.
            if ((dirtyFlags & 0xe0000L) != 0) {
                    MutableLiveData<java.lang.Boolean> viewModelFlowNormalLD = null;
                    if (viewModel != null) {
                        // read viewModel.flowNormalLD
                        viewModelFlowNormalLD = viewModel.getFlowNormalLD();
                    }
                    updateLiveDataRegistration(17, viewModelFlowNormalLD);
                    // read safeUnbox(viewModel.flowNormalLD.getValue())
                    viewModelFlowNormalLDGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFlowNormalLD != null ? viewModelFlowNormalLD.getValue() : null);
            }
        }

        // The done button is enabled only while dataChanged holds true; a null value or a missing
        // LiveData gives false and disables it.
        if ((dirtyFlags & 0xc1000L) != 0) {
            this.btnMenstrualCyclePhysicalDone.setEnabled(viewModelDataChangedGetValueUnboxed);
        }
        // The adapter only calls setChecked when the box's state differs, so writing back a value
        // that a user tap just stored does not start a loop between the listener and this pass.
        if ((dirtyFlags & 0xc0080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalAbdominalCramps, viewModelAbdominalCrampsLDGetValueUnboxed);
        }
        // Runs only when flag 19 is set, that is after invalidateAll, not on ordinary changes or
        // setViewModel. The listeners read mViewModel at event time, so they keep working across
        // view-model swaps without being reinstalled.
        if ((dirtyFlags & 0x80000L) != 0) {
            // The null first argument installs no plain change listener; the inverse listener
            // fires on each checked change and copies it into the view model.
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalAbdominalCramps, null, cbMenstrualCyclePhysicalAbdominalCrampsandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalAcne, null, cbMenstrualCyclePhysicalAcneandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalBackPain, null, cbMenstrualCyclePhysicalBackPainandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalBloating, null, cbMenstrualCyclePhysicalBloatingandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalBreastTenderness, null, cbMenstrualCyclePhysicalBreastTendernessandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalDizziness, null, cbMenstrualCyclePhysicalDizzinessandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalFatigue, null, cbMenstrualCyclePhysicalFatigueandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalHeadache, null, cbMenstrualCyclePhysicalHeadacheandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbMenstrualCyclePhysicalNausea, null, cbMenstrualCyclePhysicalNauseaandroidCheckedAttrChanged);
            // Attaches a TextWatcher whose only active part is the inverse listener, so every edit
            // of the free-text field is copied into othersLD; the three null callbacks add no
            // other behaviour.
            TextViewBindingAdapter.setTextWatcher(this.etMenstrualCyclePhysical, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etMenstrualCyclePhysicalandroidTextAttrChanged);
        }
        // The acne box follows acneLD; the remaining checkbox writes below use the same pattern,
        // each under the mask of its own read block.
        if ((dirtyFlags & 0xc0010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalAcne, viewModelAcneLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalBackPain, viewModelBackPainLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalBloating, viewModelBloatingLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalBreastTenderness, viewModelBreastTendernessLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalDizziness, viewModelDizzinessLDGetValueUnboxed);
        }
        // The three dysmenorrhea boxes and the three flow boxes below are set from the view model
        // but get no inverse listener in the install block above, so this class does not copy a
        // tap on them into their LiveData.
        if ((dirtyFlags & 0xc0040L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalDysmenorrheaMild, viewModelDysmenorrheaMildLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalDysmenorrheaModerate, viewModelDysmenorrheaModerateLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalDysmenorrheaSevere, viewModelDysmenorrheaSevereLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalFatigue, viewModelFatigueLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalFlowLess, viewModelFlowLessLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalFlowMore, viewModelFlowMoreLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalFlowNormal, viewModelFlowNormalLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalHeadache, viewModelHeadacheLDGetValueUnboxed);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbMenstrualCyclePhysicalNausea, viewModelNauseaLDGetValueUnboxed);
        }
        // The adapter compares the new text with the current text and skips the set when they are
        // equal, so text the inverse listener has just stored does not reset the cursor while the
        // user types.
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.etMenstrualCyclePhysical, viewModelOthersLDGetValue);
        }
        // The date label is one-way; a null value shows as no text.
        if ((dirtyFlags & 0xc0200L) != 0) {
            TextViewBindingAdapter.setText(this.tvMenstrualCyclePhysicalDate, viewModelDateLDGetValue);
        }
    }
    // Inverse binding listeners
    private InverseBindingListener cbMenstrualCyclePhysicalAbdominalCrampsandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs on every checked change of the abdominal cramps box, including changes this binding
        // makes itself, and copies the new state into abdominalCrampsLD. If the view model or its
        // LiveData is null, the input is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.abdominalCrampsLD.getValue()
            //         is viewModel.abdominalCrampsLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalAbdominalCramps.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.abdominalCrampsLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAbdominalCrampsLD = null;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.abdominalCrampsLD != null
            boolean viewModelAbdominalCrampsLDJavaLangObjectNull = false;



            // mViewModel is read into a local once so the null check and the use below see the
            // same object.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // Fetched at event time, so after setViewModel the box writes into the new view
                // model without its listener being reinstalled.
                viewModelAbdominalCrampsLD = viewModel.getAbdominalCrampsLD();

                viewModelAbdominalCrampsLDJavaLangObjectNull = (viewModelAbdominalCrampsLD) != (null);
                if (viewModelAbdominalCrampsLDJavaLangObjectNull) {




                    // setValue notifies observers, including this binding through slot 7, so a
                    // rebind follows, which finds the box already matching and changes nothing.
                    // MutableLiveData.setValue must run on the main thread, which holds for view
                    // callbacks.
                    viewModelAbdominalCrampsLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the acne box, writing into acneLD, which is slot 4.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalAcneandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.acneLD.getValue()
            //         is viewModel.acneLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalAcne.isChecked();
            // localize variables for thread safety
            // viewModel.acneLD != null
            boolean viewModelAcneLDJavaLangObjectNull = false;
            // viewModel.acneLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAcneLD = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAcneLD = viewModel.getAcneLD();

                viewModelAcneLDJavaLangObjectNull = (viewModelAcneLD) != (null);
                if (viewModelAcneLDJavaLangObjectNull) {




                    viewModelAcneLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the back pain box, writing into backPainLD, which is slot 16.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalBackPainandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.backPainLD.getValue()
            //         is viewModel.backPainLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalBackPain.isChecked();
            // localize variables for thread safety
            // viewModel.backPainLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBackPainLD = null;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.backPainLD != null
            boolean viewModelBackPainLDJavaLangObjectNull = false;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelBackPainLD = viewModel.getBackPainLD();

                viewModelBackPainLDJavaLangObjectNull = (viewModelBackPainLD) != (null);
                if (viewModelBackPainLDJavaLangObjectNull) {




                    viewModelBackPainLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the bloating box, writing into bloatingLD, which is slot 8.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalBloatingandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bloatingLD.getValue()
            //         is viewModel.bloatingLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalBloating.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.bloatingLD != null
            boolean viewModelBloatingLDJavaLangObjectNull = false;
            // viewModel.bloatingLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBloatingLD = null;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelBloatingLD = viewModel.getBloatingLD();

                viewModelBloatingLDJavaLangObjectNull = (viewModelBloatingLD) != (null);
                if (viewModelBloatingLDJavaLangObjectNull) {




                    viewModelBloatingLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the breast tenderness box, writing into breastTendernessLD, which is slot 3.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalBreastTendernessandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.breastTendernessLD.getValue()
            //         is viewModel.breastTendernessLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalBreastTenderness.isChecked();
            // localize variables for thread safety
            // viewModel.breastTendernessLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBreastTendernessLD = null;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.breastTendernessLD != null
            boolean viewModelBreastTendernessLDJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelBreastTendernessLD = viewModel.getBreastTendernessLD();

                viewModelBreastTendernessLDJavaLangObjectNull = (viewModelBreastTendernessLD) != (null);
                if (viewModelBreastTendernessLDJavaLangObjectNull) {




                    viewModelBreastTendernessLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the dizziness box, writing into dizzinessLD, which is slot 0.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalDizzinessandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dizzinessLD.getValue()
            //         is viewModel.dizzinessLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalDizziness.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.dizzinessLD != null
            boolean viewModelDizzinessLDJavaLangObjectNull = false;
            // viewModel.dizzinessLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDizzinessLD = null;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelDizzinessLD = viewModel.getDizzinessLD();

                viewModelDizzinessLDJavaLangObjectNull = (viewModelDizzinessLD) != (null);
                if (viewModelDizzinessLDJavaLangObjectNull) {




                    viewModelDizzinessLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the fatigue box, writing into fatigueLD, which is slot 5.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalFatigueandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fatigueLD.getValue()
            //         is viewModel.fatigueLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalFatigue.isChecked();
            // localize variables for thread safety
            // viewModel.fatigueLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFatigueLD = null;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.fatigueLD != null
            boolean viewModelFatigueLDJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFatigueLD = viewModel.getFatigueLD();

                viewModelFatigueLDJavaLangObjectNull = (viewModelFatigueLD) != (null);
                if (viewModelFatigueLDJavaLangObjectNull) {




                    viewModelFatigueLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the headache box, writing into headacheLD, which is slot 13.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalHeadacheandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.headacheLD.getValue()
            //         is viewModel.headacheLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalHeadache.isChecked();
            // localize variables for thread safety
            // viewModel.headacheLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHeadacheLD = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.headacheLD != null
            boolean viewModelHeadacheLDJavaLangObjectNull = false;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelHeadacheLD = viewModel.getHeadacheLD();

                viewModelHeadacheLDJavaLangObjectNull = (viewModelHeadacheLD) != (null);
                if (viewModelHeadacheLDJavaLangObjectNull) {




                    viewModelHeadacheLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the nausea box, writing into nauseaLD, which is slot 1.
     */
    private InverseBindingListener cbMenstrualCyclePhysicalNauseaandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nauseaLD.getValue()
            //         is viewModel.nauseaLD.setValue((callbackArg_0))
            boolean callbackArg_0 = cbMenstrualCyclePhysicalNausea.isChecked();
            // localize variables for thread safety
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.nauseaLD != null
            boolean viewModelNauseaLDJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nauseaLD
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNauseaLD = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNauseaLD = viewModel.getNauseaLD();

                viewModelNauseaLDJavaLangObjectNull = (viewModelNauseaLD) != (null);
                if (viewModelNauseaLDJavaLangObjectNull) {




                    viewModelNauseaLD.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the free-text field: getTextString returns the field's current text as
     * a String, which goes into othersLD (slot 2), and an empty field yields an empty string.
     */
    private InverseBindingListener etMenstrualCyclePhysicalandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.othersLD.getValue()
            //         is viewModel.othersLD.setValue((callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etMenstrualCyclePhysical);
            // localize variables for thread safety
            // viewModel.othersLD != null
            boolean viewModelOthersLDJavaLangObjectNull = false;
            // viewModel
            com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalVM viewModel = mViewModel;
            // viewModel.othersLD
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOthersLD = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Same null guards as the checkbox listeners; without a view model or its othersLD,
            // the typed text stays only in the field.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelOthersLD = viewModel.getOthersLD();

                viewModelOthersLDJavaLangObjectNull = (viewModelOthersLD) != (null);
                if (viewModelOthersLDJavaLangObjectNull) {




                    // Storing the text triggers slot 2, and the next pass finds the field already
                    // holding the same content, so it leaves the field as it is.
                    viewModelOthersLD.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dizzinessLD
        flag 1 (0x2L): viewModel.nauseaLD
        flag 2 (0x4L): viewModel.othersLD
        flag 3 (0x8L): viewModel.breastTendernessLD
        flag 4 (0x10L): viewModel.acneLD
        flag 5 (0x20L): viewModel.fatigueLD
        flag 6 (0x40L): viewModel.dysmenorrheaMildLD
        flag 7 (0x80L): viewModel.abdominalCrampsLD
        flag 8 (0x100L): viewModel.bloatingLD
        flag 9 (0x200L): viewModel.dateLD
        flag 10 (0x400L): viewModel.dysmenorrheaModerateLD
        flag 11 (0x800L): viewModel.flowMoreLD
        flag 12 (0x1000L): viewModel.dataChanged
        flag 13 (0x2000L): viewModel.headacheLD
        flag 14 (0x4000L): viewModel.flowLessLD
        flag 15 (0x8000L): viewModel.dysmenorrheaSevereLD
        flag 16 (0x10000L): viewModel.backPainLD
        flag 17 (0x20000L): viewModel.flowNormalLD
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
    flag mapping end*/
}
