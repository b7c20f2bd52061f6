/*
 * Hosts the dial home screen for one device. It reads the device identifiers passed through
 * newInstance and finishes the host activity when they are absent or all zero. Otherwise it wires
 * a WatchDialAllAdapter over a type list and a type-to-dials map that it owns. refreshDialType and
 * refreshDialList refill those collections in place and notify the adapter, and every click is
 * handed to the host WatchDialAllActivity. initView must run before initData, since initData
 * attaches the adapter to rv_dial_all.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.AppBaseFragment;
import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 表盘首页
 */
public class WatchDialAllFragment extends AppBaseFragment implements WatchDialAllAdapter.OnItemClickListener {

    private RecyclerView rv_dial_all;
    private WatchDialAllAdapter mAdapter;
    /**
     * The same instance given to the adapter. Reassigning it instead of clearing it would leave
     * the adapter showing stale data.
     */
    private List<HttpWatchDialTypeBean> mList;
    /**
     * The same instance given to the adapter, keyed by boxed type id to match the adapter's
     * lookups.
     */
    private Map<Integer, List<HttpWatchDialInfoBean>> mListMap;
    private Gson mGson;
    private int mCid;
    private int mVid;
    private int mPid;
    private String mMac;

    public static WatchDialAllFragment newInstance(String mac, int cid, int vid, int pid) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceMac", mac);
        bundle.putInt("deviceCid", cid);
        bundle.putInt("deviceVid", vid);
        bundle.putInt("devicePid", pid);
        WatchDialAllFragment fragment = new WatchDialAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_dial_all;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


    @Override

    public void onItemTitleClick(int id, String title) {
        // Header titles and "more" buttons open the same sort screen.
        onItemClick(id, title);
    }

    @Override
    public void onItemClick(int id, String title) {
        Intent intent = new Intent(mContext, WatchDialSortActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("deviceCid", mCid);
        intent.putExtra("deviceVid", mVid);
        intent.putExtra("devicePid", mPid);
        intent.putExtra("DIAL_TYPE_ID", id);
        // The cast assumes the host is a WatchDialAllActivity. Any other host throws
        // ClassCastException.
        if (getActivity() != null) {
            ((WatchDialAllActivity) getActivity()).startDialActivity(intent);
        }
    }

    @Override
    public void onItemClick(HttpWatchDialInfoBean bean) {

        if (getActivity() != null) {
            ((WatchDialAllActivity) getActivity()).startDialInfoActivity(bean);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments there is no device to query, so the screen closes.
        if (bundle == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        mMac = bundle.getString("deviceMac");
        mCid = bundle.getInt("deviceCid", 0);
        mVid = bundle.getInt("deviceVid", 0);
        mPid = bundle.getInt("devicePid", 0);
        // All-zero identifiers are treated as missing.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        mList = new ArrayList<>();
        mListMap = new HashMap<>();
        mAdapter = new WatchDialAllAdapter(mContext, mList, mListMap, this);
        rv_dial_all.setAdapter(mAdapter);
        // Passing null clears both collections, so the list first shows only the empty header
        // (item count 1) until data arrives.
        refreshDialType(null);
        refreshDialList(null);
    }

    /**
     * Requires initData to have created mList. A null argument leaves the list empty.
     */
    protected void refreshDialType(List<HttpWatchDialTypeBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires initData to have created mListMap. The map is rebuilt from scratch on each call.
     */
    protected void refreshDialList(List<HttpWatchDialInfoBean> list) {
        mListMap.clear();
        if (list != null) {
            // group dials by type, at most 6 per type
            for (HttpWatchDialInfoBean bean : list) {
                int dialTypeId = bean.getDialTypeId();
                List<HttpWatchDialInfoBean> infoBeanList = mListMap.get(dialTypeId);
                if (infoBeanList == null) {
                    infoBeanList = new ArrayList<>();
                    mListMap.put(dialTypeId, infoBeanList);
                }
                // Example: 8 dials of type 2 keep the first 6 in input order and drop the other 2.
                // A type's entry is still created even if all its dials are later skipped.
                if (infoBeanList.size() >= 6) {
                    continue;
                }
                infoBeanList.add(bean);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view) {
        rv_dial_all = view.findViewById(R.id.rv_dial_all);
        // Vertical list with one row per dial type under the header.
        rv_dial_all.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }
}
