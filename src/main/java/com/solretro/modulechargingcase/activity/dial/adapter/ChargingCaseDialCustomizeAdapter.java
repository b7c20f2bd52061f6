package com.solretro.modulechargingcase.activity.dial.adapter;

import android.content.Context;

import com.solretro.modulewatch.activity.dial.adapter.WatchDialCustomizeAdapter;

import java.util.List;

/**
 * The rows of the case's photo-dial editor: the watch's, whose colours the case also takes as RGB
 * without alpha.
 */
public class ChargingCaseDialCustomizeAdapter extends WatchDialCustomizeAdapter {

    public ChargingCaseDialCustomizeAdapter(Context context, List<ChargingCaseCustomizeInfoBean> list, OnItemClickListener listener) {
        super(context, list, listener);
    }

    public interface OnItemClickListener extends WatchDialCustomizeAdapter.OnItemClickListener {
    }
}
