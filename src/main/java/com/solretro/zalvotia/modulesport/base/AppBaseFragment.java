/*
 * A base fragment that inflates its layout, then on view creation restores saved state and runs
 * subclass hooks in the order initView, initData, initListener. A weakly held Handler forwards
 * messages to uiHandlerMessage. A new one is made for each view, and its queue is cleared when the
 * view is destroyed.
 */
package com.solretro.zalvotia.modulesport.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 基类Fragment
 */
public abstract class AppBaseFragment extends Fragment {
    protected String TAG = this.getClass().getName();

    /**
     * Handler
     */
    protected Handler mHandler;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        // A layout id of 0 returns a null view, and the fragment framework then skips
        // onViewCreated, so no init hook runs.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        // A fresh handler is made with each new view; the old one's queue was emptied in
        // onDestroyView.
        mHandler = new MyHandler(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        // saveData is only called when the fragment is being recreated with saved state.
        if (savedInstanceState != null) {
            saveData(savedInstanceState);
        }
        init(view);
    }

    protected void saveData(Bundle savedInstanceState) {

    }

    protected final void init(View view) {
        initView(view);
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    private static class MyHandler extends Handler {
        private WeakReference<AppBaseFragment> mFragment;

        MyHandler(AppBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
