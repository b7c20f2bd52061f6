package com.solretro.moduleearphone.dialog;

import android.view.View;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.dialog.BaseDialogFragment;

/**
 * Shown when the firmware upgrade finished: the result icon and text only, closed by a tap
 * outside it.
 */
public class EarphoneOTASuccessDialogFragment extends BaseDialogFragment {

    public static EarphoneOTASuccessDialogFragment newInstance() {
        return new EarphoneOTASuccessDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_dialog_ota_success_tips;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
