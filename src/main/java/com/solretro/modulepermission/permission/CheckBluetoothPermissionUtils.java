package com.solretro.modulepermission.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;
import com.solretro.modulepermission.ui.PermissionDialogFragment;

/**
 * What a BLE scan needs: the scan/connect permissions (Android 12 and later) or location (before),
 * and the location service switched on. Also checks and asks for Bluetooth itself.
 */
public class CheckBluetoothPermissionUtils extends CheckPermissionUtils {

    /** Request code of the system "turn Bluetooth on" screen (as openBle's default). */
    public static final int REQUEST_OPEN_BLE = 100;

    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    /**
     * @return true when the phone has Bluetooth and it is on
     */
    public static boolean hasBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * @return true when the location service (GPS or network) is on
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Opens the system request to turn Bluetooth on; the answer comes to onActivityResult with
     * {@link #REQUEST_OPEN_BLE}.
     */
    @SuppressLint("MissingPermission")
    public static void requestBluetooth(Activity activity) {
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !checkPermissionIsOk(activity))) {
            return;
        }
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLE);
    }

    public CheckBluetoothPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_bluetooth));
    }

    public CheckBluetoothPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_bluetooth));
    }

    /**
     * With the permissions granted, a scan still finds nothing while the location service is off:
     * the user is asked to switch it on in the system settings, and success waits for the next check.
     */
    @Override
    protected void onGranted(OnPermissionListener listener) {
        if (isLocServiceEnable(mActivity)) {
            super.onGranted(listener);
            return;
        }
        PermissionDialogFragment.newInstance().setContent(mActivity.getString(R.string.permission_tips_location_service), true)
                .setOnDialogListener(new PermissionDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(android.view.View view) {
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                    @Override
                    public void onCancelListener(android.view.View view) {
                        if (listener != null) {
                            listener.onPermissionsFailure();
                        }
                    }
                }).show(mActivity.getSupportFragmentManager());
    }
}
