// Stand-in for OkGo 3 (com.lzy.okgo), not served: the fluent request base. execute builds an OkHttp
// request (common headers, User-Agent, own headers and params), sends it on OkGo's OkHttpClient with
// OkGo's retry count, stores/reads the cache key's body and reports on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Form/query params in the order they were added; a repeated key replaces the earlier value. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private String cacheKey;
    private CacheMode cacheMode;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** A null value leaves the param out. */
    public R params(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
        return (R) this;
    }

    /** OkGo's replace flags: this stand-in keeps one value per key, so a param always replaces an earlier one. */
    public R params(String key, String value, boolean... isReplace) {
        return params(key, value);
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    /** OkGo.cancelTag(tag) cancels this request while it is queued or running. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    /** The OkHttp request for this method, url, params and body, carrying the given headers. */
    protected abstract okhttp3.Request generateRequest(Headers headers);

    public void execute(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Headers.Builder all = new Headers.Builder();
        if (HttpHeaders.getUserAgent() != null) all.addUnsafeNonAscii("User-Agent", HttpHeaders.getUserAgent());
        for (Map.Entry<String, String> e : okGo.getCommonHeaders().toMap().entrySet()) {
            all.removeAll(e.getKey()).addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.toMap().entrySet()) {
            all.removeAll(e.getKey()).addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        String key = cacheKey != null ? cacheKey : url;
        okhttp3.Request request;
        try {
            request = generateRequest(all.build()).newBuilder().tag(tag).build();
        } catch (RuntimeException e) { // a malformed url
            fail(callback, mode, key, -1, e);
            return;
        }
        send(okGo.getOkHttpClient(), request, okGo.getRetryCount(), callback, mode, key);
    }

    private void send(final OkHttpClient client, final okhttp3.Request request, final int retriesLeft,
                      final Callback<T> callback, final CacheMode mode, final String key) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retriesLeft > 0) send(client, request, retriesLeft - 1, callback, mode, key);
                else fail(callback, mode, key, -1, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                final int code = raw.code();
                try {
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + code + " " + raw.message());
                    final T body = callback.convertResponse(raw);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) return;
                            if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) CacheManager.getInstance().put(key, body);
                            callback.onSuccess(new Response<>(body, code, null));
                        }
                    });
                } catch (Throwable t) {
                    if (!call.isCanceled()) fail(callback, mode, key, code, t);
                } finally {
                    raw.close();
                }
            }
        });
    }

    /** With REQUEST_FAILED_READ_CACHE and a stored body, onCacheSuccess gets that body; else onError. */
    private void fail(final Callback<T> callback, final CacheMode mode, final String key, final int code,
                      final Throwable error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                CacheEntity<Object> cached = mode == CacheMode.REQUEST_FAILED_READ_CACHE
                        ? CacheManager.getInstance().get(key, Object.class) : null;
                if (cached != null) callback.onCacheSuccess(new Response<>((T) cached.getData(), code, error));
                else callback.onError(new Response<T>(null, code, error));
            }
        });
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
