package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;

/**
 * How to measure the health indicators (heart rate, blood oxygen, blood pressure) with a weighing,
 * with a "do not show again" box whose state goes to the listener when the dialog closes.
 */
public class Bm41TipDialog extends BaseDialogFragment {
    private final int themeColor;
    private final OnCloseListener listener;
    private CheckBox cbNotTips;

    public Bm41TipDialog(boolean bottom, int themeColor, OnCloseListener listener) {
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
        cbNotTips = view.findViewById(R.id.cb_dialog_not_tips);
        TextView ok = view.findViewById(R.id.tv_dialog_ok);
        ok.setBackgroundColor(themeColor);
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose(cbNotTips.isChecked());
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.body_fat_scale_bm41_tip_title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.body_fat_scale_bm41_tip_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    public interface OnCloseListener {
        void onClose(boolean notShowAgain);
    }
}
