package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;

/**
 * A question about a measurement (a weight far from the last one, health indicators that
 * failed): the record it is about comes back with the answer.
 */
public class ErrorDialogFragment extends TipDialogFragment<ErrorDialogFragment> {
    private Object info;
    private OnDialogListener onDialogListener;

    public static ErrorDialogFragment newInstance() {
        return new ErrorDialogFragment();
    }

    public ErrorDialogFragment initInfo(Object info) {
        this.info = info;
        return this;
    }

    public ErrorDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    @Override
    protected void onOk(View view) {
        if (onDialogListener != null) {
            onDialogListener.onSucceedListener(view, info);
        }
    }

    @Override
    protected void onCancel(View view) {
        if (onDialogListener != null) {
            onDialogListener.onCancelListener(view, info);
        }
    }

    public interface OnDialogListener {
        void onSucceedListener(View view, Object object);

        void onCancelListener(View view, Object object);
    }
}
