/*
 * Shows one text-input dialog at a time over an Activity and passes the confirmed text to a
 * callback. All methods share the static mDialog. build first dismisses any showing dialog and
 * creates a new one. showInputDialog then binds the views and listeners, registers the keyboard
 * opener, and calls show last, which displays the dialog and sets its width to 85% of the screen.
 */
package com.normevik.elink.utils.scan;

import zalvotia.net.module4GBloodGlucose.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ScanDialogUtil {
    /**
     * Only one dialog exists at a time. Each build replaces it, and it stays referenced after
     * being dismissed.
     */
    private static Dialog mDialog;

    private static void build(Activity activity, int layoutId) {
        if (activity == null) {
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()) {
                dismissAllDialog();
            }
            mDialog = new Dialog(activity);
            mDialog.setContentView(layoutId);
            // Looks up the platform title divider by name and makes it transparent if this dialog
            // has one, together with a transparent window background.
            int divierId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mDialog.findViewById(divierId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void show(Activity activity) {
        // Skips showing for a destroyed Activity, since a dialog cannot be attached to one.
        if (mDialog == null || activity == null || activity.isDestroyed()) {
            return;
        }
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        if (mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Width must be set after show(). For example, a 1080 px wide screen gives a 918 px
        // dialog.
        params.width = (int) (dm.widthPixels * 0.85);
        mDialog.getWindow().setAttributes(params);
    }

    /**
     * 关闭所有弹窗
     */
    public static void dismissAllDialog() {
        // Does nothing if no dialog exists, if it is already hidden, or if it has no window.
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        if (mDialog.getWindow() == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * 显示输入弹框
     *
     * @param activity      上下文
     * @param title         标题
     * @param content       初始内容
     * @param contentHint   提示文字
     * @param dialogListener 监听
     */
    public static void showInputDialog(Activity activity, String title, String content, String contentHint, final DialogListener dialogListener) {
        build(activity, R.layout.dialog_scan_device_input);
        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        EditText etInput = mDialog.findViewById(R.id.et_input);
        TextView tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (content != null) {
            etInput.setText(content);
            try {
                etInput.setSelection(content.length());
            } catch (Exception ignored) {

            }
        }
        if (contentHint != null) {
            etInput.setHint(contentHint);
        }
        tvConfirm.setOnClickListener(v -> {
            String inputText = etInput.getText().toString();
            // Empty input leaves the dialog open and does not call the listener.
            if (TextUtils.isEmpty(inputText)) {
                return;
            }
            if (dialogListener != null) {
                dialogListener.onString(inputText);
            }
            dismissAllDialog();
        });
        tvCancel.setOnClickListener(v -> dismissAllDialog());
        // Must come before show(), because the show listener it sets only fires if it is
        // registered before the dialog appears.
        openKeyboard(activity, etInput);
        show(activity);
    }

    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static void openKeyboard(Activity activity, final EditText mEditText) {
        if (mDialog == null) {
            return;
        }
        // Posting to the EditText waits until the view is laid out after showing, so focus and the
        // soft keyboard can take effect.
        mDialog.setOnShowListener(dialog -> mEditText.post(() -> {
            mEditText.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }));
    }

    /**
     * Every method has an empty default, so callers override only what they need. This dialog
     * calls only onString.
     */
    public interface DialogListener {

        default void onString(String content) {
        }

        default void onInteger(int type) {
        }

        default void onDate(int year, int month, int day) {
        }

        default void onLong(long timeStamp) {
        }
    }
}
