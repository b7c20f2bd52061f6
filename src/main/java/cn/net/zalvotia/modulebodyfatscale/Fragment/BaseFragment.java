/*
 * Gives the module's fragments one lifecycle. onCreateView inflates the layout id that a subclass
 * put in LayoutId and calls findView, then onViewCreated calls initData, so views are found before
 * data loads. Clicks on views registered with this fragment reach onclickEvent by id, and messages
 * posted to mHandler reach uiHandlerMessage on the main thread.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

/**
 * Base of the module's fragments: inflates LayoutId, finds the views (findView) before loading
 * data (initData), hands clicks to onclickEvent by id and handler messages to uiHandlerMessage,
 * and reaches its host screen through toRefreshActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Must hold a layout id before onCreateView runs, for example one set in the subclass
     * constructor.
     */
    protected int LayoutId;
    protected View view;
    protected Context mContext;
    protected ToRefreshActivity toRefreshActivity;
    /**
     * Created with the fragment, not with the view, so it exists before onCreateView.
     */
    protected Handler mHandler = new MyHandler(this);
    private LoadingIosDialogFragment loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        view = inflater.inflate(LayoutId, container, false);
        findView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract void findView(View view);

    protected abstract void initData();

    protected abstract void onclickEvent(int id);

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * The theme colour changed.
     */
    public void changeTheme(int color) {
    }

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        this.toRefreshActivity = toRefreshActivity;
    }

    @Override
    public void onClick(View v) {
        onclickEvent(v.getId());
    }

    protected void showPopup(View anchor, PopupWindow popupWindow, int gravity) {
        if (anchor != null && popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, gravity, 0, 0);
        }
    }

    /**
     * Reuses one dialog instance across calls and shows it through the child fragment manager.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingIosDialogFragment();
        }
        loadingDialog.show(getChildFragmentManager());
    }

    protected void dismissLoading() {
        // Guarded so that a call when no loading dialog is shown does nothing.
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that none reaches uiHandlerMessage after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment in
     * memory; a message that arrives after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            // Bound to the main looper, so uiHandlerMessage can touch views whichever thread sends
            // the message.
            super(Looper.getMainLooper());
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.uiHandlerMessage(msg);
            }
        }
    }
}
