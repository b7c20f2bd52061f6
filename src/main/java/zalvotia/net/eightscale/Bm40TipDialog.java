/*
 * A dialog on the shared tip layout that shows the health-indicator tip with its "do not show
 * again" box visible. It hides the cancel button and paints OK in the theme colour given to the
 * constructor. Tapping OK dismisses the dialog, then reports the box's state to the listener if
 * one was given.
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
 * How to measure the health indicators (heart rate, blood oxygen, ...) with a weighing; the
 * "do not show again" box goes to the listener when the dialog closes.
 */
public class Bm40TipDialog extends BaseDialog {
    private final int themeColor;
    private final OnCloseListener listener;

    public Bm40TipDialog(boolean bottom, int themeColor, OnCloseListener listener) {
        // mBottom belongs to BaseDialog; this class only sets it from the constructor argument.
        this.mBottom = bottom;
        this.themeColor = themeColor;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bodyfat_tip, container, false);
        CheckBox notAgain = view.findViewById(R.id.cb_dialog_not_tips);
        notAgain.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.eight_body_fat_scale_bm40_tip_title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(R.string.eight_body_fat_scale_bm40_tip_content);
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        TextView ok = view.findViewById(R.id.tv_dialog_ok);
        ok.setBackgroundColor(themeColor);
        // dismiss runs before the callback. The box state is read at the moment of the tap, so a
        // later change cannot reach the listener.
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose(notAgain.isChecked());
            }
        });
        return view;
    }

    /**
     * Called once per OK tap, with true when the box was checked.
     */
    public interface OnCloseListener {
        void onClose(boolean notShowAgain);
    }
}
