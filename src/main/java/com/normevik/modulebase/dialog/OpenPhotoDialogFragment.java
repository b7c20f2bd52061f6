/*
 * Builds a BaseDialog fragment that lists image-and-text options in a RecyclerView, with a cancel
 * row below. The options, cancel text and colour, and click listener come from chained setters.
 * Those setters must run before the view is created, because onCreateView reads the fields only
 * once. Tapping an option dismisses the dialog and then reports its adapter position; cancel only
 * dismisses. The remaining setters write fields inherited from BaseDialog.
 */
package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

import java.util.List;

/**
 * 选择头像来源 (拍照/相册) as a list of options; a tap closes it and reports the position.
 */
public class OpenPhotoDialogFragment extends BaseDialog {
    private List<DialogStringImageAdapter.DialogStringImageBean> mList;
    private String mCancel;
    private int mCancelColor;
    private OnDialogListener mOnDialogListener;

    public static OpenPhotoDialogFragment newInstance() {
        return new OpenPhotoDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DialogStringImageAdapter(mList, position -> {
            // The dialog is dismissed before the listener hears of the tap, and it is dismissed
            // even when no listener is set.
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.onItemClick(position);
        }));
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // An unset or empty cancel text keeps the layout's own label, and a colour of 0 keeps the
        // layout's own colour.
        if (!TextUtils.isEmpty(mCancel)) tvCancel.setText(mCancel);
        if (mCancelColor != 0) tvCancel.setTextColor(mCancelColor);
        tvCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    public OpenPhotoDialogFragment setDimAcount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public OpenPhotoDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public OpenPhotoDialogFragment setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    /**
     * color is a colour value handed to setTextColor, not a resource id. Passing 0 leaves the
     * layout's colour in place.
     */
    public OpenPhotoDialogFragment setCancel(String cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    public OpenPhotoDialogFragment setList(List<DialogStringImageAdapter.DialogStringImageBean> list) {
        mList = list;
        return this;
    }

    public OpenPhotoDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    public interface OnDialogListener {
        void onItemClick(int index);
    }
}
