/*
 * Gives typed access to the views of the medical_input_body_fat layout and to the BodyFatInputVM
 * that drives it. Callers get an instance from one of the inflate or bind factories, which hand
 * off to ViewDataBinding and return the concrete subclass for this layout. The view references are
 * fixed at construction. The view model is kept in mViewModel through the abstract setter and read
 * back with getViewModel.
 */
package com.solretro.moduledatacentersecondary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solretro.datacenter.medical.bodyfat.input.BodyFatInputVM;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.widget.InputDateTimeView;

public abstract class MedicalInputBodyFatBinding extends ViewDataBinding {
    @NonNull
    public final Button btnInputConfirm;

    @NonNull
    public final ConstraintLayout clMedicalInputBodyFatTop;

    @NonNull
    public final Group groupFat;

    @NonNull
    public final ImageView imgAddBfr;

    @NonNull
    public final InputDateTimeView layoutTime;

    /**
     * This field is a nested binding for an included layout, not a View. The title views are
     * reached through its own fields.
     */
    @NonNull
    public final SecondaryLayoutTitleBinding layoutTitle;

    @NonNull
    public final TextView tvFatInputUnit;

    @NonNull
    public final TextView tvFatTitle;

    @NonNull
    public final TextView tvInputCurrentWeightTitle;

    @NonNull
    public final TextView tvInputCurrentWeightValue;

    @NonNull
    public final TextView tvStTips;

    @NonNull
    public final TextView tvWeightTitle;

    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewSelectInput;

    @NonNull
    public final View viewSelectInput2;

    @NonNull
    public final WheelPicker wpFatInputValue1;

    @NonNull
    public final WheelPicker wpFatInputValue2;

    @NonNull
    public final WheelPicker wpWeightInputUnit;

    @NonNull
    public final WheelPicker wpWeightInputValue1;

    @NonNull
    public final WheelPicker wpWeightInputValue2;

    @NonNull
    public final WheelPicker wpWeightInputValue3;

    @Bindable
    protected BodyFatInputVM mViewModel;

    /**
     * The caller must pass views it has already found in _root. _localFieldCount goes to
     * ViewDataBinding, which uses it to size the observable fields it tracks for this binding.
     */
    protected MedicalInputBodyFatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         Button btnInputConfirm, ConstraintLayout clMedicalInputBodyFatTop,
                                         Group groupFat, ImageView imgAddBfr, InputDateTimeView layoutTime,
                                         SecondaryLayoutTitleBinding layoutTitle, TextView tvFatInputUnit,
                                         TextView tvFatTitle, TextView tvInputCurrentWeightTitle,
                                         TextView tvInputCurrentWeightValue, TextView tvStTips,
                                         TextView tvWeightTitle, View view, View view2, View viewSelectInput,
                                         View viewSelectInput2, WheelPicker wpFatInputValue1,
                                         WheelPicker wpFatInputValue2, WheelPicker wpWeightInputUnit,
                                         WheelPicker wpWeightInputValue1, WheelPicker wpWeightInputValue2,
                                         WheelPicker wpWeightInputValue3) {
        // Java requires the superclass constructor to run before any final field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInputConfirm = btnInputConfirm;
        this.clMedicalInputBodyFatTop = clMedicalInputBodyFatTop;
        this.groupFat = groupFat;
        this.imgAddBfr = imgAddBfr;
        this.layoutTime = layoutTime;
        this.layoutTitle = layoutTitle;
        this.tvFatInputUnit = tvFatInputUnit;
        this.tvFatTitle = tvFatTitle;
        this.tvInputCurrentWeightTitle = tvInputCurrentWeightTitle;
        this.tvInputCurrentWeightValue = tvInputCurrentWeightValue;
        this.tvStTips = tvStTips;
        this.tvWeightTitle = tvWeightTitle;
        this.view = view;
        this.view2 = view2;
        this.viewSelectInput = viewSelectInput;
        this.viewSelectInput2 = viewSelectInput2;
        this.wpFatInputValue1 = wpFatInputValue1;
        this.wpFatInputValue2 = wpFatInputValue2;
        this.wpWeightInputUnit = wpWeightInputUnit;
        this.wpWeightInputValue1 = wpWeightInputValue1;
        this.wpWeightInputValue2 = wpWeightInputValue2;
        this.wpWeightInputValue3 = wpWeightInputValue3;
    }

    /**
     * Only declared here. A subclass supplies the body, and getViewModel returns only what that
     * body stored in mViewModel.
     */
    public abstract void setViewModel(@Nullable BodyFatInputVM viewModel);

    @Nullable
    public BodyFatInputVM getViewModel() {
        return mViewModel;
    }

    /**
     * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
     * When attachToRoot is true, the inflated tree is added to root.
     */
    @NonNull
    public static MedicalInputBodyFatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalInputBodyFatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout against root and returns the binding for its root
        // view. The generic argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<MedicalInputBodyFatBinding>inflateInternal(inflater, R.layout.medical_input_body_fat, root, attachToRoot, component);
    }

    @NonNull
    public static MedicalInputBodyFatBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and goes to the two-argument overload below, which inflates
        // with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MedicalInputBodyFatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false means the view is not attached, and no parent layout params are
        // applied. The caller must add the returned root to a container.
        return ViewDataBinding.<MedicalInputBodyFatBinding>inflateInternal(inflater, R.layout.medical_input_body_fat, null, false, component);
    }

    @NonNull
    public static MedicalInputBodyFatBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, this binds it with the default component
        // instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MedicalInputBodyFatBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's protected static bind with this layout's id. That method returns
        // the base type, so a cast to this class is needed.
        return (MedicalInputBodyFatBinding)bind(component, view, R.layout.medical_input_body_fat);
    }
}
