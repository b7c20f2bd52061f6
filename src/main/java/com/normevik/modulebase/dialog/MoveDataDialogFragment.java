/*
 * Text-input dialog fragment. Chained setters store the title, hint, content, input type and
 * button looks, and onViewCreated applies them to a newly inflated layout, so all of them must be
 * set before show(). Each button dismisses through BaseDialog and then calls the listener; ok
 * passes the trimmed text read at tap time. BaseDialog's default flags stay in force: 80% width,
 * dimmed, and closable by outside touch or Back.
 */
package com.normevik.modulebase.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.R;

/**
 * 修改文字的输入框 as a fragment. Both buttons close it. An empty button text keeps the default,
 * a color of 0 keeps the layout's color.
 */
public class MoveDataDialogFragment extends BaseDialog {
    private String mTitle;
    private String mTitleHint;
    private String mContent;
    private String mHint;
    /**
     * Used unless setContent supplies another type.
     */
    private int mInputType = android.text.InputType.TYPE_CLASS_TEXT;
    /**
     * A null or empty text keeps the layout's label, since TextUtils.isEmpty treats both alike.
     * Unlike HintDataDialogFragment, null does not hide a button.
     */
    private String mCancel = "";
    private int mCancelColor;
    private String mOk = "";
    private int mOkColor;
    private Drawable mOkBackground;
    private OnDialogListener mOnDialogListener;

    public static MoveDataDialogFragment newInstance() {
        return new MoveDataDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_base_move_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        EditText etContent = view.findViewById(R.id.et_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // A null title leaves the view empty but visible.
        tvTitle.setText(mTitle);
        tvHint.setVisibility(TextUtils.isEmpty(mTitleHint) ? View.GONE : View.VISIBLE);
        tvHint.setText(mTitleHint);
        etContent.setInputType(mInputType);
        etContent.setHint(mHint);
        etContent.setText(mContent);
        // Puts the cursor after the existing text.
        if (!TextUtils.isEmpty(mContent)) etContent.setSelection(mContent.length());
        if (!TextUtils.isEmpty(mCancel)) tvCancel.setText(mCancel);
        if (mCancelColor != 0) tvCancel.setTextColor(mCancelColor);
        if (!TextUtils.isEmpty(mOk)) tvOk.setText(mOk);
        if (mOkColor != 0) tvOk.setTextColor(mOkColor);
        // The layout's background is replaced only when one was given.
        if (mOkBackground != null) tvOk.setBackground(mOkBackground);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) mOnDialogListener.tvCancelListener(v);
        });
        tvOk.setOnClickListener(v -> {
            dismiss();
            // etContent belongs to this inflated view, so the text is what the field shows at the
            // tap. A null listener only closes.
            if (mOnDialogListener != null) mOnDialogListener.tvSucceedListener(v, etContent.getText().toString().trim());
        });
    }

    /**
     * @param hint 标题下的提示, null or empty hides it
     */
    public MoveDataDialogFragment setTitle(String title, String hint) {
        mTitle = title;
        mTitleHint = hint;
        return this;
    }

    /**
     * @param content   输入框内容
     * @param hint      输入框提示
     * @param inputType 输入类型 {@link android.text.InputType}
     */
    public MoveDataDialogFragment setContent(String content, String hint, int inputType) {
        mContent = content;
        mHint = hint;
        // Always replaces the stored type, so plain text needs TYPE_CLASS_TEXT passed explicitly.
        mInputType = inputType;
        return this;
    }

    public MoveDataDialogFragment setCancel(String cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    public MoveDataDialogFragment setOk(String ok, int color) {
        mOk = ok;
        // A color of 0 keeps the layout's color.
        mOkColor = color;
        return this;
    }

    public MoveDataDialogFragment setOk(String ok, int color, Drawable background) {
        mOkBackground = background;
        return setOk(ok, color);
    }

    public MoveDataDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    /**
     * Closing by Back or outside touch calls neither method; only the buttons reach the listener.
     */
    public interface OnDialogListener {
        default void tvCancelListener(View view) {
        }

        /**
         * @param content 输入的文字,去掉首尾空格
         */
        default void tvSucceedListener(View view, String content) {
        }
    }
}
