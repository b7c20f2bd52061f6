package com.normevik.modulebase.listener;

/**
 * 数据上传的结果, with the id of the record
 */
public interface OnDataUpdateListener {
    void onUpdateSuccess(long id);

    void onUpdateFailure(long id);
}
