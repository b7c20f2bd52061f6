/*
 * Shows an adapter's items as horizontally swiped pages in a dialog. initView sets up a horizontal
 * LinearLayoutManager with a PagerSnapHelper, so each swipe settles on one item. initData then
 * applies the stored adapter, texts and colours, and initListener hooks up the two buttons. The
 * chained setters mostly just store values; setAdapter and setTitle also push to the views when
 * those already exist. OK reads the position of the page on screen from the layout manager,
 * dismisses the dialog, and passes the position with the dialog to onOk.
 */
package com.solretro.viewlib.dialog;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.viewlib.R;

/**
 * A dialog that shows the items of an adapter one page at a time (swipe left/right, dots below),
 * with a title, cancel and OK; OK hands over the position of the page shown.
 */
public class ListPageDialogFragment extends BaseDialogFragment {

    public interface OnDialogListener {
        void onOk(int position, ListPageDialogFragment dialog);

        void onCancel();
    }

    private RecyclerView.Adapter<?> mAdapter;
    private CharSequence mTitle = "";
    private int mTitleColor;
    private CharSequence mOk = "";
    private int mOkTextColor;
    private int mOkBgColor;
    private CharSequence mCancel = "";
    private int mCancelTextColor;
    private OnDialogListener mOnDialogListener;

    private TextView mTvTitle;
    private TextView mTvOk;
    private TextView mTvCancel;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    public static ListPageDialogFragment newInstance() {
        return new ListPageDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_page_dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        mTvTitle = view.findViewById(R.id.tv_dialog_list_page_title);
        mTvOk = view.findViewById(R.id.tv_dialog_list_page_ok);
        mTvCancel = view.findViewById(R.id.tv_dialog_list_page_cancel);
        mRecyclerView = view.findViewById(R.id.rv_dialog_list_page);
        // initData and the OK handler both rely on these fields, so initView has to run before
        // them.
        mLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    @Override
    protected void initData() {
        // A null adapter here leaves the list empty; setAdapter can supply one later.
        mRecyclerView.setAdapter(mAdapter);
        showTitle();
        mTvCancel.setText(mCancel);
        // A colour of 0 keeps the layout's colour, here and for the OK text and background below.
        if (mCancelTextColor != 0) {
            mTvCancel.setTextColor(mCancelTextColor);
        }
        mTvOk.setText(mOk);
        if (mOkTextColor != 0) {
            mTvOk.setTextColor(mOkTextColor);
        }
        if (mOkBgColor != 0) {
            // Tinting recolours the layout's background drawable instead of replacing it.
            ViewCompat.setBackgroundTintList(mTvOk, ColorStateList.valueOf(mOkBgColor));
        }
    }

    @Override
    protected void initListener() {
        mTvCancel.setOnClickListener(v -> {
            // Both buttons dismiss the dialog before calling the listener, so the listener
            // receives an already dismissed dialog.
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancel();
            }
        });
        mTvOk.setOnClickListener(v -> {
            // While a page is between snaps no item may be fully visible, so this falls back to
            // the leftmost partly visible one; halfway from page 2 to page 3 gives 2. With no
            // items, both lookups return NO_POSITION (-1), which is passed on unchanged.
            int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = mLayoutManager.findFirstVisibleItemPosition();
            }
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onOk(position, this);
            }
        });
    }

    private void showTitle() {
        // setTitle also calls this, possibly before initView has found the view.
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
            if (mTitleColor != 0) {
                mTvTitle.setTextColor(mTitleColor);
            }
        }
    }

    public ListPageDialogFragment setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            // Swaps the adapter on a dialog that is already shown; before that, initData applies
            // mAdapter.
            mRecyclerView.setAdapter(adapter);
        }
        return this;
    }

    public ListPageDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        showTitle();
        return this;
    }

    public ListPageDialogFragment setTitle(CharSequence title, int color) {
        // The colour is stored before delegating, so showTitle applies the text and colour
        // together.
        mTitleColor = color;
        return setTitle(title);
    }

    public ListPageDialogFragment setOkBtn(CharSequence text, int textColor, int bgColor) {
        mOk = text;
        mOkTextColor = textColor;
        mOkBgColor = bgColor;
        return this;
    }

    public ListPageDialogFragment setCancel(CharSequence text, int textColor) {
        mCancel = text;
        mCancelTextColor = textColor;
        return this;
    }

    public ListPageDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }
}
