/*
 * Shows a dialog with an optional title, a RecyclerView filled by a caller-supplied adapter, and
 * cancel and ok buttons. The content setters store values in fields and apply them only when the
 * views exist; initData replays them after onViewCreated. The window options (bottom gravity,
 * offset, dim, width percent) are read only in onActivityCreated, and the back and outside-touch
 * behavior only in onCreateDialog, so these must be set before show. mShow blocks a second show
 * until the dialog is dismissed.
 */
package com.solretro.viewlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.viewlib.R;

/**
 * 列表选择dialog
 **/
public class ListSelectDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * May be null; onClick checks it before notifying.
     */
    private onDialogListener mOnDialogListener;
    /**
     * Set in onViewCreated. Until then, the one-argument setAdapter only stores the adapter.
     */
    private Context mContext;
    /**
     * True from a successful show until dismiss or onDismiss.
     */
    private boolean mShow;
    /**
     * Read only when the window is configured; changing it afterwards has no effect on the visible
     * dialog.
     */
    private boolean mBottom;
    private boolean mCancelBlank;
    private boolean mBackground;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * An empty string leaves the layout's own text untouched, while null hides the button.
     */
    private CharSequence mCancel = "";
    private CharSequence mOk = "";
    private CharSequence mTitle = "";
    private Drawable mCancelDrawable;
    private Drawable mOkDrawable;
    /**
     * Zero means the layout's text color is kept.
     */
    private int mTitleTextColor;
    private int mCancelTextColor;
    private int mOkTextColor;
    /**
     * Pixel offset from the bottom edge, used only when mBottom is true.
     */
    private int mBottomDistance = 10;
    /**
     * Fraction of the screen width; for example, 1080px × 0.8 = 864px.
     */
    private float mWidthPercent = 0.8f;

    //UI
    private TextView mTvTitle;
    private TextView mTvCancel;
    private TextView mTvOk;
    private RecyclerView rv_dialog_list;

    public static ListSelectDialogFragment newInstance() {
        return new ListSelectDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.ViewDialog);
        // The dialog itself is never cancelable. When mCancelBlank is false, the key listener
        // returns true for BACK, consuming the key; when true, it returns false and leaves every
        // key to default handling.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            } else {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_select_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initView, which builds the LinearLayoutManager from this context.
        mContext = view.getContext();
        initView(view);
        // Replays the stored title, buttons and adapter now that the views exist.
        initData();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A fully transparent window background, so only the inflated layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                // Dims the screen behind the dialog to 0.8 when enabled, otherwise not at all.
                if (mBackground) {
                    params.dimAmount = 0.8f;
                } else {
                    params.dimAmount = 0f;
                }
                // With bottom gravity, y is measured upward from the bottom edge.
                if (mBottom) {
                    params.y = mBottomDistance;
                    params.gravity = Gravity.BOTTOM;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  // 获取分辨率
                // The width comes from the display width; the height wraps the content.
                int winWidth = (int) (displayMetrics.widthPixels * mWidthPercent);
                window.setLayout(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置Dialog内容区域的宽高
                // Pushes the edited dim, gravity and y values to the window.
                window.setAttributes(params);


            }

        }

    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_dialog_list_select_title);
        mTvCancel = view.findViewById(R.id.tv_dialog_list_select_cancel);
        mTvOk = view.findViewById(R.id.tv_dialog_list_select_ok);
        rv_dialog_list = view.findViewById(R.id.rv_dialog_list_select);
        // The list always uses a vertical LinearLayoutManager.
        rv_dialog_list.setLayoutManager(new LinearLayoutManager(mContext));
    }


    private void initData() {
        setTitle(mTitle, mTitleTextColor);
        setCancel(mCancel, mCancelTextColor, mCancelDrawable);
        setOk(mOk, mOkTextColor, mOkDrawable);
        // Passes the stored decoration, which may be null; then only the adapter is installed.
        setAdapter(mAdapter, mItemDecoration);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }


    /**
     * 设置ajpter
     *
     * @param adapter
     * @param itemDecoration
     * @return
     */
    public ListSelectDialogFragment setAdapter(RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration) {
        this.mAdapter = adapter;
        this.mItemDecoration = itemDecoration;
        // The decoration is added only once the RecyclerView exists; before that both values are
        // just stored.
        if (rv_dialog_list != null && mItemDecoration != null) {
            rv_dialog_list.addItemDecoration(mItemDecoration);
        }

        if (rv_dialog_list != null) {
            rv_dialog_list.setAdapter(mAdapter);
        }

        return this;
    }

    /**
     * 设置ajpter
     *
     * @param adapter
     * @return
     */
    public ListSelectDialogFragment setAdapter(RecyclerView.Adapter adapter) {
        // Before the view exists, only the adapter is stored, and initData later installs it
        // without the gray decoration. After that, the previous decoration is removed and a new
        // gray DialogItemDecoration is added.
        this.mAdapter = adapter;
        if (mContext != null) {
            if (rv_dialog_list != null && mItemDecoration != null) {
                rv_dialog_list.removeItemDecoration(mItemDecoration);
            }
            setAdapter(mAdapter, new DialogItemDecoration(mContext, LinearLayoutManager.VERTICAL, 2, Color.GRAY));
        }

        return this;
    }

    /**
     * 设置title
     *
     * @param title
     * @return
     */
    public ListSelectDialogFragment setTitle(CharSequence title, int textColor) {

        mTitle = title;
        mTitleTextColor = textColor;
        if (mTvTitle != null) {
            // Non-empty text is shown; an empty string leaves text and visibility unchanged; null
            // hides the title.
            if (mTitle != null && !mTitle.equals("")) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            } else if (mTitle == null) {
                mTvTitle.setVisibility(View.GONE);
            }
            if (mTitleTextColor != 0) {
                mTvTitle.setTextColor(mTitleTextColor);
            }
        }
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param cancel
     * @return
     */
    public ListSelectDialogFragment setCancel(CharSequence cancel, int textColor, Drawable background) {

        mCancel = cancel;
        mCancelTextColor = textColor;
        mCancelDrawable = background;
        if (mTvCancel != null) {
            if (mCancel != null && !mCancel.equals("")) {
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText(mCancel);
            } else if (mCancel == null) {
                mTvCancel.setVisibility(View.GONE);
            }
            if (mCancelTextColor != 0) {
                mTvCancel.setTextColor(mCancelTextColor);
            }
            // Set unconditionally, so a null background removes the layout's background.
            mTvCancel.setBackground(mCancelDrawable);
        }
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param ok
     * @return
     */
    public ListSelectDialogFragment setOk(CharSequence ok, int textColor, Drawable background) {

        mOk = ok;
        mOkTextColor = textColor;
        mOkDrawable = background;
        // mTvCancel and mTvOk are bound together in initView, so this check stands for both views
        // existing.
        if (mTvCancel != null) {
            if (mOk != null && !mOk.equals("")) {
                mTvOk.setVisibility(View.VISIBLE);
                mTvOk.setText(mOk);
            } else if (mOk == null) {
                mTvOk.setVisibility(View.GONE);
            }
            if (mOkTextColor != 0) {
                mTvOk.setTextColor(mOkTextColor);
            }
            // As with cancel, a null drawable clears the background.
            mTvOk.setBackground(mOkDrawable);
        }
        return this;
    }

    /**
     * 设置监听
     *
     * @param onDialogListener
     * @return
     */
    public ListSelectDialogFragment setOnDialogListener(onDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the listener first, then calls the overridden dismiss, which clears
        // mShow.
        int id = v.getId();
        if (id == R.id.tv_dialog_list_select_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
            dismiss();
        } else if (id == R.id.tv_dialog_list_select_ok) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onOkListener(v);
            }
            dismiss();
        }
    }


    /**
     * 设置是否为底部dialog
     *
     * @param isGravityBottom
     * @return
     */
    public ListSelectDialogFragment setBottom(boolean isGravityBottom) {
        // Read in onActivityCreated, so it must be set before show.
        mBottom = isGravityBottom;
        return this;
    }

    /**
     * 设置底部距离
     *
     * @param bottom
     * @return
     */
    public ListSelectDialogFragment setBottomDistance(int bottom) {
        // Only used together with setBottom(true).
        mBottomDistance = bottom;
        return this;
    }

    /**
     * 设置灰度背景
     *
     * @param background
     * @return
     */
    public ListSelectDialogFragment setBackground(boolean background) {
        // Chooses a dim amount of 0.8 or 0.
        mBackground = background;
        return this;
    }

    /**
     * 设置点击空白是否取消
     *
     * @param isCancelBlank
     * @return
     */
    public ListSelectDialogFragment setCancelBlank(boolean isCancelBlank) {
        // Read in onCreateDialog, for both outside touches and the BACK key.
        mCancelBlank = isCancelBlank;
        return this;
    }

    /**
     * 设置宽度百分比
     *
     * @param percent 0-1f
     * @return
     */
    public ListSelectDialogFragment setWidthPercent(float percent) {
        // Multiplied by the screen width in pixels, so values above 1 give a window wider than the
        // screen.
        mWidthPercent = percent;
        return this;
    }


    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        // Reflects only calls that go through this class's show and dismiss methods.
        return mShow;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Ignores repeat calls while shown. If super.show throws, the exception is printed and
            // mShow stays false, so a later call can retry.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        // Uses a fixed default tag.
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the flag when the dialog closes without a call to dismiss.
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // Cleared before super.dismiss, so the flag resets even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置按钮监听
     */
    public interface onDialogListener {
        /**
         * 点击取消按钮
         */
        default void onCancelListener(View v) {

        }

        /**
         * 点击确定按钮
         */
        default void onOkListener(View v) {

        }
    }

}
