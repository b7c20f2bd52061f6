/*
 * Base class for the hygrothermograph pages. It holds the page's shared state and runs the set-up
 * hooks. device and fragmentToActivity are plain fields filled by setters, so the host must set
 * them before the view is created if initData is to see them. Messages sent to mHandler from any
 * thread are handled on the main thread, and everything still queued is dropped when the fragment
 * is destroyed.
 */
package com.normevik.modulehygrothermograph.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 温湿度计页面的基类：布局 getLayoutId，视图建好后依次 initView、initData、initListener；
 * 根视图 view；主线程 mHandler 把消息交给 uiHandlerMessage；device 为当前设备，fragmentToActivity 通知主页面。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Per-subclass name, taken from the runtime class.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 页面的根视图
     */
    protected View view;
    protected Device device;
    protected FragmentToActivity fragmentToActivity;
    /**
     * Created with the fragment and bound to the main looper, so work posted from other threads
     * reaches uiHandlerMessage on the UI thread.
     */
    protected Handler mHandler = new UiHandler(this);
    private LoadingIosDialogFragment mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is stored before the hooks run, so they can use this.view.
        this.view = view;
        initView(view);
        initData();
        initListener();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setFragmentToActivity(FragmentToActivity fragmentToActivity) {
        this.fragmentToActivity = fragmentToActivity;
    }

    protected void showLoading() {
        // One dialog is created per fragment and reused on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingIosDialogFragment();
        }
        mLoadingDialog.show(getChildFragmentManager());
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null token removes every pending message and runnable, so uiHandlerMessage is not
        // called after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    private static class UiHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the fragment in memory; once it is
         * collected, messages are dropped.
         */
        private final WeakReference<BaseFragment> mFragment;

        UiHandler(BaseFragment fragment) {
            super(Looper.getMainLooper());
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.uiHandlerMessage(msg);
            }
        }
    }
}
