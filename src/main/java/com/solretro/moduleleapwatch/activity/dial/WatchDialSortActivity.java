/*
 * Lists the dials of one type in a three-column grid and opens a dial's info page on tap. initData
 * fills the title from the extras, binds the adapter to mList, then asks WatchHttpUtils for the
 * type's dials using the device and type ids from the extras; either callback ends in showList,
 * which toggles the no-data text and refreshes the grid. A RESULT_OK coming back from the info
 * page is set as this page's own result, so the page that opened this one learns of the change
 * once this one closes.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.modulewatch.activity.dial.adapter.WatchDialSortAdapter;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dials of one type (extras title, deviceCid/Vid/Pid, DIAL_TYPE_ID, DIAL_ID_LIST); a tap
 * opens the dial for installing. A changed dial list is passed back to the dial market.
 */
public class WatchDialSortActivity extends WatchAppBaseActivity implements WatchDialSortAdapter.OnItemClickListener {
    private static final int REFRESH_LIST = 1;
    private RecyclerView rv_watch_dial_sort;
    private TextView tv_watch_dial_sort_not_data;
    /**
     * Shared with the adapter, which reads it on each bind; replaced whole by each successful
     * response.
     */
    protected final List<HttpWatchDialInfoBean> mList = new ArrayList<>();
    private WatchDialSortAdapter mAdapter;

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
            mTvTopTitle.setText(intent.getStringExtra("title"));
        }
        mAdapter = new WatchDialSortAdapter(mContext, mList, this);
        rv_watch_dial_sort.setAdapter(mAdapter);
        // Missing device ids default to 0 and a missing type id to -1, and these go to the server
        // as they are.
        new WatchHttpUtils().postGetDialProductPage(intent.getIntExtra("deviceCid", 0), intent.getIntExtra("deviceVid", 0),
                intent.getIntExtra("devicePid", 0), intent.getIntExtra("DIAL_TYPE_ID", -1), 1000,
                new OnHttpListener<HttpWatchDialInfoAllBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialInfoAllBean data) {
                        mList.clear();
                        // A null response, data or list at any level leaves mList empty, so the
                        // no-data text shows instead of the grid.
                        if (data != null && data.getData() != null && data.getData().getList() != null) {
                            mList.addAll(data.getData().getList());
                        }
                        showList();
                    }

                    @Override
                    public void onFailed(HttpWatchDialInfoAllBean data) {
                        // On failure the list is left as it was, empty on first load, and the
                        // no-data text reflects that.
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
        // The adapter passes the position as read at tap time, which can be -1 or stale, so only
        // indexes inside mList open a dial.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        Intent intent = new Intent(mContext, WatchDialInfoActivity.class);
        intent.putExtra("DIAL_INFO", mList.get(position));
        intent.putExtra("DIAL_ID_LIST", getIntent().getStringExtra("DIAL_ID_LIST"));
        startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
