package zalvotia.net.modulebroadcastscale.Dialog;

import cn.net.zalvotia.modulebodyfatscale.Dialog.BaseDialogFragment;

/**
 * The body type card: the type judged from body fat and muscle, with the explanation of the body
 * types.
 */
public class BodyTypeDialogFragment extends MetricNormalDialogFragment {

    public static BodyTypeDialogFragment newInstance() {
        return new BodyTypeDialogFragment();
    }

    @Override
    protected void initData() {
        value = "";
        super.initData();
    }
}
