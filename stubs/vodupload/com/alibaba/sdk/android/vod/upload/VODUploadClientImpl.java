// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), not served (a cloud
// upload service). Uploads each queued file, one after another, with an HTTP PUT of its bytes
// (OkHttp) to the address the app's server handed out:
//   UploadAddress = Base64 of {"Endpoint":"http://host:port","Bucket":"b","FileName":"path/x.mp4"}
//                   -> PUT Endpoint/Bucket/FileName  (an UploadAddress that is itself an http(s)
//                   URL, plain or Base64, is PUT to as it is);
//   UploadAuth    -> sent unchanged in the header "x-vod-upload-auth".
// Progress is reported once a part (setPartSize) is written; HTTP 401/403 reports the token as
// expired and resumeWithAuth sends the file again; other failures call onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads each queued file, one after another, as a single HTTP PUT of the whole file, and sends
 * UploadAuth unchanged in a header. The Aliyun SDK instead decodes UploadAuth into temporary OSS
 * credentials and uploads through OSS in parts.
 */
public class VODUploadClientImpl {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> targets = new HashMap<>();
    private VODUploadCallback callback = new VODUploadCallback() {
    };
    private long partSize = 1024 * 1024;
    private int next;
    private UploadFileInfo current;
    private boolean expired;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void setPartSize(long partSize) {
        // Here the part size only sets how often progress is reported, because the bytes always go
        // in one request; the SDK uploads in parts of this size.
        this.partSize = Math.max(1, partSize);
    }

    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                startNext();
            }
        });
    }

    /** Where info goes and with which auth; called from onUploadStarted. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        String url = uploadAddress == null ? null : uploadAddress.trim();
        String endpoint = "", bucket = "", object = "";
        if (url != null && !url.startsWith("http")) {
            try {
                String decoded = new String(Base64.decode(url, Base64.DEFAULT), Charset.forName("UTF-8")).trim();
                if (decoded.startsWith("http")) {
                    url = decoded;
                } else {
                    JSONObject address = new JSONObject(decoded);
                    endpoint = address.optString("Endpoint").replaceAll("/+$", "");
                    bucket = address.optString("Bucket");
                    object = address.optString("FileName");
                    url = endpoint + (bucket.isEmpty() ? "" : "/" + bucket) + "/" + object;
                }
            } catch (Exception e) {
                url = null;
            }
        }
        info.setDestination(endpoint, bucket, object);
        targets.put(info, new String[]{url, uploadAuth});
    }

    /** A new auth for the file being uploaded; after an expired token it sends the file again. */
    public void resumeWithAuth(String uploadAuth) {
        if (current == null || targets.get(current) == null) {
            return;
        }
        targets.get(current)[1] = uploadAuth;
        if (expired) {
            expired = false;
            upload(current);
        }
    }

    private void startNext() {
        if (next >= files.size()) {
            current = null;
            return;
        }
        current = files.get(next++);
        current.setStatus("UPLOADING");
        callback.onUploadStarted(current);
        upload(current);
    }

    private void upload(final UploadFileInfo info) {
        final String[] target = targets.get(info);
        if (target == null || target[0] == null || !target[0].startsWith("http")) {
            finish(info, "InvalidUploadAddress", "no usable UploadAddress was set for " + info.getFilePath());
            return;
        }
        final File file = new File(info.getFilePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = null, message = null;
                try {
                    Request request = new Request.Builder().url(target[0])
                            .header("x-vod-upload-auth", target[1] == null ? "" : target[1])
                            .put(body(info, file)).build();
                    // A failed request is not retried here, so onUploadRetry and
                    // onUploadRetryResume are never called, unlike the SDK, which retries after
                    // network errors.
                    Response response = HTTP.newCall(request).execute();
                    response.close();
                    if (response.code() == 401 || response.code() == 403) {
                        code = "TokenExpired";
                    } else if (!response.isSuccessful()) {
                        code = "HTTP" + response.code();
                        message = response.message();
                    }
                } catch (Exception e) {
                    code = "UploadError";
                    message = String.valueOf(e.getMessage());
                }
                final String failCode = code, failMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("TokenExpired".equals(failCode)) {
                            expired = true;
                            callback.onUploadTokenExpired();
                        } else {
                            finish(info, failCode, failMessage);
                        }
                    }
                });
            }
        }, "vod-upload").start();
    }

    private void finish(UploadFileInfo info, String failCode, String failMessage) {
        if (failCode == null) {
            info.setStatus("SUCCESS");
            callback.onUploadSucceed(info);
        } else {
            info.setStatus("FAILURE");
            callback.onUploadFailed(info, failCode, failMessage);
        }
        startNext();
    }

    /** The file's bytes, reporting progress after each part. */
    private RequestBody body(final UploadFileInfo info, final File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = file.length();
                long sent = 0, reported = 0;
                byte[] buf = new byte[8192];
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        sink.write(buf, 0, n);
                        sent += n;
                        if (sent - reported >= partSize || sent == total) {
                            reported = sent;
                            final long done = sent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onUploadProgress(info, done, total);
                                }
                            });
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
    }
}
