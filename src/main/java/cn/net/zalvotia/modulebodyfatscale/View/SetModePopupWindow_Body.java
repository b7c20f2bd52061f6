/*
 * Shows a popup with one radio button for each mode in MODES, built in code inside the layout's
 * RadioGroup, and checks the button that matches the mode passed in. Each button carries its mode
 * as its tag. OK reads the checked button's tag, passes it to the listener and dismisses, while
 * cancel only dismisses.
 */
package cn.net.zalvotia.modulebodyfatscale.View;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatCmdConfig;

/**
 * Picks the user's mode: ordinary, athlete, pregnant (no body fat measured) or weight only.
 */
public class SetModePopupWindow_Body extends PopupWindow {
    /**
     * The buttons appear in this order.
     */
    private static final int[] MODES = {BodyFatCmdConfig.MODE_ORDINARY, BodyFatCmdConfig.MODE_ATHLETE,
            BodyFatCmdConfig.MODE_PREGNANT, BodyFatCmdConfig.MODE_WEIGHT};

    public SetModePopupWindow_Body(Activity activity, Integer modeType, String title, OnChangeListener listener) {
        // The last argument makes the popup focusable, so it takes key and touch input while it is
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_bodyfat_mode, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, setOutsideTouchable lets a touch outside dismiss the popup, and
        // color 0 keeps that background transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_mode_title)).setText(title);
        RadioGroup group = view.findViewById(R.id.rg_mode);
        // A null mode shows ordinary as chosen, and a value that matches no entry leaves nothing
        // checked.
        int current = modeType == null ? BodyFatCmdConfig.MODE_ORDINARY : modeType;
        for (int mode : MODES) {
            RadioButton button = new RadioButton(activity);
            // Each button needs a unique id so that group.check and getCheckedRadioButtonId can
            // find it.
            button.setId(View.generateViewId());
            button.setTag(mode);
            button.setText(Tools.modeltoString(activity, mode));
            group.addView(button);
            if (mode == current) {
                group.check(button.getId());
            }
        }
        view.findViewById(R.id.tv_mode_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_mode_ok).setOnClickListener(v -> {
            // When nothing is checked the id is -1 and no view is found, so OK only dismisses.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null && listener != null) {
                listener.onChanged((Integer) checked.getTag());
            }
            dismiss();
        });
    }

    public interface OnChangeListener {
        void onChanged(int typeId);
    }
}
