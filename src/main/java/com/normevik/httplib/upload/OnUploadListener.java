/*
 * Reports upload progress as current of max, then success or failure.
 */
package com.normevik.httplib.upload;

public interface OnUploadListener {
    public void onSuccess();

    public void onUploading(long current, long max);

    public void onFailed();
}
