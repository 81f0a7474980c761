// Stand-in for OkGo 3 (com.lzy.okgo), not served: a request with a body: a JSON body (upJson),
// multipart when a File param is present, else a url-encoded form of the params.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private final String method;
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private String json;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    /** A file part; a null file leaves it out. */
    public R params(String key, File file) {
        if (file == null) files.remove(key);
        else files.put(key, file);
        return (R) this;
    }

    public R upJson(org.json.JSONObject jsonObject) {
        // String.valueOf turns a null object into the text null, and that text is then sent as the
        // JSON body. OkGo's upJson calls toString on the object instead, so it throws on null.
        json = String.valueOf(jsonObject);
        return (R) this;
    }

    @Override
    protected okhttp3.Request generateRequest(Headers headers) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).headers(headers).method(method, body).build();
    }
}
