package zalvotia.net.eightscale.dialog;

/**
 * The blood pressure card: systolic/diastolic value, the status, the explanation and the
 * grading note, without a range bar.
 */
public class BPDialogFragment extends MetricNormalDialogFragment {

    public static BPDialogFragment newInstance() {
        return new BPDialogFragment();
    }

    @Override
    protected void showTips() {
        ranges = null;
        if (tips != 0 && tipsStr != null && !tipsStr.isEmpty()) {
            tvTips.setText(getString(tips) + "\n\n" + tipsStr);
        } else {
            super.showTips();
        }
    }
}
