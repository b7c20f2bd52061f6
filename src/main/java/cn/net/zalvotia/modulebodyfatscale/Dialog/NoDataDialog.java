/*
 * Sets this prompt's texts directly on the views, then runs the base initData. That method only
 * replaces them with non-empty texts from its setters, and it hides the checkbox, so the box is
 * shown again afterwards. OK maps to confirm (measure again) and Cancel maps to cancel (save
 * weight only).
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;

import cn.net.zalvotia.modulebodyfatscale.R;

/**
 * "No impedance measured": measure again (confirm) or save the weight alone (cancel), with a
 * "do not remind me" box (nextShow).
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
        // Must follow super.initData, which hides the box.
        cbNotTips.setVisibility(View.VISIBLE);
        // nextShow fires on every toggle, before any button is pressed, so the listener sees each
        // change rather than only a final state.
        cbNotTips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onDialogListener != null) {
                onDialogListener.nextShow(isChecked);
            }
        });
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
        void cancel();

        void confirm();

        void nextShow(boolean isCheck);
    }
}
