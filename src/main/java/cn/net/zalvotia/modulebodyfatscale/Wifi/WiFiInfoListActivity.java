/*
 * Registers itself with the BLE device as the Wi-Fi listener in initData and then starts a scan,
 * after which the device's callbacks fill the shared networks list that the adapter reads
 * directly. onWifiListInfo appends a name, onWifiScanFinish updates the status text and asks for
 * each network's address by its index, and onWifiListName stores each answer in its entry. A row
 * opens the password dialog only once its address is known, and a success result from
 * WifiConfigNewActivity is passed on to this screen's caller.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatBleUtils;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the scale can see, to put it on one. Over A6 the scale is asked to scan
 * (80; answers 81 status, one 82 per network with its name, 80 when done), then for each
 * network's router address (89 i; answer 8A i address). Choosing a network asks its password and
 * opens WifiConfigNewActivity; its success (result 212) closes this screen too.
 */
public class WiFiInfoListActivity extends WifiBaseActivity implements OnWifiInfoListener {
    public static final int CMD_SCAN = 0x80;
    public static final int CMD_ADDRESS = 0x89;
    private static final int REQUEST_CONFIG = 211;
    public static final int RESULT_CONFIGURED = 212;
    /**
     * Each entry is {name, router address}, and its list index is the index the scale used.
     * Entries must therefore stay in the order they arrived, and the address slot stays null until
     * its answer comes.
     */
    private final List<String[]> networks = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvStatus;
    private BodyFatBleUtils bleUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_wifi_list;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.body_fat_scale_wifi_list_title), Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        title_right.setImageResource(R.mipmap.body_fat_scale_more_ic);
        tvStatus = findViewById(R.id.tv_wifi_status);
        recyclerView = findViewById(R.id.rv_wifi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NetworkAdapter());
    }

    @Override
    protected void initData() {
        deviceid = getIntent().getLongExtra("device_id", 0);
        bleUtils = BodyFatBleUtils.getInstance();
        // Without a connected device no listener is set and no scan runs, so the list stays empty.
        if (bleUtils != null && bleUtils.getBleDevice() != null) {
            bleUtils.getBleDevice().setOnWifiInfoListener(this);
            scan();
        }
    }

    @Override
    protected void initListener() {
    }

    private void scan() {
        // Clearing before a rescan keeps the list indexes equal to the scale's new numbering.
        networks.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        tvStatus.setText(R.string.body_fat_scale_wifi_scanning);
        send(new byte[]{(byte) CMD_SCAN});
    }

    private void send(byte[] payload) {
        BleDevice device = bleUtils == null ? null : bleUtils.getBleDevice();
        // When there is no device, the payload is dropped without notice.
        if (device != null) {
            bleUtils.sendData(new SendBleBean(payload));
        }
    }

    @Override
    public void onWifiListInfo(int power, String ssidName, int isEncrypt, int bestR, int supportedRate) {
        // The address stays unknown until onWifiScanFinish asks for it.
        networks.add(new String[]{ssidName, null});
        recyclerView.getAdapter().notifyItemInserted(networks.size() - 1);
    }

    @Override
    public void onWifiScanFinish(int deviceType) {
        tvStatus.setText(networks.isEmpty() ? getString(R.string.body_fat_scale_wifi_none) : getString(R.string.body_fat_scale_wifi_choose));
        // Sends one request per network, each carrying the entry's index as one byte, for example
        // 89 02 for the third network.
        for (int i = 0; i < networks.size(); i++) {
            send(new byte[]{(byte) CMD_ADDRESS, (byte) i});
        }
    }

    @Override
    public void onWifiListName(int index, String address) {
        // An answer with an index outside the list is ignored. No adapter refresh is needed
        // because the rows show only the name.
        if (index >= 0 && index < networks.size()) {
            networks.get(index)[1] = address;
        }
    }

    private void askPassword(String[] network) {
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.body_fat_scale_wifi_password);
        new AlertDialog.Builder(this)
                .setTitle(network[0])
                .setView(password)
                .setNegativeButton(R.string.cancel_bt, null)
                .setPositiveButton(R.string.body_fat_scale_ok_bt, (dialog, which) -> {
                    Intent intent = new Intent(this, WifiConfigNewActivity.class);
                    intent.putExtra("wifi_mac", network[1]);
                    intent.putExtra("wifi_name", network[0]);
                    intent.putExtra("wifi_password", password.getText().toString());
                    intent.putExtra("device_id", deviceid);
                    // REQUEST_CONFIG lets onActivityResult tell this request's answer apart from
                    // others.
                    startActivityForResult(intent, REQUEST_CONFIG);
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the list open so that another network can be chosen.
        if (requestCode == REQUEST_CONFIG && resultCode == RESULT_CONFIGURED) {
            // Passing RESULT_CONFIGURED on gives this screen's caller the same success code.
            setResult(RESULT_CONFIGURED);
            finish();
        }
    }

    @Override
    protected void onClick(int id) {
        // The right icon in the title starts a new scan.
        if (id == R.id.title_right) {
            scan();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    private class NetworkAdapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bodyfat_wifi, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String[] network = networks.get(position);
            holder.setText(R.id.tv_wifi_name, network[0]);
            // The listener keeps the entry array and reads its address at tap time, so an address
            // that arrives after binding still takes effect, while taps before then do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (network[1] != null) {
                    askPassword(network);
                }
            });
        }

        @Override
        public int getItemCount() {
            return networks.size();
        }
    }
}
