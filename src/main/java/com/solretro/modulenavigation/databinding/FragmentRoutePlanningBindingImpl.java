/*
 * Binds a route-planning screen to a RoutePlanningViewModel. Up to three routes from the view
 * model's routePaths list appear in three included item_route_planning rows, each showing a title,
 * distance and duration. Rows past the list's end are hidden, and the row whose index equals
 * position is marked selected. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes a snapshot of those bits, recomputes just the
 * values whose inputs changed, pushes them into the row bindings and then runs those rows. Row
 * clicks return through _internalCallbackOnClick, which looks up the clicked route at click time
 * and passes it to the OnItemClick with its index.
 */
package com.solretro.modulenavigation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solretro.modulenavigation.BR;

/**
 * Implements the click Listener so that the three click listeners built in the constructor call
 * back into _internalCallbackOnClick, each with its own source id.
 */
public class FragmentRoutePlanningBindingImpl extends FragmentRoutePlanningBinding implements com.solretro.modulenavigation.generated.callback.OnClickListener.Listener {

    /**
     * Describes 7 bound views, with three item_route_planning layouts included inside view 1 at
     * binding slots 2, 3 and 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"item_route_planning", "item_route_planning", "item_route_planning"},
            new int[] {2, 3, 4},
            new int[] {com.solretro.modulenavigation.R.layout.item_route_planning,
                com.solretro.modulenavigation.R.layout.item_route_planning,
                com.solretro.modulenavigation.R.layout.item_route_planning});
        // The map view and start button have ids but no bound expressions; they are placed in
        // slots 5 and 6 so that the super constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solretro.modulenavigation.R.id.amap_navi_view, 5);
        sViewsWithIds.put(com.solretro.modulenavigation.R.id.btn_start_navi, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Field names are offset from the ids they carry: mCallback2 has id 1 (row one), mCallback3
     * has id 2 (row two) and mCallback4 has id 3 (row three).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit layout: 0x1, 0x2 and 0x20 are rows one, two and three changing; 0x4 is position, 0x8 is
     * timeUnit and 0x10 is routePaths; 0x40 is itemClick, 0x80 is viewModel and 0x100 means rebind
     * everything. It starts with all bits set, but invalidateAll in the constructor replaces that
     * with 0x100.
     */
    private long mDirtyFlags = -1L;

    public FragmentRoutePlanningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 7-slot array using the two static tables.
        // The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRoutePlanningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable fields, matching ids 0 to 5 in onFieldChange.
        // Slot order is not row order: row one is slot 2, row two is slot 3 and row three is slot
        // 4.
        super(bindingComponent, root, 6
            , (com.amap.api.navi.AMapNaviView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) bindings[2]
            , (com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) bindings[4]
            , (com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) bindings[3]
            );
        // Clears the tag that mapBindings used to find this view, once it has been mapped.
        this.clRoutePlanning.setTag(null);
        // Links the three row bindings to this one, so they are treated as part of its hierarchy.
        setContainedBinding(this.itemRoutePlanningOne);
        setContainedBinding(this.itemRoutePlanningThree);
        setContainedBinding(this.itemRoutePlanningTwo);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.solretro.modulenavigation.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.solretro.modulenavigation.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.solretro.modulenavigation.generated.callback.OnClickListener(this, 2);
        // Forces a full first bind, including setting the click listeners that depend on the 0x100
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the value rather than ORing it, because 0x100 on its own makes every block in
        // executeBindings run.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The rows are invalidated too; otherwise their own bindings could keep stale content
        // after a full refresh.
        itemRoutePlanningOne.invalidateAll();
        itemRoutePlanningTwo.invalidateAll();
        itemRoutePlanningThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then each row binding in turn. Any
        // pending work in any of them returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemRoutePlanningOne.hasPendingBindings()) {
            return true;
        }
        if (itemRoutePlanningTwo.hasPendingBindings()) {
            return true;
        }
        if (itemRoutePlanningThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the itemClick and viewModel ids are handled; any other id returns false so the
        // caller can tell the variable was not set. An object of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.itemClick == variableId) {
            setItemClick((com.solretro.modulenavigation.base.OnItemClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solretro.modulenavigation.fragment.planning.RoutePlanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(@Nullable com.solretro.modulenavigation.base.OnItemClick ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solretro.modulenavigation.fragment.planning.RoutePlanningViewModel ViewModel) {
        // 0x80 is part of the 0x184, 0x198 and 0x190 masks, so swapping the view model recomputes
        // every row and re-registers all three LiveData observations.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each row binding, so LiveData observed inside the rows follows
        // the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        itemRoutePlanningOne.setLifecycleOwner(lifecycleOwner);
        itemRoutePlanningTwo.setLifecycleOwner(lifecycleOwner);
        itemRoutePlanningThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 5 are rows one, two and three; ids 2, 3 and 4 are the position, timeUnit
        // and routePaths LiveData registered in executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemRoutePlanningOne((com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) object, fieldId);
            case 1 :
                return onChangeItemRoutePlanningTwo((com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTimeUnit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRoutePaths((androidx.lifecycle.MutableLiveData<java.util.List<com.amap.api.navi.model.AMapNaviPath>>) object, fieldId);
            case 5 :
                return onChangeItemRoutePlanningThree((com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemRoutePlanningOne(com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding ItemRoutePlanningOne, int fieldId) {
        // Only BR._all counts as a change, and returning true tells the caller to schedule a
        // rebind. Example: when position posts 2, id 2 sets 0x4, and the next executeBindings
        // enters the 0x184 block and selects row three.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRoutePlanningTwo(com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding ItemRoutePlanningTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeUnit(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimeUnit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoutePaths(androidx.lifecycle.MutableLiveData<java.util.List<com.amap.api.navi.model.AMapNaviPath>> ViewModelRoutePaths, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRoutePlanningThree(com.solretro.modulenavigation.databinding.ItemRoutePlanningBinding ItemRoutePlanningThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the dirty bits and clears them under the lock, so a change that arrives while
        // binding is in progress sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDispPathsGetOneGetDistanceStr = null;
        java.lang.String viewModelTimeUnitValueViewModelDispPathsGetOneGetOrNullGetDurationStr = null;
        boolean viewModelPathsGetValueSizeGte1 = false;
        java.lang.String viewModelDispPathsGetTwoGetDurationStr = null;
        java.util.List<com.amap.api.navi.model.AMapNaviPath> viewModelRoutePathsGetValue = null;
        boolean valueOfViewModelPosition0 = false;
        com.solretro.modulenavigation.base.OnItemClick itemClick = mItemClick;
        java.lang.String viewModelTimeUnitValueViewModelDispPathsGetTwoGetOrNullGetDurationStr = null;
        com.solretro.modulenavigation.fragment.planning.RoutePlanningViewModel viewModel = mViewModel;
        java.lang.String viewModelDispPathsGetThreeGetDurationStr = null;
        boolean viewModelPathsGetValueSizeGte3 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPosition = null;
        java.lang.Integer viewModelPositionGetValue = null;
        boolean valueOfViewModelPosition2 = false;
        java.lang.String viewModelDispPathsGetTwoGetDistanceStr = null;
        boolean valueOfViewModelPosition1 = false;
        java.lang.String viewModelDispPathsGetThreeGetDistanceStr = null;
        java.lang.String viewModelTimeUnitValue = null;
        java.lang.String viewModelDispPathsGetOneGetDurationStr = null;
        java.lang.String viewModelDispPathDurationStrOne = null;
        java.lang.String viewModelDispPathDurationStrThree = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimeUnit = null;
        java.lang.String viewModelDispPathDurationStrTwo = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.amap.api.navi.model.AMapNaviPath>> viewModelRoutePaths = null;
        int viewModelRoutePathsGetValueSize = 0;
        boolean viewModelPathsGetValueSizeGte2 = false;
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetThreeGetOrNull = null;
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetTwoGetOrNull = null;
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetOneGetOrNull = null;
        java.lang.String viewModelDispPathsGetThreeGetLabels = null;
        java.lang.String viewModelDispPathsGetTwoGetLabels = null;
        java.lang.String viewModelDispPathsGetOneGetLabels = null;

        // 0x19c covers a full rebind, a new view model, routePaths, timeUnit and position. A
        // change limited to itemClick or a row binding skips all view-model reads.
        if ((dirtyFlags & 0x19cL) != 0) {


            // 0x184 is a full rebind, a new view model or a position change. Passing null to
            // updateLiveDataRegistration when there is no view model drops the old position
            // observation.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.position
                        viewModelPosition = viewModel.getPosition();
                    }
                    updateLiveDataRegistration(2, viewModelPosition);


                    // safeUnbox turns a null Integer into 0. A missing view model, missing
                    // LiveData or unset value therefore marks row one as selected and leaves rows
                    // two and three unselected.
                    if (viewModelPosition != null) {
                        // read viewModel.position.getValue()
                        viewModelPositionGetValue = viewModelPosition.getValue();
                    }


                    // read ViewModelPosition.getValue()==0
                    valueOfViewModelPosition0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPositionGetValue) == 0;
                    // read ViewModelPosition.getValue()==2
                    valueOfViewModelPosition2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPositionGetValue) == 2;
                    // read ViewModelPosition.getValue()==1
                    valueOfViewModelPosition1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPositionGetValue) == 1;
            }
            // 0x198 adds timeUnit to the 0x190 set. The list is re-read and its size recomputed
            // whenever distances, titles or durations may need to change.
            if ((dirtyFlags & 0x198L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.routePaths
                        viewModelRoutePaths = viewModel.getRoutePaths();
                    }
                    updateLiveDataRegistration(4, viewModelRoutePaths);


                    if (viewModelRoutePaths != null) {
                        // read viewModel.routePaths.getValue()
                        viewModelRoutePathsGetValue = viewModelRoutePaths.getValue();
                    }


                    // getFromList yields null for an index past the end, so missing routes leave
                    // their label strings null.
                    if ((dirtyFlags & 0x190L) != 0) {
                        if(viewModelRoutePathsGetValue!=null) {
                            // read ViewModelRoutePaths.getValue().get(2)
                            viewModelDispPathsGetThreeGetOrNull = getFromList(viewModelRoutePathsGetValue, 2);
                            // read ViewModelRoutePaths.getValue().get(1)
                            viewModelDispPathsGetTwoGetOrNull = getFromList(viewModelRoutePathsGetValue, 1);
                            // read ViewModelRoutePaths.getValue().get(0)
                            viewModelDispPathsGetOneGetOrNull = getFromList(viewModelRoutePathsGetValue, 0);
                        }


                        if(viewModelDispPathsGetThreeGetOrNull != null) {
                            // read ViewModelRoutePaths.getValue().get(2).getLabels()
                            viewModelDispPathsGetThreeGetLabels = viewModelDispPathsGetThreeGetOrNull.getLabels();
                        }
                        if(viewModelDispPathsGetTwoGetOrNull != null) {
                            // read ViewModelRoutePaths.getValue().get(1).getLabels()
                            viewModelDispPathsGetTwoGetLabels = viewModelDispPathsGetTwoGetOrNull.getLabels();
                        }
                        if(viewModelDispPathsGetOneGetOrNull != null) {
                            // read ViewModelRoutePaths.getValue().get(0).getLabels()
                            viewModelDispPathsGetOneGetLabels = viewModelDispPathsGetOneGetOrNull.getLabels();
                        }
                    }


                    // A null list leaves the size at 0, which makes all three size tests false and
                    // hides every row.
                    if (viewModelRoutePathsGetValue != null) {
                        // read ViewModelRoutePaths.getValue().size()
                        viewModelRoutePathsGetValueSize = viewModelRoutePathsGetValue.size();
                    }


                    // read ViewModelRoutePaths.getValue().size()>=3
                    viewModelPathsGetValueSizeGte3 = viewModelRoutePathsGetValueSize >= 3;
                    // read ViewModelRoutePaths.getValue().size()>=2
                    viewModelPathsGetValueSizeGte2 = viewModelRoutePathsGetValueSize >= 2;
                    // read ViewModelRoutePaths.getValue().size()>=1
                    viewModelPathsGetValueSizeGte1 = viewModelRoutePathsGetValueSize >= 1;
                // Each size test adds one of two local branch bits, so the blocks below compute
                // only the strings that will be shown. Example: with 2 paths, 0x400, 0x4000,
                // 0x10000 and 0x40000 are set for rows one and two, while row three gets 0x800 and
                // 0x80000 and is never read. These bits live only in the local copy and never
                // reach mDirtyFlags.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelPathsGetValueSizeGte3) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x198L) != 0) {
                    if(viewModelPathsGetValueSizeGte3) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelPathsGetValueSizeGte2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x198L) != 0) {
                    if(viewModelPathsGetValueSizeGte2) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelPathsGetValueSizeGte1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x198L) != 0) {
                    if(viewModelPathsGetValueSizeGte1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
        }

        // 0x101000 means row three exists for distance or for duration. The route is fetched again
        // because this block can run when the 0x190 block above did not.
        if ((dirtyFlags & 0x101000L) != 0) {

                if (viewModelRoutePathsGetValue != null) {
                    // read ViewModelRoutePaths.getValue().get(2)
                    viewModelDispPathsGetThreeGetOrNull = getFromList(viewModelRoutePathsGetValue, 2);
                }
                if ((dirtyFlags & 0x1000L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(2).getDistanceStr()
                        viewModelDispPathsGetThreeGetDistanceStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDistanceStr(viewModelDispPathsGetThreeGetOrNull);
                }
                if ((dirtyFlags & 0x100000L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(2).getDurationStr()
                        viewModelDispPathsGetThreeGetDurationStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDurationStr(viewModelDispPathsGetThreeGetOrNull);
                }
        }
        // 0x10400 means row two exists for duration or for distance.
        if ((dirtyFlags & 0x10400L) != 0) {

                if (viewModelRoutePathsGetValue != null) {
                    // read ViewModelRoutePaths.getValue().get(1)
                    viewModelDispPathsGetTwoGetOrNull = getFromList(viewModelRoutePathsGetValue, 1);
                }
                if ((dirtyFlags & 0x10000L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(1).getDurationStr()
                        viewModelDispPathsGetTwoGetDurationStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDurationStr(viewModelDispPathsGetTwoGetOrNull);
                }
                if ((dirtyFlags & 0x400L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(1).getDistanceStr()
                        viewModelDispPathsGetTwoGetDistanceStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDistanceStr(viewModelDispPathsGetTwoGetOrNull);
                }
        }
        // 0x44000 means row one exists for duration or for distance.
        if ((dirtyFlags & 0x44000L) != 0) {

                if (viewModelRoutePathsGetValue != null) {
                    // read ViewModelRoutePaths.getValue().get(0)
                    viewModelDispPathsGetOneGetOrNull = getFromList(viewModelRoutePathsGetValue, 0);
                }
                if ((dirtyFlags & 0x40000L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(0).getDurationStr()
                        viewModelDispPathsGetOneGetDurationStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDurationStr(viewModelDispPathsGetOneGetOrNull);
                }
                if ((dirtyFlags & 0x4000L) != 0) {

                        // read ViewModelRoutePaths.getValue().get(0).getDistanceStr()
                        viewModelDispPathsGetOneGetDistanceStr = com.solretro.modulenavigation.utils.ExtensionsKt.getDistanceStr(viewModelDispPathsGetOneGetOrNull);
                }
        }
        // 0x150000 means at least one row needs a duration. Only then is timeUnit read and
        // observed, and each shown duration is that row's duration text followed by the unit text.
        if ((dirtyFlags & 0x150000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.timeUnit
                    viewModelTimeUnit = viewModel.getTimeUnit();
                }
                updateLiveDataRegistration(3, viewModelTimeUnit);


                if (viewModelTimeUnit != null) {
                    // read viewModel.timeUnit.getValue()
                    viewModelTimeUnitValue = viewModelTimeUnit.getValue();
                }
            if ((dirtyFlags & 0x40000L) != 0) {

                    // read ViewModelRoutePaths.getValue().get(0).getDurationStr() + viewModel.timeUnit.getValue()
                    viewModelDispPathDurationStrOne = (viewModelDispPathsGetOneGetDurationStr) + (viewModelTimeUnitValue);
            }
            if ((dirtyFlags & 0x10000L) != 0) {

                    // read ViewModelRoutePaths.getValue().get(1).getDurationStr() + viewModel.timeUnit.getValue()
                    viewModelDispPathDurationStrTwo = (viewModelDispPathsGetTwoGetDurationStr) + (viewModelTimeUnitValue);
            }
            if ((dirtyFlags & 0x100000L) != 0) {

                    // read ViewModelRoutePaths.getValue().get(2).getDurationStr() + viewModel.timeUnit.getValue()
                    viewModelDispPathDurationStrThree = (viewModelDispPathsGetThreeGetDurationStr) + (viewModelTimeUnitValue);
            }
        }
        // Rows past the end of the list get an empty distance instead of a leftover value.
        if ((dirtyFlags & 0x190L) != 0) {

            if(!viewModelPathsGetValueSizeGte2) {
                    viewModelDispPathsGetTwoGetDistanceStr = "";
            }
            if(!viewModelPathsGetValueSizeGte3) {
                    viewModelDispPathsGetThreeGetDistanceStr = "";
            }
            if(!viewModelPathsGetValueSizeGte1) {
                    viewModelDispPathsGetOneGetDistanceStr = "";
            }
        }
        // Rows one and two take their duration plus unit only when the list reaches them,
        // otherwise an empty string. Row three is blanked the same way by overwriting its combined
        // string.
        if ((dirtyFlags & 0x198L) != 0) {

            if(!viewModelPathsGetValueSizeGte2) {
                    viewModelTimeUnitValueViewModelDispPathsGetTwoGetOrNullGetDurationStr = "";
            }
            else {
                    viewModelTimeUnitValueViewModelDispPathsGetTwoGetOrNullGetDurationStr = viewModelDispPathDurationStrTwo;
            }
            if(!viewModelPathsGetValueSizeGte1) {
                    viewModelTimeUnitValueViewModelDispPathsGetOneGetOrNullGetDurationStr = "";
            }
            else {
                    viewModelTimeUnitValueViewModelDispPathsGetOneGetOrNullGetDurationStr = viewModelDispPathDurationStrOne;
            }
            if(!viewModelPathsGetValueSizeGte3) {
                    viewModelDispPathDurationStrThree = "";
            }
        }

        // Listeners are attached only on a full rebind, which happens from the constructor's
        // invalidateAll. They never change afterwards because they read the current state when
        // clicked.
        if ((dirtyFlags & 0x100L) != 0) {

            this.itemRoutePlanningOne.getRoot().setOnClickListener(mCallback2);
            this.itemRoutePlanningThree.getRoot().setOnClickListener(mCallback4);
            this.itemRoutePlanningTwo.getRoot().setOnClickListener(mCallback3);
        }
        // Each row gets its distance, its title and a visibility flag saying whether the list
        // reaches that row. Example: with 2 paths, row three gets an empty distance, a null title
        // and false.
        if ((dirtyFlags & 0x190L) != 0) {

            this.itemRoutePlanningOne.setDistance(viewModelDispPathsGetOneGetDistanceStr);
            com.solretro.modulenavigation.base.ViewBindingAdapterKt.setInVisible(this.itemRoutePlanningOne.getRoot(), viewModelPathsGetValueSizeGte1);
            this.itemRoutePlanningOne.setTitle(viewModelDispPathsGetOneGetLabels);
            this.itemRoutePlanningThree.setDistance(viewModelDispPathsGetThreeGetDistanceStr);
            com.solretro.modulenavigation.base.ViewBindingAdapterKt.setInVisible(this.itemRoutePlanningThree.getRoot(), viewModelPathsGetValueSizeGte3);
            this.itemRoutePlanningThree.setTitle(viewModelDispPathsGetThreeGetLabels);
            this.itemRoutePlanningTwo.setDistance(viewModelDispPathsGetTwoGetDistanceStr);
            com.solretro.modulenavigation.base.ViewBindingAdapterKt.setInVisible(this.itemRoutePlanningTwo.getRoot(), viewModelPathsGetValueSizeGte2);
            this.itemRoutePlanningTwo.setTitle(viewModelDispPathsGetTwoGetLabels);
        }
        // Durations are pushed when routePaths, timeUnit, the view model or a full rebind is
        // involved.
        if ((dirtyFlags & 0x198L) != 0) {

            this.itemRoutePlanningOne.setDuration(viewModelTimeUnitValueViewModelDispPathsGetOneGetOrNullGetDurationStr);
            this.itemRoutePlanningThree.setDuration(viewModelDispPathDurationStrThree);
            this.itemRoutePlanningTwo.setDuration(viewModelTimeUnitValueViewModelDispPathsGetTwoGetOrNullGetDurationStr);
        }
        // Exactly one row is selected when position is 0, 1 or 2; any other value leaves all three
        // unselected.
        if ((dirtyFlags & 0x184L) != 0) {

            this.itemRoutePlanningOne.setSelected(valueOfViewModelPosition0);
            this.itemRoutePlanningThree.setSelected(valueOfViewModelPosition2);
            this.itemRoutePlanningTwo.setSelected(valueOfViewModelPosition1);
        }
        // Runs the rows' own pending bindings now, so the values just set reach their views in
        // this same pass.
        executeBindingsOn(itemRoutePlanningOne);
        executeBindingsOn(itemRoutePlanningTwo);
        executeBindingsOn(itemRoutePlanningThree);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.routePaths.getValue()
        java.util.List<com.amap.api.navi.model.AMapNaviPath> viewModelRoutePathsGetValue = null;
        // ViewModelRoutePaths.getValue().get(2)
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetThreeGetOrNull = null;
        // viewModel
        com.solretro.modulenavigation.fragment.planning.RoutePlanningViewModel viewModel = mViewModel;
        // viewModel.routePaths
        androidx.lifecycle.MutableLiveData<java.util.List<com.amap.api.navi.model.AMapNaviPath>> viewModelRoutePaths = null;
        // itemClick
        com.solretro.modulenavigation.base.OnItemClick itemClick = mItemClick;
        // ViewModelRoutePaths.getValue().get(0)
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetOneGetOrNull = null;
        // ViewModelRoutePaths.getValue().get(1)
        com.amap.api.navi.model.AMapNaviPath viewModelDispPathsGetTwoGetOrNull = null;

        // Source id 1 is row one and passes index 0, id 3 is row three and passes index 2, and id
        // 2 is row two and passes index 1.
        switch(sourceId) {
            case 1: {
                // itemClick != null
                boolean itemClickJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                itemClickJavaLangObjectNull = (itemClick) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // The click is ignored unless both an OnItemClick and a view model are set.
                if (itemClickJavaLangObjectNull&&viewModelJavaLangObjectNull) {



                    // viewModel.routePaths
                    viewModelRoutePaths = viewModel.getRoutePaths();
                    if(viewModelRoutePaths!=null) {
                        // viewModel.routePaths.getValue()
                        viewModelRoutePathsGetValue = viewModelRoutePaths.getValue();
                        // The route is looked up at click time, so the click reflects the current
                        // list. If the list has shrunk, getFromList yields null and that null is
                        // passed on with the index.
                        if(viewModelRoutePathsGetValue!=null) {
                            // ViewModelRoutePaths.getValue().get(0)
                            viewModelDispPathsGetOneGetOrNull = getFromList(viewModelRoutePathsGetValue, 0);

                            itemClick.onItemClick(callbackArg_0, viewModelDispPathsGetOneGetOrNull, 0);
                        }
                    }
                }
                break;
            }
            case 3: {
                // itemClick != null
                boolean itemClickJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                itemClickJavaLangObjectNull = (itemClick) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (itemClickJavaLangObjectNull&&viewModelJavaLangObjectNull) {



                    // viewModel.routePaths
                    viewModelRoutePaths = viewModel.getRoutePaths();
                    if(viewModelRoutePaths!=null) {
                        // viewModel.routePaths.getValue()
                        viewModelRoutePathsGetValue = viewModelRoutePaths.getValue();
                        // Same lookup as row one, for index 2.
                        if(viewModelRoutePathsGetValue!=null) {
                            // ViewModelRoutePaths.getValue().get(2)
                            viewModelDispPathsGetThreeGetOrNull = getFromList(viewModelRoutePathsGetValue, 2);

                            itemClick.onItemClick(callbackArg_0, viewModelDispPathsGetThreeGetOrNull, 2);
                        }
                    }
                }
                break;
            }
            case 2: {
                // itemClick != null
                boolean itemClickJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                itemClickJavaLangObjectNull = (itemClick) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (itemClickJavaLangObjectNull&&viewModelJavaLangObjectNull) {



                    // viewModel.routePaths
                    viewModelRoutePaths = viewModel.getRoutePaths();
                    if(viewModelRoutePaths!=null) {
                        // viewModel.routePaths.getValue()
                        viewModelRoutePathsGetValue = viewModelRoutePaths.getValue();
                        // Same lookup as row one, for index 1.
                        if(viewModelRoutePathsGetValue!=null) {
                            // ViewModelRoutePaths.getValue().get(1)
                            viewModelDispPathsGetTwoGetOrNull = getFromList(viewModelRoutePathsGetValue, 1);

                            itemClick.onItemClick(callbackArg_0, viewModelDispPathsGetTwoGetOrNull, 1);
                        }
                    }
                }
                break;
            }
        }
    }
}
