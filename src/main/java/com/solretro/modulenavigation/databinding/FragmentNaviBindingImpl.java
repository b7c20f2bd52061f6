/*
 * Concrete binding for fragment_navi. It maps the root ConstraintLayout and the AMapNaviView into
 * the base-class fields. setVariable routes BR.viewModel to setViewModel, which only stores the
 * reference. The dirty flags are set at construction and cleared when bindings run; no expression
 * reads the view model, so no view is written to.
 */
package com.solretro.modulenavigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulenavigation.BR;
import com.solretro.modulenavigation.R;

public class FragmentNaviBindingImpl extends FragmentNaviBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only amap_navi_view needs a slot here, because the root always takes slot 0.
        sViewsWithIds.put(R.id.amap_navi_view, 1);
    }

    public FragmentNaviBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots are needed: the root at 0 and amap_navi_view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentNaviBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, and it becomes the routePlanning field.
        super(bindingComponent, root, 0
            , (com.amap.api.navi.AMapNaviView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // routePlanning is the root itself, so clearing its tag clears the tag that inflation left
        // on the root. setRootTag then records this binding on the root.
        this.routePlanning.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because it marks everything dirty and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind flag, and bit 0x1 belongs to viewModel, as the
                // mapping below lists. Invalidating therefore sets only the full-rebind bit.
                mDirtyFlags = 0x2L;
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
        // For example, setVariable(BR.viewModel, vm) calls setViewModel and returns true. Any
        // other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.solretro.modulenavigation.fragment.navi.NaviViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solretro.modulenavigation.fragment.navi.NaviViewModel ViewModel) {
        // Only the reference is stored. No flag is set and no rebind is requested, since
        // executeBindings reads no variable.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flags is the whole pass, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
