/*
 * Builds a BaseDialog fragment that lists text options in a RecyclerView, with a cancel row below.
 * newInstance sets the inherited mBottom flag, so dialogs made through it sit at the bottom. The
 * list and listener come from chained setters that must run before the view is created. Tapping an
 * option dismisses the dialog and then reports its adapter position; cancel only dismisses.
 */
package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

import java.util.List;

/**
 * 选项列表弹框 at the bottom; a tap closes it and reports the position.
 */
public class SetListDialogFragment extends BaseDialog {
    private List<DialogSetStringAdapter.DialogStringBean> mList;
    private OnDialogListener mOnDialogListener;

    public static SetListDialogFragment newInstance() {
        SetListDialogFragment fragment = new SetListDialogFragment();
        // An instance made with the plain constructor keeps BaseDialog's own value for mBottom.
        fragment.mBottom = true;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DialogSetStringAdapter(mList, position -> {
            dismiss();
            // A null listener is allowed; the dismiss above has already happened.
            if (mOnDialogListener != null) mOnDialogListener.onItemClick(position);
        }));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public SetListDialogFragment setList(List<DialogSetStringAdapter.DialogStringBean> list) {
        mList = list;
        return this;
    }

    public SetListDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    public interface OnDialogListener {
        void onItemClick(int position);
    }
}
