// Stand-in for OkGo 3 (com.lzy.okgo), not served: what a request reports to, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Turns the raw OkHttp response into T; runs on OkHttp's worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /** A failed request answered from the stored body of its cache key. */
    void onCacheSuccess(Response<T> response);

    /** Network failure, HTTP status outside 2xx, or a conversion error; response carries the exception. */
    void onError(Response<T> response);
}
