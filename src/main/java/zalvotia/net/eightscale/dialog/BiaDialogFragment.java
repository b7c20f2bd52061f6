package zalvotia.net.eightscale.dialog;

import zalvotia.net.eightscale.R;

/**
 * What the impedance card shows: the body's resistance per segment at 20 kHz and 100 kHz.
 */
public class BiaDialogFragment extends MetricNormalDialogFragment {

    public static BiaDialogFragment newInstance() {
        BiaDialogFragment fragment = new BiaDialogFragment();
        fragment.title = R.string.eight_body_fat_scale_bia_title;
        fragment.tips = R.string.eight_body_fat_scale_about_bia;
        return fragment;
    }
}
