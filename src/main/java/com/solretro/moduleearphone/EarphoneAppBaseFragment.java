/*
 * Base fragment that inflates getLayoutId into the container without attaching it, and creates a
 * fresh Handler for each created view. Once the view exists, onViewCreated stores its context and
 * passes any restored state to saveData. It then runs initView with the view, followed by initData
 * and initListener. The Handler forwards messages through a weak reference to uiHandlerMessage,
 * and its queue is cleared when the view is destroyed.
 */
package com.solretro.moduleearphone;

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
 * 基类
 */
public abstract class EarphoneAppBaseFragment extends Fragment {
    protected String TAG = getClass().getName();
    protected Context mContext;
    protected Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        // When the id is 0, null is returned and the fragment has no UI; the framework then does
        // not call onViewCreated, so init never runs.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        // A new Handler is made each time the view is created; the previous one's queue was
        // already cleared in onDestroyView.
        mHandler = new MyHandler(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        // Unlike the activity's SaveActivityData, saveData is called only when there is state to
        // restore, never with null.
        if (null != savedInstanceState) {
            saveData(savedInstanceState);
        }
        init(view);
    }

    /**
     * 保存数据
     */
    protected void saveData(Bundle savedInstanceState) {
    }

    /**
     * fragment调用
     */
    protected final void init(View view) {
        initView(view);
        initData();
        initListener();
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing is tied to the view's lifetime rather than the fragment's, because each view
        // gets its own Handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 静态Handler内部类，持有外部类弱引用
     */
    private static class MyHandler extends Handler {
        private WeakReference<EarphoneAppBaseFragment> mFragment;

        MyHandler(EarphoneAppBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }

    /**
     * 接受handler
     */
    protected abstract void uiHandlerMessage(Message msg);
}
