/*
 * Configurable hint dialog fragment. Chained setters store texts, colors and flags in fields, and
 * onViewCreated applies them to a freshly inflated hint layout, so every setter must run before
 * show(). setBackground, setBottom and setCancelBlank change BaseDialog's flags, which take effect
 * when the dialog is created and started. Each button dismisses and then calls two listener
 * methods. onDismiss calls the listener's onDismiss however the dialog closes.
 */
package com.normevik.modulebase.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.R;

/**
 * 提示框: title, content, cancel and ok. Set everything before show().
 * A null title or cancel text hides that view; an empty text keeps the default; a color of 0
 * keeps the layout's color.
 */
public class HintDataDialogFragment extends BaseDialog {

    private CharSequence mTitle;
    private int mTitleColor;
    private int mTitleSize;
    /**
     * Titles are bold unless setTitleBold(false) is called.
     */
    private boolean mTitleBold = true;
    private CharSequence mContent;
    private boolean mContentCenter = true;
    private int mContentColor;
    /**
     * The "" defaults show both buttons with the layout's labels; setting null hides a button
     * instead.
     */
    private String mCancel = "";
    private int mCancelColor;
    private boolean mCancelInVisible;
    private String mOk = "";
    private int mOkColor;
    private Drawable mOkBackground;
    /**
     * Pixels added to the layout's own content padding. The view is inflated anew each time, so
     * the addition never accumulates.
     */
    private int mPaddingTopAdd;
    private int mPaddingBottomAdd;
    private OnDialogListener mOnDialogListener;

    public static HintDataDialogFragment newInstance() {
        return new HintDataDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_base_hint_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);

        if (mTitle == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
            if (mTitleColor != 0) tvTitle.setTextColor(mTitleColor);
            // 0 or less keeps the layout's size; a positive size is applied in sp.
            if (mTitleSize > 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
            tvTitle.setTypeface(null, mTitleBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (TextUtils.isEmpty(mContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(mContent);
            tvContent.setGravity(mContentCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            if (mContentColor != 0) tvContent.setTextColor(mContentColor);
        }
        // The padding is added even when the content is hidden, where it has no visible effect.
        tvContent.setPadding(tvContent.getPaddingLeft(), tvContent.getPaddingTop() + mPaddingTopAdd,
                tvContent.getPaddingRight(), tvContent.getPaddingBottom() + mPaddingBottomAdd);
        if (mCancel == null) {
            // mCancelInVisible matters only when the cancel text is null. INVISIBLE keeps the
            // button's space and GONE frees it.
            tvCancel.setVisibility(mCancelInVisible ? View.INVISIBLE : View.GONE);
        } else {
            // An empty text keeps the layout's label, but a non-zero color is still applied.
            if (!mCancel.isEmpty()) tvCancel.setText(mCancel);
            if (mCancelColor != 0) tvCancel.setTextColor(mCancelColor);
        }
        if (mOk == null) {
            tvOk.setVisibility(View.GONE);
        } else {
            if (!mOk.isEmpty()) tvOk.setText(mOk);
            if (mOkColor != 0) tvOk.setTextColor(mOkColor);
            if (mOkBackground != null) tvOk.setBackground(mOkBackground);
        }
        // The listener field is read at tap time, so a listener set after the view was created is
        // still used. onCancelListener runs before tvCancelListener.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
                mOnDialogListener.tvCancelListener(v);
            }
        });
        // Same order as cancel: dismiss first, then onSucceedListener, then tvSucceedListener.
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onSucceedListener(v);
                mOnDialogListener.tvSucceedListener(v);
            }
        });
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached for button taps, Back and outside touches alike, after BaseDialog has cleared
        // its shown flag.
        if (mOnDialogListener != null) {
            mOnDialogListener.onDismiss();
        }
    }

    public HintDataDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    /**
     * The color is stored before delegating. setTitle(title, color, size) therefore sets all three
     * through the chain down to setTitle(title).
     */
    public HintDataDialogFragment setTitle(CharSequence title, int color) {
        mTitleColor = color;
        return setTitle(title);
    }

    /**
     * @param size 字体大小 sp
     */
    public HintDataDialogFragment setTitle(CharSequence title, int color, int size) {
        mTitleSize = size;
        return setTitle(title, color);
    }

    public HintDataDialogFragment setTitleBold(boolean bold) {
        mTitleBold = bold;
        return this;
    }

    /**
     * @param center true居中,false靠左
     */
    public HintDataDialogFragment setContent(CharSequence content, boolean center) {
        mContent = content;
        mContentCenter = center;
        return this;
    }

    public HintDataDialogFragment setContent(CharSequence content, boolean center, int color) {
        mContentColor = color;
        return setContent(content, center);
    }

    /**
     * 内容上下额外的间距 px
     */
    public HintDataDialogFragment setTopAndBottomPaddingAdd(int top, int bottom) {
        mPaddingTopAdd = top;
        mPaddingBottomAdd = bottom;
        return this;
    }

    /**
     * null hides the button (see setCancelInVisible); a color of 0 keeps the layout's color.
     */
    public HintDataDialogFragment setCancel(String cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    /**
     * @param inVisible true: a hidden cancel button keeps its place
     */
    public HintDataDialogFragment setCancelInVisible(boolean inVisible) {
        mCancelInVisible = inVisible;
        return this;
    }

    /**
     * null hides ok, always with GONE; there is no option to keep its place.
     */
    public HintDataDialogFragment setOk(String ok, int color) {
        mOk = ok;
        mOkColor = color;
        return this;
    }

    public HintDataDialogFragment setOk(String ok, int color, Drawable background) {
        mOkBackground = background;
        return setOk(ok, color);
    }

    /**
     * false makes BaseDialog.onStart set the dim amount to 0.
     */
    public HintDataDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    /**
     * true makes the window full width and pinned to the bottom in BaseDialog.onStart.
     */
    public HintDataDialogFragment setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    /**
     * false also stops Back from closing, because BaseDialog's key listener reads the same flag.
     */
    public HintDataDialogFragment setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public HintDataDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    /**
     * Each button calls both of its names.
     */
    public interface OnDialogListener {
        default void onSucceedListener(View v) {
        }

        default void onCancelListener(View v) {
        }

        default void tvSucceedListener(View v) {
        }

        default void tvCancelListener(View v) {
        }

        default void onDismiss() {
        }
    }
}
