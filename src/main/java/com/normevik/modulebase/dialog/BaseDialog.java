/*
 * Shared window setup for the dialog fragments in this package. onCreateDialog sets outside-touch
 * and Back behaviour from mCancelBlank. onStart sizes, places and dims the window from mBottom,
 * mBackground and mDimAmount each time the fragment starts. Subclasses and their setters change
 * these protected flags before show(). The mShow flag links show, dismiss and onDismiss, so an
 * instance is added at most once until it closes.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.L;

/**
 * Base of the app's dialog fragments: shown once per instance, 80% of the screen wide (or full
 * width at the bottom), dimmed behind when mBackground is set, closed by a touch outside only
 * while mCancelBlank is set.
 */
public class BaseDialog extends DialogFragment {
    private static final String TAG = BaseDialog.class.getSimpleName();
    protected boolean mBottom = false;//true显示在底部
    protected boolean mBackground = true;//true背景变暗
    protected boolean mCancelBlank = true;//true 空白区域取消
    /**
     * Applied only while mBackground is true; otherwise onStart writes 0.
     */
    protected float mDimAmount = 0.5f;
    /**
     * Set before the fragment is added and cleared by dismiss, onDismiss or a failed show. It
     * blocks a second show() on the same instance.
     */
    private boolean mShow;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // mCancelBlank is read only when the dialog is created, so any change must come before
        // show(). Later changes do not reach an open dialog.
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // Returning true consumes the key. With mCancelBlank false, Back never reaches the
        // dialog's cancel handling. Other keys, and Back with mCancelBlank true, fall through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> !mCancelBlank && keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background and shape show instead
        // of the style's.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // On a 1080 px wide screen, a centred dialog is 864 px wide and a bottom dialog is 1080
        // px. The height always wraps the content.
        window.setLayout(mBottom ? dm.widthPixels : (int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = mBackground ? mDimAmount : 0f;
        if (mBottom) {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(layoutParams);
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Adding after the host saved its state would throw, so in that case the call does
            // nothing and mShow stays false.
            if (!mShow && !manager.isStateSaved()) {
                mShow = true;
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // A failed add resets the flag so a later show() can try again.
            mShow = false;
            L.e(TAG, "显示异常:" + e);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void dismiss() {
        mShow = false;
        try {
            // With no FragmentManager the fragment is not attached, so only the flag is reset.
            // Allowing state loss lets this run after the host saved its state.
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            L.e(TAG, "关闭异常:" + e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also covers closing by Back or outside touch, which do not pass through dismiss().
        mShow = false;
    }
}
