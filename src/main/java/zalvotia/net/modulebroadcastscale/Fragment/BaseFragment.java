package zalvotia.net.modulebroadcastscale.Fragment;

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

import zalvotia.net.modulebroadcastscale.imp.ToRefreshActivity;

/**
 * Base of the broadcast scale's pages: the layout LayoutId (set by the page), findView then
 * initData once it is made, clicks by view id to OnclickEvent, a handler whose messages go to
 * uiHandlerMessage while the page is attached, and the home screen to report to.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected int LayoutId;
    protected View view;
    protected ToRefreshActivity toRefreshActivity;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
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

    protected abstract void OnclickEvent(int id);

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

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
