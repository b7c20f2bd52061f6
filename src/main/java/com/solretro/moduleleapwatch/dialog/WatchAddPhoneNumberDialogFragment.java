/*
 * Collects a contact's name and number in a dialog built from values stored by chained setters.
 * Each setter only stores its value and returns this, so they are called before show; onCreateView
 * then applies the title, starting text, length limit, button texts and colours, and wires the
 * buttons. Cancel only dismisses; OK dismisses and then passes the trimmed texts to the listener,
 * if one is set.
 */
package com.solretro.moduleleapwatch.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;

/**
 * Asks for a contact's name and phone number; OK hands both to the listener.
 */
public class WatchAddPhoneNumberDialogFragment extends DialogFragment {
    private String mTitle;
    private String mName = "";
    private String mNumber = "";
    /**
     * Limit used when setContentB isn't called; it applies to each field separately.
     */
    private int mMaxLength = 30;
    private CharSequence mCancel;
    private int mCancelColor;
    private CharSequence mOk;
    private int mOkColor;
    private OnDialogListener mListener;

    public static WatchAddPhoneNumberDialogFragment newInstance() {
        return new WatchAddPhoneNumberDialogFragment();
    }

    public WatchAddPhoneNumberDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * @param name      name shown at first
     * @param number    number shown at first
     * @param maxLength most characters each field takes
     */
    public WatchAddPhoneNumberDialogFragment setContentB(String name, String number, int maxLength) {
        mName = name;
        mNumber = number;
        mMaxLength = maxLength;
        return this;
    }

    /**
     * @param cancel empty keeps the default text
     * @param color  0 keeps the default colour
     */
    public WatchAddPhoneNumberDialogFragment setCancel(CharSequence cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    /**
     * Same rule as setCancel: empty text keeps the default text and colour 0 keeps the default
     * colour.
     */
    public WatchAddPhoneNumberDialogFragment setOk(CharSequence ok, int color) {
        mOk = ok;
        mOkColor = color;
        return this;
    }

    public WatchAddPhoneNumberDialogFragment setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_watch_add_phone_number, container, false);
        TextView title = view.findViewById(R.id.tv_watch_add_phone_title);
        title.setText(mTitle);
        // A null or empty title hides the title row instead of leaving a blank gap.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        EditText name = view.findViewById(R.id.et_watch_add_phone_name);
        EditText number = view.findViewById(R.id.et_watch_add_phone_number);
        // One LengthFilter array is shared by both fields, so both get the same limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength)};
        name.setFilters(filters);
        number.setFilters(filters);
        // Filters are set before the text because TextView applies them in setText too: a
        // 35-character starting name with a limit of 30 shows only its first 30 characters.
        name.setText(mName);
        number.setText(mNumber);
        TextView cancel = view.findViewById(R.id.tv_watch_add_phone_cancel);
        TextView ok = view.findViewById(R.id.tv_watch_add_phone_ok);
        if (!TextUtils.isEmpty(mCancel)) {
            cancel.setText(mCancel);
        }
        if (mCancelColor != 0) {
            cancel.setTextColor(mCancelColor);
        }
        if (!TextUtils.isEmpty(mOk)) {
            ok.setText(mOk);
        }
        if (mOkColor != 0) {
            ok.setTextColor(mOkColor);
        }
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            // The listener is called after dismiss with trimmed texts, so " Ann " arrives as "Ann"
            // and untouched empty fields arrive as empty strings; nothing is checked here.
            dismiss();
            if (mListener != null) {
                mListener.tvSucceedListener(v, name.getText().toString().trim(), number.getText().toString().trim());
            }
        });
        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public interface OnDialogListener {
        void tvSucceedListener(View view, String name, String number);
    }
}
