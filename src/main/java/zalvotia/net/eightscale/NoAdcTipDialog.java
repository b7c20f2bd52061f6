/*
 * Tip dialog for a weighing that saved no impedance. It reuses the body-fat tip layout with its
 * own title and text and hides the cancel button. The layout's checkbox means "do not remind", so
 * it is shown as the inverse of remindAgain. Clicking OK dismisses the dialog and hands the
 * inverse of the box back to the listener as the remind flag. setRemindAgain can be called before
 * or after onCreateView: before, it only stores the value that onCreateView applies; after, it
 * also updates the box.
 */
package zalvotia.net.eightscale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.dialog.BaseDialog;

/**
 * "No impedance was measured, only the weight was saved": how to stand on the electrodes, with
 * a "remind me again" box whose state goes to the listener when the dialog closes.
 */
public class NoAdcTipDialog extends BaseDialog {
    private final OnItemClickListener listener;
    /**
     * Starts true, so a new dialog shows the box unticked unless setRemindAgain says otherwise.
     */
    private boolean remindAgain = true;
    private CheckBox cbRemind;

    public NoAdcTipDialog(boolean bottom, OnItemClickListener listener) {
        this.mBottom = bottom;
        this.listener = listener;
    }

    public void setRemindAgain(boolean remindAgain) {
        this.remindAgain = remindAgain;
        if (cbRemind != null) {
            cbRemind.setChecked(!remindAgain);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bodyfat_tip, container, false);
        cbRemind = view.findViewById(R.id.cb_dialog_not_tips);
        cbRemind.setVisibility(View.VISIBLE);
        cbRemind.setChecked(!remindAgain);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.eight_body_fat_scale_no_adc_title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.eight_body_fat_scale_no_adc_tips);
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        // Example: opened with remindAgain true, the box starts unticked; the user ticks it,
        // isChecked is true, and the listener gets false. The dialog is dismissed before the
        // listener runs.
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(!cbRemind.isChecked());
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isRemind);
    }
}
