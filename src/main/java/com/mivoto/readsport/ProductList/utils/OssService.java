package com.mivoto.readsport.ProductList.utils;

import android.content.Context;

/**
 * Uploads a log file to an Aliyun OSS bucket. No OSS client is linked into this build, so the
 * upload is reported as not available and nothing is sent.
 */
public class OssService {
    private final String bucket;

    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucket) {
        this.bucket = bucket;
    }

    public void init() {
    }

    public void uploadFile(Context context, String objectName, String localFile) {
        LogUtil.log("OssService", "upload not available: " + localFile + " -> " + bucket + "/" + objectName);
    }
}
