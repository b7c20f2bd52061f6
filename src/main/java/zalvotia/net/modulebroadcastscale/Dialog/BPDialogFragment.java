package zalvotia.net.modulebroadcastscale.Dialog;

import cn.net.zalvotia.modulebodyfatscale.Dialog.BaseDialogFragment;

/**
 * The blood pressure card: systolic/diastolic value, the status, and the grading text instead of
 * a range bar.
 */
public class BPDialogFragment extends MetricNormalDialogFragment {

    public static BPDialogFragment newInstance() {
        return new BPDialogFragment();
    }

    @Override
    protected void initData() {
        ranges = null;
        super.initData();
        if (tips != 0 && tipsStr != null && !tipsStr.isEmpty()) {
            tvTips.setText(getString(tips) + "\n\n" + tipsStr);
        }
    }
}
