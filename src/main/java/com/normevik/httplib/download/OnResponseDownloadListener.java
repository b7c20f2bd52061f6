/*
 * Listener for downloads that adds percent progress to the success and failure callbacks of
 * OnHttpNewListener.
 */
package com.normevik.httplib.download;

import com.normevik.httplib.OnHttpNewListener;

/**
 * 下载监听：onSuccess 收到未读取的 ResponseBody，schedule 收到下载百分比
 */
public interface OnResponseDownloadListener extends OnHttpNewListener {
    /**
     * The default body does nothing, so implementers override it only if they want progress.
     */
    default <T> void schedule(float progress) {
    }
}
