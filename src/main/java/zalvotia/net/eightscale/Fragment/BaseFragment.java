/*
 * Gives subclasses a fixed setup order. onCreateView inflates the layout id the subclass has set
 * and passes the view to findView. initData runs only later, from onViewCreated, so it can use the
 * views found earlier. Clicks on views that use this fragment as their listener reach OnclickEvent
 * by view id. Messages posted to mHandler reach uiHandlerMessage on the main thread, but only
 * while the fragment is added. The class also holds the report record and member set by callers,
 * dims the window under popups, and shows or hides a loading dialog.
 */
package zalvotia.net.eightscale.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zalvotia.net.eightscale.Interface.ToRefreshActivity;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * Base of the module's fragments: the layout LayoutId, findView then initData once the view is
 * there, clicks by view id to OnclickEvent, a handler whose messages go to uiHandlerMessage, and
 * the record (and its member) a report page shows.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Must be set before onCreateView inflates it; HistoryFragment sets it in its constructor.
     */
    protected int LayoutId;
    protected View view;
    protected ToRefreshActivity toRefreshActivity;
    protected EightBodyFatRecord reportEightBodyFatRecord;
    protected User user;
    private LoadingIosDialogFragment loadingDialog;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages that arrive once the fragment is no longer added are dropped, so
            // uiHandlerMessage never runs without an activity.
            if (isAdded()) {
                uiHandlerMessage(msg);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract void OnclickEvent(int viewId);

    /**
     * The theme colour changed.
     */
    public void changeTheme(int color) {
    }

    @Override
    public void onClick(View v) {
        OnclickEvent(v.getId());
    }

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        this.toRefreshActivity = toRefreshActivity;
    }

    /**
     * The record (and its member) a report page shows.
     */
    public void setReportEightBodyFatRecord(EightBodyFatRecord record, User user) {
        this.reportEightBodyFatRecord = record;
        this.user = user;
    }

    /**
     * Shows the popup, the screen dimmed behind it.
     */
    protected void showPopup(View anchor, PopupWindow popupWindow, int gravity) {
        setWindowAlpha(0.6f);
        // Full opacity comes back whenever the popup closes, whatever closes it.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        // The caller's gravity is combined with horizontal centring, so Gravity.BOTTOM shows the
        // popup bottom-centre.
        popupWindow.showAtLocation(anchor, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        // Without an activity there is no window to change, so the alpha is left alone.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    protected void showLoading() {
        // A single dialog is created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingIosDialogFragment();
        }
        loadingDialog.show(getChildFragmentManager());
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so none is handled after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
