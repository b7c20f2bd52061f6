/*
 * Binds the Bluetooth service when the screen is created and hands the outcome to subclasses
 * through onServiceSuccess or onServiceErr. The bound service is kept in mBluetoothService for
 * scans and disconnects. It also builds the three bottom tabs, colours the selected one with the
 * theme and routes each tap to the matching abstract click method. On destroy it first stops the
 * scan and drops the scale link, then unbinds, so the service is still reachable while it is told
 * to stop.
 */
package zalvotia.net.eightscale.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import zalvotia.net.eightscale.R;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;

/**
 * The scale's home screen base: binds the SDK's ELinkBleServer (onServiceSuccess /
 * onServiceErr), the bottom tabs Measure / History / Settings, and the title icons share (right)
 * and report (right other).
 */
public abstract class BaseBleActivity extends BaseActivity {
    /**
     * How long one scan for the scale runs before onScanTimeOut.
     */
    protected static final long SCAN_TIME_OUT = 30 * 1000;
    /**
     * Null until onServiceConnected delivers the binder, and null again after
     * onServiceDisconnected; every use in this class checks it first.
     */
    protected ELinkBleServer mBluetoothService;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a connection that was
     * actually registered; unbindService throws for one that never bound.
     */
    private boolean mBound;
    private TextView[] tabs;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type gives no service, so subclasses get onServiceErr instead
            // of working with a null service.
            if (service instanceof ELinkBleServer.BluetoothBinder) {
                mBluetoothService = ((ELinkBleServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            } else {
                onServiceErr();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost service is reported as an error too, so the subclass stops relying on it.
            mBluetoothService = null;
            onServiceErr();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        whoTitleShow(true, R.mipmap.back_white, true, R.mipmap.eight_body_fat_home_share_ic);
        showRightOther(R.mipmap.eight_body_fat_home_report_ic);
        tabs = new TextView[]{findViewById(R.id.bottom_measure_tv), findViewById(R.id.bottom_history_tv), findViewById(R.id.bottom_setting_tv)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // tabs must be filled before this call, since selectTab walks the array.
        selectTab(0);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection arrives later
        // through mConnection, so mBluetoothService is still null when onCreate returns.
        mBound = bindService(new Intent(this, ELinkBleServer.class), mConnection, BIND_AUTO_CREATE);
    }

    public abstract void onServiceSuccess();

    public abstract void onServiceErr();

    protected abstract void bottomMeasureClick();

    protected abstract void bottomHistoryClick();

    protected abstract void bottomPersonalClick();

    /**
     * Before the service is let go: the scan stops and the link to the scale closes.
     */
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            // Disconnect is requested only when the service still holds a device for mac.
            if (mBluetoothService.getBleDevice(mac) != null) {
                mBluetoothService.disconnect(mac);
            }
        }
    }

    /**
     * Looks for the scale (for SCAN_TIME_OUT).
     */
    protected void startScanBle() {
        if (mBluetoothService != null) {
            // Any running scan is stopped before a new one starts with the same timeout, so
            // repeated calls do not stack scans.
            mBluetoothService.stopScan();
            mBluetoothService.scanLeDevice(SCAN_TIME_OUT, BleConfig.UUID_BROADCAST_AILINK);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_measure_tv) {
            selectTab(0);
            bottomMeasureClick();
        } else if (id == R.id.bottom_history_tv) {
            selectTab(1);
            bottomHistoryClick();
        } else if (id == R.id.bottom_setting_tv) {
            selectTab(2);
            bottomPersonalClick();
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab takes the current theme colour and the others the gray text colour.
            // setSelected marks the chosen tab so changeTheme can find it later.
            tabs[i].setTextColor(i == index ? Theme_color : getResources().getColor(R.color.grayTextColor));
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    protected void changeTheme(int color) {
        super.changeTheme(color);
        for (TextView tab : tabs) {
            // Only the selected tab follows a new theme colour; unselected tabs stay gray.
            if (tab.isSelected()) {
                tab.setTextColor(color);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stop and disconnect run before unbindService, while mBluetoothService is still set.
        unbindServices();
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
    }
}
