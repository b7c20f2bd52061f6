/*
 * Base for dialog fragments whose content comes from a subclass layout: onCreateView inflates
 * getLayoutId(), then onViewCreated calls initView, initData and initListener in that order. The
 * dialog is built non-cancelable. Its window is styled in onActivityCreated and sized in onStart,
 * using flags that callers set through the chained setters before showing. An mShow flag, set by
 * show and cleared on dismissal or view destruction, stops repeated show calls from adding the
 * fragment twice.
 */
package com.solretro.viewlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.viewlib.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    /**
     * When true, the content behind the dialog is dimmed to half; when false, it is not dimmed.
     */
    protected boolean mBackground = true;
    /**
     * Read once when the dialog is created for outside-touch cancel, and on every key event for
     * back-key handling.
     */
    protected boolean mCancelBlank;
    protected boolean mBottom;
    /**
     * There is no setter here; subclasses set this to place the dialog at the top, and it is
     * ignored when mBottom is true.
     */
    protected boolean mTop;
    private boolean mShow;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.ViewDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // While mCancelBlank is false the back key is consumed here and never reaches the dialog;
        // other keys pass through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext is available to subclasses from here on, before initView runs.
        mContext = view.getContext();
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes any show, cancel and dismiss listeners on the dialog; onStart sets the
            // dismiss listener again so onDismiss still runs and resets mShow.
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
                // A transparent window background lets the layout's own background define the
                // dialog's shape.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                if (mBackground) {
                    params.dimAmount = 0.5f;
                } else {
                    params.dimAmount = 0;
                }
                if (mBottom) {
                    // Bottom mode lifts the window 10px off the bottom edge; the width set here is
                    // replaced by the one set in onStart.
                    params.y = 10;
                    params.gravity = Gravity.BOTTOM;
                    params.width = (int) (dm.widthPixels * 0.5);
                } else if (mTop) {
                    params.gravity = Gravity.TOP;
                }
                window.setAttributes(params);
            }
        }
    }

    protected abstract void initView(@NonNull View view);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract int getLayoutId();


    public BaseDialogFragment setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    public BaseDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public BaseDialogFragment setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    /**
     * True from a successful show until dismissal or view destruction.
     */
    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (null != getActivity()) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // onStart runs after onActivityCreated, so this width is the one that holds:
                    // half the screen in bottom mode, else 80%, e.g. 864px of 1080px.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * (mBottom ? 0.5 : 0.8)), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // mShow covers the gap before the commit executes, while isAdded is still false, so
            // two quick calls add the fragment only once.
            if (this.mShow || this.isAdded()) {
                return;
            }
            // Allowing state loss lets show run after the host has saved its state. Any exception
            // is printed and swallowed, leaving mShow false.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            this.mShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(@NonNull FragmentManager manager) {
        // Uses a fixed tag, so every instance shown this way shares it.
        this.show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        this.mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it stays false even if that call
            // throws.
            this.mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This covers removals that bypass dismiss and onDismiss, so a later show is not blocked.
        this.mShow = false;
    }


}
