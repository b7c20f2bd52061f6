/*
 * Spinner dialog built on BaseDialog, with no dim and no closing by touch or Back, sized to its
 * content. An optional message resource is set into the layout when the view is created. An
 * optional timeout is armed on a main-thread handler in each onStart, and dismiss removes any
 * pending timeout before closing.
 */
package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.modulebase.R;

/**
 * 加载中 spinner. Touches outside and Back do not close it; with setTimeOut it closes itself
 * after that many seconds.
 */
public class LoadingIosDialogFragment extends BaseDialog {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeOutRunnable = this::dismiss;
    private int mTimeOut;
    private int mMessage;

    public LoadingIosDialogFragment() {
        // Set in the constructor so BaseDialog.onCreateDialog and onStart already see them.
        mCancelBlank = false;
        mBackground = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_loading, container, false);
        android.widget.TextView tvMessage = view.findViewById(R.id.tv_message);
        // Read when the view is created, so setMessage must come before show().
        if (mMessage != 0) {
            tvMessage.setText(mMessage);
        }
        tvMessage.setVisibility(mMessage == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * @param message string resource shown under the spinner, 0 shows none
     */
    public void setMessage(int message) {
        mMessage = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs after super.onStart and replaces the 80% width set there with wrap-content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Removing first keeps at most one pending timeout, so each onStart re-arms it with the
        // full time. For example, setTimeOut(15) posts a dismiss 15000 ms later. The long
        // multiplier keeps large values from overflowing int.
        mHandler.removeCallbacks(mTimeOutRunnable);
        if (mTimeOut > 0) {
            mHandler.postDelayed(mTimeOutRunnable, mTimeOut * 1000L);
        }
    }

    /**
     * @param timeOut 秒, 0 waits for dismiss
     */
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public void setBackground(boolean background) {
        mBackground = background;
    }

    @Override
    public void dismiss() {
        // Cleared so an earlier timeout cannot close this instance after it has been closed and
        // shown again.
        mHandler.removeCallbacks(mTimeOutRunnable);
        super.dismiss();
    }
}
