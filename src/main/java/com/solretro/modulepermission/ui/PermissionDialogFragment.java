/*
 * Shows a non-cancelable alert with OK and Cancel, optionally carrying an explanation message, and
 * reports which button was tapped to an OnDialogListener. Callers chain newInstance, setContent,
 * setOnDialogListener and show. Content and listener live in plain fields that onCreateDialog and
 * the click handlers read, so they are set before show. The button colour is taken from
 * PermissionThemeHelper each time the dialog is shown.
 */
package com.solretro.modulepermission.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Explains why a permission (or a system switch) is needed: OK goes on, cancel gives up.
 * The buttons take the colour of {@link PermissionThemeHelper}.
 */
public class PermissionDialogFragment extends DialogFragment {

    /**
     * Both callbacks default to doing nothing, so a caller overrides only the button it cares
     * about.
     */
    public interface OnDialogListener {
        default void onSucceedListener(View view) {
        }

        default void onCancelListener(View view) {
        }
    }

    private CharSequence mContent;
    /**
     * Defaults to true. When it is false the dialog has no message even if content was set.
     */
    private boolean mShowContent = true;
    private OnDialogListener mOnDialogListener;

    public static PermissionDialogFragment newInstance() {
        return new PermissionDialogFragment();
    }

    /**
     * @param content the explanation
     * @param show    whether the explanation is shown
     */
    public PermissionDialogFragment setContent(CharSequence content, boolean show) {
        mContent = content;
        mShowContent = show;
        return this;
    }

    public PermissionDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, PermissionDialogFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // its two buttons.
        setCancelable(false);
        // The buttons are built with null listeners; the real click handling is attached in the
        // show listener below.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null);
        if (mShowContent) {
            builder.setMessage(mContent);
        }
        AlertDialog dialog = builder.create();
        // Colouring and click handling are set once the dialog is shown, when its buttons can be
        // fetched.
        dialog.setOnShowListener(d -> {
            int color = PermissionThemeHelper.getInstance().getThemeColor();
            View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            View cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            // Replacing the button's click listener takes over the button's built-in handling. The
            // fragment dismisses itself first and then calls back, so the callback runs with the
            // dialog already closing.
            ok.setOnClickListener(v -> {
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onSucceedListener(v);
                }
            });
            cancel.setOnClickListener(v -> {
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onCancelListener(v);
                }
            });
        });
        return dialog;
    }
}
