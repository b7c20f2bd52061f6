/*
 * Only success must be implemented; failure is ignored unless overridden.
 */
package com.normevik.modulebase.listener;

/**
 * 用户数据保存/上传/下载的结果
 */
public interface OnUserDataUpdateListener {
    void onUpdateSuccess();

    default void onUpdateFailure() {
    }
}
