/*
 * Inflates the layout whose id a subclass puts in LayoutId and passes the new view to findView.
 * initData runs only after the view is created, so data always finds its views. The fragment acts
 * as the click listener for any view it is set on and passes that view's id to OnclickEvent.
 * mHandler delivers messages on the main thread to uiHandlerMessage through a weak reference, and
 * its queue is cleared in onDestroy.
 */
package cn.net.zalvotia.wifibodyfatscale.Fragment;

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

import java.lang.ref.WeakReference;

/**
 * Base of the Wi-Fi body fat fragments: inflates LayoutId, finds the views (findView) before the
 * data (initData), hands clicks to OnclickEvent and handler messages to uiHandlerMessage.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * A subclass must set this before onCreateView runs, because inflation reads it.
     */
    protected int LayoutId;
    protected View view;
    protected Handler mHandler = new MyHandler(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager, while
        // container still supplies the layout parameters.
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

    protected abstract void OnclickEvent(int vId);

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onClick(View v) {
        // Lets a subclass branch on the clicked view's id once it has set this fragment as that
        // view's listener.
        OnclickEvent(v.getId());
    }

    protected void showPopup(View anchor, PopupWindow popupWindow, int gravity) {
        // Skips a missing anchor or window, and a window that is already showing, so a repeated
        // tap does not show it twice.
        if (anchor != null && popupWindow != null && !popupWindow.isShowing()) {
            // Both offsets are 0, so the window sits exactly where gravity places it within the
            // anchor's window.
            popupWindow.showAtLocation(anchor, gravity, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs in onDestroy, so until then queued messages still reach uiHandlerMessage.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            super(Looper.getMainLooper());
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message is dropped.
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.uiHandlerMessage(msg);
            }
        }
    }
}
