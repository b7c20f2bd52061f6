/*
 * Binds a history list screen to a HistoryViewModel: the view model's items LiveData feeds a
 * RecyclerView, and a no-record text is shown only when that list is null or empty. Setting the
 * view model, a change in the items LiveData, or invalidateAll each set one bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * pushes fresh values into the views. Reading the items inside executeBindings also registers the
 * LiveData as local field 0, which is what routes its later changes into onFieldChange.
 */
package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.fragment.history.HistoryViewModel;

public class FragmentNaviHistoryBindingImpl extends FragmentNaviHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id get binding slots 3 to 6. Slot 0 is the root and slots 1 and 2 are the
        // two data-bound views, so the array from mapBindings needs 7 slots.
        sViewsWithIds.put(R.id.view_divider_history, 3);
        sViewsWithIds.put(R.id.cons_search_his, 4);
        sViewsWithIds.put(R.id.rv_search_history, 5);
        sViewsWithIds.put(R.id.tv_navi_clear, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNaviHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNaviHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, since only the items LiveData is watched.
        // Each cast takes the slot given above: slot 1 is the bound RecyclerView and slot 2 is the
        // no-record text.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that let mapBindings find the root and the two bound views are cleared once
        // those views are held in fields.
        this.mboundView0.setTag(null);
        this.rvHistory.setTag(null);
        this.tvNoRecord.setTag(null);
        setRootTag(root);
        // Forces a first full bind, and in doing so replaces the all-ones start value of
        // mDirtyFlags with the single 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. Nothing is lost,
                // because executeBindings redoes all its work whenever any of the three bits is
                // set.
                mDirtyFlags = 0x4L;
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
        // Only the viewModel id is accepted; any other id returns false so the caller can tell the
        // variable was not applied. A non-null value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed. The field is written before the lock
            // is taken, and the rebind request follows the property notice.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<java.util.List<com.solretro.modulenavigation.bean.NavHistoryItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<java.util.List<com.solretro.modulenavigation.bean.NavHistoryItem>> ViewModelItems, int fieldId) {
        // Only a whole-value change of the LiveData (BR._all) sets bit 0x1. Any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // binding sets new bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.solretro.modulenavigation.bean.NavHistoryItem> viewModelItemsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.solretro.modulenavigation.bean.NavHistoryItem>> viewModelItems = null;
        com.solretro.modulenavigation.fragment.history.HistoryViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull0 = 0;
        java.util.List fallbackToGetItems = null;
        int itemNavHistory = 0;
        com.solretro.modulenavigation.base.OnItemClick onItemClick = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull = false;

        // Mask 0x7 covers all three bits, so any change re-reads the view model, the list and its
        // size together.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.onItemClick
                    onItemClick = viewModel.getOnItemClick();
                }
                // read com.solretro.modulenavigation.R.layout.item_nav_history
                itemNavHistory = com.solretro.modulenavigation.R.layout.item_nav_history;



                // Registering on every pass moves the observer to the current LiveData. When the
                // view model or its items are null, null is registered and the earlier LiveData is
                // no longer observed.
                updateLiveDataRegistration(0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }


                // read viewModel.items.getValue().size(), 0 when there is no list
                androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull0 = viewModelItemsGetValue != null ? viewModelItemsGetValue.size() : 0;


                // read viewModel.items.getValue().size() == 0
                androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull = (androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull0) == (0);
        }
        // For example, a list of 3 items gives size 3, which hides the no-record text. A null view
        // model, LiveData or list each give size 0, which shows the text and passes a null list to
        // the RecyclerView.
        if ((dirtyFlags & 0x7L) != 0) {

            // fallbackToGetItems is always null here, and it fills both trailing arguments (itemExt and binder).
            com.solretro.modulenavigation.base.RecyclerViewBindingAdapterKt.setRecyclerViewItems(this.rvHistory, viewModelItemsGetValue, (java.util.List)fallbackToGetItems, itemNavHistory, (com.solretro.modulenavigation.base.OnItemClick)onItemClick, (com.solretro.modulenavigation.base.DataBinder)(Object)fallbackToGetItems);
            com.solretro.modulenavigation.base.ViewBindingAdapterKt.setVisible(this.tvNoRecord, androidxDatabindingViewDataBindingSafeUnboxViewModelItemsGetValueSizeInt0Viewnull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
