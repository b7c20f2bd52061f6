package zalvotia.net.modulebroadcastscale.Activity;

import android.os.Bundle;

import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * Home screen base of the broadcast scale: the body-fat scales' base (title bar, bottom tabs,
 * BLE service, permissions), with the scale's device id kept in SPBroadCastBodyFat too and the
 * theme change reported as chagnethem.
 */
public abstract class BodyFatBleAppBaseActivity extends cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatBleAppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SPBroadCastBodyFat.getInstance().setDeviceId(getIntent().getLongExtra("device_id", SPBroadCastBodyFat.getInstance().getDeviceId()));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void changeTheme() {
        super.changeTheme();
        chagnethem();
    }

    protected void chagnethem() {
    }
}
