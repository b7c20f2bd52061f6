/*
 * Builds the whole prompt on the shared tip layout inside initView. The OK slot becomes "measure
 * again" with the theme colour as its background, the cancel slot becomes "save weight only", and
 * the checkbox and close icon are shown. Each of the three actions dismisses the dialog first and
 * then calls the listener, which may be null.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;

/**
 * "No impedance measured" on a scale with health indicators: save the weight alone or measure
 * again (both report the "do not remind me" box), or close.
 */
public class Bm41NoAdcTipDialog extends BaseDialogFragment {
    /**
     * Background colour of the measure-again button, stored at construction because initView reads
     * it.
     */
    private final int themeColor;
    private final OnItemClickListener listener;
    private CheckBox cbNotTips;

    public Bm41NoAdcTipDialog(boolean bottom, int themeColor, OnItemClickListener listener) {
        this.mBottom = bottom;
        this.themeColor = themeColor;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bodyfat_tip;
    }

    @Override
    protected void initView(View view) {
        // Made visible here because this dialog always offers the box; its state is read only when
        // a button is tapped.
        cbNotTips = view.findViewById(R.id.cb_dialog_not_tips);
        cbNotTips.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.body_fat_scale_no_impedance_title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.body_fat_scale_bm41_no_impedance_tips);
        TextView retry = view.findViewById(R.id.tv_dialog_ok);
        retry.setText(R.string.body_fat_scale_measure_again);
        retry.setBackgroundColor(themeColor);
        retry.setOnClickListener(v -> {
            // Dismiss comes before the callback, so the dialog is already closing when the
            // listener runs.
            dismiss();
            if (listener != null) {
                // Reports the box as it stands at the tap; toggling the box on its own calls
                // nothing.
                listener.onRetry(cbNotTips.isChecked());
            }
        });
        TextView save = view.findViewById(R.id.tv_dialog_cancel);
        save.setText(R.string.body_fat_scale_save_weight_only);
        save.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSave(cbNotTips.isChecked());
            }
        });
        View close = view.findViewById(R.id.iv_dialog_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Close passes no box state, so a ticked box is not reported on this path.
                listener.onClose();
            }
        });
    }

    /**
     * Empty because initView, which onCreateView calls first, already sets the texts and the
     * clicks.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    public interface OnItemClickListener {
        void onSave(boolean isTips);

        void onRetry(boolean isTips);

        void onClose();
    }
}
