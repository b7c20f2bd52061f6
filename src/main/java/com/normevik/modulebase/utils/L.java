/*
 * Static logger whose init sets the on/off switch, the log folder and the file name, and starts
 * one background thread the first time logging is turned on. i prints to logcat only; iw and e
 * also pass the line to write, which stamps the time on the caller's thread and appends the line
 * to the file on the background thread. The JSON forms turn an object into text with one shared
 * Gson before logging. quit stops the thread, and file writes then stop while logcat output goes
 * on until init starts a thread again.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具
 * i: logcat only; iw and e: logcat and the log file. Nothing is printed or written until
 * init was called with isLog true.
 */
public class L {
    private static final String TAG = "ELink";
    private static boolean isLog = false;
    private static String sLogPath;
    private static String sLogName;
    private static HandlerThread sThread;
    private static Handler sHandler;
    private static final Gson sGson = new Gson();

    /**
     * @param logPath 文件夹路径,以/结尾
     * @param logName 文件名
     * @param log     是否打印和保存日志
     */
    public static void init(String logPath, String logName, boolean log) {
        isLog = log;
        sLogPath = logPath;
        sLogName = logName;
        // The thread is made only when logging is on and none is running, so a second init reuses
        // it while still changing the path and name.
        if (log && sThread == null) {
            sThread = new HandlerThread("L-log");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
    }

    public static void quit() {
        if (sThread != null) {
            // quitSafely lets lines already posted be written before the looper stops.
            sThread.quitSafely();
            sThread = null;
            sHandler = null;
        }
    }

    public static String getDefaultLogPath(Context context) {
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDefaultLogName() {
        return "log.txt";
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void iw(String msg) {
        iw(TAG, msg);
    }

    public static void iw(String tag, String msg) {
        if (isLog) {
            Log.i(tag, String.valueOf(msg));
            write(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, String.valueOf(msg));
            write(tag, msg);
        }
    }

    public static void iJson(String msg, Object obj) {
        i(TAG, msg + sGson.toJson(obj));
    }

    public static void iwJson(String tag, Object obj, Class<?> cls) {
        iw(tag, sGson.toJson(obj, cls));
    }

    public static void writeJson(Object obj, Class<?> cls) {
        iw(TAG, sGson.toJson(obj, cls));
    }

    private static void write(final String tag, final String msg) {
        // Read into a local so that a quit on another thread between the check and the post cannot
        // turn the field null under this call.
        final Handler handler = sHandler;
        if (handler == null || sLogPath == null || sLogName == null) {
            return;
        }
        // The time is taken here and not in the Runnable, so the stamp is the moment of the call
        // even when the thread is behind.
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        handler.post(new Runnable() {
            @Override
            public void run() {
                File dir = new File(sLogPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Append mode keeps the earlier lines, and the folder and name are read only when
                // the line is written, so a later init redirects lines still queued; a failed
                // write loses only that line.
                try (FileWriter writer = new FileWriter(new File(dir, sLogName), true)) {
                    writer.write(time + " " + tag + ": " + msg + "\n");
                } catch (Exception ignored) {
                }
            }
        });
    }
}
