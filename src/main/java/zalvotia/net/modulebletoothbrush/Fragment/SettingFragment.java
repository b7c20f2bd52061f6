/*
 * Shows and edits values from the shared ToothConfig configuration bean, while the host injects
 * the BLE link and the tap switch, possibly before the views exist. onViewCreated wires the three
 * rows, reapplies the stored switch, and fills the texts through RefreshUI, which the host may
 * call again whenever the shared state changes. A chosen duration goes two ways, first to the host
 * through toActivity and then to the brush through the BLE object, and this page does not write it
 * into the configuration itself.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;

/**
 * The brush's settings: the brushing duration (sent with the default gear; the main screen gets
 * it as type 15 and keeps it when the brush agrees; needs the brush connected), the Wi-Fi network
 * (a tap asks for the setup, type 5) and how often the brush head has been used, which can be
 * started again for a new head.
 */
public class SettingFragment extends ToothbrushAppBaseFragment {
    private TextView tvDuration;
    private TextView tvWifiName;
    private TextView tvUseNumber;
    private ToothBrushBleData toothBrushBleData;
    /**
     * Kept on its own so a value set before the views exist is applied later; it also gates
     * chooseDuration.
     */
    private boolean clickEnable;

    public void setToothBrushBleData(ToothBrushBleData toothBrushBleData) {
        this.toothBrushBleData = toothBrushBleData;
    }

    public void setClickEnable(boolean enable) {
        clickEnable = enable;
        // Before onViewCreated only the flag is stored, and onViewCreated calls this again; just
        // the duration row is disabled, while the Wi-Fi and reset rows stay clickable.
        if (tvDuration != null) {
            tvDuration.setEnabled(enable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_toothbrush_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvWifiName = view.findViewById(R.id.tv_wifi_name);
        tvUseNumber = view.findViewById(R.id.tv_use_number);
        tvDuration.setOnClickListener(v -> chooseDuration());
        tvWifiName.setOnClickListener(v -> {
            // With no host set, the tap does nothing.
            if (mFragmentToActivity != null) {
                mFragmentToActivity.toActivity(5, null);
            }
        });
        view.findViewById(R.id.tv_reset_head).setOnClickListener(v -> {
            // Only changes the shared bean through its setter, then redraws; nothing here sends
            // the reset to the brush.
            ToothConfig.getToothBrushConfigBean().setUserNumber(0);
            RefreshUI();
        });
        // Applies a switch value that arrived before tvDuration existed.
        setClickEnable(clickEnable);
        RefreshUI();
    }

    @Override
    public void RefreshUI() {
        // All three views are found together in onViewCreated, so tvDuration being null means a
        // host call came too early and is skipped.
        if (tvDuration == null) {
            return;
        }
        ToothBrushConfigBean config = ToothConfig.getToothBrushConfigBean();
        tvDuration.setText(getString(R.string.tooth_brush_seconds, config.getCurrentDuration()));
        String wifi = config.getWifiName();
        // A null or empty network name shows the prompt to set up the network instead.
        tvWifiName.setText(wifi == null || wifi.isEmpty() ? getString(R.string.tooth_brush_go_to_config_net) : wifi);
        tvUseNumber.setText(getString(R.string.tooth_brush_use_number, config.getUserNumber()));
    }

    private void chooseDuration() {
        // With taps switched off or no BLE link injected, no dialog opens.
        if (!clickEnable || toothBrushBleData == null) {
            return;
        }
        int[] seconds = getResources().getIntArray(R.array.tooth_brush_duration_seconds);
        String[] names = new String[seconds.length];
        ToothBrushConfigBean config = ToothConfig.getToothBrushConfigBean();
        // Stays -1, so no item is preselected, when the current duration is not in the array, for
        // example array 60, 120 with a current 90.
        int checked = -1;
        for (int i = 0; i < seconds.length; i++) {
            names[i] = getString(R.string.tooth_brush_seconds, seconds[i]);
            if (seconds[i] == config.getCurrentDuration()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tooth_brush_duration)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Closes on the first tap, so a choice takes effect at once without a confirm
                    // button.
                    dialog.dismiss();
                    if (mFragmentToActivity != null) {
                        mFragmentToActivity.toActivity(15, seconds[which]);
                    }
                    // The current mode is sent again with the new seconds, and the gear level is
                    // raised to at least 1, so a stored 0 goes out as 1.
                    toothBrushBleData.setDefaultModeAndDuration(config.getCurrentMode(), Math.max(1, config.getModeLevel()), seconds[which]);
                })
                .show();
    }
}
