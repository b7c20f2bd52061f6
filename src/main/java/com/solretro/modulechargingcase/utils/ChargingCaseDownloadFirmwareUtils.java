/*
 * Downloads one file per call into the FileUtils folder under the given name. Each call works out
 * the target path first, starts the HTTP download, and on success hands the response body to
 * DownloadFileUtils, which writes it to that path. mDownloadStatus is a busy flag: it is set
 * before the request and cleared on every outcome before the listener runs. Any failure goes
 * through fail, which removes the partly written file before reporting. The constructor has to run
 * first because FileUtils needs its context before it can build a path.
 */
package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.moduleleapwatch.utils.DownloadFileUtils;
import com.normevik.httplib.download.DownLoadFileHttpUtils;
import com.normevik.httplib.download.OnResponseDownloadListener;
import com.normevik.modulebase.utils.L;

import okhttp3.ResponseBody;

/**
 * Downloads a firmware or dial file into the charging case folder (FileUtils) and reports the saved path
 * or the failure on the main thread. A second call while one download runs is ignored.
 */
public class ChargingCaseDownloadFirmwareUtils {
    private final DownLoadFileHttpUtils mDownLoadFileHttpUtils = new DownLoadFileHttpUtils();
    /**
     * True from the start of a download until one of its outcomes is reached.
     */
    private boolean mDownloadStatus = false;

    public ChargingCaseDownloadFirmwareUtils(Context context) {
        // Stores the application context that getFileDir reads. Without it, getByFilePath below
        // has no context to build the folder path from.
        FileUtils.getInstance().init(context);
    }

    /**
     * @param url      where the file is
     * @param fileName name it is saved under
     */
    public void getDownloadFile(String url, String fileName, OnDownloadFileListener listener) {
        L.i("请求下载文件:" + url);
        // A rejected call returns here, so its listener is never called.
        if (mDownloadStatus) {
            return;
        }
        mDownloadStatus = true;
        // Worked out once, so every failure path deletes the same file the writer was given.
        String newPath = FileUtils.getInstance().getByFilePath(fileName);
        mDownLoadFileHttpUtils.downloadFile(url, new OnResponseDownloadListener() {
            @Override
            public <T> void onSuccess(T response) {
                if (response instanceof ResponseBody) {
                    // The writer calls back with the saved path. An empty path means the write
                    // failed.
                    new DownloadFileUtils().writeResponseBodyToDisk((ResponseBody) response, newPath, filePath -> {
                        // Cleared before the listener runs, so the listener can start the next
                        // download from inside this callback.
                        mDownloadStatus = false;
                        if (!TextUtils.isEmpty(filePath)) {
                            listener.onDownloadSuccess(filePath);
                        } else {
                            fail(newPath, listener);
                        }
                    });
                } else {
                    // A success that does not carry a ResponseBody is treated as a failure.
                    mDownloadStatus = false;
                    fail(newPath, listener);
                }
            }

            @Override
            public <T> void onFailed(T response) {
                mDownloadStatus = false;
                fail(newPath, listener);
            }

            @Override
            public <T> void schedule(float schedule) {
            }
        });
    }

    /**
     * The delete result is ignored. If the file was never created, the listener is still told the
     * download failed.
     */
    private void fail(String path, OnDownloadFileListener listener) {
        FileUtils.getInstance().deleteFilePath(path);
        listener.onDownloadFail();
    }

    public interface OnDownloadFileListener {
        void onDownloadSuccess(String filePath);

        void onDownloadFail();
    }
}
