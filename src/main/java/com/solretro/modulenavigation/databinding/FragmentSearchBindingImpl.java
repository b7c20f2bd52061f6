package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;
import com.solretro.modulenavigation.base.DataBinder;
import com.solretro.modulenavigation.base.OnItemClick;
import com.solretro.modulenavigation.base.RecyclerViewBindingAdapterKt;
import com.solretro.modulenavigation.bean.PoiSearchResult;
import com.solretro.modulenavigation.fragment.search.SearchViewModel;

import java.util.List;

/**
 * The generated form of the fragment_search binding: the result list (tag binding_1) shows
 * viewModel.items, one item_search_result row each, and passes taps to onItemClick.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_divider_search, 2);
    }

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.rvSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.onItemClick == variableId) {
            setOnItemClick((OnItemClick) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOnItemClick(@Nullable OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onItemClick);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * viewModel.items changed (LiveData field 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        MutableLiveData<List<PoiSearchResult>> items = mViewModel == null ? null : mViewModel.getItems();
        updateLiveDataRegistration(0, items);
        List<PoiSearchResult> list = items == null ? null : items.getValue();
        RecyclerViewBindingAdapterKt.setRecyclerViewItems(rvSearch, (List) list, null, R.layout.item_search_result, mOnItemClick, (DataBinder) null);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
