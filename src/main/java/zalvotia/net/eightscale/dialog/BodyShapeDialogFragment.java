package zalvotia.net.eightscale.dialog;

/**
 * The body shape card (apple, pear, balanced, judged from the waist-hip ratio) with its
 * explanation.
 */
public class BodyShapeDialogFragment extends MetricNormalDialogFragment {

    public static BodyShapeDialogFragment newInstance() {
        return new BodyShapeDialogFragment();
    }
}
