/*
 * Fills the shared tip dialog with the missing-impedance texts and forwards each user action to
 * one optional listener. Every callback is skipped while no listener is set.
 */
package zalvotia.net.modulebroadcastscale.Dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import cn.net.zalvotia.modulebodyfatscale.Dialog.TipDialogFragment;
import zalvotia.net.modulebroadcastscale.R;

/**
 * "No impedance measured": measure again (confirm) or save the weight alone (cancel), with a
 * "do not remind me" box (nextshow); the listener also hears the dialog shown and closed.
 */
public class NoDataDialog extends TipDialogFragment<NoDataDialog> {
    private OnDialogListener onDialogListener;

    public static NoDataDialog newInstance() {
        return new NoDataDialog();
    }

    public NoDataDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.body_fat_scale_no_impedance_title);
        tvContent.setText(R.string.body_fat_scale_no_impedance_tips);
        tvOk.setText(R.string.body_fat_scale_measure_again);
        tvCancel.setText(R.string.body_fat_scale_save_weight_only);
        super.initData();
        cbNotTips.setVisibility(View.VISIBLE);
        // Each toggle is reported as it happens, not at close, so the listener has the latest
        // choice even when the dialog is closed without a button.
        cbNotTips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onDialogListener != null) {
                onDialogListener.nextshow(isChecked);
            }
        });
        // Sent from initData, once the texts and checkbox are set up, so it comes before any
        // button or toggle event.
        if (onDialogListener != null) {
            onDialogListener.onShow();
        }
    }

    /**
     * Neither button override calls super, so these methods do not close the dialog themselves.
     */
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

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the base class finishes its dismissal before the listener hears it;
        // this fires on every close, after confirm or cancel too.
        super.onDismiss(dialog);
        if (onDialogListener != null) {
            onDialogListener.onDismiss();
        }
    }

    public interface OnDialogListener {
        void cancel();

        void confirm();

        /**
         * ischeck is the checkbox state, true when "do not remind me" is ticked.
         */
        void nextshow(boolean ischeck);

        void onDismiss();

        void onShow();
    }
}
