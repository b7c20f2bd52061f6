/*
 * Shows the watch dial market as two tabbed fragments: recommended dials and the user's own dials.
 * Each fragment is filled by this activity's server requests. initData checks the device extras,
 * adds both fragments and builds custom tab views, then loads both lists. Loading the user's dials
 * also records their ids in a shared set. startDialActivity passes that set on as a comma list,
 * and a RESULT_OK from the started screen reloads the user's dials.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WatchDialAllActivity extends WatchAppBaseActivity implements View.OnClickListener {
    /**
     * Request code for screens started by startDialActivity; an OK result reloads only the "my
     * dials" tab.
     */
    static final int REFRESH_LIST = 0x01;
    /**
     * Created lazily by refreshDialList and exposed through getWatchHttpUtils; it is null until
     * the first refresh.
     */
    protected WatchHttpUtils mWatchHttpUtils;
    private TabLayout tab_layout;
    private SwipeRefreshLayout sw_watch_dial_all;
    /*布局所需参数*/
    private String mMac;
    private int mCid;
    private int mVid;
    private int mPid;

    private List<String> mListTitle;
    /**
     * Index into mFragmentList and mListTitle: 0 is the recommended tab, 1 is the user's tab.
     */
    private int mSelectFragmentIndex = 0;
    private List<Fragment> mFragmentList;
    private WatchDialAllFragment mWatchDialAllFragment;
    private WatchDialMeFragment mWatchDialMeFragment;
    private String mMyDialId;
    /**
     * Ids of the user's own dials, rebuilt on each successful "my dials" load and read by
     * startDialActivity.
     */
    private Set<Integer> mSet;

    public WatchDialAllActivity() {
        // Created in the constructor so startDialActivity works on an empty set before any list
        // has loaded.
        mSet = new HashSet<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_all;
    }

    @Override
    protected void initListener() {
        // The spinner is hidden after a fixed 500 ms, whether or not the request has answered;
        // only the visible tab's data is reloaded.
        sw_watch_dial_all.setOnRefreshListener(() -> {
            mHandler.postDelayed(() -> {
                // The delayed callback can run after the activity is gone, so it stops before
                // touching the view.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sw_watch_dial_all.setRefreshing(false);
            }, 500);
            refreshDialList(mSelectFragmentIndex);

        });
    }


    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_dial_market);
        }
        Intent intent = getIntent();
        // Without an intent or with all three device ids zero, the screen finishes before any
        // fragments or requests are made.
        if (intent == null) {
            myFinish();
            return;
        }
        mMac = intent.getStringExtra("deviceMac");
        mCid = intent.getIntExtra("deviceCid", 0);
        mVid = intent.getIntExtra("deviceVid", 0);
        mPid = intent.getIntExtra("devicePid", 0);
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            myFinish();
            return;
        }


        // Both fragments get the same device identity. List order sets the tab index, with
        // recommended first and mine second.
        mFragmentList = new ArrayList<>();
        mWatchDialAllFragment = WatchDialAllFragment.newInstance(mMac, mCid, mVid, mPid);
        mWatchDialMeFragment = WatchDialMeFragment.newInstance(mMac, mCid, mVid, mPid);
        mFragmentList.add(mWatchDialAllFragment);
        mFragmentList.add(mWatchDialMeFragment);
        mListTitle = new ArrayList<>();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            // Each new fragment is added with its index as tag. Every fragment is hidden, then the
            // selected one is shown, all in one transaction.
            if (!fragment.isAdded()) {
                // 如果fragment还没有added
                fragmentTransaction.add(R.id.fl_watch_dial_all, fragment, String.valueOf(i));
            }
            fragmentTransaction.hide(fragment);
        }
        Fragment fragment = mFragmentList.get(mSelectFragmentIndex);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
        // Tabs are rebuilt from scratch, so titles and styles match mListTitle order.
        tab_layout.removeAllTabs();

        mListTitle.add(getString(R.string.watch_dial_recommend));
        mListTitle.add(getString(R.string.watch_dial_my));

        for (int i = 0; i < mListTitle.size(); i++) {
            String title = mListTitle.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(title);
            // The selected tab is bold, 21 sp and primary-coloured; the others are normal weight,
            // 20 sp and secondary-coloured. The listener below keeps these two styles in step.
            if (i == mSelectFragmentIndex) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextSize(21);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(20);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorFont2));
            }
            TabLayout.Tab newTab = tab_layout.newTab();
            newTab.setCustomView(textView);
            tab_layout.addTab(newTab);
        }
        // Clearing first means a repeat initData does not add a second listener.
        tab_layout.clearOnTabSelectedListeners();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the tab before showing its fragment, so a later swipe refresh reloads
                // the right list.
                mSelectFragmentIndex = tab.getPosition();
                showFragment(mSelectFragmentIndex);
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = (TextView) customView;
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextSize(21);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                // The title is read from mListTitle by position, so tab order and list order must
                // match.
                textView.setText(mListTitle.get(tab.getPosition()));
                tab.setCustomView(customView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = (TextView) customView;
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(20);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.colorFont2));
                textView.setText(mListTitle.get(tab.getPosition()));
                tab.setCustomView(customView);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting the starting tab fires the listener, which shows that fragment and applies the
        // selected style.
        tab_layout.selectTab(tab_layout.getTabAt(mSelectFragmentIndex));
        // Both lists are loaded up front, so switching tabs shows data without another request.
        refreshDialList(0);
        refreshDialList(1);
    }

    private void showFragment(int index) {
        for (Fragment fragment : mFragmentList) {
            // Each fragment is hidden in its own transaction before the target is shown.
            // commitAllowingStateLoss lets this run even after state is saved.
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(mFragmentList.get(index)).commitAllowingStateLoss();
    }

    /**
     * Any negative index means the selected tab. Index 0 loads the recommended data, and every
     * other value loads the user's dials.
     */
    public void refreshDialList(int index) {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (index < 0) {
            index = mSelectFragmentIndex;
        }
        if (index == 0) {
            // Dial categories are requested by vendor id only, while the dial list below uses all
            // three ids.
            mWatchHttpUtils.postGetDialTypeAll(mVid, new OnHttpListener<HttpWatchDialTypeAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialTypeAllBean bean) {
                    if (bean == null) {
                        return;
                    }
                    List<HttpWatchDialTypeBean> dialTypeBeans = bean.getData();
                    if (dialTypeBeans == null || mWatchDialAllFragment == null) {
                        return;
                    }
                    mWatchDialAllFragment.refreshDialType(dialTypeBeans);
                }

                @Override
                public void onFailed(HttpWatchDialTypeAllBean throwable) {

                }
            });
            // Product page is requested with -1 and 1000 as passed; the fragment receives only the
            // list part of the result.
            mWatchHttpUtils.postGetDialProductPage(mCid, mVid, mPid, -1, 1000, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialInfoAllBean bean) {
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    List<HttpWatchDialInfoBean> list = bean.getData().getList();
                    if (list == null || mWatchDialAllFragment == null) {
                        return;
                    }
                    mWatchDialAllFragment.refreshDialList(list);
                }

                @Override
                public void onFailed(HttpWatchDialInfoAllBean throwable) {

                }
            });
        } else {
            mWatchHttpUtils.postGetDialAppUserPage(new OnHttpListener<HttpWatchUserDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchUserDialInfoAllBean bean) {
                    // Returns before touching mSet, so an empty or failed reply keeps the previous
                    // ids.
                    if (mWatchDialMeFragment == null) {
                        return;
                    }
                    if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                        return;
                    }
                    List<HttpWatchUserDialInfoBean> list = bean.getData().getList();
                    mWatchDialMeFragment.refreshDialList(list);
                    // Cleared only after a usable list arrives, then filled again with each dial's
                    // id, with duplicates collapsed.
                    mSet.clear();
                    for (HttpWatchUserDialInfoBean watchDialInfoBean : list) {
                        mSet.add(watchDialInfoBean.getDialId());
                    }

                }

                @Override
                public void onFailed(HttpWatchUserDialInfoAllBean throwable) {

                }
            });
        }

    }

    @Override
    protected void initView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        sw_watch_dial_all = (SwipeRefreshLayout) findViewById(R.id.sw_watch_dial_all);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    public WatchHttpUtils getWatchHttpUtils() {
        return mWatchHttpUtils;
    }

    /**
     * A RESULT_OK from a dial screen reloads the user's dial list, and with it mSet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REFRESH_LIST:
                refreshDialList(1);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Every dial-info screen goes through startDialActivity, so it also gets the owned-dial list
     * and the REFRESH_LIST request code.
     */
    public void startDialInfoActivity(HttpWatchDialInfoBean infoBeans) {
        Intent intent = new Intent(mContext, WatchDialInfoActivity.class);
        intent.putExtra("DIAL_INFO", infoBeans);
        startDialActivity(intent);
    }

    public void startDialActivity(Intent intent) {
        // Example: ids {3, 7} give "3,7," and the trailing comma is removed, giving "3,7". An
        // empty set passes an empty string. HashSet order is not fixed, so neither is the id
        // order.
        StringBuilder idLists = new StringBuilder();
        for (Integer i : mSet) {
            idLists.append(i).append(",");
        }
        // A single id such as "5," has length 2, so its comma is also removed.
        if (idLists.length() > 1) {
            idLists.deleteCharAt(idLists.length() - 1);
        }
        intent.putExtra("DIAL_ID_LIST", idLists.toString());
        startActivityForResult(intent, REFRESH_LIST);
    }

    @Override
    protected void myFinish() {
        super.myFinish();
    }
}
