package com.solretro.modulechargingcase.activity.dial.adapter;

import android.content.Context;

import com.solretro.modulewatch.activity.dial.adapter.WatchDialSortAdapter;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;

import java.util.List;

/**
 * Grid of the server's dials for the case: the watch's (picture, name in the app's language, an
 * install label unless turned off, a delete mark while deleting).
 */
public class ChargingCaseDialSortAdapter extends WatchDialSortAdapter {

    public ChargingCaseDialSortAdapter(Context context, List<HttpWatchDialInfoBean> list, OnItemClickListener listener) {
        super(context, list, listener);
    }

    public interface OnItemClickListener extends WatchDialSortAdapter.OnItemClickListener {
    }
}
