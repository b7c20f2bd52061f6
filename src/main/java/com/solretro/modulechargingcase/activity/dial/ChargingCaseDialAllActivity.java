package com.solretro.modulechargingcase.activity.dial;

import android.content.Intent;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.solretro.moduleleapwatch.activity.dial.WatchDialSortActivity;

import java.util.Map;

/**
 * All dials of the case (extras device_id, deviceCid/Vid/Pid), opened from the home screen's dial
 * preview: the watch's list of dials, of every type; a tap opens the dial as a photo dial: the JL
 * screen for a JL chip (IC type 19020) that has no dial transfer of the case's own (DIAL flag 1),
 * the case's screen otherwise.
 */
public class ChargingCaseDialAllActivity extends WatchDialSortActivity {

    @Override
    protected void initData() {
        super.initData();
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_dial_market);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        Map<String, String> updateType = SPCharging.getInstance().getUpdateType();
        boolean jl = !"1".equals(updateType.get("DIAL")) && "19020".equals(updateType.get("IC_TYPE"));
        Intent intent = new Intent(mContext, jl ? ChargingCaseJLCustomizeDialInfoActivity.class : ChargingCaseCustomizeDialInfoActivity.class);
        intent.putExtra("DIAL_INFO", mList.get(position));
        intent.putExtra("device_id", getIntent().getLongExtra("device_id", 0));
        startActivity(intent);
    }
}
