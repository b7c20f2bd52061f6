package com.solretro.modulechargingcase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One repeating timer for the charging case service: runs the task after the first delay, then every
 * repeat time, on the main thread. Starting it again restarts it.
 */
public class MyTimerUtils {
    private static MyTimerUtils sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTime;
    private long mRepeatTime;
    private OnTimerTaskListener mOnTimerTaskListener;
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mOnTimerTaskListener != null) {
                mOnTimerTaskListener.onRunTask();
            }
            if (mRepeatTime > 0) {
                mHandler.postDelayed(this, mRepeatTime);
            }
        }
    };

    public static synchronized MyTimerUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MyTimerUtils();
        }
        return sInstance;
    }

    /**
     * @param time ms until the first run
     */
    public MyTimerUtils setTime(long time) {
        mTime = time;
        return this;
    }

    /**
     * @param repeatTime ms between runs; 0 runs once
     */
    public MyTimerUtils setRepeatTime(long repeatTime) {
        mRepeatTime = repeatTime;
        return this;
    }

    public MyTimerUtils setOnTimerTaskListener(OnTimerTaskListener listener) {
        mOnTimerTaskListener = listener;
        return this;
    }

    public void startTimer() {
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mTime);
    }

    public interface OnTimerTaskListener {
        void onRunTask();
    }
}
