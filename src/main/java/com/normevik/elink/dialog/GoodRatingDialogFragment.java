/*
 * Inflates the rating layout through view binding and wires its three text views to the matching
 * callbacks of one optional listener. Callers build it with newInstance and chain
 * setOnDialogListener before showing it.
 */
package com.normevik.elink.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.elink.databinding.DialogGoodRatingBinding;
import com.normevik.modulebase.dialog.BaseDialog;

/**
 * 好评弹窗: rate the app, send feedback instead, or close. Every choice closes the dialog.
 */
public class GoodRatingDialogFragment extends BaseDialog {
    /**
     * Kept only in this field, not in the fragment's arguments or saved state, so a dialog the
     * system recreates has no listener and its taps then only dismiss.
     */
    private onDialogListener mOnDialogListener;

    public interface onDialogListener {
        void onGoodRatingListener(View onClickView);

        void onFeedbackListener(View onClickView);

        void onCancelListener(View onClickView);
    }

    public static GoodRatingDialogFragment newInstance() {
        return new GoodRatingDialogFragment();
    }

    /**
     * Returns this so the call can be chained after newInstance; with null, the buttons only
     * dismiss.
     */
    public GoodRatingDialogFragment setOnDialogListener(onDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogGoodRatingBinding binding = DialogGoodRatingBinding.inflate(inflater, container, false);
        // Each handler dismisses before calling back, so the listener runs while the dialog is
        // already closing and may safely open another screen.
        binding.tvGoodRating.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onGoodRatingListener(v);
        });
        binding.tvHintDataFeedback.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onFeedbackListener(v);
        });
        binding.tvHintDataCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onCancelListener(v);
        });
        return binding.getRoot();
    }
}
