/*
 * Shows a dialog after a failed update, with a reason text and a confirm button. The reason can be
 * set before the view exists, since it is stored in a field and applied again once the views are
 * found. Tapping confirm tells the optional listener and then closes the dialog.
 */
package com.solretro.moduleearphone.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.dialog.BaseDialogFragment;

public class EarphoneOTAFailDialogFragment extends BaseDialogFragment {

    private static String TAG = EarphoneOTAFailDialogFragment.class.getCanonicalName();
    private TextView tvConfirm, tvReason;
    private ImageView imgResult;
    private OnDialogListener mOnDialogListener;
    /**
     * Starts as an empty string, so the reason view is given "" when no reason was set.
     */
    private String reason = "";

    public static EarphoneOTAFailDialogFragment newInstance() {
        return new EarphoneOTAFailDialogFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_dialog_ota_fail_tips;
    }


    @Override
    protected void initListener() {

        // The listener is called before dismiss, and the dialog closes even when no listener is
        // set.
        tvConfirm.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onConfirmClick();
            }
            dismiss();
        });

    }

    @Override
    protected void initData() {
        // Applies again the reason stored by a setReason call made before the views were looked
        // up.
        setReason(reason);
    }

    @Override
    protected void initView(View view) {
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvReason = view.findViewById(R.id.tv_reason);
        this.imgResult = view.findViewById(R.id.img_result);
    }


    /**
     * Safe to call before or after the view is built, since it writes the text only once tvReason
     * is bound, and it returns this so it can be chained after newInstance.
     */
    public EarphoneOTAFailDialogFragment setReason(String reason) {
        this.reason = reason;
        if (tvReason != null) {
            tvReason.setText(reason);
        }
        return this;
    }

    public EarphoneOTAFailDialogFragment setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
        return this;
    }

    public interface OnDialogListener {
        default void onConfirmClick() {
        }

    }
}
