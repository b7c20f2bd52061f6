/*
 * Fragment for the location tab that only inflates its layout; its init and message hooks are
 * empty.
 */
package com.solretro.moduleearphone.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.solretro.moduleearphone.EarphoneAppBaseFragment;
import com.solretro.moduleearphone.R;

/**
 * ClassName: LocationFragment
 * Description: 定位Fragment
 */
public class LocationFragment extends EarphoneAppBaseFragment {


    /**
     * Stores the device id in the arguments under "device_id", the same key the activities read
     * from their intents.
     */
    public static LocationFragment newInstance(long deviceId) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        LocationFragment locationFragment = new LocationFragment();
        locationFragment.setArguments(bundle);
        return locationFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_fragment_location;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
