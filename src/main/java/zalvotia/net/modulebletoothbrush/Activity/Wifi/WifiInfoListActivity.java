/*
 * Lists the networks the brush finds and hands the picked one to the brush. scan clears the list
 * and asks the brush to scan, and each reported network is appended in arrival order. When the
 * scan ends, one MAC request goes out per list position, and each answer fills the entry at its
 * position. A tap on an entry with a MAC connects at once when the network is open, or after a
 * password dialog when it is encrypted. The network is kept in chosen, and the connect answer
 * saves its name into the config and closes the screen.
 */
package zalvotia.net.modulebletoothbrush.Activity.Wifi;

import zalvotia.net.modulebletoothbrush.Activity.BaseBleActivity;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfig;
import zalvotia.net.toothbrush.Adapter.WifiListAdapter;
import zalvotia.net.toothbrush.Bean.WifiInfoBean;

import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.mbluetoothlib.wifi.WifiBleDeviceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the brush sees, to put it on one: the brush scans (A6 80; a network each,
 * then the end), then tells each network's router MAC (89 i → 8A i). A network picked (with its
 * password when encrypted) is given to the brush as MAC, password and connect
 * (WifiBleDeviceData); when the brush is on it the name is kept and the screen closes. The right
 * button scans again.
 */
public class WifiInfoListActivity extends BaseBleActivity implements ToothBrushBleData.ToothBrushWiFiCallback {
    /**
     * Command type of the brush's answer to the connect step; answers to the MAC and password
     * steps carry other types and do not close the screen.
     */
    private static final int CONNECT_WIFI_ANSWER = WifiBleDeviceData.CONNECT_WIFI + 1;
    /**
     * Entries in scan order, so a position here is the same index the brush uses in the MAC
     * request and its answer.
     */
    private final List<WifiInfoBean> networks = new ArrayList<>();
    private WifiListAdapter adapter;
    private TextView tvWifiStatus;
    private ToothBrushBleData toothBrushBleData;
    /**
     * The network whose connect is pending, read when the answer arrives so its name can be saved.
     */
    private WifiInfoBean chosen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_wifi_list;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(R.string.tooth_brush_wifi_list_title);
        tvWifiStatus = findViewById(R.id.tv_wifi_status);
        RecyclerView rvWifi = findViewById(R.id.rv_wifi);
        rvWifi.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WifiListAdapter(this, networks, this::choose);
        rvWifi.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        toothBrushBleData = ToothBrushBleData.getInstance();
        // With no instance, no callback is registered and scan is never reached, so the right
        // button stays inactive too.
        if (toothBrushBleData == null) {
            tvWifiStatus.setText(R.string.tooth_brush_ble_not_connected);
            return;
        }
        toothBrushBleData.setToothBrushWiFiCallback(this);
        scan();
    }

    private void scan() {
        // Cleared before scanning so positions restart at 0 and match the indexes of the new scan.
        networks.clear();
        adapter.notifyDataSetChanged();
        tvWifiStatus.setText(R.string.tooth_brush_wifi_scanning);
        toothBrushBleData.scanWifi();
    }

    @Override
    protected void onClickRight() {
        if (toothBrushBleData != null) {
            scan();
        }
    }

    private void choose(WifiInfoBean network) {
        // The MAC arrives only after the scan has finished, so taps before then are ignored.
        if (network.getMac() == null) {
            return;
        }
        if (!network.isEncrypted()) {
            // Open networks skip the dialog and send an empty password.
            connect(network, "");
            return;
        }
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.tooth_brush_wifi_password);
        new AlertDialog.Builder(this)
                .setTitle(network.getWifiname())
                .setView(password)
                .setNegativeButton(R.string.cancel_bt, null)
                .setPositiveButton(R.string.tooth_brush_wifi_connect, (dialog, which) -> connect(network, password.getText().toString()))
                .show();
    }

    private void connect(WifiInfoBean network, String password) {
        chosen = network;
        tvWifiStatus.setText(getString(R.string.tooth_brush_wifi_connecting, network.getWifiname()));
        // Sends the router MAC, not the name, together with the password; the result comes back
        // through onSetWifiNameOrPawOrConnectCallback.
        WifiBleDeviceData.getInstance(toothBrushBleData.getBleDevice()).setConnectWifiMac(network.getMac(), password);
    }

    @Override
    public void onScanWifiInfo(int status, String wsid, int signal, int encryption, int channel) {
        // Picks the icon by signal: -50 gets strong, -60 middle, -80 weak, and the boundary values
        // -55 and -70 fall into the stronger band.
        int icon = signal >= -55 ? R.drawable.tooth_brush_wifi_signal_strong
                : signal >= -70 ? R.drawable.tooth_brush_wifi_signal_middle : R.drawable.tooth_brush_wifi_signal_weak;
        String type = getString(encryption != 0 ? R.string.tooth_brush_wifi_encrypted : R.string.tooth_brush_wifi_open);
        // Any nonzero encryption value marks the network encrypted, which later decides whether
        // choose asks for a password.
        networks.add(new WifiInfoBean(wsid, type, ContextCompat.getDrawable(this, icon), encryption != 0));
        adapter.notifyItemInserted(networks.size() - 1);
    }

    @Override
    public void onScanFinish() {
        tvWifiStatus.setText(networks.isEmpty() ? R.string.tooth_brush_wifi_none : R.string.tooth_brush_wifi_choose);
        // One MAC request per entry, index i matching list position i; the answers arrive through
        // onScanWifiName.
        for (int i = 0; i < networks.size(); i++) {
            toothBrushBleData.getWifiMac(i);
        }
    }

    @Override
    public void onScanWifiName(int status, String ssid) {
        // Indexes outside the list are dropped, such as a late answer arriving after a rescan has
        // cleared it.
        if (status >= 0 && status < networks.size()) {
            networks.get(status).setMac(ssid);
        }
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmdType, int status) {
        // A nonzero status from any step shows the failure text; a success from the MAC or
        // password step changes nothing.
        if (status != 0) {
            tvWifiStatus.setText(R.string.tooth_brush_wifi_failed);
        } else if (cmdType == CONNECT_WIFI_ANSWER && chosen != null) {
            ToothConfig.getToothBrushConfigBean().setWifiName(chosen.getWifiname());
            Toast.makeText(this, getString(R.string.tooth_brush_wifi_connected, chosen.getWifiname()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onConnectedWifiName(String ssid) {
    }

    @Override
    public void onBleConnectStatus(int bleStatus, int wifiStatus, int workStatus) {
    }

    @Override
    public void onGetCurrentMac() {
    }

    @Override
    public void onClearWifiResult(int result) {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching only when finishing keeps scan and connect answers arriving while the screen
        // is merely paused.
        if (isFinishing() && toothBrushBleData != null) {
            toothBrushBleData.setToothBrushWiFiCallback(null);
        }
    }
}
