/*
 * Forwards OK to confirm and Cancel to cancel on an optional listener, and adds setOkbackgroud for
 * a plain OK background colour.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;

/**
 * A notice about the Wi-Fi scale (not on Wi-Fi, Wi-Fi service ended, records of another user).
 */
public class WifiTipDialog extends TipDialogFragment<WifiTipDialog> {
    private OnDialogListener onDialogListener;

    public static WifiTipDialog newInstance() {
        return new WifiTipDialog();
    }

    /**
     * The base initData applies this colour only when it is non-zero and no OK drawable was given;
     * it returns WifiTipDialog, like the base setters.
     */
    public WifiTipDialog setOkbackgroud(int color) {
        okBackgroundColor = color;
        return this;
    }

    public WifiTipDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    @Override
    protected void onOk(View view) {
        if (onDialogListener != null) {
            onDialogListener.confirm();
        }
    }

    @Override
    protected void onCancel(View view) {
        if (onDialogListener != null) {
            onDialogListener.cancel();
        }
    }

    public interface OnDialogListener {
        void confirm();

        void cancel();
    }
}
