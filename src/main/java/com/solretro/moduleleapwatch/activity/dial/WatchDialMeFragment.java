/*
 * Shows the user's own dials in a three-column grid inside WatchDialAllActivity. Device details
 * arrive as fragment arguments; if they are missing or all zero, the host activity is closed. The
 * host pushes server results in through refreshDialList, which fills the list the adapter shares
 * and skips records with dial id 0. An edit button toggles delete mode, which is stored as a
 * Boolean tag on the button. An item tap opens the dial's detail screen through the host, and a
 * delete tap sends a server request and asks the host to reload the list.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.AppBaseFragment;
import com.solretro.moduleleapwatch.R;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WatchDialMeFragment extends AppBaseFragment implements WatchDialMeAdapter.OnItemClickListener {


    private RecyclerView rv_dial_me;
    /**
     * mMac, mCid, mVid and mPid come from the arguments; in this class the ids are only used for
     * the all-zero check in initData.
     */
    private String mMac;
    private List<HttpWatchUserDialInfoBean> mList;
    private WatchDialMeAdapter mAdapter;
    private int mCid;
    private int mVid;
    private int mPid;
    private TextView watch_dial_me_move;

    /**
     * The argument keys here must match the ones read in initData.
     */
    public static WatchDialMeFragment newInstance(String mac, int cid, int vid, int pid) {

        Bundle args = new Bundle();
        args.putString("deviceMac", mac);
        args.putInt("deviceCid", cid);
        args.putInt("deviceVid", vid);
        args.putInt("devicePid", pid);

        WatchDialMeFragment fragment = new WatchDialMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_dial_me;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {

        watch_dial_me_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current delete mode as a Boolean. initData sets it to false,
                // so the cast has a value on the first tap.
                boolean deleteStatus = !(boolean) watch_dial_me_move.getTag();

                if (deleteStatus) {
                    watch_dial_me_move.setText(R.string.watch_complete);
                } else {
                    watch_dial_me_move.setText(R.string.watch_edit);
                }
                // The adapter rebinds every row so the delete icons follow the new mode.
                mAdapter.setDeleteStatus(deleteStatus);
                watch_dial_me_move.setTag(deleteStatus);
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // The bounds check skips positions that are stale after the list has shrunk.
        if (mList.size() > position) {
            HttpWatchUserDialInfoBean httpWatchDialInfoBean = mList.get(position);
            if (getActivity() != null) {
                ((WatchDialAllActivity) getActivity()).startDialInfoActivity(httpWatchDialInfoBean);
            }
        }
    }

    @Override
    public void onDeleteItemClick(int position) {
        if (mList.size() > position) {
            HttpWatchUserDialInfoBean httpWatchDialInfoBean = mList.get(position);
            if (getActivity() != null) {
                ((WatchDialAllActivity) getActivity()).getWatchHttpUtils()
                        .postSetDeleteDialInfo(httpWatchDialInfoBean.getId(), new OnHttpListener<HttpWatchDialMoveBean>() {
                            @Override
                            public void onSuccess(HttpWatchDialMoveBean httpBaseBean) {
                                // Only response code 200 asks the host to reload the list; other
                                // codes and failures leave the grid unchanged.
                                if (httpBaseBean.getCode() == 200) {

                                    // The activity is checked again because the response can
                                    // arrive after the fragment has been detached.
                                    if (getActivity() != null) {
                                        ((WatchDialAllActivity) getActivity()).refreshDialList(-1);
                                    }

                                }
                            }

                            @Override
                            public void onFailed(HttpWatchDialMoveBean httpBaseBean) {

                            }
                        });
            }
        }
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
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
        // Cid, vid and pid all 0, the getInt defaults, are treated as no device given.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // The list is created here and shared with the adapter, so refreshDialList needs initData
        // to have run first.
        mList = new ArrayList<>();
        mAdapter = new WatchDialMeAdapter(mContext, mList, this);
        rv_dial_me.setAdapter(mAdapter);

        // Starts out of delete mode, matching the adapter's default.
        watch_dial_me_move.setTag(false);
    }

    /**
     * Clears and refills the list in place so the adapter's reference stays valid. Records with
     * dial id 0 are skipped, so ids [0, 12, 15] give two cells.
     */
    protected void refreshDialList(List<HttpWatchUserDialInfoBean> httpWatchDialInfoBeanList) {
        mList.clear();
        if (httpWatchDialInfoBeanList != null) {
            for (HttpWatchUserDialInfoBean httpWatchDialInfoBean : httpWatchDialInfoBeanList) {
                if (httpWatchDialInfoBean.getDialId() == 0) {
                    continue;
                }
                mList.add(httpWatchDialInfoBean);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View rootView) {
        watch_dial_me_move = (TextView) rootView.findViewById(R.id.watch_dial_me_move);
        rv_dial_me = (RecyclerView) rootView.findViewById(R.id.rv_dial_me);
        // Vertical grid with three columns per row.
        rv_dial_me.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
    }
}
