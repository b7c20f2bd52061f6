/*
 * Retrofit Callback that also receives byte-level progress from FileResponseBody.
 */
package com.normevik.httplib.download;

import retrofit2.Callback;

/**
 * 下载回调，另外报告已读取的字节数
 */
interface OnRetrofitDownloadCallback<T> extends Callback<T> {
    void onLoading(long total, long progress);
}
