/*
 * The brush home page. The main screen pushes state in through setConnectStatus, setClickEnable,
 * showValue and RefreshUI, and each stores what it receives so calls made before the view exists
 * are replayed in onViewCreated. RefreshUI rebuilds both gear lists from ToothConfig and marks the
 * current gear. Taps on gears go to setDefault, tryOut or adjustManual, and each of these sends
 * nothing unless clickEnable is on and a ToothBrushBleData is set. setDefault reports the duration
 * to the main screen as type 15 before sending, and the Wi-Fi row sends type 5.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.Adapter.ModeAdapter;
import zalvotia.net.modulebletoothbrush.Adapter.ModeOtherAdapter;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The brush page: the link state (a tap runs the action the main screen gives), battery, the
 * default gear and duration, the last brushing with its score, and the gears: pick one as the
 * default or try it on the brush. "More modes" (-1) opens the second-level gears; the manual gear
 * (255) is adjusted (frequency and strength). Gear commands need the brush connected
 * (setClickEnable). A default gear is set with the current duration (told to the main screen as
 * type 15 so it takes it when the brush agrees); the Wi-Fi row asks for the network setup
 * (type 5).
 */
public class HomeFragment extends ToothbrushAppBaseFragment {
    private TextView tvConnectStatus;
    private ProgressBar pbConnect;
    private TextView tvBattery;
    private TextView tvMode;
    private TextView tvDuration;
    private TextView tvLastScore;
    private TextView tvLastTime;
    private TextView tvLastDuration;
    private TextView tvLastSide;
    private TextView tvWifi;
    private RecyclerView rvMode;
    private RecyclerView rvModeOther;
    private ModeAdapter modeAdapter;
    private ModeOtherAdapter modeOtherAdapter;
    /**
     * First-level gears, including the More modes entry when there are second-level gears;
     * refilled by each RefreshUI.
     */
    private final List<Integer> oneModes = new ArrayList<>();
    private final List<Integer> twoModes = new ArrayList<>();
    private ToothBrushBleData toothBrushBleData;
    /**
     * Gate for every command this page sends to the brush; set by setClickEnable.
     */
    private boolean clickEnable;
    /**
     * Kept so a status set before the view exists can be shown by onViewCreated.
     */
    private String statusText = "";
    private boolean statusLoading;
    private View.OnClickListener statusListener;
    /**
     * The last brushing, stored by showValue and replayed in onViewCreated; 0 means there is none.
     */
    private long lastTime;
    private int lastDefault;
    private int lastTotal;
    private int lastLeft;
    private int lastRight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_toothbrush_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvConnectStatus = view.findViewById(R.id.tv_connect_status);
        pbConnect = view.findViewById(R.id.pb_connect);
        tvBattery = view.findViewById(R.id.tv_battery);
        tvMode = view.findViewById(R.id.tv_mode);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvLastScore = view.findViewById(R.id.tv_last_score);
        tvLastTime = view.findViewById(R.id.tv_last_time);
        tvLastDuration = view.findViewById(R.id.tv_last_duration);
        tvLastSide = view.findViewById(R.id.tv_last_side);
        tvWifi = view.findViewById(R.id.tv_wifi);
        rvMode = view.findViewById(R.id.rv_mode);
        rvModeOther = view.findViewById(R.id.rv_mode_other);
        rvMode.setLayoutManager(new LinearLayoutManager(getContext()));
        rvModeOther.setLayoutManager(new LinearLayoutManager(getContext()));
        modeAdapter = new ModeAdapter(getContext(), oneModes, 0, new ModeAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int mode) {
                // More modes is not a gear, so selecting it opens the second-level list instead of
                // setting a default.
                if (mode == ModeUtil.MODE_MORE) {
                    showOtherModes(true);
                } else {
                    // Gears from the first list are set as level 1, and gears from the second list
                    // as level 2.
                    setDefault(mode, 1);
                }
            }

            @Override
            public void onTry(int mode) {
                if (mode == ModeUtil.MODE_MORE) {
                    // Trying More modes toggles the second-level list and sends nothing.
                    showOtherModes(rvModeOther.getVisibility() != View.VISIBLE);
                } else if (clickEnable && toothBrushBleData != null) {
                    toothBrushBleData.tryOut(mode);
                }
            }
        });
        modeOtherAdapter = new ModeOtherAdapter(getContext(), twoModes, 0, new ModeOtherAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int mode) {
                setDefault(mode, 2);
            }

            @Override
            public void onTry(int mode) {
                // The manual gear opens the adjustment dialog instead of sending a try command.
                if (mode == ModeUtil.MODE_MANUAL) {
                    adjustManual();
                } else if (clickEnable && toothBrushBleData != null) {
                    toothBrushBleData.tryOut(mode);
                }
            }
        });
        rvMode.setAdapter(modeAdapter);
        rvModeOther.setAdapter(modeOtherAdapter);
        tvWifi.setOnClickListener(v -> {
            if (mFragmentToActivity != null) {
                mFragmentToActivity.toActivity(5, null);
            }
        });
        // Replays the status, last brushing and gears stored before the view existed.
        showStatus();
        showValue(lastTime, lastDefault, lastTotal, lastLeft, lastRight);
        RefreshUI();
    }

    public void setToothBrushBleData(ToothBrushBleData toothBrushBleData) {
        this.toothBrushBleData = toothBrushBleData;
    }

    /**
     * @param loading  shows the spinner beside the text
     * @param listener what a tap on the text does, null for nothing
     */
    public void setConnectStatus(String text, boolean loading, View.OnClickListener listener) {
        statusText = text;
        statusLoading = loading;
        statusListener = listener;
        showStatus();
    }

    public void setClickEnable(boolean enable) {
        clickEnable = enable;
        // Dims both lists to half opacity while commands are blocked; skipped when the views do
        // not exist yet.
        if (rvMode != null) {
            rvMode.setAlpha(enable ? 1f : 0.5f);
            rvModeOther.setAlpha(enable ? 1f : 0.5f);
        }
    }

    private void showStatus() {
        if (tvConnectStatus == null) {
            return;
        }
        tvConnectStatus.setText(statusText);
        tvConnectStatus.setOnClickListener(statusListener);
        // setOnClickListener with a listener makes the view clickable, but a null listener does
        // not undo that, so clickability is set from the listener explicitly.
        tvConnectStatus.setClickable(statusListener != null);
        pbConnect.setVisibility(statusLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The last brushing; createTime 0 when there is none.
     */
    public void showValue(long createTime, int defaultTime, int brushTime, int leftTime, int rightTime) {
        lastTime = createTime;
        lastDefault = defaultTime;
        lastTotal = brushTime;
        lastLeft = leftTime;
        lastRight = rightTime;
        // Values are stored first so that a call made before the view exists is still shown later.
        if (tvLastScore == null) {
            return;
        }
        // A createTime of 0 or below means there is no brushing yet.
        if (createTime <= 0) {
            tvLastScore.setText("--");
            tvLastTime.setText(R.string.tooth_brush_no_record);
            tvLastDuration.setText("");
            tvLastSide.setText("");
            return;
        }
        // The score comes from the set time, brushed time and both sides; the lines below show the
        // same numbers as text.
        tvLastScore.setText(String.valueOf(GradeUtil.getGrade(0, defaultTime, brushTime, leftTime, rightTime)));
        tvLastTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime)));
        tvLastDuration.setText(getString(R.string.tooth_brush_time_of_set, brushTime, defaultTime));
        tvLastSide.setText(getString(R.string.tooth_brush_left_right, leftTime, rightTime));
    }

    @Override
    public void RefreshUI() {
        if (tvBattery == null) {
            return;
        }
        tvBattery.setText(getString(R.string.tooth_brush_battery, ToothConfig.currentBattery));
        ToothBrushConfigBean config = ToothConfig.getToothBrushConfigBean();
        int current = config.getCurrentMode();
        // The manual gear shows its custom name when one is stored and not empty; every other case
        // uses the gear's name resource.
        String modeName = current == ModeUtil.MODE_MANUAL && config.getManualName() != null && !config.getManualName().isEmpty()
                ? config.getManualName() : getString(ModeUtil.getModeName(current));
        tvMode.setText(modeName);
        tvDuration.setText(getString(R.string.tooth_brush_seconds, config.getCurrentDuration()));
        String wifi = config.getWifiName();
        tvWifi.setText(wifi == null || wifi.isEmpty() ? getString(R.string.tooth_brush_go_to_config_net) : wifi);
        oneModes.clear();
        twoModes.clear();
        if (ToothConfig.modeBean != null) {
            oneModes.addAll(ToothConfig.modeBean.getOneMode());
            twoModes.addAll(ToothConfig.modeBean.getTwoMode());
        }
        // Level 2 means the current gear is second-level, so the first list marks More modes and
        // the second marks the current gear. Otherwise the first list marks the current gear and
        // the second marks the stored second-level default.
        boolean second = config.getModeLevel() == 2;
        modeAdapter.setCurrentId(second ? ModeUtil.MODE_MORE : current);
        modeOtherAdapter.setCurrentId(second ? current : ToothConfig.defaultTwoLevelMode);
        modeAdapter.notifyDataSetChanged();
        modeOtherAdapter.notifyDataSetChanged();
        // A level-2 gear opens the second list; a level-1 gear leaves its visibility as it was.
        if (second) {
            showOtherModes(true);
        }
    }

    private void showOtherModes(boolean show) {
        // With no second-level gears, the list stays hidden even when asked to show.
        rvModeOther.setVisibility(show && !twoModes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setDefault(int gear, int level) {
        if (!clickEnable || toothBrushBleData == null) {
            return;
        }
        // The stored duration is sent with the new gear so only the gear changes; the main screen
        // is told first so it can take the duration when the brush agrees.
        int duration = ToothConfig.getToothBrushConfigBean().getCurrentDuration();
        if (mFragmentToActivity != null) {
            mFragmentToActivity.toActivity(15, duration);
        }
        toothBrushBleData.setDefaultModeAndDuration(gear, level, duration);
    }

    /**
     * The manual gear's frequency and strength, sent when confirmed.
     */
    private void adjustManual() {
        if (!clickEnable || toothBrushBleData == null) {
            return;
        }
        ToothBrushConfigBean config = ToothConfig.getToothBrushConfigBean();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ble_toothbrush_manual, null);
        SeekBar sbHz = view.findViewById(R.id.sb_hz);
        SeekBar sbDuty = view.findViewById(R.id.sb_duty);
        TextView tvHz = view.findViewById(R.id.tv_hz);
        TextView tvDuty = view.findViewById(R.id.tv_duty);
        sbHz.setMax(ModeUtil.MAX_STEP);
        sbDuty.setMax(ModeUtil.MAX_STEP);
        // Any change redraws both labels from both bars, so one listener serves the two bars.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvHz.setText(getString(R.string.tooth_brush_manual_hz, ModeUtil.getHzModel(sbHz.getProgress())));
                tvDuty.setText(getString(R.string.tooth_brush_manual_duty, ModeUtil.getDutyValue(sbDuty.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbHz.setOnSeekBarChangeListener(listener);
        sbDuty.setOnSeekBarChangeListener(listener);
        // The stored values are turned into bar steps; the listener is attached first so these
        // calls update the labels.
        sbHz.setProgress(ModeUtil.getHzStep(config.getManualHz()));
        sbDuty.setProgress(ModeUtil.getDutyStep(config.getManualDuty()));
        // setProgress calls the listener only when the value changes, so the labels are filled
        // explicitly for the case where the step equals the bar's starting value.
        listener.onProgressChanged(sbHz, sbHz.getProgress(), false);
        new AlertDialog.Builder(requireContext())
                .setTitle(ModeUtil.getModeName(ModeUtil.MODE_MANUAL))
                .setView(view)
                .setNegativeButton(R.string.cancel_bt, null)
                .setPositiveButton(R.string.tooth_brush_save, (dialog, which) -> {
                    // The config keeps the values converted from the steps, while the brush is
                    // sent the raw steps.
                    config.setManualHz(ModeUtil.getHzModel(sbHz.getProgress()));
                    config.setManualDuty(ModeUtil.getDutyValue(sbDuty.getProgress()));
                    if (toothBrushBleData != null) {
                        toothBrushBleData.setManualParameter(sbHz.getProgress(), sbDuty.getProgress());
                    }
                })
                .show();
    }
}
