/*
 * Wraps a ResponseBody, passing its content type and length through unchanged. Its source is
 * routed through a counting ForwardingSource, so each successful read reports the total length and
 * bytes read so far to OnRetrofitDownloadCallback.onLoading. Progress is reported only as the
 * consumer actually reads the body.
 */
package com.normevik.httplib.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取时把进度报告给下载回调的回应体
 */
class FileResponseBody<T> extends ResponseBody {
    private final ResponseBody mBody;
    private final OnRetrofitDownloadCallback<T> mCallback;
    /**
     * Created once on first use, so repeated source() calls share one byte counter.
     */
    private BufferedSource mSource;

    FileResponseBody(ResponseBody body, OnRetrofitDownloadCallback<T> callback) {
        mBody = body;
        mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Without this lazy check, each source() call would wrap mBody.source() again and restart
        // the count at zero.
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                // Running total across reads. For example, reads of 8192 and then 1808 bytes on a
                // 10000-byte body report 8192 and then 10000.
                private long mRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A result of -1 marks end of stream; it is returned without being counted.
                    if (read != -1) {
                        mRead += read;
                        // No progress is reported when the callback is null or the length is
                        // unknown (-1) or 0.
                        if (mCallback != null && contentLength() > 0) {
                            mCallback.onLoading(contentLength(), mRead);
                        }
                    }
                    return read;
                }
            });
        }
        return mSource;
    }
}
