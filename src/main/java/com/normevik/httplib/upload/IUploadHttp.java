package com.normevik.httplib.upload;

import android.content.Context;

import java.util.List;

/**
 * 云存储上传（阿里云 OSS 或 AWS S3）
 */
public interface IUploadHttp {
    /**
     * @param objectKey 存储的文件名
     * @param filePath  本地文件
     */
    void upFileToCloud(Context context, String objectKey, String filePath, OnUploadListener listener);

    /**
     * 多文件上传，不回调
     */
    void upFileToCloud(Context context, List<String> objectKeys, List<String> filesPath);
}
