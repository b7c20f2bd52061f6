package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.view.View;

/**
 * A notice about the 4G scale (its SIM service ended); OK closes it.
 */
public class NetworkTipDialog extends TipDialogFragment<NetworkTipDialog> {

    public static NetworkTipDialog newInstance() {
        NetworkTipDialog dialog = new NetworkTipDialog();
        dialog.cancel = null;
        return dialog;
    }

    @Override
    protected void onOk(View view) {
    }

    @Override
    protected void onCancel(View view) {
    }
}
