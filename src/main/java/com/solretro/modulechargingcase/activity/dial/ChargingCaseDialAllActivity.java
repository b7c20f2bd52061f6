package com.solretro.modulechargingcase.activity.dial;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulechargingcase.ChargingCaseAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.dial.adapter.ChargingCaseDialSortAdapter;
import com.solretro.modulechargingcase.utils.SPCharging;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All dials of the case (extras device_id, deviceCid/Vid/Pid), opened from the home screen's dial
 * preview; a tap opens the dial as a photo dial: the JL screen for a JL chip (IC type 19020) that
 * has no dial transfer of the case's own (DIAL flag 1), the case's screen otherwise.
 */
public class ChargingCaseDialAllActivity extends ChargingCaseAppBaseActivity implements ChargingCaseDialSortAdapter.OnItemClickListener {
    private RecyclerView rv_watch_dial_sort;
    private TextView tv_watch_dial_sort_not_data;
    private final List<HttpWatchDialInfoBean> mList = new ArrayList<>();
    private ChargingCaseDialSortAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_sort;
    }

    @Override
    protected void initView() {
        rv_watch_dial_sort = findViewById(R.id.rv_watch_dial_sort);
        tv_watch_dial_sort_not_data = findViewById(R.id.tv_watch_dial_sort_not_data);
        rv_watch_dial_sort.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_dial_market);
        }
        mAdapter = new ChargingCaseDialSortAdapter(mContext, mList, this);
        rv_watch_dial_sort.setAdapter(mAdapter);
        new WatchHttpUtils().postGetDialProductPage(intent.getIntExtra("deviceCid", 0), intent.getIntExtra("deviceVid", 0),
                intent.getIntExtra("devicePid", 0), -1, 1000, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialInfoAllBean data) {
                        mList.clear();
                        if (data != null && data.getData() != null && data.getData().getList() != null) {
                            mList.addAll(data.getData().getList());
                        }
                        showList();
                    }

                    @Override
                    public void onFailed(HttpWatchDialInfoAllBean data) {
                        showList();
                    }
                });
    }

    private void showList() {
        tv_watch_dial_sort_not_data.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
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

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
