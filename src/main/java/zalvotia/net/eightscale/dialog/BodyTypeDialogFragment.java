package zalvotia.net.eightscale.dialog;

/**
 * The body type card: the type judged from body fat and muscle rate, with the explanation of the
 * body types.
 */
public class BodyTypeDialogFragment extends MetricNormalDialogFragment {

    public static BodyTypeDialogFragment newInstance() {
        return new BodyTypeDialogFragment();
    }
}
