/*
 * Keeps the search list in step with the search view model through a dirty-flag bitmask. Each
 * setter and each change of the observed items LiveData sets its own bit and asks for a rebind;
 * executeBindings takes and clears the bits under the lock, reads the view model's items,
 * re-registers the observer on that LiveData and hands the current list, the row layout and the
 * click handler to setRecyclerViewItems.
 */
package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;

/**
 * Binds the search page: the view model's search tips fill the list (rows of item_search_result),
 * and a tap on a row goes to onItemClick.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found only by id, with no binding expressions; mapBindings puts rv_search in slot
        // 1 and the divider in slot 2, with slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_search, 1);
        sViewsWithIds.put(R.id.view_divider_search, 2);
    }
    /**
     * Bits: 0x1 items changed, 0x2 onItemClick set, 0x4 viewModel set, 0x8 full rebind from
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the view model's items (LiveData).
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the list even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.onItemClick == variableId) {
            setOnItemClick((com.solretro.modulenavigation.base.OnItemClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solretro.modulenavigation.fragment.search.SearchViewModel) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and report false, so callers can tell a
            // variable this layout doesn't declare.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnItemClick(@Nullable com.solretro.modulenavigation.base.OnItemClick OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onItemClick);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solretro.modulenavigation.fragment.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change of field 0, the items LiveData, marks the list dirty;
        // returning true asks for a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solretro.modulenavigation.fragment.search.SearchViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<com.solretro.modulenavigation.bean.PoiSearchResult>> viewModelItems = null;
        java.util.List<com.solretro.modulenavigation.bean.PoiSearchResult> viewModelItemsGetValue = null;
        // Any of the four bits rebuilds the list, so setting only the click handler still passes
        // the whole current list again.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                viewModelItems = viewModel.getItems();
            }
            // Re-registering on each pass moves the observer to the items of a newly set view
            // model; with no view model it gets null and the list is set to null.
            updateLiveDataRegistration(0, viewModelItems);
            if (viewModelItems != null) {
                viewModelItemsGetValue = viewModelItems.getValue();
            }
            com.solretro.modulenavigation.base.RecyclerViewBindingAdapterKt.setRecyclerViewItems(this.rvSearch, (java.util.List) viewModelItemsGetValue, null, R.layout.item_search_result, mOnItemClick, null);
        }
    }
}
