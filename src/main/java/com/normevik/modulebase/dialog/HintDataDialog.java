/*
 * Self-contained hint dialog that builds its views in the constructor and keeps them for reuse.
 * initData can refill the texts of the same instance, and show() sizes and places the window each
 * time it is shown. Each button closes the dialog and then calls the matching DialogListener
 * method. When built from a non-activity context on API 26 or later with overlay permission, the
 * window becomes an application overlay.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.normevik.modulebase.R;

/**
 * 提示框 (a plain Dialog, also usable from a service when overlays are allowed): title, content,
 * cancel and ok. A null title or cancel text hides that view; an empty text keeps the default.
 */
public class HintDataDialog extends Dialog {
    private final DialogListener mDialogListener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvOk;
    /**
     * Read only in show(), so setBottom takes effect at the next show().
     */
    private boolean mBottom;

    public HintDataDialog(@NonNull Context context, CharSequence title, CharSequence content, DialogListener dialogListener) {
        // Empty strings keep both buttons visible with the layout's texts, and the content is
        // centred. Colors of 0 keep the layout's colors.
        this(context, title, content, true, "", "", dialogListener);
    }

    public HintDataDialog(@NonNull Context context, CharSequence title, CharSequence content, boolean center,
                          String cancel, String ok, DialogListener dialogListener) {
        this(context, title, content, center, cancel, ok, dialogListener, 0, 0);
    }

    public HintDataDialog(@NonNull Context context, CharSequence title, CharSequence content, boolean center,
                          String cancel, String ok, DialogListener dialogListener, int cancelColor, int okColor) {
        super(context, R.style.MyDialog);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_base_hint_data);
        mDialogListener = dialogListener;
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        // 0 leaves the layout's color. Any other value is taken as an ARGB color int, not a
        // resource id.
        if (cancelColor != 0) tvCancel.setTextColor(cancelColor);
        if (okColor != 0) tvOk.setTextColor(okColor);
        // The dialog closes before the callback runs. With a null listener the button only closes.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) mDialogListener.tvCancelListener(v);
        });
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) mDialogListener.tvSucceedListener(v);
        });
        initData(title, content, center, cancel, ok);
        // Outside an activity (a service) the dialog needs an overlay window.
        if (!(context instanceof android.app.Activity) && getWindow() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(context)) {
            // Without the permission, or from an activity, the window type is left as it is.
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }

    /**
     * Refills the texts of a dialog that is kept for reuse.
     */
    public void initData(CharSequence title, CharSequence content, boolean center, String cancel, String ok) {
        // Only null hides the title; an empty title stays visible with no text. The content, by
        // contrast, is hidden when null or empty.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        // null hides a button, and "" shows it with its current text. On a reused dialog that is
        // the text from the last initData that set one, not necessarily the layout's.
        tvCancel.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancel)) tvCancel.setText(cancel);
        tvOk.setVisibility(ok == null ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(ok)) tvOk.setText(ok);
    }

    public void setCancelVisible(int visibility) {
        // Overrides the visibility that initData set, until the next initData call.
        tvCancel.setVisibility(visibility);
    }

    public void setTitleBold(boolean bold) {
        tvTitle.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setContentColor(int colorRes) {
        // Takes a color resource id and resolves it here, unlike the raw color ints the
        // constructor takes.
        tvContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBottom(boolean bottom) {
        mBottom = bottom;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            // Runs after super.show() on every show. On a 1080 px wide screen, a centred dialog is
            // 864 px wide and a bottom dialog is 1080 px.
            window.setLayout(mBottom ? width : (int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(mBottom ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    public interface DialogListener {
        default void tvSucceedListener(View v) {
        }

        default void tvCancelListener(View v) {
        }
    }
}
