// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), not served: one
// queued file and where it goes (filled by VODUploadClientImpl from the UploadAddress).
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    private String status = "INIT";
    private String endpoint = "";
    private String bucket = "";
    private String object = "";

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    /** INIT, UPLOADING, SUCCESS or FAILURE. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** 1 for an image, 0 for a video or anything else. */
    public int getFileType() {
        return filePath != null && filePath.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$") ? 1 : 0;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public void setDestination(String endpoint, String bucket, String object) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.object = object;
    }
}
