/*
 * Shows a two-choice dialog configured through chained setters that only store fields.
 * onCreateDialog and onCreateView read those fields when the dialog is shown, so every setter must
 * be called before show. A tap on either row reports 0 or 1 to the listener and dismisses; cancel
 * dismisses without a call.
 */
package com.solretro.modulechargingcase.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.widget.MyTextHintImage;
import com.solretro.modulechargingcase.R;

/**
 * Choice between two items (e.g. 24 h / 12 h): the selected item shows the "select" image, a tap
 * on an item reports its position (0 or 1) and closes the dialog.
 */
public class ChargingCaseSelectDataDialogFragment extends DialogFragment {
    /**
     * Index 0 fills the first row and index 1 the second; an entry that was never set stays null.
     */
    private final CharSequence[] mContent = new CharSequence[2];
    @DrawableRes
    private int mSelectImage;
    @DrawableRes
    private int mUnselectImage;
    private boolean mCancelBlank = true;
    private boolean mBackground = true;
    /**
     * Defaults to 0, so the first row is marked selected unless setSelectPosition says otherwise;
     * a value other than 0 or 1 marks neither row.
     */
    private int mSelectPosition;
    private OnDialogListener mOnDialogListener;

    public static ChargingCaseSelectDataDialogFragment newInstance() {
        return new ChargingCaseSelectDataDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // With the background flag off, the area behind the dialog is not darkened.
        if (!mBackground && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalvotia_0063_dialog_watch_select_model, container);
        MyTextHintImage[] items = {view.findViewById(R.id.ll_watch_select_1), view.findViewById(R.id.ll_watch_select_2)};
        for (int i = 0; i < items.length; i++) {
            // A copy per loop pass lets each lambda report its own row.
            int position = i;
            items[i].setTextTitle(mContent[i]);
            // Images are set only when both resources were given, with 0 meaning none; otherwise
            // the rows keep the image they were inflated with.
            if (mSelectImage != 0 && mUnselectImage != 0) {
                items[i].setImageResource(i == mSelectPosition ? mSelectImage : mUnselectImage);
            }
            items[i].setOnClickListener(v -> {
                if (mOnDialogListener != null) {
                    mOnDialogListener.onItemListener(position);
                }
                dismiss();
            });
        }
        view.findViewById(R.id.ll_watch_select_cancel).setOnClickListener(v -> dismiss());
        // The OK button is hidden because a tap on a row already confirms the choice.
        view.findViewById(R.id.ll_watch_select_ok).setVisibility(View.GONE);
        return view;
    }

    public ChargingCaseSelectDataDialogFragment setContent(CharSequence contentOne, CharSequence contentTwo) {
        mContent[0] = contentOne;
        mContent[1] = contentTwo;
        return this;
    }

    public ChargingCaseSelectDataDialogFragment setContentImage(@DrawableRes int select, @DrawableRes int un) {
        mSelectImage = select;
        mUnselectImage = un;
        return this;
    }

    public ChargingCaseSelectDataDialogFragment setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public ChargingCaseSelectDataDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public ChargingCaseSelectDataDialogFragment setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        return this;
    }

    public ChargingCaseSelectDataDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        // The class name serves as the fragment tag.
        show(manager, getClass().getName());
    }

    public interface OnDialogListener {
        void onItemListener(int itemPosition);
    }
}
