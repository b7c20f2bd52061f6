/*
 * Text-input dialog built in its constructor. initData can refill the title, hint, text and input
 * type for reuse, and show() sets the width to 80% of the screen on each show. Neither button
 * closes the dialog: cancel and ok only call the listener, ok with the trimmed text, so the caller
 * must dismiss. After setup, the listener receives the EditText once through etModifyName.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normevik.modulebase.R;

/**
 * 修改文字的输入框 (nickname, relation, device name). The buttons do not close it; the listener
 * decides.
 */
public class MoveDataDialog extends Dialog {
    private final DialogListener mDialogListener;
    private final TextView tvTitle;
    private final EditText etContent;

    public MoveDataDialog(@NonNull Context context, DialogListener dialogListener, String title, String content) {
        this(context, dialogListener, title, "", content, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * @param hint      输入框提示
     * @param content   输入框内容
     * @param inputType 输入类型 {@link InputType}
     */
    public MoveDataDialog(@NonNull Context context, DialogListener dialogListener, String title, String hint,
                          String content, int inputType) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_base_move_data);
        mDialogListener = dialogListener;
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        // This class never shows the line under the title.
        findViewById(R.id.tv_hint).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialogListener != null) mDialogListener.tvCancelListener(v);
        });
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The text is read at the tap and trimmed, so "  Bob " arrives as "Bob". A null
            // listener makes both buttons do nothing.
            if (mDialogListener != null) mDialogListener.tvSucceedListener(v, etContent.getText().toString().trim());
        });
        initData(title, hint, content, inputType);
        // Called after initData so the caller sees the filled field and can adjust it.
        if (mDialogListener != null) mDialogListener.etModifyName(etContent);
    }

    public void initData(String title, String hint, String content, int inputType) {
        tvTitle.setText(title);
        etContent.setInputType(inputType);
        etContent.setHint(hint);
        etContent.setText(content);
        // Puts the cursor after the existing text.
        if (!TextUtils.isEmpty(content)) etContent.setSelection(content.length());
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, e.g. 864 px on a 1080 px wide screen; the height wraps the
            // content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface DialogListener {
        default void tvCancelListener(View view) {
        }

        /**
         * @param str 输入的文字,去掉首尾空格
         */
        default void tvSucceedListener(View view, String str) {
            // Overriding tvSucceedListener replaces this forwarding, so onConfirm then runs only
            // if the override calls it.
            onConfirm(str);
        }

        /**
         * Lets the caller set up the input field once it exists.
         */
        default void etModifyName(EditText editText) {
        }

        default void onConfirm(String content) {
        }
    }
}
